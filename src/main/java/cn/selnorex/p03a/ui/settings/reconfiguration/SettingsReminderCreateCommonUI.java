/*
 * Screen for creating a new reminder or, when the bundle carries one, editing or deleting an
 * existing one. initData decides the mode and prepares mReminderModel, then initView picks one of
 * two layouts, either date and repeat rows or seven weekday buttons, and draws every field.
 * Dialogs, weekday clicks and title edits change mReminderModel in place and redraw only the
 * affected view. The bottom card deletes in modify mode and creates after validation otherwise,
 * while goSave sends the edited and original models to the presenter's update.
 */
package cn.selnorex.p03a.ui.settings.reconfiguration;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.selnorex.architecture.view.BaseUI;
import cn.selnorex.bluetoothannotation.exception.BluetoothProtocolException;
import cn.selnorex.commonsetting.data.ReminderItemModel;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.TitleManager;
import cn.selnorex.p03a.model.ListViewItem;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.mvp.base.MvpUI;
import cn.selnorex.p03a.mvp.reminder.presenter.NewSettingReminderCreatePresenter;
import cn.selnorex.p03a.mvp.reminder.presenter.SettingReminderPresenterHelper;
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.ui.dialog.DateChoiceDialog;
import cn.selnorex.p03a.ui.dialog.DialogSetTime;
import cn.selnorex.p03a.ui.dialog.DialogSingleChoice;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.ui.filter.InputFilterByteMaxLength;
import cn.selnorex.p03a.ui.filter.InputFilterEmojiExclude;
import cn.selnorex.p03a.ui.touch.OnFastClickListener;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.util.TimeFormatter;
import cn.selnorex.util.calendar.CalendarUtilHelper;

import java.util.ArrayList;

public class SettingsReminderCreateCommonUI extends MvpUI<NewSettingReminderCreatePresenter> implements BaseUI {
    @BindView(R.id.et_settingsCreateReminder_title)  EditText             mEtTitle;
    @BindView(R.id.tv_settingsCreateReminder_time)   TextView             mTvTime;
    @BindView(R.id.tv_settingsCreateReminder_repeat) TextView             mTvRepeat;
    @BindView(R.id.tv_settingsCreateReminder_date)   TextView             mTvDate;
    @BindView(R.id.tv_settingsCreateReminder_m)      CustomTextView       mTvM;
    @BindView(R.id.tv_settingsCreateReminder_tu)     CustomTextView       mTvTu;
    @BindView(R.id.tv_settingsCreateReminder_w)      CustomTextView       mTvW;
    @BindView(R.id.tv_settingsCreateReminder_th)     CustomTextView       mTvTh;
    @BindView(R.id.tv_settingsCreateReminder_f)      CustomTextView       mTvF;
    @BindView(R.id.tv_settingsCreateReminder_sa)     CustomTextView       mTvSa;
    @BindView(R.id.tv_settingsCreateReminder_su)     CustomTextView       mTvSu;
    @BindView(R.id.card_settingsCreateReminder_create)
    CardView              mCardCreate;
    @BindView(R.id.tv_settingsCreateReminder_create) TextView             mTvCreate;
    @BindView(R.id.tv_settingsCreateReminder_repeat_line)
    CustomTextView        mTvRepeatLine;
    @BindView(R.id.tv_settingsCreateReminder_date_line)
    CustomTextView        mTvDateLine;
    @BindView(R.id.tv_settingsCreateReminder_repeat_add)
    CustomTextView        mTvRepeatAdd;
    @BindView(R.id.tv_settingsCreateReminder_date_add)
    CustomTextView        mTvDateAdd;
    private ReminderItemModel mReminderModel;
    private ReminderItemModel mOldReminderModel;
    /**
     * Read from the bundle and passed to delete and update. Bundle.getInt gives 0 when the key is
     * absent.
     */
    private int               mEditIndex;
    /**
     * True only when the bundle supplied an existing reminder.
     */
    private boolean           mIsModify = false;

    public SettingsReminderCreateCommonUI(Context context) {
        super(context, R.layout.ui_settings_create_reminder, R.string.s_create_reminder, 4, 8);
    }

    @Override
    protected void initData() {
        // The bundle must already be set here, since it is read without a null check.
        mEditIndex = bundle.getInt("BUNDLE_KEY_REMINDER_INDEX");
        mReminderModel = (ReminderItemModel) bundle.getSerializable("BUNDLE_KEY_REMINDER_ITEM");
        mIsModify = mReminderModel != null;
        if (mIsModify) {
            // The clone is kept apart from the edited model and passed as the old value in goSave.
            // In create mode it stays null.
            mOldReminderModel = (ReminderItemModel) mReminderModel.clone();
        } else {
            // A new reminder starts with an empty title, the current time as its date and time,
            // type 7, shock 4, and enabled.
            mReminderModel = new ReminderItemModel();
            mReminderModel.setTitle("");
            mReminderModel.setTime(System.currentTimeMillis());
            mReminderModel.setType(7);
            mReminderModel.setShock(4);
            mReminderModel.setEnable(true);
        }
        Log.d(TAG, "initData: mReminderModel = " + mReminderModel + ", index = " + mEditIndex);
        initView();
    }

