/*
 * Stand-in for the social sign-in module (Facebook, Twitter, Google SDK sign-in, which are not
 * rebuilt here): told the token that the sign-in service handed back.
 */
package cn.selnorex.thirdpartyloginshare.interfaces;

public interface IThirdPartyLoginSuccess {

    /**
     * @param token       Facebook access token, Twitter OAuth token or Google ID token
     * @param tokenSecret Twitter OAuth token secret; null for the others
     */
    void onLoginSuccess(String token, String tokenSecret);
}
