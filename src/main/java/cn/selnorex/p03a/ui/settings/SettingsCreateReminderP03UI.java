/*
 * Creates, edits or deletes one reminder on a settings screen. initData reads the reminder id from
 * the bundle, loads the stored reminder or starts a blank one, and fills the title, date, time and
 * repeat labels. The date, time and repeat dialogs write their choices into newReminderDB, while
 * oldReminderDB keeps the stored values in edit mode. Each change calls updateButtonBackground,
 * which reruns the completeness check. Create, delete and save each send one Bluetooth command,
 * and the screen leaves only when onBluetoothSuccess reports back.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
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
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.ui.dialog.DateChoiceDialog;
import cn.selnorex.p03a.ui.dialog.DialogSetTime;
import cn.selnorex.p03a.ui.dialog.DialogSingleChoice;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.ui.filter.InputFilterEmojiExclude;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.FormatUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.store.db.DataBaseStore;
import cn.selnorex.server.util.LogUtil;
import cn.selnorex.presenter.util.ModeConvertUtil;
import cn.selnorex.presenter.util.TimeFormatter;
import cn.selnorex.util.calendar.CalendarUtilHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A reminderId of 0 puts the screen in create mode; any other id puts it in edit mode, where the
 * bottom button deletes and goSave sends a change.
 */
public class SettingsCreateReminderP03UI extends BaseUI {

    @BindView(R.id.et_settingsCreateReminder_title)
    EditText et_title;

    @BindView(R.id.tv_settingsCreateReminder_date)
    TextView            tv_date;
    @BindView(R.id.tv_settingsCreateReminder_date_add)
    CustomTextView      tv_date_add;
    @BindView(R.id.tv_settingsCreateReminder_date_line)
    CustomTextView      tv_date_line;

    @BindView(R.id.tv_settingsCreateReminder_time)
    TextView            tv_time;

    @BindView(R.id.tv_settingsCreateReminder_repeat)
    TextView            tv_repeat;
    @BindView(R.id.tv_settingsCreateReminder_repeat_add)
    CustomTextView      tv_repeat_add;
    @BindView(R.id.tv_settingsCreateReminder_repeat_line)
    CustomTextView      tv_repeat_line;

    @BindView(R.id.tv_settingsCreateReminder_m)
    CustomTextView      tv_m;
    @BindView(R.id.tv_settingsCreateReminder_tu)
    CustomTextView      tv_tu;
    @BindView(R.id.tv_settingsCreateReminder_w)
    CustomTextView      tv_w;
    @BindView(R.id.tv_settingsCreateReminder_th)
    CustomTextView      tv_th;
    @BindView(R.id.tv_settingsCreateReminder_f)
    CustomTextView      tv_f;
    @BindView(R.id.tv_settingsCreateReminder_sa)
    CustomTextView      tv_sa;
    @BindView(R.id.tv_settingsCreateReminder_su)
    CustomTextView      tv_su;

    @BindView(R.id.tv_settingsCreateReminder_create)
    TextView            tv_create;
    @BindView(R.id.card_settingsCreateReminder_create)
    CardView            card_create;

    /**
     * Last title text that passed the 48-byte check; afterTitleChanged restores it when a new edit
     * goes past the limit.
     */
    private String lastTitle;
    /**
     * Built on the first setRepeat call and kept afterwards; its six entries must stay in the same
     * order as the position switches in setRepeat and getChoicePosition.
     */
    private ArrayList<ListViewItem> repeatList;
    private List<String> yearList;
    /**
     * Takes every choice the user makes and is the reminder sent by the add and change commands.
     */
    private ReminderDB newReminderDB;
    /**
     * Null in create mode; in edit mode it holds the stored reminder, which is sent by the delete
     * command and excluded by checkCycleIsOk.
     */
    private ReminderDB oldReminderDB;

    //到点闹钟列表
    private List<ReminderDB> currentReminderDBList;
    private long reminderId;


