/*
 * Sends a custom watch face to the connected watch over Bluetooth, either as settings only or
 * together with a 320×256 background image. start builds the mode list and picks the path. If the
 * image file exists, it computes a CRC and requests an address. The reply then triggers the
 * settings command, and that reply triggers a delayed image upload. Otherwise start sends the
 * settings with a background colour mode added and finishes on the settings reply. The enum fields
 * carry state between start, the Bluetooth callback and the progress callback, and isOTAPicture
 * tells the settings reply which path is running.
 */
package cn.selnorex.p03a.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import cn.selnorex.bluetooth.interfaces.IUpdateProgressCallBack;
import cn.selnorex.bluetooth.mode.CustomizeWatchFaceBT;
import cn.selnorex.bluetooth.util.ParseUtil;
import cn.selnorex.p03a.ui.custom.CustomWatchFaceL42APCustomView;
import cn.selnorex.p03a.ui.dialog.DialogNoButton;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.ui.dialog.DialogUpdateImage;
import cn.selnorex.presenter.PublicConstant;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.POta;
import cn.selnorex.presenter.interfaces.PVBluetoothCall;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.interfaces.PVOtaCall;
import cn.selnorex.presenter.util.ImageUtil;
import cn.selnorex.server.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A single enum instance keeps the transfer state, so a second start call overwrites the fields of
 * any earlier run.
 */
public enum UpdateImageL42APUtil {
    INSTANCE;

    private String TAG = UpdateImageL42APUtil.class.getSimpleName();

    PVBluetoothCall pvBluetoothCall = PBluetooth.INSTANCE;
    PVOtaCall pvOtaCall = POta.INSTANCE;

    /**
     * Built in start and sent again from the address reply, so it must be set before that request
     * goes out.
     */
    private CustomizeWatchFaceBT customizeWatchFaceBT;
    private DialogNoButton dialogNoButton;
    private DialogUpdateImage dialogUpdateImage;
    /**
     * CRC of the whole image buffer, sent with the address request and again with the settings
     * command.
     */
    private byte[] customWatchFaceCRCArray;
    /**
     * Filled from the first long returned by the address request; the value 0xFFFFFFFF ends the
     * run without an image upload.
     */
    private long customWatchFaceOTAAddress;
    /**
     * The image with its header, as built in start and later handed to updateImage.
     */
    private byte[] customWatchFaceTotalBin;
    private long customWatchFaceNumber;
    /**
     * Set in start and read in the settings reply to decide whether an image upload follows.
     */
    private boolean isOTAPicture = false;

    public void start(int backgroundColor, ArrayList<CustomWatchFaceL42APCustomView.Mode> modeArrayList) {
        if (!AppUtil.checkBluetoothIsConnected(true)) {
            return;
        }

        // A fresh settings object replaces the previous one on every call.
        customizeWatchFaceBT = new CustomizeWatchFaceBT(3);
        List<CustomizeWatchFaceBT.Mode> modeList = getCustomizeWatchFaceBTModeList(modeArrayList);
        // May be null when no mode is usable; the image path keeps it null.
        customizeWatchFaceBT.modeList = modeList;

        File file320 = new File(PublicConstant.PATH_CUSTOM_WATCH_FACE_320);

        // A non-empty image file selects the image path; a missing or empty file gives the
        // settings-only path.
        if (file320.exists() && file320.length() > 0) {
            LogUtil.i("testSSS", "dialogNoButton : " + (dialogNoButton != null) + " dialogUpdateImage : " + (dialogUpdateImage != null) + " dialogNoButton : " + checkDialogIsShow(dialogNoButton) + " dialogUpdateImage : " + checkDialogIsShow(dialogUpdateImage));
            // A showing loading or progress dialog blocks a new upload, so
            // only one image transfer runs at a time.
            if (checkDialogIsShow(dialogNoButton) || checkDialogIsShow(dialogUpdateImage)) {
                LogUtil.i("testSSS", "L42AP正在OTA图片，不要多开对话框...!!!");
                return;
            }
            isOTAPicture = true;
            // A null buffer shows the failure toast before any dialog or Bluetooth call.
            customWatchFaceTotalBin = ImageUtil.getImageByteArrayWithHead(null, PublicConstant.PATH_CUSTOM_WATCH_FACE_320, 320, 256, false);
            if (customWatchFaceTotalBin == null) {
                DialogToast.showFailed();
                return;
            }
            byte[] crcArray = ParseUtil.getApolloCrcCheck(customWatchFaceTotalBin);
            customWatchFaceCRCArray = crcArray;
            dialogNoButton = new DialogNoButton().showLoading().setTimeout(30);
            // Step one of the image path; the reply arrives in the
            // GET_CUSTOMIZE_WATCH_FACE_ADDRESS_EX case.
            pvBluetoothCall.getCustomizeWatchFaceAddressEx(pvBluetoothCallback, crcArray);
        } else {

            // Ensures a list exists so the background colour mode can be appended.
            if(modeList == null){
                modeList = new ArrayList<>();
            }
            customizeWatchFaceBT.modeList = modeList;

            CustomizeWatchFaceBT.Mode mode = new CustomizeWatchFaceBT.Mode();
            mode.iconType = 11;
            mode.color = backgroundColor;
            modeList.add(mode);
            isOTAPicture = false;
            // This 4-byte buffer takes the CRC's place in the settings command; no loading dialog
            // is shown on this path.
            byte[] channelBuffer = ParseUtil.intToByteArray(0x07F, 4);
            pvBluetoothCall.setCustomizeWatchFaceEx(pvBluetoothCallback, channelBuffer, customizeWatchFaceBT);
        }
    }

