/*
 * Supports the workout share screen: it loads one workout's detail to fill the info card and map,
 * then asks the repository to render the card, map screenshot and logo into a shareable Uri that
 * is handed back with the chosen share type.
 */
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
     * @param endTime
     */
    public void getWorkoutDetailModel(WorkoutLocationManager workoutLocationManager, long endTime) {
        getRepository().getWorkoutDetailModel(workoutLocationManager, endTime, new BaseDataListener<>(getUI(), (WorkoutDetailModel data) -> {
            // The unit is read from the context's bluetooth device when the result arrives and
            // passed with the data to setupWorkoutInfo; setupMap then gets the same model.
            int unit = getPresenterContext().getBlueToothDevice().getUnit();
            getUI().setupWorkoutInfo(data, unit);
            getUI().setupMap(data);
        }));
    }

    /**
     * shareType is not sent to the repository. It only routes the finished Uri to the chosen
     * share target.
     */
    public void getSharedUri(int width, int height, float cardRadius, Bitmap mapScreenShot, Bitmap shareLogoBitmap, int shareLogoSize, int shareLogoMargin, View workoutInfoView, int shareType) {
        // Sizes, radius, bitmaps and the info view are forwarded unchanged to the repository.
        getRepository().getSharedUri(width, height, cardRadius, mapScreenShot, shareLogoBitmap, shareLogoSize, shareLogoMargin, workoutInfoView, new BaseDataListener<>(getUI(), (Uri data) -> {
            getUI().shareWorkout(data, shareType);
        }));
    }
}
