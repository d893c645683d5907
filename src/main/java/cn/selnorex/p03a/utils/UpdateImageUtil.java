/*
 * Uploads a user-chosen picture as a custom watch face over Bluetooth and drives the loading,
 * progress and result dialogs along the way, with one entry point per device family. Each start
 * method stores the image bytes and checksum in shared fields and then sends a first Bluetooth
 * query. The reply arrives in pvBluetoothCallback, which sends a follow-up command, and the reply
 * to that command starts the data transfer. Progress and the final result go to one of two
 * progress callbacks, which close the dialogs and show a success or failure toast. A start method
 * must run before any reply is handled, since the replies read the fields it fills.
 */
package cn.selnorex.p03a.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.DialogFragment;

import cn.selnorex.bluetooth.util.ParseUtil;
import cn.selnorex.ota.interfaces.IUpdateProgressCallBack;
import cn.selnorex.ota.util.OtaUtil;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.ui.dialog.DialogNoButton;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.ui.dialog.DialogUpdateImage;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.POta;
import cn.selnorex.presenter.interfaces.PVBluetoothCall;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.interfaces.PVOtaCall;
import cn.selnorex.presenter.util.ImageUtil;
import cn.selnorex.server.util.LogUtil;

import java.io.File;

/**
 * @DESC: Customize Pictures OTA
 */
public enum UpdateImageUtil {
    INSTANCE;

    /**
     * Shared presenter singletons; every request this class sends goes through one of these two.
     */
    PVBluetoothCall pvBluetoothCall = PBluetooth.INSTANCE;
    PVOtaCall pvOtaCall = POta.INSTANCE;

    //Customize pictures.bin data
    private byte[] customWatchFaceTotalBin;
    //Custom picture verification code
    private byte[] customWatchFaceCRCArray;
    //Customized picture number
    private long customWatchFaceNumber;
    //The address where the picture is placed
    private long customWatchFaceOTAAddress;

    private DialogNoButton dialogNoButton;
    private DialogUpdateImage dialogUpdateImage;

    /**
     * Progress sink for the P01 transfer started through pvOtaCall; it forwards the maximum and
     * the current step to the progress dialog when one exists, and on the result it closes both
     * dialogs before showing the toast.
     */
    private IUpdateProgressCallBack iUpdateProgressCallBack = new IUpdateProgressCallBack() {
        @Override
        public void curUpdateProgress(int progress) {
            if (dialogUpdateImage != null) {
                dialogUpdateImage.setProgress(progress);
            }
        }

        @Override
        public void curUpdateMax(int max) {
            if (dialogUpdateImage != null) {
                dialogUpdateImage.setMax(max);
            }
        }

        @Override
        public void updateResult(boolean success) {
            LogUtil.i("testSSS", "P01A上传图片结果：" + success);
            closeDialog(true);
            if (success) {
                DialogToast.showSuccessful();
            } else {
                DialogToast.showFailed();
            }
        }
    };

    /**
     * Same behaviour as iUpdateProgressCallBack, but for the Bluetooth-layer interface that the
     * P03 transfer uses through pvBluetoothCall.updateImage.
     */
    private cn.selnorex.bluetooth.interfaces.IUpdateProgressCallBack iUpdateProgressCallBack1 = new cn.selnorex.bluetooth.interfaces.IUpdateProgressCallBack() {
        @Override
        public void curUpdateProgress(int progress) {
            if (dialogUpdateImage != null) {
                dialogUpdateImage.setProgress(progress);
            }
        }

        @Override
        public void curUpdateMax(int max) {
            if (dialogUpdateImage != null) {
                dialogUpdateImage.setMax(max);
            }
        }

        @Override
        public void updateResult(boolean success) {
            LogUtil.i("testSSS", "P03A上传图片结果：" + success);
            closeDialog(true);
            if (success) {
                DialogToast.showSuccessful();
            } else {
                DialogToast.showFailed();
            }
        }
    };

