/*
 * Stand-in for the social sign-in module (Facebook, Twitter, Google SDK sign-in, which are not
 * rebuilt here): told who signed in and the token that the sign-in service handed back.
 */
package cn.selnorex.thirdpartyloginshare.interfaces;

public interface IThirdPartyLoginSuccess {

    /**
     * @param userId      the user's id at the service
     * @param token       Facebook access token, Twitter OAuth token or Google ID token
     * @param tokenSecret Twitter OAuth token secret; null for the others
     * @param userName    the user's name at the service
     */
    void onLoginSuccess(String userId, String token, String tokenSecret, String userName);
}
