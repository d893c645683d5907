/*
 * The user's server profile; as a BaseResponse it also carries seq, resultCode and msg, so it can
 * stand as a whole response.
 */
package cn.selnorex.commonmodel.server;

/**
 * 服务器上的用户资料（账户查询、资料修改和登录应答里的 userInfo）。
 */
public class UserInfoNet extends BaseResponse {
    public long userInfoId;
    public long refUserId;
    public String userName;
    public String firstName;
    public String lastName;
    public int sex;
    public String birthday;
    public String iconUrl;
    public float height;
    public int heightUnit;
    public float weight;
    public int weightUnit;
}
