/*
 * Base screen that pairs a BaseUI page with a presenter built by reflection from the class's
 * generic type argument. onCreate creates the presenter and an ErrorHandler. handleError passes
 * errors to that handler together with the app context. onDestroy forwards destruction to the
 * presenter when one exists. Screen switches are delegated to the UIManager singleton.
 */
package cn.selnorex.p03a.mvp.base;

import android.content.Context;
import android.os.Bundle;

import cn.selnorex.p03a.exception.ErrorHandler;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.dialog.DialogToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;

public abstract class MvpUI<T extends Presenter> extends BaseUI implements cn.selnorex.architecture.view.BaseUI {
    private T mPresenter;
    private ErrorHandler mErrorHandler;

    public MvpUI(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public MvpUI(Context context, int layoutResId, int titleTextResId, int titleShowFlag, int bottomShowFlag) {
        super(context, layoutResId, titleTextResId, titleShowFlag, bottomShowFlag);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The presenter is null if reflection fails, so getPresenter can return null.
        mPresenter = initPresenter();
        // handleError uses this handler, so it depends on onCreate having run first.
        mErrorHandler = new ErrorHandler();
    }

    @Override
    public void dismissLoadingDialog() {
        closeDialog();
    }

    @Override
    public void handleError(Throwable throwable) {
        mErrorHandler.handleError(getAppContext(), throwable);
    }

    public T getPresenter() {
        return mPresenter;
    }

    /**
     * Needs the direct subclass to name a concrete presenter class with a public constructor taking
     * (AppContext, this view). Any failure is printed and null is returned.
     */
    private T initPresenter() {
        // Only the direct superclass is read. For a class whose superclass is not itself
        // parameterized, getGenericSuperclass returns a plain Class, and the cast throws
        // ClassCastException. That exception is caught here and null is returned.
        try {
            //子类泛型参数的前提下才能采取反射获取T的到子类泛型，getGenericSuperclass获得带有泛型的父类
            //Type是 Java 编程语言中所有类型的公共高级接口。它们包括原始类型、参数化类型、数组类型、类型变量和基本类型。
            ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
            //getActualTypeArguments获取父类T的泛型类型 =》Class<T> clazz
            Class<T> clazz = (Class<T>) parameterizedType.getActualTypeArguments()[0];
            //此处的getConstructors必须是public类型的构造函数
            // getConstructors has no fixed order, so the two-argument one is looked for.
            for (Constructor<?> constructor : clazz.getConstructors()) {
                // The first public two-argument constructor wins. For DeviceInfoPresenter that is
                // (AppContext, DeviceInfoView); its three-argument constructor that also takes the
                // repository is skipped.
                if (constructor.getParameterTypes().length == 2) {
                    return (T) constructor.newInstance(getAppContext(), this);
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check is needed because initPresenter returns null on any failure.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    protected void changeUI(Class<? extends BaseUI> uiClass){
        UIManager.INSTANCE.changeUI(uiClass);
    }

    protected void changeUI(Class<? extends BaseUI> uiClass, Bundle bundle){
        UIManager.INSTANCE.changeUI(uiClass, bundle);
    }

    @Override
    public void showSuccessToast() {
        DialogToast.showSuccessful();
    }
}
