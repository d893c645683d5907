/*
 * Shows a swipeable list of watch face previews, lets the user pick one and sends the choice to
 * the connected watch over Bluetooth. initData builds the list: 14 built-in faces, then the
 * editable faces for ids 15 to 28 taken from the database or bundled previews, and a photo face as
 * the last entry. It then restores the selection from stored preferences and, when connected, asks
 * the watch for its current face; the reply in onBluetoothSuccess moves the pager. Page changes
 * keep currentSelectPosition up to date, and both goSave and setCustom read it. goSave sends a
 * built-in index, an editable face's stored settings, or starts an image upload for the last
 * entry. setCustom opens an editor screen for editable faces; for the photo face it goes through
 * permission checks, a photo dialog and onActivityResult into the image editor.
 */
package cn.selnorex.p03a.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.bluetooth.BluetoothManager;
import cn.selnorex.bluetooth.mode.CustomizeWatchFaceBT;
import cn.selnorex.bluetooth.util.ParseUtil;
import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.db.mode.CustomizeWatchFaceDB;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.interfaces.OnClickListener;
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
import cn.selnorex.p03a.utils.CustomizeWatchFaceUtil;
import cn.selnorex.p03a.utils.ImageChooseUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.p03a.utils.UnitUtil;
import cn.selnorex.p03a.utils.UpdateImageUtil;
import cn.selnorex.presenter.PublicConstant;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.util.FileUtil;
import cn.selnorex.server.util.LogUtil;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * 表盘设置
 */
public class SettingsWatchFaceP03UI extends BaseUI implements ViewPager.OnPageChangeListener, OnClickListener {
    /**
     * Request codes passed to startActivityForResult so onActivityResult can tell an album pick
     * from a camera shot; any code other than 888 is handled as a camera result.
     */
    private final int REQUEST_CODE_CAMERA = 666;
    private final int REQUEST_CODE_ALBUM = 888;
    /**
     * Index into watchFaceItemList of the face on screen; -100 is below zero, so goSave refuses to
     * save until initData or a page change has set a real index.
     */
    private int currentSelectPosition = -100;
    private WatchFaceListAdapter adapter;
    /**
     * Filled by initData in a fixed order: indexes 0 to 13 are the built-in faces, then the
     * editable faces found for ids 15 to 28, and the photo face is always the last entry.
     */
    private LinkedList<WatchFaceItem> watchFaceItemList;

    @BindView(R.id.vp_settingsWatchFace_img)
    ViewPager vp_img;

    @BindView(R.id.tv_settingsWatchFace_current_watch_face_text)
    TextView mFaceTextView; //当前表盘/新选表盘提示

    @BindView(R.id.tv_settingsWatchFace_custom_photo_text)
    TextView tv_custom_photo_text; //自定义图片字样

    @BindView(R.id.tv_settingsWatchFace_customize)
    TextView tv_customize; //自定义

    @BindView(R.id.tv_settingsWatchFace_bg)
    CustomTextView tv_bg; //表盘背景

    public SettingsWatchFaceP03UI(Context context) {
        super(context, R.layout.ui_settings_watch_face, R.string.s_watch_face, 68, 8);
        initCallBack(1);
    }

