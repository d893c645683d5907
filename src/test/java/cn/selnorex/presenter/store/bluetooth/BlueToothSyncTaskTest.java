package cn.selnorex.presenter.store.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import cn.selnorex.bluetooth.core.Protocol;
import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.presenter.R;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.interfaces.IRemoteFindPhotoControl;
import cn.selnorex.presenter.remotecontrol.RemoteControlManager;
import cn.selnorex.standin.StandInWatch;
import cn.selnorex.standin.StandInWatchBridge;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * BluetoothStore's blocking calls (BlueToothSyncTask with its BluetoothContext and 30 s watchdog)
 * over PBluetooth against the stand-in watch.
 */
@RunWith(RobolectricTestRunner.class)
public class BlueToothSyncTaskTest {

    private static final String MAC = "C0:11:22:33:44:66";

    private Application app;
    private StandInWatch watch;
    private BluetoothContext context;
    private BluetoothWatchDog watchDog;
    private HandlerThread watchThread;
    /**
     * A single background thread lets task.run block without stalling the main looper that carries
     * the replies.
     */
    private final ExecutorService caller = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // PSP holds the bound MAC and watch ID that the task checks; an empty watch ID later
        // stands for an unbound watch.
        PSP.INSTANCE.init(app);
        PSP.INSTANCE.setMAC(MAC);
        PSP.INSTANCE.setWatchID("W0043");
        watch = new StandInWatch("L38I #0B17", MAC, "L38IP_3PLUS", "W0043", "A2.0");
        StandInWatchBridge.install(watch);
        context = new BluetoothContext(app);
        watchThread = new HandlerThread("watch_dog_test");
        watchThread.start();
        // The watchdog posts to its own thread, not to the main looper that await idles.
        watchDog = new BluetoothWatchDog(new Handler(watchThread.getLooper()));
    }

    @After
    public void tearDown() {
        // Resets the PBluetooth singleton so the next test starts with the link down.
        PBluetooth.INSTANCE.resetService();
        watchThread.quit();
        caller.shutdownNow();
    }

    private void connect() throws InterruptedException {
        PBluetooth.INSTANCE.connect(MAC);
        // Polls up to 100 times at 10 ms, about one second, for the link to come up.
        for (int i = 0; i < 100 && !context.isConnect(); i++) Thread.sleep(10);
        assertTrue(context.isConnect());
    }

    /** BluetoothStore.getUnit's command and getter. */
    private Future<Integer> getUnit() {
        BlueToothSyncTask<Integer> task = new BlueToothSyncTask<>(context, watchDog,
                delegate -> PBluetooth.INSTANCE.getUnit(delegate.getPVBluetoothCallback()),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> (int) justReturn[0]);
        return caller.submit(task::run);
    }

    /** PBluetooth answers on the main thread: run it while the task waits. */
    private static <T> T await(Future<T> future) throws Exception {
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds; get
        // with a zero timeout then throws a TimeoutException if the task is still running.
        for (int i = 0; i < 500 && !future.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return future.get(0, TimeUnit.SECONDS);
    }

    private static String failure(Future<?> future) throws Exception {
        try {
            await(future);
        } catch (java.util.concurrent.ExecutionException e) {
            assertTrue(e.getCause() instanceof PresenterException);
            return e.getCause().getMessage();
        }
        // Reached only when the future completed without an exception.
        throw new AssertionError("no failure");
    }

    @Test
    public void unitWrittenOnTheWatchIsReadBack() throws Exception {
        connect();
        BlueToothSyncTask<Object> set = new BlueToothSyncTask<>(context, watchDog,
                delegate -> PBluetooth.INSTANCE.setUnit(delegate.getPVBluetoothCallback(), 1),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn);
        // Waits for the write to finish before reading, so the read returns the value 1 just
        // written.
        await(caller.submit(set::run));
        assertEquals(1, (int) await(getUnit()));
    }

    @Test
    public void withTheLinkDownTheCommandFailsAsDisconnected() throws Exception {
        assertFalse(context.isConnect());
        assertEquals(app.getString(R.string.s_bluetooth_is_disconnected), failure(getUnit()));
        // unbound counts as disconnected too
        connect();
        // The link stays up but the watch ID is emptied, and the task must still fail as
        // disconnected.
        PSP.INSTANCE.setWatchID("");
        assertEquals(app.getString(R.string.s_bluetooth_is_disconnected), failure(getUnit()));
    }

    @Test
    public void aCommandTheWatchNeverAnswersFailsOnTheWatchdog() throws Exception {
        connect();
        watch.setSilent(true);
        Future<Integer> unit = getUnit();
        // Gives the task time to send and start waiting; with a silent watch it must still be
        // pending.
        Thread.sleep(200);
        assertFalse(unit.isDone());
        // Moves Robolectric's system clock past the 30 s watchdog so its timeout comes due and the
        // task ends with the generic failure message.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        assertEquals(app.getString(R.string.s_failed), failure(unit));
    }

    @Test
    public void findPhoneFromTheWatchReachesTheListener() throws Exception {
        connect();
        CountDownLatch start = new CountDownLatch(1);
        CountDownLatch end = new CountDownLatch(1);
        // The listener only counts down latches, so the test can wait on each event from another
        // thread.
        RemoteControlManager.INSTANCE.registerRemoteFindPhone(new IRemoteFindPhotoControl() {
            @Override
            public void startFindPhone() {
                start.countDown();
            }

            @Override
            public void endFindPhone() {
                end.countDown();
            }
        });
        watch.raise(Protocol.REQ_FIND_PHONE_START);
        assertTrue(start.await(5, TimeUnit.SECONDS));
        // The start event alone must not trigger the end callback.
        assertEquals(1, end.getCount());
        watch.raise(Protocol.REQ_FIND_PHONE_END);
        assertTrue(end.await(5, TimeUnit.SECONDS));
    }
}
