/*
 * Drives UrlService from ServerManager against an in-process AppServer and checks the result codes
 * that reach callers as NetworkError. setUp starts a new server, points ServerManager at its base
 * URL and clears the static access token, and tearDown stops it and clears the token again. The
 * token is shared state: every request after it is set carries it, so the tests set and clear it
 * between steps. errorCode turns a failing call into its code, and any other outcome fails the
 * test. The tests cover account registration, login, password change and reset, per-account upload
 * with range queries, and absolute download URLs.
 */
package cn.selnorex.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.selnorex.commonmodel.exception.NetworkError;
import cn.selnorex.presenter.util.UriUtils;
import cn.selnorex.server.mode.account.ForgetPassword;
import cn.selnorex.server.mode.account.GetUserWater;
import cn.selnorex.server.mode.account.Login;
import cn.selnorex.server.mode.account.LoginNet;
import cn.selnorex.server.mode.account.ModifyPassword;
import cn.selnorex.server.mode.account.Register;
import cn.selnorex.server.mode.account.RegisterNet;
import cn.selnorex.server.mode.account.UploadImage;
import cn.selnorex.server.mode.sport.GetSportData;
import cn.selnorex.server.mode.sport.GetSportDataNet;
import cn.selnorex.server.mode.sport.SportSER;
import cn.selnorex.server.mode.sport.UploadSportData;
import cn.selnorex.stubserver.AppServer;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.Base64;

