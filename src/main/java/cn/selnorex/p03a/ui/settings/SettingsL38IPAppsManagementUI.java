/*
 * Lets the user reorder the eight shortcut apps that are sent over Bluetooth as slots app_1 to
 * app_8. onCreate builds a default list of eight FavoriteAppsItem ids. initData shows that list
 * and asks the presenter for the current order, which arrives in setupAppsManagement, is applied
 * by swapping items into place, and is kept as a baseline. Touching an icon starts an
 * ItemTouchHelper drag, whose callbacks swap or remove entries in mAppsItems, the one list that
 * the adapter, the save and the change check all read. goSave maps the first eight positions to an
 * AppsManagementBT, and goBack compares that same mapping with the baseline before leaving.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selnorex.commonprotocol.bluetooth.model.receive.AppsManagementGetBT;
import cn.selnorex.commonprotocol.bluetooth.model.send.AppsManagementBT;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.RecyclerViewItemDragDeleteCallback;
import cn.selnorex.p03a.interfaces.OnClickListener;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.model.FavoriteAppsItem;
import cn.selnorex.p03a.mvp.base.MvpUI;
import cn.selnorex.p03a.mvp.setting.SettingL38IPAppsManagementPresenter;
import cn.selnorex.p03a.mvp.setting.view.SettingL38IPAppsManagementView;
import cn.selnorex.p03a.ui.adapter.AppsManagerListAdapter;
import cn.selnorex.p03a.ui.dialog.AppAlertDialog;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.ui.dialog.listener.DialogClickListener;
import cn.selnorex.p03a.utils.AppUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SettingsL38IPAppsManagementUI extends MvpUI<SettingL38IPAppsManagementPresenter> implements SettingL38IPAppsManagementView, RecyclerViewItemDragDeleteCallback.CallBack, OnClickListener {

    /**
     * Last order received in setupAppsManagement, used as the baseline for isDataChange; while it
     * is null, isDataChange reports no change.
     */
    private AppsManagementGetBT mCurrentAppsManagement;
    private AppsManagerListAdapter mListAdapter;
    @BindView(R.id.rv_settingsFavoriteApps_list)
    RecyclerView mRvList;
    private ItemTouchHelper mTouchHelper;
    /**
     * Kept so that drag can be switched on for an icon touch and off again when the gesture ends.
     */
    private RecyclerViewItemDragDeleteCallback mDragDelCallback;
    /**
     * Current on-screen order: position i becomes slot app_(i+1) when saved, so the order of this
     * list is the order that is sent.
     */
    private List<FavoriteAppsItem> mAppsItems;
    private AppAlertDialog mDataChangeSaveDialog;

    public SettingsL38IPAppsManagementUI(Context context) {
        super(context, R.layout.ui_settings_favorite_apps, R.string.s_apps_management, 0x44, 0x08);
        initCallBack(1);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mRvList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRvList.setAdapter(mListAdapter = new AppsManagerListAdapter().setIconTouchCallBack(this));
        mTouchHelper = new ItemTouchHelper(mDragDelCallback = new RecyclerViewItemDragDeleteCallback().setDragAndDeleteCallBack(this));
        mTouchHelper.attachToRecyclerView(mRvList);

        // The list object is reused, and clearing it resets everything to the default order before
        // the device's order is applied.
        if (mAppsItems == null) {
            mAppsItems = new ArrayList<>();
        }
        mAppsItems.clear();
        // Default order with the ids that getAppsSendBT sends; the ids need not follow list order
        // (15 sits fourth).
        mAppsItems.add(new FavoriteAppsItem(8, R.mipmap.ic_app_management_activity, context.getString(R.string.s_daily_activity)));
        mAppsItems.add(new FavoriteAppsItem(9, R.mipmap.ic_app_management_heart_rate, context.getString(R.string.s_heart_rate)));
        mAppsItems.add(new FavoriteAppsItem(10, R.mipmap.ic_app_management_temp, context.getString(R.string.s_body_temp)));
        mAppsItems.add(new FavoriteAppsItem(15, R.mipmap.ic_app_management_breathe, context.getString(R.string.s_guided_breathe)));
        mAppsItems.add(new FavoriteAppsItem(11, R.mipmap.ic_app_management_weather, context.getString(R.string.s_weather)));
        mAppsItems.add(new FavoriteAppsItem(12, R.mipmap.ic_app_management_stop_watch, context.getString(R.string.s_stop_watch)));
        mAppsItems.add(new FavoriteAppsItem(13, R.mipmap.ic_app_management_workouts, context.getString(R.string.s_workout)));
        mAppsItems.add(new FavoriteAppsItem(14, R.mipmap.ic_app_management_settings, context.getString(R.string.s_settings)));
    }

    @Override
    protected void initData() {
        // The adapter gets the defaults first, so the list is filled even when Bluetooth is down
        // and the read below is skipped.
        mListAdapter.setData(mAppsItems);
        if (!AppUtil.checkBluetoothIsConnected(true)) {
            return;
        }
        // This loading dialog is closed in setupAppsManagement.
        showLoadingDialog();
        getPresenter().getAppsManagement();
    }

    @Override
    public void goBack() {
        // Clears a prompt left open by an earlier back press before deciding again.
        dismissChangeDialog();
        // When the order differs from the baseline, stay on this screen and ask; the dialog's
        // buttons either save or leave.
        if (isDataChange()) {
            showChangeDialog();
            return;
        }
        UIManager.INSTANCE.changeUI(SettingsUI.class);
    }

    @Override
    public void goSave() {
        if (!AppUtil.checkBluetoothIsConnected(true)) {
            return;
        }
        if (mAppsItems == null || mAppsItems.size() == 0) {
            return;
        }
        // Null when fewer than eight items remain, for example after a swipe removed one, and then
        // nothing is sent.
        AppsManagementBT appsSendBT = getAppsSendBT();
        if (appsSendBT == null) {
            return;
        }
        showLoadingDialog();
        // The outcome comes back through updateAppsManagementResult.
        getPresenter().updateAppsManagement(appsSendBT);
    }

    @Override
    public boolean onMove(int from, int to) {
        // -1 when no item has id 0, in which case the guard below lets a move go to any position.
        int lastIndex = getLastIndex();
        // 如果要移动的目标位置比最后的未选择前还要大则不进行刷新,如果没有未选择的集合，正常移动
        if ((from >= lastIndex || to >= lastIndex) && lastIndex != -1) {
            return false;
        }
        // Called for each step of a drag. Swapping in the list and then notifying keeps the data
        // and the rows in step. Example: dragging the top row down one place swaps ids 8 and 9.
        // Returning false for out-of-range positions tells the helper that the move did not
        // happen.
        if (mAppsItems != null && from >= 0 && from < mAppsItems.size() && to >= 0 && to < mAppsItems.size()) {
            Collections.swap(mAppsItems, from, to);
            mListAdapter.notifyItemMoved(from, to);
            return true;
        }
        return false;
    }

    @Override
    public void moveState(int state) {
        // Idle means the drag or swipe gesture has ended.
        if (state == ItemTouchHelper.ACTION_STATE_IDLE && mAppsItems != null) {
            // 如果当前没有计算动画，才能去刷新列表数据
            if (!mRvList.isComputingLayout()) {
                // Hands the whole list to the adapter again so the rows match mAppsItems after the
                // swaps.
                mListAdapter.setData(mAppsItems);
            }
            if (mDragDelCallback != null) {
                // Drag is turned off again, so the next drag needs another icon touch through
                // onClick.
                mDragDelCallback.setIsDragEnable(false);
            }
        }
    }

    @Override
    public void onSwiped(int position) {
        if (mAppsItems != null && position >= 0 && position < mAppsItems.size()) {
            // Removing an item leaves fewer than eight. After that, getAppsSendBT returns null:
            // saving sends nothing and isDataChange reports false until the list is rebuilt.
            mAppsItems.remove(position);
            mListAdapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void onClick(Object[] params) {
        // Params come from the adapter's icon-touch callback, and only a ViewHolder as the first
        // element starts a drag.
        if (params != null && params.length != 0 && params[0] instanceof RecyclerView.ViewHolder) {
            if (mDragDelCallback != null && mTouchHelper != null) {
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) params[0];
                // Drag must be enabled before startDrag, because moveState disables it after every
                // gesture.
                mDragDelCallback.setIsDragEnable(true);
                mTouchHelper.startDrag(viewHolder);
            }
        }
    }

    @Override
    public void setupAppsManagement(AppsManagementGetBT appsManagementBT) {
        // Closes the loading dialog opened by initData or goSave.
        closeDialog();
        updateAppsPosition(appsManagementBT);
    }

    @Override
    public void updateAppsManagementResult(boolean result) {
        String tips;
        if (result) {
            // After a successful save the order is read back, so the baseline can follow the saved
            // order.
            getPresenter().getAppsManagement();
            tips = context.getString(R.string.s_save_success);
        } else {
            tips = context.getString(R.string.s_save_fail);
        }
        DialogToast.show(tips);
    }

    /**
     * Index of the first item whose id is 0, or -1 if there is none; onMove treats that index as a
     * boundary that no drag may reach or cross.
     */
    private int getLastIndex() {
        for (int i = 0; i < mAppsItems.size(); i++) {
            if (mAppsItems.get(i).id == 0) {
                return i;
            }
        }
        return -1;
    }

    private AppsManagementBT getAppsSendBT() {
        // At least eight items are needed. Only positions 0 to 7 are sent, and any extra items are
        // ignored.
        if (mAppsItems == null || mAppsItems.size() < 8) {
            return null;
        }
        AppsManagementBT appsManagementSendBT = new AppsManagementBT();
        appsManagementSendBT.app_main = 1;
        appsManagementSendBT.app_1 = mAppsItems.get(0).id;
        appsManagementSendBT.app_2 = mAppsItems.get(1).id;
        appsManagementSendBT.app_3 = mAppsItems.get(2).id;
        appsManagementSendBT.app_4 = mAppsItems.get(3).id;
        appsManagementSendBT.app_5 = mAppsItems.get(4).id;
        appsManagementSendBT.app_6 = mAppsItems.get(5).id;
        appsManagementSendBT.app_7 = mAppsItems.get(6).id;
        appsManagementSendBT.app_8 = mAppsItems.get(7).id;
        return appsManagementSendBT;
    }

    /**
     * Applies the device's order in eight passes: for slot k it finds the item whose id is
     * app_(k+1) and swaps it into position k. Example: the device sends 9,8,...; app_1=9 is at
     * index 1 and swaps to 0, giving 9,8,...; app_2=8 is already at index 1, so no swap happens.
     * An unknown id gives -1 and leaves that slot as it is. Because the lookup scans from 0, a
     * repeated id is found in an earlier slot and moved out of it.
     */
    private void updateAppsPosition(AppsManagementGetBT appsManagementBT) {
        if (appsManagementBT == null || mAppsItems == null) {
            return;
        }
        // Stored before any swap and even when some ids are unknown, so this exact reply is what
        // isDataChange compares against.
        mCurrentAppsManagement = appsManagementBT;
        int app1Index = getIndexById(appsManagementBT.app_1);
        if(app1Index != -1 && app1Index != 0) {
            Collections.swap(mAppsItems, app1Index, 0);
        }
        int app2Index = getIndexById(appsManagementBT.app_2);
        if(app2Index != -1 && app2Index != 1) {
            Collections.swap(mAppsItems, app2Index, 1);
        }
        int app3Index = getIndexById(appsManagementBT.app_3);
        if(app3Index != -1 && app3Index != 2) {
            Collections.swap(mAppsItems, app3Index, 2);
        }
        int app4Index = getIndexById(appsManagementBT.app_4);
        if(app4Index != -1 && app4Index != 3) {
            Collections.swap(mAppsItems, app4Index, 3);
        }
        int app5Index = getIndexById(appsManagementBT.app_5);
        if(app5Index != -1 && app5Index != 4) {
            Collections.swap(mAppsItems, app5Index, 4);
        }
        int app6Index = getIndexById(appsManagementBT.app_6);
        if(app6Index != -1 && app6Index != 5) {
            Collections.swap(mAppsItems, app6Index, 5);
        }
        int app7Index = getIndexById(appsManagementBT.app_7);
        if(app7Index != -1 && app7Index != 6) {
            Collections.swap(mAppsItems, app7Index, 6);
        }
        int app8Index = getIndexById(appsManagementBT.app_8);
        if(app8Index != -1 && app8Index != 7) {
            Collections.swap(mAppsItems, app8Index, 7);
        }
        // Refreshes the whole list because several rows may have moved.
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * First index whose id matches, or -1; also -1 while the list is null.
     */
    private int getIndexById(int id){
        if (mAppsItems == null) {
            return -1;
        }
        for (int i = 0; i < mAppsItems.size(); i++) {
            if (mAppsItems.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True only when some slot's id differs from the baseline. It is false when there is no
     * baseline yet, the list is empty, or fewer than eight items remain, so goBack then leaves
     * without asking.
     */
    private boolean isDataChange() {
        if (mCurrentAppsManagement == null || mAppsItems == null || mAppsItems.size() == 0) {
            return false;
        }
        AppsManagementBT appsManagementSendBT = getAppsSendBT();
        if (appsManagementSendBT == null) {
            return false;
        }
        if (!(appsManagementSendBT.app_1 == mCurrentAppsManagement.app_1)) {
            return true;
        }
        if (!(appsManagementSendBT.app_2 == mCurrentAppsManagement.app_2)) {
            return true;
        }
        if (!(appsManagementSendBT.app_3 == mCurrentAppsManagement.app_3)) {
            return true;
        }
        if (!(appsManagementSendBT.app_4 == mCurrentAppsManagement.app_4)) {
            return true;
        }
        if (!(appsManagementSendBT.app_5 == mCurrentAppsManagement.app_5)) {
            return true;
        }
        if (!(appsManagementSendBT.app_6 == mCurrentAppsManagement.app_6)) {
            return true;
        }
        if (!(appsManagementSendBT.app_7 == mCurrentAppsManagement.app_7)) {
            return true;
        }
        return !(appsManagementSendBT.app_8 == mCurrentAppsManagement.app_8);
    }

    /**
     * Replaces any open prompt. The positive button saves, and the negative button leaves for
     * SettingsUI without sending the edits.
     */
    private void showChangeDialog(){
        dismissChangeDialog();
        mDataChangeSaveDialog = new AppAlertDialog();
        mDataChangeSaveDialog.setTitle(context.getString(R.string.s_tip));
        mDataChangeSaveDialog.setContent(context.getString(R.string.s_save_change_or_not));
        mDataChangeSaveDialog.setPositiveButtonClickListener(new DialogClickListener() {
            @Override
            public void onClick() {
                // Saving does not navigate, so the user stays here until the next back press.
                goSave();
            }
        });
        mDataChangeSaveDialog.setNegativeButtonClickListener(new DialogClickListener() {
            @Override
            public void onClick() {
                UIManager.INSTANCE.changeUI(SettingsUI.class);
            }
        });
        mDataChangeSaveDialog.show(UIManager.INSTANCE.getFragmentManager());
    }

    private void dismissChangeDialog(){
        // The reference is cleared only when the dialog was added; showChangeDialog replaces it in
        // any case.
        if (mDataChangeSaveDialog != null && mDataChangeSaveDialog.isAdded()) {
            mDataChangeSaveDialog.dismiss();
            mDataChangeSaveDialog = null;
        }
    }
}
