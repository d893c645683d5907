package cn.selnorex.p03a.mvp.workout;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.mvp.base.Presenter;
import cn.selnorex.p03a.mvp.workout.view.WorkoutShareView;
import cn.selnorex.presenter.repositoty.WorkoutRepositoryP03;
import cn.selnorex.workout.data.WorkoutDetailModel;
import cn.selnorex.workout.platform.WorkoutLocationManager;

/**
 * 运动分享的界面
 *
 */
public class WorkoutSharePresenter extends Presenter<WorkoutRepositoryP03, WorkoutShareView> {
    public WorkoutSharePresenter(AppContext context, WorkoutShareView ui) {
        super(context, ui);
    }

    /**
     * 获取指定时间的运动详情
     *
     * @param workoutLocationManager
     * @param timerStamp
     */
    public void getWorkoutDetailModel(WorkoutLocationManager workoutLocationManager, long timerStamp) {
        getRepository().getWorkoutDetailModel(workoutLocationManager, timerStamp, new BaseDataListener<>(getUI(), (WorkoutDetailModel data) -> {
            // The unit is read when the data arrives, so it follows the device setting at that
            // moment.
            int unit = getPresenterContext().getBlueToothDevice().getUnit();
            getUI().setupWorkoutInfo(data, unit);
            getUI().setupMap(data);
        }));
    }

    /**
     * shareChannel is not sent to the repository. It only routes the finished Uri to the chosen
     * share target.
     */
    public void getSharedUri(int mapShareType, int startIndex, float startAngle, Bitmap mapBitmap, Bitmap shareViewBitmap, int mapWidth, int shareWidth, View mapTopView, int shareChannel) {
        getRepository().getSharedUri(mapShareType, startIndex, startAngle, mapBitmap, shareViewBitmap, mapWidth, shareWidth, mapTopView, new BaseDataListener<>(getUI(), (Uri data) -> {
            getUI().shareWorkout(data, shareChannel);
        }));
    }
}
