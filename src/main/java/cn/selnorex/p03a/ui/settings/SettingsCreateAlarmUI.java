/*
 * Lets the user create, edit or delete one weekday alarm and sends the result to the connected
 * band over Bluetooth. initData reads a reminder id from the bundle: zero starts a fresh
 * ReminderDB, and any other id loads the stored reminder into both oldReminderDB and
 * newReminderDB. Time and weekday taps change only newReminderDB, and each one recolours the
 * create card through checkIsOk. The create card adds the new reminder or, in edit mode, deletes
 * the old one, while goSave sends a change. After any of these commands the loading dialog stays
 * open until onBluetoothSuccess or onBluetoothFail closes it.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.db.mode.ReminderDB;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.manager.TitleManager;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.dialog.DialogSetTime;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.FormatUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.store.db.DataBaseStore;
import cn.selnorex.presenter.util.ModeConvertUtil;
import cn.selnorex.util.calendar.CalendarUtilHelper;

import java.util.Calendar;
import java.util.List;

/**
 * 创建闹钟界面
 */
public class SettingsCreateAlarmUI extends BaseUI
{

    @BindView(R.id.tv_settingsCreateAlarm_time)
    TextView   tv_time;
    @BindView(R.id.tv_settingsCreateAlarm_set_time)
    TextView   tv_set_time;
    @BindView(R.id.card_settingsCreateAlarm_create)
    CardView   card_create;
    @BindView(R.id.tv_settingsCreateAlarm_create)
    TextView   tv_create_or_delete;
    @BindView(R.id.tv_settingsCreateAlarm_m)
    TextView   tv_m;
    @BindView(R.id.tv_settingsCreateAlarm_tu)
    TextView   tv_tu;
    @BindView(R.id.tv_settingsCreateAlarm_w)
    TextView   tv_w;
    @BindView(R.id.tv_settingsCreateAlarm_th)
    TextView   tv_th;
    @BindView(R.id.tv_settingsCreateAlarm_f)
    TextView   tv_f;
    @BindView(R.id.tv_settingsCreateAlarm_sa)
    TextView   tv_sa;
    @BindView(R.id.tv_settingsCreateAlarm_su)
    TextView   tv_su;
    /**
     * Id taken from the bundle; zero marks a new alarm, as isEditAction decides.
     */
    private long reminderId;

    /**
     * oldReminderDB stays null for a new alarm and holds the stored entry when editing, so delete
     * and the older change command send it as the existing alarm; newReminderDB collects every
     * edit made on this screen.
     */
    private ReminderDB       oldReminderDB, newReminderDB;
    //当前提醒列表
    private List<ReminderDB> currentReminderDBList;
    /**
     * Time of the last tap on the create card, used by createAlarm to drop taps less than 800 ms
     * apart.
     */
    private long             mLastClickAddMillTimestamp;

    public SettingsCreateAlarmUI(Context context)
    {
        super(context, R.layout.ui_settings_create_alarm, R.string.s_create_alarm, 4, 1);
        initCallBack(1);
    }

    @Override
    public void goBack()
    {
        UIManager.INSTANCE.changeUI(SettingsAlarmUI.class);
    }

