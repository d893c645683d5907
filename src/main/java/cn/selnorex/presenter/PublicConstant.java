package cn.selnorex.presenter;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths of the app's files on the phone's storage, the app's version, and the hand angles that
 * the camera calibration collects.
 */
public class PublicConstant {
    public static final String APP_VERSION = "1.0";

    private static final String PATH_ROOT = Environment.getExternalStorageDirectory() + "/Selnorex/";

    /** The photo just taken or picked, before it is cropped. */
    public static final String PATH_PHOTO_TEMP_IMG = PATH_ROOT + "photo_temp.jpg";

    /** The custom watch face pictures, by the watch's screen size. */
    public static final String PATH_CUSTOM_WATCH_FACE_240 = PATH_ROOT + "custom_watch_face_240.jpg";
    public static final String PATH_CUSTOM_WATCH_FACE_320 = PATH_ROOT + "custom_watch_face_320.jpg";
    public static final String PATH_CUSTOM_WATCH_FACE_360 = PATH_ROOT + "custom_watch_face_360.jpg";
    /** The L42A+ city time zone face (watch face 7). */
    public static final String PATH_CUSTOM_WATCH_FACE_L42AP_7 = PATH_ROOT + "custom_watch_face_l42ap_7.bmp";

    /** The directory of the P0x 3+ custom watch face pictures. */
    public static final String PATH_3PLUS_DIRECTORY = PATH_ROOT + "3plus/";

    /** The directory of the camera calibration's pictures. */
    public static final String resultPath = PATH_ROOT + "calibration/";

    /** The hour and minute hand angles read by the camera calibration. */
    public static final List<Integer> hourList = new ArrayList<>();
    public static final List<Integer> minList = new ArrayList<>();

    private PublicConstant() {
    }
}
