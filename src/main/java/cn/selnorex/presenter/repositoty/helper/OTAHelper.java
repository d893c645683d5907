/*
 * Writes downloaded firmware and AGPS data to files, picks the server firmware entries that are
 * newer than what the device reports, and splits and ages AGPS data. getOTAPathVersion fills the
 * OTAPathVersion it is given, in place, from four server lists. Each parser compares against the
 * version fields already there and replaces a version and its download path only when the server
 * entry is newer. Versions are parsed as floats from strings, so a non-numeric version throws
 * NumberFormatException.
 */
package cn.selnorex.presenter.repositoty.helper;

import android.text.TextUtils;

import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.ota.mode.OTAPathVersion;
import cn.selnorex.presenter.mode.AGpsUnitData;
import cn.selnorex.server.mode.device.FirmwareVersionNew;
import cn.selnorex.server.mode.device.GetFirmwareVersionNewNet;
import cn.selnorex.util.calendar.CalendarUtilHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

public class OTAHelper {
    /**
     * 将文件流保存到本地
     *
     * @param file         要保存的文件
     * @param body         流
     * @param contentRange 先写入文件开头的数据，为空则不写入
     * @throws PresenterException
     */
    public static boolean saveFirmware(File file, ResponseBody body, byte[] contentRange) throws PresenterException {
        // Returns true only on success; any IO failure, including a failed close, comes out as
        // PresenterException. FileOutputStream is opened without append, so an existing file is
        // overwritten, with contentRange written before the streamed body.
        InputStream is = null;
        byte[] buf = new byte[4096];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = body.byteStream();
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            if (contentRange != null) {
                fos.write(contentRange);
            }
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            return true;
        } catch (IOException e) {
            throw new PresenterException("保存安装包到本地失败！", e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                throw new PresenterException("保存安装包到本地失败！", e);
            }
        }
    }

    /**
     * The caller keeps ownership of inputStream, which is not closed here; only the output file is
     * flushed and closed, even when copying fails.
     */
    public static void saveAGPSData(String path, InputStream inputStream) throws IOException {
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(path));
            // A fixed four-byte header goes before the streamed data.
            byte[] CROC = new byte[]{0X00, 0X00, (byte) 0XD4, 0X0F};
            bos.write(CROC);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
        } finally {
            if (bos != null) {
                bos.flush();
                bos.close();
            }
        }
    }

    /**
     * 先比较版本号，版本号相同时再比较build版本
     */
    private static boolean isNewerVersion(FirmwareVersionNew firmwareVersionNew, float curVersion, float curBuildVersion) {
        float serverNewVersion = getServerVersion(firmwareVersionNew);
        float serverBuildVersion = getServerBuildVersion(firmwareVersionNew);
        // && binds tighter than ||, so builds are compared only when the main versions are equal,
        // e.g. current 1.2 build 0.3 against server 1.2 build 0.5 is newer, while against server
        // 1.1 it is not.
        return curVersion < serverNewVersion || (curVersion == serverNewVersion) && curBuildVersion < serverBuildVersion;
    }

    /**
     * @return 底层build版本，server值除以10
     */
    private static float getServerBuildVersion(FirmwareVersionNew firmwareVersionNew) {
        // Example: build "15" gives 1.5, and an empty build counts as 0.
        return TextUtils.isEmpty(firmwareVersionNew.build) ? 0 : Float.parseFloat(firmwareVersionNew.build) / 10;
    }

    /**
     * @return 底层版本
     */
    private static float getServerVersion(FirmwareVersionNew firmwareVersionNew) {
        return Float.parseFloat(firmwareVersionNew.version);
    }

    public static OTAPathVersion getOTAPathVersion(GetFirmwareVersionNewNet.FirmwareVersionList firmwareVersionList, OTAPathVersion otaPathVersion) {
        parseApollo(firmwareVersionList.A, otaPathVersion);
        parseTouchPanel(firmwareVersionList.T, otaPathVersion);
        parsePicture(firmwareVersionList.R, otaPathVersion);
        parseTELink(firmwareVersionList.TE, otaPathVersion);
        return otaPathVersion;
    }

    private static void parseApollo(List<FirmwareVersionNew> firmwareVersionNewList, OTAPathVersion otaPathVersion) {
        if (firmwareVersionNewList == null) {
            return;
        }
        if (firmwareVersionNewList.size() == 0) {
            return;
        }
        // Only the last entry of the list is compared, and earlier entries are ignored.
        FirmwareVersionNew firmwareVersionNew = firmwareVersionNewList.get(firmwareVersionNewList.size() - 1);
        if (isNewerVersion(firmwareVersionNew, otaPathVersion.apolloVersion, otaPathVersion.betaVersion)) {
            otaPathVersion.apolloVersion = getServerVersion(firmwareVersionNew);
            otaPathVersion.betaVersion = getServerBuildVersion(firmwareVersionNew);
            otaPathVersion.apolloPath = firmwareVersionNew.downloadUrl;
        }
    }

    private static void parseTELink(List<FirmwareVersionNew> firmwareVersionNewList, OTAPathVersion otaPathVersion) {
        if (firmwareVersionNewList == null || firmwareVersionNewList.size() == 0) {
            return;
        }
        FirmwareVersionNew firmwareVersionNew = firmwareVersionNewList.get(firmwareVersionNewList.size() - 1);
        // The build is compared against and written to betaVersion, the field parseApollo also
        // uses, so the result depends on parseApollo running first in getOTAPathVersion.
        if (isNewerVersion(firmwareVersionNew, otaPathVersion.teVersion, otaPathVersion.betaVersion)) {
            otaPathVersion.teVersion = getServerVersion(firmwareVersionNew);
            otaPathVersion.betaVersion = getServerBuildVersion(firmwareVersionNew);
            otaPathVersion.tePath = firmwareVersionNew.downloadUrl;
        }
    }

    static void parseTouchPanel(List<FirmwareVersionNew> firmwareVersionNewList, OTAPathVersion otaPathVersion) {
        if (firmwareVersionNewList == null) {
            return;
        }

        FirmwareVersionNew candidate = null;
        if (firmwareVersionNewList.size() == 0) {
            return;
        }
        FirmwareVersionNew fvn = firmwareVersionNewList.get(firmwareVersionNewList.size() - 1);
        // At or below 2.1, only the highest server version that is still at or below 2.1 is
        // chosen; above 2.1, only the last entry is compared. E.g. current 1.8 with versions 1.9,
        // 2.1 and 3.0 picks 2.1, and current 2.5 with a last entry of 3.0 picks 3.0.
        if (otaPathVersion.touchPanelVersion <= 2.1f) {
            candidate = parseTouchPanelOld(otaPathVersion.touchPanelVersion, firmwareVersionNewList);
        } else if (otaPathVersion.touchPanelVersion < getServerVersion(fvn)) {
            candidate = fvn;
        }

        if (candidate != null) {
            otaPathVersion.touchPanelVersion = getServerVersion(candidate);
            otaPathVersion.touchPanelPath = candidate.downloadUrl;
        }

    }

    private static FirmwareVersionNew parseTouchPanelOld(float curVersion, List<FirmwareVersionNew> list) {
        FirmwareVersionNew result = null;
        for (FirmwareVersionNew item : list) {
            float serverVersion = getServerVersion(item);
            // curVersion rises to each accepted version, so the loop ends on the highest
            // qualifying entry, and a later entry with an equal version does not replace an
            // earlier one.
            if (serverVersion <= 2.1f && serverVersion > curVersion) {
                result = item;
                curVersion = serverVersion;
            }
        }
        return result;
    }

    /**
     * Every entry newer than pictureVersion is kept, with 0 as the current build, so an entry of
     * the same version with a build above 0 also qualifies; pictureVersion itself is not updated.
     * A null list leaves picturePathArray as it was, and an empty list sets it to an empty array.
     */
    private static void parsePicture(List<FirmwareVersionNew> firmwareVersionNewList, OTAPathVersion otaPathVersion) {
        if (firmwareVersionNewList == null) {
            return;
        }
        List<String> temp = new ArrayList<>();
        for (FirmwareVersionNew item : firmwareVersionNewList) {
            if (isNewerVersion(item, otaPathVersion.pictureVersion, 0)) {
                temp.add(item.downloadUrl);
            }
        }
        otaPathVersion.picturePathArray = temp.toArray(new String[0]);
    }

    public static List<AGpsUnitData> parseAGPSPackageList(long startTime, byte[] src) {
        List<AGpsUnitData> aGpsUnitDataList = new ArrayList<>();
        // The data is cut into 84-byte units and leftover bytes that do not fill a unit are
        // dropped, e.g. 200 bytes give two units and 32 bytes are discarded.
        int count = src.length / 84;
        for (int i = 0; i < count; i++) {
            byte[] temp = Arrays.copyOfRange(src, i * 84, (i + 1) * 84);
            aGpsUnitDataList.add(new AGpsUnitData(temp));
        }
        Iterator<AGpsUnitData> iterator = aGpsUnitDataList.iterator();
        while (iterator.hasNext()) {
            AGpsUnitData unitData = iterator.next();
            // startTime is in seconds and is converted to milliseconds before the check; units
            // that are not on the same day are removed.
            if (!unitData.isSameDay(CalendarUtilHelper.secondToMills(startTime))) {
                iterator.remove();
            }
        }
        return aGpsUnitDataList;
    }


    /**
     * Times are in seconds, and expireDays is multiplied by 86400 to give seconds.
     * Example: start 1000 with 7 expires once current passes 605800.
     */
    public static boolean isAGpsExpired(long currentTimeStamp, long startTimeStamp, int expireDays) {
        // The comparison is strict, so at exactly the expiry second the data still counts as
        // current.
        return currentTimeStamp > startTimeStamp + expireDays * 86400;
    }
}
