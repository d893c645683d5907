/*
 * Lets the user swipe through fifteen built-in watch face images plus a final custom-photo slot
 * and apply the chosen one to a connected device. onCreate builds the list and wires the
 * ViewPager. initData picks the starting page and queries the device, and page changes update
 * currentSelectPosition, which goSave reads. The custom slot runs a chain: permission checks, a
 * photo-source dialog, a camera or album activity, then onActivityResult passes the photo to
 * CommonEditImageUI. Bluetooth replies arrive in onBluetoothSuccess and onBluetoothFail.
 */
package cn.selnorex.p03a.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.ota.OtaManager;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.model.WatchFaceItem;
import cn.selnorex.p03a.permission.PermissionUtil;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.adapter.WatchFaceListAdapter;
import cn.selnorex.p03a.ui.common.CommonEditImageUI;
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.ui.dialog.DialogSelectPhoto;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.p03a.utils.UnitUtil;
import cn.selnorex.p03a.utils.UpdateImageUtil;
import cn.selnorex.presenter.PublicConstant;
import cn.selnorex.presenter.implement.PBluetoothScan;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.util.FileUtil;
import cn.selnorex.server.util.LogUtil;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * @desc: 设置界面 - 表盘
 */

public class SettingsWatchFaceP01UI extends BaseUI implements ViewPager.OnPageChangeListener {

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
     * onActivityResult compares only against the album code, so any other OK result is handled as
     * a camera capture.
     */
    private final int REQUEST_CODE_CAMERA = 0x29a;//拍照
    private final int REQUEST_CODE_ALBUM = 0x378;//相册

    private WatchFaceListAdapter adapter;
    /**
     * The custom entry must stay last: initData uses getLast() and goSave treats index size()-1 as
     * the custom face.
     */
    private LinkedList<WatchFaceItem> watchFaceItemList;
    /**
     * Starts at -100 and is clamped into the list range by initData; goSave refuses to send while
     * it is negative.
     */
    private int currentSelectPosition;

    public SettingsWatchFaceP01UI(Context context) {
        super(context, R.layout.ui_settings_watch_face, R.string.s_watch_face, 68, 8);
        currentSelectPosition = -100;
        initCallBack(1);
    }

