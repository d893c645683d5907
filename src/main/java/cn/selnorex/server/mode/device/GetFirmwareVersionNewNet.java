/*
 * Response holding a version string and a FirmwareVersionList that groups FirmwareVersionNew
 * lists.
 */
package cn.selnorex.server.mode.device;

import cn.selnorex.commonmodel.server.BaseResponse;

import java.util.List;

public class GetFirmwareVersionNewNet extends BaseResponse {
    public String crmProductVersion;
    public FirmwareVersionList firmwareVersion;

    /**
     * Non-static, so each instance needs an enclosing response; the lists stay null until filled.
     */
    public class FirmwareVersionList {
        public List<FirmwareVersionNew> A;
        public List<FirmwareVersionNew> R;
        public List<FirmwareVersionNew> H;
        public List<FirmwareVersionNew> T;
        public List<FirmwareVersionNew> N;
        public List<FirmwareVersionNew> K;
        public List<FirmwareVersionNew> TE;
    }
}
