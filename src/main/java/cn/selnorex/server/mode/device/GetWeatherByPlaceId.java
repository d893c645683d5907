/*
 * Request carrying a key and a place id; only one constructor also sets the inherited language.
 */
package cn.selnorex.server.mode.device;

import cn.selnorex.commonmodel.server.BaseRequest;

public class GetWeatherByPlaceId extends BaseRequest {

    String key;
    String placeid;

    public GetWeatherByPlaceId(String key,  int language,String placeid) {
        this.key = key;
        this.language = language;
        this.placeid = placeid;
    }

    /**
     * Leaves language at whatever BaseRequest gives it.
     */
    public GetWeatherByPlaceId(String key, String placeid) {
        this.key = key;
        this.placeid = placeid;
    }
}
