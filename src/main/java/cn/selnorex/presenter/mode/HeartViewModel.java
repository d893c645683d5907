/*
 * Holds heart rate display data: a max and min, a value text, a map from integer keys to integer
 * lists, and a list of detail rows. Both collections are stored and returned by reference, and the
 * setters and getters do no checking.
 */
package cn.selnorex.presenter.mode;

import java.util.HashMap;
import java.util.List;

public class HeartViewModel {
    private int max;
    private int min;
    private String valueText;
    /**
     * The field is typed as HashMap rather than Map, so callers must pass a HashMap.
     */
    private HashMap<Integer, List<Integer>> arrayData;
    private List<ActivityDetailListItem> detailListItem;

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setArrayData(HashMap<Integer, List<Integer>> arrayData) {
        this.arrayData = arrayData;
    }

    public void setDetailListItem(List<ActivityDetailListItem> detailListItem) {
        this.detailListItem = detailListItem;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
    }

    public String getValueText() {
        return valueText;
    }

    public HashMap<Integer, List<Integer>> getArrayData() {
        return arrayData;
    }

    public List<ActivityDetailListItem> getDetailListItem() {
        return detailListItem;
    }
}
