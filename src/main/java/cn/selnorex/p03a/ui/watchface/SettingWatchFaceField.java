/*
 * Maps a watch face position to its preview image, display name and section label through fixed
 * resource tables. The image and name tables are parallel, so one position reads matching entries
 * from both. The label table is indexed by section, not by position.
 */
package cn.selnorex.p03a.ui.watchface;

import cn.selnorex.p03a.R;

public class SettingWatchFaceField {
    /**
     * Holds 15 entries, so WATCH_FACE_COUNT is 15. Position 13 is 0 here and in the name table,
     * and Android treats 0 as no resource.
     */
    private static final int[] WATCH_FACE_ID_ARRAY = new int[] {
        R.mipmap.watch_face_d_md,
        R.mipmap.watch_face_tb_12,
        R.mipmap.watch_face_d_dm,
        R.mipmap.watch_face_tb_24,
        R.mipmap.watch_face_db_md,
        R.mipmap.watch_face_dbw_md,
        R.mipmap.watch_face_db_dm,
        R.mipmap.watch_face_dbw_dm,
        R.mipmap.watch_face_dbwm_ymd,
        R.mipmap.watch_face_dbwmt_12_ymd,
        R.mipmap.watch_face_dbwm_dmy,
        R.mipmap.watch_face_dbwmt_12_dmy,
        R.mipmap.watch_face_dbwmt_24_ymd,
        0,
        R.mipmap.watch_face_dbwmt_24_dmy
    };
    private static final int[] WATCH_FACE_NAME_ARRAY = new int[] {
        R.string.s_watch_face_d_md,
        R.string.s_watch_face_tb_12_hour,
        R.string.s_watch_face_d_dm,
        R.string.s_watch_face_tb_24_hour,
        R.string.s_watch_face_d_md,
        R.string.s_watch_face_d_md,
        R.string.s_watch_face_d_dm,
        R.string.s_watch_face_d_dm,
        R.string.s_watch_face_dbwm_ymd,
        R.string.s_watch_face_dbwm_12_ymd,
        R.string.s_watch_face_dbwm_dmy,
        R.string.s_watch_face_dbwm_12_dmy,
        R.string.s_watch_face_dbwmt_24_ymd,
        0,
        R.string.s_watch_face_dbwmt_24_dmy
    };
    /**
     * Seven section labels, one for each entry of WatchFaceListData's title positions; the last
     * two share a string.
     */
    private static final int[] WATCH_FACE_TITLE = new int[] {
        R.string.s_watch_face_d,
        R.string.s_watch_face_tb,
        R.string.s_watch_face_db,
        R.string.s_watch_face_dbw,
        R.string.s_watch_face_dbwm,
        R.string.s_watch_face_dbwmt,
        R.string.s_watch_face_dbwmt,
    };
    public static final int WATCH_FACE_COUNT = WATCH_FACE_ID_ARRAY.length;

    /**
     * No bounds check: a position outside 0 to 14 throws ArrayIndexOutOfBoundsException. The other
     * two getters do the same for their own table sizes, so the label getter accepts only 0 to 6.
     */
    public static int getIconResId(int position) {
        return WATCH_FACE_ID_ARRAY[position];
    }

    public static int getNameResId(int position) {
        return WATCH_FACE_NAME_ARRAY[position];
    }

    public static int getLabelResId(int position) {
        return WATCH_FACE_TITLE[position];
    }
}
