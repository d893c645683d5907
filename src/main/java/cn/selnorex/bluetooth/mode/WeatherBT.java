package cn.selnorex.bluetooth.mode;

/**
 * The weather of one day for the watch.
 */
public class WeatherBT {
    public String cityName;
    public long timeStamp;
    public int weatherType;
    public int temperature;
    public int maxTemperature;
    public int minTemperature;
    public int humidity;
    public boolean isCelsius;
}
