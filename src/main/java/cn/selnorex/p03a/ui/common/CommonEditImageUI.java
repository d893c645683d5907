/*
 * Screen that crops a chosen image, saves it as a JPEG and returns to the screen that opened it.
 * initData reads the image Uri and a caller code from the bundle. goSave picks a file path from
 * that code and the device type, crops, stores the success flag and path in the bundle, then calls
 * goBack, which routes by the same code. Callers read the outcome back with isEditSuccess and
 * getEditPath.
 */
package cn.selnorex.p03a.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.account.AccountEditAccountUI;
import cn.selnorex.p03a.ui.custom.CustomCutPhotoView;
import cn.selnorex.p03a.ui.pair.PairEditAccountUI;
import cn.selnorex.p03a.ui.settings.SettingsWatchFaceP01UI;
import cn.selnorex.p03a.ui.settings.SettingsWatchFaceP02UI;
import cn.selnorex.p03a.ui.settings.SettingsWatchFaceP03UI;
import cn.selnorex.presenter.PublicConstant;
import cn.selnorex.presenter.util.FileUtil;
import cn.selnorex.presenter.util.ImageUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class CommonEditImageUI extends BaseUI {

    @BindView(R.id.cpv_commonCutPhoto_img)
    CustomCutPhotoView mCropImageView;

    /**
     * Caller code from "BUNDLE_KEY_LAST_UI": 2 is the pair flow, 3 the watch-face settings, and
     * any other value the account editor. It also decides the save path in goSave.
     */
    private int mLastUIType;

    private static final String ACTION_EDIT_RESULT = "edit_image_result";
    private static final String ACTION_EDIT_PATH = "edit_image_path";

    @Override
    public void goBack() {
        switch (mLastUIType) {
            case 2://pair 跳进来
                UIManager.INSTANCE.changeUI(PairEditAccountUI.class, bundle);
                break;
            case 3://setting 跳进来
                // A device type other than the four listed strings matches no case, so no screen
                // change happens for caller 3.
                switch (DeviceConfig.INSTANCE.deviceType) {
                    case "P01A_3PLUS":
                        UIManager.INSTANCE.changeUI(SettingsWatchFaceP01UI.class, bundle);
                        break;
                    case "P02A_3PLUS":
                        UIManager.INSTANCE.changeUI(SettingsWatchFaceP02UI.class, bundle);
                        break;
                    case "P03A_3PLUS":
                    case "P03B_3PLUS":
                        UIManager.INSTANCE.changeUI(SettingsWatchFaceP03UI.class, bundle);
                        break;
                }
                break;
            default:
                UIManager.INSTANCE.changeUI(AccountEditAccountUI.class, bundle);
        }
    }

    @Override
    public void goSave() {
        String saveImgPath;
        // Watch-face saves go to the 360 or 240 path, matching the crop width that cutPhoto picks
        // with the same device check. Every other caller shares one temp path.
        if (mLastUIType == 3) {//自定义表盘模块跳转到此界面
            if (DeviceConfig.INSTANCE.isP03Or42ADeviceType()) {
                saveImgPath = PublicConstant.PATH_CUSTOM_WATCH_FACE_360;
            } else {
                saveImgPath = PublicConstant.PATH_CUSTOM_WATCH_FACE_240;
            }
        } else {
            saveImgPath = PublicConstant.PATH_PHOTO_TEMP_IMG;
        }
        boolean success = cutPhoto(saveImgPath);
        // Clearing leaves only the result and path keys in this bundle object, which goBack then
        // hands to the target screen.
        bundle.clear();
        bundle.putBoolean(ACTION_EDIT_RESULT, success);
        bundle.putString(ACTION_EDIT_PATH, saveImgPath);
        goBack();
    }

    public static boolean isEditSuccess(Bundle bundle) {
        return bundle.getBoolean(ACTION_EDIT_RESULT);
    }

    public static String getEditPath(Bundle bundle) {
        return bundle.getString(ACTION_EDIT_PATH);
    }

    /**
     * True when UIManager's last recorded screen name equals this class's simple name.
     */
    public static boolean isLastUI() {
        return UIManager.INSTANCE.lastUI != null && TextUtils.equals(UIManager.INSTANCE.lastUI, CommonEditImageUI.class.getSimpleName());
    }

    public CommonEditImageUI(Context context) {
        super(context, R.layout.ui_common_cut_photo, R.string.s_edit_image, 68, 1);
        initCallBack(2);
    }

    @Override
    protected void initData() {
        // With no bundle there is nothing to crop, so the screen leaves at once. mLastUIType is
        // still 0 here, which routes to the account editor.
        if (bundle == null) {
            goBack();
            return;
        }
        Uri selectedImage = bundle.getParcelable("BUNDLE_KEY_CUT_PHOTO");
        mLastUIType = bundle.getInt("BUNDLE_KEY_LAST_UI");
        // A null Uri leaves the crop view without an image.
        if (selectedImage != null) {
            mCropImageView.setImageSrc(selectedImage);
        }
    }

    private boolean cutPhoto(String savePath) {
        // The width is 360 for devices passing isP03Or42ADeviceType and 240 otherwise.
        int cutImageWidth = DeviceConfig.INSTANCE.isP03Or42ADeviceType() ? 360 : 240;
        Bitmap bitmap = mCropImageView.clip(cutImageWidth);
        if (bitmap == null) return false;
        // The app directory is created before any file is opened in it.
        FileUtil.createDirectory(PublicConstant.PATH_3PLUS_DIRECTORY);
        Uri saveImageUri = Uri.fromFile(new File(savePath));
        if (saveImageUri == null) return false;
        OutputStream os = null;
        try {
            os = context.getContentResolver().openOutputStream(saveImageUri);
            if (os != null) {
                // Written as JPEG at quality 90.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Registers the saved file with the media store. This is reached only when no IOException
        // occurred while writing.
        ImageUtil.addMediaStore(context, new File(savePath), savePath);
        return true;
    }

}
