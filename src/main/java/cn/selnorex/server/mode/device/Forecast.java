package cn.selnorex.server.mode.device;

import java.io.Serializable;

/**
 * 一天的天气预报。code is the weather type that presenter.mode.Weather rewrites for the watch.
 */
public class Forecast implements Serializable {
    public int code;
    public String date;
    public String dateZH;
    public String day;
    public String dayZH;
    public String high;
    public String low;
    public String text;
    public String textZH;
}