import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The client (ServerManager's UrlService) against the replacement server: the codes that the
 * repositories test reach them as NetworkError.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerManagerTest {
    private AppServer server;
    private UrlService service;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(0);
        server.start();
        ServerManager.INSTANCE.init(server.getBaseUrl());
        service = ServerManager.INSTANCE.getUrlService();
        // The token is static, so a value left over from an earlier test would otherwise authorise
        // these calls.
        ServerVal.accessToken = "";
    }

    @After
    public void tearDown() {
        server.stop();
        ServerVal.accessToken = "";
    }

    /**
     * blockingFirst rethrows an error as a RuntimeException, wrapping checked exceptions, so the
     * cause is unwrapped first. A NetworkError gives its code, any other error propagates, and
     * success fails the test.
     */
    private static int errorCode(Observable<?> call) {
        try {
            call.blockingFirst();
        } catch (RuntimeException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            if (cause instanceof NetworkError) {
                return ((NetworkError) cause).getErrorCode();
            }
            throw e;
        }
        fail("the call succeeded");
        // fail always throws, but the compiler still needs a return here.
        return 0;
    }

    @Test
    public void registerThenLoginAndItsErrors() {
        RegisterNet registered = service.register(new Register("Ann@mail.test", "secret1", 111, "", 0)).blockingFirst();
        // The address differs only in case from the registered one and is refused with 8002, so
        // duplicates are matched without regard to case.
        assertEquals(8002, errorCode(service.register(new Register("ann@mail.test", "other", 111, "", 0))));
        // A wrong password gives 2018, and an unregistered address gives 8003.
        assertEquals(2018, errorCode(service.login(new Login("ann@mail.test", "wrong"))));
        assertEquals(8003, errorCode(service.login(new Login("bob@mail.test", "secret1"))));

        LoginNet login = service.login(new Login("ann@mail.test", "secret1")).blockingFirst();
        // Each login issues a new token for the same user, while accountId keeps the case used at
        // registration.
        assertNotEquals(registered.accessToken, login.accessToken);
        assertEquals(registered.resMap.userInfo.userInfoId, login.resMap.userInfo.userInfoId);
        assertEquals("Ann@mail.test", login.resMap.accountId);

        // change password: needs the token and the old password
        ModifyPassword change = new ModifyPassword("ann@mail.test", "secret1", "secret2");
        // No token is set yet, so the call is refused with -9525 before the passwords are checked.
        assertEquals(-9525, errorCode(service.modifyPassword(change)));
        ServerVal.accessToken = login.accessToken;
        // With a valid token, a wrong old password still gives 2018.
        assertEquals(2018, errorCode(service.modifyPassword(new ModifyPassword("ann@mail.test", "bad", "x"))));
        service.modifyPassword(change).blockingFirst();
        // After the change, the old password is refused.
        assertEquals(2018, errorCode(service.login(new Login("ann@mail.test", "secret1"))));

        // reset: the mailed password is the one that now works
        assertEquals(8003, errorCode(service.forgetPassword(new ForgetPassword("bob@mail.test", 111, "s@mail.test"))));
        // The reset must replace secret2 with the password that the server records as mailed.
        service.forgetPassword(new ForgetPassword("ann@mail.test", 111, "s@mail.test")).blockingFirst();
        assertEquals(2018, errorCode(service.login(new Login("ann@mail.test", "secret2"))));
        service.login(new Login("ann@mail.test", server.getData().getMail("ann@mail.test"))).blockingFirst();
    }

    @Test
    public void uploadThenRangeQueryPerAccount() {
        ServerVal.accessToken = service.register(new Register("ann@mail.test", "pw", 111, "", 0)).blockingFirst().accessToken;
        // The records are uploaded out of time order, and the last one falls after the range
        // queried next.
        service.uploadSportData(new UploadSportData("ann@mail.test", "dev", "P03A", 8, Arrays.asList(
                new SportSER("2026-03-02 09:00:00", 1200, 50f, 0.9f, 15),
                new SportSER("2026-03-01 10:00:00", 800, 30f, 0.6f, 10),
                new SportSER("2026-03-04 08:00:00", 500, 20f, 0.4f, 5)))).blockingFirst();

        GetSportDataNet got = service.getSportData(new GetSportData("ann@mail.test", "", 8,
                "2026-03-01 00:00:00", "2026-03-02 23:59:59")).blockingFirst();
        // Only the records from the first two days are in range, and they come back in ascending
        // time order, so the 800-step record is first.
        assertEquals(2, got.details.size());
        assertEquals(800, got.details.get(0).step);
        assertEquals("2026-03-02 09:00:00", got.details.get(1).dateTime);

        // another account sees none of it; no token, no answer
        ServerVal.accessToken = service.register(new Register("bob@mail.test", "pw", 111, "", 0)).blockingFirst().accessToken;
        // The token now belongs to bob, whose query over the same days returns an empty list.
        assertTrue(service.getSportData(new GetSportData("bob@mail.test", "", 8,
                "2026-03-01 00:00:00", "2026-03-05 00:00:00")).blockingFirst().details.isEmpty());
        ServerVal.accessToken = "";
        // The token is cleared, so the call fails with the same -9525 as the unauthenticated
        // password change.
        assertEquals(-9525, errorCode(service.getUserWater(new GetUserWater(1, "2026-03-01", "2026-03-02"))));
    }

    @Test
    public void absoluteUrlsGoToTheLoopbackServer() throws Exception {
        byte[] data = {1, 2, 3, 4};
        server.getData().putFile("/GetOfflineData.ashx", data);
        // The absolute URL names a host under the reserved .invalid domain, yet the bytes come
        // from the loopback server's file at the same path.
        assertArrayEquals(data, service.downloadFirmwareRx("https://agps.invalid/GetOfflineData.ashx?gnss=gps;period=1")
                .map(ResponseBody::bytes).blockingFirst());

        // the uploaded avatar comes back through the app's icon URL
        ServerVal.host = server.getBaseUrl();
        ServerVal.accessToken = service.register(new Register("ann@mail.test", "pw", 111, "", 0)).blockingFirst().accessToken;
        byte[] image = {7, 7, 1};
        // The image goes up as Base64 text, and the returned iconUrl must lead back to the same
        // bytes.
        String iconUrl = service.uploadImage(new UploadImage(1, Base64.getEncoder().encodeToString(image), "png"))
                .blockingFirst().iconUrl;
        String url = UriUtils.getUserIconURL(iconUrl);
        assertTrue(url.startsWith(server.getBaseUrl()));
        assertArrayEquals(image, service.downloadFirmwareRx(url).map(ResponseBody::bytes).blockingFirst());
        ServerVal.host = "";
    }
}
