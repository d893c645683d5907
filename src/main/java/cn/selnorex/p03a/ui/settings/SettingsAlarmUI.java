/*
 * Shows the reminders stored in the local database as rows with on/off toggles, and reads reminder
 * data from the connected Bluetooth device. initData and goSync ask the device for its reminder
 * count. onBluetoothSuccess then either requests the reminders or, for a count of zero, deletes
 * all local ones, and each finished command redraws the list through updateView. Toggling a row
 * sends the changed reminder to the device. Tapping a row or an add button opens
 * SettingsCreateAlarmUI with a reminder id in the shared bundle. DeviceConfig's isNewReminderType
 * picks which Bluetooth calls are made.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.db.mode.ReminderDB;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.interfaces.OnClickListener;
import cn.selnorex.p03a.interfaces.OnListViewItemClickCallBack;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.model.ListViewItem;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.adapter.ListViewAdapter;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.FormatUtil;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.store.db.DataBaseStore;
import cn.selnorex.presenter.util.ModeConvertUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机提醒列表
 */

public class SettingsAlarmUI extends BaseUI implements OnListViewItemClickCallBack, OnClickListener {

    @BindView(R.id.tv_settingsAlarm_middle_add)
    TextView tv_middle_add;
    @BindView(R.id.tv_settingsAlarm_bottom_add)
    TextView tv_bottom_add;
    @BindView(R.id.tv_settingsAlarm_middle_tip)
    TextView tv_middle_add_tip;
    @BindView(R.id.rv_settingsAlarm_list_data)
    RecyclerView rv_list_data;

    private ListViewAdapter adapter;
    /**
     * Adapter rows are built from this list in the same order, so an adapter position indexes it
     * directly. It keeps its previous value if a reload from the database throws.
     */
    private List<ReminderDB> reminderDBList;

    public SettingsAlarmUI(Context context) {
        super(context, R.layout.ui_settings_alarm, R.string.s_alarm, 4, 8);
        initCallBack(1);
    }