    /**
     * Copies view modes into Bluetooth modes and skips those with a negative iconType. Null or
     * empty input returns null, not an empty list. Input with iconTypes 2, -1, 5 gives a two-item
     * list.
     */
    private List<CustomizeWatchFaceBT.Mode> getCustomizeWatchFaceBTModeList(ArrayList<CustomWatchFaceL42APCustomView.Mode> modeArrayList) {
        List<CustomizeWatchFaceBT.Mode> modeList = null;
        if(modeArrayList != null && modeArrayList.size() > 0){
            modeList = new ArrayList<>();
            for (CustomWatchFaceL42APCustomView.Mode mode : modeArrayList) {
                if(mode.iconType < 0){
                    continue;
                }
                CustomizeWatchFaceBT.Mode newMode = new CustomizeWatchFaceBT.Mode();
                newMode.iconType = mode.iconType;
                newMode.coordinate = mode.realPoint;
                newMode.size = mode.size;
                newMode.color = mode.color;
                modeList.add(newMode);
            }
        }
        return modeList;
    }

    /**
     * Forwards upload progress to the progress dialog; the null checks cover the dialog having
     * been cleared by closeDialog or release.
     */
    private IUpdateProgressCallBack iUpdateProgressCallBack = new IUpdateProgressCallBack() {
        @Override
        public void curUpdateProgress(int cur) {
            if (dialogUpdateImage != null) {
                dialogUpdateImage.setProgress(cur);
            }
        }

        @Override
        public void curUpdateMax(int max) {
            if (dialogUpdateImage != null) {
                dialogUpdateImage.setMax(max);
            }

        }

        @Override
        public void updateResult(boolean result) {
            // Both dialogs close before the result toast, whatever the result.
            closeDialog(true);
            if (result) {
                DialogToast.showSuccessful();
            } else {
                DialogToast.showFailed();
            }
        }
    };

    /**
     * Only drops the references without dismissing, so a later start does not count these dialogs
     * as showing.
     */
    public void release()
    {
        dialogNoButton = null;
        dialogUpdateImage = null;
    }


    /**
     * Passing false keeps the progress dialog open and closes only the loading dialog.
     */
    private void closeDialog(boolean isImage) {
        if (dialogNoButton != null) {
            dialogNoButton.dismissAllowingStateLoss();
            dialogNoButton = null;
        }
        if (isImage) {
            if (dialogUpdateImage != null) {
                dialogUpdateImage.dismissAllowingStateLoss();
                dialogUpdateImage = null;
            }
        }
    }

    /**
     * A fragment whose dialog has not been created yet counts as not showing.
     */
    private boolean checkDialogIsShow(DialogFragment dialogFragment) {
        return dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing();
    }

    private PVBluetoothCallback pvBluetoothCallback = new PVBluetoothCallback() {
        @Override
        public void onSuccess(Object[] returnArray, int responseCode, int progress, String msg, BluetoothCommandType commandType) {
            // A reply is accepted only when responseCode equals the number of returned values;
            // anything else is handled as a failure.
            if (responseCode < 0 || returnArray == null || responseCode != returnArray.length) {
                onFail("", commandType);
                return;
            }

            switch (commandType) {
                case GET_CUSTOMIZE_WATCH_FACE_ADDRESS_EX:
                    // The address reply is used only when its first value is a long[]; otherwise
                    // no next command is sent.
                    if (returnArray.length > 0 && returnArray[0] instanceof long[]) {
                        long[] customWatchFaceArray = (long[]) returnArray[0];
                        customWatchFaceOTAAddress = customWatchFaceArray[0];
                        // Step two: the settings go out with the image CRC, and the reply returns
                        // in the SET_CUSTOMIZE_WATCH_FACE_EX case.
                        pvBluetoothCall.setCustomizeWatchFaceEx(pvBluetoothCallback, customWatchFaceCRCArray, customizeWatchFaceBT);
                    }
                    break;
                case SET_CUSTOMIZE_WATCH_FACE_EX:
                    // The settings-only path ends here on success.
                    if (!isOTAPicture) {
                        closeDialog(false);
                        DialogToast.showSuccessful();
                        return;
                    }

                    if (customWatchFaceOTAAddress == 0xFFFFFFFFL) {
                        closeDialog(false);
                        DialogToast.showSuccessful();
                        return;
                    }

                    byte[] pictureAdd = ParseUtil.longToByteArray(customWatchFaceOTAAddress, 4);
                    String str = "FACE";
                    // Eight-byte start block: bytes 0–3 stay zero, and the four UTF-8 bytes of
                    // "FACE" are copied into positions 4–7.
                    byte[] startDataBuff = new byte[8];
                    byte[] temp = null;
                    try {
                        temp = str.getBytes("utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (pictureAdd == null || temp == null || customWatchFaceCRCArray == null) {
                        return;
                    }

                    System.arraycopy(temp, 0, startDataBuff, 4, temp.length);

                    // Any earlier progress dialog is dismissed before a new one is created.
                    try {
                        if (dialogUpdateImage != null) {
                            dialogUpdateImage.dismissAllowingStateLoss();
                            dialogUpdateImage = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    LogUtil.i("testsss", "开启对话框");
                    // The loading dialog is closed and the progress dialog takes its place.
                    closeDialog(false);
                    dialogUpdateImage = new DialogUpdateImage().show();
                    // The upload starts on the main looper 1000 ms after the progress dialog is
                    // shown, and the outcome comes back through iUpdateProgressCallBack.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pvBluetoothCall.updateImage(pictureAdd, customWatchFaceTotalBin, startDataBuff, iUpdateProgressCallBack);
                        }
                    }, 1000);

                    break;
            }
        }

        @Override
        public void onFail(String errorMsg, BluetoothCommandType commandType) {
            closeDialog(true);
            DialogToast.showFailed();
        }
    };
}
