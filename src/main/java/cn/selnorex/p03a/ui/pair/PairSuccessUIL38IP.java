/*
 * Pairing-success screen that reports the pairing, or stores offline pairing info, and starts a
 * device version check as soon as data loads. On continue, it opens the upgrade screen or the
 * activity screen depending on the result. Three flags handle the race between the user's tap and
 * the check finishing: isCheckUpdateComplete says whether the check has ended,
 * isCheckUpdateDialogShow says the user tapped while waiting, and isNeedUpdate holds the result.
 * If the tap comes first, a loading dialog is shown and onNext moves on once the result arrives.
 */
package cn.selnorex.p03a.ui.pair;

import android.content.Context;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.activity.ActivityUI;
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.ui.upgrade.DeviceUpgradeUIL38IP;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.mode.VersionCheckResult;
import cn.selnorex.presenter.repositoty.DeviceRepository;

/**
 * L38i/ L38i+
 */
public class PairSuccessUIL38IP extends BaseUI {
    @BindView(R.id.tv_pairSuccess_tip)
    CustomTextView mTvPairSuccessTip;
    /**
     * Stays false until onNext sets it, so finishing before any result goes to the activity
     * screen.
     */
    private boolean isNeedUpdate;
    /**
     * Starts true so continue navigates at once if no check is running; initData sets it to false
     * before starting the check.
     */
    private boolean isCheckUpdateComplete = true;
    /**
     * Set when continue is tapped during a pending check, telling onNext to navigate on the user's
     * behalf.
     */
    private boolean isCheckUpdateDialogShow = false;
    private DeviceRepository deviceRepository;

    public PairSuccessUIL38IP(Context context) {
        super(context, R.layout.ui_pair_success);
        initCallBack(2);
        deviceRepository = new DeviceRepository(getAppContext());
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mTvPairSuccessTip.setText(context.getString(R.string.s_pairing_success_tip_l38i));
    }

    @Override
    protected void initData() {
        setOfflinePairInfo(false);
        if (AppUtil.checkNetWorkIsConnected(false)) {
            pvServerCall.pair(pvServerCallback);
        } else {
            setOfflinePairInfo(true);
        }
        // Sets the stored "is_first_calibration" flag to true each time this screen loads its
        // data.
        PSP.INSTANCE.setSPValue("is_first_calibration", true);

        //检查设备升级
        isCheckUpdateComplete = false;
        deviceRepository.checkDeviceVersion(false, new BaseDataListener<VersionCheckResult>() {
            @Override
            public void onNext(VersionCheckResult result) {
                super.onNext(result);
                isNeedUpdate = result.isNeedUpdate();
                // Example: the user tapped continue before the result arrived, so continueNext set
                // this flag and showed the dialog; here the screen moves on using the fresh
                // isNeedUpdate.
                if (isCheckUpdateDialogShow) {
                    finishPairSuccessPage();
                }
                isCheckUpdateDialogShow = false;
            }

            @Override
            public void onDone() {
                super.onDone();
                // Marks the check as ended, so later continue taps navigate directly, and closes
                // any loading dialog.
                resetCheckUpdate();
            }
        });
    }

    @Override
    public void goBack() {
        continueNext();
    }

    @OnClick(R.id.tv_pairSuccess_continue)
    void continueNext() {
        // Navigates at once only if the check has ended; otherwise it shows a loading dialog and
        // leaves navigation to onNext.
        if (isCheckUpdateComplete) {
            finishPairSuccessPage();
        } else {
            isCheckUpdateDialogShow = true;
            showLoadingDialog(context.getString(R.string.s_checking_update));
        }
    }

    @Override
    protected void onServerFail(PVServerCallback.RequestType type, int code) {
        setOfflinePairInfo(true);
    }

    private void resetCheckUpdate() {
        isCheckUpdateComplete = true;
        isCheckUpdateDialogShow = false;
        closeDialog();
    }

    /**
     * 完成绑定
     */
    private void finishPairSuccessPage() {
        if (isNeedUpdate) {
            UIManager.INSTANCE.changeUI(DeviceUpgradeUIL38IP.class);
        } else {
            UIManager.INSTANCE.changeUI(ActivityUI.class);
        }
    }

    private void setOfflinePairInfo(boolean isOffline) {
        if (getAppContext().isLogin()) {
            String userName = getAppContext().getAccount().getAccountInfo().getEmail();
            pvSPCall.setOfflinePairInfo(isOffline ? userName + "&" + pvSPCall.getWatchID() : "");
        }
    }
}
