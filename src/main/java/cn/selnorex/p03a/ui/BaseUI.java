/*
 * Base class for screens that live inside a BaseActivity as an inflated view. The constructor
 * inflates the layout, binds annotated views into the subclass and calls onCreate. A subclass then
 * calls initCallBack with a bit mask to create only the presenter callbacks it needs, and those
 * callbacks route results to overridable hooks such as onServerSuccess. Most lifecycle and
 * navigation methods are empty hooks; onResume reruns initData. At most one loading dialog is
 * tracked at a time, and any previous one is closed before the next is shown.
 */
package cn.selnorex.p03a.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIDisplayManager;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.mvp.base.BaseActivity;
import cn.selnorex.p03a.permission.PermissionUtil;
import cn.selnorex.p03a.ui.dialog.DialogNoButton;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.presenter.account.Account;
import cn.selnorex.presenter.debug.Assert;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PBluetoothScan;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.implement.PServer;
import cn.selnorex.presenter.implement.PThirdPartyLoginShare;
import cn.selnorex.presenter.interfaces.PVBluetoothCall;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.interfaces.PVBluetoothScanCall;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.interfaces.PVServerCall;
import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.interfaces.PVThirdPartyLoginShare;
import cn.selnorex.server.util.LogUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

abstract public class BaseUI {
    /* VIEW */
    protected ViewGroup middle; // UI中部视图
    protected Context context; // 上下文

    /**
     * The title and bottom flags are only stored and returned by getters; this class never
     * interprets their values.
     */
    private int titleShowFlag;
    private int titleTextResId;

    private int bottomShowFlag;


    /* 回调 */
    protected final int CALL_BACK_BLUETOOTH = 0x01;//蓝牙回调标识
    /**
     * Callback flags are distinct bits, so they can be OR'd: CALL_BACK_BLUETOOTH |
     * CALL_BACK_PERMISSION is 0x05 and makes initCallBack create exactly those two callbacks.
     */
    protected final int CALL_BACK_SERVER = 0x02;//服务器回调标识
    protected final int CALL_BACK_PERMISSION = 0x04;//权限回调标识

    /**
     * Presenter call interfaces default to shared INSTANCE singletons, so every screen talks to
     * the same presenter objects. The callback fields stay null until initCallBack fills them.
     */
    protected PVBluetoothCall pvBluetoothCall = PBluetooth.INSTANCE;
    protected PVBluetoothCallback pvBluetoothCallback;
    protected PVBluetoothScanCall pvBluetoothScanCall = PBluetoothScan.INSTANCE;
    protected PVServerCallback pvServerCallback;
    protected PVServerCall pvServerCall = PServer.INSTANCE;
    protected PVSPCall pvSPCall = PSP.INSTANCE;
    protected PVThirdPartyLoginShare pvThirdPartyLoginShare = PThirdPartyLoginShare.INSTANCE;

    protected Bundle bundle;

    /**
     * 请求权限回调方法
     */
    protected PermissionUtil.IRequestResultCallBack requestPermissionCallback;

    /**
     * getClass() returns the runtime subclass, so log lines from ForgetPasswordUI are tagged
     * "ForgetPasswordUI".
     */
    protected String TAG = getClass().getSimpleName();
    protected Handler handler;

    protected DialogNoButton loadingDialog;

    public BaseUI(Context context, int resId) {
        // Defaults: no title text (-1), and both the title flag and the bottom flag set to 1.
        this(context, resId, -1, 1, 1);
    }

    public void setTitleShowFlag(int titleShowFlag) {
        this.titleShowFlag = titleShowFlag;
    }

    public BaseUI(Context context, int resId, int titleTextResId, int titleShowFlag, int bottomShowFlag) {
        this.context = context;
        this.titleTextResId = titleTextResId;
        this.titleShowFlag = titleShowFlag;
        this.bottomShowFlag = bottomShowFlag;

        // Inflated with a null parent, so the root view has no layout params until getView adds
        // them.
        middle = (ViewGroup) View.inflate(context, resId, null);

        // Binding happens before the subclass constructor body runs, so @BindView fields are
        // already set when the subclass continues.
        ButterKnife.bind(this, middle);

        // Called from the constructor, so an override runs before the subclass's own field
        // initializers and constructor body and must not rely on them.
        onCreate();
    }

