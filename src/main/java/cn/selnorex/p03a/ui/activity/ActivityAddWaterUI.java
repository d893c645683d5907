/*
 * Records one water intake. The date, time and amount are each picked in a dialog whose confirm
 * action updates the matching field and text view. addWater merges date and time into one
 * timestamp, rejects times in the future, saves through the WaterRepository, then returns to the
 * detail screen for type 6 and starts a water sync.
 */
package cn.selnorex.p03a.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.TitleManager;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.dialog.DateChoiceDialog;
import cn.selnorex.p03a.ui.dialog.DialogSetTime;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.ui.dialog.NewSingleChoiceDialog;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.repositoty.WaterRepository;
import cn.selnorex.presenter.repositoty.helper.WaterPresenterHelper;
import cn.selnorex.presenter.util.TimeFormatter;
import cn.selnorex.presenter.util.WaterUtil;
import cn.selnorex.util.calendar.CalendarUtilHelper;

public class ActivityAddWaterUI extends BaseUI {
      @BindView(R.id.tv_activityAddWater_date)
      TextView tv_date;
      @BindView(R.id.tv_activityAddWater_time)
      TextView tv_time;
      @BindView(R.id.tv_activityAddWater_water)
      TextView tv_water;

      /**
       * Date and time of day are kept apart and merged only in addWater; initData starts both at
       * the current time.
       */
      private long mDateTimeStamp;
      private long mTimeStamp;

      /**
       * Amount in the value scale used by WaterPresenterHelper, set by index; it starts at index
       * 0.
       */
      private int mCurrentWater;

      /**
       * Labels in the user's water unit, index-aligned with getWaterValueByIndex, so a dialog
       * index maps straight to an amount.
       */
      private String[] mWaterTextList;

      private WaterRepository mPresenter;


      public ActivityAddWaterUI(Context context) {
      super(context, R.layout.ui_activity_add_water, R.string.s_add_water,
        4, 1);

      mPresenter = new WaterRepository(getAppContext());
      }

      @Override
      public void goBack() {
      // A fresh bundle carrying type 6 makes the detail screen reopen on the water view, where its
      // add button is shown.
      Bundle bundle = new Bundle();
      bundle.putInt("BUNDLE_KEY_SPORT_TYPE", 6);
      UIManager.INSTANCE.changeUI(ActivityActiveDetailUI.class, bundle);
      }

      @Override
      protected void initData() {
      TitleManager.INSTANCE.setTitleTextAndIcon(null, R.mipmap.water_grey);
        mDateTimeStamp = System.currentTimeMillis();
        mTimeStamp = System.currentTimeMillis();


        // Labels are built once per initData, so they keep the water unit that was set when the
        // screen opened.
        mWaterTextList = WaterPresenterHelper.getWaterItemTextList(context, pvSPCall.getWaterUnit());

        mCurrentWater = WaterPresenterHelper.getWaterValueByIndex(0);

        updateView();
      }

      @OnClick(R.id.lyt_add_water_date)
      public void setDate() {
      final DateChoiceDialog dateChoiceDialog = new DateChoiceDialog();
      dateChoiceDialog.setDate(mDateTimeStamp);
      dateChoiceDialog.setPositiveButtonClickListener(() -> {
        mDateTimeStamp = dateChoiceDialog.getTimeStamp();
        updateDateTextView();
      });
      dateChoiceDialog.show(UIManager.INSTANCE.getFragmentManager());
      }

      @OnClick(R.id.lyt_add_water_time)
      public void setTime() {
      final DialogSetTime dialogSetTime = new DialogSetTime();
      dialogSetTime.setTime(mTimeStamp);
      dialogSetTime.setPositiveButtonClickListener(() -> {
        mTimeStamp = dialogSetTime.getTimeStamp();
        updateTimeTextView();
      });
      dialogSetTime.show(UIManager.INSTANCE.getFragmentManager());
      }

      @OnClick(R.id.lyt_add_water_value)
      public void setWater() {
      final NewSingleChoiceDialog options = new NewSingleChoiceDialog.Builder()
        .setItems(mWaterTextList)
        .setTitle(context.getString(R.string.s_water))
        .setSelectedIndex(0)
        .build();
      options.setPositiveButtonClickListener(() -> {
        mCurrentWater = WaterPresenterHelper.getWaterValueByIndex(options.getSelectIndex());
        updateWaterTextView();
      });
      options.show(UIManager.INSTANCE.getFragmentManager());
      }

      @OnClick(R.id.card_activityAddWater_water_add)
      public void addWater() {
    String text = tv_time.getText().toString();
    // The time text serves only as a presence check; the time value itself comes from mTimeStamp.
    if (TextUtils.isEmpty(text)) {
      DialogToast.show(R.string.s_please_set_drink_time);
      return;
    }
    long timeStamp = CalendarUtilHelper.getTimeStampFromDateAndTime(mDateTimeStamp, mTimeStamp);
    long currentTimeMillis = System.currentTimeMillis();
    // For example, today's date with a time one hour ahead merges to a timestamp later than now
    // and is refused before anything is saved.
    if (timeStamp > currentTimeMillis) {
      DialogToast.show(R.string.s_time_must_be_in_past_hours);
      return;
    }
    mPresenter.addWater(timeStamp, mCurrentWater, new BaseDataListener<Object>() {
      @Override
      public void onStart() {
        super.onStart();
        showLoadingDialog();
      }

      @Override
      public void onComplete() {
        super.onComplete();
        closeDialog();
        DialogToast.show(R.string.s_saved);
        goBack();
        mPresenter.syncWater();
      }

      @Override
      public void onError(String msg) {
        super.onError(msg);
        closeDialog();
        DialogToast.show(msg);
      }
    });

      }

      private void updateDateTextView() {
      String dateString = TimeFormatter.formatString(getContext().getString(R.string.s_time_format_yyyy_mm_dd), mDateTimeStamp);
      tv_date.setText(dateString);
      }

      private void updateTimeTextView() {
      String timeString = TimeFormatter.formatString(getContext().getString(R.string.s_time_format_hh_mm_a), mTimeStamp);
      tv_time.setText(timeString);
      }

      private void updateWaterTextView() {
        int waterUnit = pvSPCall.getWaterUnit();
        // The amount is formatted in the current unit, then joined to the unit's text with a
        // space.
        String text = UIUtil.getString(WaterUtil.getValueText(mCurrentWater, waterUnit), WaterUtil.getUnitTextResId(waterUnit), " ");
      tv_water.setText(text);
      }

      private void updateView(){
      updateDateTextView();
      updateTimeTextView();
      updateWaterTextView();
      }


}
