/*
 * Pairing-success screen with a yes/no choice. When data loads, it reports the pairing to the
 * server if online, otherwise stores offline pairing info, and sets the stored first-calibration
 * flag to true. Yes, and the back action, go to the activity screen and clear that flag. No first
 * prepares manual calibration through CalibrationRepository and opens the manual calibration
 * screen only after that completes; on failure it shows the error message as a toast.
 */
package cn.selnorex.p03a.ui.pair;

import android.content.Context;

import butterknife.OnClick;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.activity.ActivityUI;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.ui.pairsettings.PairSettingsManualCalibrationUI;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.repositoty.CalibrationRepository;

public class PairSuccessUIX11 extends BaseUI {

	public PairSuccessUIX11(Context context) {
		super(context, R.layout.ui_pair_success_x11);
		initCallBack(2);

	}

	@Override
	protected void initData() {
		setOfflinePairInfo(false);
		if (AppUtil.checkNetWorkIsConnected(false)) {
			pvServerCall.pair(pvServerCallback);
		} else {
			setOfflinePairInfo(true);
		}
		PSP.INSTANCE.setSPValue("is_first_calibration", true);
	}

	@Override
	public void goBack() {
		continueNext();
	}

	@OnClick(R.id.tv_pairSuccess_yes)
	public void continueNext() {
		// Clears the first-calibration flag set in initData, since calibration is skipped on this
		// path.
		UIManager.INSTANCE.changeUI(ActivityUI.class);
		PSP.INSTANCE.setSPValue("is_first_calibration", false);
	}


	@OnClick(R.id.tv_pairSuccess_no)
	public void continueCalibration() {
        // A new repository is created on each tap. Navigation waits for onComplete, so the
        // calibration screen opens only after preparation succeeds.
        CalibrationRepository calibrationRepository = new CalibrationRepository(getAppContext());
        calibrationRepository.prepareManualCalibration(new BaseDataListener<Object>(){

            @Override
            public void onComplete() {
                super.onComplete();
                UIManager.INSTANCE.changeUI(PairSettingsManualCalibrationUI.class);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // On failure the screen stays here and shows the message, so the user can tap
                // again.
                DialogToast.show(msg);

            }
        });
	}

	@Override
	protected void onServerFail(PVServerCallback.RequestType type, int code) {
		setOfflinePairInfo(true);
	}

	/**
	 * Acts only when logged in: it stores "email&watchID" when offline, or an empty string to
	 * clear the record.
	 */
	private void setOfflinePairInfo(boolean isOffline) {
		if (getAppContext().isLogin()) {
			String userName = getAppContext().getAccount().getAccountInfo().getEmail();
			pvSPCall.setOfflinePairInfo(isOffline ? userName + "&" + pvSPCall.getWatchID() : "");
		}
	}
}
