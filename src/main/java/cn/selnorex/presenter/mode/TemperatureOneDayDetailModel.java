/*
 * Holds one day's temperature readings as a list of TemperatureDetailListItem. The list is null
 * until setDetailListItem is called, and toString prints it.
 */
package cn.selnorex.presenter.mode;

import java.util.List;

public class TemperatureOneDayDetailModel {

    private List<TemperatureDetailListItem> detailListItem;

    public TemperatureOneDayDetailModel() {
    }

    public void setDetailListItem(List<TemperatureDetailListItem> listItem) {
        this.detailListItem = listItem;
    }

    public List<TemperatureDetailListItem> getDetailListItem(){
        return detailListItem;
    }

    /**
     * Items print with Object's default toString.
     */
    @Override
    public String toString() {
        return "TemperatureOneDayDetailModel{" +
                "detailListItem=" + detailListItem +
                '}';
    }
}