    @Override
    protected void onCreate() {
        // The list is filled only when empty, so running onCreate again reuses the same items and
        // does not add duplicates.
        if (watchFaceItemList == null) {
            watchFaceItemList = new LinkedList<>();
        }
        if (watchFaceItemList.size() == 0) {

            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p01_watch_face_01)));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p01_watch_face_02)));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p01_watch_face_03)));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p01_watch_face_04)));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p01_watch_face_05)));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p01_watch_face_06)));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p01_watch_face_07)));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p01_watch_face_08)));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p01_watch_face_09)));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p01_watch_face_10)));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p01_watch_face_11)));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p01_watch_face_12)));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p01_watch_face_13)));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p01_watch_face_14)));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p01_watch_face_15)));
            // The second argument marks this item as the custom slot; updateView shows the
            // customize controls only for it.
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p01_watch_face_custom), true));
        }
        adapter = new WatchFaceListAdapter(context, watchFaceItemList);
        vp_img.setAdapter(adapter);
        vp_img.setPageMargin(UnitUtil.dpToPx(20));
        vp_img.addOnPageChangeListener(this);
        // The listener removes itself first, so the resize runs once, after the pager has been
        // laid out. It makes tv_bg a square of screen width minus 120dp: on a 1080px-wide screen
        // at density 3 that is 1080 - 360 = 720px.
        vp_img.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                vp_img.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams params = tv_bg.getLayoutParams();
                params.width = params.height = UIUtil.getScreenWidth() - UnitUtil.dpToPx(120);
                tv_bg.setLayoutParams(params);
                tv_bg.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Scanning, OTA and image-upload teardown happen only when AppUtil reports this screen as
        // current.
        if (AppUtil.checkCurrentUI(SettingsWatchFaceP01UI.class)) {
            PBluetoothScan.INSTANCE.stopScan();
            OtaManager.INSTANCE.endService();
            UpdateImageUtil.INSTANCE.release();
        }
    }

    @Override
    public void goBack() {
        // Removing the custom image file means initData shows the default custom placeholder the
        // next time the screen opens.
        FileUtil.deleteFile(PublicConstant.PATH_CUSTOM_WATCH_FACE_240);
        UIManager.INSTANCE.changeUI(SettingsUI.class);
    }

    @Override
    public void goSave() {
        if (currentSelectPosition < 0) {
            DialogToast.showFailed();
            return;
        }
        if (!AppUtil.checkBluetoothIsConnected(true)) return;
        // The last index uploads the custom image file through UpdateImageUtil. Any other index is
        // sent as the face number in a time-surface command, with the stored date and time
        // formats.
        if (currentSelectPosition == watchFaceItemList.size() - 1) {
            UpdateImageUtil.INSTANCE.startP01(PublicConstant.PATH_CUSTOM_WATCH_FACE_240);
        } else {
            showLoadingDialog();
            pvBluetoothCall.setTimeSurfaceSetting(pvBluetoothCallback, pvSPCall.getDateFormat()
                    , pvSPCall.getTimeFormat(), 0xFF, 0xFF, 0xFF, currentSelectPosition, 0xFF, 0xFF);
        }
    }

    @Override
    protected void initData() {
        // The last slot shows the saved custom image if the file exists, otherwise the placeholder
        // resource.
        if (new File(PublicConstant.PATH_CUSTOM_WATCH_FACE_240).exists()) {
            watchFaceItemList.getLast().imgUri = UIUtil.getImagePathUri(PublicConstant.PATH_CUSTOM_WATCH_FACE_240);
        } else {
            watchFaceItemList.getLast().imgUri = UIUtil.getResourceUri(R.mipmap.p01_watch_face_custom);
        }
        adapter.notifyDataSetChanged();
        // With no bundle, the stored background style is the start page. With a bundle, the
        // position already held in the field is kept.
        if (bundle == null) {
            currentSelectPosition = pvSPCall.getBackgroundStyle();
        }
        // Clamping keeps the index valid for updateView: a stored 20 with 16 items becomes 15, and
        // the initial -100 becomes 0.
        currentSelectPosition = currentSelectPosition < 0 ? 0 : currentSelectPosition;
        currentSelectPosition = currentSelectPosition >= watchFaceItemList.size() ? watchFaceItemList.size() - 1 : currentSelectPosition;
        vp_img.setCurrentItem(currentSelectPosition, false);
        updateView();
        // Without a connection the screen keeps the locally stored choice. The device query runs
        // only when there is no bundle.
        if (!AppUtil.checkBluetoothIsConnected(false)) return;
        if (bundle == null) {
            showLoadingDialog();
            pvBluetoothCall.getTimeSurfaceSetting(pvBluetoothCallback);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Indices outside the list are ignored, so updateView never reads past either end.
        if (position >= 0 && position < watchFaceItemList.size()) {
            currentSelectPosition = position;
            updateView();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is the ViewPager idle state, so tv_bg is hidden while the user drags or the
        // pager settles.
        if (state == 0) {
            tv_bg.setVisibility(View.VISIBLE);
        } else {
            tv_bg.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.tv_settingsWatchFace_customize)
    public void setCustom() {
        // Both checks must return true. Otherwise the permission callback leads to
        // onRequestResult, which checks again and opens the dialog once everything is granted.
        if (PermissionUtil.INSTANCE.checkRequestCamera(context, requestPermissionCallback)
                && PermissionUtil.INSTANCE.checkRequestSDCard(context, requestPermissionCallback))
            selectPhoto();
    }

    private void updateView() {
        // LinkedList.get throws for an out-of-range index, so callers must clamp
        // currentSelectPosition first. The label compares the page with the stored background
        // style to tell the current face from a newly selected one.
        WatchFaceItem item = watchFaceItemList.get(currentSelectPosition);
        tv_custom_photo_text.setVisibility(item.isCustom ? View.VISIBLE : View.INVISIBLE);
        tv_customize.setVisibility(item.isCustom ? View.VISIBLE : View.INVISIBLE);
        if (currentSelectPosition == pvSPCall.getBackgroundStyle()) {
            mFaceTextView.setText(R.string.s_current_watch_face);
        } else {
            mFaceTextView.setText(R.string.s_selected_new_face);
        }
    }

    private void selectPhoto() {
        new DialogSelectPhoto()
                .setAlbumCallBack(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The external media URI is tried first and the internal one is the
                        // fallback; if both constructions throw, no picker opens.
                        Intent intent = null;
                        try {
                            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        } catch (Exception e) {
                            try {
                                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                            } catch (Exception e1) {
                            }
                        }
                        if (intent != null) {
                            intent.setType("image/*");
                            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_ALBUM);
                        }
                    }
                })
                .setCameraCallBack(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The camera writes to PATH_PHOTO_TEMP_IMG, which onActivityResult reads
                        // back for camera results.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PublicConstant.PATH_PHOTO_TEMP_IMG)));
                        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    }
                })
                .show();
    }

    @Override
    protected void onRequestResult(int requestCode, boolean allPass, List<String> statusList) {
        if (allPass) {
            if (PermissionUtil.INSTANCE.checkRequestCamera(context, requestPermissionCallback) && PermissionUtil.INSTANCE.checkRequestSDCard(context, requestPermissionCallback)) {
                selectPhoto();
            }
        } else {
            PermissionUtil.INSTANCE.goSystemSetting(context, statusList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results leave the screen unchanged; album results take the picked
        // URI from data.
        if (resultCode != Activity.RESULT_OK) return;
        Uri uri;
        if (requestCode == REQUEST_CODE_ALBUM) {
            uri = data.getData();
        } else {
            uri = Uri.fromFile(new File(PublicConstant.PATH_PHOTO_TEMP_IMG));
        }
        if (uri != null) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            // The editor screen receives the current slot index, the photo URI and the value 3
            // under the last-UI key. Once bundle is non-null, later initData runs on this instance
            // keep the held position and skip the device query.
            bundle.putInt("BUNDLE_KEY_CUSTOM_WATCH_FACE_ID", currentSelectPosition);
            bundle.putParcelable("BUNDLE_KEY_CUT_PHOTO", uri);
            bundle.putInt("BUNDLE_KEY_LAST_UI", 3);
            UIManager.INSTANCE.changeUI(CommonEditImageUI.class, bundle);
        }
    }

    @Override
    protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType type, Object[] parameters) {
        // The loading dialog is closed for every command type before the result is handled.
        closeDialog();
        switch (type) {
            case GET_TIME_SURFACE_SETTING:
                // The stored style is clamped the same way as in initData, then the pager scrolls
                // to it with animation.
                currentSelectPosition = pvSPCall.getBackgroundStyle();
                LogUtil.i("testSSS", "---前：" + currentSelectPosition + " watchFaceItemList ： " + watchFaceItemList.size());
                currentSelectPosition = currentSelectPosition<0?0:currentSelectPosition;
                currentSelectPosition = currentSelectPosition >= watchFaceItemList.size() ? watchFaceItemList.size() - 1 : currentSelectPosition;
                LogUtil.i("testSSS", "---后：" + currentSelectPosition);
                vp_img.setCurrentItem(currentSelectPosition);
                updateView();
                break;
            // A successful save only shows a toast; the label is not refreshed here.
            case SET_TIME_SURFACE_SETTING:
                DialogToast.show(R.string.s_saved);
                break;
        }
    }

    @Override
    protected void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType type) {
        super.onBluetoothFail(type);
        closeDialog(false);
    }
}
