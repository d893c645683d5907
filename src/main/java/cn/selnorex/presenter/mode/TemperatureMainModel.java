/*
 * Collects a temperature summary: a display text, max and min bounds, a map from integer keys to
 * lists of float readings, and a list of detail rows. toString prints all five fields.
 */
package cn.selnorex.presenter.mode;

import java.util.HashMap;
import java.util.List;

public class TemperatureMainModel {

    private String valueText;
    private float max;
    private float min;
    /**
     * Declared as HashMap, so callers must pass that class or a subclass rather than any Map.
     */
    private HashMap<Integer, List<Float>> arrayData;
    /**
     * Rows here are ActivityDetailListItem, not TemperatureDetailListItem.
     */
    private List<ActivityDetailListItem> detailListItem;

    public void setMax(float max) {
        this.max = max;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public void setArrayData(HashMap<Integer, List<Float>> arrayData) {
        this.arrayData = arrayData;
    }

    public void setDetailListItem(List<ActivityDetailListItem> itemModelList) {
        this.detailListItem = itemModelList;
    }

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }

    public void setValueText(String value) {
        this.valueText = value;
    }


    public String getValueText() {
        return valueText;
    }

    public HashMap<Integer, List<Float>> getArrayData() {
        return arrayData;
    }

    public List<ActivityDetailListItem> getDetailListItem() {
        return detailListItem;
    }

    /**
     * Nested map and list contents print through their own toString.
     */
    @Override
    public String toString() {
        return "TemperatureMainModel{" +
                "valueText='" + valueText + '\'' +
                ", max=" + max +
                ", min=" + min +
                ", arrayData=" + arrayData +
                ", detailListItem=" + detailListItem +
                '}';
    }
}
