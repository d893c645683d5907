/*
 * Stand-in for the social sign-in module (Facebook, Twitter, Google SDK sign-in and share, which
 * are not rebuilt here): the calls that PThirdPartyLoginShare forwards.
 */
package cn.selnorex.thirdpartyloginshare.interfaces;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public interface PMThirdPartyLoginShare {

    boolean share(Context context, Uri uri);

    void facebookLogin(Context context, IThirdPartyLoginSuccess callback);

    void twitterLogin(Context context, String consumerKey, String consumerSecret, IThirdPartyLoginSuccess callback);

    void googleLogin(Context context, String consumerKey, IThirdPartyLoginSuccess callback);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
