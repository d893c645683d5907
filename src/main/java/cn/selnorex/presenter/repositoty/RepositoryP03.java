/*
 * Base for the settings repositories in this package. Every store, the account, the PVSP call
 * object and the Bluetooth device are looked up from the shared PowerContext on each call rather
 * than kept in fields, and subscribe gives all work the RxJava io scheduler. A failure takes a
 * fixed path: the base class's error handling runs first, then the throwable goes to the crash
 * reporter, is turned into a localized message by exception type and error code, and reaches the
 * listener as a string.
 */
package cn.selnorex.presenter.repositoty;

import android.util.Log;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.architecture.repository.BaseRepository;
import cn.selnorex.architecture.repository.ThreadScheduler;
import cn.selnorex.commonmodel.exception.BluetoothException;
import cn.selnorex.commonmodel.exception.NetworkError;
import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.commonmodel.exception.UIException;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.R;
import cn.selnorex.presenter.account.Account;
import cn.selnorex.presenter.device.BlueToothDevice;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.mode.UIModuleCallBackInfo;
import cn.selnorex.presenter.store.bluetooth.BluetoothStore;
import cn.selnorex.presenter.store.db.DataBaseStore;
import cn.selnorex.presenter.store.file.LocalStore;
import cn.selnorex.presenter.store.remote.RemoteStore;
import cn.selnorex.server.implement.MServer;

import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public class RepositoryP03 extends BaseRepository {
    private static final String TAG = "RepositoryP03";


    public RepositoryP03(PowerContext presenterContext) {
        super(presenterContext);
    }

    /**
     * Passes an external CompositeDisposable and ThreadScheduler to the base;
     * SettingReminderRepository exposes the same constructor and forwards to it.
     */
    public RepositoryP03(PowerContext presenterContext, CompositeDisposable compositeDisposable, ThreadScheduler scheduler) {
        super(presenterContext, compositeDisposable, scheduler);
    }

    @Override
    public PowerContext getPresenterContext() {
        // The cast holds because both constructors accept only a PowerContext.
        return (PowerContext) super.getPresenterContext();
    }

    @Override
    protected LocalStore getLocalStore() {
        return getPresenterContext().getLocalStore();
    }

    @Override
    protected DataBaseStore getDataBaseStore() {
        return getPresenterContext().getDataBaseStore();
    }

    @Override
    protected RemoteStore getRemoteStore() {
        return getPresenterContext().getRemoteStore();
    }

    protected Account getAccount() {
        return getPresenterContext().getAccount();
    }

    protected PVSPCall getPVSPCall() {
        return getPresenterContext().getPVSPCall();
    }

    protected String getDeviceType() {
        return getPVSPCall().getDeviceType();
    }

    @Override
    protected BluetoothStore getBluetoothStore() {
        // Goes through the device that PowerContext returns at the time of each call, so it
        // follows whatever device that is then.
        return getPresenterContext().getBlueToothDevice().getBluetoothStore();
    }

    @Override
    protected BlueToothDevice getBluetoothDevice() {
        return getPresenterContext().getBlueToothDevice();
    }

    @Override
    protected <T> Disposable subscribe(Observable<T> observable, BaseDataListener<T> baseDataListener) {
        // Every subclass subscription passes through here with Schedulers.io(), the RxJava pool
        // meant for blocking work such as the Bluetooth reads in their map bodies.
        return super.subscribe(observable, Schedulers.io(), baseDataListener);
    }

    /**
     * Only reached from onError with a message that is already localized. An exception thrown by
     * the listener's own onError is wrapped in UIException so onError can log and report it rather
     * than let it escape. A null listener is skipped.
     */
    private void callOnError(BaseDataListener listener, String str) throws UIException {
        if (listener != null) {
            try {
                listener.onError(str);
            } catch (final Exception e) {
                throw new UIException(e);
            }
        }
    }

    @Override
    protected void callOnError(BaseDataListener listener, Throwable throwable) {
        // The base handling runs first, so anything it does with the raw throwable happens before
        // the localized message is built.
        super.callOnError(listener, throwable);
        onError(listener, throwable);
    }

    private void onError(BaseDataListener listener, Throwable throwable) {
        String error;
        // HTTP status errors and socket or unknown-host failures all map to the same
        // network-unavailable text.
        if (throwable instanceof HttpException) {
            error = getPresenterContext().getString(R.string.s_network_is_unavailable);

        } else if (throwable instanceof SocketException || throwable instanceof UnknownHostException) {
            error = getPresenterContext().getString(R.string.s_network_is_unavailable);
        } else if (throwable instanceof BluetoothException) {
            BluetoothException exception = (BluetoothException) throwable;
            error = handleBluetoothException(exception.getErrorCode());

        } else if (throwable instanceof NetworkError) {
            NetworkError exception = (NetworkError) throwable;
            // showTip is true here, so an unmapped server code gets the generic failure text
            // rather than the server's own message.
            error = handleNetworkError(exception.getErrorCode(), exception.getMessage(), true);
        } else if (throwable instanceof PresenterException) {
            // PresenterException messages are shown to the user as they are.
            error = throwable.getMessage();
        } else {
            error = getPresenterContext().getString(R.string.s_failed);
        }
        // Every throwable is reported, including the token-expiry codes that yield an empty
        // message.
        CrashReport.postCatchedException(throwable);
        try {
            // error is a String, so this resolves to the private overload rather than recursing
            // into the Throwable one.
            callOnError(listener, error);
        } catch (final UIException e) {
            Log.e(TAG, "got a Exception due to call Error!");
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Maps a device error code to a localized hint. 51 and 56 share the heart-rate text, and any
     * other code gets the generic failure text.
     */
    private String handleBluetoothException(int code) {
        switch (code) {
            case 50:
                return getPresenterContext().getString(R.string.s_change_unit_fail_tip);
            case 56:
            case 51:
                return getPresenterContext().getString(R.string.s_get_heart_rate_fail_tip);
            case 57:
                return getPresenterContext().getString(R.string.s_get_heart_rate_fail_when_breath_tip);
            default:
                return getPresenterContext().getString(R.string.s_failed);
        }
    }

    private String handleNetworkError(int code, String msg, boolean showTip) {

        switch (code) {
            case 8118:
                return getPresenterContext().getString(R.string.s_email_address_length_less_than_70);
            case MServer.CODE_SERVER_ERROR:
                return getPresenterContext().getString(R.string.s_failed);
            case -9527:
            case -9526:
            case -9525:
            case -9524:
                // The four token-expiry codes are announced on the default EventBus, and the empty
                // string returned here still reaches the listener's onError.
                EventBus.getDefault().post(new UIModuleCallBackInfo("MSG_TYPE_TOKEN_EXPIRED"));
                return "";
            case 2018:
                return getPresenterContext().getString(R.string.s_user_name_or_password_is_incorrect);
            case 8002:
                return getPresenterContext().getString(R.string.s_account_already_created_with_this_email);
            case 8003:
                return getPresenterContext().getString(R.string.s_account_no_exist);
            default:
                if (showTip) {
                    return getPresenterContext().getString(R.string.s_failed);
                } else {
                    return msg;
                }
        }
    }
}
