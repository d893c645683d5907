/*
 * Shared sign-in logic for the login screens. Each third-party button first checks the network,
 * then runs that provider's login through pvThirdPartyLoginShare and passes the returned ids and
 * tokens to AccountRepository. Every login path, including subclasses', ends in a listener from
 * loginListener. That listener shows a loading dialog, then opens account setup or the activity
 * screen, or shows the error.
 */
package cn.selnorex.p03a.ui;

import android.content.Context;
import android.content.Intent;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.activity.ActivityUI;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.ui.pair.PairEditAccountUI;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.presenter.repositoty.AccountRepository;
import cn.selnorex.server.ServerVal;
import cn.selnorex.thirdpartyloginshare.interfaces.IThirdPartyLoginSuccess;

/**
 * 登录/注册界面的共同部分：Facebook、Twitter、Google 登录与登录后的跳转
 */
public abstract class SignBaseUI extends BaseUI {
    private static final String TWITTER_CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
    private static final String TWITTER_CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
    private static final String GOOGLE_CLIENT_ID = "YOUR_GOOGLE_CLIENT_ID";

    protected AccountRepository mRepository;

    public SignBaseUI(Context context, int resId, int titleTextResId, int titleShowFlag, int bottomShowFlag) {
        super(context, resId, titleTextResId, titleShowFlag, bottomShowFlag);
        // A single repository, built on the AppContext, serves every login call this screen makes.
        mRepository = new AccountRepository(getAppContext());
    }

    /**
     * 登录结果：未设置个人资料的账户先去设置，否则进入首页
     */
    protected BaseDataListener<Boolean> loginListener() {
        // A new listener is created for each login call.
        return new BaseDataListener<Boolean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onNext(Boolean needSetupAccountInfo) {
                super.onNext(needSetupAccountInfo);
                closeDialog();
                // true opens editing of the account info first; false sets up the device config
                // and goes straight to the activity screen.
                if (needSetupAccountInfo) {
                    UIManager.INSTANCE.changeUI(PairEditAccountUI.class);
                } else {
                    // The paired watch was restored into PSP by the login.
                    DeviceConfig.INSTANCE.init(pvSPCall.getDeviceType());
                    // The device config is set up before changeUI, so it is ready by the time the
                    // activity screen opens.
                    UIManager.INSTANCE.changeUI(ActivityUI.class);
                }
            }

            @Override
            public void onError(String desc) {
                super.onError(desc);
                closeDialog();
                // The error text is shown as given, after the loading dialog is closed.
                DialogToast.show(desc);
            }
        };
    }

    public void goFacebook() {
        // Without a network no provider login is started, and the button does nothing more.
        if (!AppUtil.checkNetWorkIsConnected(true)) {
            return;
        }
        pvThirdPartyLoginShare.facebookLogin(context, new IThirdPartyLoginSuccess() {
            @Override
            public void onLoginSuccess(String userId, String token, String tokenSecret, String userName) {
                // Facebook login sends the user id, the app's Facebook secret and the token;
                // tokenSecret and userName are not used.
                mRepository.facebookLogin(userId, ServerVal.facebookSecret, token, loginListener());
            }
        });
    }

    public void goTwitter() {
        if (!AppUtil.checkNetWorkIsConnected(true)) {
            return;
        }
        pvThirdPartyLoginShare.twitterLogin(context, TWITTER_CONSUMER_KEY, TWITTER_CONSUMER_SECRET, new IThirdPartyLoginSuccess() {
            @Override
            public void onLoginSuccess(String userId, String token, String tokenSecret, String userName) {
                // Twitter login sends all four values from the provider.
                mRepository.twitterLogin(userId, token, tokenSecret, userName, loginListener());
            }
        });
    }

    public void goGoogle() {
        if (!AppUtil.checkNetWorkIsConnected(true)) {
            return;
        }
        pvThirdPartyLoginShare.googleLogin(context, GOOGLE_CLIENT_ID, new IThirdPartyLoginSuccess() {
            @Override
            public void onLoginSuccess(String userId, String token, String tokenSecret, String userName) {
                // Google login sends the user id, token and name, but not tokenSecret.
                mRepository.googleLogin(userId, token, userName, loginListener());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to pvThirdPartyLoginShare after the base handling, so
        // the provider login screens can report back.
        pvThirdPartyLoginShare.onActivityResult(requestCode, resultCode, data);
    }
}
