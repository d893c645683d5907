package cn.selnorex.presenter.repositoty.helper;

import static org.junit.Assert.assertEquals;

import cn.selnorex.bluetooth.mode.SleepBT;
import cn.selnorex.db.mode.SleepDataBaseDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The watch's sleep samples become a night with its stage totals, and the night's score: a day
 * with no sleep, a good night and a short, late, broken one.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepScoreRulesTest {
    private static final int DEEP = SleepPresenterHelper.SLEEP_TYPE_DEEP;
    private static final int LIGHT = SleepPresenterHelper.SLEEP_TYPE_LIGHT;
    private static final int AWAKE = SleepPresenterHelper.SLEEP_TYPE_AWAKE;

    private long time;
    private final List<SleepBT> samples = new ArrayList<>();

    private void start(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, Calendar.MAY, 14, hour, minute);
        time = calendar.getTimeInMillis() / 1000;
        add(SleepPresenterHelper.SLEEP_TYPE_BEGIN, 0);
    }

    /** A sample of this type now, lasting seconds. */
    private void add(int type, int seconds) {
        SleepBT sample = new SleepBT();
        sample.type = type;
        sample.timeStamp = time;
        samples.add(sample);
        time += seconds;
    }

    private SleepDataBaseDB night() {
        add(SleepPresenterHelper.SLEEP_TYPE_END, 0);
        List<SleepDataBaseDB> nights = SleepPresenterHelper.sleepBTToSleepDBList(samples);
        assertEquals(1, nights.size());
        return nights.get(0);
    }

    @Test
    public void stageTotalsAndScores() {
        assertEquals(0, SleepPresenterHelper.calculateSleepScore(Collections.<SleepDataBaseDB>emptyList(), 0, 0));

        // 22:30 to 05:40: 5 h light, 2 h deep in two unbroken hours, woken once for 10 minutes.
        start(22, 30);
        add(LIGHT, 3600);
        add(DEEP, 3600);
        add(LIGHT, 7200);
        add(AWAKE, 600);
        add(DEEP, 3600);
        add(LIGHT, 7200);
        SleepDataBaseDB good = night();
        assertEquals(18000, good.getLight());
        assertEquals(7200, good.getDeep());
        assertEquals(600, good.getAwake());
        assertEquals(1, good.getAwakeTime());
        assertEquals(25800, good.getTotal());
        assertEquals(25200, good.getSleep());
        // 7 h asleep 40 + deep 30 + bedtime 15 + 15 less 2.5 for 10 minutes awake and 2 for waking.
        assertEquals(96, SleepPresenterHelper.calculateSleepScore(Collections.singletonList(good), 0, 0));

        // 01:30, 3 h 20 min asleep, 20 minutes of deep sleep in six pieces, woken four times.
        samples.clear();
        start(1, 30);
        add(LIGHT, 3600);
        for (int i = 0; i < 6; i++) {
            add(DEEP, 200);
            add(LIGHT, 600);
        }
        for (int i = 0; i < 4; i++) {
            add(AWAKE, 450);
            add(LIGHT, 900);
        }
        SleepDataBaseDB poor = night();
        assertEquals(10800, poor.getLight());
        assertEquals(1200, poor.getDeep());
        assertEquals(1800, poor.getAwake());
        assertEquals(4, poor.getAwakeTime());
        // Asleep 19 of 40, deep 9.9 of 30 (continuity 33), nothing for the bedtime or the rest.
        assertEquals(29, SleepPresenterHelper.calculateSleepScore(Collections.singletonList(poor), 0, 0));
    }
}