    @Override
    protected void initData()
    {
        try
        {
            // The reminder list read here is what checkCycleIsOk later compares against, so it
            // reflects the stored reminders as of the moment the screen opened.
            DataBaseStore dataBaseStore = getAppContext().getDataBaseStore();
            //获取已经存在的提醒列表
            currentReminderDBList = dataBaseStore.getReminderList(true);

            // Reset on every initData so reminders from a previous opening of this screen are not
            // reused.
            newReminderDB = null;
            oldReminderDB = null;

            // Without a bundle there is no id to choose between new and edit, so the screen leaves
            // at once.
            if (bundle == null)
            {
                goBack();
                return;
            }
            reminderId = bundle.getLong("BUNDLE_KEY_REMINDER_ID");
            if (isEditAction(reminderId))
            {
                // Read twice so that old and new start from the same stored values before any
                // edits.
                oldReminderDB = dataBaseStore.getReminder(reminderId);
                newReminderDB = dataBaseStore.getReminder(reminderId);
                //编辑行为统一
                oldReminderDB.setType(4);

            }
            else
            {
                // A new alarm starts switched on; hour and minute remain unset until the time
                // dialog is confirmed.
                newReminderDB = new ReminderDB();
                newReminderDB.setIsCheck(true);

            }
            //新增或编辑，统一
            newReminderDB.setType(4);
            newReminderDB.setShock(4);


            // In edit mode this card becomes a delete button, which is why createAlarm deletes
            // instead of adding whenever reminderId is not zero.
            tv_create_or_delete.setText(isEditAction(reminderId) ? R.string.s_delete_alarm : R.string.s_create_alarm);


            boolean is12Time = getAppContext().getUIDisplayManager().isTimeFormatFor12();
            // For a new alarm the placeholder R.string.s_time is shown in the dimmer colour;
            // isTimeSet and checkIsOk later detect an unset time by comparing the label text with
            // this same placeholder.
            String time = oldReminderDB == null ? UIUtil.getString(R.string.s_time) : (is12Time ? FormatUtil.getTimeFormat(oldReminderDB.getHour(), oldReminderDB.getMin(), true) : FormatUtil.getTimeFormat(oldReminderDB.getHour(), oldReminderDB.getMin()));
            tv_time.setText(time);
            tv_time.setTextColor(UIUtil.getColor(oldReminderDB == null ? R.color.colorText50 : R.color.colorText));


            // Edit mode ORs 64 into the code, so a new alarm passes 4 and an edit passes 68.
            int titleCode = (isEditAction(reminderId) ? 64 : 0) | 4;
            // 更新title
            TitleManager.INSTANCE.updateView(titleCode, R.string.s_create_alarm);

            // Only in edit mode does the title show the alarm's existing time.
            if (oldReminderDB != null)
            {
                String title = is12Time ? FormatUtil.getTimeFormat(newReminderDB.getHour(), newReminderDB.getMin(), true) : FormatUtil.getTimeFormat(oldReminderDB.getHour(), oldReminderDB.getMin());
                TitleManager.INSTANCE.setTitleTextAndIcon(title, 0);
            }


            initWeek();

            // Colours the create card from checkIsOk; every handler that changes the time or the
            // weekdays calls this again.
            updateButtonBackground();


        }
        catch (PresenterException e)
        {
            // A database failure leaves the screen rather than showing a half-filled form.
            e.printStackTrace();
            goBack();
        }
    }

    /**
     * Presets the dialog to the alarm's date and time, falling back to today and the current clock
     * for any part that is zero or not yet set. Stored months are 1-based and Calendar months
     * 0-based, so a stored month 3 is passed as 2, while the fallback Calendar.MONTH is already
     * 0-based and goes in unchanged. On confirm only the hour and minute are copied back.
     */
    @OnClick({R.id.tv_settingsCreateAlarm_time, R.id.tv_settingsCreateAlarm_set_time, R.id.tv_settingsCreateAlarm_time_line})
    public void setAlarmTime()
    {
        // 当前设置时间
        long timeStamp = CalendarUtilHelper.getTimeStamp(
                newReminderDB.getYear() == 0 ? Calendar.getInstance().get(Calendar.YEAR) : newReminderDB.getYear(),
                newReminderDB.getMonth() == 0 ? Calendar.getInstance().get(Calendar.MONTH) : newReminderDB.getMonth() - 1,
                newReminderDB.getDay() == 0 ? Calendar.getInstance().get(Calendar.DAY_OF_MONTH) : newReminderDB.getDay(),
                isTimeSet() ? newReminderDB.getHour() : Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                isTimeSet() ? newReminderDB.getMin() : Calendar.getInstance().get(Calendar.MINUTE),
                0
        );
        DialogSetTime time = new DialogSetTime();
        time.setTime(timeStamp);
        time.setPositiveButtonClickListener(() ->
        {
            long t = time.getTimeStamp();
            newReminderDB.setHour(CalendarUtilHelper.getHour(t));
            newReminderDB.setMin(CalendarUtilHelper.getMin(t));
            // setTime must write the label before updateButtonBackground runs, because checkIsOk
            // reads the label text to know whether a time is set.
            setTime();
            updateButtonBackground();
        });
        time.show(UIManager.INSTANCE.getFragmentManager());
    }

