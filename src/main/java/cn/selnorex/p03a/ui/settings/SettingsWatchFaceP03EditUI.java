/*
 * Lets the user pick which complication icon each slot of a stored custom watch face shows, then
 * writes the edited face back. initData reads the face id, color and angle from the bundle, loads
 * the matching database record, turns it into per-slot view modes and hands them with a background
 * to the custom view. Tapping a slot opens a single-choice dialog built from iconSelectList, and
 * the chosen option updates that slot before the view redraws. Saving happens through goSave, or
 * through a rightward swipe on the face whose crcId is "p03_watch_face_28". Either way it copies
 * the modes into the record, renders and stores a merged image, and updates the database.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.db.mode.CustomizeWatchFaceDB;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.interfaces.OnClickListener;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.model.ListViewItem;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.custom.CustomWatchFaceView;
import cn.selnorex.p03a.ui.dialog.DialogSingleChoice;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.CustomizeWatchFaceUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.PublicConstant;
import cn.selnorex.presenter.util.ImageUtil;
import cn.selnorex.server.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 手表表盘编辑界面UI
 * 页面逻辑：
 * 1、区分非28套页面 和 28套页面。 【非28套手表表盘 页面没有滑动切换，没有小点显示；28套手表表盘可以右滑切换到颜色卡片页面，有小点显示】
 */
public class SettingsWatchFaceP03EditUI extends BaseUI {
    @BindView(R.id.tv_settingsWatchFaceEdit_img)
    CustomWatchFaceView tv_img;
    @BindView(R.id.tv_settingsWatchFaceEdit_select_point_right)
    TextView tv_select_point_right;

    /**
     * Loaded in initData and mutated in place by saveToDB, which persists this same object;
     * initData leaves the screen when it is null.
     */
    private CustomizeWatchFaceDB currentCustomizeWatchFaceDB;
    /**
     * Cleared by goSave before each save and set only when the database update throws.
     */
    private boolean saveFailed;
    /**
     * Per-slot modes shared by the view, the selection callback and saveToDB; the record only
     * receives them when saveToDB copies them in.
     */
    private List<CustomWatchFaceView.CustomWatchFaceViewMode> customWatchFaceViewModeList;
    private ArrayList<ListViewItem> iconSelectList;
    private String crcId;
    // 是否是28套手表表盘
    private boolean isWatchFaceId28 = false;
    // iconSelect是否显示单向选择框
    private boolean isShowRadio = true;
    /**
     * Taken from the bundle as given and written to default2 (color) and default1 (angle) on save.
     */
    private String currentColor;
    private String currentAngle;

