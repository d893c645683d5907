/*
 * Request carrying an integer city code, fixed at construction.
 */
package cn.selnorex.server.mode.device;

import cn.selnorex.commonmodel.server.BaseRequest;

public class GetWeatherByCityCode extends BaseRequest {

    int cityCode;

    public GetWeatherByCityCode(int cityCode) {
        this.cityCode = cityCode;
    }
}
