package cn.selnorex.commonmodel.server;

/**
 * 所有应答的公共字段。resultCode "0" is success; any other code is the error that
 * ServerManager hands to the caller (2018 wrong password, 8002 account exists, 8003 no account,
 * -9527…-9524 token expired or missing, 9999 server error).
 */
public class BaseResponse {
    public static final String SUCCESS = "0";

    public String seq;
    public String resultCode;
    public String msg;
    /**
     * Filled by login, register and the third-party logins: the account, its profile and its DDID.
     */
    public ResMap resMap;

    public boolean isSuccess() {
        return SUCCESS.equals(resultCode);
    }

    public static class ResMap {
        public String accountId;
        public long ddId;
        public UserInfoNet userInfo;
    }
}
