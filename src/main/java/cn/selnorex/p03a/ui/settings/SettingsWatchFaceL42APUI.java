/*
 * Lets the user pick one of thirteen watch-face previews in a swipeable pager and send the choice
 * to a connected watch over Bluetooth. onCreate builds the item list and the pager. initData
 * restores the selection, from the stored background style on a fresh open, and asks the watch for
 * its current face and city time zones; onBluetoothSuccess applies the replies.
 * currentSelectPosition is the shared selection: page swipes, watch replies and initData write it,
 * and updateView and goSave read it. Index 7 previews a generated bitmap of three city time zones,
 * and the last index opens the custom-photo flow instead of being saved.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.bluetooth.mode.CityTimeZoneBT;
import cn.selnorex.ota.OtaManager;
import cn.selnorex.p03a.GlobalApplication;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.model.WatchFaceItem;
import cn.selnorex.p03a.permission.PermissionUtil;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.adapter.WatchFaceListAdapter;
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.CustomizeWatchFaceUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.p03a.utils.UnitUtil;
import cn.selnorex.p03a.utils.UpdateImageUtil;
import cn.selnorex.presenter.PublicConstant;
import cn.selnorex.presenter.implement.PBluetoothScan;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.util.FileUtil;
import cn.selnorex.presenter.util.ImageUtil;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class SettingsWatchFaceL42APUI extends BaseUI implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tv_settingsWatchFace_current_watch_face_text)
    TextView mFaceTextView;
    @BindView(R.id.vp_settingsWatchFace_img)
    ViewPager vp_img;
    @BindView(R.id.tv_settingsWatchFace_custom_photo_text)
    TextView tv_custom_photo_text;
    @BindView(R.id.tv_settingsWatchFace_customize)
    TextView tv_customize;
    @BindView(R.id.tv_settingsWatchFace_bg)
    CustomTextView tv_bg;

    /**
     * Thirteen entries built in onCreate; a position here is also the face index sent to the
     * watch, and index 7 and the last index are handled specially elsewhere.
     */
    private LinkedList<WatchFaceItem> watchFaceItemList;
    private WatchFaceListAdapter adapter;
    /**
     * Starts below zero, so goSave refuses to save until a real index is set; initData clamps it
     * to 0 if no stored style replaces it.
     */
    private int currentSelectPosition = -100;

    public SettingsWatchFaceL42APUI(Context context) {
        super(context, R.layout.ui_settings_watch_face, R.string.s_watch_face, 68, 8);
        initCallBack(1);
    }

    @Override
    protected void onCreate() {
        // The list is only filled when empty, so a repeated onCreate on the same instance keeps
        // its items rather than appending a second set.
        if (watchFaceItemList == null) {
            watchFaceItemList = new LinkedList<>();
        }
        if (watchFaceItemList.size() == 0) {
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.l42ap_watch_face_01)).setCircle(false));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.l42ap_watch_face_02)).setCircle(false));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.l42ap_watch_face_03)).setCircle(false));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.l42ap_watch_face_04)).setCircle(false));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.l42ap_watch_face_05)).setCircle(false));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.l42ap_watch_face_06)).setCircle(false));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.l42ap_watch_face_07)).setCircle(false));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.l42ap_watch_face_08),true).setCircle(false));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.l42ap_watch_face_09)).setCircle(false));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.l42ap_watch_face_10)).setCircle(false));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.l42ap_watch_face_11)).setCircle(false));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.l42ap_watch_face_12)).setCircle(false));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.l42ap_watch_face_custom),true).setCircle(false));
        }
        // If a city time zone bitmap was saved earlier, face 7 previews that file instead of the
        // bundled picture.
        if (new File(PublicConstant.PATH_CUSTOM_WATCH_FACE_L42AP_7).exists()) {
            watchFaceItemList.get(7).imgUri = UIUtil.getImagePathUri(PublicConstant.PATH_CUSTOM_WATCH_FACE_L42AP_7);
        }
        adapter = new WatchFaceListAdapter(context, watchFaceItemList);
        vp_img.setAdapter(adapter);
        vp_img.setPageMargin(UnitUtil.dpToPx(20.0F));
        vp_img.addOnPageChangeListener(this);
        ViewGroup.LayoutParams layoutParams = tv_bg.getLayoutParams();
        // Makes the frame overlay a square of screen width minus 120 dp, e.g. 1080 px wide with
        // 120 dp as 360 px gives 720 px per side.
        layoutParams.width = layoutParams.height = UIUtil.getScreenWidth() - UnitUtil.dpToPx(120.0F);
        tv_bg.setLayoutParams(layoutParams);
        tv_bg.setBackgroundResource(R.mipmap.l42ap_watch_face_bg);
        // Seeds default city codes for the three stored time zones so face 7 has values to send;
        // these locals serve only the emptiness checks.
        String city1 = (String)pvSPCall.getSPValue("city_time_zone_1",1);
        String city2 = (String)pvSPCall.getSPValue("city_time_zone_2",1);
        String city3 = (String)pvSPCall.getSPValue("city_time_zone_3",1);
        if (TextUtils.isEmpty(city1)) {
            pvSPCall.setSPValue("city_time_zone_1","LON");
        }
        if (TextUtils.isEmpty(city2)) {
            pvSPCall.setSPValue("city_time_zone_2","HKG");
        }
        if (TextUtils.isEmpty(city3)) {
            pvSPCall.setSPValue("city_time_zone_3","DEN");
        }
    }


    @Override
    public void goBack() {
        // Discards the file at PATH_CUSTOM_WATCH_FACE_320 before returning to the main settings
        // screen.
        FileUtil.deleteFile(PublicConstant.PATH_CUSTOM_WATCH_FACE_320);
        UIManager.INSTANCE.changeUI(SettingsUI.class);
    }


    @Override
    public void onDestroy() {
        // Stops scanning, ends the OTA service and releases image-upload state only when
        // AppUtil.checkCurrentUI reports this class.
        if (AppUtil.checkCurrentUI(SettingsWatchFaceL42APUI.class)) {
            PBluetoothScan.INSTANCE.stopScan();
            OtaManager.INSTANCE.endService();
            UpdateImageUtil.INSTANCE.release();
        }
    }

    @Override
    public void goSave() {
        // A negative position means no face has been chosen yet.
        if (currentSelectPosition < 0) {
            DialogToast.showFailed();
            return;
        }
        if (!AppUtil.checkBluetoothIsConnected(true)) {
            return;
        }
        // The last page is the custom-photo entry rather than a face the watch can show, so saving
        // it only prompts the user to create one.
        if (currentSelectPosition == watchFaceItemList.size() - 1) {
            DialogToast.show(R.string.s_please_create_a_watch_face);
        } else {
            showLoadingDialog();
            // Sends the date and time formats with the selected position as the face index; the
            // 0XFF arguments are the same for every face.
            pvBluetoothCall.setTimeSurfaceSetting(
                    pvBluetoothCallback,
                    pvSPCall.getDateFormat(),
                    pvSPCall.getTimeFormat(),
                    0XFF,
                    0XFF,
                    0XFF,
                    currentSelectPosition,
                    0XFF,
                    0XFF
            );
            // face 7 shows three city time zones, so they are sent as well
            if(currentSelectPosition == 7) {
                String city1 = (String)pvSPCall.getSPValue("city_time_zone_1",1);
                String city2 = (String)pvSPCall.getSPValue("city_time_zone_2",1);
                String city3 = (String)pvSPCall.getSPValue("city_time_zone_3",1);
                if (TextUtils.isEmpty(city1)) {
                    pvSPCall.setSPValue("city_time_zone_1","LON");
                }
                if (TextUtils.isEmpty(city2)) {
                    pvSPCall.setSPValue("city_time_zone_2","HKG");
                }
                if (TextUtils.isEmpty(city3)) {
                    pvSPCall.setSPValue("city_time_zone_3","DEN");
                }
                // Fewer than three offsets aborts with a failure toast, after the face setting
                // itself has already been sent.
                List<Integer> list = AppUtil.getOffsetByIata(city1,city2,city3);
                if(list == null || list.size() < 3) {
                    DialogToast.showFailed();
                    return;
                }
                CityTimeZoneBT cityTimeZoneBT = new CityTimeZoneBT();
                // Each offset is paired with its city code in the order of stored keys 1 to 3.
                cityTimeZoneBT.cityTimeZoneList.add(new CityTimeZoneBT.CityTimeZone(list.get(0),city1));
                cityTimeZoneBT.cityTimeZoneList.add(new CityTimeZoneBT.CityTimeZone(list.get(1),city2));
                cityTimeZoneBT.cityTimeZoneList.add(new CityTimeZoneBT.CityTimeZone(list.get(2),city3));
                pvBluetoothCall.setCityTimeZone(pvBluetoothCallback,cityTimeZoneBT);
            }
        }
    }


    @Override
    protected void initData() {
        // Refreshes face 7's preview on every entry, falling back to the bundled image when no
        // generated bitmap exists, then redraws the pager.
        if (new File(PublicConstant.PATH_CUSTOM_WATCH_FACE_L42AP_7).exists()) {
            watchFaceItemList.get(7).imgUri = UIUtil.getImagePathUri(PublicConstant.PATH_CUSTOM_WATCH_FACE_L42AP_7);
        } else {
            watchFaceItemList.get(7).imgUri = UIUtil.getResourceUri(R.mipmap.l42ap_watch_face_08);
        }
        adapter.notifyDataSetChanged();
        // Page taps reach onPageClicked with the adapter's argument array.
        adapter.setCallBack(os -> SettingsWatchFaceL42APUI.this.onPageClicked(os));
        // With a bundle present, the position already held by this instance is kept instead of the
        // stored style, and no watch query is sent below.
        if (bundle == null) {
            currentSelectPosition = pvSPCall.getBackgroundStyle();
        }
        // Clamps into 0..size−1: with 13 items, −100 becomes 0 and 20 becomes 12.
        currentSelectPosition = currentSelectPosition < 0 ? 0 : currentSelectPosition;
        currentSelectPosition = currentSelectPosition >= watchFaceItemList.size() ? watchFaceItemList.size() - 1 : currentSelectPosition;
        vp_img.setCurrentItem(currentSelectPosition);
        updateView();
        // Without a connection the stored selection stays on screen and nothing is requested.
        if (!AppUtil.checkBluetoothIsConnected(false)) {
            return;
        }
        if(bundle == null) {
            // Both requests share one loading dialog; each reply calls closeDialog in
            // onBluetoothSuccess.
            showLoadingDialog();
            pvBluetoothCall.getTimeSurfaceSetting(pvBluetoothCallback);
            pvBluetoothCall.getCityTimeZone(pvBluetoothCallback);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Ignores positions outside the list so updateView never indexes past it.
        if (position >= 0 && position < watchFaceItemList.size()) {
            currentSelectPosition = position;
            updateView();
        }
    }

    private void onPageClicked(Object[] os) {
        if (os != null && os.length > 0 && os[0] instanceof Integer) {
            // Only a tap on the last page, the custom-photo entry, does anything: it opens the
            // first custom step with the current bundle.
            if ((Integer) os[0] == adapter.getCount() - 1) {
                UIManager.INSTANCE.changeUI(SettingsWatchFaceL42APCustomStep1UI.class, bundle);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The frame overlay is hidden while a page is moving and shown again once the pager
        // settles.
        if (ViewPager.SCROLL_STATE_IDLE == state) {
            tv_bg.setVisibility(View.VISIBLE);
        } else {
            tv_bg.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.tv_settingsWatchFace_customize)
    public void setCustom() {
        // On face 7 the button opens the edit screen with a bundle, creating one if needed;
        // otherwise it opens the photo flow, but only when checkRequestCamera returns true.
        if (currentSelectPosition == 7) {
            if (bundle == null) {
                bundle = new Bundle();
            }

            UIManager.INSTANCE.changeUI(SettingsWatchFaceL42APEditUI.class, bundle);
        } else if (PermissionUtil.INSTANCE.checkRequestCamera(context, requestPermissionCallback)) {
            UIManager.INSTANCE.changeUI(SettingsWatchFaceL42APCustomStep1UI.class);
        }
    }


    private void updateView() {
        WatchFaceItem item = watchFaceItemList.get(currentSelectPosition);
        tv_custom_photo_text.setVisibility(item.isCustom ? View.VISIBLE : View.INVISIBLE);
        tv_customize.setVisibility(item.isCustom ? View.VISIBLE : View.INVISIBLE);

        // The label reads as the current face only when the selection equals the stored style, and
        // as a new selection otherwise.
        if (currentSelectPosition == pvSPCall.getBackgroundStyle()) {
            mFaceTextView.setText(R.string.s_current_watch_face);
        } else {
            mFaceTextView.setText(R.string.s_selected_new_face);
        }

    }

    @Override
    protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType, Object[] objects) {
        closeDialog();
        switch (bluetoothCommandType) {
            case SET_TIME_SURFACE_SETTING:
                DialogToast.show(R.string.s_saved);
                break;
            case GET_TIME_SURFACE_SETTING:
                // Reads the style from pvSPCall rather than from objects, then clamps and applies
                // it as initData does.
                currentSelectPosition = pvSPCall.getBackgroundStyle();
                currentSelectPosition = currentSelectPosition < 0 ? 0 : currentSelectPosition;
                currentSelectPosition = currentSelectPosition >= watchFaceItemList.size() ? watchFaceItemList.size() - 1 : currentSelectPosition;
                vp_img.setCurrentItem(currentSelectPosition);
                updateView();
                break;
            case GET_CITY_TIME_ZONE:
                // objects[0] is read as a flag named fail; only when it is false is face 7's
                // preview redrawn.
                boolean fail = (boolean)objects[0];
                if(!fail) {
                    // Draws a square 260 dp bitmap of the city time zones, saves it to face 7's
                    // path, and points the preview at it, or at the bundled picture if no file was
                    // written.
                    int size = UIUtil.dp2px(GlobalApplication.getContext()
                            ,260.0F);
                    Bitmap bitmap = CustomizeWatchFaceUtil.INSTANCE.drawL42APCityTimeZone(size,size);
                    ImageUtil.saveToBMP(bitmap,PublicConstant.PATH_CUSTOM_WATCH_FACE_L42AP_7);
                    if (new File(PublicConstant.PATH_CUSTOM_WATCH_FACE_L42AP_7).exists()) {
                        watchFaceItemList.get(7).imgUri = UIUtil.getImagePathUri(PublicConstant.PATH_CUSTOM_WATCH_FACE_L42AP_7);
                    } else {
                        watchFaceItemList.get(7).imgUri = UIUtil.getResourceUri(R.mipmap.l42ap_watch_face_08);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        // The base class handles the failure first; the loading dialog is then closed with false.
        super.onBluetoothFail(bluetoothCommandType);
        closeDialog(false);
    }
}
