/*
 * Response body for a third-party login that holds an api number and an access token; toString
 * prints both for logging.
 */
package cn.selnorex.server.mode.account;

import cn.selnorex.commonmodel.server.BaseResponse;

public class ThirdPartyLoginNet extends BaseResponse{

    public int apiNo;
    public String accessToken;

    @Override
    public String toString() {
        return "ThirdPartyLoginNet{" +
                ", apiNo='" + apiNo + '\'' +
                ", accessToken='" + accessToken + '\'' +
                '}';
    }
}
