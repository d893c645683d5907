/*
 * Response with a long currentTime, read directly or through its getter.
 */
package cn.selnorex.server.mode.device;

import cn.selnorex.commonmodel.server.BaseResponse;

public class SystemServerTime extends BaseResponse {
    public long currentTime;

    public long getCurrentTime() {
        return currentTime;
    }
}
