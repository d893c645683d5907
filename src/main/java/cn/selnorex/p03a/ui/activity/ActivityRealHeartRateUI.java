/*
 * Waiting page shown while the device takes a realtime heart rate reading. onCreate starts an
 * animated GIF from the app assets; initData registers for realtime heart rate callbacks and posts
 * a one-minute timeout on the image view. A reading, a failure, the cancel button or the timeout
 * each return to the heart rate day page, and onBack undoes the registration and the timeout.
 */
package cn.selnorex.p03a.ui.activity;

import android.content.Context;
import android.net.Uri;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.manager.listener.OnRealtimeHeartRateListener;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.dialog.DialogToast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

public class ActivityRealHeartRateUI extends BaseUI implements OnRealtimeHeartRateListener
{
    @BindView(R.id.sdv_activity_real_heart_rate_img)
    SimpleDraweeView sdv_img;

    /**
     * The timeout only navigates back; unlike cancel, it sends nothing to the device.
     */
    private Runnable mTimeOutRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            goBack();
        }
    };

    public ActivityRealHeartRateUI(Context context)
    {
        super(context, R.layout.ui_activity_real_heart_rate);
    }

    @Override
    protected void onCreate()
    {
        // 创建一个DraweeController
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("asset:///real_heart_rate.gif"))
                .setAutoPlayAnimations(true) // 自动播放gif动画
                .build();
        sdv_img.setController(draweeController);
    }

    @Override
    protected void initData()
    {
        //监听
        getAppContext().getDeviceWatchObservable().setOnRealtimeHeartRateListener(this);

        // 60 * 1000 ms is 60 seconds. It is posted on sdv_img so that removeCallbacks on the same
        // view in onBack can cancel it.
        sdv_img.postDelayed(mTimeOutRunnable, 60 * 1000);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void goBack()
    {
        // onBack, run by the page change, removes the pending timeout.
        UIManager.INSTANCE.changeUI(ActivityHeartRateDayUI.class);
    }

    @Override
    public void onBack()
    {
        super.onBack();
        // Runs whenever this page is left, by goBack or any other changeUI. initData sets the
        // listener and the timeout again when the page is shown next.
        sdv_img.removeCallbacks(mTimeOutRunnable);
        getAppContext().getDeviceWatchObservable().setOnRealtimeHeartRateListener(null);
    }

    @OnClick(R.id.tv_activity_real_heart_rate_cancel)
    public void cancel()
    {
        // A device command is sent through pvBluetoothCall before the page is left.
        pvBluetoothCall.controlDevice(null, 15);
        goBack();
    }

    @Override
    public void onRealtimeHeartRateUpdate(int result)
    {
        // After returning, the sync started below is reported to the day page's sync listener,
        // which reloads the chart and list when it succeeds.
        goBack();
        DialogToast.showSuccessful();
        //测完心率，立刻拉取
        getAppContext().getDataSyncManager().syncData();
    }

    @Override
    public void onRealTimeHeartRateFailed()
    {
        goBack();
    }
}