    @Override
    public void goBack() {

        UIUtil.closeInputMethod(et_title);
        UIManager.INSTANCE.changeUI(SettingsRemindersP03UI.class);

    }

    public SettingsCreateReminderP03UI(Context context) {
        super(context, R.layout.ui_settings_create_reminder, R.string.s_create_reminder, 4, 8);
        initCallBack(1);
    }

    @Override
    protected void initData() {

        try {

            DataBaseStore dataBaseStore = getAppContext().getDataBaseStore();

            // Resets the visibility of the date, repeat and weekday views every time initData
            // runs.
            initView();

            //获取显示闹钟列表
            currentReminderDBList = dataBaseStore.getReminderList(false);

            // Clears both reminders from any earlier call before the bundle is read, so a previous
            // reminder is never reused.
            newReminderDB = null;
            oldReminderDB = null;

            // Without a bundle there is no id to work on, so the screen returns to the list.
            if (bundle == null) {
                goBack();
                return;
            }

            reminderId = bundle.getLong("BUNDLE_KEY_REMINDER_ID");

            LogUtil.i(TAG, "---reminderId : " + reminderId);

            oldReminderDB = null;

            // In edit mode the stored reminder is fetched by two separate calls. The old copy is
            // set to checked and type 7 so that the delete command carries the same values as the
            // new one.
            if (reminderId != 0) {
                oldReminderDB = dataBaseStore.getReminder(reminderId);
                newReminderDB = dataBaseStore.getReminder(reminderId);
                oldReminderDB.setIsCheck(true);
                oldReminderDB.setType(7);
            } else {
                // setDate and setTime treat a zero year, month or day as unset and fall back to
                // today's values.
                newReminderDB = new ReminderDB();
            }

            // In both modes the reminder being built gets type 7, shock 4 and the checked flag, so
            // every add or change command carries these values.
            newReminderDB.setType(7);
            newReminderDB.setShock(4);
            newReminderDB.setIsCheck(true);

            tv_create.setText(isEditAction(reminderId) ? R.string.s_delete_reminder : R.string.s_create_reminder);

            // In create mode the labels show placeholder strings, and checkIsOk later compares the
            // label text with the same strings to find fields that are still unset.
            String date = oldReminderDB == null ?
                    UIUtil.getString(R.string.s_date) : FormatUtil.getDateFormat(oldReminderDB.getYear(), oldReminderDB.getMonth(), oldReminderDB.getDay());
            String time = oldReminderDB == null ?
                    UIUtil.getString(R.string.s_time) : FormatUtil.getTimeFormat(oldReminderDB.getHour(), oldReminderDB.getMin(),
                    true);

            int repeatStringId = R.string.s_repeat;
            // Maps the stored repeat type and value pair to a label, using the same pairs that
            // setRepeat writes. Any other pair, such as type 2 with value 3, is shown as never,
            // but the stored values stay unchanged.
            if (isEditAction(reminderId)) {
                if (oldReminderDB.getRepeatType() == 0 && oldReminderDB.getRepeatValue() == 1) {
                    repeatStringId = R.string.s_never;
                } else if (oldReminderDB.getRepeatType() == 1 && oldReminderDB.getRepeatValue() == 1) {
                    repeatStringId = R.string.s_everyday;
                } else if (oldReminderDB.getRepeatType() == 2 && oldReminderDB.getRepeatValue() == 1) {
                    repeatStringId = R.string.s_every_week;
                } else if (oldReminderDB.getRepeatType() == 2 && oldReminderDB.getRepeatValue() == 2) {
                    repeatStringId = R.string.s_every_2_weeks;
                } else if (oldReminderDB.getRepeatType() == 3 && oldReminderDB.getRepeatValue() == 1) {
                    repeatStringId = R.string.s_every_month;
                } else if (oldReminderDB.getRepeatType() == 4 && oldReminderDB.getRepeatValue() == 1) {
                    repeatStringId = R.string.s_every_year;
                } else {
                    repeatStringId = R.string.s_never;
                }
            }

            // Placeholder labels are dimmed with colorText50; labels loaded from a stored reminder
            // use the full colorText.
            int textColor = oldReminderDB == null ? R.color.colorText50 : R.color.colorText;
            tv_date.setText(date);
            tv_time.setText(time);
            tv_repeat.setText(repeatStringId);
            tv_date.setTextColor(UIUtil.getColor(textColor));
            tv_time.setTextColor(UIUtil.getColor(textColor));
            tv_repeat.setTextColor(UIUtil.getColor(textColor));

            int backIconFlag = 4 | (isEditAction(reminderId) ? 64 : 0);
            TitleManager.INSTANCE.updateView(backIconFlag, R.string.s_create_reminder);
            // The stored content fills the input and also becomes the title bar text; otherwise
            // the input is cleared so no text from an earlier reminder remains.
            if ((oldReminderDB != null) && !TextUtils.isEmpty(oldReminderDB.getContent())) {
                et_title.setText(oldReminderDB.getContent());
                TitleManager.INSTANCE.setTitleTextAndIcon(oldReminderDB.getContent(), 0);
            } else {
                et_title.setText("");
            }

            // Built only once per instance, with 101 entries running from 50 years before the
            // current year to 50 years after it.
            if (yearList == null) {
                yearList = new ArrayList<>();
                int year = Calendar.getInstance().get(Calendar.YEAR);
                for (int i = year - 50; i <= year + 50; i++) {
                    yearList.add(String.valueOf(i));
                }
            }

            // Colours the button to match the loaded fields. In edit mode all four labels hold
            // real values, so it starts active once the title is set.
            updateButtonBackground();

        } catch (PresenterException e) {
            e.printStackTrace();
            goBack();
        }

    }