    private void initView() {
        boolean isP03A26 = getAppContext().getUIDisplayManager().isNewReminder();
        // When isNewReminder() is true, the date and repeat rows are shown and the weekday buttons
        // are hidden. Otherwise the reverse. checkIsOk relies on the same flag.
        UIUtil.setVisibility(isP03A26 ? View.VISIBLE : View.GONE, mTvDate,mTvDateAdd,mTvDateLine,mTvRepeat,mTvRepeatAdd,mTvRepeatLine);
        UIUtil.setVisibility(!isP03A26 ? View.VISIBLE : View.GONE, mTvM, mTvTu, mTvW, mTvTh, mTvF, mTvSa, mTvSu);
        // In modify mode the title bar shows the reminder's own title and the card becomes a
        // delete button. In create mode it keeps the create label.
        if (mIsModify) {
            TitleManager.INSTANCE.updateView(68,
                    R.string.s_create_reminder
            );
            TitleManager.INSTANCE.setTitleTextAndIcon(mReminderModel.getTitle(), 0);
            mTvCreate.setText(R.string.s_delete_reminder);
        } else {
            TitleManager.INSTANCE.updateView(4,
                    R.string.s_create_reminder
            );
            mTvCreate.setText(R.string.s_create_reminder);
        }
        // The filters are installed before setText, so the initial title passes through them too.
        mEtTitle.setFilters(new InputFilter[]{
                new InputFilterByteMaxLength(48),
                new InputFilterEmojiExclude()
        });
        mEtTitle.setText(mReminderModel.getTitle());
        // Deleting skips validation. Creating requires checkIsOk, otherwise a toast asks the user
        // to complete the content.
        mCardCreate.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (mIsModify) {
                    getPresenter().deleteReminder(mEditIndex, mReminderModel);
                } else if (checkIsOk()) {
                    getPresenter().createReminder(mReminderModel);
                } else {
                    DialogToast.show(R.string.s_please_complete_the_content);
                }
            }
        });
        // updateButtonBackground runs last. It calls checkIsOk, which also copies a non-empty
        // title into the model.
        updateDate();
        updateTime();
        updateRepeat();
        updateWeek();
        updateButtonBackground();
    }


    /**
     * Formats the model's timestamp with the pattern from regex_reminder_navigation_day_format.
     */
    private void updateDate() {
        String dateFormat = TimeFormatter.formatString(context.getString(R.string.regex_reminder_navigation_day_format),
                mReminderModel.getTime());
        mTvDate.setText(dateFormat);
    }

    /**
     * Re-reads the 12-hour setting on each call, so the display follows the current preference.
     */
    private void updateTime() {
        boolean is12H = getAppContext().getUIDisplayManager().isTimeFormatFor12();
        String timeFormat = TimeFormatter.formatStringBy12HOr24H(is12H, mReminderModel.getTime());
        mTvTime.setText(timeFormat);
    }

    /**
     * The label resource is looked up from the model's repeat type and value pair.
     */
    private void updateRepeat() {
        int strResId = SettingReminderPresenterHelper.getRepeatResId(mReminderModel.getRepeatType(), mReminderModel.getRepeatValue());
        mTvRepeat.setText(strResId);
    }

    /**
     * Each button is checked against its own single-bit value, from 1 for mTvM doubling up to 64
     * for mTvSu. It shows the on image when that bit is set in the cycle and the off image
     * otherwise.
     */
    private void updateWeek() {
        mTvM.setBackgroundResource(AppUtil.checkFlag(mReminderModel.getCycle(), 1) ?
                R.mipmap.button_days_on :
                R.mipmap.button_days_off
        );
        mTvTu.setBackgroundResource(AppUtil.checkFlag(mReminderModel.getCycle(), 2) ?
                R.mipmap.button_days_on :
                R.mipmap.button_days_off
        );
        mTvW.setBackgroundResource(AppUtil.checkFlag(mReminderModel.getCycle(), 4) ?
                R.mipmap.button_days_on :
                R.mipmap.button_days_off
        );
        mTvTh.setBackgroundResource(AppUtil.checkFlag(mReminderModel.getCycle(), 8) ?
                R.mipmap.button_days_on :
                R.mipmap.button_days_off
        );
        mTvF.setBackgroundResource(AppUtil.checkFlag(mReminderModel.getCycle(), 16) ?
                R.mipmap.button_days_on :
                R.mipmap.button_days_off
        );
        mTvSa.setBackgroundResource(AppUtil.checkFlag(mReminderModel.getCycle(), 32) ?
                R.mipmap.button_days_on :
                R.mipmap.button_days_off
        );
        mTvSu.setBackgroundResource(AppUtil.checkFlag(mReminderModel.getCycle(), 64) ?
                R.mipmap.button_days_on :
                R.mipmap.button_days_off
        );
    }

    /**
     * Has a side effect: a non-empty title is written into the model, while an empty one returns
     * false and leaves the model's title as it was. In the new-reminder layout a title is enough.
     * Otherwise at least one weekday is needed, so a title of "Run" with cycle 0 fails and with
     * cycle 1 passes.
     */
    private boolean checkIsOk() {
        String title = mEtTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            return false;
        } else {
            mReminderModel.setTitle(title);
        }
        return getAppContext().getUIDisplayManager().isNewReminder() ||
                mReminderModel.getCycle() > 0;
    }

    /**
     * Runs on every title edit and after each weekday toggle, so the card's look tracks whether
     * the form is valid.
     */
    @OnTextChanged(R.id.et_settingsCreateReminder_title)
    void updateButtonBackground() {
        UIUtil.updateCardViewButton(context, mCardCreate, mTvCreate, checkIsOk());
    }

    @OnTextChanged(value = R.id.et_settingsCreateReminder_title, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTitleChanged(Editable newString) {
        String str = newString.toString();
        if (str.startsWith(" ")) {
            mEtTitle.setText(str.trim());
        }
    }

    @Override
    public void goBack() {
        // Makes sure changeUI receives a bundle even if the page was opened without one. The
        // keyboard is closed first.
        if (bundle == null) {
            bundle = new Bundle();
        }
        UIUtil.closeInputMethod(mEtTitle);
        UIManager.INSTANCE.changeUI(SettingsRemindersCommonUI.class, bundle);
    }


    /**
     * Validation runs before the update, and that also copies the title into the model. On failure
     * nothing is sent and a toast is shown.
     */
    @Override
    public void goSave() {
        if (checkIsOk()) {
            getPresenter().updateReminder(mEditIndex, mReminderModel, mOldReminderModel);
        } else {
            DialogToast.show(R.string.s_please_complete_the_content);
        }
    }

    @OnClick({R.id.tv_settingsCreateReminder_date_add, R.id.tv_settingsCreateReminder_date})
    void setDate() {
        DateChoiceDialog dateDialog = new DateChoiceDialog();
        dateDialog.setIsExceed(true);
        dateDialog.setDate(mReminderModel.getTime());
        // The dialog's date is merged with the model's existing time of day, so picking a date
        // keeps the chosen hour and minute. Only the date text is redrawn.
        dateDialog.setPositiveButtonClickListener(() -> {
            long timeStamp = CalendarUtilHelper.getTimeStampFromDateAndTime(dateDialog.getTimeStamp(), mReminderModel.getTime());
            mReminderModel.setTime(timeStamp);
            updateDate();
        });
        dateDialog.show(UIManager.INSTANCE.getFragmentManager());
    }

    @OnClick({R.id.tv_settingsCreateReminder_time, R.id.tv_settingsCreateReminder_time_add})
    void setTime() {
        DialogSetTime timeDialog = new DialogSetTime();
        timeDialog.setTime(mReminderModel.getTime());
        // The argument order is the reverse of setDate: the date comes from the model and the time
        // of day from the dialog.
        timeDialog.setPositiveButtonClickListener(() -> {
            long time = timeDialog.getTimeStamp();
            time = CalendarUtilHelper.getTimeStampFromDateAndTime(mReminderModel.getTime(), time);
            mReminderModel.setTime(time);
            updateTime();
        });
        timeDialog.show(UIManager.INSTANCE.getFragmentManager());
    }

    @OnClick({R.id.tv_settingsCreateReminder_repeat, R.id.tv_settingsCreateReminder_repeat_add})
    void setRepeat() {
        ArrayList<ListViewItem> values = SettingReminderPresenterHelper.getInitRepeatList();
        // The dialog opens at the entry matching the current repeat type and value. The helper
        // writes the chosen position back into the model.
        int position = SettingReminderPresenterHelper.getPosition(mReminderModel.getRepeatType(), mReminderModel.getRepeatValue());
        DialogSingleChoice.newInstance(values).setTitle(R.string.s_repeat).setStartPosition(position).setOkListener(params -> {
            int selectPosition = (Integer) params[0];
            SettingReminderPresenterHelper.setRepeat(mReminderModel, selectPosition);
            updateRepeat();
        }).show(UIManager.INSTANCE.getFragmentManager(), "");
    }

    @OnClick({
            R.id.tv_settingsCreateReminder_m,
            R.id.tv_settingsCreateReminder_tu,
            R.id.tv_settingsCreateReminder_w,
            R.id.tv_settingsCreateReminder_th,
            R.id.tv_settingsCreateReminder_f,
            R.id.tv_settingsCreateReminder_sa,
            R.id.tv_settingsCreateReminder_su})
    void onWeekItemClick(View v) {
        UIUtil.closeInputMethod(mEtTitle);
        int flag = SettingReminderPresenterHelper.getCycleFlag(v.getId());
        mReminderModel.setCycle(AppUtil.reverseFlag(mReminderModel.getCycle(), flag));
        updateWeek();
        updateButtonBackground();
    }

    @Override
    public void handleError(Throwable throwable) {
        if (throwable instanceof BluetoothProtocolException) {
            if (((BluetoothProtocolException) throwable).getErrorCode() == 51) {
                DialogToast.show(R.string.s_get_reminder_repeated);
                return;
            }
        }
        super.handleError(throwable);
    }

}
