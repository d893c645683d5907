/*
 * Backs the watch face list by mapping adapter positions onto the WatchFaceResource list. Certain
 * positions open a titled section, and one position is remembered as selected. The selection is
 * found by matching a format against each item in position order.
 */
package cn.selnorex.p03a.ui.watchface;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.resource.WatchFaceResource;
import cn.selnorex.p03a.resource.watchface.WatchFaceFormatInfo;
import cn.selnorex.p03a.resource.watchface.WatchFaceInfo;

public class WatchFaceListData {
    private int mSelectedIndex = 0;
    /**
     * Positions that open a section; the i-th entry here picks the i-th title below. For example,
     * position 5 gives index 3, which gives s_watch_face_dbw.
     */
    private int[] mTitleIndexArray = new int[] {0, 1, 4, 5, 8, 9, 12};
    private WatchFaceInfo[] mWatchFaceInfoArray;
    private static final int[] WATCH_FACE_TITLE = new int[] {
        R.string.s_watch_face_d,
        R.string.s_watch_face_tb,
        R.string.s_watch_face_db,
        R.string.s_watch_face_dbw,
        R.string.s_watch_face_dbwm,
        R.string.s_watch_face_dbwmt,
        R.string.s_watch_face_dbwmt,
    };

    public WatchFaceListData() {
        mWatchFaceInfoArray = WatchFaceResource.getWatchFaceList();
    }

    public int getCount() {
        // One more than the resource list, because getItem leaves one position empty.
        return mWatchFaceInfoArray.length + 1;
    }

    public boolean hasTitle(int index) {
        for (int i : mTitleIndexArray) {
            if (i == index) {
                return true;
            }
        }
        return false;
    }

    /**
     * Positions not in mTitleIndexArray, such as 2, give -1 and so return 0.
     */
    public int getTitleResId(int index) {
        index = getTitleIndex(index);
        return index >= 0 ? WATCH_FACE_TITLE[index] : 0;
    }

    public boolean isSelected(int position) {
        return mSelectedIndex == position;
    }

    public WatchFaceInfo getItem(int position) {
        // With WATCH_FACE_COUNT 15, positions 0 to 12 read the same index and position 14 reads
        // index 13. Position 13 and anything past 14 return null, so callers must handle null.
        if (position < SettingWatchFaceField.WATCH_FACE_COUNT - 2) {
            return mWatchFaceInfoArray[position];
        } else if (position == SettingWatchFaceField.WATCH_FACE_COUNT - 1) {
            return mWatchFaceInfoArray[position - 1];
        }
        return null;
    }

    public void setSelectedIndex(WatchFaceFormatInfo formatInfo) {
        // The first match in position order wins. If nothing matches, the previous selection
        // stays, and it starts at position 0.
        for (int i = 0; i < getCount(); i++) {
            WatchFaceInfo info = getItem(i);
            if (info != null && info.getFaceFormatInfo().equals(formatInfo)) {
                mSelectedIndex = i;
                return;
            }
        }
    }

    private int getTitleIndex(int index) {
        for (int i = 0; i < mTitleIndexArray.length; i++) {
            if (index == mTitleIndexArray[i]) {
                return i;
            }
        }
        return -1;
    }
}