    private void initView() {

        //去除emoji表情
        et_title.setFilters(new InputFilter[]{new InputFilterEmojiExclude()});

        //设置日期的相关
        tv_date.setVisibility(View.VISIBLE);
        tv_date_add.setVisibility(View.VISIBLE);
        tv_date_line.setVisibility(View.VISIBLE);

        //设置重复的相关
        tv_repeat.setVisibility(View.VISIBLE);
        tv_repeat_add.setVisibility(View.VISIBLE);
        tv_repeat_line.setVisibility(View.VISIBLE);

        //设置每周的按钮
        tv_m.setVisibility(View.GONE);
        tv_tu.setVisibility(View.GONE);
        tv_w.setVisibility(View.GONE);
        tv_th.setVisibility(View.GONE);
        tv_f.setVisibility(View.GONE);
        tv_sa.setVisibility(View.GONE);
        tv_su.setVisibility(View.GONE);

    }

    /**
     * Handles three cases. With a leading space, setText with the trimmed text fires this callback
     * again, and the trimmed text then reaches the accepting branch. Past 48 bytes, the text is
     * rolled back. Otherwise the text is kept. getBytes uses the platform charset, which is UTF-8
     * on Android, so 48 ASCII letters pass and 49 do not, and each three-byte character counts as
     * three.
     */
    @OnTextChanged(value = R.id.et_settingsCreateReminder_title, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTitleChanged(Editable editable) {
        String content = editable.toString();
        if (content.startsWith(" ")) {
            et_title.setText(content.trim());
        } else if (content.getBytes().length > 48) {
            DialogToast.show(R.string.s_title_must_be_within_48_characters);
            // Restoring lastTitle fires this callback again, and that call accepts it. The cursor
            // is then moved to the end of the restored text.
            et_title.setText(lastTitle);
            et_title.setSelection(lastTitle.length());
        } else {
            lastTitle = content;
            updateButtonBackground();
        }
    }

    @OnClick({R.id.tv_settingsCreateReminder_date, R.id.tv_settingsCreateReminder_date_add})
    public void setDate() {

        // Stored months are 1-based and Calendar months are 0-based, so a stored month of 3 is
        // passed as 2. The fallback Calendar.MONTH is already 0-based and needs no change.
        long timeStamp =
                CalendarUtilHelper.getTimeStamp(newReminderDB.getYear() == 0 ? Calendar.getInstance().get(Calendar.YEAR) : newReminderDB.getYear(),
                        newReminderDB.getMonth() == 0 ? Calendar.getInstance().get(Calendar.MONTH) : newReminderDB.getMonth() - 1,
                        newReminderDB.getDay() == 0 ? Calendar.getInstance().get(Calendar.DAY_OF_MONTH) : newReminderDB.getDay());


        DateChoiceDialog dateDialog = new DateChoiceDialog();
        dateDialog.setDate(timeStamp);
        // On confirm, the month read from the picked stamp gets 1 added back before it is stored,
        // and the label switches from placeholder dimming to the full colour.
        dateDialog.setPositiveButtonClickListener(() -> {
            long stamp = dateDialog.getTimeStamp();
            newReminderDB.setYear(CalendarUtilHelper.getYear(stamp));
            newReminderDB.setMonth(CalendarUtilHelper.getMonth(stamp) + 1);
            newReminderDB.setDay(CalendarUtilHelper.getDay(stamp));

            String content = TimeFormatter.formatString(context.getString(R.string.s_time_format_yyyy_mm_dd), stamp);
            tv_date.setText(content);
            tv_date.setTextColor(UIUtil.getColor(R.color.colorText));
            updateButtonBackground();
        });
        dateDialog.show(UIManager.INSTANCE.getFragmentManager());
    }

    @OnClick({R.id.tv_settingsCreateReminder_time, R.id.tv_settingsCreateReminder_time_add})
    public void setTime() {
        // Time counts as set only when the label no longer shows the placeholder. Otherwise the
        // dialog opens at the current hour and minute instead of the hour and minute stored in
        // newReminderDB.
        boolean timeIsSet = !tv_time.getText().toString().equals(UIUtil.getString(R.string.s_time));
        long timeStamp =
                CalendarUtilHelper.getTimeStamp(newReminderDB.getYear() == 0 ? Calendar.getInstance().get(Calendar.YEAR) : newReminderDB.getYear(),
                        newReminderDB.getMonth() == 0 ? Calendar.getInstance().get(Calendar.MONTH) : newReminderDB.getMonth() - 1,
                        newReminderDB.getDay() == 0 ? Calendar.getInstance().get(Calendar.DAY_OF_MONTH) : newReminderDB.getDay(),
                        timeIsSet ? newReminderDB.getHour() : Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                        timeIsSet ? newReminderDB.getMin() : Calendar.getInstance().get(Calendar.MINUTE),
                        0);

        final DialogSetTime settimeDialog = new DialogSetTime();
        settimeDialog.setTime(timeStamp);
        // Only the hour and minute are taken from the picked stamp, so the date chosen earlier is
        // left unchanged.
        settimeDialog.setPositiveButtonClickListener(() -> {
            long stamp = settimeDialog.getTimeStamp();

            newReminderDB.setHour(CalendarUtilHelper.getHour(stamp));
            newReminderDB.setMin(CalendarUtilHelper.getMin(stamp));

            String hhmm = TimeFormatter.formatString(context.getString(R.string.s_time_format_hh_mm_a), stamp);
            tv_time.setText(hhmm);
            tv_time.setTextColor(UIUtil.getColor(R.color.colorText));
            updateButtonBackground();
        });
        settimeDialog.show(UIManager.INSTANCE.getFragmentManager());
    }

    /**
     * Reverses the position-to-repeat mapping in setRepeat. A null reminder or an unlisted repeat
     * type gives position 0 (never). Type 2 gives position 2 for value 1 and position 3 for any
     * other value.
     */
    private int getChoicePosition(ReminderDB reminderDB) {
        if (reminderDB == null) {
            return 0;
        }
        int position = 0;
        switch (reminderDB.getRepeatType()) {
            case 0:
                position = 0;
                break;
            case 1:
                position = 1;
                break;
            case 2:
                position = reminderDB.getRepeatValue() == 1 ? 2 : 3;
                break;
            case 3:
                position = 4;
                break;
            case 4:
                position = 5;
                break;
        }

        return position;

    }

    @OnClick({R.id.tv_settingsCreateReminder_repeat, R.id.tv_settingsCreateReminder_repeat_add})
    public void setRepeat() {

        if (repeatList == null) {
            repeatList = new ArrayList<>();
        }

        // Filled only when the list is empty, so later openings reuse the same six items and their
        // radio state.
        if (repeatList.size() == 0) {
            repeatList.add(new ListViewItem(R.string.s_never).showRadio(true, true));
            repeatList.add(new ListViewItem(R.string.s_everyday).showRadio(true, true));
            repeatList.add(new ListViewItem(R.string.s_every_week).showRadio(true, false));
            repeatList.add(new ListViewItem(R.string.s_every_2_weeks).showRadio(true, false));
            repeatList.add(new ListViewItem(R.string.s_every_month).showRadio(true, false));
            repeatList.add(new ListViewItem(R.string.s_every_year).showRadio(true, false));
        }

        // The start position comes from newReminderDB, so reopening the dialog highlights the last
        // confirmed choice.
        DialogSingleChoice.newInstance(repeatList).setTitle(R.string.s_repeat).setStartPosition(getChoicePosition(newReminderDB)).setOkListener
                (new OnClickListener() {
                    @Override
                    public void onClick(Object[] args) {
                        // args[0] is the chosen position and args[1] is its label, which is shown
                        // as is. For example, position 3 stores repeat type 2 with value 2 (every
                        // two weeks).
                        int position = (int) args[0];
                        tv_repeat.setText((String) args[1]);
                        tv_repeat.setTextColor(UIUtil.getColor(R.color.colorText));
                        int repeatType = 0;
                        int repeatValue = 1;
                        switch (position) {
                            case 0:
                                repeatType = 0;
                                repeatValue = 1;
                                break;
                            case 1:
                                repeatType = 1;
                                repeatValue = 1;
                                break;
                            case 2:
                                repeatType = 2;
                                repeatValue = 1;
                                break;
                            case 3:
                                repeatType = 2;
                                repeatValue = 2;
                                break;
                            case 4:
                                repeatType = 3;
                                repeatValue = 1;
                                break;
                            case 5:
                                repeatType = 4;
                                repeatValue = 1;
                                break;
                        }
                        newReminderDB.setRepeatType(repeatType);
                        newReminderDB.setRepeatValue(repeatValue);
                        updateButtonBackground();
                    }
                }).show(UIManager.INSTANCE.getFragmentManager(), "");
    }

    /**
     * In edit mode the stored reminder is deleted without any field check. In create mode an
     * incomplete form does nothing and shows no toast, unlike goSave. A complete form then needs a
     * Bluetooth connection and must pass the duplicate check before the add command is sent.
     */
    @OnClick(R.id.tv_settingsCreateReminder_create)
    public void createReminder() {

        if (isEditAction(reminderId)) {

            // Stops here when no device is connected, before any loading dialog is shown.
            if (!AppUtil.checkBluetoothIsConnected(true)) return;

            showLoadingDialog();

            // The reply arrives through pvBluetoothCallback in onBluetoothSuccess or
            // onBluetoothFail, which closes the loading dialog shown just before.
            pvBluetoothCall.deleteReminderEx(pvBluetoothCallback, ModeConvertUtil.reminderDBToReminderExBT(oldReminderDB));
        } else {
            if (checkIsOk()) {
                if (!AppUtil.checkBluetoothIsConnected(true)) return;

                if (checkCycleIsOk()) {

                    showLoadingDialog();

                    pvBluetoothCall.addReminderEx(pvBluetoothCallback, ModeConvertUtil.reminderDBToReminderExBT(newReminderDB));
                } else {
                    DialogToast.show(R.string.s_remind_same);
                }
            }

        }

    }

    @Override
    public void goSave() {
        if (checkIsOk()) {

            if (!AppUtil.checkBluetoothIsConnected(true)) return;

            if (checkCycleIsOk()) {

                showLoadingDialog();

                pvBluetoothCall.changeReminderEx(pvBluetoothCallback, ModeConvertUtil.reminderDBToReminderExBT(newReminderDB));
            } else {
                DialogToast.show(R.string.s_remind_same);
            }
        } else {
            DialogToast.show(R.string.s_please_complete_the_content);
        }

    }

    //检查日期、时间、闹钟循环周期是否重复
    private boolean checkCycleIsOk() {
        // A duplicate is any listed reminder, other than the one being edited, with the same day,
        // hour, minute, repeat type and repeat value. Year, month and content are not compared.
        for (ReminderDB dbReminderDB : currentReminderDBList) {
            // For example, when a daily 9:00 reminder is edited and keeps that cycle, its own list
            // entry is skipped and the check passes. Changing it to match another entry's cycle
            // makes the check fail.
            if (oldReminderDB != null && isSameCycle(dbReminderDB, oldReminderDB)) {
                continue;
            }
            if (isSameCycle(dbReminderDB, newReminderDB)) {
                return false;
            }
        }
        return true;
    }

    /**
     * As a side effect, a non-empty title is copied into newReminderDB's content. Because
     * updateButtonBackground calls this method on every change, the content follows the input, and
     * an empty title leaves the previous content in place.
     */
    private boolean checkIsOk() {
        boolean hasNull = false;
        String title = et_title.getText().toString();
        if (TextUtils.isEmpty(title)) {
            hasNull = true;
        } else {
            newReminderDB.setContent(title);
        }
        String date = tv_date.getText().toString();
        // A field counts as unset while its label still equals its placeholder string, so the
        // comparison depends on initData and the dialogs setting real text.
        if (date.equals(UIUtil.getString(R.string.s_date))) {
            hasNull = true;
        }
        String times = tv_time.getText().toString();
        if (times.equals(UIUtil.getString(R.string.s_time))) {
            hasNull = true;
        }
        String repeat = tv_repeat.getText().toString();
        if (repeat.equals(UIUtil.getString(R.string.s_repeat))) {
            hasNull = true;
        }
        return !hasNull;
    }

    /**
     * Only the colour changes; the button stays clickable, and createReminder runs checkIsOk again
     * before sending anything.
     */
    private void updateButtonBackground() {
        card_create.setCardBackgroundColor(ContextCompat.getColor(context,
                checkIsOk() ? R.color.colorText : R.color.colorText50));
    }

    @Override
    protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType type, Object[] objects) {
        // The add, change and delete commands all end here: the loading dialog closes, a saved
        // toast is shown and the screen returns to the list.
        closeDialog();
        DialogToast.show(R.string.s_saved);
        goBack();
    }

    @Override
    protected void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType type) {
        // A failed command only closes the loading dialog, so the user's input stays on the screen
        // for another try.
        closeDialog(false);
    }

    private boolean isEditAction(long reminderId) {
        return reminderId != 0;
    }

    /**
     * Compares only day, hour, minute, repeat type and repeat value, so reminders that differ only
     * in year, month or title count as the same cycle.
     */
    private boolean isSameCycle(ReminderDB a, ReminderDB b) {
        return a.getDay() == b.getDay() && a.getHour() == b.getHour() && a.getMin() == b.getMin()
                && a.getRepeatType() == b.getRepeatType() && a.getRepeatValue() == b.getRepeatValue();
    }
}
