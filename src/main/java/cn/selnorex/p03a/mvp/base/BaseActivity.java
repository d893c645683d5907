/*
 * Base activity for the app's screens. It keeps a loading dialog, a find-phone dialog and a
 * LifeCycleManager that UI work is posted through. On each resume it registers itself as the
 * find-phone listener with the app-wide AppContext, and it removes itself only in onDestroy. The
 * find-phone start and end callbacks show and dismiss the dialog through safeRunOnUI. getResources
 * resets the resource configuration to defaults on every call, so a system font scale other than 1
 * is not applied.
 */
package cn.selnorex.p03a.mvp.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import cn.selnorex.p03a.GlobalApplication;
import cn.selnorex.p03a.LifeCycleManager;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.FindPhoneManager;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.ui.dialog.DialogNoButton;
import cn.selnorex.p03a.ui.dialog.DialogOkCancel;

public class BaseActivity extends FragmentActivity implements FindPhoneManager.OnFindPhoneListener
{
    /**
     * Replaced by a new instance on each showLoadingDialog and set to null after a successful
     * closeDialog, so it may be null.
     */
    private DialogNoButton mLoadingDialog;
    /**
     * Built once in onCreate; its OK button stops the find-phone action through the AppContext's
     * FindPhoneManager.
     */
    private DialogOkCancel mFindPhoneDialog;
    private LifeCycleManager mLifeCycleManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoadingDialog = new DialogNoButton();
        initFindPhoneDialog ();
        initLifeCycleManager();
    }

    private void initFindPhoneDialog ()
    {
        mFindPhoneDialog = new DialogOkCancel ()
                .setTitle(R.string.s_find_phone)
                .setContentLine1 (R.string.s_find_phone_tip)
                .setButtonMode(true, false, true)
                .setCanceledOnTouchOutside(false)
                .setOkListener (v -> getAppContext().getFindPhoneManager().stopFindPhone());
        // Not cancelable, and outside touches are ignored, so only the OK button or onFindPhoneEnd
        // closes it.
        mFindPhoneDialog.setCancelable (false);
    }

    private void initLifeCycleManager()
    {
        mLifeCycleManager = new LifeCycleManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifeCycleManager.onResume();
        // Registration happens on every resume, not in onCreate, while removal happens only in
        // onDestroy.
        getAppContext().getFindPhoneManager().setOnFindPhoneListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLifeCycleManager.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // When the new font scale is not 1, calling getResources writes the default configuration
        // back before the super call handles the change.
        if (newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        // setToDefaults gives a configuration with font scale 1, and it is written into the shared
        // Resources each time this method is called.
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getAppContext().getFindPhoneManager().removeFindPhoneListener(this);
    }

    public void showLoadingDialog() {
        // Any previous loading dialog is closed first, so only one is tracked at a time.
        closeDialog();
        mLoadingDialog = new DialogNoButton ().showLoading(getSupportFragmentManager());
    }

    public void closeDialog() {
        // dismissAllowingStateLoss does not throw after state is saved; any other exception is
        // printed and swallowed, and the field is then left set.
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismissAllowingStateLoss();
                mLoadingDialog = null;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public AppContext getAppContext(){
        // Depends on the application object being a GlobalApplication; any other type makes the
        // cast throw ClassCastException.
        return ((GlobalApplication)getApplicationContext()).getAppContext();
    }

    /**
     * Posts the runnable through the lifecycle manager.
     * @param runnable
     */
    public void safeRunOnUI (Runnable runnable)
    {
        mLifeCycleManager.post (runnable);
    }

    @Override
    public void onFindPhoneStart()
    {
        // Both find-phone callbacks go through safeRunOnUI rather than touching the dialog
        // directly.
        safeRunOnUI(() -> mFindPhoneDialog.show(getSupportFragmentManager()));
    }

    @Override
    public void onFindPhoneEnd()
    {
        safeRunOnUI(() -> mFindPhoneDialog.dismiss());
    }
}
