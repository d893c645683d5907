/*
 * Lets the user pick a watch-face background, either as a solid color from a hue bar plus a
 * brightness slider, or as a photo from the album or camera that is cropped into a 320-pixel image
 * file. The choice lives in currentMergeColor: 0 means the cropped file is the background, and any
 * other value is the color itself. That color and modeList travel between steps in the inherited
 * bundle. initData restores or resets the state, colorSelect and imgSelect switch modes, and
 * onActivityResult chains the pick or capture into a crop that sets the preview. next passes the
 * color to the following step screen, and goSave hands the color and icon list to the upload
 * utility.
 */
package cn.selnorex.p03a.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.interfaces.OnClickListener;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.permission.PermissionUtil;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.ui.custom.CustomWatchFaceL42APCustomColorBarView;
import cn.selnorex.p03a.ui.custom.CustomWatchFaceL42APCustomColorBrightnessView;
import cn.selnorex.p03a.ui.custom.CustomWatchFaceL42APCustomView;
import cn.selnorex.p03a.ui.dialog.DialogSelectPhoto;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.ImageChooseUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.p03a.utils.UpdateImageL42APUtil;
import cn.selnorex.presenter.PublicConstant;
import cn.selnorex.presenter.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Step 1 -> select color and pre-drew background img.
 */

public class SettingsWatchFaceL42APCustomStep1UI extends BaseUI {

    /**
     * Views are injected by the ViewBinding class below; tv_img is the live preview, whose
     * background shows either the merged color or the cropped image.
     */
    @BindView(R.id.tv_settingWatchFaceL42APCustomStep1_img)
    TextView tv_img;
    @BindView(R.id.tv_settingWatchFaceL42APCustomStep1_color_select)
    CustomTextView tv_color_select;
    @BindView(R.id.tv_settingWatchFaceL42APCustomStep1_img_select)
    CustomTextView tv_img_select;
    @BindView(R.id.ccv_settingWatchFaceL42APCustomStep1_bar)
    CustomWatchFaceL42APCustomColorBarView ccv_bar;
    @BindView(R.id.ccv_settingWatchFaceL42APCustomStep1_brightness)
    CustomWatchFaceL42APCustomColorBrightnessView ccv_brightness;
    @BindView(R.id.tv_settingWatchFaceL42APCustomStep1_next)
    CustomTextView tv_next;

    /**
     * Icon layout list read from the bundle and passed on in goSave; it stays null until a bundle
     * supplies it.
     */
    private ArrayList<CustomWatchFaceL42APCustomView.Mode> modeList;
    /**
     * Hue bar image that the bar callback samples pixel by pixel; it is loaded once and kept
     * across later initData calls.
     */
    private Bitmap barBitmap;
    /**
     * Previewed background color with brightness already applied; 0 is reserved to mean the
     * cropped image file is used instead of a color.
     */
    private int currentMergeColor;
    private float currentBrightness;

