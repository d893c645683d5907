/*
 * Builds one WorkoutViewModel from three March 2026 workouts whose start and end times are in
 * seconds, while day lookups and dot entries use milliseconds of a local midnight. The checks
 * cover grouping by end day, the order of the dot list, and removal clearing a dot only when its
 * day is empty.
 */
package cn.selnorex.workout.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.selnorex.util.calendar.CalendarUtilHelper;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A month of workouts: each is listed under the day it ended, the calendar marks the days that have
 * one, and a deleted workout's day loses its mark once it has none left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkoutViewModelTest {

    private static long seconds(int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, so the value doesn't pick up the current
        // time's fractions.
        calendar.clear();
        calendar.set(2026, Calendar.MARCH, day, hour, minute);
        // The times are returned in seconds, the unit the workout setters receive here.
        return calendar.getTimeInMillis() / 1000;
    }

    private static WorkoutDetailModel workout(long startSecond, long endSecond) {
        WorkoutDetailModel model = new WorkoutDetailModel();
        model.setStartTime(startSecond);
        model.setEndTime(endSecond);
        return model;
    }

    @Test
    public void workoutsAreListedUnderTheDayTheyEndedAndTheCalendarMarksThoseDays() {
        WorkoutDetailModel overMidnight = workout(seconds(3, 23, 30), seconds(4, 0, 30));
        WorkoutDetailModel morning = workout(seconds(4, 7, 0), seconds(4, 8, 0));
        WorkoutDetailModel later = workout(seconds(9, 18, 0), seconds(9, 19, 0));
        WorkoutViewModel month = new WorkoutViewModel();
        month.addData(overMidnight);
        month.addData(morning);
        month.addData(later);

        long day4 = CalendarUtilHelper.getFirstDayTimeStamp(seconds(4, 12, 0) * 1000);
        long day9 = CalendarUtilHelper.getFirstDayTimeStamp(seconds(9, 12, 0) * 1000);
        // Day 4 holds two workouts but appears once, and the days come in ascending order.
        assertEquals(Arrays.asList(day4, day9), month.getDotList());
        // Any moment of 4 March finds that day's list, which keeps the order of addData.
        assertEquals(Arrays.asList(overMidnight, morning), month.getWorkoutList(seconds(4, 15, 0) * 1000));
        assertTrue(month.getWorkoutList(seconds(3, 12, 0) * 1000).isEmpty());

        // removeData takes the day's midnight together with the workout. Removing day 9's only
        // workout removes its dot.
        month.removeData(day9, later);
        assertEquals(Arrays.asList(day4), month.getDotList());
        month.removeData(day4, morning);
        // Day 4 still has the over-midnight workout, and its own midnight value works as a lookup
        // key.
        assertEquals(Arrays.asList(overMidnight), month.getWorkoutList(day4));
    }
}
