/*
 * Request body for Twitter sign-in, carrying the client credentials plus the OAuth token and token
 * secret pair, which the constructor takes together. needDefaultValue defaults to 0 and is not a
 * constructor argument.
 */
package cn.selnorex.server.mode.account;

import cn.selnorex.commonmodel.server.BaseRequest;

public class TwitterLogin extends BaseRequest{

    public String clientId;
    public String clientSecret;
    public String oauthToken;
    public String oauthTokenSecret;
    public int needDefaultValue = 0;

    public TwitterLogin(String clientId, String clientSecret, String oauthToken, String oauthTokenSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.oauthToken = oauthToken;
        this.oauthTokenSecret = oauthTokenSecret;
    }
}