    public SettingsWatchFaceL42APCustomStep1UI(Context context) {
        super(context, R.layout.ui_settings_watch_face_l42ap_custom_step1, R.string.s_watch_face, 68, 1);
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingsWatchFaceL42APUI.class);
    }

    @Override
    public void goSave() {
        // Passes the raw currentMergeColor, so in image mode 0 is what reaches the upload.
        UpdateImageL42APUtil.INSTANCE.start(currentMergeColor, modeList);
    }

    @Override
    protected void initData() {
        // Restore the icon list and the chosen color from the bundle, if there is one.
        if (bundle != null) {
            modeList = bundle.getParcelableArrayList("BUNDLE_KEY_ICON_LIST");
            int currentColor = bundle.getInt("BUNDLE_KEY_CURRENT_COLOR");
            // A stored nonzero color wins; a stored 0 keeps image mode only while the cropped file
            // exists, otherwise currentMergeColor keeps the value it already had.
            if (currentColor != 0) {
                currentMergeColor = currentColor;
            } else if (file.exists()) {
                // A color of 0 means the stored image is used as background.
                currentMergeColor = 0;
            }
        } else {
            // With no bundle this is a fresh start: drop old icons, reset to the default text
            // color at full brightness, and delete any leftover crop so it can't be taken for a
            // chosen image.
            if (modeList != null) {
                modeList.clear();
            }
            currentMergeColor = UIUtil.getColor(R.color.colorText);
            currentBrightness = 1f;
            if (file.exists()) {
                file.delete();
            }
        }

        if (barBitmap == null) {
            barBitmap = UIUtil.getBitmap(R.mipmap.l42ap_watch_face_bar);
        }

        // The preview follows the 0-means-image rule: load the crop scaled to 320x320, otherwise
        // paint the color.
        if (currentMergeColor == 0) {
            Bitmap bitmap = ImageUtil.getBitmap(PublicConstant.PATH_CUSTOM_WATCH_FACE_320, 320, 320);
            tv_img.setBackground(UIUtil.getDrawable(bitmap));
        } else {
            tv_img.setBackgroundColor(currentMergeColor);
        }

        // Both selectors start unhighlighted, and the color controls stay hidden until colorSelect
        // shows them.
        ccv_bar.setVisibility(View.GONE);
        ccv_brightness.setVisibility(View.GONE);
        tv_color_select.setBackgroundResource(R.mipmap.l42ap_custom_watch_no_select_color);
        tv_img_select.setBackgroundResource(R.mipmap.l42ap_custom_watch_no_select_img);

        barBrightnessCallBack();
    }

    /**
     * Wires both color controls so that each change recomputes the merged color from hue and
     * brightness, repaints the preview and stores the result in currentMergeColor.
     */
    private void barBrightnessCallBack() {
        ccv_bar.setCallBack(new OnClickListener() {
            @Override
            public void onClick(Object[] params) {
                if (params != null && params.length != 0) {
                    // params[0] is used as a fraction of the bar width; for example, 0.5 on a
                    // 200-pixel-wide bitmap samples x = 100 at the bar's vertical middle.
                    float index = (float) params[0];
                    int x = (int) (barBitmap.getWidth() * index);
                    // The sampled pixel goes to hex text and is parsed back into a color int,
                    // which is then handed to the brightness view so its slider reflects the new
                    // hue.
                    int color = Color.parseColor("#" + Integer.toHexString(barBitmap.getPixel(x, barBitmap.getHeight() / 2)));
                    ccv_brightness.setColor(color);
                    // Applying the stored brightness here means a new hue keeps the last
                    // brightness setting.
                    int mergeColor = UIUtil.getColorByBrightness(color, currentBrightness);
                    tv_img.setBackgroundColor(mergeColor);
                    currentMergeColor = mergeColor;
                }
            }
        });

        ccv_brightness.setCallBack(new OnClickListener() {
            @Override
            public void onClick(Object[] params) {
                if (params != null && params.length != 0) {
                    // params[0] is the new brightness and params[1] the base color from the
                    // brightness view; merging from that base, not from the last merged value,
                    // keeps repeated brightness changes from compounding.
                    currentBrightness = (float) params[0];
                    int mergeColor = UIUtil.getColorByBrightness((Integer) params[1], currentBrightness);
                    tv_img.setBackgroundColor(mergeColor);
                    currentMergeColor = mergeColor;
                }
            }
        });

    }

    /**
     * Switches to color mode: highlights the color selector, shows the bar and brightness
     * controls, and replaces an image state (0) with the default color. It then deletes the
     * cropped file, so a later initData with a stored 0 won't fall back to the image.
     */
    @OnClick(R.id.tv_settingWatchFaceL42APCustomStep1_color_select)
    public void colorSelect() {
        tv_color_select.setBackgroundResource(R.mipmap.l42ap_custom_watch_select_color);
        tv_img_select.setBackgroundResource(R.mipmap.l42ap_custom_watch_no_select_img);
        ccv_bar.setVisibility(View.VISIBLE);
        ccv_brightness.setVisibility(View.VISIBLE);

        currentMergeColor = currentMergeColor == 0 ? UIUtil.getColor(R.color.colorText) : currentMergeColor;
        tv_img.setBackgroundColor(currentMergeColor);
        File file = new File(PublicConstant.PATH_CUSTOM_WATCH_FACE_320);
        file.delete();
    }

    /**
     * Switches to image mode; the photo dialog opens right away only if the SD card check passes,
     * and otherwise onRequestResult opens it after permissions are granted.
     */
    @OnClick(R.id.tv_settingWatchFaceL42APCustomStep1_img_select)
    public void imgSelect() {
        tv_color_select.setBackgroundResource(R.mipmap.l42ap_custom_watch_no_select_color);
        tv_img_select.setBackgroundResource(R.mipmap.l42ap_custom_watch_select_img);
        ccv_bar.setVisibility(View.GONE);
        ccv_brightness.setVisibility(View.GONE);

        if (PermissionUtil.INSTANCE.checkRequestSDCard(context, requestPermissionCallback)) {
            selectPhoto();
        }
    }

    /**
     * Bound to the Next button and both step indicators; saves the current color (0 in image mode)
     * into the shared bundle, creating the bundle if missing, and moves to the next step screen.
     */
    @OnClick(value = {R.id.tv_settingWatchFaceL42APCustomStep1_next, R.id.step_2, R.id.step_3})
    public void next() {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("BUNDLE_KEY_CURRENT_COLOR", currentMergeColor);
        UIManager.INSTANCE.changeUI(SettingsWatchFaceL42APCustomStep23UI.class, bundle);
    }

    /**
     * These request codes tell the camera, album and crop results apart in onActivityResult.
     */
    private final int REQUEST_CODE_CAMERA = 666;
    private final int REQUEST_CODE_ALBUM = 888;
    private final int REQUEST_CODE_CUT = 999;

    /**
     * Path of the cropped 320-pixel background; initData checks whether it exists when the stored
     * color is 0.
     */
    private File file = new File(PublicConstant.PATH_CUSTOM_WATCH_FACE_320);

    /**
     * Shows a dialog offering album or camera; either route starts an activity whose result
     * arrives in onActivityResult.
     */
    private void selectPhoto() {
        new DialogSelectPhoto()
                .setAlbumCallBack(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = null;
                        // Tries the external image store first and falls back to the internal one
                        // if building the intent throws; if both throw, no picker starts.
                        try {
                            intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        } catch (Exception e) {
                            try {
                                intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI);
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
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        // The camera writes the photo to the temp path, which onActivityResult
                        // later reads back as a file URI.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PublicConstant.PATH_PHOTO_TEMP_IMG)));
                        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving the current background unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Crop result: a readable file switches to image mode (color 0), while an unreadable one
        // falls back to the default color and shows a failure toast.
        if (requestCode == REQUEST_CODE_CUT) {
            Bitmap bitmap = ImageUtil.getBitmap(PublicConstant.PATH_CUSTOM_WATCH_FACE_320, 320, 320);
            if (bitmap != null) {
                tv_img.setBackground(UIUtil.getDrawable(bitmap));
                currentMergeColor = 0;
            } else {
                currentMergeColor = UIUtil.getColor(R.color.colorText);
                tv_img.setBackgroundColor(currentMergeColor);
                DialogToast.showFailed();
            }
        } else {
            Uri uri = null;
            if (requestCode == REQUEST_CODE_ALBUM) {
                uri = data.getData();
            } else {
                uri = Uri.fromFile(new File(PublicConstant.PATH_PHOTO_TEMP_IMG));
            }
            // Album picks whose real file name fails the image whitelist are rejected before
            // cropping.
            if (requestCode == REQUEST_CODE_ALBUM && !ImageChooseUtil.isImageUrlInWhiteList(ImageChooseUtil.getFileRealNameFromUri(context, uri))) {
                DialogToast.show(R.string.s_invalid_image_type);
                return;
            }

            if (uri != null) {
                // The crop is started with REQUEST_CODE_CUT, so its result returns to the crop
                // branch above.
                UIUtil.startPhotoZoom((Activity) context, uri, REQUEST_CODE_CUT);
            }
        }
    }

    /**
     * On grant, the dialog opens only if camera and SD card access are both held; on denial, the
     * user is sent to system settings for the denied permissions.
     */
    @Override
    protected void onRequestResult(int resultCodeRequest, boolean isAllowed, List<String> deniedPermissions) {
        if (isAllowed) {
            if (PermissionUtil.INSTANCE.checkCamera() && PermissionUtil.INSTANCE.checkSDCard()) {
                selectPhoto();
            }
        } else {
            PermissionUtil.INSTANCE.goSystemSetting(context, deniedPermissions);
        }
    }

}
