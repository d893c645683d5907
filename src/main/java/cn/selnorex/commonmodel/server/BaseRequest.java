package cn.selnorex.commonmodel.server;

import cn.selnorex.server.ServerVal;
import cn.selnorex.server.util.ServerUtil;

/**
 * 所有请求体的公共字段，构造时从 ServerVal 取当前的客户、版本和语言。
 * The token is not in the body: ServerManager sends ServerVal.accessToken as a header on every call.
 */
public class BaseRequest {
    public String seq;
    public String versionNo;
    public String clientType = "android";
    public String customerCode;
    public int appId;
    public int language;

    public BaseRequest() {
        seq = String.valueOf(System.currentTimeMillis());
        versionNo = ServerVal.appVersion;
        customerCode = ServerVal.customerCode;
        appId = ServerVal.appId;
        language = ServerUtil.returnLanguage();
    }
}
