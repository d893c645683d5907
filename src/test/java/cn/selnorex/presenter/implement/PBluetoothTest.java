/*
 * Drives PBluetooth's watch commands against a StandInWatch installed through StandInWatchBridge.
 * setUp initialises PSP with the application and registers this test on the default EventBus to
 * collect String actions. It also installs a fresh watch and keeps the bridge so a link can be
 * dropped; tearDown resets PBluetooth's service and unregisters. Each command answers through
 * PVBluetoothCallback, and Answer turns that into a blocking result by idling the main looper
 * until onSuccess or onFail counts its latch down. Most tests call connect first. They then check
 * both the returned values and what the watch or PSP holds afterwards.
 */
package cn.selnorex.presenter.implement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import cn.selnorex.bluetooth.core.Protocol;
import cn.selnorex.bluetooth.interfaces.IUpdateProgressCallBack;
import cn.selnorex.bluetooth.mode.HeartRateBT;
import cn.selnorex.bluetooth.mode.ReminderExBT;
import cn.selnorex.bluetooth.mode.SleepBT;
import cn.selnorex.bluetooth.mode.SportBT;
import cn.selnorex.bluetoothscan.interfaces.IBluetoothScanResultCallBack;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.logic.BindDevice;
import cn.selnorex.standin.StandInWatch;
import cn.selnorex.standin.StandInWatchBridge;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The watch jobs through PBluetooth against the stand-in watch behind Robolectric's Bluetooth.
 */
@RunWith(RobolectricTestRunner.class)
public class PBluetoothTest {

    private static final String MAC = "C0:11:22:33:44:55";

    private StandInWatch watch;
    private StandInWatchBridge bridge;
    /**
     * The list is synchronized because onEvent may add from whatever thread posts, while the test
     * reads it with contains.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    /**
     * With the default POSTING thread mode, EventBus calls this on the posting thread; only String
     * events reach it.
     */
    @Subscribe
    public void onEvent(String action) {
        events.add(action);
    }

    @Before
    public void setUp() {
        // PSP is initialised before any command because the tests read values stored in it, such
        // as the watch ID after binding.
        PSP.INSTANCE.init(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
        watch = new StandInWatch("P03A #2A41", MAC, "P03A_3PLUS", "W0042", "A1.2b3_R1.0");
        // Each test gets a new watch; the bridge returned by install is the handle for dropLink.
        bridge = StandInWatchBridge.install(watch);
    }

    @After
    public void tearDown() {
        // PBluetooth.INSTANCE is shared by every test in the process, so its service is reset
        // after each one.
        PBluetooth.INSTANCE.resetService();
        EventBus.getDefault().unregister(this);
    }

    /** Waits for one answer: the values of onSuccess, or the reason of onFail as an error. */
    static final class Answer implements PVBluetoothCallback {
        /**
         * The count of 1 means the first onSuccess or onFail releases waiters; a later call only
         * overwrites the fields.
         */
        final CountDownLatch done = new CountDownLatch(1);
        volatile Object[] values;
        volatile String failure;
        volatile BluetoothCommandType type;

        @Override
        public void onSuccess(Object[] objects, int responseCode, int progress, String msg, BluetoothCommandType type) {
            // A success whose responseCode differs from the number of values fails right here,
            // inside the callback, while the main looper is being idled.
            assertEquals(objects.length, responseCode);
            values = objects;
            this.type = type;
            done.countDown();
        }

        @Override
        public void onFail(String msg, BluetoothCommandType type) {
            failure = msg;
            this.type = type;
            done.countDown();
        }

        /** Answers come on the main thread, which the test runs on: it is run while waiting. */
        private boolean await() throws InterruptedException {
            // There are at most 500 rounds of running the main looper's queued work and then
            // waiting 10 ms, so about 5 s before await gives up and returns false.
            for (int i = 0; i < 500 && done.getCount() > 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                done.await(10, TimeUnit.MILLISECONDS);
            }
            return done.getCount() == 0;
        }

        /**
         * Returns the values, but turns an onFail into a test failure that carries the watch's
         * reason.
         */
        Object[] get() throws InterruptedException {
            assertTrue("no answer", await());
            if (failure != null) throw new AssertionError("failed: " + failure);
            return values;
        }

        String failure() throws InterruptedException {
            assertTrue("no answer", await());
            return failure;
        }
    }

    /**
     * Polls isConnect every 10 ms up to 100 times, roughly one second, then asserts it.
     */
    private void connect() throws InterruptedException {
        PBluetooth.INSTANCE.connect(MAC);
        for (int i = 0; i < 100 && !PBluetooth.INSTANCE.isConnect(); i++) Thread.sleep(10);
        assertTrue(PBluetooth.INSTANCE.isConnect());
    }

    @Test
    public void scanConnectAndBindGiveTheWatchIdAndType() throws Exception {
        List<BluetoothDevice> found = new ArrayList<>();
        PBluetoothScan.INSTANCE.startScan(new IBluetoothScanResultCallBack() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi) {
                found.add(device);
            }

            @Override
            public void onStopScan(boolean state) {
            }
        });
        // stopScan follows startScan with no wait, so the single device must already have been
        // reported through onLeScan by then.
        PBluetoothScan.INSTANCE.stopScan();
        assertEquals(1, found.size());
        assertEquals("P03A #2A41", found.get(0).getName());