    /**
     * Each weekday handler passes its own bit, Monday 1 doubling up to Sunday 64, to
     * AppUtil.reverseFlag on the cycle, then redraws that day's button from AppUtil.checkFlag on
     * the result and recolours the create card.
     */
    @OnClick(R.id.tv_settingsCreateAlarm_m)
    public void setMonday(TextView tv)
    {
        newReminderDB.setCycle(AppUtil.reverseFlag(newReminderDB.getCycle(), 1));
        tv.setBackgroundResource(AppUtil.checkFlag(newReminderDB.getCycle(), 1) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
        updateButtonBackground();
    }

    @OnClick(R.id.tv_settingsCreateAlarm_tu)
    public void setTuesDay(TextView tv)
    {
        newReminderDB.setCycle(AppUtil.reverseFlag(newReminderDB.getCycle(), 2));
        tv.setBackgroundResource(AppUtil.checkFlag(newReminderDB.getCycle(), 2) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
        updateButtonBackground();
    }

    @OnClick(R.id.tv_settingsCreateAlarm_w)
    public void setWednesday(TextView tv)
    {
        newReminderDB.setCycle(AppUtil.reverseFlag(newReminderDB.getCycle(), 4));
        tv.setBackgroundResource(AppUtil.checkFlag(newReminderDB.getCycle(), 4) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
        updateButtonBackground();
    }

    @OnClick(R.id.tv_settingsCreateAlarm_th)
    public void setThursday(TextView tv)
    {
        newReminderDB.setCycle(AppUtil.reverseFlag(newReminderDB.getCycle(), 8));
        tv.setBackgroundResource(AppUtil.checkFlag(newReminderDB.getCycle(), 8) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
        updateButtonBackground();
    }

    @OnClick(R.id.tv_settingsCreateAlarm_f)
    public void setFriday(TextView tv)
    {
        newReminderDB.setCycle(AppUtil.reverseFlag(newReminderDB.getCycle(), 16));
        tv.setBackgroundResource(AppUtil.checkFlag(newReminderDB.getCycle(), 16) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
        updateButtonBackground();
    }

    @OnClick(R.id.tv_settingsCreateAlarm_sa)
    public void setSaturday(TextView tv)
    {
        newReminderDB.setCycle(AppUtil.reverseFlag(newReminderDB.getCycle(), 32));
        tv.setBackgroundResource(AppUtil.checkFlag(newReminderDB.getCycle(), 32) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
        updateButtonBackground();
    }

    @OnClick(R.id.tv_settingsCreateAlarm_su)
    public void setSunday(TextView tv)
    {
        newReminderDB.setCycle(AppUtil.reverseFlag(newReminderDB.getCycle(), 64));
        tv.setBackgroundResource(AppUtil.checkFlag(newReminderDB.getCycle(), 64) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
        updateButtonBackground();
    }

    /**
     * A tap less than 800 ms after the previous one is dropped, and the timestamp is still
     * updated, so the gap is measured from the last tap rather than the last accepted one.
     * Example: taps at 0, 500 and 1100 ms; only the first runs, because 500 and 600 ms gaps both
     * fall under 800.
     */
    @OnClick(R.id.card_settingsCreateAlarm_create)
    public void createAlarm()
    {
        long current = System.currentTimeMillis();
        if (current - mLastClickAddMillTimestamp < 800)
        {
            mLastClickAddMillTimestamp = current;
            return;
        }
        mLastClickAddMillTimestamp = current;
        //新增还是编辑
        if (isEditAction(reminderId))
        {
            //检查手环是否是连接的
            if (!AppUtil.checkBluetoothIsConnected(true))
            {
                return;
            }
            // Edit mode deletes the stored alarm by sending oldReminderDB, so the band receives
            // the entry as it was saved.
            showLoadingDialog();
            // Devices with the newer reminder type use the Ex command, and on L38IP devices the
            // date fields are adjusted first.
            if (DeviceConfig.INSTANCE.isNewReminderType())
            {
                checkL38IPNoCycle(oldReminderDB);
                pvBluetoothCall.deleteReminderEx(pvBluetoothCallback, ModeConvertUtil.reminderDBToReminderExBT(oldReminderDB));
            }
            else
            {
                pvBluetoothCall.deleteReminder(pvBluetoothCallback, ModeConvertUtil.reminderDBToReminderBT(oldReminderDB));
            }
        }
        else
        {
            // A new alarm must pass checkIsOk, the connection check and the duplicate check before
            // the loading dialog opens; any failed check returns with no dialog left to close.
            if (checkIsOk())
            {
                //检查手环是否是连接的
                if (!AppUtil.checkBluetoothIsConnected(true))
                {
                    return;
                }
                if (!checkCycleIsOk())
                {
                    DialogToast.show(R.string.s_alarm_cycle_same);//提醒设置的星期和已有的星期重复，请设置其他周期
                    return;
                }
                showLoadingDialog();
                if (DeviceConfig.INSTANCE.isNewReminderType())
                {
                    checkL38IPNoCycle(newReminderDB);
                    pvBluetoothCall.addReminderEx(pvBluetoothCallback, ModeConvertUtil.reminderDBToReminderExBT(newReminderDB));
                }
                else
                {
                    pvBluetoothCall.addReminder(pvBluetoothCallback, ModeConvertUtil.reminderDBToReminderBT(newReminderDB));
                }

            }
        }

    }

    /**
     * 处理L38IP无重复时，需要设置年月日
     */
    private void checkL38IPNoCycle(ReminderDB reminderDB)
    {
        if (reminderDB == null)
        {
            return;
        }

        if (!DeviceConfig.INSTANCE.isL38IPDeviceType())
        {
            return;
        }

        // A repeating alarm carries no date, while a one-off alarm (cycle 0) is dated today; the
        // month is stored 1-based, so Calendar.MONTH 0 for January is saved as 1.
        if (reminderDB.getCycle() != 0)
        {
            //有重复周期时清空年月日
            reminderDB.setYear(0);
            reminderDB.setMonth(0);
            reminderDB.setDay(0);
        }
        else //年月日设置成当前日期
        {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

            reminderDB.setYear(year);
            reminderDB.setMonth(month);
            reminderDB.setDay(dayOfMonth);
        }
    }

    /**
     * 检测该提醒是否和已有的提醒重复
     */
    private boolean checkCycleIsOk()
    {
        // Two alarms clash when they share the hour and minute and either both have cycle 0 or
        // their masks share a day. Example: a stored 07:30 alarm with cycle 5 and a new 07:30
        // alarm with cycle 4 give 5 & 4 = 4, so it is rejected; a cycle of 2 against 5 gives 0 and
        // passes.
        for (ReminderDB reminderDB : currentReminderDBList)
        {
            // When editing, the alarm's own stored entry is skipped so that keeping the same time
            // does not clash with itself.
            if (isEditAction(reminderId))
            {
                if (newReminderDB.getId() == reminderDB.getId())
                {
                    continue;
                }
            }
            if (reminderDB.getHour() == newReminderDB.getHour() && reminderDB.getMin() == newReminderDB.getMin())
            {
                //新老都是0，意味着重复
                if (reminderDB.getCycle() == 0 && newReminderDB.getCycle() == 0)
                {
                    return false;
                }
                if ((reminderDB.getCycle() & newReminderDB.getCycle()) > 0)
                {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType commandType, Object[] values)
    {
        // The same success path serves add, delete and change, so every successful command returns
        // to the alarm list.
        closeDialog();
        DialogToast.show(R.string.s_saved);
        goBack();
    }

    @Override
    protected void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType commandType)
    {
        closeDialog(false);
    }

    /**
     * Saves an edit with the same checks as creating a new alarm; the older command type sends
     * both the old and the new entry, the Ex type only the new one.
     */
    @Override
    public void goSave()
    {
        if (checkIsOk())
        {
            //检查手环是否是连接的
            if (!AppUtil.checkBluetoothIsConnected(true))
            {
                return;
            }
            if (!checkCycleIsOk())
            {
                DialogToast.show(R.string.s_alarm_cycle_same);//提醒设置的星期和已有的星期重复，请设置其他周期
                return;
            }
            showLoadingDialog();
            // 更新保存
            newReminderDB.setCheck(true);
            if (DeviceConfig.INSTANCE.isNewReminderType())
            {
                checkL38IPNoCycle(newReminderDB);
                pvBluetoothCall.changeReminderEx(pvBluetoothCallback, ModeConvertUtil.reminderDBToReminderExBT(newReminderDB));
            }
            else
            {
                pvBluetoothCall.changeReminder(pvBluetoothCallback, ModeConvertUtil.reminderDBToReminderBT(oldReminderDB), ModeConvertUtil.reminderDBToReminderBT(newReminderDB));
            }
        }
    }

    /**
     * 设置时间
     */
    private void setTime()
    {
        boolean is12Time = getAppContext().getUIDisplayManager().isTimeFormatFor12();
        String time = is12Time ? FormatUtil.getTimeFormat(newReminderDB.getHour(), newReminderDB.getMin(), true) : FormatUtil.getTimeFormat(newReminderDB.getHour(), newReminderDB.getMin());
        // Replacing the placeholder here is what makes isTimeSet and checkIsOk treat the time as
        // chosen.
        tv_time.setText(time);
        tv_time.setTextColor(UIUtil.getColor(R.color.colorText));
    }

    /**
     * 时间是否已设置
     */
    private boolean isTimeSet()
    {
        // Whether a time is set is kept only in the label text, not in newReminderDB.
        return !tv_time.getText().toString().equals(UIUtil.getString(R.string.s_time));
    }

    /**
     * 初始星期界面状态
     */
    private void initWeek()
    {
        tv_m.setBackgroundResource(AppUtil.checkFlag(newReminderDB.getCycle(), 1) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
        tv_tu.setBackgroundResource(AppUtil.checkFlag(newReminderDB.getCycle(), 2) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
        tv_w.setBackgroundResource(AppUtil.checkFlag(newReminderDB.getCycle(), 4) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
        tv_th.setBackgroundResource(AppUtil.checkFlag(newReminderDB.getCycle(), 8) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
        tv_f.setBackgroundResource(AppUtil.checkFlag(newReminderDB.getCycle(), 16) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
        tv_sa.setBackgroundResource(AppUtil.checkFlag(newReminderDB.getCycle(), 32) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
        tv_su.setBackgroundResource(AppUtil.checkFlag(newReminderDB.getCycle(), 64) ? R.mipmap.button_days_on : R.mipmap.button_days_off);
    }

    /**
     * 判断是否是编辑
     */
    private boolean isEditAction(long id)
    {
        // Bundle.getLong returns 0 when the key is missing, so an absent id is also read as a new
        // alarm.
        return id != 0;
    }

    /**
     * 检查数据是否是ok
     */
    private boolean checkIsOk()
    {
        if (tv_time.getText().toString().equals(UIUtil.getString(R.string.s_time)))
        {
            return false;
        }
        // P03/42A and L38IP devices accept an alarm with no weekdays; on other devices at least
        // one day bit must be set, so the cycle must be above 0.
        if (DeviceConfig.INSTANCE.isP03Or42ADeviceType())
        {
            return true;
        }
        //闹钟可以不需要星期参数
        if (DeviceConfig.INSTANCE.isL38IPDeviceType())
        {
            return true;
        }

        return newReminderDB.getCycle() > 0;

    }

    private void updateButtonBackground()
    {
        // Full colour shows the alarm is ready to submit and the 50 colour shows checkIsOk fails;
        // the card still receives taps either way.
        card_create.setCardBackgroundColor(ContextCompat.getColor(context, checkIsOk() ? R.color.colorText : R.color.colorText50));
    }
}
