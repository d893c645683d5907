/*
 * Plain stand-in for the social sign-in module (Facebook, Twitter, Google SDK sign-in, which are
 * not rebuilt here). A sign-in succeeds at once as the user of this install at that service (an id
 * made once and kept in SharedPreferences) with a new token, so that the app's own path after a
 * sign-in (the app server's third-party login) runs. Share opens the system share sheet.
 */
package cn.selnorex.thirdpartyloginshare.implement;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import cn.selnorex.thirdpartyloginshare.interfaces.IThirdPartyLoginSuccess;
import cn.selnorex.thirdpartyloginshare.interfaces.PMThirdPartyLoginShare;

import java.util.UUID;

public enum MThirdPartyLoginShare implements PMThirdPartyLoginShare {
    INSTANCE;

    @Override
    public boolean share(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    @Override
    public void facebookLogin(Context context, IThirdPartyLoginSuccess callback) {
        callback.onLoginSuccess(userId(context, "facebook"), newToken(), null, "Facebook user");
    }

    @Override
    public void twitterLogin(Context context, String consumerKey, String consumerSecret, IThirdPartyLoginSuccess callback) {
        callback.onLoginSuccess(userId(context, "twitter"), newToken(), newToken(), "Twitter user");
    }

    @Override
    public void googleLogin(Context context, String consumerKey, IThirdPartyLoginSuccess callback) {
        callback.onLoginSuccess(userId(context, "google"), newToken(), null, "Google user");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static String userId(Context context, String service) {
        SharedPreferences sp = context.getSharedPreferences("third_party_login", Context.MODE_PRIVATE);
        String userId = sp.getString(service, null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            sp.edit().putString(service, userId).apply();
        }
        return userId;
    }

    private static String newToken() {
        return UUID.randomUUID().toString();
    }
}
