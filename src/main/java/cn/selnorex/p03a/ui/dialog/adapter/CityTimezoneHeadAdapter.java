/*
 * Indexes a city list by letter for section headers and letter jumps. setData builds a map from
 * each letter to the position where a run of consecutive equal letters begins. hasHeadItem and
 * getLetterPosition read that map, so setData must be called before either of them.
 */
package cn.selnorex.p03a.ui.dialog.adapter;

import cn.selnorex.presenter.mode.CityTimeZoneListMode;
import cn.selnorex.presenter.mode.CityTimeZoneMode;

import java.util.HashMap;

public class CityTimezoneHeadAdapter {

    private HashMap<String, Integer> mLetterIndexMap;
    private CityTimeZoneListMode mListMode;

    public void setData(CityTimeZoneListMode listMode) {
        mListMode = listMode;
        initLetterIndexArray(listMode);
    }

    private void initLetterIndexArray(CityTimeZoneListMode listMode) {
        mLetterIndexMap = new HashMap<>();

        for (int i = 0; i < listMode.getCityTimezoneList().size(); i++) {
            String letter = getItem(listMode, i).getLetter();
            // Example: letters A, A, B, B, C give A→0, B→2, C→4. A letter that reappears after a
            // gap overwrites its earlier entry, so A, B, A gives A→2, and position 0 no longer
            // counts as a head.
            if (i > 0) {
                String lastLetter = getItem(listMode, i - 1).getLetter();
                if (!letter.equals(lastLetter)) {
                    mLetterIndexMap.put(letter, i);
                }
            } else {
                mLetterIndexMap.put(letter, i);
            }
        }
    }

    private CityTimeZoneMode getItem(CityTimeZoneListMode listMode, int position) {
        return listMode.getCityTimezoneList().get(position);
    }

    public boolean hasHeadItem(int position) {
        // True when any letter's run starts at this position; the check scans all map values.
        return mLetterIndexMap.values().contains(position);
    }

    public String getHeadText(int position) {
         return getItem(mListMode, position).getLetter();
    }

    public Integer getLetterPosition(String letter) {
        // Returns null for a letter that has no entry.
        return mLetterIndexMap.get(letter);
    }
}
