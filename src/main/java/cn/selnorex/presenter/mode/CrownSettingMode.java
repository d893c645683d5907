/*
 * Holds an integer id, a city code string, a float time zone and a CityTimeZoneListMode. The time
 * zone has only a getter, while the other three have both getters and setters.
 */
package cn.selnorex.presenter.mode;

public class CrownSettingMode {
    private int id;
    private String cityIata;
    private CityTimeZoneListMode cityTimeZoneListMode;


    public int getId() {
        return id;
    }

    public float getTimeZone() {
        return timeZone;
    }

    public String getCityIata() {
        return cityIata;
    }

    private float timeZone;

    public void setId(int id) {
        this.id = id;
    }
    public void setCityIata(String cityIata) {
        this.cityIata = cityIata;
    }

    public void setCityTimeZoneListMode(CityTimeZoneListMode cityTimeZoneListMode) {
        this.cityTimeZoneListMode = cityTimeZoneListMode;
    }

    public CityTimeZoneListMode getCityTimeZoneListMode() {
        return cityTimeZoneListMode;
    }
}
