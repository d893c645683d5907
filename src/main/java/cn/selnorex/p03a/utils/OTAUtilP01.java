/*
 * Runs a firmware over-the-air update for the connected Bluetooth device. start() shows a loading
 * dialog and then chains asynchronous callbacks: a battery check, a device version read, a server
 * version query, and one download per component that needs updating. Once every expected file is
 * on disk, a confirm dialog starts the update and a progress dialog follows it. When the update
 * finishes, the device version is read again and compared to pick the success or error screen. The
 * callbacks share loadingDialog, deviceOTAVersion and finalOTAPathVersion; start() resets the
 * version state and onDestroy() tears the dialogs down.
 */
package cn.selnorex.p03a.utils;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.selnorex.ota.interfaces.IUpdateProgressCallBack;
import cn.selnorex.ota.mode.OTAPathVersion;
import cn.selnorex.ota.util.OtaUtil;
import cn.selnorex.p03a.GlobalApplication;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.dialog.DialogNoButton;
import cn.selnorex.p03a.ui.dialog.DialogOTA;
import cn.selnorex.p03a.ui.dialog.DialogOkCancel;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.ui.settings.SettingsDeviceInformationUI;
import cn.selnorex.p03a.ui.settings.SettingsOTAErrorUI;
import cn.selnorex.p03a.ui.settings.SettingsOTASuccessUI;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.POta;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.implement.PServer;
import cn.selnorex.presenter.interfaces.PVBluetoothCall;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.interfaces.PVOtaCall;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.interfaces.PVServerCall;
import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.server.util.LogUtil;
import cn.selnorex.server.mode.device.FirmwareVersionNew;
import cn.selnorex.server.mode.device.GetFirmwareVersionNewNet;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * With a single enum constant, every caller shares the same dialog and version fields, so a second
 * start() while a check is running is refused by the loadingDialog test.
 */
public enum OTAUtilP01 {
    INSTANCE;
    private final String TAG = OTAUtilP01.class.getSimpleName();
    private PVBluetoothCall pvBluetoothCall = PBluetooth.INSTANCE;
    private PVSPCall pvSPCall = PSP.INSTANCE;
    private PVServerCall pvServerCall = PServer.INSTANCE;
    private PVOtaCall pvOtaCall = POta.INSTANCE;

    /**
     * Passed to checkVersion to choose which fields of finalOTAPathVersion receive a match; only
     * TYPE_TOUCHPANEL ignores the beta build number.
     */
    private final int TYPE_APOLLO = 0;
    private final int TYPE_PICTURE = 1;
    private final int TYPE_TOUCHPANEL = 2;

    /**
     * A non-null value marks an update check in progress, which makes start() return early;
     * closeDialog() clears it.
     */
    private DialogNoButton loadingDialog;
    private DialogOTA dialogOTA;
    private DialogOkCancel dialogOkCancel;
    /**
     * Component versions parsed from the device's reported version string; parseServerVersion
     * compares server entries against them.
     */
    private OTAPathVersion deviceOTAVersion;
    /**
     * Collects the chosen server versions and the local download paths; it is created in
     * parseServerVersion, read by isOkNow and the confirm dialog, and reset to null in start() and
     * after the post-update check.
     */
    private OTAPathVersion finalOTAPathVersion;

