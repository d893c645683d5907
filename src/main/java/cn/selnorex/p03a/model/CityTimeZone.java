/*
 * Plain holder of one city's id, name, country, time zone, iata code and letter as strings;
 * toString labels these fields in Chinese for logging.
 */
package cn.selnorex.p03a.model;

public class CityTimeZone {

    public String id;
    public String city;
    public String country;
    public String timezone;
    public String iata;
    public String letter;

    @Override
    public String toString() {
        return "CityTimeZone{" +
                "id='" + id + '\'' +
                ", 城市='" + city + '\'' +
                ", 国家='" + country + '\'' +
                ", 时区='" + timezone + '\'' +
                ", 城市代码='" + iata + '\'' +
                ", 字母='" + letter + '\'' +
                '}';
    }
}
