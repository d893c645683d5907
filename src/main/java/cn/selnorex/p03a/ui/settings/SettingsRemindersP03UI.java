/*
 * Lists the locally stored reminders and lets the user open one for editing or start a new one,
 * with a limit of ten. The list always comes from the database store. When a device is connected,
 * entering the screen or syncing asks the device for its reminder count, then for the reminders,
 * and then reloads the list from the database. Whether the list is empty decides which add control
 * is visible: the middle one or the bottom one.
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
import cn.selnorex.p03a.interfaces.OnClickListener;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.adapter.RemindersListAdapter;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;

import java.util.List;

public class SettingsRemindersP03UI extends BaseUI implements OnClickListener {

    @BindView(R.id.tv_settingsReminders_middle_add)
    View tv_middle_add;

    @BindView(R.id.tv_settingsReminders_middle_add_tip)
    TextView tv_middle_add_tip;

    @BindView(R.id.tv_settingsReminders_bottom_add)
    View tv_bottom_add;

    @BindView(R.id.rv_settingReminders_list)
    RecyclerView rv_list;

    private RemindersListAdapter adapter;

    /**
     * Holds the list last read by `updateView`. `onClick` indexes into it by adapter position, so
     * it must be the same list the adapter was given.
     */
    private List<ReminderDB> reminderDBList;

    public SettingsRemindersP03UI(Context appContext) {
        super(appContext, R.layout.ui_settings_reminders, R.string.s_reminders, 36, 8);
        initCallBack(1);
    }

    @OnClick(value = {R.id.tv_settingsReminders_middle_add, R.id.tv_settingsReminders_bottom_add})
    public void addReminder() {
        // Starts at 0, so if the count lookup fails the user can still go on to create a reminder.
        int reminderCount = 0;
        try {
            reminderCount = getAppContext().getDataBaseStore().getReminderCount(false);
        } catch (PresenterException e) {
            e.printStackTrace();
        }
        // For example, with 10 stored reminders the toast is shown and no navigation happens. With
        // 9, the create screen opens.
        if (reminderCount >= 10) {
            DialogToast.show(R.string.s_no_more_than_10_reminders);
            return;
        }
        // An id of 0 goes to the create screen for a new reminder. `onClick` passes an existing
        // reminder's index instead.
        bundle.putLong("BUNDLE_KEY_REMINDER_ID", 0);
        UIManager.INSTANCE.changeUI(SettingsCreateReminderP03UI.class, bundle);
    }

    @Override
    protected void onCreate() {
        adapter = new RemindersListAdapter(context);
        adapter.setOnClickCallBack(this);
        rv_list.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rv_list.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        // Created here if missing, because `addReminder` and `onClick` write ids into the bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }
        updateView();
        // Returning from the create screen (matched by its simple class name) shows only local
        // data and does not query the device.
        if (UIManager.INSTANCE.lastUI.equals("SettingsCreateReminderP03UI")) {
            return;
        }
        if (!AppUtil.checkBluetoothIsConnected(false)) {
            return;
        }
        showLoadingDialog();
        // Only requests the count. The reply continues the flow in `onBluetoothSuccess`.
        pvBluetoothCall.getReminderCountEx(pvBluetoothCallback);
    }

    @Override
    public void onClick(Object[] params) {
        if (params != null && params.length > 0) {
            // `params[0]` is the adapter position, unboxed to an int.
            int position = (int) params[0];
            ReminderDB reminderDB = reminderDBList.get(position);
            if (reminderDB != null) {
                bundle.putLong("BUNDLE_KEY_REMINDER_ID", reminderDB.getIndex());
                UIManager.INSTANCE.changeUI(SettingsCreateReminderP03UI.class, bundle);
            }
        }
    }

    private void updateView() {
        try {
            reminderDBList = getAppContext().getDataBaseStore().getReminderList(false);
        } catch (PresenterException e) {
            e.printStackTrace();
        }
        adapter.setData(reminderDBList);

        boolean isContain = false;
        // A failed read (null) and an empty list both count as having no reminders.
        if (reminderDBList != null) {
            if (reminderDBList.size() > 0) isContain = true;
        }

        // With no reminders, the middle add control and its tip are shown and the bottom one is
        // hidden. With at least one reminder, the opposite applies.
        tv_middle_add.setVisibility(isContain ? View.GONE : View.VISIBLE);
        tv_middle_add_tip.setVisibility(isContain ? View.GONE : View.VISIBLE);
        tv_bottom_add.setVisibility(isContain ? View.VISIBLE : View.GONE);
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
        pvBluetoothCall.getReminderCountEx(pvBluetoothCallback);
    }

    @Override
    protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType cmdType, Object[] objList) {
        switch (cmdType) {
            case GET_REMINDER_COUNT:
                // A reply without an Integer as its first element ends handling here, without a
                // refresh.
                if (objList == null || !(objList[0] instanceof Integer)) {
                    return;
                }
                int count = (int) objList[0];
                // A count of 3 leads to fetching the reminders. A count of 0 clears every local
                // reminder so the list matches the device, then refreshes and closes the dialog.
                if (count > 0) {
                    pvBluetoothCall.getReminderEx(pvBluetoothCallback);
                } else {
                    try {
                        getAppContext().getDataBaseStore().delAllReminder();
                    } catch (PresenterException e) {
                        e.printStackTrace();
                    }
                    updateView();
                    closeDialog();
                }
                break;
            case GET_REMINDER:
                // The list is reloaded from the database; `objList` is not read for this command.
                closeDialog();
                updateView();
                break;
        }
    }

    @Override
    protected void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType cmdType) {
        switch (cmdType) {
            case GET_REMINDER_COUNT:
            case GET_REMINDER:
                // A failure at either step of the fetch closes the loading dialog.
                closeDialog(false);
                break;
            default:
                break;
        }
    }

}