    @Override
    protected void onCreate() {
        // The adapter reports taps on its customize control back through onClick(Object[]), which
        // this class implements.
        adapter = new WatchFaceListAdapter(context).setCallBack(this);
        vp_img.setAdapter(adapter); //设置适配器
        vp_img.setPageMargin(UnitUtil.dpToPx(20.0F)); //在每个页面之间添加间距的方法。
        // Page changes drive currentSelectPosition through onPageSelected and hide tv_bg during a
        // swipe through onPageScrollStateChanged.
        vp_img.addOnPageChangeListener(this); //ViewPager实现滑动监听
        ViewGroup.LayoutParams layoutParams = tv_bg.getLayoutParams();
        // Makes the background frame a square 120 dp narrower than the screen; a 1080 px wide
        // screen at 3 px per dp gives 1080 - 360 = 720 px per side.
        layoutParams.width = layoutParams.height = UIUtil.getScreenWidth() - UnitUtil.dpToPx(120.0F);
        tv_bg.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroy() {
        // The Bluetooth service is ended only while this screen is still the current UI; otherwise
        // it is left running.
        if (AppUtil.checkCurrentUI(SettingsWatchFaceP03UI.class)) {
            BluetoothManager.INSTANCE.endService(); //如果处于当前UI则结束蓝牙服务
        }
    }

    @Override
    public void goBack() {
        // Removing the photo face image means the next initData finds no file and keeps the
        // default custom preview on the last page.
        FileUtil.deleteFile(PublicConstant.PATH_CUSTOM_WATCH_FACE_360); //删除自定义表盘的图片文件
        UIManager.INSTANCE.changeUI(SettingsUI.class); //回到设置界面
    }

    @Override
    public void goSave() {
        // The field still holds the -100 sentinel here if no face was ever selected.
        if (currentSelectPosition < 0) { //不处于索引范围，则返回
            DialogToast.showFailed();
            return;
        }
        if (!AppUtil.checkBluetoothIsConnected(true)) { //蓝牙未连接
            return;
        }

        // The last entry is the photo face; its image is sent by UpdateImageUtil from the fixed
        // path instead of through pvBluetoothCall, and no loading dialog is opened for it.
        if (currentSelectPosition == this.watchFaceItemList.size() - 1) {  //如果是自定义图片表盘,开始传图
            UpdateImageUtil.INSTANCE.startP03(PublicConstant.PATH_CUSTOM_WATCH_FACE_360); //传入路径
        } else { //内置或可编辑的表盘
            showLoadingDialog(); //表盘加载动画
            // Indexes 0 to 13 are the built-in faces; the index is passed as the face argument
            // together with the stored date and time formats, and the remaining arguments are
            // fixed at 255.
            if (currentSelectPosition + 1 < 15) { //前14个内置表盘
                pvBluetoothCall.setTimeSurfaceSetting(pvBluetoothCallback, pvSPCall.getDateFormat(),
                        pvSPCall.getTimeFormat(), 255, 255, 255, currentSelectPosition, 255, 255);
            } else { //可编辑表盘
                // Editable faces map an index to an id by adding one: index 14 becomes
                // "p03_watch_face_15" and is sent as intToByteArray(14, 4).
                byte[] byteArray = ParseUtil.intToByteArray(currentSelectPosition, 4); //获取第几个表盘
                String customizeWatchFaceId = "p03_watch_face_" + (currentSelectPosition + 1);
                CustomizeWatchFaceDB customizeWatchFaceDB = null;
                try {
                    customizeWatchFaceDB = getAppContext().getDataBaseStore().getCustomizeWatchFace(getAccount().getAccountId(),
                            customizeWatchFaceId);
                } catch (PresenterException e) {
                    e.printStackTrace();
                }
                // A missing record, or a PresenterException that leaves it null, must close the
                // loading dialog opened above, because no Bluetooth call will follow to close it.
                if (customizeWatchFaceDB == null) { //没有在数据库中,则提示显示失败
                    closeDialog();
                    DialogToast.showFailed();
                    return;
                }
                // The reply to this request arrives in onBluetoothSuccess or onBluetoothFail, and
                // both of them close the loading dialog.
                CustomizeWatchFaceBT customizeWatchFaceBT = CustomizeWatchFaceUtil.INSTANCE.parseCustomizeWatchFaceDB(customizeWatchFaceDB); //解析数据库表盘
                pvBluetoothCall.setCustomizeWatchFaceEx(pvBluetoothCallback, byteArray, customizeWatchFaceBT);
            }
        }
    }

    @Override
    protected void initData() {
        // The list is reused across calls and cleared first, so a repeated initData does not
        // duplicate entries.
        if (watchFaceItemList == null) {
            watchFaceItemList = new LinkedList<>();
        }
        watchFaceItemList.clear();
        watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p03_watch_face_01))); //静态表盘1
        watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p03_watch_face_02))); //静态表盘2
        watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p03_watch_face_03))); //静态表盘3
        watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p03_watch_face_04))); //静态表盘4
        watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p03_watch_face_05))); //静态表盘5
        watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p03_watch_face_06))); //静态表盘6
        watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p03_watch_face_07))); //静态表盘7
        watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p03_watch_face_08))); //静态表盘8
        watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p03_watch_face_09))); //静态表盘9
        watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p03_watch_face_10))); //静态表盘10
        watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p03_watch_face_11))); //静态表盘11
        watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p03_watch_face_12))); //静态表盘12
        watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p03_watch_face_13))); //静态表盘13
        watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p03_watch_face_14))); //静态表盘14

        //新增可编辑的表盘,肯定是可自定义的

        for (int i = 15; i < 29; i++) { //自定义表盘从15号开始,15 ~ 28 14个表盘
            String customizeWatchFaceId = "p03_watch_face_" + i;
            CustomizeWatchFaceDB customizeWatchFaceDB = null;
            try {
                customizeWatchFaceDB = getAppContext().getDataBaseStore().getCustomizeWatchFace(getAccount().getAccountId(),
                        customizeWatchFaceId);
            } catch (PresenterException e) {
                e.printStackTrace();
            }

            if (customizeWatchFaceDB != null && !TextUtils.isEmpty(customizeWatchFaceDB.mergePath) &&
                    new File(customizeWatchFaceDB.mergePath).exists()) { //有数据，且有图片
                LogUtil.i(TAG, "----有混合图片：" + customizeWatchFaceDB.mergePath);
                watchFaceItemList.add(new WatchFaceItem(UIUtil.getImagePathUri(customizeWatchFaceDB.mergePath), true)); //直接获取合成界面
            } else {
                CustomizeWatchFaceUtil.INSTANCE.saveDefaultCustomizeWatchFaceDB(getAppContext().getDataBaseStore(), getAccount().getAccountId(),
                        customizeWatchFaceId, i); //保存默认表盘数据
                String drawableResId = customizeWatchFaceId;
                // Ids 15 to 21 and 27 use a "_default" preview, for example id 20 gives
                // "p03_watch_face_20_default", while id 22 uses "p03_watch_face_22". This is the
                // same set for which setCustom passes isShowNone false.
                if (i <= 21 || i == 27) { //使用默认预览图
                    drawableResId += "_default";
                }
                int resourceId = context.getResources().getIdentifier(drawableResId, "mipmap", context.getPackageName());
                // getIdentifier returns 0 when no resource has that name, and the face is then
                // left out of the list.
                if (resourceId > 0) { //取资源图片ID
                    watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(resourceId), true));
                }
            }
        }
        // The photo face is appended last; goSave and setCustom recognise it as index size - 1.
        watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p01_watch_face_custom), true)); //P01的自定义表盘

        adapter.setData(watchFaceItemList);

        // setData has already run, so notifyDataSetChanged is needed for the adapter to show the
        // swapped preview of the last entry.
        if (new File(PublicConstant.PATH_CUSTOM_WATCH_FACE_360).exists()) { //已有自定义表盘图片
            watchFaceItemList.getLast().imgUri = UIUtil.getImagePathUri(PublicConstant.PATH_CUSTOM_WATCH_FACE_360); //设置路径
            adapter.notifyDataSetChanged();
        }

        // With no bundle, the selection comes from the stored face; with a bundle, as when
        // returning from another screen, the value already in the field is kept.
        if (bundle == null) { //没有传参
            currentSelectPosition = pvSPCall.getBackgroundStyle(); //获取当前的表盘选择
        }

        // Clamps to a valid index so updateView's get and setCurrentItem stay in range; with 29
        // items a stored 40 becomes 28 and -100 becomes 0.
        currentSelectPosition = currentSelectPosition < 0 ? 0 : currentSelectPosition;
        currentSelectPosition = currentSelectPosition >= watchFaceItemList.size() ? watchFaceItemList.size() - 1 : currentSelectPosition;
        LogUtil.i(TAG, "----currentSelectPosition : " + currentSelectPosition);
        vp_img.setCurrentItem(currentSelectPosition, false);
        updateView();

        if (!AppUtil.checkBluetoothIsConnected(false)) { //没有蓝牙连接，直接返回
            return;
        }
        // Only on a fresh open with a connection is the watch asked for its current face; the
        // answer arrives in onBluetoothSuccess as GET_TIME_SURFACE_SETTING.
        if (bundle == null) { //第一次打开，同步时间表盘数据
            showLoadingDialog();
            pvBluetoothCall.getTimeSurfaceSetting(pvBluetoothCallback);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position >= 0 && position < watchFaceItemList.size()) {
            currentSelectPosition = position;
            updateView();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The background frame is shown only while the pager is at rest.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            tv_bg.setVisibility(View.VISIBLE);
        } else {
            tv_bg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 自定义表盘回调
     */
    @Override
    public void onClick(Object[] argv) {
        // Only the first argument's type is checked; the face that gets customised is the selected
        // one, not the Integer's value.
        if (argv != null && argv.length > 0 && argv[0] instanceof Integer) {
            setCustom();
        }
    }

    @OnClick(R.id.tv_settingsWatchFace_customize)
    public void setCustom() {
        // The built-in faces at indexes 0 to 13 have nothing to customise.
        if (currentSelectPosition < 14) { //不为自定义表盘，直接返回
            return;
        }
        // If either permission is missing, the check requests it through
        // requestPermissionCallback, and the flow continues in onRequestResult.
        if (PermissionUtil.INSTANCE.checkRequestCamera(context, requestPermissionCallback) &&
                PermissionUtil.INSTANCE.checkRequestSDCard(context, requestPermissionCallback)) {
            if (currentSelectPosition == watchFaceItemList.size() - 1) {  //自定义按钮，从相册或相机获取照片
                selectPhoto();
            } else { //自定义表盘，进行UI跳转
                if (bundle == null) {
                    bundle = new Bundle();
                }
                boolean isShowNone;
                // isShowNone is false for ids 15 to 21 and 27 and true for the rest; index 16
                // gives id 17 and so false.
                switch (currentSelectPosition + 1) {
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 27:
                        isShowNone = false;
                        break;
                    default:
                        isShowNone = true;
                        break;
                }
                bundle.putString("BUNDLE_KEY_CUSTOM_WATCH_FACE_ID", "p03_watch_face_" + (currentSelectPosition + 1)); //用id查数据
                bundle.putBoolean("BUNDLE_KEY_CUSTOM_WATCH_FACE_IS_SHOW_NONE", isShowNone);
                // Ids 26 and 28 open their own screens, and every other id shares the general
                // editor; all of them receive the id and flag set above.
                switch (currentSelectPosition + 1) { //跳转相应的UI
                    case 26:
                        UIManager.INSTANCE.changeUI(SettingsWatchFaceP03Edit26UI.class, bundle); //表盘26
                        break;
                    case 28: //表盘颜色卡
                        UIManager.INSTANCE.changeUI(SettingsWatchFaceP03ColorCardUI.class, bundle); //表盘28
                        break;
                    default:
                        UIManager.INSTANCE.changeUI(SettingsWatchFaceP03EditUI.class, bundle);
                        break;
                }
            }
        }
    }

    private void updateView() {
        // Callers clamp or range-check currentSelectPosition first, because get throws for an
        // index out of range.
        WatchFaceItem watchFaceItem = watchFaceItemList.get(currentSelectPosition);
        tv_custom_photo_text.setVisibility(watchFaceItem.isCustom ? View.VISIBLE : View.INVISIBLE);
        tv_customize.setVisibility(watchFaceItem.isCustom ? View.VISIBLE : View.INVISIBLE);
        // The label says "current" only for the face stored in preferences, not merely for the
        // face on screen.
        if (currentSelectPosition == pvSPCall.getBackgroundStyle()) { //当前表盘
            mFaceTextView.setText(R.string.s_current_watch_face);
        } else {
            mFaceTextView.setText(R.string.s_selected_new_face);
        }
    }

    private void selectPhoto() { //从相册或相机获取照片
        new DialogSelectPhoto()
                .setAlbumCallBack(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        // Tries the external images collection first and falls back to the
                        // internal one; if both constructions throw, nothing is started.
                        try {
                            intent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        } catch (Exception e) {
                            try {
                                intent = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                            } catch (Exception ex) {
                                intent = null;
                            }
                        }
                        if (intent != null) {
                            intent.setType("image/*"); //设置类型
                            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_ALBUM);
                        }
                    }
                })
                .setCameraCallBack(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The camera writes its image to the temp path given as EXTRA_OUTPUT, and
                        // onActivityResult reads it back from there instead of from the result
                        // Intent.
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PublicConstant.PATH_PHOTO_TEMP_IMG))); //使用照片路径
                        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    }
                })
                .show();
    }

    @Override
    protected void onRequestResult(int requestCode, boolean isAllow, List<String> permissionNames) {
        // On denial the user is sent to system settings; when granted, both checks run again
        // because the other permission may still be missing, and the photo dialog opens only once
        // both pass.
        if (!isAllow) {
            PermissionUtil.INSTANCE.goSystemSetting(context, permissionNames);
        } else {
            if (PermissionUtil.INSTANCE.checkRequestCamera(context, requestPermissionCallback) && PermissionUtil.INSTANCE.checkRequestSDCard(context, requestPermissionCallback)) { //拍照权限和SD卡权限都检测成功
                selectPhoto();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and the photo face stays as it was.
        if (resultCode != Activity.RESULT_OK) { //结束
            return;
        }
        Uri photoUri = null;
        if (requestCode == REQUEST_CODE_ALBUM) { //相册选择
            photoUri = data.getData();
        } else { //相机选择
            photoUri = Uri.fromFile(new File(PublicConstant.PATH_PHOTO_TEMP_IMG));
        }
        if (photoUri != null) {
            if (requestCode == REQUEST_CODE_ALBUM) { //相册获取
                String fileName = ImageChooseUtil.getFileRealNameFromUri(context, photoUri);
                // Album picks are accepted only when the real file name passes the whitelist;
                // camera shots skip this check.
                if (!ImageChooseUtil.isImageUrlInWhiteList(fileName)) { //文件名不在白名单里则返回
                    DialogToast.show(R.string.s_invalid_image_type);
                    return;
                }
            }
            if (bundle == null) {
                bundle = new Bundle();
            }
            // The image editor receives the selected position, the photo Uri and the last-UI
            // marker 3.
            bundle.putInt("BUNDLE_KEY_CUSTOM_WATCH_FACE_ID", currentSelectPosition); //当前表盘的位置即自定义
            bundle.putParcelable("BUNDLE_KEY_CUT_PHOTO", photoUri); //照片的URI
            bundle.putInt("BUNDLE_KEY_LAST_UI", 3); //上一界面标识
            UIManager.INSTANCE.changeUI(CommonEditImageUI.class, bundle); //进入自定义图片编辑界面
        }
    }

    /********************************************* 蓝牙回调 **********************************************/
    @Override
    protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType, Object[] args) {
        // The loading dialog is closed before any command type is handled.
        closeDialog();
        switch (bluetoothCommandType) {
            case SET_TIME_SURFACE_SETTING: //设置表盘
            case SET_CUSTOMIZE_WATCH_FACE_EX:
                DialogToast.show(R.string.s_saved);
                break;
            case GET_TIME_SURFACE_SETTING: //获取表盘
                // Re-reads the stored face after the watch replies and clamps it as initData does;
                // here setCurrentItem animates, and onPageSelected then fires as well.
                currentSelectPosition = pvSPCall.getBackgroundStyle(); //再次获取当前表盘的位置
                LogUtil.i(TAG, "-----" + currentSelectPosition);
                currentSelectPosition = currentSelectPosition < 0 ? 0 : currentSelectPosition;
                currentSelectPosition = currentSelectPosition >= watchFaceItemList.size() ? watchFaceItemList.size() - 1 : currentSelectPosition;
                LogUtil.i(TAG, "----" + currentSelectPosition + " " + watchFaceItemList.size());
                vp_img.setCurrentItem(currentSelectPosition);
                updateView();
                break;
        }
    }

    @Override
    protected void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        super.onBluetoothFail(bluetoothCommandType);
        // After the base class has handled the failure, the loading dialog opened before the
        // request is closed.
        closeDialog(false);
    }
}
