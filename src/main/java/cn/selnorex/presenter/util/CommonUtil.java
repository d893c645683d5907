/*
 * Gathers helpers for the presenter layer: location criteria, a network check handed to
 * ServerUtil, a mapping from the default locale's language to a numeric code, a one-time offline
 * pairing check stored in PSP, and firmware over-the-air download decisions. checkFirmwareDownload
 * is the main path. It names a local file after the download URL and asks one of two private
 * comparators whether the server version is newer than the device's. It then records the chosen
 * path and version on the server OTAPathVersion and checks the existing file's MD5 to decide
 * whether a download is needed.
 */
package cn.selnorex.presenter.util;

import android.location.Criteria;
import android.text.TextUtils;

import cn.selnorex.ota.mode.OTAPathVersion;
import cn.selnorex.presenter.PresenterAppContext;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.server.mode.device.FirmwareVersionNew;
import cn.selnorex.server.util.ServerUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import cn.selnorex.server.util.LogUtil;

public class CommonUtil {
    private final static String TAG = "CommonUtil";

    /**
     * Builds criteria for a fine fix that must report bearing, needs no altitude, must not incur
     * cost and accepts high power draw.
     */
    public static Criteria getLocationCriteria() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(true);
        criteria.setCostAllowed(false);
        criteria.setPowerRequirement(Criteria.POWER_HIGH);
        return criteria;
    }

    public static boolean checkNetWork() {
        return ServerUtil.checkNetWork();
    }

    /**
     * Maps the default locale's language code to a numeric code; any language other than the four
     * listed falls back to the same value as "fr".
     */
    public static int returnLanguage() {
        LogUtil.i(TAG, "Locale.getDefault().getLanguage(): " + Locale.getDefault().getLanguage());
        switch (Locale.getDefault().getLanguage()) {
            case "zh":
                return 200;
            case "en":
                return 201;
            case "fr":
                return 202;
            case "de":
                return 203;

            default:
                return 202;
        }
    }

    /**
     * 判断是否一次离线配对
     * FALSE 默认
     */
    public static boolean checkIsOfflinePair(String email) {
        String pairInfo = PSP.INSTANCE.getOfflinePairInfo();
        if (TextUtils.isEmpty(pairInfo)) {
            return false;
        }
        // The record is stored as "email&watchID". split drops trailing empty parts, so "abc&"
        // yields one part and is cleared.
        String[] info = pairInfo.split("&");
        if (info.length != 2) {
            PSP.INSTANCE.setOfflinePairInfo("");
            return false;
        }
        String recordEmail = info[0];
        String recordDeviceID = info[1];
        // A pair counts only when both the email and the current watch ID match. Any mismatch
        // clears the record, so it is used up after the first failed check.
        if (recordEmail.equals(email) && recordDeviceID.equals(PSP.INSTANCE.getWatchID())) {
            return true;
        }
        PSP.INSTANCE.setOfflinePairInfo("");
        return false;
    }

    /**
     * Returns 0 when a file matching the server MD5 is already stored, and 1 when a download
     * should start, after deleting any stale file. Returns -1 when there is nothing to do,
     * versionNew or its URL is missing, or the category is unknown. Category picks the component:
     * 0 touch panel, 1 Apollo, 2 picture, 3 Nordic, 4 heart rate, 5 FreeScale. currercyPathVersion
     * supplies the device's versions, and serverOTAPathVersion is written as a side effect.
     */
    public static int checkFirmwareDownload(FirmwareVersionNew versionNew, OTAPathVersion serverOTAPathVersion,
                                            OTAPathVersion currercyPathVersion, int category) {//网络上的升级文件信息

        if (versionNew == null) {
            return -1;
        }

        if (versionNew == null || TextUtils.isEmpty(versionNew.downloadUrl)) {

            return -1;
        }

        String path;
        String[] newFileName = versionNew.downloadUrl.split("/");
        // The file is named by the URL's last path segment inside the app's files directory, e.g.
        // a URL ending in "ota/fw_v2.bin" gives <filesDir>/fw_v2.bin.
        String newPath = new File(PresenterAppContext.INSTANCE.getContext().getFilesDir(), newFileName[newFileName.length - 1]).getAbsolutePath();
        // Float.parseFloat throws on a non-numeric or null version, and that exception propagates
        // to the caller.
        float serverVersion = Float.parseFloat(versionNew.version);

        switch (category) {
            case 1:
                LogUtil.i("NetOTA", "apollo" + "--versionNew.build: " + versionNew.build + ",serverVersion: " + serverVersion);
                // Apollo also compares build numbers, so versionNew.build must parse as a float
                // too.
                path = checkApolloIsNeedUpdate(serverVersion, currercyPathVersion.apolloVersion, Float.valueOf(versionNew.build), currercyPathVersion.betaVersion, newPath);
                // The path is stored even when empty, clearing an earlier path for this component;
                // the version is recorded only when an update was chosen.
                serverOTAPathVersion.apolloPath = path;
                if (!TextUtils.isEmpty(serverOTAPathVersion.apolloPath)) {
                    serverOTAPathVersion.apolloVersion = serverVersion;
                }
                break;
            case 0:
                path = checkIsNeedUpdate(serverVersion, currercyPathVersion.touchPanelVersion, newPath, category);
                serverOTAPathVersion.touchPanelPath = path;
                if (!TextUtils.isEmpty(serverOTAPathVersion.touchPanelPath)) {
                    serverOTAPathVersion.touchPanelVersion = serverVersion;
                }
                break;
            case 3:
                path = checkIsNeedUpdate(serverVersion, currercyPathVersion.nordicVersion, newPath, category);
                serverOTAPathVersion.nordicPath = path;
                if (!TextUtils.isEmpty(serverOTAPathVersion.nordicPath)) {
                    serverOTAPathVersion.nordicVersion = serverVersion;
                }
                break;
            case 5:
                path = checkIsNeedUpdate(serverVersion, currercyPathVersion.freeScaleVersion, newPath, category);
                serverOTAPathVersion.freeScalePath = path;
                if (!TextUtils.isEmpty(serverOTAPathVersion.freeScalePath)) {
                    serverOTAPathVersion.freeScaleVersion = serverVersion;
                }
                break;
            case 4:
                path = checkIsNeedUpdate(serverVersion, currercyPathVersion.heartRateVersion, newPath, category);
                serverOTAPathVersion.heartRatePath = path;
                if (!TextUtils.isEmpty(serverOTAPathVersion.heartRatePath)) {
                    serverOTAPathVersion.heartRateVersion = serverVersion;
                }
                break;
            case 2:
                LogUtil.i("NetOTA", "Picture" + "--versionNew.build: " + versionNew.build + ",serverVersion: " + serverVersion);
                path = checkIsNeedUpdate(serverVersion, currercyPathVersion.pictureVersion, newPath, category);
                // Unlike the other categories, an empty result leaves picturePathArray untouched,
                // so a path set earlier still counts and still receives the server version below.
                if (!TextUtils.isEmpty(path)) {
                    serverOTAPathVersion.picturePathArray = new String[]{path};
                }

                if (serverOTAPathVersion.picturePathArray != null && serverOTAPathVersion.picturePathArray.length > 0) {
                    LogUtil.i("NetOTA", "serverOTAPathVersion.picturePathArray: " + Arrays.toString(serverOTAPathVersion.picturePathArray));
                    serverOTAPathVersion.pictureVersion = serverVersion;
                }
                break;
            default:
                path = "";
                break;
        }

        // An empty path skips the file check and falls through to -1.
        if (!TextUtils.isEmpty(path)) {
            File biOTAFile = new File(path);
            if (biOTAFile.exists()) {
                LogUtil.i("NetOTA", "----FileMd5: " + FileUtil.getFileMD5(biOTAFile) + ",versionNew.md5: " + versionNew.md5);
                // The comparison ignores case, so upper- or lower-case hex digests both match.
                if (FileUtil.getFileMD5(biOTAFile).equalsIgnoreCase(versionNew.md5)) {
                    return 0;//已有正确的升级文件，不需要下载了
                }
            }

            // Reached when the file is missing or its MD5 differs; deleting it makes the download
            // start from scratch. If isUpdate() is false, -1 is returned and the file is kept.
            if (serverOTAPathVersion.isUpdate()) {
                LogUtil.i("NetOTA", "----OTA  ：清空升级文件，并下载固件中...,otaPath: " + path);
                biOTAFile.delete();
                return 1;
            }
        }
        return -1;
    }

    /**
     * Apollo升级文件校验
     *
     * @param serverApolloVersion 服务器端的Apollo版本
     * @param deviceApolloVersion 手环端的Apollo版本
     * @param serverBetaVersion   服务器端的build版本
     * @param deviceBetaVersion   手环端的Beta版本
     * @param newApolloPath       Apollo升级文件的绝对路径
     * @return String  需要升级时为固件绝对路径，否则为""
     */
    private static String checkApolloIsNeedUpdate(float serverApolloVersion, float deviceApolloVersion, float serverBetaVersion, float deviceBetaVersion, String newApolloPath) {
        LogUtil.i("NetOTA", "313---serverApolloVersion : " + serverApolloVersion + " deviceApolloVersion : " + deviceApolloVersion + " deviceBetaVersion : " + deviceBetaVersion);
        //手环自带版本低于服务器版本
        if ((serverApolloVersion > deviceApolloVersion) && serverApolloVersion > 0f) {
            return newApolloPath;
        }

        // The printed length of the device beta decides the scale: 1.5 prints as "1.5" (length 3)
        // and becomes 15, while 1.25 prints as "1.25" (length 4) and becomes 125, before it is
        // compared with the server build number.
        float deviceBetaVer = (String.valueOf(deviceBetaVersion).length() > 3) ? deviceBetaVersion * 100 : deviceBetaVersion * 10;//手环固件需要放大10倍或者100倍的比较

        //若版本号一样，Beta版本号小，则需要升级
        if ((serverApolloVersion == deviceApolloVersion) && (serverBetaVersion > deviceBetaVer)) {
            return newApolloPath;
        }
        // When neither check finds a newer server build, DevelopUtil alone decides whether the
        // path is still returned.
        if (!DevelopUtil.updateApolloNewPath()) {//测试用
            return "";
        }


        return newApolloPath;
    }

    /**
     * Flash和触屏升级文件校验
     *
     * @param serverVersion   服务器版本号
     * @param deviceVersion   手环版本号
     * @param newBiPath       升级文件绝对路径
     * @param updateBootValue 固件升级选项 0:触屏固件更新  2:图片更新 3:NORDIC固件更新 4:心率固件更新 5:FreeScale固件更新
     * @return String  需要升级时为固件绝对路径，否则为""
     */
    private static String checkIsNeedUpdate(float serverVersion, float deviceVersion, String newBiPath, int updateBootValue) {
        LogUtil.i("NetOTA", "305---serverVersion : " + serverVersion + " deviceVersion : " + deviceVersion);

        //手环自带版本低于服务器版本
        if ((serverVersion > deviceVersion) && serverVersion > 0f) {
            return newBiPath;
        }

        // Otherwise each category asks its own DevelopUtil switch; any other category, including
        // 1, yields "".
        switch (updateBootValue) {
            case 0:
                if (!DevelopUtil.updateTouchNewPath()) {//测试用
                    return "";
                }
                break;
            case 3:
                if (!DevelopUtil.updateNordicNewPath()) {
                    return "";
                }
                break;
            case 2:
                if (!DevelopUtil.updatePictureNewPath()) {
                    return "";
                }
                break;
            case 5:
                if (!DevelopUtil.updateFreeScaleNewPath()) {
                    return "";
                }
                break;
            case 4:
                if (!DevelopUtil.updateHeartRateNewPath()) {
                    return "";
                }
                break;
            default:
                return "";
        }
        return newBiPath;
    }
}
