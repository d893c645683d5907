package cn.selnorex.p03a.mvp.workout.view;

import android.net.Uri;

import cn.selnorex.architecture.view.BaseUI;
import cn.selnorex.workout.data.WorkoutDetailModel;

public interface WorkoutShareView extends BaseUI {

    void setupMap(WorkoutDetailModel detailModel);

    void setupWorkoutInfo(WorkoutDetailModel detailModel, int distanceUnitType);

    /**
     * Receives the image Uri to share together with the chosen share type.
     */
    void shareWorkout(Uri bitmapUri, int shareType);

}
