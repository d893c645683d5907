/*
 * Weather payload that extends BaseRequest and bundles a result code, a message, an untyped
 * resMap, a location, the current condition and a forecast list.
 */
package cn.selnorex.server.mode.Leard;

import cn.selnorex.commonmodel.server.BaseRequest;

import java.util.List;

public class GetWeather extends BaseRequest {

    public String resultCode;
    public String msg;
    public Object resMap;
    public LocationModel location;
    public ConditionModel condition;
    public List<ForecastModel> forecasts;

    public GetWeather(String seq, String resultCode, String msg, Object resMap, LocationModel location, ConditionModel condition, List<ForecastModel> forecasts) {
        // seq is not declared in this class but inherited from BaseRequest, and this constructor
        // is the only place here that sets it.
        this.seq = seq;
        this.resultCode = resultCode;
        this.msg = msg;
        this.resMap = resMap;
        this.location = location;
        this.condition = condition;
        this.forecasts = forecasts;
    }
}
