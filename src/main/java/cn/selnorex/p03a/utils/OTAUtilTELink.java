/*
 * Runs a firmware update for a Bluetooth device: battery check, device version query, server
 * lookup, firmware download, user confirmation, then the TELink transfer with a progress dialog.
 * Control moves through callbacks. start asks for battery power. The Bluetooth callback chains to
 * the device version request. The server callback receives the firmware list, and
 * parseServerVersion with checkVersion starts the downloads. Each finished download re-enters
 * DOWNLOAD_FIRMWARE until isOkNow sees every file, and then a confirm dialog calls updateTELink,
 * whose progress callback drives DialogOTA and switches the screen. The dialogs and both
 * OTAPathVersion objects are shared singleton state, and a non-null loadingDialog marks a run in
 * progress.
 */
package cn.selnorex.p03a.utils;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.selnorex.bluetooth.BluetoothManager;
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
import cn.selnorex.presenter.PowerContext;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Enum singleton, so every caller shares one update state and one set of dialogs.
 */
public enum OTAUtilTELink {
    INSTANCE;

    private final String TAG = "OTAUtilTELink";
    private PowerContext powerContext;
    private PVBluetoothCall pvBluetoothCall = PBluetooth.INSTANCE;
    /**
     * Versions read from the device, parsed from the stored version string; start clears it and
     * the GET_DEVICE_VERSION reply sets it.
     */
    private OTAPathVersion deviceOTAVersion;
    private PVOtaCall pvOtaCall = POta.INSTANCE;
    private PVSPCall pvSPCall = PSP.INSTANCE;
    private PVServerCall pvServerCall = PServer.INSTANCE;
    /**
     * Target versions and local file paths gathered from the server reply; created lazily by
     * parseServerVersion and filled in by checkVersion.
     */
    private OTAPathVersion finalOTAPathVersion;
    private DialogNoButton loadingDialog;//升级中
    private DialogOTA dialogOTA;

    /**
     * Component kinds passed to checkVersion to choose which fields of finalOTAPathVersion an
     * accepted server entry fills.
     */
    private final int TYPE_APOLLO = 0;
    private final int TYPE_PICTURE = 1;
    private final int TYPE_TOUCHPANEL = 2;
    private final int TYPE_TELINK = 3;
    /**
     * Main-looper handler, so the posted runnables and the result screen change run on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted by start as a 10 second cap on the loading dialog; start removes any earlier copy
     * before posting.
     */
    private final Runnable closeDialogRunnable = () -> closeDialog();
    /**
     * Set when the version timeout runnable fires; start and onDestroy reset it.
     */
    private boolean isShowTryAgain = false;
    private DialogOkCancel dialogOkCancel;

    public void start(PowerContext powerContext) {
        this.powerContext = powerContext;

        LogUtil.i("testSSS", "loadingDialog : " + (loadingDialog != null) + " dialogOTA : " + (dialogOTA != null) + " dialogOkCancel : " + (dialogOkCancel != null));
        // A live loading dialog means a check is already running, so a second start does nothing;
        // closeDialog or the 10 second timeout clears it.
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

        // Downloads are saved in this same directory (see getPathAndDownload), so it is emptied
        // before the new run's files arrive.
        OtaUtil.clearDirectory(GlobalApplication.getContext().getFilesDir());

        // Reset per-run state so isOkNow and parseServerVersion do not reuse paths from an earlier
        // attempt.
        isShowTryAgain = false;
        finalOTAPathVersion = null;
        deviceOTAVersion = null;
        loadingDialog = new DialogNoButton()
                .showLoading()
                .setOnKeyListener(onKeyListener);
        handler.removeCallbacks(closeDialogRunnable);
        handler.postDelayed(closeDialogRunnable, 10000);
        // First step of the chain; the reply arrives as GET_BATTERY_POWER in pvBluetoothCallback.
        pvBluetoothCall.getBatteryPower(pvBluetoothCallback);
    }

