/*
 * Fetches the detail of one workout, including location data from the context's
 * WorkoutLocationManager, and hands the RideDetailModel to the page view for the route map.
 */
package cn.selnorex.p03a.mvp.workout;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.mvp.base.BasePageView;
import cn.selnorex.p03a.mvp.base.Presenter;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.presenter.repositoty.WorkoutRepositoryP03;
import cn.selnorex.workout.data.RideDetailModel;

/**
 * 运动路径地图
 */
public class WorkoutMapPresenter extends Presenter<WorkoutRepositoryP03, BasePageView<RideDetailModel>> {

    public WorkoutMapPresenter(AppContext context, BasePageView<RideDetailModel> view) {
        super(context, view);
    }

    /**
     * 获取选中的运动的详情
     *
     * @param selectedTime 选中的时间戳
     * @param endTime      选中运动的结束时间
     */
    public void getWorkoutLocationInfo(long selectedTime, long endTime) {
        // The workout is located by the selected timestamp and its end time; this listener is
        // created without the view, so its callbacks act on the page directly.
        getRepository().getWorkoutDetailInfo(getPresenterContext().getWorkoutLocationManager(), selectedTime, endTime, new BaseDataListener<RideDetailModel>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(RideDetailModel data) {
                super.onNext(data);
                getUI().updatePageData(data);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(String message) {
                // Failures are shown to the user as a toast with the listener's message.
                super.onError(message);
                DialogToast.show(message);
            }
        });
    }
}
