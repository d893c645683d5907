/*
 * Lets the user edit a custom watch face with three complication slots (left, top and right) and
 * saves a flattened preview image of it. initData loads the face record by the id in the bundle
 * and converts it into the list of slot modes. updateView then draws each slot into its icon and
 * number ImageViews and, as a side effect, stores the matching bitmaps on each mode. Tapping a
 * slot's icon or number opens a single-choice dialog over iconSelectList, and the chosen entry
 * rewrites that slot's mode before the views are redrawn. goSave writes the modes back into the
 * record, renders them onto the background with mergeBitmap, stores the image path and persists
 * the record, then returns to SettingsWatchFaceP03UI unless persisting failed.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.db.mode.CustomizeWatchFaceDB;
import cn.selnorex.p03a.GlobalApplication;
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

public class SettingsWatchFaceP03Edit26UI extends BaseUI {
    @BindView(R.id.iv_settingsWatchFaceEdit26_left_icon)
    ImageView iv_left_icon;
    @BindView(R.id.iv_settingsWatchFaceEdit26_left_number)
    ImageView iv_left_number;
    @BindView(R.id.iv_settingsWatchFaceEdit26_top_icon)
    ImageView iv_top_icon;
    @BindView(R.id.iv_settingsWatchFaceEdit26_top_number)
    ImageView iv_top_number;
    @BindView(R.id.iv_settingsWatchFaceEdit26_right_icon)
    ImageView iv_right_icon;
    @BindView(R.id.iv_settingsWatchFaceEdit26_right_number)
    ImageView iv_right_number;

    /**
     * Id read from the bundle and used with the account id to look up the record; the record's own
     * crcId, not this field, later names the background resource and the merge file.
     */
    private String crcId;
    /**
     * Record being edited; it stays null when the lookup throws or finds nothing, and initData
     * then leaves the screen.
     */
    private CustomizeWatchFaceDB currentCustomizeWatchFaceDB;
    /**
     * Set by saveToDB only when persisting throws; goSave resets it before each save and reads it
     * right after.
     */
    private boolean saveFailed;
    /**
     * Slot modes indexed by the POSITION_ constants. getIconByType fills their iconBitmap and
     * textBitmap, which mergeBitmap draws, so updateView must have run before a save.
     */
    private List<CustomWatchFaceView.CustomWatchFaceViewMode> customWatchFaceViewModeList;

    /**
     * Indexes into customWatchFaceViewModeList, in the order that updateView, doSelect and
     * mergeBitmap all read: left 0, top 1, right 2.
     */
    private final int POSITION_LEFT = 0;
    private final int POSITION_TOP = 1;
    private final int POSITION_RIGHT = 2;


    public SettingsWatchFaceP03Edit26UI(Context context) {
        super(context, R.layout.ui_settings_watch_face_edit_26, R.string.s_watch_face,
                68, 1);
    }

    @Override
    protected void onCreate() {
        // Each item's id equals its list index (0 to 9), which doSelect relies on when it passes
        // the loop index as the view id; index 0 is the none entry that doSelect hides.
        if (iconSelectList == null) {
            iconSelectList = new ArrayList<>();
        }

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
        // Without a bundle there is no face id, so the screen returns at once and goBack forwards
        // a null bundle.
        if (bundle == null) {
            goBack();
            return;
        }

        crcId = bundle.getString("BUNDLE_KEY_CUSTOM_WATCH_FACE_ID");
        try {
            // A PresenterException is only printed; the null check below then sends the user back.
            currentCustomizeWatchFaceDB = getAppContext().getDataBaseStore().getCustomizeWatchFace(getAccount().getAccountId(), crcId);
        } catch (PresenterException e) {
            e.printStackTrace();
        }
        if (currentCustomizeWatchFaceDB == null) {
            goBack();
            return;
        }

        customWatchFaceViewModeList = CustomizeWatchFaceUtil.INSTANCE.customWatchFaceDBToCustomWatchFaceViewModeList(currentCustomizeWatchFaceDB);
        updateView();
    }

    @Override
    public void goBack() {
        // Forwards the bundle this screen received, both after a successful save and when initData
        // bails out.
        UIManager.INSTANCE.changeUI(SettingsWatchFaceP03UI.class, bundle);
    }

    @Override
    public void goSave() {
        //保存到数据库中
        saveFailed = false;
        // saveToDB runs synchronously, so the flag is settled when it returns. An empty mode list
        // or a missing record does not set it and still leads to goBack.
        saveToDB();
        if (saveFailed) {
            DialogToast.showFailed();
            return;
        }
        goBack();
    }

    /**
     * The icon and the number of a slot both open the same chooser for that position.
     */
    @OnClick({R.id.iv_settingsWatchFaceEdit26_left_icon, R.id.iv_settingsWatchFaceEdit26_left_number})
    public void setLeft() {
        doSelect(POSITION_LEFT);
    }

    @OnClick({R.id.iv_settingsWatchFaceEdit26_top_icon, R.id.iv_settingsWatchFaceEdit26_top_number})
    public void setTop() {
        doSelect(POSITION_TOP);
    }

    @OnClick({R.id.iv_settingsWatchFaceEdit26_right_icon, R.id.iv_settingsWatchFaceEdit26_right_number})
    public void setRight() {
        doSelect(POSITION_RIGHT);
    }

    private void saveToDB() {
        // The loading dialog is closed at the end on every path, including when the guard below
        // skips the whole save.
        showLoadingDialog();
        if (customWatchFaceViewModeList != null
                && customWatchFaceViewModeList.size() > 0
                && currentCustomizeWatchFaceDB != null) {
            CustomizeWatchFaceUtil.INSTANCE.updateCustomizeWatchFaceDB(currentCustomizeWatchFaceDB, customWatchFaceViewModeList);

            if (currentCustomizeWatchFaceDB != null) {
                //保存一个合并背景、icon和number的图片到本地
                currentCustomizeWatchFaceDB.mergePath = PublicConstant.PATH_3PLUS_DIRECTORY + currentCustomizeWatchFaceDB.crcId + "_merge.jpg";
                // mergeBitmap looks up crcId as a mipmap resource name for the background, so the
                // record's id must match a packaged drawable. The image is written before the
                // record carrying the new mergePath is persisted.
                ImageUtil.saveToBMP(mergeBitmap(currentCustomizeWatchFaceDB.crcId, customWatchFaceViewModeList), currentCustomizeWatchFaceDB.mergePath);

                LogUtil.i(TAG, "---" + currentCustomizeWatchFaceDB.toString());

                //保存WatchFace相关的图片路径
                try {
                    // Only a PresenterException from this call sets saveFailed.
                    getAppContext().getDataBaseStore().addOrUpdateWatchFace(currentCustomizeWatchFaceDB);
                } catch (PresenterException e) {
                    e.printStackTrace();
                    saveFailed = true;
                }
            }
        }
        closeDialog();
    }

    private void updateView() {
        // Redraws only when there are exactly three modes; any other size leaves the views
        // untouched and the modes without fresh bitmaps.
        if (customWatchFaceViewModeList != null && customWatchFaceViewModeList.size() == 3) {
            getIconByType(customWatchFaceViewModeList.get(POSITION_LEFT), iv_left_icon, iv_left_number);
            getIconByType(customWatchFaceViewModeList.get(POSITION_TOP), iv_top_icon, iv_top_number);
            getIconByType(customWatchFaceViewModeList.get(POSITION_RIGHT), iv_right_icon, iv_right_number);
        }
    }

    /**
     * Sets one slot's preview images from its iconType and stores the same resources' bitmaps on
     * the mode, so for each handled type the screen and the merged image use identical art. The
     * number view is made visible first and hidden only for type 12, which also clears textBitmap
     * so mergeBitmap draws no number. Types with no case here, such as 5, 7, 10 or 11, leave the
     * images and bitmaps as they were.
     */
    private void getIconByType(CustomWatchFaceView.CustomWatchFaceViewMode mode, ImageView icon, ImageView number) {
        number.setVisibility(View.VISIBLE);
        switch (mode.iconType) {
            case 0:
                icon.setImageResource(R.mipmap.p03_watch_face_icon_heart_rate_ex);
                number.setImageResource(R.mipmap.p03_watch_face_number_0_ex);

                mode.iconBitmap = ((BitmapDrawable) GlobalApplication.getContext().getResources().getDrawable(R.mipmap.p03_watch_face_icon_heart_rate_ex)).getBitmap();
                mode.textBitmap = ((BitmapDrawable) GlobalApplication.getContext().getResources().getDrawable(R.mipmap.p03_watch_face_number_0_ex)).getBitmap();
                break;
            case 1:
                icon.setImageResource(R.mipmap.p03_watch_face_icon_steps_ex);
                number.setImageResource(R.mipmap.p03_watch_face_number_0_ex);

                mode.iconBitmap = ((BitmapDrawable) GlobalApplication.getContext().getResources().getDrawable(R.mipmap.p03_watch_face_icon_steps_ex)).getBitmap();
                mode.textBitmap = ((BitmapDrawable) GlobalApplication.getContext().getResources().getDrawable(R.mipmap.p03_watch_face_number_0_ex)).getBitmap();
                break;
            case 2:
                icon.setImageResource(R.mipmap.p03_watch_face_icon_calories_ex);
                number.setImageResource(R.mipmap.p03_watch_face_number_0_ex);

                mode.iconBitmap = ((BitmapDrawable) GlobalApplication.getContext().getResources().getDrawable(R.mipmap.p03_watch_face_icon_calories_ex)).getBitmap();
                mode.textBitmap = ((BitmapDrawable) GlobalApplication.getContext().getResources().getDrawable(R.mipmap.p03_watch_face_number_0_ex)).getBitmap();
                break;
            case 3:
                icon.setImageResource(R.mipmap.p03_watch_face_icon_distance_ex);
                number.setImageResource(R.mipmap.p03_watch_face_number_0_ex);

                mode.iconBitmap = ((BitmapDrawable) GlobalApplication.getContext().getResources().getDrawable(R.mipmap.p03_watch_face_icon_distance_ex)).getBitmap();
                mode.textBitmap = ((BitmapDrawable) GlobalApplication.getContext().getResources().getDrawable(R.mipmap.p03_watch_face_number_0_ex)).getBitmap();
                break;
            case 4:
                icon.setImageResource(R.mipmap.p03_watch_face_icon_date_ex);
                number.setImageResource(R.mipmap.p03_watch_face_number_20_ex);
                mode.iconBitmap = ((BitmapDrawable) GlobalApplication.getContext().getResources().getDrawable(R.mipmap.p03_watch_face_icon_date_ex)).getBitmap();
                mode.textBitmap = ((BitmapDrawable) GlobalApplication.getContext().getResources().getDrawable(R.mipmap.p03_watch_face_number_20_ex)).getBitmap();
                break;
            case 6:
                // A unit setting of 0 selects number_21, and any other value selects number_70.
                // The same id feeds both the view and textBitmap.
                int numberId = R.mipmap.p03_watch_face_number_21_ex;
                if (pvSPCall.getUnit() != 0) {
                    numberId = R.mipmap.p03_watch_face_number_70_ex;
                }
                icon.setImageResource(R.mipmap.p03_watch_face_icon_weather_ex);
                number.setImageResource(numberId);

                mode.iconBitmap = ((BitmapDrawable) GlobalApplication.getContext().getResources().getDrawable(R.mipmap.p03_watch_face_icon_weather_ex)).getBitmap();
                mode.textBitmap = ((BitmapDrawable) GlobalApplication.getContext().getResources().getDrawable(numberId)).getBitmap();
                break;
            case 8:
                icon.setImageResource(R.mipmap.p03_watch_face_icon_battery_ex);
                number.setImageResource(R.mipmap.p03_watch_face_number_100_ex);

                mode.iconBitmap = ((BitmapDrawable) GlobalApplication.getContext().getResources().getDrawable(R.mipmap.p03_watch_face_icon_battery_ex)).getBitmap();
                mode.textBitmap = ((BitmapDrawable) GlobalApplication.getContext().getResources().getDrawable(R.mipmap.p03_watch_face_number_100_ex)).getBitmap();
                break;
            case 9:
                icon.setImageResource(R.mipmap.p03_watch_face_icon_active_min_ex);
                number.setImageResource(R.mipmap.p03_watch_face_number_0_ex);

                mode.iconBitmap = ((BitmapDrawable) GlobalApplication.getContext().getResources().getDrawable(R.mipmap.p03_watch_face_icon_active_min_ex)).getBitmap();
                mode.textBitmap = ((BitmapDrawable) GlobalApplication.getContext().getResources().getDrawable(R.mipmap.p03_watch_face_number_0_ex)).getBitmap();
                break;
            case 12:
                icon.setImageResource(R.mipmap.p03_watch_face_icon_activity_graph_ex);
                number.setImageDrawable(null);
                number.setVisibility(View.GONE);

                mode.iconBitmap = ((BitmapDrawable) GlobalApplication.getContext().getResources().getDrawable(R.mipmap.p03_watch_face_icon_activity_graph_ex)).getBitmap();
                mode.textBitmap = null;
                break;
        }
    }

    /**
     * One list shared by every dialog opened from this screen; doSelect adjusts its selection and
     * radio flags in place each time instead of building a new list.
     */
    private ArrayList<ListViewItem> iconSelectList;

    private void doSelect(int position) {
        // Captured as final so the dialog callback edits this same mode object.
        final CustomWatchFaceView.CustomWatchFaceViewMode selectCustomWatchFaceViewMode = customWatchFaceViewModeList.get(position);
        for (int i = 0; i < iconSelectList.size(); i++) {
            // Resets every item, using its index as the view id, before the pass below adjusts the
            // choices.
            CustomizeWatchFaceUtil.INSTANCE.setIconSelectByViewId(i, iconSelectList.get(i));
        }

        // Passes the type of every other slot whose type differs from the tapped one. A slot
        // sharing the tapped slot's type is skipped, so the current choice is never passed here.
        for (CustomWatchFaceView.CustomWatchFaceViewMode viewMode : customWatchFaceViewModeList) {
            if (viewMode.iconType != selectCustomWatchFaceViewMode.iconType) {
                CustomizeWatchFaceUtil.INSTANCE.setIconNoSelectByIconType(viewMode.iconType, iconSelectList);
            }
        }
        int startPosition = 0;
        // Opens the dialog on the current choice. A view id outside the list, e.g. -1, or 10 with
        // ten items, falls back to index 0.
        int viewId = CustomizeWatchFaceUtil.INSTANCE.getViewIdByIconType(selectCustomWatchFaceViewMode.iconType);
        if (viewId >= 0 && viewId < iconSelectList.size()) {
            startPosition = viewId;
        }

        //屏蔽none
        iconSelectList.get(0).isShowRadio = false;

        DialogSingleChoice.newInstance(iconSelectList)
                .setTitle(UIUtil.getString(R.string.s_complications))
                .setStartPosition(startPosition)
                .setOkListener(new OnClickListener() {
                    @Override
                    public void onClick(Object[] objects) {
                        // The dialog reports the chosen index as the first element; anything else
                        // is ignored and the slot keeps its type. updateView then reloads the
                        // bitmaps that a later save draws.
                        if (objects != null && objects.length > 0) {
                            if (objects[0] instanceof Integer) {
                                CustomizeWatchFaceUtil.INSTANCE.updateWatchFaceByViewId((int) objects[0], selectCustomWatchFaceViewMode);
                                updateView();
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * Builds a 450 by 450 ARGB image. The background is stretched over the whole canvas, then each
     * slot's icon and, if present, its number are drawn scaled into fixed rectangles, because
     * drawBitmap with a null source rect scales the whole bitmap into the destination. The list
     * must hold at least three modes with iconBitmap set.
     */
    private Bitmap mergeBitmap(String backgroundImageName, List<CustomWatchFaceView.CustomWatchFaceViewMode> customWatchFaceViewModeList) {
        Bitmap bitmap = Bitmap.createBitmap(450, 450, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);//这步是关键

        RectF rf = new RectF();
        rf.set(0, 0, 450, 450);

        // backgroundImageName is a resource name, not a path; getIdentifier resolves it among this
        // package's mipmaps.
        int backgroundResId = GlobalApplication.getContext().getResources().getIdentifier(backgroundImageName, "mipmap", GlobalApplication.getContext().getPackageName());
        Bitmap backgroundBmp = ((BitmapDrawable) GlobalApplication.getContext().getResources().getDrawable(backgroundResId)).getBitmap();
        canvas.drawBitmap(backgroundBmp, null, rf, null);

        rf = new RectF();
        CustomWatchFaceView.CustomWatchFaceViewMode leftViewMode = customWatchFaceViewModeList.get(POSITION_LEFT);
        // Left icon box is 30 by 22 (x 132 to 162, y 384 to 406); the number box 160 to 204
        // overlaps it by 2 pixels.
        rf.set(132, 384, 162, 406);//iconbg L T R B
        canvas.drawBitmap(leftViewMode.iconBitmap, null, rf, null);

        if (leftViewMode.textBitmap != null) {
            rf.set(160, 387, 204, 403);//titlebg
            canvas.drawBitmap(leftViewMode.textBitmap, null, rf, null);
        }

        CustomWatchFaceView.CustomWatchFaceViewMode topViewMode = customWatchFaceViewModeList.get(POSITION_TOP);
        //activity graph 偏差
        if (topViewMode.iconType == 12) {
            // For type 12 the icon box moves right by 12, to x 205 to 239; that type has no
            // textBitmap, so no number box is drawn beside it.
            rf.set(193 + 12, 46, 227 + 12, 68);
        } else {
            rf.set(193, 46, 227, 68);//iconbg L T R B
        }
        canvas.drawBitmap(topViewMode.iconBitmap, null, rf, null);


        if (topViewMode.textBitmap != null) {
            rf.set(227, 49, 271, 65);//titlebg
            canvas.drawBitmap(topViewMode.textBitmap, null, rf, null);
        }

        CustomWatchFaceView.CustomWatchFaceViewMode rightViewMode = customWatchFaceViewModeList.get(POSITION_RIGHT);
        // The right slot puts its number box (x 240 to 284) to the left of its icon (287 to 321),
        // mirroring the left slot's order.
        rf.set(287, 384, 321, 406);//iconbg L T R B
        canvas.drawBitmap(rightViewMode.iconBitmap, null, rf, null);

        if (rightViewMode.textBitmap != null) {
            rf.set(240, 387, 284, 403);//titlebg
            canvas.drawBitmap(rightViewMode.textBitmap, null, rf, null);
        }
        return bitmap;
    }


}