    //返回菜单按钮消失
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Back is consumed on both down and up so the dialog's own back handling never runs,
            // but only the down event closes the loading dialog; pending requests still deliver
            // their callbacks afterwards.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    LogUtil.i(TAG, "点击返回...");
                    closeDialog();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                return true;
            } else return false;
        }
    };

    //更新进度的回调监听
    private IUpdateProgressCallBack iUpdateProgressCallBack = new IUpdateProgressCallBack() {
        // Kept because dialogOTA is only created after updateApollo is called, so an early
        // curUpdateMax can arrive with no dialog; each progress call reapplies the stored max.
        private int maxPackage = 0;

        @Override
        public void curUpdateMax(int max) {
            this.maxPackage = max;
            if (dialogOTA != null) {
                dialogOTA.setMax(max);
            }
        }

        @Override
        public void curUpdateProgress(int num) {
            if (dialogOTA != null) {
                dialogOTA.setMax(maxPackage);
                dialogOTA.setProgress(num);
            }
        }

        @Override
        public void updateResult(boolean isSuccess) {
            if (isSuccess) {
                // Success here only means the transfer ended; the result screen waits until the
                // device reports its new version to checkVersionBluetoothCallback.
                pvBluetoothCall.getDeviceVersionAfterOTA(checkVersionBluetoothCallback);
            } else {
                if (dialogOTA != null) {
                    dialogOTA.dismissAllowingStateLoss();
                    dialogOTA = null;
                }
                // Pending Bluetooth commands are dropped before the error screen is shown.
                pvBluetoothCall.clearSendCommand();
                UIManager.INSTANCE.changeUI(SettingsOTAErrorUI.class);
            }
        }
    };

    //蓝牙回调
    private PVBluetoothCallback pvBluetoothCallback = new PVBluetoothCallback() {
        @Override
        public void onSuccess(Object[] datas, int responseCode, int progress, String msg, BluetoothCommandType type) {
            switch (type) {
                case GET_DEVICE_VERSION:
                    // The version is read back from pvSPCall rather than from the callback's data
                    // array.
                    deviceOTAVersion = OtaUtil.parseDeviceVersionEx(pvSPCall.getDeviceVersion());
                    LogUtil.i(TAG, "查询设备----" + deviceOTAVersion.toString());
                    pvServerCall.getFirmwareVersionNew(pvServerCallback, deviceOTAVersion);
                    break;
                case GET_BATTERY_POWER:
                    // Below 30 the flow stops here with a low-power toast; otherwise the version
                    // read continues the chain.
                    if (pvSPCall.getBatteryPower() >= 30) {
                        pvBluetoothCall.getDeviceVersion(pvBluetoothCallback);
                    } else {
                        closeDialog();
                        DialogToast.show(R.string.s_low_power_tip);
                    }
                    break;
            }
        }

        @Override
        public void onFail(String msg, BluetoothCommandType type) {
            // Any failed command, battery or version, ends the check and frees start() for another
            // try.
            closeDialog();
            DialogToast.showFailed();
        }
    };

    //比较设备升级后的版本
    private PVBluetoothCallback checkVersionBluetoothCallback = new PVBluetoothCallback() {

        @Override
        public void onSuccess(Object[] datas, int responseCode, int progress, String msg, BluetoothCommandType type) {

            // The progress dialog is dismissed before the comparison, whatever its outcome.
            if (dialogOTA != null) {
                dialogOTA.dismissAllowingStateLoss();
                dialogOTA = null;
            }

            String currentVersion = pvSPCall.getDeviceVersion();

            LogUtil.i(TAG, "升级完毕，获取设备的版本号是 : " + currentVersion + " 服务器的版本是 : " + finalOTAPathVersion.getVersion());

            // Compares the version the device now reports with the target that was stored when the
            // update was chosen.
            boolean isSuccess = OtaUtil.checkIsSuccessByVersion(finalOTAPathVersion, currentVersion);
            // Cleared so a later DOWNLOAD_FIRMWARE callback or a new start() cannot reuse this
            // run's target.
            finalOTAPathVersion = null;

            UIManager.INSTANCE.changeUI(isSuccess ? SettingsOTASuccessUI.class : SettingsOTAErrorUI.class);

            pvOtaCall.clearCallback();

            if (isSuccess) {
                GlobalApplication application = (GlobalApplication) GlobalApplication.getContext();
            }
        }

        @Override
        public void onFail(String msg, BluetoothCommandType type) {
        }
    };

    //服务器回调
    private PVServerCallback pvServerCallback = new PVServerCallback() {
        @Override
        public void onSuccess(RequestType type, Object[] objects) {
            switch (type) {
                case GET_FIRMWARE_VERSION:
                    // A reply whose first object is not a GetFirmwareVersionNewNet is ignored here
                    // and leaves the loading dialog open.
                    if (objects != null && objects[0] instanceof GetFirmwareVersionNewNet) {
                        GetFirmwareVersionNewNet.FirmwareVersionList firmwareVersionList = ((GetFirmwareVersionNewNet) objects[0]).firmwareVersion;
                        if (firmwareVersionList == null) {
                            closeDialog();
                            DialogToast.showFailed();
                            return;
                        }
                        // A true result means downloads were started, so the loading dialog stays
                        // up until the DOWNLOAD_FIRMWARE callbacks arrive; it is also true after
                        // an exception that was already reported.
                        if (!parseServerVersion(firmwareVersionList)) {
                            closeDialog();
                            DialogToast.show(R.string.s_firmware_is_already_the_latest_version);
                        }
                    }

                    break;
                case DOWNLOAD_FIRMWARE:

                    LogUtil.i(TAG, "---是否可以升级了:" + isOkNow() + " " + objects[0]);
                    //此文件下载完成后，表明可以开始拿来升级了
                    final String dfuName = DeviceConfig.INSTANCE.getDFUName();
                    // This runs once per finished download, and it only passes after the last
                    // expected file lands. For example, if both Apollo and touch panel files are
                    // needed, the first completion finds the other file missing and does nothing.
                    if (isOkNow() && !TextUtils.isEmpty(dfuName)) {
                        LogUtil.i(TAG, "---最终升级的文件:" + finalOTAPathVersion.toString());
                        closeDialog();
                        try {
                            // Any earlier confirm dialog is dismissed first, so repeated
                            // completions never stack prompts.
                            if (dialogOkCancel != null) dialogOkCancel.dismissAllowingStateLoss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialogOkCancel = null;

                        // The prompt appears only while the device information screen is current;
                        // otherwise the files stay downloaded and nothing is shown.
                        if (AppUtil.checkCurrentUI(SettingsDeviceInformationUI.class)) {
                            dialogOkCancel = new DialogOkCancel()
                                    .setTitle(R.string.s_update_device)
                                    .setOKText(R.string.s_update_capital)
                                    .setContentLine1(R.string.s_update_confirm_tip)
                                    .setCanceledOnTouchOutside(false)
                                    .setOkListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The connection is checked again at click time
                                            // because it may drop while the prompt is open; if it
                                            // is down, the prompt stays visible.
                                            if (AppUtil.checkBluetoothIsConnected(true)) {
                                                dialogOkCancel.dismissAllowingStateLoss();

                                                pvOtaCall.updateApollo(
                                                        dfuName,
                                                        finalOTAPathVersion.touchPanelPath,
                                                        finalOTAPathVersion.heartRatePath,
                                                        finalOTAPathVersion.picturePathArray,
                                                        "",
                                                        finalOTAPathVersion.apolloPath,
                                                        iUpdateProgressCallBack);

                                                // The progress dialog is created only after the
                                                // update call returns, which is why the progress
                                                // callback keeps its own max.
                                                dialogOTA = new DialogOTA().show();
                                            }
                                        }
                                    }).show();
                        }
                    }
                    break;
            }
        }

        // Any failed server request, including a single download, closes the loading dialog and
        // shows a failure toast.
        @Override
        public void onFail(RequestType type, int code, String message) {
            closeDialog();
            DialogToast.showFailed();
        }
    };

    /**
     * Entry point. It does nothing if a check is already running or if Bluetooth or the network is
     * not connected.
     */
    public void start() {
        LogUtil.i("testSSS", "loadingDialog : " + (loadingDialog != null) + " dialogOTA : " + (dialogOTA != null) + " dialogOkCancel : " + (dialogOkCancel != null));
        if (loadingDialog != null) {
            LogUtil.i("testSSS", "升级中...");
            return;
        }

        if (!AppUtil.checkBluetoothIsConnected(true)) {
            return;
        }

        if (!AppUtil.checkNetWorkIsConnected(true)) {
            return;
        }

        // Old downloads are removed so that isOkNow's existence checks only see files fetched in
        // this run.
        OtaUtil.clearDirectory(GlobalApplication.getContext().getFilesDir());
        deviceOTAVersion = null;
        finalOTAPathVersion = null;

        // The loading dialog doubles as the busy flag; the back-key listener lets the user cancel
        // it.
        loadingDialog = new DialogNoButton().showLoading().setTimeout(60)
                .setOnKeyListener(onKeyListener);
        pvBluetoothCall.getBatteryPower(pvBluetoothCallback);
    }

    /**
     * Cleanup happens only when the device information screen is current; called from any other
     * screen, it leaves all state untouched.
     */
    public void onDestroy() {
        if (AppUtil.checkCurrentUI(SettingsDeviceInformationUI.class)) {
            closeDialog();
            try {
                if (dialogOTA != null) dialogOTA.dismissAllowingStateLoss();
                if (dialogOkCancel != null) dialogOkCancel.dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadingDialog = null;
            dialogOTA = null;
            dialogOkCancel = null;
            pvOtaCall.onBluetoothClose();
        }
    }

    /**
     * Dismisses and clears only the loading dialog, which re-enables start(); the confirm and
     * progress dialogs are left alone.
     */
    private void closeDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    /**
     * An empty path means that component is not part of this update and counts as ready. A set
     * path needs its file to exist and a positive version. Picture paths are checked separately,
     * and empty entries are skipped.
     */
    private boolean isOkNow() {
        if (finalOTAPathVersion == null) return false;
        boolean isAllFile = checkFileIsOk(finalOTAPathVersion.apolloPath, finalOTAPathVersion.apolloVersion)
                && checkFileIsOk(finalOTAPathVersion.nordicPath, finalOTAPathVersion.nordicVersion)
                && checkFileIsOk(finalOTAPathVersion.touchPanelPath, finalOTAPathVersion.touchPanelVersion)
                && checkFileIsOk(finalOTAPathVersion.freeScalePath, finalOTAPathVersion.freeScaleVersion)
                && checkFileIsOk(finalOTAPathVersion.heartRatePath, finalOTAPathVersion.heartRateVersion);
        if (isAllFile) {
            if (finalOTAPathVersion.picturePathArray != null) {
                for (String picturePath : finalOTAPathVersion.picturePathArray) {
                    if (!TextUtils.isEmpty(picturePath)) {
                        if (!new File(picturePath).exists()) {
                            return false;
                        }
                    }
                }
            }
        } else {
            return false;
        }
        return true;
    }

    private boolean checkFileIsOk(String filePath, float newVersion) {
        if (TextUtils.isEmpty(filePath)) return true;

        // Once past the empty test, this reduces to: the file exists and newVersion is greater
        // than 0.
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists() && newVersion > 0;
    }

    /**
     * For a zip, the first picture path is unzipped, and the array is replaced with the files that
     * OtaUtil.getPictureFiles finds for the device's current picture version; this needs
     * deviceOTAVersion to be set. A bin path is only logged.
     */
    private void parsePicture() {
        if (finalOTAPathVersion.picturePathArray != null && finalOTAPathVersion.picturePathArray.length > 0) {
            if (finalOTAPathVersion.picturePathArray[0].contains(".zip")) {//zip包, 解压zip包并赋值图片信息
                OtaUtil.unZip(finalOTAPathVersion.picturePathArray[0]);
                finalOTAPathVersion.picturePathArray = OtaUtil.getPictureFiles("Picture_"
                        + deviceOTAVersion.pictureVersion + ".bin");

                if (finalOTAPathVersion.picturePathArray != null && finalOTAPathVersion.picturePathArray.length > 0) {
                    LogUtil.i(TAG, "图片的格式为zip，经过检查后，需要升级的图片是:");
                    for (String path : finalOTAPathVersion.picturePathArray) {
                        LogUtil.i(TAG, path);
                    }
                }
            } else if (finalOTAPathVersion.picturePathArray[0].contains(".bin")) {//bin包
                LogUtil.i(TAG, "图片的格式为bin，经过检查后，需要升级的图片是:" + finalOTAPathVersion.picturePathArray[0]);
            }
        }
    }

    private String getPathAndDownload(String downloadUrl) {
        String[] temp = downloadUrl.split("/");
        if (temp.length > 0 && isDirectChild(GlobalApplication.getContext().getFilesDir(), temp[temp.length - 1])) {
            String downloadName = temp[temp.length - 1];
            String downloadPath = GlobalApplication.getContext().getFilesDir() + "/" + downloadName;
            pvServerCall.downloadByURL(downloadUrl, new File(downloadPath), pvServerCallback);
            LogUtil.i(TAG, "需要下载的固件路径是：" + downloadUrl);
            return downloadPath;
        }
        LogUtil.i(TAG, "该downloadUrl有异常：" + downloadUrl);
        return "";
    }

    /**
     * Both sides are made canonical, so a name like ".." resolves to the directory's parent and is
     * rejected. An empty name or an IOException also returns false.
     */
    private boolean isDirectChild(File directory, String name) {
        if (TextUtils.isEmpty(name)) return false;
        try {
            File base = directory.getCanonicalFile();
            File parent = new File(base, name).getCanonicalFile().getParentFile();
            return base.equals(parent);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * @param firmwareVersionNews 服务器中设置的版本
     * @param currVersion         当前的版本
     * @param currBeta            当前的 beta 版本
     * @param type                TYPE_APOLLO, TYPE_TOUCHPANEL, TYPE_PICTURE
     * @return 是否有需要升级的文件
     */
    private boolean checkVersion(List<FirmwareVersionNew> firmwareVersionNews, final float currVersion, final float currBeta, final int type) {
        // Walks the server entries in list order. For Apollo or touch panel, the first entry that
        // qualifies and gets a download path wins and returns true. For pictures, every qualifying
        // entry is kept and the result comes from compactPicturePaths.
        if (firmwareVersionNews == null || firmwareVersionNews.size() <= 0) {
            return false;
        }
        for (int i = 0; i < firmwareVersionNews.size(); i++) {
            FirmwareVersionNew firmwareVersionNew = firmwareVersionNews.get(i);
            // A null or non-numeric version or build throws NumberFormatException, and
            // parseServerVersion's catch handles it.
            float netVersionDot = Float.parseFloat(firmwareVersionNew.version);
            // The build number is divided by ten to compare with the device beta; for example,
            // build "3" gives 0.3.
            float netBeta = TextUtils.isEmpty(firmwareVersionNew.build) ? 0 : Float.parseFloat(firmwareVersionNew.build) / 10;

            LogUtil.i(TAG, "serverVersion : " + netVersionDot + "(" + netBeta + ") deviceVersion : " + currVersion + "(" + currBeta + ")");

            // Update when the server version is higher, or when it is equal with a higher beta.
            // For example, server 1.5 build 3 against device 1.5 beta 0.2 qualifies, since 0.3 >
            // 0.2. Touch panel entries never qualify on beta alone.
            if (currVersion < netVersionDot || (currVersion == netVersionDot && type != TYPE_TOUCHPANEL && netBeta > currBeta)) {
                String downloadUrl = firmwareVersionNew.downloadUrl;
                String path = getPathAndDownload(downloadUrl);
                // An entry whose URL is rejected is skipped, and the loop tries the next one.
                if (TextUtils.isEmpty(path)) continue;
                switch (type) {
                    case TYPE_APOLLO:
                        finalOTAPathVersion.apolloVersion = netVersionDot;
                        finalOTAPathVersion.apolloPath = path;
                        finalOTAPathVersion.betaVersion = netBeta;
                        return true;
                    case TYPE_TOUCHPANEL:
                        finalOTAPathVersion.touchPanelVersion = netVersionDot;
                        finalOTAPathVersion.touchPanelPath = path;
                        return true;
                    case TYPE_PICTURE:
                        // The picture version keeps the highest qualifying server version seen
                        // across all entries.
                        finalOTAPathVersion.pictureVersion = Math.max(finalOTAPathVersion.pictureVersion, netVersionDot);
                        if (finalOTAPathVersion.picturePathArray == null) {
                            // The array is sized to the whole server list, and each path sits at
                            // its entry's index; entries that don't qualify leave null gaps.
                            finalOTAPathVersion.picturePathArray = new String[firmwareVersionNews.size()];
                        }

                        finalOTAPathVersion.picturePathArray[i] = path;
                        break;
                }
            }
        }
        // For Apollo and touch panel, reaching this line means no entry matched, so the result is
        // false.
        return type == TYPE_PICTURE && OtaUtil.compactPicturePaths(finalOTAPathVersion);
    }

    /**
     * 解析服务器返回的版本号
     *
     * @param firmwareVersionList 服务器返回的固件列表
     * @return 是否有需要升级的固件
     */
    private boolean parseServerVersion(GetFirmwareVersionNewNet.FirmwareVersionList firmwareVersionList) {
        // If the device version is unknown, this returns false, and the caller reports the
        // firmware as already up to date.
        if (deviceOTAVersion == null) {
            return false;
        }
        // start() resets this to null, so each run begins with a fresh object.
        if (finalOTAPathVersion == null) {
            finalOTAPathVersion = new OTAPathVersion();
        }

        int updateCount = 0;
        try {

            // The three checks are not short-circuited, so downloads begin for every component
            // that needs one, not just the first.
            if (checkVersion(firmwareVersionList.A, deviceOTAVersion.apolloVersion, deviceOTAVersion.betaVersion, TYPE_APOLLO)) {
                updateCount++;
            }
            if (checkVersion(firmwareVersionList.T, deviceOTAVersion.touchPanelVersion, 0, TYPE_TOUCHPANEL)) {
                updateCount++;
            }
            if (checkVersion(firmwareVersionList.R, deviceOTAVersion.pictureVersion, 0, TYPE_PICTURE)) {
                updateCount++;
            }

            if (updateCount > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeDialog();
            DialogToast.showFailed();
            return true;
        }
        return false;
    }
}
