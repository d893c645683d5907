/*
 * Shows which single function the watch crown performs and lets the user switch it, with a second
 * time zone city picker for the time zone function. initData loads the current setting through
 * CrownSettingRepository and keeps it in mCurrentSettingMode, the chosen city code in mCurrentIata
 * and the city list in the search dialog. Each tap on a function view sends a new setting and
 * redraws from the reply, and picking a city sends the time zone offset and code. Every request
 * shows a loading dialog that closes on success or error, and updateView redraws icons, label,
 * tips and the time zone row from the stored state.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.dialog.CityTimeZoneSearchDialog;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.mode.CityTimeZoneListMode;
import cn.selnorex.presenter.mode.CityTimeZoneMode;
import cn.selnorex.presenter.mode.CrownSettingMode;
import cn.selnorex.presenter.repositoty.CrownSettingRepository;
import cn.selnorex.presenter.util.CollectionUtils;

import java.util.TimeZone;

public class SettingCrownUI extends BaseUI
{
	@BindView(R.id.tv_crown_setting_timezone)
	TextView mTimeZoneTextView;

	@BindView(R.id.tv_crown_setting_date) TextView mDateTextView;

	@BindView(R.id.tv_crown_setting_step_goal)
	TextView mStepGoalTextView;

	@BindView(R.id.tv_crown_setting_stopwatch)
	TextView mStopwatchTextView;

	@BindView(R.id.tv_crown_setting_set_timezone)
	TextView mSetTimezoneTextView;

	@BindView(R.id.tv_crown_setting_label) TextView mFunctionLabel;

	@BindView(R.id.tv_crown_setting_tips) TextView mFunctionTips;

	/**
	 * Performs all reads and writes of the crown setting and the second time zone, reporting
	 * results through BaseDataListener callbacks.
	 */
	private CrownSettingRepository mPresenter;

	/**
	 * Null until the first load succeeds; the function taps are ignored while it is null.
	 */
	private CrownSettingMode mCurrentSettingMode;

	/**
	 * Code of the second time zone city, used to look up its display name in the search dialog.
	 */
	private String mCurrentIata;

	/**
	 * Held so later loads can skip asking for the list again.
	 */
	private CityTimeZoneListMode mCityListMode;

	/**
	 * Also acts as the lookup table from a city code to its CityTimeZoneMode, through
	 * setSelectedCity and getSelectedCity.
	 */
	private CityTimeZoneSearchDialog mSearchDialog;

	public SettingCrownUI(Context context)
	{
		super(context, R.layout.ui_setting_crown, R.string.s_crown_setting, 4, 8);
		mPresenter = new CrownSettingRepository(getAppContext());
		mSearchDialog = new CityTimeZoneSearchDialog();
	}

	@SuppressWarnings("NullableProblems")
	@Override public void goBack()
	{
		super.goBack();
		// Back always leads to the main settings screen.
		UIManager.INSTANCE.changeUI(SettingsUI.class);
	}

	@Override
	protected void initData()
	{
		super.initData();
		showLoadingDialog();
		// The flag is true only until a city list has been received, so reloads after that pass
		// false.
		mPresenter.getCurrentCrownSetting(mCityListMode == null, new BaseDataListener<CrownSettingMode>()
		{
			@Override public void onNext(CrownSettingMode crownSettingMode)
			{
				super.onNext(crownSettingMode);
				mCurrentSettingMode = crownSettingMode;
				// Replaced even when the reply has no code, unlike the save path in
				// selectTimeZoneFunction.
				mCurrentIata = crownSettingMode.getCityIata();
				// A reply without a list keeps the list cached from an earlier load.
				if (crownSettingMode.getCityTimeZoneListMode() != null) {
					mCityListMode = crownSettingMode.getCityTimeZoneListMode();
					mSearchDialog.setCityTimeZoneListMode(mCityListMode);
				}
				updateView();
				closeDialog();
			}

			@Override
			public void onError(String message) {
				super.onError(message);
				closeDialog();
				DialogToast.show(message);
			}
		});

		// Set when the data load starts, without waiting for the reply.
		mStopwatchTextView.setVisibility(getDisplayManager().isCrownUISupportStopWatch() ? View.VISIBLE : View.GONE);
	}

	@OnClick({R.id.tv_crown_setting_timezone, R.id.tv_crown_setting_date, R.id.tv_crown_setting_step_goal, R.id.tv_crown_setting_stopwatch})
	void selectTimeZoneFunction(View view)
	{
		if (mCurrentSettingMode == null) {
			return;
		}

		int settingId = getSettingId(view.getId());
		// Tapping the active function sends false, any other sends true: with the date function
		// (2) active, tapping date sends 2 and false, and tapping time zone sends 1 and true.
		final boolean isChecked = settingId != mCurrentSettingMode.getId();
		showLoadingDialog();
		mPresenter.setCrownSetting(settingId, isChecked, new BaseDataListener<CrownSettingMode>()
		{
			@Override public void onNext(CrownSettingMode crownSettingMode)
			{
				super.onNext(crownSettingMode);
				mCurrentSettingMode = crownSettingMode;
				// An empty code in the reply keeps the previously chosen city.
				if (!TextUtils.isEmpty(crownSettingMode.getCityIata())) {
					mCurrentIata = crownSettingMode.getCityIata();
				}
				updateView();
				closeDialog();
				DialogToast.show(R.string.s_saved);
			}

			@Override public void onError(String message)
			{
				super.onError(message);
				DialogToast.show(message);
				closeDialog();
			}
		});
	}

	private void updateView() {
		int timezoneResId = R.mipmap.settings_crown_timezone;
		int dateResId = R.mipmap.settings_crown_date;
		int stepGoalResId = R.mipmap.settings_crown_step;
		int stopwatchResId = R.mipmap.settings_crown_stopwatch;

		int labelResId = R.string.s_crown_setting;
		int tipsResId = R.string.s_crown_setting_function_default_tips;
		// Only the icon matching the current id gets its selected image; an id outside 1 to 4
		// leaves all icons plain and the default label and tips.
		if (mCurrentSettingMode != null) {
			int id = mCurrentSettingMode.getId();
			if (id == 1) {
				timezoneResId = R.mipmap.settings_crown_timezone_sel;
				labelResId = R.string.s_crown_setting_function_timezone;
				tipsResId = R.string.s_crown_setting_function_timezone_tips;
			} else if (id == 2) {
				dateResId = R.mipmap.settings_crown_date_sel;
				labelResId = R.string.s_crown_setting_date;
				tipsResId = R.string.s_crown_setting_function_date_tips;
			} else if (id == 3) {
				stepGoalResId = R.mipmap.settings_crown_step_sel;
				labelResId = R.string.s_crown_setting_step_goal;
				tipsResId = R.string.s_crown_setting_function_step_tips;
			} else if (id == 4) {
				stopwatchResId = R.mipmap.settings_crown_stopwatch_sel;
				labelResId = R.string.s_crown_setting_stop_watch;
				// The stopwatch tip text depends on isSupportStopWatch, a different check from the
				// isCrownUISupportStopWatch that controls the view's visibility.
				tipsResId = getDisplayManager().isSupportStopWatch()?R.string.s_crown_setting_function_stop_watch_tips: R.string.s_crown_setting_function_stop_watch_tips_x11;
			}
		}

		mTimeZoneTextView.setCompoundDrawablesWithIntrinsicBounds(0, timezoneResId, 0, 0);
		mDateTextView.setCompoundDrawablesWithIntrinsicBounds(0, dateResId, 0, 0);
		mStepGoalTextView.setCompoundDrawablesWithIntrinsicBounds(0, stepGoalResId, 0, 0);
		mStopwatchTextView.setCompoundDrawablesWithIntrinsicBounds(0, stopwatchResId, 0, 0);
		mFunctionLabel.setText(labelResId);
		mFunctionTips.setText(tipsResId);
		updateTimezoneView();
	}

	private void updateTimezoneView()
	{
		// The set time zone row only appears while the time zone function (1) is active.
		boolean isTimeZoneFunction = mCurrentSettingMode != null && mCurrentSettingMode.getId() == 1;
		if (isTimeZoneFunction) {
			mSetTimezoneTextView.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(mCurrentIata)) {
				// Selecting the code and reading it back turns it into a city; a code missing from
				// the list gives null and the "please set" text.
				mSearchDialog.setSelectedCity(mCurrentIata);
				CityTimeZoneMode cityTimeZoneMode = mSearchDialog.getSelectedCity();
				if (cityTimeZoneMode != null) {
					mSetTimezoneTextView.setText(cityTimeZoneMode.getDisplayName());
				} else {
					mSetTimezoneTextView.setText(R.string.s_please_set_timezone);
				}
			} else {
				mSetTimezoneTextView.setText(R.string.s_please_set_timezone);
			}
		} else {
			mSetTimezoneTextView.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.tv_crown_setting_set_timezone)
	public void onSecondTimezoneClicked()
	{
		// Nothing opens while the watch is not connected over Bluetooth.
		if (!AppUtil.checkBluetoothIsConnected(true)) {
			return;
		}

		if (CollectionUtils.isNullOrEmpty(mSearchDialog.getCityTimeZoneListMode())) {
			DialogToast.show(UIUtil.getString(R.string.s_crown_setting_no_city_time_zone_data));
			return;
		}

		// The listener is set before every show, so a confirm always runs setUpSecondTimeZone.
		mSearchDialog.setPositiveButtonClickListener(() -> setUpSecondTimeZone());
		mSearchDialog.show(UIManager.INSTANCE.getFragmentManager());
		// The current city is selected after show so the dialog opens on it.
		mSearchDialog.setSelectedCity(mCurrentIata);
	}

	private void setUpSecondTimeZone()
	{
		final CityTimeZoneMode cityTimeZoneMode = mSearchDialog.getSelectedCity();
		// The city's time zone id is resolved with java.util.TimeZone.
		TimeZone timeZone = TimeZone.getTimeZone(cityTimeZoneMode.timezone);
		// getOffset uses the current instant, so daylight saving is included; the milliseconds are
		// turned into hours, e.g. 19800000 ms gives 5.5 for a zone five and a half hours ahead of
		// UTC.
		float timeZoneRawOffset = timeZone.getOffset(System.currentTimeMillis()) / (60 * 60 * 1000f);
		showLoadingDialog();
		mPresenter.setSecondTimeZone(timeZoneRawOffset, cityTimeZoneMode.getIata(), new BaseDataListener<Object>()
		{
			@Override public void onComplete()
			{
				super.onComplete();
				// The stored city only changes after the write completes; on error the old one
				// stays.
				mCurrentIata = cityTimeZoneMode.getIata();
				updateTimezoneView();
				closeDialog();
				DialogToast.show(R.string.s_saved);
			}

			@Override public void onError(String message)
			{
				super.onError(message);
				closeDialog();
				DialogToast.show(message);
			}
		});
	}

	/**
	 * Maps a tapped view to a crown function id; any view that is not time zone, date or step goal
	 * maps to 4.
	 */
	private int getSettingId(int viewId)
	{
		if (viewId == R.id.tv_crown_setting_timezone) {
			return 1;
		} else if (viewId == R.id.tv_crown_setting_date) {
			return 2;
		} else if (viewId == R.id.tv_crown_setting_step_goal) {
			return 3;
		} else {
			return 4;
		}
	}
}
