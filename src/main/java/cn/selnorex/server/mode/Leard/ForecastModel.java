/*
 * Holds one forecast entry as eight strings filled by the constructor, with the high and low
 * temperatures kept as text; GetWeather keeps a list of these, and unlike ConditionModel this type
 * extends BaseResponse rather than BaseRequest.
 */
package cn.selnorex.server.mode.Leard;

import cn.selnorex.commonmodel.server.BaseResponse;

public class ForecastModel extends BaseResponse	 {

    public String resultCode;
    public String date;
    public String dateZH;
    public String day;
    public String high;
    public String low;
    public String text;
    public String textZH;

    public ForecastModel(String resultCode, String date, String dateZH, String day, String high, String low, String text, String textZH) {
        this.resultCode = resultCode;
        this.date = date;
        this.dateZH = dateZH;
        this.day = day;
        this.high = high;
        this.low = low;
        this.text = text;
        this.textZH = textZH;
    }
}
