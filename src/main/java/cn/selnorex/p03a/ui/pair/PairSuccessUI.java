/*
 * Shows the pairing-success screen for the default watch flow. When data loads, it reports the
 * pairing to the server if the network is connected and refreshes the weather; otherwise it stores
 * offline pairing info, and a failed server call does the same. Continue and back both move
 * forward: to the activity screen for one device type and to hand calibration for every other
 * type.
 */
package cn.selnorex.p03a.ui.pair;

import android.content.Context;
import android.text.TextUtils;

import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.activity.ActivityUI;
import cn.selnorex.p03a.ui.pairsettings.PairSettingsHandCalibrationUI;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.presenter.interfaces.PVServerCallback;

public class PairSuccessUI extends BaseUI {

	public PairSuccessUI(Context context) {
		super(context, R.layout.ui_pair_success);
		initCallBack(2);

	}

	@Override
	protected void initData() {
		// Clears any stored offline pairing record first, so a successful online pairing leaves it
		// empty; onServerFail rewrites it if the request later fails.
		setOfflinePairInfo(false);
		if (AppUtil.checkNetWorkIsConnected(false)) {
			pvServerCall.pair(pvServerCallback);
			getAppContext().getWeatherService().syncWeather();
		} else {
			setOfflinePairInfo(true);
		}
	}

	@Override
	public void goBack() {
		continueNext();
	}

	@OnClick(R.id.tv_pairSuccess_continue)
	public void continueNext() {
		//如果是L42A+_3PLUS类型手表,点击continueNext跳过手表校准
		if(TextUtils.equals(pvSPCall.getDeviceType(), "L42A+_3PLUS")){
			UIManager.INSTANCE.changeUI(ActivityUI.class);
		}else{//连接成功后去进行手表校准
			UIManager.INSTANCE.changeUI(PairSettingsHandCalibrationUI.class);
		}
	}

	@Override
	protected void onServerFail(PVServerCallback.RequestType type, int code) {
		setOfflinePairInfo(true);
	}

	/**
	 * Acts only when logged in. When offline it stores "email&watchID"; otherwise it stores an
	 * empty string, which clears the record.
	 */
	private void setOfflinePairInfo(boolean isOffline) {
		if (getAppContext().isLogin()) {
			String userName = getAppContext().getAccount().getAccountInfo().getEmail();
			pvSPCall.setOfflinePairInfo(isOffline ? userName + "&" + pvSPCall.getWatchID() : "");
		}
	}
}
