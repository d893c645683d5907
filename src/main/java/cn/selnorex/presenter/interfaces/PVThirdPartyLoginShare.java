/*
 * Declares third-party login through Facebook, Twitter or Google, each reporting to an
 * IThirdPartyLoginSuccess listener, plus sharing an image by Uri with a boolean result.
 */
package cn.selnorex.presenter.interfaces;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.selnorex.thirdpartyloginshare.interfaces.IThirdPartyLoginSuccess;

public interface PVThirdPartyLoginShare {

    void facebookLogin(Context context, IThirdPartyLoginSuccess iThirdPartyLoginSuccess);

    void twitterLogin(Context context,String cKey,String cSecret, IThirdPartyLoginSuccess iThirdPartyLoginSuccess);

    void googleLogin(Context context,String scope,IThirdPartyLoginSuccess iThirdPartyLoginSuccess);

    boolean share(Context context, Uri imageUri);

    /**
     * Passes the host activity's result on to the implementation.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
