/*
 * Carries one current-conditions record as six strings, all set together by the constructor, and
 * extends BaseRequest so it also inherits that base's fields.
 */
package cn.selnorex.server.mode.Leard;

import cn.selnorex.commonmodel.server.BaseRequest;

public class ConditionModel extends BaseRequest {

    public String resultCode;
    public String date;
    public String dateZH;
    public String temp;
    public String text;
    public String textZH;

    /**
     * Values are stored exactly as given, with dates and temperature kept as text and no null or
     * format check.
     */
    public ConditionModel(String resultCode, String date, String dateZH, String temp, String text, String textZH) {
        this.resultCode = resultCode;
        this.date = date;
        this.dateZH = dateZH;
        this.temp = temp;
        this.text = text;
        this.textZH = textZH;
    }
}
