/*
 * Request carrying a key and an input string, both fixed at construction.
 */
package cn.selnorex.server.mode.device;

import cn.selnorex.commonmodel.server.BaseRequest;

public class GetCityList extends BaseRequest {

    String key;
    String input;

    public GetCityList(String key, String input) {
        this.key = key;
        this.input = input;
    }
}