    /**
     * Tears down dialogs and ends the Bluetooth service, but only while the device information
     * screen is current; otherwise nothing is touched.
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
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even if a dismiss threw, so a later start is not blocked by a stale
            // reference.
            loadingDialog = null;
            dialogOTA = null;
            dialogOkCancel = null;
            isShowTryAgain = false;
            BluetoothManager.INSTANCE.endService();
        }
    }

    /**
     * 关闭加载框
     */
    private void closeDialog() {
        try {
            // Drops any pending version-timeout callback so it cannot fire after the loading
            // dialog is gone.
            if (handler != null) {
                handler.removeCallbacks(checkVersionTimeOutRunnable);
            }

            if (loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Nulled outside the try so the in-progress guard in start is released even when dismissal
        // fails.
        loadingDialog = null;
    }

    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Back cancels the check by closing the loading dialog on key-down; the key is
            // consumed on both down and up so the dialog does not handle it again.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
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
     * Handles the two Bluetooth replies in order: battery level first, then the device version.
     * Any failure closes the loading dialog and shows a failure toast.
     */
    private PVBluetoothCallback pvBluetoothCallback = new PVBluetoothCallback() {

        @Override
        public void onSuccess(Object[] obj, int responseCode, int progress, String msg, BluetoothCommandType type) {
            switch (type) {

                case GET_BATTERY_POWER:
                    // Minimum battery is 50 for the X11 device type and 30 otherwise; for example,
                    // 40 passes on other devices but stops an X11 one.
                    if (DeviceConfig.INSTANCE.isX11DeviceType()) {
                        if (pvSPCall.getBatteryPower() >= 50) {
                            pvBluetoothCall.getDeviceVersionEx(pvBluetoothCallback);
                        } else {
                            closeDialog();
                            DialogToast.show(R.string.s_firmware_is_already_the_latest_version);
                        }
                    } else {
                        if (pvSPCall.getBatteryPower() >= 30) {
                            pvBluetoothCall.getDeviceVersionEx(pvBluetoothCallback);
                        } else {
                            closeDialog();
                            DialogToast.show(R.string.s_low_power_tip);
                        }
                    }
                    break;
                case GET_DEVICE_VERSION:
                    // Parsed from the version string cached by pvSPCall, then sent to the server
                    // to ask for newer firmware.
                    deviceOTAVersion = OtaUtil.parseDeviceVersionEx(pvSPCall.getDeviceVersion());
                    LogUtil.i(TAG, "查询设备----" + deviceOTAVersion.toString());
                    pvServerCall.getFirmwareVersionNew(pvServerCallback, deviceOTAVersion);
                    break;
            }
        }

        @Override
        public void onFail(String msg, BluetoothCommandType commandType) {
            closeDialog();
            DialogToast.showFailed();
        }
    };

    private PVServerCallback pvServerCallback = new PVServerCallback() {
        @Override
        public void onSuccess(RequestType requestType, Object[] obj) {
            switch (requestType) {
                case GET_FIRMWARE_VERSION:
                    // Only the first element of the reply is inspected; a null firmware list
                    // returns silently, leaving the loading dialog to the 10 second timeout.
                    if (obj != null && obj[0] instanceof GetFirmwareVersionNewNet) {
                        GetFirmwareVersionNewNet.FirmwareVersionList firmwareVersionList = ((GetFirmwareVersionNewNet) obj[0]).firmwareVersion;
                        if (firmwareVersionList == null) return;
                        // A false result means nothing to update or no TELink file; closeDialog
                        // nulls loadingDialog, so the content change below is skipped in that
                        // case.
                        if (!parseServerVersion(firmwareVersionList)) {
                            closeDialog();
                            DialogToast.show(R.string.s_firmware_is_already_the_latest_version);
                        }

                        if (loadingDialog != null) {
                            loadingDialog.changeContent(R.string.s_download_firmware_tip);
                        }
                    }
                    break;
                // Reached once per finished download, because getPathAndDownload passes this
                // callback to downloadByURL; only the call that finds every file present moves on.
                case DOWNLOAD_FIRMWARE:
                    LogUtil.i(TAG, "---是否可以升级了:" + isOkNow() + " " + obj[0] + " dialogOTA = " + (dialogOTA != null) + " connected = " + AppUtil.checkBluetoothIsConnected(true));
                    if (isOkNow() && AppUtil.checkBluetoothIsConnected(true)) {
                        // A non-null dialogOTA means a transfer is already running, so later
                        // download completions are ignored.
                        if (dialogOTA == null) {
                            closeDialog();

                            try {
                                // Any earlier confirm dialog is replaced so only one is shown.
                                if (dialogOkCancel != null) {
                                    dialogOkCancel.dismissAllowingStateLoss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialogOkCancel = null;
                            // The confirm dialog is only offered while the device information
                            // screen is current; otherwise the run ends here with the loading
                            // dialog closed.
                            if (AppUtil.checkCurrentUI(SettingsDeviceInformationUI.class)) {
                                dialogOkCancel = new DialogOkCancel()
                                        .setTitle(R.string.s_update_device)
                                        .setOKText(R.string.s_update_capital)
                                        .setContentLine1(R.string.s_update_confirm_tip)
                                        .setCanceledOnTouchOutside(false)
                                        .setOkListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Connection is checked again at click time; if it
                                                // has dropped, the dialog stays open and nothing
                                                // starts.
                                                if (AppUtil.checkBluetoothIsConnected(true)) {
                                                    dialogOkCancel.dismissAllowingStateLoss();
                                                    dialogOkCancel = null;
                                                    // Only the TELink file path is handed to the
                                                    // transfer; progress and result come back through
                                                    // iUpdateProgressCallBack.
                                                    pvOtaCall.updateTELink(pvSPCall.getDeviceName(), pvSPCall.getMAC(), finalOTAPathVersion.tePath, iUpdateProgressCallBack);
                                                    dialogOTA = new DialogOTA().show();
                                                }
                                            }
                                        })
                                        .show();
                            }
                        }
                    }
                    break;
            }
        }

        @Override
        public void onFail(RequestType requestType, int i, String s) {
            closeDialog();
            DialogToast.showFailed();
        }
    };

    /**
     * Receives transfer progress, remembers the package total for later progress calls, and closes
     * the run on the result.
     */
    private IUpdateProgressCallBack iUpdateProgressCallBack = new IUpdateProgressCallBack() {
        private int maxPackage = 0;

        @Override
        public void curUpdateProgress(int curProgress) {
            // Forwards the last total from curUpdateMax; it stays 0 until the total is reported.
            OTAUtilTELink.this.curUpdateProgress(curProgress, maxPackage);
        }

        @Override
        public void curUpdateMax(int maxPackage) {
            this.maxPackage = maxPackage;
            OTAUtilTELink.this.curUpdateMax(maxPackage);
        }

        @Override
        public void updateResult(final boolean isSuccess) {
            try {
                if (dialogOTA != null) {
                    dialogOTA.dismissAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialogOTA = null;
            // Detached first, so no further progress reaches the dismissed dialog.
            pvOtaCall.clearCallback();

            // Posted to the main looper because the result can arrive off the UI thread; the
            // outcome selects the error or success screen.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isSuccess) {
                        UIManager.INSTANCE.changeUI(SettingsOTAErrorUI.class);
                    } else {
                        UIManager.INSTANCE.changeUI(SettingsOTASuccessUI.class);
                    }
                }
            });
        }
    };

    private void curUpdateMax(int maxPackage) {
        if (dialogOTA != null) {
            dialogOTA.setMax(maxPackage);
        }
    }

    /**
     * Resets the max on each call, then raises small values to a floor so the bar is visibly
     * started.
     */
    private void curUpdateProgress(int curProgress, int maxPackage) {
        if (dialogOTA != null) {
            dialogOTA.setMax(maxPackage);
            int packages = (int) ((maxPackage / 100f) + 1);//进度最小显示为最大包数的百分之一加一
            // Example: maxPackage 250 gives (int)(2.5 + 1) = 3, so progress 0 to 2 is shown as 3;
            // maxPackage 0 gives a floor of 1.
            if (curProgress < packages) curProgress = packages;
            dialogOTA.setProgress(curProgress);
        }
    }

    //---------------------------------------升级-------------------------------------------------

    private boolean isOkNow() {
        // True only when a TELink path is set and every component path is either empty or points
        // to an existing file with a version above 0.
        if (finalOTAPathVersion == null) return false;
        boolean b = !TextUtils.isEmpty(finalOTAPathVersion.tePath)
                && checkFileIsOk(finalOTAPathVersion.tePath, finalOTAPathVersion.teVersion)
                && checkFileIsOk(finalOTAPathVersion.apolloPath, finalOTAPathVersion.apolloVersion)
                && checkFileIsOk(finalOTAPathVersion.nordicPath, finalOTAPathVersion.nordicVersion)
                && checkFileIsOk(finalOTAPathVersion.touchPanelPath, finalOTAPathVersion.touchPanelVersion)
                && checkFileIsOk(finalOTAPathVersion.freeScalePath, finalOTAPathVersion.freeScaleVersion)
                && checkFileIsOk(finalOTAPathVersion.heartRatePath, finalOTAPathVersion.heartRateVersion);
        if (b) {
            // Picture slots may hold nulls or empty strings; only non-empty paths must exist.
            if (finalOTAPathVersion.picturePathArray != null) {
                for (String p : finalOTAPathVersion.picturePathArray) {
                    if (!TextUtils.isEmpty(p) && !new File(p).exists()) {
                        b = false;
                        break;
                    }
                }
            }
        }
        return b;
    }

    /**
     * 文件检查
     */
    private boolean checkFileIsOk(String path, float version) {
        // An empty path counts as fine, because that component needs no update; a set path needs
        // an existing file and a positive version.
        boolean isPathEmpty = TextUtils.isEmpty(path);
        return isPathEmpty || (!isPathEmpty && new File(path).exists() && version > 0);
    }

    /**
     * 获取请求的下载地址，并下载在本地
     */
    private String getPathAndDownload(String downloadUrl) {
        // The local name is the last segment after "/"; for example, a URL ending in
        // /fw/te_1.2.bin is saved as te_1.2.bin in the files directory.
        String[] ways = downloadUrl.split("/");
        if (ways.length > 0) {
            String fileName = ways[ways.length - 1];
            String localPath = GlobalApplication.getContext().getFilesDir() + "/" + fileName;
            pvServerCall.downloadByURL(downloadUrl, new File(localPath), pvServerCallback);
            LogUtil.i(TAG, "需要下载的固件路径是：" + downloadUrl);
            // Returned as soon as the download is requested, before the file exists; isOkNow later
            // checks for the file.
            return localPath;
        }
        // Only reached when splitting yields no parts, for example a URL made only of "/"
        // characters; the empty path makes the caller skip the entry.
        LogUtil.i(TAG, "该downloadUrl有异常：" + downloadUrl);
        return "";
    }

    /**
     * 版本对比
     */
    private boolean checkVersion(List<FirmwareVersionNew> firmwareVersionList, float version, float build, int type) {
        // Walks the server entries and starts a download for each one newer than the device.
        // Single-file kinds stop at the first accepted entry; pictures collect every accepted
        // entry.
        if (firmwareVersionList != null && firmwareVersionList.size() > 0) {
            for (int i = 0; i < firmwareVersionList.size(); i++) {
                // The sort puts the highest build first, with an empty build counting as 0. Index
                // i therefore always refers to this build-descending order.
                Collections.sort(firmwareVersionList, new Comparator<FirmwareVersionNew>() {
                    @Override
                    public int compare(FirmwareVersionNew firmwareVersionNew, FirmwareVersionNew t1) {
                        return Float.compare(TextUtils.isEmpty(t1.build) ? 0 : Float.parseFloat(t1.build),
                                TextUtils.isEmpty(firmwareVersionNew.build) ? 0 : Float.parseFloat(firmwareVersionNew.build));
                    }
                });
                FirmwareVersionNew firmwareVersionNew = firmwareVersionList.get(i);
                float serverVersion = Float.parseFloat(firmwareVersionNew.version);
                float serverBuild;
                if (TextUtils.isEmpty(firmwareVersionNew.build)) {
                    serverBuild = 0;
                } else {
                    // Server build is scaled down by 10 before comparing, so build "25" becomes
                    // 2.5 against the device value.
                    serverBuild = Float.parseFloat(firmwareVersionNew.build) / 10f;
                }
                LogUtil.i(TAG, "serverVersion : " + serverVersion + "(" + serverBuild + ") deviceVersion : " + version + "(" + build + ")");
                // Upgrade when the server version is higher, or when versions are equal and the
                // scaled build is higher. Touch panel ignores builds. Example: device 1.0 with
                // build 2.0 against server 1.0 with build "25" gives 2.5 > 2.0, so it is accepted.
                if ((version < serverVersion) || (version == serverVersion && type != TYPE_TOUCHPANEL && serverBuild > build)) {
                    String path = getPathAndDownload(firmwareVersionNew.downloadUrl);
                    if (!TextUtils.isEmpty(path)) {
                        if (type == TYPE_APOLLO) {
                            finalOTAPathVersion.apolloVersion = serverVersion;
                            finalOTAPathVersion.apolloPath = path;
                            finalOTAPathVersion.betaVersion = serverBuild;
                            return true;
                        } else if (type == TYPE_PICTURE) {
                            finalOTAPathVersion.pictureVersion = Math.max(finalOTAPathVersion.pictureVersion, serverVersion);
                            if (finalOTAPathVersion.picturePathArray == null) {
                                finalOTAPathVersion.picturePathArray = new String[firmwareVersionList.size()];
                            }
                            finalOTAPathVersion.picturePathArray[i] = path;
                        } else if (type == TYPE_TOUCHPANEL) {
                            finalOTAPathVersion.touchPanelVersion = serverVersion;
                            finalOTAPathVersion.touchPanelPath = path;
                            return true;
                        } else if (type == TYPE_TELINK) {
                            finalOTAPathVersion.teVersion = serverVersion;
                            finalOTAPathVersion.tePath = path;
                            finalOTAPathVersion.betaVersion = serverBuild;
                            return true;
                        }
                    }
                }
            }
        }
        // Single-file kinds reach here only when nothing qualified; for pictures the result comes
        // from OtaUtil.compactPicturePaths on the collected paths.
        return type == TYPE_PICTURE && OtaUtil.compactPicturePaths(finalOTAPathVersion);
    }

    /**
     * 解析服务器版本
     */
    private boolean parseServerVersion(GetFirmwareVersionNewNet.FirmwareVersionList firmwareVersionList) {
        // Without a device version nothing can be compared, so the caller treats it as already up
        // to date.
        if (deviceOTAVersion == null) return false;
        if (finalOTAPathVersion == null) {
            finalOTAPathVersion = new OTAPathVersion();
        }

        try {
            int num = 0;
            // Apollo and TELink compare against the device beta version as build; touch panel and
            // pictures pass 0.
            if (checkVersion(firmwareVersionList.A, deviceOTAVersion.apolloVersion, deviceOTAVersion.betaVersion, TYPE_APOLLO)) num++;
            if (checkVersion(firmwareVersionList.T, deviceOTAVersion.touchPanelVersion, 0, TYPE_TOUCHPANEL)) num++;
            if (checkVersion(firmwareVersionList.R, deviceOTAVersion.pictureVersion, 0, TYPE_PICTURE)) num++;
            if (checkVersion(firmwareVersionList.TE, deviceOTAVersion.teVersion, deviceOTAVersion.betaVersion, TYPE_TELINK)) num++;

            // Each component's downloads start during its own check, but the update only counts
            // when at least one component qualified and a TELink file was chosen.
            return num > 0 && !TextUtils.isEmpty(finalOTAPathVersion.tePath);
        } catch (Exception e) {
            e.printStackTrace();
            closeDialog();
            DialogToast.showFailed();
            // Returns true after showing the failure toast so the caller does not also show the
            // up-to-date toast; a non-numeric version string from the server ends up here.
            return true;
        }
    }

    /**
     * When run, it marks isShowTryAgain, shows a try-again toast and drops the transfer dialog;
     * closeDialog removes it if it is still pending.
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
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                dialogOTA = null;
            }
        }
    };
}
