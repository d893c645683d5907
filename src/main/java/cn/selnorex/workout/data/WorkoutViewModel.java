/*
 * Groups workouts into lists keyed by the midnight timestamp of their day, using
 * CalendarUtilHelper to map any time to its day start. addData takes the model's end time in
 * seconds and converts it, while getWorkoutList and removeData take milliseconds, so any instant
 * within a day reaches the same list.
 */
package cn.selnorex.workout.data;

import android.util.LongSparseArray;

import cn.selnorex.util.calendar.CalendarUtilHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个月的运动：按天（当天零点的毫秒时间戳）分组，日历上有运动的天打点
 */
public class WorkoutViewModel {
    private LongSparseArray<List<WorkoutDetailModel>> mDayArray = new LongSparseArray<>();

    /**
     * 按结束时间归到当天，同一天内保持加入的顺序
     */
    public void addData(WorkoutDetailModel model) {
        long day = CalendarUtilHelper.getFirstDayTimeStamp(CalendarUtilHelper.secondToMills(model.getEndTime()));
        List<WorkoutDetailModel> list = mDayArray.get(day);
        if (list == null) {
            list = new ArrayList<>();
            mDayArray.put(day, list);
        }
        list.add(model);
    }

    /**
     * 某天的运动列表，没有运动时返回空列表
     */
    public List<WorkoutDetailModel> getWorkoutList(long dayMills) {
        List<WorkoutDetailModel> list = mDayArray.get(CalendarUtilHelper.getFirstDayTimeStamp(dayMills));
        // The fallback list is new and not stored, so adding to it changes nothing here; a list
        // that is found is the stored one itself.
        return list == null ? new ArrayList<>() : list;
    }

    public void removeData(long dayMills, WorkoutDetailModel model) {
        long day = CalendarUtilHelper.getFirstDayTimeStamp(dayMills);
        List<WorkoutDetailModel> list = mDayArray.get(day);
        if (list != null) {
            list.remove(model);
            if (list.isEmpty()) {
                // Dropping an emptied day keeps getDotList from marking it.
                mDayArray.remove(day);
            }
        }
    }

    /**
     * 有运动的天，升序
     */
    public List<Long> getDotList() {
        List<Long> dotList = new ArrayList<>();
        for (int i = 0; i < mDayArray.size(); i++) {
            // LongSparseArray keeps its keys sorted, which gives the ascending order.
            dotList.add(mDayArray.keyAt(i));
        }
        return dotList;
    }
}
