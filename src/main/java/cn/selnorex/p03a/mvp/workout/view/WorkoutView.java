/*
 * Declares what a workout screen must do when told to: refresh the selected day's workout list,
 * redraw for a calendar time and view model, update the calendar after a workout is deleted, and
 * show or hide its refresh and progress indicators.
 */
package cn.selnorex.p03a.mvp.workout.view;

import cn.selnorex.architecture.view.BaseUI;
import cn.selnorex.workout.data.WorkoutDetailModel;
import cn.selnorex.workout.data.WorkoutViewModel;

import java.util.List;

public interface WorkoutView extends BaseUI {

    void updateSelectedDayList();

    void updateSelectedDayList(List<WorkoutDetailModel> mWorkoutList);

    void refreshView(long calendarTime, WorkoutViewModel workoutViewModel, boolean hasWorkoutData);

    void setRefreshing(boolean refresh);

    void deleteWorkoutUpdateCalendar(WorkoutDetailModel workoutDetailModel, long mCalendarTime,
                                     List<Long> exerciseDayList);

    void showLargeProgressDialog(int resId);

    void hideLargeProgressDialog();
}
