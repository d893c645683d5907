/*
 * Request body for Facebook sign-in, carrying the client id and secret together with the Facebook
 * access token.
 */
package cn.selnorex.server.mode.account;

import cn.selnorex.commonmodel.server.BaseRequest;

public class FacebookLogin extends BaseRequest {

    public String clientId;
    public String clientSecret;
    public String fAccessToken;
    /**
     * Starts at 0, and the constructor leaves it unchanged, so callers set this public field
     * directly when they need another value.
     */
    public int needDefaultValue = 0;

    public FacebookLogin(String clientId, String clientSecret, String fAccessToken) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.fAccessToken = fAccessToken;
    }
}