    @Override
    protected void onCreate() {
        rv_list_data.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_list_data.setAdapter(adapter = new ListViewAdapter().setItemClickListener(this).setToggleListener(this));
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingsUI.class);
    }

    @Override
    public void goSync() {
        if (!AppUtil.checkBluetoothIsConnected(true)) {
            return;
        }
        showLoadingDialog();
        // Both request paths reply through pvBluetoothCallback, whose results reach
        // onBluetoothSuccess or onBluetoothFail.
        if (DeviceConfig.INSTANCE.isNewReminderType()) {
            pvBluetoothCall.getAlarmCountEx(pvBluetoothCallback);
        } else {
            pvBluetoothCall.getReminderCount(pvBluetoothCallback);
        }
    }

    @Override
    protected void initData() {
        // bundle is created here if missing, because addAlarm and onItemClick write the reminder
        // id into it; both rely on initData having run first.
        if (bundle == null) {
            bundle = new Bundle();
        }
        updateView();
        // Coming back from SettingsCreateAlarmUI skips the device query and only scrolls to the
        // last row. With 3 reminders, it scrolls to position 2.
        if (UIManager.INSTANCE.lastUI.equals("SettingsCreateAlarmUI")) {
            if (reminderDBList.size() > 0) {
                rv_list_data.scrollToPosition(reminderDBList.size() - 1);
            }
            return;
        }
        // Any other arrival queries the device only when Bluetooth is connected. Otherwise the
        // list stays as read from the database.
        if (!AppUtil.checkBluetoothIsConnected(false)) {
            return;
        }
        showLoadingDialog();
        if (DeviceConfig.INSTANCE.isNewReminderType()) {
            pvBluetoothCall.getAlarmCountEx(pvBluetoothCallback);
        } else {
            pvBluetoothCall.getReminderCount(pvBluetoothCallback);
        }
    }

    @OnClick({R.id.tv_settingsAlarm_middle_add, R.id.tv_settingsAlarm_bottom_add})
    public void addAlarm() {
        DataBaseStore dataBaseStore = getAppContext().getDataBaseStore();
        // The limit is 10 reminders: a count of 10 or more shows a toast and opens nothing. If
        // reading the count throws, count stays 0 and the editor opens anyway.
        // isP03Or42ADeviceType chooses which count method is used.
        int count = 0;
        try {
            count = DeviceConfig.INSTANCE.isP03Or42ADeviceType() ? dataBaseStore.getReminderCount(true) : dataBaseStore.getReminderCount();
        } catch (PresenterException e) {
            e.printStackTrace();
        }
        if (count >= 10) {
            DialogToast.show(R.string.s_no_more_than_10_alarms);
            return;
        }
        // Passes 0 as the id, whereas onItemClick passes the tapped reminder's index.
        bundle.putLong("BUNDLE_KEY_REMINDER_ID", 0L);
        UIManager.INSTANCE.changeUI(SettingsCreateAlarmUI.class, bundle);
    }

    @Override
    public void onClick(Object[] objects) {
        // Without a connection, the list is redrawn from the database, which puts the tapped
        // toggle back to its stored state.
        if (!AppUtil.checkBluetoothIsConnected(true)) {
            updateView();
            return;
        }
        try {
            // objects[0] is the toggled row's position. Two separate copies of that reminder are
            // read by its index: the first stays unchanged, and the second gets the opposite of
            // the displayed check state. New-style devices receive only the changed copy; others
            // receive both the old and the changed one.
            if (objects != null && objects.length > 0 && objects[0] instanceof Integer) {
                int clickPosition = (int) objects[0];
                DataBaseStore dataBaseStore = getAppContext().getDataBaseStore();
                if (clickPosition >= 0 && reminderDBList != null && clickPosition < reminderDBList.size()) {
                    ReminderDB displayReminderDB = reminderDBList.get(clickPosition);
                    ReminderDB oriReminderDB = dataBaseStore.getReminder(displayReminderDB.getIndex());
                    ReminderDB clickReminderDB = dataBaseStore.getReminder(displayReminderDB.getIndex());
                    clickReminderDB.setIsCheck(!displayReminderDB.getIsCheck());
                    showLoadingDialog();
                    if (DeviceConfig.INSTANCE.isNewReminderType()) {
                        pvBluetoothCall.changeReminderEx(pvBluetoothCallback, ModeConvertUtil.reminderDBToReminderExBT(clickReminderDB));
                    } else {
                        pvBluetoothCall.changeReminder(pvBluetoothCallback, ModeConvertUtil.reminderDBToReminderBT(oriReminderDB), ModeConvertUtil.reminderDBToReminderBT(clickReminderDB));
                    }
                }
            }
        } catch (PresenterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(View view, int id, int position) {
        if (position < 0 || reminderDBList == null || position >= reminderDBList.size()) {
            return;
        }
        ReminderDB reminderDB = reminderDBList.get(position);
        if (reminderDB != null) {
            bundle.putLong("BUNDLE_KEY_REMINDER_ID", reminderDB.getIndex());
            UIManager.INSTANCE.changeUI(SettingsCreateAlarmUI.class, bundle);
        }
    }

    @Override
    public void onItemLongClick(View view, int id, int position) {
    }

    /**
     * Reloads the reminders with getReminderList(true) and turns each into a row. A row shows the
     * time in 12- or 24-hour form per the display setting with every space removed, the cycle text
     * as its second line, and a toggle set from isCheck.
     */
    private void updateView() {
        try {
            DataBaseStore dataBaseStore = getAppContext().getDataBaseStore();
            reminderDBList = dataBaseStore.getReminderList(true);
        } catch (PresenterException e) {
            e.printStackTrace();
        }
        List<ListViewItem> dataList = new ArrayList<>();
        if (reminderDBList != null) {
            for (ReminderDB reminderDB : reminderDBList) {
                String timeStr;
                if (getAppContext().getUIDisplayManager().isTimeFormatFor12()) {
                    timeStr = FormatUtil.getTimeFormat(reminderDB.getHour(), reminderDB.getMin(), true);
                } else {
                    timeStr = FormatUtil.getTimeFormat(reminderDB.getHour(), reminderDB.getMin());
                }
                ListViewItem item = new ListViewItem(timeStr.replace(" ", ""));
                item.leftText2 = AppUtil.getReminderCycleStr(reminderDB.getCycle());
                item.isShowToggle = true;
                item.toggleSwitch = reminderDB.getIsCheck();
                dataList.add(item);
            }
        }
        adapter.setData(dataList);
        // With no reminders, the middle add button and its tip show and the bottom button hides.
        // With one or more reminders, it is the reverse.
        boolean isShow = reminderDBList != null && reminderDBList.size() > 0;
        tv_middle_add.setVisibility(isShow ? View.GONE : View.VISIBLE);
        tv_middle_add_tip.setVisibility(isShow ? View.GONE : View.VISIBLE);
        tv_bottom_add.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType commandType, Object[] objects) {
        switch (commandType) {
            case GET_REMINDER_COUNT:
                // A positive count requests the reminders and leaves the loading dialog open until
                // GET_REMINDER arrives. Old-style devices get the count in that request; new-style
                // ones do not. A count of 0 deletes every local reminder so that the list shows
                // none.
                if (objects != null && objects[0] instanceof Integer) {
                    int count = (int) objects[0];
                    if (count > 0) {
                        if (DeviceConfig.INSTANCE.isNewReminderType()) {
                            pvBluetoothCall.getAlarmEx(pvBluetoothCallback);
                        } else {
                            pvBluetoothCall.getReminder(pvBluetoothCallback, count);
                        }
                    } else {
                        try {
                            DataBaseStore dataBaseStore = getAppContext().getDataBaseStore();
                            dataBaseStore.delAllReminder();
                        } catch (PresenterException e) {
                            e.printStackTrace();
                        }
                        updateView();
                        closeDialog();
                    }
                }
                break;

            // A finished fetch and a finished toggle both close the dialog and redraw from the
            // database, so the toggles show what is stored.
            case GET_REMINDER:
            case CHANGE_REMINDER:
                closeDialog();
                updateView();
                break;
        }
    }

    @Override
    protected void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType commandType) {
        // Any failure closes the dialog and redraws the rows from what the database holds.
        closeDialog(false);
        updateView();
    }
}
