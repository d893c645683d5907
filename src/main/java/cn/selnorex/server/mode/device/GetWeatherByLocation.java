/*
 * Request carrying a position string; the constructor also sets the language field inherited from
 * BaseRequest.
 */
package cn.selnorex.server.mode.device;

import cn.selnorex.commonmodel.server.BaseRequest;

public class GetWeatherByLocation extends BaseRequest {

    String position;

    public GetWeatherByLocation(String position, int language) {
        this.position = position;
        this.language = language;
    }
}