    public SettingsWatchFaceP03EditUI(Context context) {
        super(context, R.layout.ui_settings_watch_face_edit, R.string.s_watch_face, 68, 1);
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingsWatchFaceP03UI.class, bundle);
    }

    @Override
    public void goSave() {
        // Reset first so a failure from an earlier attempt does not make this save report failure.
        saveFailed = false;
        saveToDB();
        if (saveFailed) {
            DialogToast.showFailed();
            return;
        }
        goBack();
    }

    @Override
    protected void onCreate() {
        //iconSelectList数据初始化：注意 顺序
        if (iconSelectList == null) iconSelectList = new ArrayList<>();
        // Ids 0 to 9 match the list positions; the selection callback passes the index i as the
        // view id and uses a looked-up view id as an index, so reordering these lines breaks both.
        // Entry 0 is the "none" option whose radio is toggled later.
        iconSelectList.add(new ListViewItem(0, R.string.s_none).icon(R.mipmap.p03_watch_face_select_icon_none).showRadio(true, false));
        iconSelectList.add(new ListViewItem(1, R.string.s_active_minutes).icon(R.mipmap.p03_watch_face_select_icon_active_min_white).showRadio(true, false));
        iconSelectList.add(new ListViewItem(2, R.string.s_activity_graph).icon(R.mipmap.p03_watch_face_select_icon_active_graph_white).showRadio(true, false));
        iconSelectList.add(new ListViewItem(3, R.string.s_battery).icon(R.mipmap.p03_watch_face_select_icon_battery_white).showRadio(true, false));
        iconSelectList.add(new ListViewItem(4, R.string.s_calories).icon(R.mipmap.p03_watch_face_select_icon_calories_white).showRadio(true, false));
        iconSelectList.add(new ListViewItem(5, R.string.s_date).icon(R.mipmap.p03_watch_face_select_icon_date_white).showRadio(true, false));
        iconSelectList.add(new ListViewItem(6, R.string.s_distance).icon(R.mipmap.p03_watch_face_select_icon_distance_white).showRadio(true, false));
        iconSelectList.add(new ListViewItem(7, R.string.s_heart_rate).icon(R.mipmap.p03_watch_face_select_icon_heart_rate_white).showRadio(true, false));
        iconSelectList.add(new ListViewItem(8, R.string.s_steps).icon(R.mipmap.p03_watch_face_select_icon_step_white).showRadio(true, false));
        iconSelectList.add(new ListViewItem(9, R.string.s_weather).icon(R.mipmap.p03_watch_face_select_icon_weather_white).showRadio(true, false));
    }

    @Override
    protected void initData() {
        // Without a bundle there is no face id to load, so the screen leaves at once.
        if (bundle == null) {
            goBack();
            return;
        }
        crcId = bundle.getString("BUNDLE_KEY_CUSTOM_WATCH_FACE_ID");
        // Bundle.getBoolean yields false for a missing key, so the "none" radio is hidden unless
        // the caller sets it.
        isShowRadio = bundle.getBoolean("BUNDLE_KEY_CUSTOM_WATCH_FACE_IS_SHOW_NONE");
        currentColor = bundle.getString("BUNDLE_KEY_CURRENT_COLOR");
        currentAngle = bundle.getString("BUNDLE_KEY_CURRENT_ANGLE");
        LogUtil.i(TAG,"---" + currentColor + " " + currentAngle);
        // 获取数据库中crcId对应的自定义表盘数据
        try {
            // A PresenterException is only printed; if nothing was loaded, the null check below
            // sends the user back.
            currentCustomizeWatchFaceDB = getAppContext().getDataBaseStore().getCustomizeWatchFace(getAccount().getAccountId(), crcId);
        } catch (PresenterException e) {
            e.printStackTrace();
        }
        if (currentCustomizeWatchFaceDB == null){
            goBack();
            return;
        }
        // Only this exact id enables the swipe to the color card page and the page dot.
        isWatchFaceId28 = crcId.equals("p03_watch_face_28");
        // INVISIBLE rather than GONE keeps the dot's space in the layout.
        tv_select_point_right.setVisibility(!TextUtils.isEmpty(crcId) && isWatchFaceId28?View.VISIBLE:View.INVISIBLE);
        LogUtil.i(TAG, "------自定义 " + currentCustomizeWatchFaceDB.toString());
        //将自定义手表表盘信息转换成自定义view显示
        customWatchFaceViewModeList = CustomizeWatchFaceUtil.INSTANCE.customWatchFaceDBToCustomWatchFaceViewModeList(currentCustomizeWatchFaceDB);
        // For example, face "p03_watch_face_28" with a non-empty bundle color draws on that color;
        // any other face, or an empty color, uses the mipmap named after crcId (getIdentifier
        // returns 0 when none exists).
        if (isWatchFaceId28 && !TextUtils.isEmpty(currentColor)){
            tv_img.setData(currentColor,customWatchFaceViewModeList);
        }else {
            int imgId = context.getResources().getIdentifier(currentCustomizeWatchFaceDB.crcId, "mipmap", context.getPackageName());
            tv_img.setData(imgId, customWatchFaceViewModeList);
        }
        // Registered after setData, so slot taps reach selectCallBack.
        tv_img.setCallBack(selectCallBack);
    }

    /**
     * 数据保存到数据库中（编辑手表表盘图标）
     */
    private void saveToDB() {
        // The loading dialog is shown and closed within this call; the database exception is
        // caught, so closeDialog is reached on every path.
        showLoadingDialog();
        // With no modes or no record, nothing is written and saveFailed stays false, so goSave
        // still goes back.
        if (customWatchFaceViewModeList != null && customWatchFaceViewModeList.size() > 0 && currentCustomizeWatchFaceDB != null) {
            CustomizeWatchFaceUtil.INSTANCE.updateCustomizeWatchFaceDB(currentCustomizeWatchFaceDB,customWatchFaceViewModeList);
            if (currentCustomizeWatchFaceDB != null){
                // The path is the directory constant plus crcId plus "_merge.jpg", so each save of
                // the same face overwrites the same file.
                currentCustomizeWatchFaceDB.mergePath = PublicConstant.PATH_3PLUS_DIRECTORY + currentCustomizeWatchFaceDB.crcId + "_merge.jpg";
                currentCustomizeWatchFaceDB.default1 = currentAngle;
                currentCustomizeWatchFaceDB.default2 = currentColor;
                //更新了图片的就要重新合并图片
                Bitmap bitmap = CustomizeWatchFaceUtil.INSTANCE.mergeBitmap(isWatchFaceId28 && !TextUtils.isEmpty(currentCustomizeWatchFaceDB.default2)?currentCustomizeWatchFaceDB.default2:currentCustomizeWatchFaceDB.crcId, customWatchFaceViewModeList);
                ImageUtil.saveToBMP(bitmap,currentCustomizeWatchFaceDB.mergePath);
                LogUtil.i(TAG,"---" + currentCustomizeWatchFaceDB.toString());
                try {
                    // The merged image is already on disk here, even if this update then fails.
                    getAppContext().getDataBaseStore().addOrUpdateWatchFace(currentCustomizeWatchFaceDB);
                } catch (PresenterException e) {
                    e.printStackTrace();
                    saveFailed = true;
                }
            }
        }
        closeDialog();
    }

    // 按下时的坐标点
    private float lastX,lastY;
    /**
     * The down point is stored; on lift, only the "p03_watch_face_28" face checks for a swipe.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (isWatchFaceId28){
                    float x = event.getX();
                    float y = event.getY();
                    float disX = UIUtil.calculatePointCenterDistance(this.lastX,this.lastY,x,y);
                    // For example, down at x=100 and up at x=250 passes the direction test if the
                    // helper's distance exceeds 100; an up at x=50 never switches, whatever the
                    // distance.
                    if (disX > 100 && x > this.lastX){
                        // Saves first so edits made here are stored before the color card page
                        // opens, and passes on the same bundle.
                        saveToDB();
                        UIManager.INSTANCE.changeUI(SettingsWatchFaceP03ColorCardUI.class,bundle);
                    }
                }
                break;
        }
        // The event is passed to the superclass whether or not the page switched.
        return super.onTouchEvent(event);
    }

    // ICON View的回调方法
    private CustomWatchFaceView.SelectCallBack selectCallBack = new CustomWatchFaceView.SelectCallBack() {
        @Override
        public void getSelectPosition(int position, final CustomWatchFaceView.CustomWatchFaceViewMode selectCustomWatchFaceViewMode) {
            // 根据ViewId设置iconSelectList各项的选中状态
            for (int i = 0; i < iconSelectList.size(); i++) {
                // First resets every entry's state by its index, before the exclusions below are
                // applied.
                CustomizeWatchFaceUtil.INSTANCE.setIconSelectByViewId(i,iconSelectList.get(i));
            }
            // 其他图标已使用的类型在iconSelectList中设为不可选
            for (CustomWatchFaceView.CustomWatchFaceViewMode mode:customWatchFaceViewModeList) {
                // Skips modes whose type equals the tapped slot's, so the tapped slot's own type
                // stays selectable while types used by other slots are marked unselectable.
                if (mode.iconType == selectCustomWatchFaceViewMode.iconType){
                    continue;
                }
                CustomizeWatchFaceUtil.INSTANCE.setIconNoSelectByIconType(mode.iconType,iconSelectList);
            }
            //现在选中的view中的类型在iconSelectList中是哪一个选项，就选中哪一个
            int startPosition = CustomizeWatchFaceUtil.INSTANCE.getViewIdByIconType(selectCustomWatchFaceViewMode.iconType);
            // A lookup outside the list falls back to option 0.
            if (startPosition < 0 || startPosition >= iconSelectList.size()) {
                startPosition = 0;
            }
            // Set after the reset loop so the "none" option's radio follows the bundle flag.
            iconSelectList.get(0).isShowRadio = isShowRadio;
            DialogSingleChoice dialogSingleChoice = DialogSingleChoice.newInstance(iconSelectList)
                    .setTitle(UIUtil.getString(R.string.s_complications))
                    .setStartPosition(startPosition)
                    .setOkListener(new OnClickListener() {
                        @Override
                        public void onClick(Object[] params) {
                            // A result that is missing or not an Integer is ignored.
                            if (params == null || params.length <= 0 || !(params[0] instanceof Integer))
                                return;
                            // 设置ViewId，重新绘制图片
                            CustomizeWatchFaceUtil.INSTANCE.updateWatchFaceByViewId((Integer) params[0],selectCustomWatchFaceViewMode);
                            // 更新View
                            tv_img.update();
                        }
                    });
            dialogSingleChoice.show();
        }
    };
}