        PBluetooth.INSTANCE.connect(found.get(0).getAddress());
        // The connected action is checked straight after connect, with no polling.
        assertTrue(events.contains("cn.selnorex.bluetooth.connected"));

        Answer bind = new Answer();
        // Four flags are set but three values come back, in the order watch ID, version, type.
        // SET_UNIT returns nothing and instead makes the watch's unit equal PSP's unit, as checked
        // below.
        PBluetooth.INSTANCE.bindDevice(null, bind, BindDevice.GET_WATCH_ID | BindDevice.GET_DEVICE_VERSION
                | BindDevice.GET_DEVICE_TYPE | BindDevice.SET_UNIT, true, MAC);
        assertArrayEquals(new Object[]{"W0042", "A1.2b3_R1.0", "P03A_3PLUS"}, bind.get());
        assertEquals(PVBluetoothCallback.BluetoothCommandType.BIND_SUCCESS, bind.type);
        assertEquals("W0042", PSP.INSTANCE.getWatchID());
        assertEquals("P03A_3PLUS", PSP.INSTANCE.getDeviceType());
        assertEquals(PSP.INSTANCE.getUnit(), watch.getSetting("unit").getAsInt());
    }

    @Test
    public void alarmIsAddedListedAndDeleted() throws Exception {
        connect();
        List<ReminderExBT.Time> times = new ArrayList<>();
        times.add(new ReminderExBT.Time(7, 30));
        // The repeat value 0x1F (31) is checked to come back unchanged from the watch when the
        // alarms are listed.
        ReminderExBT alarm = new ReminderExBT.Builder().type(PBluetooth.REMINDER_TYPE_ALARM).timeList(times)
                .repeat(new ReminderExBT.Repeat(2, 0x1F)).enable(true).build();

        Answer add = new Answer();
        PBluetooth.INSTANCE.addReminderNew(add, alarm);
        // The first value of the add answer is the id the watch gave the reminder; getReminderEx
        // maps that id to the stored bytes.
        int id = (int) add.get()[0];
        // the watch holds the bytes that ReminderExBT gives
        assertArrayEquals(alarm.parseBytes(), watch.getReminderEx().get(id));

        Answer list = new Answer();
        PBluetooth.INSTANCE.getAlarmEx(list);
        @SuppressWarnings("unchecked")
        List<ReminderExBT> alarms = (List<ReminderExBT>) list.get()[0];
        assertEquals(1, alarms.size());
        assertEquals(id, alarms.get(0).id);
        assertEquals(7, alarms.get(0).timeList.get(0).hour);
        assertEquals(30, alarms.get(0).timeList.get(0).min);
        assertEquals(0x1F, alarms.get(0).repeat.value);

        Answer delete = new Answer();
        PBluetooth.INSTANCE.deleteReminderNew(delete, id);
        delete.get();
        Answer count = new Answer();
        PBluetooth.INSTANCE.getAlarmCountEx(count);
        // After the delete, the count answer is 0.
        assertEquals(0, count.get()[0]);
        // deleting it again is refused by the watch
        Answer again = new Answer();
        PBluetooth.INSTANCE.deleteReminderNew(again, id);
        // The failure text is "watch refused: " followed by Protocol.STATUS_REFUSED.
        assertEquals("watch refused: " + Protocol.STATUS_REFUSED, again.failure());
    }

    @Test
    public void settingsTheWatchAnswersOrTakesAreKeptWhereThePagesReadThem() throws Exception {
        // With switch 14 on, getSwitchSetting answers the mask 1 << 14 = 16384 and PSP's
        // raise-wake switch reads true. Setting switch 2 on below makes the sleep switch read
        // true.
        watch.putSetting("switch.14", true);
        // Of the five values, 23 is read back as the bedtime hour and 45 as the awake minute; 30,
        // 6 and 127 are not checked.
        watch.putSetting("autoSleep", new int[]{23, 30, 6, 45, 127});
        connect();
        Answer switches = new Answer();
        PBluetooth.INSTANCE.getSwitchSetting(switches);
        assertEquals(1 << 14, switches.get()[0]);
        assertTrue(PSP.INSTANCE.getRaiseWakeSwitch());
        Answer sleep = new Answer();
        PBluetooth.INSTANCE.getAutoSleep(sleep);
        sleep.get();
        assertEquals(23, PSP.INSTANCE.getBedtimeHour());
        assertEquals(45, PSP.INSTANCE.getAwakeTimeMin());

        Answer set = new Answer();
        PBluetooth.INSTANCE.setSwitchSetting(set, 2, true);
        set.get();
        assertTrue(PSP.INSTANCE.getSleepSwitch());
    }

    @Test
    public void recordsLoadedIntoTheWatchAreSyncedThenDeleted() throws Exception {
        // Two sport records one hour apart (1700000000 and 1700003600), one sleep record and three
        // heart rates 300 s apart.
        for (int i = 0; i < 2; i++) {
            SportBT sport = new SportBT();
            sport.timeStamp = 1700000000L + i * 3600;
            sport.step = 1000 + i;
            watch.addRecord(PBluetooth.KIND_SPORT, sport);
        }
        SleepBT sleep = new SleepBT();
        sleep.timeStamp = 1700003600L;
        sleep.type = 2;
        watch.addRecord(PBluetooth.KIND_SLEEP, sleep);
        for (int i = 0; i < 3; i++) {
            HeartRateBT heart = new HeartRateBT();
            heart.timeStamp = 1700000000L + i * 300;
            heart.heartRate = 60 + i;
            watch.addRecord(PBluetooth.KIND_HEART_RATE, heart);
        }
        connect();

        Answer count = new Answer();
        PBluetooth.INSTANCE.getAllDataTypeCount(count);
        // The counts come in the order sport, sleep, heart rate: {2, 1, 3}.
        assertArrayEquals(new int[]{2, 1, 3}, (int[]) count.get()[0]);

        Answer sports = new Answer();
        PBluetooth.INSTANCE.getSportData(sports, 2);
        @SuppressWarnings("unchecked")
        List<SportBT> sportList = (List<SportBT>) sports.get()[0];
        // The second record keeps its step count 1001 and its time 1700003600, so the list follows
        // the order the records were added.
        assertEquals(1001, sportList.get(1).step);
        assertEquals(1700003600L, sportList.get(1).timeStamp);
        Answer sleeps = new Answer();
        PBluetooth.INSTANCE.getSleepData(sleeps, 1);
        assertEquals(2, ((List<SleepBT>) sleeps.get()[0]).get(0).type);
        Answer hearts = new Answer();
        PBluetooth.INSTANCE.getHeartRateDataEx(hearts, 3);
        // The third heart rate is 60 + 2 = 62.
        assertEquals(62, ((List<HeartRateBT>) hearts.get()[0]).get(2).heartRate);

        Answer deleteSport = new Answer();
        // Each delete is awaited before the next is sent, and each kind is then checked empty on
        // the watch.
        PBluetooth.INSTANCE.deleteSportData(deleteSport);
        deleteSport.get();
        Answer deleteSleep = new Answer();
        PBluetooth.INSTANCE.deleteSleepData(deleteSleep);
        deleteSleep.get();
        Answer deleteHeart = new Answer();
        PBluetooth.INSTANCE.deleteHeartRateData(deleteHeart);
        deleteHeart.get();
        assertTrue(watch.getRecords(PBluetooth.KIND_SPORT).isEmpty());
        assertTrue(watch.getRecords(PBluetooth.KIND_SLEEP).isEmpty());
        assertTrue(watch.getRecords(PBluetooth.KIND_HEART_RATE).isEmpty());
    }

    @Test
    public void firmwareUploadReachesTheWatchWithProgress() throws Exception {
        // The file is 1300 bytes, with byte i set to i * 7 cut to a byte, so a misplaced chunk
        // would change the bytes compared at the end.
        byte[] firmware = new byte[1300];
        for (int i = 0; i < firmware.length; i++) firmware[i] = (byte) (i * 7);
        File file = File.createTempFile("apollo", ".bin");
        Files.write(file.toPath(), firmware);
        connect();

        List<Integer> progress = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(1);
        boolean[] result = new boolean[1];
        PBluetooth.INSTANCE.updateApollo(null, null, null, "", file.getPath(), new IUpdateProgressCallBack() {
            @Override
            public void curUpdateProgress(int percent) {
                progress.add(percent);
            }

            @Override
            public void curUpdateMax(int max) {
            }

            @Override
            public void updateResult(boolean success) {
                result[0] = success;
                done.countDown();
            }
        });
        // This wait does not idle the main looper, unlike Answer.await, and allows 5 s for
        // updateResult.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(result[0]);
        // Three progress reports arrive for this file, and the last one is 100.
        assertEquals(3, progress.size());
        assertEquals(100, (int) progress.get(2));
        assertArrayEquals(firmware, watch.getUploads("apollo").get(0));
    }

    @Test
    public void aDroppedLinkFailsTheCommands() throws Exception {
        connect();
        // With the watch silent, getUnit stays pending until the link is dropped.
        watch.setSilent(true);
        Answer onAir = new Answer();
        PBluetooth.INSTANCE.getUnit(onAir);
        bridge.dropLink();
        // The pending command fails with "disconnected", the disconnected action is posted, and a
        // command sent afterwards fails the same way.
        assertEquals("disconnected", onAir.failure());
        assertTrue(events.contains("cn.selnorex.bluetooth.disconnected"));
        assertFalse(PBluetooth.INSTANCE.isConnect());

        Answer after = new Answer();
        PBluetooth.INSTANCE.getUnit(after);
        assertEquals("disconnected", after.failure());
    }

    @Test
    public void aCommandTheWatchNeverAnswersTimesOut() throws Exception {
        connect();
        watch.setSilent(true);
        Answer answer = new Answer();
        PBluetooth.INSTANCE.getBatteryPower(answer);
        // After 100 ms of real time the latch is still at 1. The timeout follows Robolectric's
        // SystemClock, and moving that clock 36 s passes it.
        Thread.sleep(100);
        assertEquals(1, answer.done.getCount());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(36));
        assertEquals("timeout", answer.failure());
    }
}
