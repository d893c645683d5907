/*
 * Request carrying a user id and a product code, both fixed at construction.
 */
package cn.selnorex.server.mode.device;

import cn.selnorex.commonmodel.server.BaseRequest;

public class PairDevice extends BaseRequest {

    long userId;
    String productCode;


    public PairDevice(long userId, String productCode) {
        this.userId = userId;
        this.productCode = productCode;
    }
}
