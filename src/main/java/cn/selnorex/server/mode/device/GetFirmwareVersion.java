/*
 * Request that carries only a product code, fixed at construction.
 */
package cn.selnorex.server.mode.device;

import cn.selnorex.commonmodel.server.BaseRequest;

public class GetFirmwareVersion extends BaseRequest {
    String productCode;

    public GetFirmwareVersion(String productCode) {
        this.productCode = productCode;
    }
}