    public AppContext getAppContext() {
        // If the context is not a BaseActivity, the cast below throws ClassCastException unless
        // the assertion stops execution first.
        Assert.assertDebug(getContext() instanceof BaseActivity, "BaseUI必须被BaseActivity使用！");
        return ((BaseActivity) getContext()).getAppContext();
    }

    protected void safeRunOnUI(Runnable runnable) {
        Assert.assertDebug(getContext() instanceof BaseActivity, "BaseUI必须被BaseActivity使用！");
        ((BaseActivity) getContext()).safeRunOnUI(runnable);
    }

    public Account getAccount() {
        return getAppContext().getAccount();
    }

    protected void onCreate() {
    }

    /**
     * 获取需要设置的回调类型，方法的回调默认是关闭的
     */
    protected void initCallBack(int callBacks) {
        // Any flag left out of the mask leaves its callback field null, and a presenter call
        // passed that field receives null. For example, initCallBack(CALL_BACK_SERVER) creates
        // only pvServerCallback.
        if (AppUtil.checkFlag(callBacks, CALL_BACK_BLUETOOTH)) {
            pvBluetoothCallback = new PVBluetoothCallback() {
                @Override
                public void onSuccess(Object[] objects, int responseCode, int progress, String msg, BluetoothCommandType type) {
                    // A success is turned into a failure unless responseCode equals the number of
                    // returned objects. Code 2 with two objects passes; code 3 with two objects, a
                    // negative code, or null objects goes to onBluetoothFail.
                    if (responseCode < 0 || objects == null || responseCode != objects.length) {
                        onBluetoothFail(type);
                        return;
                    }

                    if (type != null) {
                        LogUtil.w(TAG, "蓝牙回调(成功)：" + type);
                    }
                    // Bluetooth results are passed on in whatever thread delivered them; unlike
                    // the server callback, there is no switch to the main thread here.
                    onBluetoothSuccess(type, objects);
                }

                @Override
                public void onFail(String msg, BluetoothCommandType type) {
                    if (type != null) {
                        LogUtil.e(TAG, "蓝牙回调(失败)：" + type);
                    }

                    onBluetoothFail(type);
                }
            };
        }

        if (AppUtil.checkFlag(callBacks, CALL_BACK_PERMISSION)) {
            // Wraps the overridable onRequestResult, so a permission callback object exists only
            // when CALL_BACK_PERMISSION was set.
            requestPermissionCallback = new PermissionUtil.IRequestResultCallBack() {
                @Override
                public void onRequestResult(int reqCode, boolean grantable, List<String> permission) {
                    BaseUI.this.onRequestResult(reqCode, grantable, permission);
                }
            };
        }

        if (AppUtil.checkFlag(callBacks, CALL_BACK_SERVER)) {
            pvServerCallback = new PVServerCallback() {
                @Override
                public void onSuccess(final RequestType requestType, final Object[] objects) {

                    // If already on the main thread, the result is dispatched directly. Otherwise
                    // it goes through a Flowable observed on the Android main thread, so
                    // onServerSuccess and onServerFail always run on the UI thread and may touch
                    // views.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        onServerSuccess(requestType, objects);
                    } else {
                        Flowable.just(objects)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Object[]>() {
                                    @Override
                                    public void accept(Object[] objects) throws Exception {
                                        onServerSuccess(requestType, objects);
                                    }
                                });
                    }
                }

                @Override
                public void onFail(final RequestType requestType, final int responseCode, String msg) {
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        onServerFail(requestType, responseCode);
                    } else {
                        // requestType travels through the stream, while responseCode is captured
                        // from the final parameter. msg is not passed on to onServerFail.
                        Flowable.just(requestType)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<PVServerCallback.RequestType>() {
                                    @Override
                                    public void accept(PVServerCallback.RequestType requestType) throws Exception {
                                        onServerFail(requestType, responseCode);
                                    }
                                });
                    }
                }
            };
        }
    }

    public int getTitleShowFlag() {
        return titleShowFlag;
    }

    public int getTitleTextResId() {
        return titleTextResId;
    }

    public int getBottomShowFlag() {
        return bottomShowFlag;
    }

    public View getView() {
        if (middle == null) {
            return null;
        } else {
            // Params are added only on the first call, as MATCH_PARENT RelativeLayout params.
            // Params that are already set are kept.
            if (middle.getLayoutParams() == null) {
                middle.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            }

            return middle;
        }
    }

    /**
     * Stored as given. ForgetPasswordUI reads it in initData, so it must be set before onResume to
     * take effect.
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 蓝牙回调
     */
    protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType type, Object[] obj) {
    }

    /**
     * 蓝牙回调
     */
    protected void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType type) {
    }

    /**
     * 服务器回调
     */
    protected void onServerSuccess(PVServerCallback.RequestType requestType, Object[] objects) {
    }

    /**
     * 服务器回调
     */
    protected void onServerFail(PVServerCallback.RequestType requestType, int responseCode) {
    }

    protected void onRequestResult(int requestCode, boolean granted, List<String> permission) {
    }

    public void showLoadingDialog() {
        // Each variant closes the current loading dialog first, so only one dialog is tracked in
        // loadingDialog and none is left open without a reference.
        closeDialog();
        loadingDialog = new DialogNoButton().showLoading();
    }

    public void showLoadingDialog(String content) {
        closeDialog();
        loadingDialog = new DialogNoButton().setContent(content).showLoading();
    }

    public void showLoadingDialog(int timeout) {
        closeDialog();
        loadingDialog = new DialogNoButton().setTimeout(timeout).showLoading();
    }

    public void showLoadingDialog(boolean cancelable){
        closeDialog();
        loadingDialog = new DialogNoButton();
        // The same flag controls both back-button cancelling and outside-touch cancelling.
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(cancelable);
        loadingDialog.showLoading();
    }

    public void showLoadingDialog(int timeout,boolean canceledOnTouchOutside) {
        closeDialog();
        loadingDialog = new DialogNoButton().setTimeout(timeout).setCanceledOnTouchOutside(canceledOnTouchOutside).showLoading();
    }

    public void closeDialog(){
        // Errors from dismissing are printed and swallowed. loadingDialog is set to null only when
        // the dismissal returns normally. dismissAllowingStateLoss also works after the activity
        // has saved its state.
        try {
            //加载中
            if (loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeDialog(boolean isSuc){
        // Closes the dialog first, then shows a success or failure toast; plain closeDialog()
        // shows no toast.
        closeDialog();
        if (isSuc) {
            DialogToast.showSuccessful();
        }else {
            DialogToast.showFailed();
        }
    }

    public void onResume() {
        // initData runs on every resume, not just once, so it must be safe to repeat.
        initData();
    }

    protected void initData() {
    }

    /**
     * 页面销毁
     */
    public void onDestroy() {
        /** 取消事件监听 */
        AppUtil.setEventBus(this, false);
    }

    /**
     * 主页面（resume)
     */
    public void onMainResume() {
    }

    /**
     * 主页面（pause)
     */
    public void onMainPause() {
    }


    public void onPause() {
    }

    public void onBack() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // 返回页面
    public void goBack() {
    }

    // 下一页面
    public void goNext() {
    }

    public void goWebsite() {
    }

    // 页面编辑
    public void goEdit() {
    }

    //存储
    public void goSave() {
    }

    //存储并跳转
    public void goSaveAndNext() {
    }

    protected void proSyncSuccess(PVBluetoothCallback.BluetoothCommandType type) {
        // Only SYNC_SUCCESS closes the dialog and reloads data; other types are ignored. type must
        // not be null, because a switch on a null enum throws NullPointerException.
        switch (type) {
            case SYNC_SUCCESS:
                closeDialog();
                initData();
                break;
        }
    }

    protected void proSyncFail(PVBluetoothCallback.BluetoothCommandType type) {
        // Only SYNC_FAIL closes the dialog. The same non-null rule as in proSyncSuccess applies.
        switch (type) {
            case SYNC_FAIL:
                closeDialog();
                break;
        }
    }

    public void goSync() {
        // Returns early when no device is bound or Bluetooth is not connected. When both checks
        // pass, this method only shows the synchronizing toast.
        if (!AppUtil.checkBind(true)) {
            return;
        }

        if (!AppUtil.checkBluetoothIsConnected(true)) {
            return;
        }

        DialogToast.show(R.string.s_synchronizing);
    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void setViewVisible(View view, boolean visible) {
        // Hidden views use GONE rather than INVISIBLE, so they also give up their layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public UIDisplayManager getDisplayManager() {
        return getAppContext().getUIDisplayManager();
    }

    public void postCountEvent(String event) {

        // Each event is stamped with the current wall-clock time in milliseconds.
        getAppContext().getEventCountManager().addEvent(System.currentTimeMillis(), event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Reports every touch as handled unless a subclass overrides this.
        return true;
    }

}
