/*
 * Lets the user create a new reminder or edit or delete a stored one, then sends the result over
 * Bluetooth. initData reads a reminder id from the bundle; id 0 means create, any other id loads
 * the stored reminder into two objects. The date, time and repeat dialogs and the seven weekday
 * buttons write into newReminderDB, and updateButtonBackground re-checks after title, time and
 * weekday changes whether it is complete. The card sends delete (edit mode) or add (create mode),
 * goSave sends a change from the old copy to the new one, and the Bluetooth callbacks close the
 * loading dialog and return to the reminders list on success.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.db.mode.ReminderDB;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.interfaces.OnClickListener;
import cn.selnorex.p03a.manager.TitleManager;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.model.ListViewItem;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.dialog.DateChoiceDialog;
import cn.selnorex.p03a.ui.dialog.DialogSetTime;
import cn.selnorex.p03a.ui.dialog.DialogSingleChoice;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.FormatUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.store.db.DataBaseStore;
import cn.selnorex.presenter.util.ModeConvertUtil;
import cn.selnorex.presenter.util.TimeFormatter;
import cn.selnorex.util.calendar.CalendarUtilHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class SettingsCreateReminderP01UI extends BaseUI {
    @BindView(R.id.card_settingsCreateReminder_create)
    CardView    card_create;
    @BindView(R.id.tv_settingsCreateReminder_create)
    TextView    tv_create;
    @BindView(R.id.tv_settingsCreateReminder_m)
    TextView    tv_m;
    @BindView(R.id.tv_settingsCreateReminder_tu)
    TextView    tv_tu;
    @BindView(R.id.tv_settingsCreateReminder_w)
    TextView    tv_w;
    @BindView(R.id.tv_settingsCreateReminder_th)
    TextView    tv_th;
    @BindView(R.id.tv_settingsCreateReminder_f)
    TextView    tv_f;
    @BindView(R.id.tv_settingsCreateReminder_sa)
    TextView    tv_sa;
    @BindView(R.id.tv_settingsCreateReminder_su)
    TextView    tv_su;
    @BindView(R.id.tv_settingsCreateReminder_time)
    TextView    tv_time;
    @BindView(R.id.tv_settingsCreateReminder_date)
    TextView    tv_date;
    @BindView(R.id.tv_settingsCreateReminder_repeat)
    TextView    tv_repeat;
    @BindView(R.id.et_settingsCreateReminder_title)
    EditText    et_title;

    /**
     * Working copy that every handler writes into; it is what add and change send as the new
     * reminder.
     */
    private ReminderDB              newReminderDB;
    /**
     * The reminder as stored, loaded only in edit mode and null when creating; delete and change
     * send it as the existing reminder.
     */
    private ReminderDB              oldReminderDB;
    /**
     * Read from the bundle in initData; isEditAction treats 0 as create and any other value as
     * edit.
     */
    private long                    reminderId;
    /**
     * Last title accepted by afterTitleChanged, restored when new input goes over the 48-byte
     * limit.
     */
    private String                  lastTitle;
    /**
     * Built on the first setRepeat call and reused on later openings instead of being rebuilt.
     */
    private ArrayList<ListViewItem> repeatList;

    public SettingsCreateReminderP01UI(Context ctx) {
        super(ctx, R.layout.ui_settings_create_reminder, R.string.s_create_reminder, 4, 8);
        initCallBack(1);
    }

    @Override
    public void goBack() {
        // Hides the keyboard first so it does not stay open over the reminders list screen.
        UIUtil.closeInputMethod(et_title);
        UIManager.INSTANCE.changeUI(SettingsRemindersP01UI.class);
    }

    @Override
    protected void initData() {
        // Both copies are cleared first so a reopened screen never keeps objects from its previous
        // visit.
        newReminderDB = null;
        oldReminderDB = null;
        // Without a bundle there is no id to decide between create and edit, so the screen leaves.
        if (bundle == null) {
            goBack();
            return;
        }

        try {
            DataBaseStore dataBaseStore = getAppContext().getDataBaseStore();
            // Bundle.getLong returns 0 for a missing key, so a bundle without this key opens the
            // screen in create mode.
            reminderId = bundle.getLong("BUNDLE_KEY_REMINDER_ID");
            oldReminderDB = null;
            if (isEditAction(reminderId)) {
                // The same reminder is read twice: newReminderDB is edited by the handlers, while
                // oldReminderDB is what delete and change send as the stored reminder.
                oldReminderDB = dataBaseStore.getReminder(reminderId);
                newReminderDB = dataBaseStore.getReminder(reminderId);
                // Both copies get the same type and isCheck values, so those fields match when old
                // and new are converted for the change command.
                oldReminderDB.setIsCheck(true);
                oldReminderDB.setType(7);
            } else {
                newReminderDB = new ReminderDB();
            }
            newReminderDB.setType(7);
            newReminderDB.setIsCheck(true);
            // In edit mode the card's label becomes delete, matching the delete branch in
            // createReminder.
            tv_create.setText(isEditAction(reminderId) ? R.string.s_delete_reminder : R.string.s_create_reminder);

            // In create mode the labels show placeholder text; setTime and checkIsOk later compare
            // tv_time with this placeholder to tell whether a time was chosen.
            String strDate = oldReminderDB == null ? UIUtil.getString(R.string.s_date) :
                    FormatUtil.getDateFormat(oldReminderDB.getYear(), oldReminderDB.getMonth(), oldReminderDB.getDay());
            String strTime = oldReminderDB == null ? UIUtil.getString(R.string.s_time) : FormatUtil
                    .getTimeFormat(oldReminderDB.getHour(), oldReminderDB.getMin(), true);
            // repeat type: 1 day, 2 week, 3 month, 4 year
            int repeatRes = R.string.s_repeat;
            // Only these five type/value pairs get a named label, matching the five choices in
            // setRepeat. For example type 2 with value 2 shows every 2 weeks, and any other pair
            // keeps the generic repeat label.
            if (isEditAction(reminderId)) {
                if (oldReminderDB.getRepeatType() == 1 && oldReminderDB.getRepeatValue() == 1) {
                    repeatRes = R.string.s_everyday;
                } else if (oldReminderDB.getRepeatType() == 2 && oldReminderDB.getRepeatValue() == 1) {
                    repeatRes = R.string.s_every_week;
                } else if (oldReminderDB.getRepeatType() == 2 && oldReminderDB.getRepeatValue() == 2) {
                    repeatRes = R.string.s_every_2_weeks;
                } else if (oldReminderDB.getRepeatType() == 3 && oldReminderDB.getRepeatValue() == 1) {
                    repeatRes = R.string.s_every_month;
                } else if (oldReminderDB.getRepeatType() == 4 && oldReminderDB.getRepeatValue() == 1) {
                    repeatRes = R.string.s_every_year;

                }
            }

            // Placeholders are drawn in the dimmed colour; real values loaded for editing use the
            // normal text colour.
            int strColor = oldReminderDB == null ? R.color.colorText50 : R.color.colorText;
            tv_date.setText(strDate);
            tv_time.setText(strTime);
            tv_repeat.setText(repeatRes);
            tv_date.setTextColor(UIUtil.getColor(strColor));
            tv_time.setTextColor(UIUtil.getColor(strColor));
            tv_repeat.setTextColor(UIUtil.getColor(strColor));

            int iconFlag = isEditAction(reminderId) ? 64 : 0;
            TitleManager.INSTANCE.updateView(iconFlag | 4, R.string.s_create_reminder);
            // When the stored reminder has content, it fills the title field and is also shown in
            // the title bar.
            if (oldReminderDB == null || TextUtils.isEmpty(oldReminderDB.getContent())) {
                et_title.setText("");
            } else {
                et_title.setText(oldReminderDB.getContent());
                TitleManager.INSTANCE.setTitleTextAndIcon(oldReminderDB.getContent(), 0);
            }

            // Shows the loaded weekday bits on the buttons, then greys or enables the card
            // according to checkIsOk.
            initWeek();
            updateButtonBackground();
        } catch (PresenterException e) {
            e.printStackTrace();
            goBack();
        }
    }

    @OnTextChanged(value = R.id.et_settingsCreateReminder_title, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTitleChanged(Editable editable) {
        // Calling setText here fires this callback again with the new text, so each early return
        // leaves the check to that second call.
        String title = editable.toString();
        // A leading space makes the whole text trimmed at both ends, e.g. " abc " becomes "abc",
        // so a title can never start with a space.
        if (title.startsWith(" ")) {
            et_title.setText(title.trim());
            return;
        }

        // The limit counts bytes in the platform charset (UTF-8 on Android), not characters: 48
        // ASCII letters pass, but 17 three-byte characters (51 bytes) are rejected and the
        // previous title comes back.
        if (title.getBytes().length > 48) {
            DialogToast.show(R.string.s_title_must_be_within_48_characters);
            et_title.setText(lastTitle);
            et_title.setSelection(lastTitle.length());
            return;
        }

        // Only accepted text is remembered and re-checked for completeness.
        lastTitle = title;
        updateButtonBackground();
    }

    @OnClick(R.id.tv_settingsCreateReminder_date)
    public void setDate() {
        // Month is stored 1-based but Calendar is 0-based, hence the minus one here and the plus
        // one in the listener; stored month 3 becomes Calendar month 2 (March). A zero field means
        // not yet chosen and falls back to today's value.
        long timeStamp = CalendarUtilHelper.getTimeStamp(newReminderDB.getYear() == 0 ?
                        Calendar.getInstance().get(Calendar.YEAR) : newReminderDB.getYear(),
                newReminderDB.getMonth() == 0 ? Calendar.getInstance().get(Calendar.MONTH) :
                        newReminderDB.getMonth() - 1,
                newReminderDB.getDay() == 0 ? Calendar.getInstance().get(Calendar.DAY_OF_MONTH) :
                        newReminderDB.getDay());

        DateChoiceDialog dialog = new DateChoiceDialog();
        dialog.setDate(timeStamp);
        // Writes the picked date into newReminderDB; the card is not refreshed because checkIsOk
        // does not look at the date.
        dialog.setPositiveButtonClickListener(() -> {
            long timeStamp1 = dialog.getTimeStamp();
            newReminderDB.setYear(CalendarUtilHelper.getYear(timeStamp1));
            newReminderDB.setMonth(CalendarUtilHelper.getMonth(timeStamp1) + 1);
            newReminderDB.setDay(CalendarUtilHelper.getDay(timeStamp1));
            String strTimestamp1 = TimeFormatter.formatString(context.getString(R.string.s_time_format_yyyy_mm_dd), timeStamp1);
            tv_date.setText(strTimestamp1);
            tv_date.setTextColor(UIUtil.getColor(R.color.colorText));
        });
        dialog.show(UIManager.INSTANCE.getFragmentManager());
    }

    @OnClick({R.id.tv_settingsCreateReminder_time_add, R.id.tv_settingsCreateReminder_time})
    public void setTime() {
        // A time has been chosen when the label no longer shows the placeholder text.
        boolean timeSet = !tv_time.getText().toString().equals(UIUtil.getString(R.string.s_time));
        // The date part falls back to today as in setDate; hour and minute come from the reminder
        // only once a time has been chosen, otherwise from the current clock.
        long timeStamp2 = CalendarUtilHelper.getTimeStamp(newReminderDB.getYear() == 0 ? Calendar.getInstance().get(Calendar.YEAR) : newReminderDB.getYear(),
                newReminderDB.getMonth() == 0 ? Calendar.getInstance().get(Calendar.MONTH) : newReminderDB.getMonth() - 1,
                newReminderDB.getDay() == 0 ? Calendar.getInstance().get(Calendar.DAY_OF_MONTH) : newReminderDB.getDay(),
                timeSet ? newReminderDB.getHour() : Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                timeSet ? newReminderDB.getMin() : Calendar.getInstance().get(Calendar.MINUTE), 0);

        DialogSetTime time = new DialogSetTime();
        time.setTime(timeStamp2);
        time.setPositiveButtonClickListener(() -> {
            long timeStamp21 = time.getTimeStamp();
            newReminderDB.setHour(CalendarUtilHelper.getHour(timeStamp21));
            newReminderDB.setMin(CalendarUtilHelper.getMin(timeStamp21));
            String strTimestamp2 = TimeFormatter.formatString(context.getString(R.string.s_time_format_hh_mm_a), timeStamp21);
            tv_time.setText(strTimestamp2);
            tv_time.setTextColor(UIUtil.getColor(R.color.colorText));
            // A chosen time is one of the conditions in checkIsOk, so the card colour is
            // refreshed.
            updateButtonBackground();
        });
        time.show(UIManager.INSTANCE.getFragmentManager());
    }

    @OnClick(R.id.tv_settingsCreateReminder_repeat)
    public void setRepeat() {

        if (repeatList == null) {
            // Item order matters: the index returned by the dialog is mapped back to type/value by
            // the switch in the listener below.
            repeatList = new ArrayList<>();
        }
        if (repeatList.size() == 0) {
            repeatList.add(new ListViewItem(R.string.s_everyday).showRadio(true, true));
            repeatList.add(new ListViewItem(R.string.s_every_week).showRadio(true, false));
            repeatList.add(new ListViewItem(R.string.s_every_2_weeks).showRadio(true, false));
            repeatList.add(new ListViewItem(R.string.s_every_month).showRadio(true, false));
            repeatList.add(new ListViewItem(R.string.s_every_year).showRadio(true, false));
        }
        DialogSingleChoice.newInstance(repeatList)
                .setTitle(R.string.s_repeat)
                .setOkListener(new OnClickListener() {
                    @Override
                    public void onClick(Object[] args) {
                        // args[0] is the chosen index and args[1] its label. The index maps to
                        // type/value as in initData: 1 → (2,1) every week, 2 → (2,2) every two
                        // weeks, 3 → (3,1) every month, 4 → (4,1) every year, and 0 or any other
                        // index → (1,1) every day.
                        int select = (Integer) args[0];
                        tv_repeat.setText((String) args[1]);
                        tv_repeat.setTextColor(UIUtil.getColor(R.color.colorText));

                        int repeatType;
                        int repeatValue;
                        switch (select) {
                            case 1:
                                repeatType = 2;
                                repeatValue = 1;
                                break;
                            case 2:
                                repeatType = 2;
                                repeatValue = 2;
                                break;
                            case 3:
                                repeatType = 3;
                                repeatValue = 1;
                                break;
                            case 4:
                                repeatType = 4;
                                repeatValue = 1;
                                break;
                            default:
                                repeatType = 1;
                                repeatValue = 1;
                                break;
                        }

                        newReminderDB.setRepeatType(repeatType);
                        newReminderDB.setRepeatValue(repeatValue);
                    }
                })
                .show(UIManager.INSTANCE.getFragmentManager(), "");
    }

    /**
     * Each weekday button owns one bit of cycle: Monday 1, Tuesday 2, Wednesday 4, Thursday 8,
     * Friday 16, Saturday 32, Sunday 64, so all seven days set add up to 127. The handler stores
     * the reverseFlag result, picks the button image with checkFlag, and re-checks completeness
     * because checkIsOk needs cycle above 0.
     */
    @OnClick(R.id.tv_settingsCreateReminder_m)
    public void setMonday(TextView tv) {
        UIUtil.closeInputMethod(et_title);
        newReminderDB.setCycle(AppUtil.reverseFlag(newReminderDB.getCycle(), 1));
        tv.setBackgroundResource(AppUtil.checkFlag(newReminderDB.getCycle(), 1) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
        updateButtonBackground();
    }

    @OnClick(R.id.tv_settingsCreateReminder_tu)
    public void setTuesDay(TextView tv) {
        UIUtil.closeInputMethod(et_title);
        newReminderDB.setCycle(AppUtil.reverseFlag(newReminderDB.getCycle(), 2));
        tv.setBackgroundResource(AppUtil.checkFlag(newReminderDB.getCycle(), 2) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
        updateButtonBackground();
    }

    @OnClick(R.id.tv_settingsCreateReminder_w)
    public void setWednesday(TextView tv) {
        UIUtil.closeInputMethod(et_title);
        newReminderDB.setCycle(AppUtil.reverseFlag(newReminderDB.getCycle(), 4));
        tv.setBackgroundResource(AppUtil.checkFlag(newReminderDB.getCycle(), 4) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
        updateButtonBackground();
    }

    @OnClick(R.id.tv_settingsCreateReminder_th)
    public void setThursday(TextView tv) {
        UIUtil.closeInputMethod(et_title);
        newReminderDB.setCycle(AppUtil.reverseFlag(newReminderDB.getCycle(), 8));
        tv.setBackgroundResource(AppUtil.checkFlag(newReminderDB.getCycle(), 8) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
        updateButtonBackground();
    }

    @OnClick(R.id.tv_settingsCreateReminder_f)
    public void setFriday(TextView tv) {
        UIUtil.closeInputMethod(et_title);
        newReminderDB.setCycle(AppUtil.reverseFlag(newReminderDB.getCycle(), 16));
        tv.setBackgroundResource(AppUtil.checkFlag(newReminderDB.getCycle(), 16) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
        updateButtonBackground();
    }

    @OnClick(R.id.tv_settingsCreateReminder_sa)
    public void setSaturday(TextView tv) {
        UIUtil.closeInputMethod(et_title);
        newReminderDB.setCycle(AppUtil.reverseFlag(newReminderDB.getCycle(), 32));
        tv.setBackgroundResource(AppUtil.checkFlag(newReminderDB.getCycle(), 32) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
        updateButtonBackground();
    }

    @OnClick(R.id.tv_settingsCreateReminder_su)
    public void setSunday(TextView tv) {
        UIUtil.closeInputMethod(et_title);
        newReminderDB.setCycle(AppUtil.reverseFlag(newReminderDB.getCycle(), 64));
        tv.setBackgroundResource(AppUtil.checkFlag(newReminderDB.getCycle(), 64) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
        updateButtonBackground();
    }

    @OnClick(R.id.card_settingsCreateReminder_create)
    public void createReminder() {
        // In edit mode the card deletes the stored reminder without checking the form. The
        // connection is checked before the loading dialog opens, so no dialog is left open when
        // there is no link.
        if (isEditAction(reminderId)) {
            if (!AppUtil.checkBluetoothIsConnected(true)) {
                return;
            }
            showLoadingDialog();
            pvBluetoothCall.deleteReminder(pvBluetoothCallback, ModeConvertUtil.reminderDBToReminderBT(oldReminderDB));
        } else if (checkIsOk()) {
            if (!AppUtil.checkBluetoothIsConnected(true)) {
                return;
            }
            showLoadingDialog();
            pvBluetoothCall.addReminder(pvBluetoothCallback, ModeConvertUtil.reminderDBToReminderBT(newReminderDB));
        }
    }

    @Override
    public void goSave() {
        // Sends the stored reminder together with the edited one so the device can replace one
        // with the other; an incomplete form only shows a toast.
        if (checkIsOk()) {
            if (!AppUtil.checkBluetoothIsConnected(true)) {
                return;
            }
            showLoadingDialog();
            pvBluetoothCall.changeReminder(pvBluetoothCallback, ModeConvertUtil.reminderDBToReminderBT(oldReminderDB),
                    ModeConvertUtil.reminderDBToReminderBT(newReminderDB));
        } else {
            DialogToast.show(R.string.s_please_complete_the_content);
        }
    }

    /**
     * Besides checking, this copies the title into newReminderDB's content, so it must run before
     * the reminder is converted and sent. A reminder is complete with a non-empty title, a chosen
     * time and at least one weekday; date and repeat are not required.
     */
    private boolean checkIsOk() {
        String title = et_title.getText().toString();
        if (TextUtils.isEmpty(title)) {
            return false;
        }

        newReminderDB.setContent(title);

        if (tv_time.getText().toString().equals(UIUtil.getString(R.string.s_time))) {
            return false;
        }

        if (newReminderDB.getCycle() <= 0) {
            return false;
        }
        return true;
    }

    private void updateButtonBackground() {
        // The card shows full colour only when checkIsOk passes; the same check gates add and
        // save.
        card_create.setCardBackgroundColor(ContextCompat.getColor(context, checkIsOk() ? R.color.colorText : R.color.colorText50));
    }

    /**
     * Sets each weekday button from its bit in cycle, using the same bit values as the click
     * handlers.
     */
    private void initWeek() {
        tv_m.setBackgroundResource(AppUtil.checkFlag(newReminderDB.getCycle(), 1) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
        tv_tu.setBackgroundResource(AppUtil.checkFlag(newReminderDB.getCycle(), 2) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
        tv_w.setBackgroundResource(AppUtil.checkFlag(newReminderDB.getCycle(), 4) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
        tv_th.setBackgroundResource(AppUtil.checkFlag(newReminderDB.getCycle(), 8) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
        tv_f.setBackgroundResource(AppUtil.checkFlag(newReminderDB.getCycle(), 16) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
        tv_sa.setBackgroundResource(AppUtil.checkFlag(newReminderDB.getCycle(), 32) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
        tv_su.setBackgroundResource(AppUtil.checkFlag(newReminderDB.getCycle(), 64) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
    }

    @Override
    protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType commandType, Object[] data) {
        // Used for every command: closes the loading dialog, confirms, and returns to the list.
        closeDialog();
        DialogToast.show(R.string.s_saved);
        goBack();
    }

    @Override
    protected void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType commandType) {
        // On failure only the loading dialog closes, so the screen stays open with the user's
        // edits in place.
        closeDialog(false);
    }

    /**
     * @return true is edit action
     */
    private boolean isEditAction(long id) {
        return id != 0;
    }
}
