/*
 * Runs a firmware update for a connected device as a chain of callbacks. start() checks battery
 * level and reads the device version over Bluetooth, then asks the server for firmware lists.
 * checkVersion() starts a download for each newer build it picks and records the target in
 * finalOTAPathVersion. Each finished download re-runs isOkNow(), and once every file is present
 * the user is asked to confirm. The update then streams progress to DialogOTA, and the device
 * version is read again, under a 60-second timeout, to choose the success or error screen.
 */
package cn.selnorex.p03a.utils;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.selnorex.bluetooth.BluetoothManager;
import cn.selnorex.bluetooth.interfaces.IUpdateProgressCallBack;
import cn.selnorex.ota.mode.OTAPathVersion;
import cn.selnorex.ota.util.OtaUtil;
import cn.selnorex.p03a.GlobalApplication;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.dialog.DialogNoButton;
import cn.selnorex.p03a.ui.dialog.DialogOTA;
import cn.selnorex.p03a.ui.dialog.DialogOkCancel;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.ui.settings.SettingsDeviceInformationUI;
import cn.selnorex.p03a.ui.settings.SettingsOTAErrorUI;
import cn.selnorex.p03a.ui.settings.SettingsOTASuccessUI;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.implement.PServer;
import cn.selnorex.presenter.interfaces.PVBluetoothCall;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.interfaces.PVServerCall;
import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.server.util.LogUtil;
import cn.selnorex.server.mode.device.FirmwareVersionNew;
import cn.selnorex.server.mode.device.GetFirmwareVersionNewNet;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public enum OTAUtilP03{
    INSTANCE;

    private final String TAG = "OTAUtilP03";
    /**
     * Presenters are enum singletons; all requests share these three and report back through the
     * callback objects below.
     */
    private PVBluetoothCall pvBluetoothCall = PBluetooth.INSTANCE;
    private PVSPCall pvSPCall = PSP.INSTANCE;
    private PVServerCall pvServerCall = PServer.INSTANCE;

    /**
     * Passed as the type argument to checkVersion to choose which fields of finalOTAPathVersion
     * receive the result; TYPE_TOUCHPANEL also turns off the build comparison.
     */
    private final int TYPE_APOLLO = 0;
    private final int TYPE_PICTURE = 1;
    private final int TYPE_TOUCHPANEL = 2;

    /**
     * Set from the device reply in GET_DEVICE_VERSION and read by parseServerVersion and
     * parsePicture; reset to null at each start().
     */
    private OTAPathVersion deviceOTAVersion; //设备的固件版本
    /**
     * Filled field by field by checkVersion, checked by isOkNow, sent to updateApollo, and set
     * back to null once the post-update version check succeeds or fails.
     */
    private OTAPathVersion finalOTAPathVersion; //要升级的固件
    /**
     * Non-null means a run is in progress, and start() returns early. closeDialog() is the only
     * place in this file that clears it apart from onDestroy().
     */
    private DialogNoButton loadingDialog;
    private DialogOTA dialogOTA;
    private DialogOkCancel dialogOkCancel;

    /**
     * Bound to the looper of whichever thread first touches INSTANCE; it only schedules and
     * cancels checkVersionTimeOutRunnable.
     */
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * Set when the 60-second version check times out, so a late version reply no longer switches
     * screens; start() and onDestroy() clear it.
     */
    private boolean isShowTryAgain = false; //是否开启过failed对话框

    /**
     * Attached to the loading dialog so that back cancels the run and menu is swallowed.
     */
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
            // Back is consumed on both the down and up events so the dialog never handles it
            // itself, but cleanup runs only once, on ACTION_DOWN.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    LogUtil.i(TAG, "点击返回...");
                    closeDialog();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                return true;
            }
            return false;
        }
    };

    /**
     * Entry point; the steps only continue if no loading dialog exists and both Bluetooth and
     * network checks pass.
     */
    public void start() {
        LogUtil.i("testSSS", "loadingDialog : " + (loadingDialog != null) + " dialogOTA : " + (dialogOTA != null) + " dialogOkCancel : " + (dialogOkCancel != null));
        if (loadingDialog != null) {
            LogUtil.i("testSSS","升级中...");
            return;
        } else if (!AppUtil.checkBluetoothIsConnected(true)) {
            return;
        } else if (!AppUtil.checkNetWorkIsConnected(true)) {
            return;
        }
        // Clears earlier downloads from filesDir, where getPathAndDownload saves files, so isOkNow
        // cannot count a stale file from an earlier run as already downloaded.
        OtaUtil.clearDirectory(GlobalApplication.getContext().getFilesDir());
        isShowTryAgain = false;
        finalOTAPathVersion = null;
        deviceOTAVersion = null;
        loadingDialog = new DialogNoButton().showLoading().setOnKeyListener(onKeyListener);
        // Starts the chain; the reply goes to pvBluetoothCallback under GET_BATTERY_POWER.
        pvBluetoothCall.getBatteryPower(pvBluetoothCallback);
    }

    /**
     * Tears down only when the current UI is SettingsDeviceInformationUI; from any other screen
     * the dialogs and Bluetooth service are left running.
     */
    public void onDestroy() {
        LogUtil.i("testSSS", "currentUI : " + AppUtil.checkCurrentUI(SettingsDeviceInformationUI.class) + " loading : " + (loadingDialog != null));
        if (AppUtil.checkCurrentUI(SettingsDeviceInformationUI.class)) {
            closeDialog();
            try {
                if (dialogOTA != null) {
                    dialogOTA.dismissAllowingStateLoss();
                }
                if (dialogOkCancel != null) {
                    dialogOkCancel.dismissAllowingStateLoss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            loadingDialog = null;
            dialogOTA = null;
            dialogOkCancel = null;
            isShowTryAgain = false;
            BluetoothManager.INSTANCE.endService();
        }
    }

    /**
     * Besides dismissing the loading dialog, this also cancels a pending version-check timeout, so
     * backing out stops the "try again" toast from appearing later.
     */
    private void closeDialog() {
        try {
            if (handler != null) {
                handler.removeCallbacks(checkVersionTimeOutRunnable);
            }
            if (loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Nulled outside the try so that a failed dismiss still lets the next start() run.
        loadingDialog = null;
    }

    public void closeDialogOTADialog() {
        try {
            if (dialogOTA != null) {
                dialogOTA.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialogOTA = null;
    }

    /**
     * Handles the two Bluetooth replies before the server step; the battery reply issues the
     * version request through this same callback.
     */
    private PVBluetoothCallback pvBluetoothCallback = new PVBluetoothCallback() {
        @Override
        public void onSuccess(Object[] results, int responseCode, int progress, String msg, BluetoothCommandType type) {
            switch (type) {
                case GET_BATTERY_POWER:
                    // The reply itself is not read; the level is taken from PSP storage. For
                    // example, 29 stops the run with the low-power toast, while 30 continues.
                    int powerValue = pvSPCall.getBatteryPower();
                    if (powerValue >= 30) {
                        pvBluetoothCall.getDeviceVersion(this);
                    } else {
                        closeDialog();
                        DialogToast.show(R.string.s_low_power_tip);
                    }
                    break;
                case GET_DEVICE_VERSION:
                    // The raw version string is read from PSP storage and parsed into per-part
                    // versions, which parseServerVersion later compares against the server lists.
                    deviceOTAVersion = OtaUtil.parseDeviceVersionEx(pvSPCall.getDeviceVersion());
                    LogUtil.i(TAG, "查询设备----" + deviceOTAVersion.toString());
                    pvServerCall.getFirmwareVersionNew(pvServerCallback, deviceOTAVersion);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFail(String s, BluetoothCommandType bluetoothCommandType) {
            // Any Bluetooth failure in either step ends the run with the generic failure toast.
            closeDialog();
            DialogToast.showFailed();
        }
    };

    /**
     * Receives the device version read after a successful update and decides which result screen
     * to show.
     */
    private PVBluetoothCallback checkVersionBluetoothCallback = new PVBluetoothCallback() {
        @Override
        public void onSuccess(Object[] results, int responseCode, int progress, String msg, BluetoothCommandType type) {
            if (handler != null) {
                // Cancels the 60-second timeout so it cannot fire after this reply has arrived.
                handler.removeCallbacks(checkVersionTimeOutRunnable);
            }
            if (dialogOTA != null) {
                dialogOTA.dismissAllowingStateLoss();
            }
            dialogOTA = null;
            String curVersion = pvSPCall.getDeviceVersion();
            LogUtil.i(TAG, "升级完毕，获取设备的版本号是 : " + curVersion + " 服务器的版本是 : " + finalOTAPathVersion.getVersion());
            boolean isOk = OtaUtil.checkIsSuccessByVersion(finalOTAPathVersion, curVersion);
            finalOTAPathVersion = null;
            // If the timeout already fired and showed "try again", the screen is left alone even
            // though the check result is known.
            if (!isShowTryAgain) {
                UIManager.INSTANCE.changeUI(isOk ? SettingsOTASuccessUI.class : SettingsOTAErrorUI.class);
            }
            if (isOk) {
                GlobalApplication application = (GlobalApplication) GlobalApplication.getContext();
            }
        }

        @Override
        public void onFail(String s, BluetoothCommandType bluetoothCommandType) {
            LogUtil.i(TAG, "升级失败了...................");
            finalOTAPathVersion = null;
        }
    };

    /**
     * Handles both the firmware list reply and the completion of every download started by
     * getPathAndDownload.
     */
    private PVServerCallback pvServerCallback = new PVServerCallback() {
        @Override
        public void onSuccess(RequestType type, Object[] objects) {
            switch (type) {
                case DOWNLOAD_FIRMWARE:
                    // DOWNLOAD_FIRMWARE arrives once per file, so the confirm dialog appears only
                    // on the call where isOkNow() finds every planned file on disk.
                    LogUtil.i("OTAUtilP03", "---是否可以升级了:" + (isOkNow()) + " " + objects[0] + " dialogOTA = " + (dialogOTA != null) + " connected = " + AppUtil.checkBluetoothIsConnected(true));
                    // The dialogOTA == null test keeps a late download callback from reopening the
                    // prompt while an update is already running.
                    if (isOkNow() && dialogOTA == null) {
                        closeDialog();
                        try {
                            if (dialogOkCancel != null) {
                                dialogOkCancel.dismissAllowingStateLoss();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        dialogOkCancel = null;
                        // The prompt is only shown on the device information screen; elsewhere the
                        // files stay downloaded and nothing is asked.
                        if (AppUtil.checkCurrentUI(SettingsDeviceInformationUI.class)) {
                            dialogOkCancel = new DialogOkCancel().setTitle(R.string.s_update_device).
                                    setOKText(R.string.s_update_capital).
                                    setContentLine1(R.string.s_update_confirm_tip).
                                    setCanceledOnTouchOutside(false).
                                    setOkListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Bluetooth is checked again when OK is tapped; if it has
                                    // dropped, the prompt stays open and nothing is sent.
                                    if (AppUtil.checkBluetoothIsConnected(true)) {
                                        dialogOkCancel.dismissAllowingStateLoss();
                                        // Touch panel, heart-rate, picture and apollo paths are
                                        // sent together; empty paths are parts that need no
                                        // update.
                                        pvBluetoothCall.updateApollo(finalOTAPathVersion.touchPanelPath,
                                                finalOTAPathVersion.heartRatePath, finalOTAPathVersion.picturePathArray,
                                                "", finalOTAPathVersion.apolloPath, iUpdateProgressCallBack);
                                        dialogOTA = new DialogOTA().show();
                                    }
                                }
                            }).show();
                        }
                    }
                    break;
                case GET_FIRMWARE_VERSION:
                    // Reached after GET_DEVICE_VERSION, so deviceOTAVersion is already set when
                    // parseServerVersion runs.
                    if (objects != null && objects[0] instanceof GetFirmwareVersionNewNet) {
                        GetFirmwareVersionNewNet.FirmwareVersionList firmwareVersionList = ((GetFirmwareVersionNewNet) objects[0]).firmwareVersion;
                        if (firmwareVersionList == null) {
                            closeDialog();
                            DialogToast.showFailed();
                            return;
                        }
                        // A false result means no part is newer, so the run closes with the
                        // "already latest" toast. True means downloads have started, or an error
                        // was already reported.
                        if (!parseServerVersion(firmwareVersionList)) {
                            closeDialog();
                            DialogToast.show(R.string.s_firmware_is_already_the_latest_version);
                        }
                        // After closeDialog() this is null and the step is skipped; otherwise the
                        // loading text switches to the download message while files arrive.
                        if (loadingDialog != null) {
                            loadingDialog.changeContent(R.string.s_download_firmware_tip);
                        }

                    }
                    break;
            }
        }

        @Override
        public void onFail(RequestType type, int code, String msg) {
            closeDialog();
            DialogToast.showFailed();
        }
    };

    /**
     * Receives progress from the device update started from the confirm dialog.
     */
    private IUpdateProgressCallBack iUpdateProgressCallBack = new IUpdateProgressCallBack() {
        // Last total from curUpdateMax; stays 0 until that arrives.
        private int maxPackage = 0;

        @Override
        public void curUpdateProgress(int curProgress) {
            if (dialogOTA != null) {
                dialogOTA.setMax(maxPackage);
                // show at least about 1% so the bar does not look empty
                int minProgress = (int) (maxPackage / 100.0F + 1.0F);
                dialogOTA.setProgress(curProgress < minProgress ? minProgress : curProgress);
            }
        }

        @Override
        public void curUpdateMax(int curMax) {
            this.maxPackage = curMax;
            if (dialogOTA != null) {
                dialogOTA.setMax(curMax);
            }
        }

        @Override
        public void updateResult(boolean result) {
            if (result) {
                // Blocks the calling thread for 3 seconds before asking the device for its new
                // version.
                SystemClock.sleep(3000L);
                pvBluetoothCall.getDeviceVersionAfterOTA(checkVersionBluetoothCallback);
                // If no version reply comes within 60 seconds, checkVersionTimeOutRunnable shows
                // "try again" and closes the progress dialog.
                handler.postDelayed(checkVersionTimeOutRunnable, 60000L);
            } else {
                try {
                    if (dialogOTA != null) {
                        dialogOTA.dismissAllowingStateLoss();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                dialogOTA = null;
                // On failure, queued Bluetooth commands are dropped before the error screen opens.
                pvBluetoothCall.clearSendCommand();
                UIManager.INSTANCE.changeUI(SettingsOTAErrorUI.class);
            }
        }
    };

    /**
     * True only when every planned file exists. Parts with an empty path count as done, so a run
     * that updates only the touch panel needs just that file.
     */
    private boolean isOkNow() {
        if (finalOTAPathVersion == null) return false;
        boolean result = false;
        if (checkFileIsOk(finalOTAPathVersion.apolloPath, finalOTAPathVersion.apolloVersion) &&
                checkFileIsOk(finalOTAPathVersion.nordicPath, finalOTAPathVersion.nordicVersion) &&
                checkFileIsOk(finalOTAPathVersion.touchPanelPath, finalOTAPathVersion.touchPanelVersion) &&
                checkFileIsOk(finalOTAPathVersion.freeScalePath, finalOTAPathVersion.freeScaleVersion) &&
                checkFileIsOk(finalOTAPathVersion.heartRatePath, finalOTAPathVersion.heartRateVersion)) {
            result = true;
            // Empty picture entries are skipped; any non-empty entry whose file is missing blocks
            // the update.
            if (finalOTAPathVersion.picturePathArray != null) {
                for (String path : finalOTAPathVersion.picturePathArray) {
                    if (!TextUtils.isEmpty(path) && !(new File(path)).exists()) {
                        result = false;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * An empty path means nothing to update and passes. A set path passes only if the file exists
     * and its version is above 0, so a path with version 0 fails.
     */
    private boolean checkFileIsOk(String localPath, float localVersion) {
        return (TextUtils.isEmpty(localPath) || (!TextUtils.isEmpty(localPath) && (new File(localPath)).exists() && localVersion > 0));
    }

    /**
     * When the first picture entry is a zip, it is unpacked and the list is replaced with the
     * files found for the device's current picture version; a bin entry is kept as is.
     */
    private void parsePicture() {
        if (finalOTAPathVersion.picturePathArray != null && finalOTAPathVersion.picturePathArray.length > 0) {
            if (finalOTAPathVersion.picturePathArray[0].contains(".zip")) {
                OtaUtil.unZip(finalOTAPathVersion.picturePathArray[0]);
                finalOTAPathVersion.picturePathArray = OtaUtil.getPictureFiles("Picture_" + deviceOTAVersion.pictureVersion + ".bin");
                if (finalOTAPathVersion.picturePathArray != null && finalOTAPathVersion.picturePathArray.length > 0) {
                    LogUtil.i(TAG, "图片的格式为zip，经过检查后，需要升级的图片是:");
                    for (String path : finalOTAPathVersion.picturePathArray) {
                        LogUtil.i(TAG, path);
                    }
                }
            } else if (finalOTAPathVersion.picturePathArray[0].contains(".bin")) {
                LogUtil.i(TAG, "图片的格式为bin，经过检查后，需要升级的图片是:" + finalOTAPathVersion.picturePathArray[0]);
            }
        }
    }

    /**
     * The local name is the last URL segment. For example, ".../fw/Apollo_2.bin" is saved as
     * filesDir + "/Apollo_2.bin", and completion is reported to pvServerCallback as
     * DOWNLOAD_FIRMWARE.
     */
    private String getPathAndDownload(String downloadUrl) {
        String localPath = "";
        String[] strings = downloadUrl.split("/");
        if (strings.length > 0) {
            String fileName = strings[strings.length - 1];
            localPath = GlobalApplication.getContext().getFilesDir() + "/" + fileName;
            pvServerCall.downloadByURL(downloadUrl, new File(localPath), pvServerCallback);
            LogUtil.i(TAG, "需要下载的固件路径是：" + downloadUrl);
        } else {
            LogUtil.i(TAG, "该downloadUrl有异常：" + downloadUrl);
        }
        // Returns "" when no name could be taken; checkVersion then skips that entry.
        return localPath;
    }

    /**
     * Posted after a successful update and cancelled by a version reply or by closeDialog().
     */
    private Runnable checkVersionTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.i(TAG, "检查版本60秒超时，准备关闭升级对话框...!!!");
            isShowTryAgain = true;
            DialogToast.show(R.string.s_try_again_capital);
            try {
                if (dialogOTA != null) {
                    dialogOTA.dismissAllowingStateLoss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Nulled in finally so that isOkNow-driven prompts and later runs do not see a
                // stale progress dialog.
                dialogOTA = null;
            }
        }
    };

    /**
     * Returns true when a newer build was chosen and its download started. The list is sorted by
     * build, highest first, so apollo and touch panel take the highest qualifying entry.
     */
    private boolean checkVersion(List<FirmwareVersionNew> firmwareVersionList, float deviceVersion, float deviceBuild, int type) {
        if (firmwareVersionList != null && firmwareVersionList.size() > 0) {
            for (int i = 0; i < firmwareVersionList.size(); i++) {
                Collections.sort(firmwareVersionList, new Comparator<FirmwareVersionNew>() {
                    @Override
                    public int compare(FirmwareVersionNew u1, FirmwareVersionNew u2) {
                        // An empty build sorts as 0. For example, builds "30", "12" and "" end up
                        // in the order 30, 12, 0.
                        float b1 = TextUtils.isEmpty(u1.build) ? 0 : Float.parseFloat(u1.build);
                        float b2 = TextUtils.isEmpty(u2.build) ? 0 : Float.parseFloat(u2.build);
                        return Float.compare(b2, b1);
                    }
                });
                FirmwareVersionNew firmwareVersionNew = firmwareVersionList.get(i);
                float version = Float.parseFloat(firmwareVersionNew.version);
                // Server builds are divided by 10 before comparison. For example, "40" becomes
                // 4.0, which beats a device build of 3 when the versions are equal.
                float build = TextUtils.isEmpty(firmwareVersionNew.build) ? 0 : (Float.parseFloat(firmwareVersionNew.build) / 10);
                LogUtil.i(TAG, "serverVersion : "+version + "("+build+")" + " deviceVersion : " + deviceVersion + "("+deviceBuild+")");
                // A newer version always qualifies; an equal version qualifies only on a higher
                // build, and never for the touch panel.
                boolean checkOk = deviceVersion < version || (deviceVersion == version && type != TYPE_TOUCHPANEL && build > deviceBuild);
                if (checkOk) {
                    String path = getPathAndDownload(firmwareVersionNew.downloadUrl);
                    if (!TextUtils.isEmpty(path)){
                        switch (type) {
                            case TYPE_APOLLO:
                                finalOTAPathVersion.apolloVersion = version;
                                finalOTAPathVersion.apolloPath = path;
                                finalOTAPathVersion.betaVersion = build;
                                return true;
                            case TYPE_PICTURE:
                                // Pictures do not return early. Each qualifying entry is stored at
                                // its own index in an array sized to the list, and pictureVersion
                                // keeps the highest version seen.
                                finalOTAPathVersion.pictureVersion = Math.max(finalOTAPathVersion.pictureVersion, version);
                                if (finalOTAPathVersion.picturePathArray == null) {
                                    finalOTAPathVersion.picturePathArray = new String[firmwareVersionList.size()];
                                }
                                finalOTAPathVersion.picturePathArray[i] = path;
                                break;
                            case TYPE_TOUCHPANEL:
                                finalOTAPathVersion.touchPanelVersion = version;
                                finalOTAPathVersion.touchPanelPath = path;
                                return true;
                        }
                    }
                }
            }
            // For pictures, compactPicturePaths decides whether any collected path counts as a
            // result.
            if (type == TYPE_PICTURE && OtaUtil.compactPicturePaths(finalOTAPathVersion)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the apollo, touch panel and picture lists in that order; each qualifying part starts
     * its download before the next is checked.
     */
    private boolean parseServerVersion(GetFirmwareVersionNewNet.FirmwareVersionList firmwareVersionList) {
        // Without a parsed device version there is nothing to compare, so the caller shows
        // "already latest".
        if (deviceOTAVersion == null) return false;
        if (finalOTAPathVersion == null) {
            finalOTAPathVersion = new OTAPathVersion();
        }
        try {
            int count = 0;
            if (checkVersion(firmwareVersionList.A, deviceOTAVersion.apolloVersion, deviceOTAVersion.betaVersion, TYPE_APOLLO)) {
                count++;
            }
            if (checkVersion(firmwareVersionList.T, deviceOTAVersion.touchPanelVersion, 0, TYPE_TOUCHPANEL)) {
                count++;
            }
            if (checkVersion(firmwareVersionList.R, deviceOTAVersion.pictureVersion, 0, TYPE_PICTURE)) {
                count++;
            }

            if (count > 0) {
                return true;
            }
        } catch (Exception e) {
            // A parse error, such as a version string Float.parseFloat rejects, ends the run with
            // the failure toast. It returns true so the caller does not also show "already
            // latest".
            e.printStackTrace();
            closeDialog();
            DialogToast.showFailed();
            return true;
        }
        return false;
    }
}
