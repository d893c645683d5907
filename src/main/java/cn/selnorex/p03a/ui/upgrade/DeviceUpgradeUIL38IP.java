/*
 * Drives the firmware-upgrade screen through its states. Tapping update-now asks the presenter to
 * check and download. onPackageDownloadComplete then shows progress and starts the device upgrade,
 * showOTAProgress moves the bar, and onOTAResult shows either the done card or a failure state
 * with retry. The later and done cards both return to ActivityUI, and initData restores the
 * starting layout.
 */
package cn.selnorex.p03a.ui.upgrade;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.mvp.base.MvpUI;
import cn.selnorex.p03a.mvp.deviceinfo.DeviceUpgradeL38IPView;
import cn.selnorex.p03a.mvp.deviceinfo.DeviceUpgradeL38IPresenter;
import cn.selnorex.p03a.ui.activity.ActivityUI;
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.ui.touch.OnFastClickListener;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.mode.VersionCheckResult;

import com.apptentive.android.sdk.util.Util;

/**
 * 设备固件升级界面
 */
public class DeviceUpgradeUIL38IP extends MvpUI<DeviceUpgradeL38IPresenter> implements DeviceUpgradeL38IPView {

    @BindView(R.id.iv_pairChooseMode_img)
    ImageView mImgUpdateStatus;
    @BindView(R.id.v_status_placeholder)
    View mVStatusPlaceholder;
    @BindView(R.id.cl_center)
    View mClCenter;
    @BindView(R.id.card_update_now)
    CardView mUpdateNowView;
    @BindView(R.id.card_update_later)
    CardView mUpdateLaterView;
    @BindView(R.id.card_done)
    CardView mDoneView;
    @BindView(R.id.loading_progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_pairChooseMode_tip)
    CustomTextView mTip;
    @BindView(R.id.tv_update_later)
    CustomTextView mTvUpdateLater;

    /**
     * Initial later label taken from the layout in initView, before showOtaFail replaces it, so
     * resetPageView can put it back.
     */
    private CharSequence mUpdateLaterText;


    public DeviceUpgradeUIL38IP(Context mContext) {
        super(mContext, R.layout.ui_upgrade_l38ip);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }


    @Override
    protected void initData() {
        super.initData();
        resetPageView();
    }

    private void initView() {
        initStatusBarHeight();
        mUpdateLaterText = mTvUpdateLater.getText();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mClCenter.getLayoutParams();
        // The centre block takes half the screen height, e.g. 960 px on a 1920 px screen.
        layoutParams.height = UIUtil.getScreenHeight() / 2;
        mClCenter.setLayoutParams(layoutParams);
        // Gated by the shared static handler, so a second tap within 600 ms of an accepted click
        // does not start a second download.
        mUpdateNowView.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                getPresenter().checkDeviceVersionAndDownload();
            }

        });
    }

    private void initStatusBarHeight() {
        try {
            // Needs context to be an Activity. A failed cast or any other exception is printed and
            // leaves the placeholder at its layout height.
            int statusBarHeight = Util.getStatusBarHeight(((Activity) context).getWindow());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVStatusPlaceholder.getLayoutParams();
            // A reported height of 0 falls back to 20 dp.
            layoutParams.height = statusBarHeight == 0 ? UIUtil.dp2px(context, 20) : statusBarHeight;
            mVStatusPlaceholder.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starting state: update and later cards shown, progress and done hidden but keeping their
     * space, download tip shown and the initial later label restored.
     */
    private void resetPageView() {
        mImgUpdateStatus.setImageResource(R.mipmap.ic_l38i_plus_has_update);
        UIUtil.setVisibility(View.VISIBLE, mUpdateNowView, mUpdateLaterView);
        UIUtil.setVisibility(View.INVISIBLE, mProgressBar, mDoneView);
        mTip.setText(R.string.s_download_firmware_tip_l38ip);
        mTvUpdateLater.setText(mUpdateLaterText);
    }

    @Override
    public void showOTAProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    @Override
    public void onPackageDownloadComplete(VersionCheckResult result) {
        // Hides the action cards so they cannot be tapped while the upgrade runs, then starts the
        // upgrade with the downloaded result.
        UIUtil.setVisibility(View.VISIBLE, mProgressBar);
        UIUtil.setVisibility(View.INVISIBLE, mUpdateNowView, mUpdateLaterView, mDoneView);
        mImgUpdateStatus.setImageResource(R.mipmap.ic_l38i_plus_upgrading);
        mTip.setText(R.string.s_loading);
        getPresenter().upgradeDeviceVersion(result);
    }

    @Override
    public void onOTAResult(boolean result) {
        if (result) {
            mImgUpdateStatus.setImageResource(R.mipmap.ic_l38i_plus_upgrde_done);
            mTip.setText(R.string.s_update_success_tip);
            mProgressBar.setVisibility(View.INVISIBLE);
            mDoneView.setVisibility(View.VISIBLE);
        } else {
            showOtaFail();
        }
    }

    @Override
    public void setButtonEnable(boolean enable) {
        mUpdateNowView.setEnabled(enable);
        mUpdateLaterView.setEnabled(enable);
    }

    /**
     * Failure brings back the starting buttons with the later label changed to try-again text;
     * tapping update-now repeats the whole check and download.
     */
    private void showOtaFail() {
        mImgUpdateStatus.setImageResource(R.mipmap.ic_l38ip_update_failed);
        mTip.setText(context.getString(R.string.s_update_fail_tip));
        mTvUpdateLater.setText(context.getString(R.string.s_try_again_later));
        mProgressBar.setVisibility(View.INVISIBLE);
        UIUtil.setVisibility(View.VISIBLE, mUpdateNowView, mUpdateLaterView);
        mDoneView.setVisibility(View.INVISIBLE);
    }

    /**
     * Both the later and done cards leave this screen for ActivityUI; the generated binding wires
     * the click.
     */
    @OnClick({R.id.card_update_later, R.id.card_done})
    void updateLater() {
        UIManager.INSTANCE.changeUI(ActivityUI.class);
    }
}
