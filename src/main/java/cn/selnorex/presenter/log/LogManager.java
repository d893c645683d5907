/*
 * Holds the predefined log destinations: a logcat-only default used by VLog's shorter overloads,
 * and a file destination.
 */
package cn.selnorex.presenter.log;

import android.os.Environment;

public class LogManager {

    /** Log路径 */
    private static final String PATH_LOG = Environment.getExternalStorageDirectory() + "/SelnorexLog/";

    /**
     * 运动数据保存路径
     */
    private static final String PATH_SPORT_DATA = PATH_LOG + "/SPORT_DATA";

    /** logcat */
    static final LogDestination LOGCAT = new LogDestination(LogDestination.TYPE_LOGCAT);

    /** 保存运动数据到sdcard */
    public static final LogDestination LOG_SDCARD_SPORT_DATA = new LogDestination(LogDestination.TYPE_SDCARD);

    static {
        // The file destination's path, under the SelnorexLog directory on external storage, is set
        // once when the class loads.
        LOG_SDCARD_SPORT_DATA.setLogFile(PATH_SPORT_DATA);
    }

}
