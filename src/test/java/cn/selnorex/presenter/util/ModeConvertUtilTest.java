package cn.selnorex.presenter.util;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import cn.selnorex.bluetooth.mode.HeartRateBT;
import cn.selnorex.bluetooth.mode.ReminderExBT;
import cn.selnorex.db.mode.BodyTemperatureDB;
import cn.selnorex.db.mode.HeartRateCacheDB;
import cn.selnorex.db.mode.ReminderDB;
import cn.selnorex.db.mode.SleepDataBaseDB;
import cn.selnorex.db.mode.SleepDetailDB;
import cn.selnorex.db.mode.WeightDB;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.server.mode.account.UserWeightSER;
import cn.selnorex.server.mode.sport.BodyTemperatureSER;
import cn.selnorex.server.mode.sport.HeartRateSER;
import cn.selnorex.server.mode.sport.SleepSER;
import cn.selnorex.standin.StandInWatch;
import cn.selnorex.standin.StandInWatchBridge;
import cn.selnorex.util.calendar.CalendarUtilHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The conversions between the watch's, the database's and the server's models.
 */
@RunWith(RobolectricTestRunner.class)
public class ModeConvertUtilTest {

    private static final String MAC = "C0:11:22:33:44:55";

    @After
    public void tearDown() {
        PBluetooth.INSTANCE.resetService();
    }

    private static Object[] call(java.util.function.Consumer<PVBluetoothCallback> command) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Object[][] result = new Object[1][];
        String[] failure = new String[1];
        command.accept(new PVBluetoothCallback() {
            @Override
            public void onSuccess(Object[] objects, int responseCode, int progress, String msg, BluetoothCommandType type) {
                result[0] = objects;
                done.countDown();
            }

            @Override
            public void onFail(String msg, BluetoothCommandType type) {
                failure[0] = msg;
                done.countDown();
            }
        });
        // Answers come on the main thread, which the test runs on: it is run while waiting.
        for (int i = 0; i < 500 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(10, TimeUnit.MILLISECONDS);
        }
        assertTrue("no answer", done.getCount() == 0);
        assertNull(failure[0]);
        return result[0];
    }

    @SuppressWarnings("unchecked")
    private static ReminderExBT onlyReminderOnWatch() throws InterruptedException {
        List<ReminderExBT> list = (List<ReminderExBT>) call(PBluetooth.INSTANCE::getReminderNew)[0];
        assertEquals(1, list.size());
        return list.get(0);
    }

    @Test
    public void alarmSentToTheWatchKeepsTimeDaysTitleAndSwitch() throws Exception {
        PSP.INSTANCE.init(RuntimeEnvironment.getApplication());
        StandInWatchBridge.install(new StandInWatch("P03A #2A41", MAC, "P03A_3PLUS", "W0042", "A1.2b3_R1.0"));
        PBluetooth.INSTANCE.connect(MAC);
        for (int i = 0; i < 100 && !PBluetooth.INSTANCE.isConnect(); i++) Thread.sleep(10);

        ReminderDB alarm = new ReminderDB();
        alarm.setType(4);
        alarm.setShock(4);
        alarm.setHour(7);
        alarm.setMin(30);
        alarm.setCycle(1 | 4);
        alarm.setIsCheck(true);
        alarm.setContent("Run");
        int id = (int) call(cb -> PBluetooth.INSTANCE.addReminderEx(cb, ModeConvertUtil.reminderDBToReminderExBT(alarm)))[0];

        ReminderExBT onWatch = onlyReminderOnWatch();
        assertEquals(id, onWatch.id);
        assertEquals(4, onWatch.type);
        assertEquals(7, onWatch.timeList.get(0).hour);
        assertEquals(30, onWatch.timeList.get(0).min);
        assertEquals(5, onWatch.cycle);
        assertEquals("Run", onWatch.customType);
        assertTrue(onWatch.enable);
        // No year: the alarm rings by its weekdays, so no date is sent.
        assertNull(onWatch.date);

        // Switched off: the watch finds it by the id it gave.
        alarm.setDeviceReminderId(id);
        alarm.setIsCheck(false);
        call(cb -> PBluetooth.INSTANCE.changeReminderEx(cb, ModeConvertUtil.reminderDBToReminderExBT(alarm)));
        assertFalse(onlyReminderOnWatch().enable);
    }

    @Test
    public void serverRecordsBecomeUploadedRowsAndWatchRecordsWaitForUpload() {
        // A night: light from 22:00, deep from 23:00, awake 01:00-01:10, light again, up at 06:00.
        long start = CalendarUtilHelper.getTimeStamp(2026, 3, 9, 22, 0, 0) / 1000L;
        long[] times = {start, start + 3600, start + 3 * 3600, start + 3 * 3600 + 600, start + 8 * 3600};
        int[] states = {1, 0, 2, 1, 17};
        List<SleepDetailDB> details = new ArrayList<>();
        for (int i = 0; i < times.length; i++) {
            details.add(new SleepDetailDB(times[i], states[i], start));
        }
        SleepDataBaseDB night = new SleepDataBaseDB();
        night.setStartTimeStamp(start);
        night.setEndTimeStamp(times[4]);
        night.setDetails(details);
        List<SleepSER> uploaded = ModeConvertUtil.sleepDBToSleepSERList("W0042", "P03A_3PLUS", Collections.singletonList(night));
        SleepDataBaseDB back = ModeConvertUtil.sleepSERToSleepDBList(uploaded).get(0);
        assertEquals(start, back.getStartTimeStamp());
        assertEquals(times[4], back.getEndTimeStamp());
        assertEquals(2 * 3600, back.getDeep());
        assertEquals(3600 + 4 * 3600 + 50 * 60, back.getLight());
        assertEquals(600, back.getAwake());
        assertEquals(1, back.getAwakeTime());
        assertEquals(5, back.getDetails().size());
        assertEquals(1, back.getFlag());

        // The server's time is GMT+8 text; rows keep seconds.
        HeartRateCacheDB heartRate = ModeConvertUtil.heartRateSERToHeartRateCacheDBList(
                Collections.singletonList(new HeartRateSER("2026-03-10 08:00:00", 72))).get(0);
        assertEquals(1773100800L, (long) heartRate.getTimeStamp());
        assertEquals(1, heartRate.getUpdateFlag());
        assertEquals("2026-03-10 08:00:00",
                ModeConvertUtil.heartRateCacheDBToHeartRateSERList(Collections.singletonList(heartRate)).get(0).dateTime);

        HeartRateBT fromWatch = new HeartRateBT();
        fromWatch.timeStamp = start;
        fromWatch.heartRate = 64;
        assertEquals(-1, ModeConvertUtil.heartRateBTToHeartRateCacheDBList(Collections.singletonList(fromWatch), true)
                .get(0).getUpdateFlag());

        // A Fahrenheit reading is kept in Celsius; a weight on the start of its day.
        BodyTemperatureDB temperature = ModeConvertUtil.bodyTemperatureSer2DBList(Collections.singletonList(
                new BodyTemperatureSER(start, BodyTemperatureSER.TEMPERATURE_UNIT_F, 98.6f, ""))).get(0);
        assertEquals(37.0f, temperature.getValue(), 0.01f);
        WeightDB weight = ModeConvertUtil.WeightSERToWeightDBList(Arrays.asList(
                new UserWeightSER(70.5f, "2026-03-10 18:30:00", false))).get(0);
        assertEquals(CalendarUtilHelper.getFirstDayTimeStamp(weight.getTimeStamp()), (long) weight.getTimeStamp());
        assertEquals(70.5f, weight.getValue(), 0.001f);
    }
}
