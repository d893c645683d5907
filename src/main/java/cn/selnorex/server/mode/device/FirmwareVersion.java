/*
 * Request that carries only a product code, fixed at construction.
 */
package cn.selnorex.server.mode.device;

import cn.selnorex.commonmodel.server.BaseRequest;

public class FirmwareVersion extends BaseRequest {
    String productCode;

    public FirmwareVersion(String productCode) {
        this.productCode = productCode;
    }
}
