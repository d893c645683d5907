/*
 * Lets the user pick a watch face by swiping a ViewPager of preset images, then sends the chosen
 * index to the watch over Bluetooth. currentSelectPosition is the shared state: initData seeds it
 * from the stored background style, page swipes change it, updateView shows it in the labels, and
 * goSave sends it. initData reads watchFaceItemList.size(), so it depends on onCreate having
 * filled the list first. When connected on a fresh entry, initData asks the watch for its setting,
 * and the reply path in onBluetoothSuccess clamps and repositions the pager again. Custom items
 * offer a camera or album photo, which goes with the index to CommonEditImageUI.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.ota.OtaManager;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.model.WatchFaceItem;
import cn.selnorex.p03a.permission.PermissionUtil;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.adapter.WatchFaceL38IPListAdapter;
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
import cn.selnorex.server.util.LogUtil;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class SettingsWatchFaceL38IPUI extends BaseUI implements ViewPager.OnPageChangeListener {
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
     * These codes only tell the two picker results apart in onActivityResult, which treats any
     * code other than REQUEST_CODE_ALBUM as a camera result.
     */
    private final int REQUEST_CODE_CAMERA = 666;
    private final int REQUEST_CODE_ALBUM = 888;

    /**
     * The negative start value means nothing is chosen yet; goSave refuses any negative position,
     * and initData clamps it up to 0.
     */
    private int currentSelectPosition = -100;
    private WatchFaceL38IPListAdapter adapter;
    /**
     * The list lives on the instance across onCreate calls and is filled only while empty, so
     * re-entering the screen does not add duplicate items.
     */
    private LinkedList<WatchFaceItem> watchFaceItemList;

    public SettingsWatchFaceL38IPUI(Context context) {
        super(context, R.layout.ui_settings_watch_face_l38i, R.string.s_watch_face, 68, 8);
        initCallBack(1);
    }

    @Override
    protected void onCreate() {
        if (watchFaceItemList == null) {
            watchFaceItemList = new LinkedList<>();
        }

        if (watchFaceItemList.size() == 0) {
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.watchface_01_38i)).setCircle(false));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.watchface_02_38i)).setCircle(false));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.watchface_03_38i)).setCircle(false));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.watchface_04_38i)).setCircle(false));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.watchface_05_38i)).setCircle(false));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.watchface_06_38i)).setCircle(false));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.watchface_07_38i)).setCircle(false));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.watchface_08_38i)).setCircle(false));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.watchface_09_38i)).setCircle(false));
        }

        // The pager keeps a third of the screen width as padding on each side, so the centred page
        // is one third wide and its neighbours peek in. For example, a 1080 px wide screen gives
        // viewWidth 360, padding of 360 on each side and a pager height of 720.
        int viewWidth = UIUtil.getScreenWidth() / 3;
        vp_img.setPadding(viewWidth, 0, viewWidth, 0);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vp_img.getLayoutParams();
        layoutParams.height = viewWidth * 2;
        vp_img.setLayoutParams(layoutParams);

        adapter = new WatchFaceL38IPListAdapter(context, watchFaceItemList);
        vp_img.setAdapter(adapter);
        vp_img.setPageMargin(UnitUtil.dpToPx(30.0F));
        vp_img.addOnPageChangeListener(this);

        // The selection frame tv_bg is sized to the same 360 by 720 style box only after the first
        // layout pass. The listener removes itself first, so this sizing runs once.
        vp_img.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                vp_img.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams layoutParams = tv_bg.getLayoutParams();
                int viewWidth = UIUtil.getScreenWidth() / 3;
                layoutParams.width = viewWidth;
                layoutParams.height = viewWidth * 2;
                tv_bg.setLayoutParams(layoutParams);
                tv_bg.setVisibility(View.VISIBLE);
                tv_bg.setBackgroundResource(R.mipmap.watchface_selected_square_38i);
            }
        });

    }

    @Override
    public void onDestroy() {
        // The scan, OTA service and image updater are stopped only when AppUtil.checkCurrentUI
        // reports this class.
        if (AppUtil.checkCurrentUI(SettingsWatchFaceL38IPUI.class)) {
            PBluetoothScan.INSTANCE.stopScan();
            OtaManager.INSTANCE.endService();
            UpdateImageUtil.INSTANCE.release();
        }
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingsUI.class);
    }

    @Override
    public void goSave() {
        // A negative position means no face was ever selected, so a failure toast is shown and
        // nothing is sent.
        if (currentSelectPosition < 0) {
            DialogToast.showFailed();
            return;
        }

        if (!AppUtil.checkBluetoothIsConnected(true)) {
            return;
        }

        showLoadingDialog();
        // The call sends the selected index together with the stored date and time formats, with
        // 255 for the remaining slots. The reply arrives in onBluetoothSuccess as
        // SET_TIME_SURFACE_SETTING, or in onBluetoothFail.
        pvBluetoothCall.setTimeSurfaceSetting(pvBluetoothCallback, pvSPCall.getDateFormat(), pvSPCall.getTimeFormat(), 255, 255, 255, currentSelectPosition, 255, 255);
    }

    @Override
    protected void initData() {
        // Without a bundle, the position comes from the stored background style; with one, the
        // field keeps whatever value it already holds.
        if (bundle == null) {
            currentSelectPosition = pvSPCall.getBackgroundStyle();
        }
        // This clamps the position into the list range: a stored style of 12 with nine items
        // becomes 8, and the initial -100 becomes 0.
        currentSelectPosition = currentSelectPosition < 0 ? 0 : currentSelectPosition;
        currentSelectPosition = currentSelectPosition >= watchFaceItemList.size() ? watchFaceItemList.size() - 1 : currentSelectPosition;

        // Passing false jumps to the page without a smooth scroll.
        vp_img.setCurrentItem(currentSelectPosition, false);
        updateView();

        if (!AppUtil.checkBluetoothIsConnected(false)) {
            return;
        }

        // The watch is queried only on a fresh entry and only when connected; its reply is handled
        // under GET_TIME_SURFACE_SETTING.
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
        if (position < 0 || position >= watchFaceItemList.size()) {
            return;
        }
        currentSelectPosition = position;
        updateView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The frame is hidden while the pager moves and shown again once it settles, so it only
        // ever sits over a centred page.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            tv_bg.setVisibility(View.VISIBLE);
        } else {
            tv_bg.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.tv_settingsWatchFace_customize)
    public void setCustom() {
        // Both permission checks must pass. When one fails, onRequestResult later repeats both
        // checks and opens the picker once they are granted.
        if (PermissionUtil.INSTANCE.checkRequestCamera(context, requestPermissionCallback)
                && PermissionUtil.INSTANCE.checkRequestSDCard(context, requestPermissionCallback)) {
            selectPhoto();
        }
    }

    private void updateView() {
        // This lookup needs currentSelectPosition to be inside the list, which every caller
        // ensures by clamping or by the range guard in onPageSelected.
        WatchFaceItem watchFaceItem = watchFaceItemList.get(currentSelectPosition);
        tv_custom_photo_text.setVisibility(watchFaceItem.isCustom ? View.VISIBLE : View.INVISIBLE);
        tv_customize.setVisibility(watchFaceItem.isCustom ? View.VISIBLE : View.INVISIBLE);

        // The label tells the face already stored as the background style apart from one the user
        // has only swiped to.
        if (currentSelectPosition == pvSPCall.getBackgroundStyle()) {
            mFaceTextView.setText(R.string.s_current_watch_face);
        } else {
            mFaceTextView.setText(R.string.s_selected_new_face);
        }
    }


    // ------------------------- 权限申请处理和回调
    private void selectPhoto() {
        new DialogSelectPhoto()
                .setAlbumCallBack(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Building the pick intent for external images is tried first, with
                        // internal images as the fallback. If both attempts throw, intent stays
                        // null and nothing is launched.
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
                        // The camera writes its full image to the temporary path, and
                        // onActivityResult reads the photo back from that same path.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PublicConstant.PATH_PHOTO_TEMP_IMG)));
                        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    }
                })
                .show();
    }

    @Override
    protected void onRequestResult(int requestCode, boolean isGranted, List<String> deniedPermissions) {
        if (isGranted) {
            if (PermissionUtil.INSTANCE.checkRequestCamera(context, requestPermissionCallback) && PermissionUtil.INSTANCE.checkRequestSDCard(context, requestPermissionCallback)) {
                selectPhoto();
            }
        } else {
            PermissionUtil.INSTANCE.goSystemSetting(context, deniedPermissions);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed picker result is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Uri uri;
        if (requestCode == REQUEST_CODE_ALBUM) {
            uri = data.getData();
        } else {
            uri = Uri.fromFile(new File(PublicConstant.PATH_PHOTO_TEMP_IMG));
        }

        if (uri != null) {
            // An existing bundle is reused and extended with the face index, the photo URI and a
            // last-UI value of 3 before the editor screen opens.
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putInt("BUNDLE_KEY_CUSTOM_WATCH_FACE_ID", currentSelectPosition);
            bundle.putParcelable("BUNDLE_KEY_CUT_PHOTO", uri);
            bundle.putInt("BUNDLE_KEY_LAST_UI", 3);
            UIManager.INSTANCE.changeUI(CommonEditImageUI.class, bundle);
        }
    }


    @Override
    protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType cmd, Object[] data) {
        closeDialog();

        switch (cmd) {
            case SET_TIME_SURFACE_SETTING: {
                DialogToast.show(R.string.s_saved);
                break;
            }
            case GET_TIME_SURFACE_SETTING: {
                // The stored background style is read again and clamped exactly as in initData,
                // then the pager scrolls to it with animation.
                currentSelectPosition = pvSPCall.getBackgroundStyle();

                LogUtil.i("testSSS", "---前：" + currentSelectPosition + " watchFaceItemList ： " + watchFaceItemList.size());
                currentSelectPosition = currentSelectPosition < 0 ? 0 : currentSelectPosition;
                currentSelectPosition = currentSelectPosition >= watchFaceItemList.size() ? watchFaceItemList.size() - 1 : currentSelectPosition;

                LogUtil.i("testSSS", "---后：" + currentSelectPosition);
                vp_img.setCurrentItem(currentSelectPosition);
                updateView();
                break;
            }
        }
    }


    @Override
    protected void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType cmd) {
        super.onBluetoothFail(cmd);
        // Only the loading dialog is closed here; the base class handles the rest of the failure.
        closeDialog(false);
    }

}
