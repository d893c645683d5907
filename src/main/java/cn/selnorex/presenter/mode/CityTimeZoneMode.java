package cn.selnorex.presenter.mode;

/**
 * One city of the second-time-zone list (raw/city_timezone.json): its name, its IATA code (what
 * the watch is told), the index letter it is listed under and its time zone id.
 */
public class CityTimeZoneMode {

    public String city;
    public String iata;
    public String letter;
    /**
     * A TimeZone id, e.g. "Europe/Paris".
     */
    public String timezone;

    public String getCity() {
        return city;
    }

    public String getIata() {
        return iata;
    }

    public String getLetter() {
        return letter;
    }

    /**
     * The list row and the crown page show the city with its code, e.g. "Paris (PAR)".
     */
    public String getDisplayName() {
        return city + " (" + iata + ")";
    }
}
