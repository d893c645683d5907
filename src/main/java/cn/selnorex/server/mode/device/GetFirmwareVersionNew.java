/*
 * Request pairing a product code with a FirmwareVersionNewSER object; both are stored as given at
 * construction, with no null check.
 */
package cn.selnorex.server.mode.device;

import cn.selnorex.commonmodel.server.BaseRequest;

public class GetFirmwareVersionNew extends BaseRequest {
    String productCode;
    FirmwareVersionNewSER versionInfo;

    public GetFirmwareVersionNew(String productCode, FirmwareVersionNewSER versionInfo) {
        this.productCode = productCode;
        this.versionInfo = versionInfo;
    }
}