    /**
     * Handles the replies to the four commands this class sends; each case reads the state set by
     * a start method and either ends the flow or issues the next step.
     */
    private PVBluetoothCallback pvBluetoothCallback = new PVBluetoothCallback() {
        @Override
        public void onSuccess(Object[] infos, int responseCode, int progress, String msg, BluetoothCommandType type) {
            // A reply is accepted only when responseCode equals the number of entries in infos, so
            // a single long[] entry needs responseCode 1; any other reply is routed to onFail.
            if (responseCode < 0 || infos == null || responseCode != infos.length) {
                onFail("", type);
                return;
            }
            switch (type) {
                case GET_CUSTOMIZE_WATCH_FACE: {
                    if (infos.length > 0 && infos[0] instanceof long[]) {
                        long[] data = (long[]) infos[0];
                        if (data.length >= 2) {
                            // The P01 query returns two longs: the picture number the watch
                            // reports and the address where the picture is written.
                            customWatchFaceNumber = data[0];
                            customWatchFaceOTAAddress = data[1];
                            // Two 0xff bytes fill every field of the set command that this flow
                            // leaves unchanged.
                            byte[] updateType = new byte[]{(byte) 0xff, (byte) 0xff};

                            // A picture number of 0 ends the flow at once with a success toast;
                            // the set command is then sent with the CRC, 0xff fillers and no
                            // callback, so no reply is handled for it.
                            if (customWatchFaceNumber == 0) {
                                closeDialog(false);
                                DialogToast.showSuccessful();
                                pvBluetoothCall.setCustomizeWatchFace(null, false, customWatchFaceCRCArray,
                                        updateType, updateType, updateType, updateType, updateType, 0xff, updateType, false, updateType, updateType);
                            } else {
                                // For a non-zero number, the set command is sent with this
                                // callback attached, and its reply lands in the
                                // SET_CUSTOMIZE_WATCH_FACE case below.
                                pvBluetoothCall.setCustomizeWatchFace(pvBluetoothCallback, true,
                                        updateType, updateType, updateType, updateType, updateType, updateType, 0,
                                        updateType, false, updateType, updateType);
                            }
                        }
                    }
                }
                break;
                case SET_CUSTOMIZE_WATCH_FACE: {
                    // The upload runs only when the image bytes and CRC are present and the
                    // picture number is positive; otherwise this reply is ignored and the loading
                    // dialog is left as it is.
                    if (customWatchFaceCRCArray != null && customWatchFaceTotalBin != null && customWatchFaceNumber > 0) {
                        // The address is narrowed to int and packed into 4 bytes for the OTA call.
                        byte[] bAddress = ParseUtil.intToByteArray((int) customWatchFaceOTAAddress, 4);
                        byte[] bEnd = new byte[8];
                        byte[] bFimwareID = null;
                        try {
                            bFimwareID = "UFACE".getBytes("utf-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The 8-byte trailer starts with the CRC. Byte 2 is then overwritten with
                        // the picture number cast to one byte, so 3 gives 3 and 300 gives 44.
                        // Bytes 3 to 7 receive the five bytes of "UFACE".
                        System.arraycopy(customWatchFaceCRCArray, 0, bEnd, 0, customWatchFaceCRCArray.length);
                        bEnd[2] = (byte) customWatchFaceNumber;
                        if (bFimwareID != null && bFimwareID.length == 5) {
                            System.arraycopy(bFimwareID, 0, bEnd, 3, 5);
                            String dfuName = DeviceConfig.INSTANCE.getDFUName();
                            // Any earlier progress dialog is dismissed before a fresh one is
                            // shown, so only one progress dialog exists during the transfer.
                            try {
                                if (dialogUpdateImage != null) {
                                    dialogUpdateImage.dismissAllowingStateLoss();
                                    dialogUpdateImage = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialogUpdateImage = new DialogUpdateImage().show();
                            // Passing false removes only the loading dialog and keeps the progress
                            // dialog that was just shown.
                            closeDialog(false);
                            pvOtaCall.updateImage(dfuName, bAddress, customWatchFaceTotalBin, bEnd, iUpdateProgressCallBack);
                        }
                    }
                }
                break;
                case GET_CUSTOMIZE_WATCH_FACE_ADDRESS_EX:
                    // The P03 address reply carries the address in its first long; the set-ex
                    // command then sends the CRC, and its reply comes back as
                    // SET_CUSTOMIZE_WATCH_FACE_EX.
                    if (infos.length > 0 && infos[0] instanceof long[]) {
                        long[] data = (long[]) infos[0];
                        customWatchFaceOTAAddress = data[0];
                        pvBluetoothCall.setCustomizeWatchFaceEx(pvBluetoothCallback, customWatchFaceCRCArray, null);
                    }
                    break;
                case SET_CUSTOMIZE_WATCH_FACE_EX:
                    // An address of 0xFFFFFFFF ends the flow as a success without sending the
                    // picture.
                    if (customWatchFaceOTAAddress == 0xFFFFFFFFL) {
                        closeDialog(false);
                        DialogToast.showSuccessful();
                    } else {
                        // The P03 trailer keeps bytes 0 to 3 at zero and puts the four bytes of
                        // "FACE" in bytes 4 to 7.
                        final byte[] bAddress = ParseUtil.longToByteArray(customWatchFaceOTAAddress, 4);
                        byte[] bEnd = new byte[8];
                        byte[] bFimwareID = null;
                        try {
                            bFimwareID = "FACE".getBytes("utf-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bAddress != null && bFimwareID != null && customWatchFaceCRCArray != null) {
                            System.arraycopy(bFimwareID, 0, bEnd, 4, bFimwareID.length);
                            try {
                                if (dialogUpdateImage != null) {
                                    dialogUpdateImage.dismissAllowingStateLoss();
                                    dialogUpdateImage = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialogUpdateImage = new DialogUpdateImage().show();
                            final byte[] finalBEnd = bEnd;
                            closeDialog(false);
                            // The transfer starts 2000 ms later on the current thread's looper,
                            // after the dialogs have been swapped; the task reads
                            // customWatchFaceTotalBin when it runs, not when it is posted.
                            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pvBluetoothCall.updateImage(bAddress, customWatchFaceTotalBin, finalBEnd, iUpdateProgressCallBack1);
                                }
                            }, 2000);
                        }
                    }
                    break;
            }
        }

        @Override
        public void onFail(String responseFail, BluetoothCommandType type) {
            // Any failed command closes both dialogs and shows the failure toast; the command type
            // is not used.
            closeDialog(true);
            DialogToast.showFailed();
        }
    };

    /**
     * For P01
     */
    public void startP01(String path) {
        // A blank path or a missing file stops at once with a prompt to choose an image, before
        // any dialog opens.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            DialogToast.show(R.string.s_please_select_an_image);
            return;
        }
        LogUtil.i("testSSS", "dialogNoButton : " + (dialogNoButton != null) + " dialogUpdateImage : " + (dialogUpdateImage != null)
                + " dialogNoButton : " + checkDialogIsShow(dialogNoButton) + " dialogUpdateImage : " + checkDialogIsShow(dialogUpdateImage));
        // A showing loading or progress dialog means an upload is still running, so a second
        // start is ignored.
        if (checkDialogIsShow(dialogNoButton) || checkDialogIsShow(dialogUpdateImage)) {
            LogUtil.i("testSSS", "P01正在OTA图片，不要多开对话框...!!!");
            return;
        }
        // The loading dialog opens before the image is built, so it covers both the encoding and
        // the first Bluetooth exchange.
        dialogNoButton = new DialogNoButton().showLoading().setTimeout(30);
        // P01 sizes: a 240x240 background bitmap, with 240 and 140 passed to the image encoder.
        Bitmap bitmap = ImageUtil.getBitmap(R.mipmap.watch_face_merge_bg, 240, 240);
        customWatchFaceTotalBin = ImageUtil.getImageByteArray(bitmap, path, 240, 140);
        // If encoding fails, both dialogs close and the user sees the same prompt as for a missing
        // file.
        if (customWatchFaceTotalBin == null) {
            closeDialog(true);
            DialogToast.show(R.string.s_please_select_an_image);
            return;
        }
        // P01 uses CRC-16 as its checksum; the reply to the query below is handled under
        // GET_CUSTOMIZE_WATCH_FACE.
        customWatchFaceCRCArray = OtaUtil.crc16(customWatchFaceTotalBin);
        pvBluetoothCall.getCustomizeWatchFace(pvBluetoothCallback, customWatchFaceCRCArray);
    }

    /**
     * For P03
     */
    public void startP03(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            DialogToast.show(R.string.s_please_select_an_image);
            return;
        }
        LogUtil.i("testSSS", "dialogNoButton : " + (dialogNoButton != null) + " dialogUpdateImage : " + (dialogUpdateImage != null)
                + " dialogNoButton : " + checkDialogIsShow(dialogNoButton) + " dialogUpdateImage : " + checkDialogIsShow(dialogUpdateImage));
        if (checkDialogIsShow(dialogNoButton) || checkDialogIsShow(dialogUpdateImage)) {
            LogUtil.i("testSSS", "P03正在OTA图片，不要多开对话框...!!!");
            return;
        }
        dialogNoButton = new DialogNoButton().showLoading().setTimeout(30);
        // P03 sizes: a 360x360 background bitmap, with 360 and 210 passed to the header-writing
        // encoder.
        Bitmap bitmap = ImageUtil.getBitmap(R.mipmap.watch_face_merge_bg, 360, 360);
        customWatchFaceTotalBin = ImageUtil.getImageByteArrayWithHead(bitmap, path, 360, 210, true);
        if (customWatchFaceTotalBin == null) {
            closeDialog(true);
            DialogToast.show(R.string.s_please_select_an_image);
            return;
        }
        // P03 uses a different checksum routine from P01; the reply to the query below is handled
        // under GET_CUSTOMIZE_WATCH_FACE_ADDRESS_EX.
        customWatchFaceCRCArray = ParseUtil.getApolloCrcCheck(customWatchFaceTotalBin);
        pvBluetoothCall.getCustomizeWatchFaceAddressEx(pvBluetoothCallback, customWatchFaceCRCArray);
    }

    /**
     * Always dismisses and drops the loading dialog. The progress dialog is dismissed only when
     * canCloseImageDialog is true; false is passed just before a transfer starts and when a zero
     * or 0xFFFFFFFF reply ends the flow.
     */
    private void closeDialog(boolean canCloseImageDialog) {
        {
            if (dialogNoButton != null) {
                Log.i("testSSS", "closeDialog  " + dialogNoButton.toString());
                dialogNoButton.dismissAllowingStateLoss();
                dialogNoButton = null;
                Log.i("testSSS", "dialogNoButton ==null?" + (dialogNoButton == null));
            }
            if (canCloseImageDialog) {
                if (dialogUpdateImage != null) {
                    dialogUpdateImage.dismissAllowingStateLoss();
                    dialogUpdateImage = null;
                }
            }
        }
    }


    /**
     * Drops both dialog references without dismissing the dialogs, so the next start sees no
     * dialog as showing.
     */
    public void release() {
        dialogNoButton = null;
        dialogUpdateImage = null;
    }

    /**
     * Returns true only when the fragment exists, has a dialog and that dialog is showing; a
     * fragment whose dialog is gone counts as not showing.
     */
    private boolean checkDialogIsShow(DialogFragment fragment) {
        return !(fragment == null || fragment.getDialog() == null) && fragment.getDialog().isShowing();
    }


}
