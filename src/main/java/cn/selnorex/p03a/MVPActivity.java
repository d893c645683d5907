/*
 * Base class for stand-alone activities that each work with a presenter. onCreate builds the
 * presenter from the subclass's generic argument. The BaseUI calls show or dismiss a single
 * loading dialog and report errors through ErrorHandler. onDestroy closes the dialog and then
 * destroys the presenter.
 */
package cn.selnorex.p03a;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.selnorex.p03a.exception.ErrorHandler;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.mvp.base.Presenter;
import cn.selnorex.p03a.ui.dialog.DialogNoButton;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.server.util.LogUtil;

import java.lang.reflect.ParameterizedType;

/**
 * 独立 Activity 的 MVP 基类：presenter 由子类给出的泛型参数 T 反射创建，构造参数为 (AppContext, this)
 */
public abstract class MVPActivity<T extends Presenter> extends AppCompatActivity implements cn.selnorex.architecture.view.BaseUI {
    private static final String TAG = "MVPActivity";
    private T mPresenter;
    private ErrorHandler mErrorHandler;
    private DialogNoButton mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mErrorHandler = new ErrorHandler();
        // If creation fails the presenter stays null: getPresenter then returns null, and
        // onDestroy skips it.
        mPresenter = initPresenter();
    }

    public AppContext getAppContext() {
        return ((GlobalApplication) getApplicationContext()).getAppContext();
    }

    public T getPresenter() {
        return mPresenter;
    }

    @SuppressWarnings("unchecked")
    private T initPresenter() {
        try {
            // This cast works only when the concrete class directly extends MVPActivity with a
            // type argument, e.g. class X extends MVPActivity<XPresenter>. A subclass of X has the
            // plain class X as its generic superclass, so the cast throws and lands in the catch.
            ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
            Class<T> clazz = (Class<T>) parameterizedType.getActualTypeArguments()[0];
            // The first public constructor is used, and it must take the AppContext and then this
            // activity, in that order.
            return (T) clazz.getConstructors()[0].newInstance(getAppContext(), this);
        } catch (Exception e) {
            LogUtil.e(TAG, "create presenter failed: " + e);
            return null;
        }
    }

    @Override
    public void showLoadingDialog() {
        // Any dialog already shown is closed first, so only one loading dialog is tracked at a
        // time.
        dismissLoadingDialog();
        mLoadingDialog = new DialogNoButton().showLoading(getSupportFragmentManager());
    }

    @Override
    public void showLoadingDialog(String content) {
        dismissLoadingDialog();
        mLoadingDialog = new DialogNoButton().setContent(content).showLoading(getSupportFragmentManager());
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            // Dismissing while allowing state loss lets the dialog close even after the activity
            // has saved its state, as during onDestroy.
            mLoadingDialog.dismissAllowingStateLoss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void handleError(Throwable throwable) {
        mErrorHandler.handleError(getAppContext(), throwable);
    }

    @Override
    public void showSuccessToast() {
        DialogToast.showSuccessful();
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
