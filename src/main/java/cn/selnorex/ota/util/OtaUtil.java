package cn.selnorex.ota.util;

import cn.selnorex.ota.mode.OTAPathVersion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Helpers of the firmware update: the watch's version string, CRC16 of images, firmware archives.
 * <p>
 * The watch reports its version as parts joined by '_', each a letter and a number: A Apollo
 * (with "b" and the beta build, e.g. A1.2b3), R pictures, T touch panel, H heart rate, N Nordic,
 * F FreeScale, E TE, e.g. "A1.2b3_R1.0_T1.1_H1.0".
 */
public class OtaUtil {

    public static OTAPathVersion parseDeviceVersionEx(String version) {
        OTAPathVersion result = new OTAPathVersion();
        if (version == null) return result;
        for (String part : version.split("_")) {
            if (part.length() < 2) continue;
            String number = part.substring(1);
            try {
                switch (part.charAt(0)) {
                    case 'A': {
                        int beta = number.indexOf('b');
                        if (beta >= 0) {
                            result.betaVersion = Float.parseFloat(number.substring(beta + 1)) / 10;
                            number = number.substring(0, beta);
                        }
                        result.apolloVersion = Float.parseFloat(number);
                        break;
                    }
                    case 'R':
                        result.pictureVersion = Float.parseFloat(number);
                        break;
                    case 'T':
                        result.touchPanelVersion = Float.parseFloat(number);
                        break;
                    case 'H':
                        result.heartRateVersion = Float.parseFloat(number);
                        break;
                    case 'N':
                        result.nordicVersion = Float.parseFloat(number);
                        break;
                    case 'F':
                        result.freeScaleVersion = Float.parseFloat(number);
                        break;
                    case 'E':
                        result.teVersion = Float.parseFloat(number);
                        break;
                    default:
                        break;
                }
            } catch (NumberFormatException ignored) {
                // a part that is no number is left at 0
            }
        }
        return result;
    }

    /** True when the watch now reports at least the version of every part that was sent. */
    public static boolean checkIsSuccessByVersion(OTAPathVersion sent, String deviceVersion) {
        if (sent == null) return false;
        OTAPathVersion now = parseDeviceVersionEx(deviceVersion);
        return (sent.apolloPath == null || now.apolloVersion >= sent.apolloVersion)
                && (sent.picturePathArray == null || now.pictureVersion >= sent.pictureVersion)
                && (sent.touchPanelPath == null || now.touchPanelVersion >= sent.touchPanelVersion)
                && (sent.heartRatePath == null || now.heartRateVersion >= sent.heartRateVersion)
                && (sent.tePath == null || now.teVersion >= sent.teVersion);
    }

    /** CRC-16/CCITT of data, low byte first. */
    public static byte[] crc16(byte[] data) {
        int crc = cn.selnorex.bluetooth.util.ParseUtil.crc16(data);
        return new byte[]{(byte) crc, (byte) (crc >> 8)};
    }

    /** Deletes what the directory holds, leaving the directory. */
    public static void clearDirectory(File directory) {
        File[] files = directory == null ? null : directory.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) clearDirectory(file);
            file.delete();
        }
    }

    private static File sUnzipDirectory;

    /** Unpacks the archive into a directory beside it; getPictureFiles lists what came out. */
    public static void unZip(String zipPath) {
        try {
            unZipTo(zipPath);
        } catch (IOException e) {
            sUnzipDirectory = null;
        }
    }

    private static void unZipTo(String zipPath) throws IOException {
        File zip = new File(zipPath);
        File directory = new File(zip.getParentFile(), zip.getName() + "_files");
        clearDirectory(directory);
        directory.mkdirs();
        ZipFile zipFile = new ZipFile(zip);
        try {
            for (ZipEntry entry : Collections.list(zipFile.entries())) {
                File out = new File(directory, entry.getName());
                if (!out.getCanonicalPath().startsWith(directory.getCanonicalPath() + File.separator)) continue;
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                FileOutputStream os = new FileOutputStream(out);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) os.write(buffer, 0, n);
                } finally {
                    os.close();
                    in.close();
                }
            }
        } finally {
            zipFile.close();
        }
        sUnzipDirectory = directory;
    }

    /**
     * Drops the empty slots that a version check left in the picture paths (one slot for each
     * listed picture, filled only for the newer ones); whether any path is left.
     */
    public static boolean compactPicturePaths(OTAPathVersion pathVersion) {
        if (pathVersion.picturePathArray == null) return false;
        List<String> paths = new ArrayList<>();
        for (String path : pathVersion.picturePathArray) {
            if (path != null && !path.isEmpty()) paths.add(path);
        }
        if (paths.isEmpty()) return false;
        pathVersion.picturePathArray = paths.toArray(new String[0]);
        return true;
    }

    /** The unpacked files whose name is not the given one, sorted by name. */
    public static String[] getPictureFiles(String exclude) {
        List<String> paths = new ArrayList<>();
        collect(sUnzipDirectory, exclude, paths);
        Collections.sort(paths);
        return paths.toArray(new String[0]);
    }

    private static void collect(File directory, String exclude, List<String> paths) {
        File[] files = directory == null ? null : directory.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, exclude, paths);
            } else if (!file.getName().equals(exclude)) {
                paths.add(file.getAbsolutePath());
            }
        }
    }
}
