/*
 * Request body for Google sign-in with the client credentials and an ID token; needDefaultValue
 * starts at 0, and the constructor leaves it untouched.
 */
package cn.selnorex.server.mode.account;

import cn.selnorex.commonmodel.server.BaseRequest;

public class GoogleLogin extends BaseRequest{

    public String clientId;
    public String clientSecret;
    public String gIdToken;
    public int needDefaultValue = 0;

    public GoogleLogin(String clientId, String clientSecret, String gIdToken) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.gIdToken = gIdToken;
    }
}
