/*
 * The place a weather result belongs to, as serializable city, region and country strings;
 * toString prints all three fields.
 */
package cn.selnorex.server.mode.device;

import java.io.Serializable;

/**
 * 天气所属的地点
 */
public class Location implements Serializable {
    public String city;
    public String region;
    public String country;

    @Override
    public String toString() {
        return "Location{city='" + city + "', region='" + region + "', country='" + country + "'}";
    }
}
