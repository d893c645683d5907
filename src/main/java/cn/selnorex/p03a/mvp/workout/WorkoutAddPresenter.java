/*
 * Adds a workout record through WorkoutRepositoryP03; on success it shows a success toast and
 * navigates back.
 */
package cn.selnorex.p03a.mvp.workout;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.architecture.view.BaseUI;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.mvp.base.Presenter;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.presenter.repositoty.WorkoutRepositoryP03;
import cn.selnorex.workout.data.WorkoutExerciseModel;

import java.util.List;

/**
 * 添加运动记录
 */
public class WorkoutAddPresenter extends Presenter<WorkoutRepositoryP03, BaseUI> {
    public WorkoutAddPresenter(AppContext context, BaseUI ui) {
        super(context, ui);
    }

    /**
     * 添加运动数据请求接口
     *
     * @param type           运动类型
     * @param startTime      开始时间
     * @param totalDuration  运动耗时
     * @param totalDistance  运动距离
     * @param note           运动备注
     * @param paceWorkoutInfo 运动配速数据
     */
    public void addWorkout(String workoutUuId, int type, long startTime, int totalDuration, float totalDistance, String note, List<WorkoutExerciseModel> paceWorkoutInfo) {
        // The repository expects note before totalDistance, the reverse of this method's
        // parameters, so keep the positions matched when changing either signature;
        // paceWorkoutInfo is forwarded as given, and the screen is left only after success.
        getRepository().addWorkoutData(workoutUuId, type, startTime, totalDuration, note, totalDistance, paceWorkoutInfo, new BaseDataListener<>(getUI(), () -> {
            DialogToast.showSuccessful();
            getUI().goBack();
        }));
    }
}
