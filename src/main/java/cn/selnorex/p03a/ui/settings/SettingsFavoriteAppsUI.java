/*
 * Settings screen that lets the user choose and order up to five favorite apps from ten fixed
 * choices and save them to the connected device. The working list is kept at five slots, with
 * filled entries first and "add an app" placeholders after them, and loading, dragging, swiping,
 * picking and removing all preserve that length. Data comes from preference keys favorite_apps1 to
 * favorite_apps5 into the list and adapter, and is edited through drag handles and dialogs. goSave
 * then writes it back to preferences and sends the filled ids over Bluetooth, and the screen
 * closes once the device confirms.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.RecyclerViewItemDragDeleteCallback;
import cn.selnorex.p03a.interfaces.OnClickListener;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.model.FavoriteAppsItem;
import cn.selnorex.p03a.model.ListViewItem;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.adapter.FavoriteAppsListAdapter;
import cn.selnorex.p03a.ui.dialog.DialogOkCancel;
import cn.selnorex.p03a.ui.dialog.DialogSingleChoice;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.server.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SettingsFavoriteAppsUI extends BaseUI implements RecyclerViewItemDragDeleteCallback.CallBack , OnClickListener {
    @BindView(R.id.rv_settingsFavoriteApps_list)
    RecyclerView rv_list;
    private RecyclerViewItemDragDeleteCallback dragDelCallback;
    private ItemTouchHelper itemTouchHelper;
    private FavoriteAppsListAdapter adapter;
    /**
     * Five slots once loaded: filled favorites first, then placeholders. getLastIndex finds the
     * boundary as the first entry whose id is 0.
     */
    private List<FavoriteAppsItem> favoriteAppsItemList;
    /**
     * Choices for the picker dialog. Entry i carries id i, and the click handling indexes this
     * list directly by a favorite's id, so the order built in onCreate matters.
     */
    private ArrayList<ListViewItem> iconSelectList;

    public SettingsFavoriteAppsUI(Context context) {
        super(context, R.layout.ui_settings_favorite_apps, R.string.s_favorite_apps, 68, 1);
        initCallBack(1);
    }

    @Override
    protected void onCreate() {
        final LinearLayoutManager layoutMgr = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rv_list.setLayoutManager(layoutMgr);
        adapter = new FavoriteAppsListAdapter();
        rv_list.setAdapter(adapter.setIconTouchCallBack(this));
        // onClick calls setIsDragEnable(true) when a drag handle is touched, and moveState turns
        // it off again once the drag ends.
        dragDelCallback = new RecyclerViewItemDragDeleteCallback().setDragAndDeleteCallBack(this);
        itemTouchHelper = new ItemTouchHelper(dragDelCallback);
        itemTouchHelper.attachToRecyclerView(rv_list);
        if (null == iconSelectList) {
            iconSelectList = new ArrayList<>();
        }
        // Index 0 is the "None" choice that empties a slot. Ids 1 to 10 follow in the same order
        // as getFavoriteAppsItemById and setIconByViewId.
        iconSelectList.add(new ListViewItem(0, R.string.s_none).icon(R.mipmap.p03_watch_face_select_icon_none).showRadio(true, false));
        iconSelectList.add(new ListViewItem(1, R.string.s_activity).icon(R.mipmap.active_graph_bright).showRadio(true, false));
        iconSelectList.add(new ListViewItem(2, R.string.s_alarm).icon(R.mipmap.alarm_bright).showRadio(true, false));
        iconSelectList.add(new ListViewItem(3, R.string.s_heart_rate).icon(R.mipmap.heart_rate_bright).showRadio(true, false));
        iconSelectList.add(new ListViewItem(4, R.string.s_music).icon(R.mipmap.music_bright).showRadio(true, false));
        iconSelectList.add(new ListViewItem(5, R.string.s_reminders).icon(R.mipmap.reminder_bright).showRadio(true, false));
        iconSelectList.add(new ListViewItem(6, R.string.s_sleep).icon(R.mipmap.sleep_bright).showRadio(true, false));
        iconSelectList.add(new ListViewItem(7, R.string.s_stop_watch).icon(R.mipmap.stop_watch_bright).showRadio(true, false));
        iconSelectList.add(new ListViewItem(8, R.string.s_timer).icon(R.mipmap.timer_bright).showRadio(true, false));
        iconSelectList.add(new ListViewItem(9, R.string.s_weather).icon(R.mipmap.weather_bright).showRadio(true, false));
        iconSelectList.add(new ListViewItem(10, R.string.s_workouts).icon(R.mipmap.workouts_bright).showRadio(true, false));
    }

    @Override
    public void goBack() {
        // Returns to SettingsUI without saving. A successful save also ends here.
        UIManager.INSTANCE.changeUI(SettingsUI.class);
    }

    @Override
    public void goSave() {
        // Nothing is written to preferences unless a device is connected, so an offline save
        // leaves the stored favorites unchanged.
        if (!AppUtil.checkBluetoothIsConnected(true)) {
            return;
        }
        if (null == favoriteAppsItemList || favoriteAppsItemList.size() == 0) {
            return;
        }
        // Preferences are written before the device command is sent, so they hold the new order
        // even if the command later fails.
        setFavoriteApp();
        // The list never holds more than five filled slots, so five bytes are enough. Only ids
        // above 0 are copied, in list order; for example, slots [4,9,0,0,0] give {4,9}.
        byte[] snList1 = new byte[5];
        byte[] snList = null;
        int index = 0;
        for (int i = 0; i < favoriteAppsItemList.size(); i++) {
            FavoriteAppsItem model = favoriteAppsItemList.get(i);
            if (model.id > 0) {
                snList1[index++] = (byte) model.id;
            }
        }
        if (index > 0) {
            snList = new byte[index];
            System.arraycopy(snList1, 0, snList, 0, index);
        }
        // snList stays null when no slot is filled. The screen stays open until SET_PAGE_QUEUE
        // reports success in onBluetoothSuccess.
        pvBluetoothCall.setPageQueue(pvBluetoothCallback, snList);
    }

    @Override
    protected void initData() {
        // Stored favorites are shown at once, so the list is filled even without a device. The
        // device query below then triggers a reload from preferences in onBluetoothSuccess.
        getFavoriteApps();
        adapter.setData(favoriteAppsItemList);
        if (!AppUtil.checkBluetoothIsConnected(true)) {
            return;
        }
        showLoadingDialog();
        pvBluetoothCall.getPageQueue(pvBluetoothCallback);
    }

    @Override
    public boolean onMove(int fromPosition, int toPosition) {
        final int lastIndex = getLastIndex();
        // Moves that touch the first empty slot or anything after it are refused, which keeps
        // filled entries together at the top. For example, with ids [3,7,0,0,0] the boundary is 2,
        // so 0→1 passes and 1→2 does not. When every slot is filled, lastIndex is -1 and any
        // in-range move passes.
        if ((fromPosition >= lastIndex || toPosition >= lastIndex) && lastIndex != -1) {
            return false;
        }
        if (null == favoriteAppsItemList || fromPosition < 0 || fromPosition >= favoriteAppsItemList.size()
                || toPosition < 0 || toPosition >= favoriteAppsItemList.size()) {
            return false;
        }
        // The list is swapped in place and only the two rows are notified, so list and adapter
        // stay in step during the gesture.
        Collections.swap(favoriteAppsItemList, fromPosition, toPosition);
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void moveState(int state) {
        // Only state 0 is handled. The full list is pushed to the adapter again, which is skipped
        // while RecyclerView is computing layout because adapter data must not change then, and
        // dragging is disabled until the next handle touch.
        if (state == 0 && null != favoriteAppsItemList) {
            if (!rv_list.isComputingLayout()) {
                adapter.setData(favoriteAppsItemList);
            }
            if (null != dragDelCallback) {
                dragDelCallback.setIsDragEnable(false);
            }
        }
    }

    @Override
    public void onSwiped(int position) {
        if (null == favoriteAppsItemList || position < 0 || position >= favoriteAppsItemList.size()) {
            return;
        }
        // The removed entry is replaced by a placeholder at the end, which keeps five slots with
        // the filled ones ahead.
        favoriteAppsItemList.remove(position);
        adapter.notifyItemRemoved(position);
        favoriteAppsItemList.add(new FavoriteAppsItem(UIUtil.getString(R.string.s_add_an_app_to_favorites)));
        adapter.notifyItemInserted(favoriteAppsItemList.size() - 1);
    }

    @Override
    public void onClick(Object[] objs) {
        if (null == objs || objs.length == 0) {
            return;
        }
        //拖动事件
        if (objs[0] instanceof RecyclerView.ViewHolder && null != dragDelCallback
                && null != itemTouchHelper) {
            // A ViewHolder payload comes from a drag-handle touch. Drag is enabled on the callback
            // before startDrag, and moveState disables it again.
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) objs[0];
            dragDelCallback.setIsDragEnable(true);
            itemTouchHelper.startDrag(holder);
        }

        //点击事件
        if (objs[0] instanceof Integer && objs.length > 1 && objs[1] instanceof Integer) {
            // The payload is [type, position]: type 0 opens the app picker for that slot, and type
            // 1 asks to remove it.
            final int type = (Integer) objs[0];
            final int position = (Integer) objs[1];
            LogUtil.i(TAG, "----type : " + type + " postion : " + position);
            switch (type) {
                case 0:
                    if (position < 0 || position >= favoriteAppsItemList.size()) {
                        break;
                    }
                    // Every choice is first reset to its selectable look. Each app already used in
                    // a slot is then dimmed with its radio hidden, looked up by using its id as an
                    // index into iconSelectList.
                    for (int i = 0; i < iconSelectList.size(); i++) {
                        ListViewItem model = iconSelectList.get(i);
                        setIconByViewId(i, model, true);
                    }
                    for (int i = 0; i < favoriteAppsItemList.size(); i++) {
                        FavoriteAppsItem model = favoriteAppsItemList.get(i);
                        if (model.id > 0) {
                            ListViewItem temp = iconSelectList.get(model.id);
                            setIconByViewId(model.id, temp, false);
                        }
                    }
                    final FavoriteAppsItem item = favoriteAppsItemList.get(position);
                    // For a filled slot the "None" entry is dimmed as well. For an empty slot it
                    // keeps the selectable look set above.
                    if (item.id != 0) {
                        ListViewItem model = iconSelectList.get(0);
                        setIconByViewId(0, model, false);
                    }
                    // Radio marks are cleared, and the slot's current id is passed as the dialog's
                    // start position.
                    unSelectSelectIconList();
                    // An empty slot gets a title such as "#3 Favorite apps" for position 2, while
                    // a filled slot gets an empty title.
                    DialogSingleChoice.newInstance(iconSelectList)
                            .setTitle(item.id == 0 ? "#" + (position + 1) + " " + UIUtil.getString(R.string.s_favorite_apps) : "")
                            .setStartPosition(item.id)
                            .setOkListener(new OnClickListener() {
                                @Override
                                public void onClick(Object[] objs) {
                                    if (null == objs || objs.length <= 0) {
                                        return;
                                    }
                                    if (objs[0] instanceof Integer) {
                                        int id = (Integer) objs[0];
                                        if (id < 0) {
                                            return;
                                        }
                                        final int lastIndex = getLastIndex();
                                        // A pick on an empty slot beyond the first empty one is
                                        // written into the first empty slot instead, which keeps
                                        // entries together. For example, ids [4,9,0,0,0] with
                                        // position 4 fill slot 2. The boundary is read when OK is
                                        // pressed, not when the dialog opens.
                                        FavoriteAppsItem saveItem = (position >= lastIndex && lastIndex != -1) ? favoriteAppsItemList.get(lastIndex) : item;
                                        ListViewItem temp = iconSelectList.get(id);
                                        // A chosen id above 0 takes its name and icon from the
                                        // picker entry. Id 0 turns the slot back into a
                                        // placeholder with the add-app tip.
                                        saveItem.showDragOrAdd = id > 0;
                                        saveItem.id = id;
                                        saveItem.name = (id > 0) ? UIUtil.getString(temp.leftTextResId) : "";
                                        saveItem.iconResId = (id > 0) ? temp.iconResId : 0;
                                        saveItem.tips = (id <= 0) ? UIUtil.getString(R.string.s_add_an_app_to_favorites) : "";
                                        // Choosing None removes the entry at position and appends
                                        // a placeholder, so later entries move up by one and five
                                        // slots remain.
                                        if (id == 0) {
                                            favoriteAppsItemList.remove(position);
                                            favoriteAppsItemList.add(new FavoriteAppsItem(UIUtil.getString(R.string.s_add_an_app_to_favorites)));
                                        }
                                        adapter.setData(favoriteAppsItemList);
                                    }
                                }
                            })
                            .show();
                    break;
                case 1: {
                    final FavoriteAppsItem item1 = favoriteAppsItemList.get(position);
                    // Slots for which hasData() reports false are ignored, so no removal dialog
                    // appears for them.
                    if (!item1.hasData()) {
                        return;
                    }
                    final String message = UIUtil.getString(R.string.s_are_you_sure_to_remove) +
                            item1.name +
                            UIUtil.getString(R.string.s_app_from_this_list);
                    new DialogOkCancel()
                            .setTitle(R.string.s_remove_favorite_app)
                            .setContentLine1(message)
                            .setOkListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // On confirmation the slot is removed and a placeholder
                                    // appended, which keeps five slots. position was captured when
                                    // the dialog opened.
                                    favoriteAppsItemList.remove(position);
                                    favoriteAppsItemList.add(new FavoriteAppsItem(UIUtil.getString(R.string.s_add_an_app_to_favorites)));
                                    adapter.setData(favoriteAppsItemList);
                                }
                            })
                            .show();
                }
                break;
            }
        }
    }

    private void unSelectSelectIconList() {
        if (null == iconSelectList) {
            return;
        }
        for (int i = 0; i < iconSelectList.size(); i++) {
            ListViewItem model = iconSelectList.get(i);
            model.radioSwitch = false;
        }
    }

    /**
     * Returns the position of the first entry with id 0, that is, the first empty slot, or -1 when
     * all slots are filled. favoriteAppsItemList must be non-null here.
     */
    private int getLastIndex() {
        for (int i = 0; i < favoriteAppsItemList.size(); i++) {
            FavoriteAppsItem model = favoriteAppsItemList.get(i);
            if (model.id == 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Rebuilds the list from the five keys, skips any stored value outside 1 to 10, and pads with
     * placeholders to five. For example, stored 6, an unmapped value and 2 give [Sleep, Alarm, +,
     * +, +], so gaps in storage collapse.
     */
    private void getFavoriteApps() {
        if (null == favoriteAppsItemList) {
            favoriteAppsItemList = new ArrayList<>();
        }
        favoriteAppsItemList.clear();
        for (int i = 1; i <= 5; i++) {
            int id = (Integer) pvSPCall.getSPValue("favorite_apps" + i, 2);
            FavoriteAppsItem favoriteAppsItem = getFavoriteAppsItemById(id);
            if (null != favoriteAppsItem) {
                LogUtil.i(TAG, "---" + favoriteAppsItem.toString());
                favoriteAppsItemList.add(favoriteAppsItem);
            }
        }
        int num = 5 - favoriteAppsItemList.size();
        if (num > 0) {
            for (int i = 0; i < num; i++) {
                favoriteAppsItemList.add(new FavoriteAppsItem(UIUtil.getString(R.string.s_add_an_app_to_favorites)));
            }
        }
    }

    private void setFavoriteApp() {
        //先全部清空
        for (int i = 1; i <= 5; i++) {
            // All five keys are deleted first so that slots which became empty do not keep an old
            // id.
            pvSPCall.delSPValue("favorite_apps" + i);
        }

        // Filled ids go to consecutive keys starting at favorite_apps1, and placeholders are
        // skipped. For example, ids [4,0,9,0,0] are stored as favorite_apps1=4 and
        // favorite_apps2=9.
        int index = 1;
        for (int i = 0; i < favoriteAppsItemList.size(); i++) {
            FavoriteAppsItem model = favoriteAppsItemList.get(i);
            if (model.id <= 0) {
                continue;
            }
            pvSPCall.setSPValue("favorite_apps" + index, model.id);
            index++;
        }
    }

    /**
     * Maps a stored id to its display entry, in the same order as iconSelectList. Any id outside 1
     * to 10, including 0, yields null.
     */
    private FavoriteAppsItem getFavoriteAppsItemById(int id) {
        switch (id) {
            case 1:
                return new FavoriteAppsItem(id, R.mipmap.active_graph_bright, UIUtil.getString(R.string.s_activity));
            case 2:
                return new FavoriteAppsItem(id, R.mipmap.alarm_bright, UIUtil.getString(R.string.s_alarm));
            case 3:
                return new FavoriteAppsItem(id, R.mipmap.heart_rate_bright, UIUtil.getString(R.string.s_heart_rate));
            case 4:
                return new FavoriteAppsItem(id, R.mipmap.music_bright, UIUtil.getString(R.string.s_music));
            case 5:
                return new FavoriteAppsItem(id, R.mipmap.reminder_bright, UIUtil.getString(R.string.s_reminders));
            case 6:
                return new FavoriteAppsItem(id, R.mipmap.sleep_bright, UIUtil.getString(R.string.s_sleep));
            case 7:
                return new FavoriteAppsItem(id, R.mipmap.stop_watch_bright, UIUtil.getString(R.string.s_stop_watch));
            case 8:
                return new FavoriteAppsItem(id, R.mipmap.timer_bright, UIUtil.getString(R.string.s_timer));
            case 9:
                return new FavoriteAppsItem(id, R.mipmap.weather_bright, UIUtil.getString(R.string.s_weather));
            case 10:
                return new FavoriteAppsItem(id, R.mipmap.workouts_bright, UIUtil.getString(R.string.s_workouts));
        }
        return null;
    }

    /**
     * show true gives the selectable look: radio visible, normal text colour and bright icon.
     * false dims the entry with the lighter text colour and the dark icon. Id 0 has no icon to
     * swap and instead passes show to showRadio.
     */
    private void setIconByViewId(int viewId, ListViewItem model, boolean show) {
        model.isShowRadio = show;
        model.leftTextColor = (show) ? R.color.colorText : R.color.colorText30;
        switch (viewId) {
            case 1:
                model.iconResId = (show) ? R.mipmap.active_graph_bright : R.mipmap.active_graph_dark;
                break;
            case 2:
                model.iconResId = (show) ? R.mipmap.alarm_bright : R.mipmap.alarm_dark;
                break;
            case 3:
                model.iconResId = (show) ? R.mipmap.heart_rate_bright : R.mipmap.heart_rate_dark;
                break;
            case 4:
                model.iconResId = (show) ? R.mipmap.music_bright : R.mipmap.music_dark;
                break;
            case 5:
                model.iconResId = (show) ? R.mipmap.reminder_bright : R.mipmap.reminder_dark;
                break;
            case 6:
                model.iconResId = (show) ? R.mipmap.sleep_bright : R.mipmap.sleep_dark;
                break;
            case 7:
                model.iconResId = (show) ? R.mipmap.stop_watch_bright : R.mipmap.stop_watch_dark;
                break;
            case 8:
                model.iconResId = (show) ? R.mipmap.timer_bright : R.mipmap.timer_dark;
                break;
            case 9:
                model.iconResId = (show) ? R.mipmap.weather_bright : R.mipmap.weather_dark;
                break;
            case 10:
                model.iconResId = (show) ? R.mipmap.workouts_bright : R.mipmap.workouts_dark;
                break;
            case 0:
                model.showRadio(true, show);
                break;
        }
    }

    @Override
    protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType type, Object[] data) {
        switch (type) {
            // The list is rebuilt from preferences, and the reply's data array is not read here.
            case GET_PAGE_QUEUE:
                closeDialog();
                getFavoriteApps();
                adapter.setData(favoriteAppsItemList);
                break;
            // A confirmed save closes the loading dialog, shows the saved toast and returns to the
            // settings screen.
            case SET_PAGE_QUEUE:
                closeDialog();
                DialogToast.show(R.string.s_saved);
                goBack();
                break;
        }
    }

    @Override
    protected void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType type) {
        // Any failed command only closes the loading dialog. The list stays as edited, and
        // preferences already written by goSave are not rolled back.
        closeDialog(false);
    }


}
