/*
 * Lists the reminders held in the local database and lets the user open one or add a new one,
 * capped at 10. On entry, and on sync, it asks the connected device for its reminder count and
 * then for that many reminders. When the count is zero it empties the local table. Each step ends
 * by redrawing from the database, and a return from the create screen skips the device round trip.
 * The shared bundle carries the chosen reminder id to SettingsCreateReminderP01UI, with 0 for a
 * new one.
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

public class SettingsRemindersP01UI extends BaseUI implements OnClickListener {

    @BindView(R.id.rv_settingReminders_list)
    RecyclerView rv_list;

    @BindView(R.id.tv_settingsReminders_middle_add)
    View tv_middle_add;
    @BindView(R.id.tv_settingsReminders_middle_add_tip)
    TextView tv_middle_add_tip;


    @BindView(R.id.tv_settingsReminders_bottom_add)
    View tv_bottom_add;

    /**
     * Created in onCreate; updateView feeds it, so onCreate must have run before updateView is
     * called.
     */
    private RemindersListAdapter adapter;
    /**
     * Kept so onClick can map a tapped position to its record; it keeps its previous value if a
     * database read throws.
     */
    private List<ReminderDB> reminderDBList;


    public SettingsRemindersP01UI(Context context) {
        super(context, R.layout.ui_settings_reminders, R.string.s_reminders, 36, 8);
        initCallBack(1);
    }

    @Override
    protected void onCreate() {
        rv_list.setAdapter(adapter = new RemindersListAdapter(context).setOnClickCallBack(this));
        rv_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingsUI.class);
    }

    @Override
    public void goSync() {
        // Starts the same count-then-fetch chain as initData, but only on explicit user request.
        if (!AppUtil.checkBluetoothIsConnected(true)) return;
        showLoadingDialog();
        pvBluetoothCall.getReminderCount(pvBluetoothCallback);
    }

    @OnClick({R.id.tv_settingsReminders_middle_add, R.id.tv_settingsReminders_bottom_add})
    public void addReminder() {
        // If the database read throws, count stays 0 and adding is allowed.
        int count = 0;
        try {
            count = getAppContext().getDataBaseStore().getReminderCount();
        } catch (PresenterException e) {
            e.printStackTrace();
        }
        // With 10 stored reminders the toast is shown and nothing opens; with 9 the create screen
        // opens.
        if (count >= 10) {
            DialogToast.show(R.string.s_no_more_than_10_reminders);
            return;
        }

        // 0 is the id sent for adding, in contrast to onClick, which sends a stored record's
        // index.
        bundle.putLong("BUNDLE_KEY_REMINDER_ID", 0L);
        UIManager.INSTANCE.changeUI(SettingsCreateReminderP01UI.class, bundle);

    }

    @Override
    public void onClick(Object... objects) {

        if (objects != null && objects.length > 0) {
            // The first argument is the adapter position, which indexes reminderDBList because the
            // adapter was given that same list.
            int position = (int) objects[0];
            ReminderDB reminderDB = reminderDBList.get(position);
            if (reminderDB != null) {
                bundle.putLong("BUNDLE_KEY_REMINDER_ID", reminderDB.getIndex());
                UIManager.INSTANCE.changeUI(SettingsCreateReminderP01UI.class, bundle);
            }
        }
    }

    @Override
    protected void initData() {
        // The bundle is created here because addReminder and onClick put the reminder id into it
        // before navigating.
        if (bundle == null) bundle = new Bundle();
        updateView();
        // Coming back from the create screen shows the database contents only and does not ask the
        // device again.
        if (UIManager.INSTANCE.lastUI.equals("SettingsCreateReminderP01UI")) return;

        if (!AppUtil.checkBluetoothIsConnected(false)) return;
        showLoadingDialog();
        pvBluetoothCall.getReminderCount(pvBluetoothCallback);
    }

    private void updateView() {
        try {
            reminderDBList = getAppContext().getDataBaseStore().getReminderList(false);
        } catch (PresenterException e) {
            e.printStackTrace();
        }
        adapter.setData(reminderDBList);
        // A null or empty list shows the middle add button and its tip and hides the bottom one; a
        // list with items does the reverse.
        boolean hasData = reminderDBList != null && reminderDBList.size() > 0 ? true : false;
        tv_middle_add.setVisibility(hasData ? View.GONE : View.VISIBLE);
        tv_middle_add_tip.setVisibility(hasData ? View.GONE : View.VISIBLE);
        tv_bottom_add.setVisibility(hasData ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType commandType, Object[] values) {
        switch (commandType) {
            case GET_REMINDER_COUNT:
                // The count is used only when the first value is an Integer.
                if (values != null && values[0] instanceof Integer) {
                    int count = (int) values[0];
                    if (count > 0) {
                        // The loading dialog stays open until the GET_REMINDER reply closes it.
                        pvBluetoothCall.getReminder(pvBluetoothCallback, count);
                    } else {
                        try {
                            // A device count of 0 means local reminders are stale, so the table is
                            // emptied before redrawing.
                            getAppContext().getDataBaseStore().delAllReminder();
                        } catch (PresenterException e) {
                            e.printStackTrace();
                        }
                        updateView();
                        closeDialog();
                    }
                }
                break;
            case GET_REMINDER:
                closeDialog();
                // The list is redrawn from the database, so it shows what the database holds after
                // the fetch.
                updateView();
                break;
        }
    }

    @Override
    protected void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType commandType) {
        // Failures of either step only close the dialog, with no failure toast; other command
        // types are ignored.
        switch (commandType) {
            case GET_REMINDER_COUNT:
            case GET_REMINDER:
                closeDialog(false);
                break;
        }
    }

}
