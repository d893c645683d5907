/*
 * List entry that is either a city row carrying an iata code or a plain text row with an empty
 * code; isCityCountry tells the two apart.
 */
package cn.selnorex.p03a.model;

public class CityTimeZoneItem {

    public String iata;
    public String content;
    public boolean isCityCountry;
    public boolean isSelect;

    public CityTimeZoneItem(String iata, String content) {
        this.iata = iata;
        this.content = content;
        isCityCountry = true;
    }

    /**
     * isSelect is set false here; the other constructor leaves it at the same default.
     */
    public CityTimeZoneItem(String content) {
        this.iata = "";
        this.isCityCountry = false;
        this.content = content;
        isSelect = false;
    }

    @Override
    public String toString() {
        return "CityTimeZoneItem{" +
                "iata='" + iata + '\'' +
                ", content='" + content + '\'' +
                ", isCityCountry=" + isCityCountry +
                '}';
    }
}
