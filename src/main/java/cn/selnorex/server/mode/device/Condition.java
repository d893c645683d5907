/*
 * A serializable record of the current weather: code, date, temperature and text, plus dateZH and
 * textZH. toString prints only code, date, temp and text.
 */
package cn.selnorex.server.mode.device;

import java.io.Serializable;

/**
 * 当前天气。Serializable because presenter.mode.Weather keeps it.
 */
public class Condition implements Serializable {
    public int code;
    public String date;
    public String dateZH;
    public String temp;
    public String text;
    public String textZH;

    @Override
    public String toString() {
        return "Condition{code=" + code + ", date='" + date + "', temp='" + temp + "', text='" + text + "'}";
    }
}
