/*
 * A place held as three strings: city, region and country, with no behaviour.
 */
package cn.selnorex.server.mode.Leard;

/**
 * GetWeather 中的地点
 */
public class LocationModel {
    public String city;
    public String region;
    public String country;
}
