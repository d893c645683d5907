/*
 * Drives MServer, which calls back through INetResultCallBack, against an in-process AppServer. A
 * success is recorded as code 0, and a failure as the code passed to onFail. setUp starts a new
 * server, registers and logs in one account and stores its token in the static ServerVal, and
 * tearDown clears it. The tests pair and unpair a device, let a token expire to get -9527, and
 * check that firmware is offered only when it is newer than the device's version before
 * downloading it to a file. MServer delivers its callbacks on the main looper, so Result.await
 * pumps the looper while it waits.
 */
package cn.selnorex.server.implement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.selnorex.commonmodel.server.BaseResponse;
import cn.selnorex.server.ServerManager;
import cn.selnorex.server.ServerVal;
import cn.selnorex.server.interfaces.INetResultCallBack;
import cn.selnorex.server.mode.account.Login;
import cn.selnorex.server.mode.account.LoginNet;
import cn.selnorex.server.mode.account.Register;
import cn.selnorex.server.mode.device.DeviceInfo;
import cn.selnorex.server.mode.device.FirmwareVersionNewSER;
import cn.selnorex.server.mode.device.GetFirmwareVersionNewNet;
import cn.selnorex.server.mode.device.PairDevice;
import cn.selnorex.stubserver.AppServer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * MServer, which PServer delegates to, against the replacement server: the result codes reach
 * INetResultCallBack.onFail as PServer expects them (-9527 is what it turns into
 * MSG_TYPE_TOKEN_EXPIRED).
 */
@RunWith(RobolectricTestRunner.class)
public class MServerTest {
    private AppServer server;
    private LoginNet login;

    /** Waits for one callback; code 0 is success. */
    private static final class Result implements INetResultCallBack {
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * MIN_VALUE means no callback has arrived yet, since 0 is success and the failure codes
         * seen here are nonzero.
         */
        int code = Integer.MIN_VALUE;
        BaseResponse response;

        @Override
        public void onSuccess(int type, BaseResponse baseResponse) {
            response = baseResponse;
            code = 0;
            done.countDown();
        }

        @Override
        public void onFail(int type) {
            // onFail's argument is the failure code, and it is recorded as the code.
            code = type;
            done.countDown();
        }

        /** MServer answers on the main thread: run it while waiting. */
        Result await() throws InterruptedException {
            // This loop allows up to 1000 rounds of about 10 ms, each running the main looper's
            // queued tasks before checking the latch.
            for (int i = 0; i < 1000 && done.getCount() > 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                done.await(10, TimeUnit.MILLISECONDS);
            }
            assertEquals(0, done.getCount());
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new AppServer(0);
        server.start();
        ServerManager.INSTANCE.init(server.getBaseUrl());
        ServerManager.INSTANCE.getUrlService().register(new Register("ann@mail.test", "pw", 111, "", 0)).blockingFirst();
        login = ServerManager.INSTANCE.getUrlService().login(new Login("ann@mail.test", "pw")).blockingFirst();
        // Calls made later through MServer use this token from the static field.
        ServerVal.accessToken = login.accessToken;
    }

    @After
    public void tearDown() {
        server.stop();
        ServerVal.accessToken = "";
    }

    private DeviceInfo pairedDevice() {
        // Fetches the first device paired to this user's refUserId, which in these tests is the
        // only one.
        return ServerManager.INSTANCE.getUrlService().getPairDevice(new PairDevice(login.resMap.userInfo.refUserId, ""))
                .blockingFirst().details.get(0);
    }

    @Test
    public void pairAndUnpair() throws Exception {
        long userInfoId = login.resMap.userInfo.userInfoId;
        Result paired = new Result();
        MServer.INSTANCE.pair(userInfoId, login.resMap.userInfo.refUserId, "P03A", 1, "1.2", "W-1", "Watch", "AA:BB", "", paired);
        assertEquals(0, paired.await().code);
        DeviceInfo device = pairedDevice();
        assertTrue(device.isBind());
        assertEquals("Watch", device.deviceName);
        assertEquals("AA:BB", device.deviceMac);

        Result unpaired = new Result();
        MServer.INSTANCE.unPair(userInfoId, "W-1", unpaired);
        assertEquals(0, unpaired.await().code);
        // After unpairing, the device record is still listed but is no longer bound.
        assertTrue(!pairedDevice().isBind());
        Result again = new Result();
        MServer.INSTANCE.unPair(userInfoId, "W-1", again);
        // Unpairing a device that is already unbound fails with 8010.
        assertEquals(8010, again.await().code);
    }

    @Test
    public void expiredTokenFailsWithTheExpiredCode() throws Exception {
        server.getData().setTokenLifetime(1);
        // The new login's token gets the short lifetime, and the sleep lets it lapse before
        // MServer uses it.
        ServerVal.accessToken = ServerManager.INSTANCE.getUrlService().login(new Login("ann@mail.test", "pw")).blockingFirst().accessToken;
        Thread.sleep(20);
        Result result = new Result();
        MServer.INSTANCE.unPair(login.resMap.userInfo.userInfoId, "W-1", result);
        assertEquals(-9527, result.await().code);
    }

    @Test
    public void firmwareIsOfferedOnlyWhenNewerAndDownloads() throws Exception {
        byte[] image = {9, 8, 7};
        server.getData().addFirmware("P03A", "A", "1.5", "2", image);
        // Two images are registered for the same model and channel: 1.5, which is newer than the
        // device's 1.4, and 1.1, which is older and must not be offered.
        server.getData().addFirmware("P03A", "A", "1.1", "0", new byte[]{1});

        Result older = new Result();
        MServer.INSTANCE.getFirmwareVersionNew("P03A", versions("1.4"), older);
        GetFirmwareVersionNewNet.FirmwareVersionList offered = ((GetFirmwareVersionNewNet) older.await().response).firmwareVersion;
        assertEquals(1, offered.A.size());
        assertEquals("1.5", offered.A.get(0).version);

        Result newer = new Result();
        MServer.INSTANCE.getFirmwareVersionNew("P03A", versions("1.6"), newer);
        // The device already reports 1.6, above every stored image, so the list is null rather
        // than empty.
        assertNull(((GetFirmwareVersionNewNet) newer.await().response).firmwareVersion.A);

        File saved = File.createTempFile("firmware", ".bin");
        Result download = new Result();
        // The download URL comes from the offer and is written to the temp file, whose bytes must
        // match the registered image.
        MServer.INSTANCE.downloadFirmware(offered.A.get(0).downloadUrl, saved, download);
        assertEquals(0, download.await().code);
        assertArrayEquals(image, Files.readAllBytes(saved.toPath()));
        saved.delete();
    }

    private static FirmwareVersionNewSER versions(String apollo) {
        // Only the sixth argument varies, and the others stay fixed at "null" or "0.0".
        return new FirmwareVersionNewSER("null", "null", "0.0", "0.0", "null", apollo, "0.0");
    }
}
