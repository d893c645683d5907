/*
 * Request carrying a city name string, fixed at construction.
 */
package cn.selnorex.server.mode.device;

import cn.selnorex.commonmodel.server.BaseRequest;

public class GetWeatherByCityName extends BaseRequest {
    String cityName;

    public GetWeatherByCityName(String cityName) {
        this.cityName = cityName;
    }
}
