package cn.selnorex.presenter.repositoty.helper;

import static org.junit.Assert.assertEquals;

import cn.selnorex.db.mode.SportCacheDB;
import cn.selnorex.presenter.field.RangeType;
import cn.selnorex.presenter.mode.SportTotalModel;
import cn.selnorex.presenter.mode.TimeStampQueryMode;
import cn.selnorex.util.unit.DistanceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

/** The windows the Activity details query, and the totals shown for them. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRangeRulesTest {

    private static long millis(int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, month, day, hour, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void weekAcrossTheMonthEndDayWithoutRecordsAndImperialDistance() {
        // Thursday 30 May: the week runs from Sunday 26 May to the end of Saturday 1 June.
        TimeStampQueryMode week = SportPresenterHelper.getQueryMode(millis(Calendar.MAY, 30, 12), 1, RangeType.WEEK);
        assertEquals(millis(Calendar.MAY, 26, 0), week.getStartTimeStamp());
        assertEquals(millis(Calendar.JUNE, 2, 0) - 1, week.getEndTimeStamp());
        // Sleep windows start and end six hours earlier.
        TimeStampQueryMode sleepWeek = SportPresenterHelper.getQueryMode(millis(Calendar.MAY, 30, 12), 5, RangeType.WEEK);
        assertEquals(millis(Calendar.MAY, 25, 18), sleepWeek.getStartTimeStamp());

        SportTotalModel none = ActivePresenterHelper.calculateSportValue(Collections.<SportCacheDB>emptyList(), DistanceUtil.UNIT_METRIC);
        assertEquals(0, none.getStepTotal());
        assertEquals(0, none.getDistanceTotal());

        long may31 = millis(Calendar.MAY, 31, 9) / 1000;
        long june1 = millis(Calendar.JUNE, 1, 9) / 1000;
        SportTotalModel total = ActivePresenterHelper.calculateSportValue(Arrays.asList(
                new SportCacheDB(may31, may31, 6000, 8046, 200000, 40, 1),
                new SportCacheDB(june1, june1, 6500, 8047, 210000, 45, 1)), DistanceUtil.UNIT_INCH);
        assertEquals(12500, total.getStepTotal());
        // 16093 m is 9.9996 miles, kept in thousandths and cut, not rounded.
        assertEquals(9999, total.getDistanceTotal());
    }
}
