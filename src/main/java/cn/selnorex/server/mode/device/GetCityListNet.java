/*
 * Response wrapping a CitySER list; the constructor keeps the caller's list, not a copy.
 */
package cn.selnorex.server.mode.device;

import cn.selnorex.commonmodel.server.BaseResponse;

import java.util.List;

public class GetCityListNet extends BaseResponse {
    public List<CitySER> placeList;

    public GetCityListNet(List<CitySER> placeList) {
        this.placeList = placeList;
    }
}
