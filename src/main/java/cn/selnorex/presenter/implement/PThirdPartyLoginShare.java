/*
 * Singleton that forwards sharing, Facebook, Twitter and Google login, and activity results
 * unchanged to MThirdPartyLoginShare, returning the share result as given.
 */
package cn.selnorex.presenter.implement;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.selnorex.presenter.interfaces.PVThirdPartyLoginShare;
import cn.selnorex.thirdpartyloginshare.implement.MThirdPartyLoginShare;
import cn.selnorex.thirdpartyloginshare.interfaces.IThirdPartyLoginSuccess;
import cn.selnorex.thirdpartyloginshare.interfaces.PMThirdPartyLoginShare;

public enum PThirdPartyLoginShare implements PVThirdPartyLoginShare {
  INSTANCE;
  private static final String TAG = "PThirdPartyLoginShare";
  /**
   * Package-private delegate. Every method below calls it directly, with no checks of its own.
   */
  PMThirdPartyLoginShare mCall = MThirdPartyLoginShare.INSTANCE;

  @Override
  public boolean share(Context context, Uri uri) {
    // Returns the delegate's boolean unchanged.
    return mCall.share(context, uri);
  }

  @Override
  public void facebookLogin(Context context, IThirdPartyLoginSuccess callback) {
    mCall.facebookLogin(context, callback);
  }

  @Override
  public void twitterLogin(Context context, String consumerKey, String consumerSecret,
      IThirdPartyLoginSuccess callback) {
    mCall.twitterLogin(context, consumerKey, consumerSecret, callback);
  }

  @Override
  public void googleLogin(Context context, String consumerKey, IThirdPartyLoginSuccess callback) {
    mCall.googleLogin(context, consumerKey, callback);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Activity results are passed through as received, with no filtering by request code.
    mCall.onActivityResult(requestCode, resultCode, data);
  }
}
