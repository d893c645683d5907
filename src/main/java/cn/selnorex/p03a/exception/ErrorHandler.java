/*
 * Turns a Throwable into one user-facing message, chosen first by its type and then by its error
 * code, and shows it with DialogToast after printing the stack trace. Bluetooth, NetworkError and
 * DataException codes go to private lookup methods that map known codes to string resources and
 * anything else to s_failed. Some NetworkError codes also post a UIModuleCallBackInfo on the
 * default EventBus while the message is being built.
 */
package cn.selnorex.p03a.exception;

import android.content.Context;

import cn.selnorex.bluetoothannotation.exception.BluetoothProtocolException;
import cn.selnorex.commonmodel.exception.BluetoothException;
import cn.selnorex.commonmodel.exception.DataException;
import cn.selnorex.commonmodel.exception.NetworkError;
import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.presenter.mode.UIModuleCallBackInfo;

import java.net.SocketException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

/**
 * 自定义错误的消息显示，只负责消息的显示，其它的处理放到上层View处理
 */
public class ErrorHandler {
    private static final String TAG = "ERROR_HANDLER";

    /**
     * Takes the Context out of the AppContext and passes it, with the throwable, to onError.
     */
    public void handleError(AppContext mAppContext, Throwable t) {
        onError(mAppContext.getContext(), t);
    }

    private void onError(Context activity, Throwable t) {
        String message;
        // Checks run top to bottom and the first match wins; all three connection exception types
        // get the same network-unavailable text, with no code lookup.
        if (t instanceof HttpException
                || t instanceof SocketException
                || t instanceof UnknownHostException) {
            //连接异常时，提示异常信息
            message = activity.getString(R.string.s_network_is_unavailable);
        } else if (t instanceof BluetoothException) {
            message = handleBluetoothException(activity, ((BluetoothException) t).getErrorCode());
        } else if (t instanceof BluetoothProtocolException) {
            // Both Bluetooth exception types share one code table, so a given code yields the same
            // text whichever type carries it.
            message = handleBluetoothException(activity, ((BluetoothProtocolException) t).getErrorCode());
        } else if (t instanceof NetworkError) {
            NetworkError error = (NetworkError) t;
            // Passing true for bak means an unmatched code falls back to s_failed, not the
            // exception's own message.
            message = handleNetworkError(activity, error.getErrorCode(), error.getMessage(), true);
        } else if (t instanceof DataException) {
            message = handleDataException(activity, ((DataException) t).getErrorCode());
        } else if (t instanceof PresenterException) {
            // This is the only branch that shows the exception's own message text.
            message = t.getMessage();
        } else {
            message = activity.getString(R.string.s_failed);
        }
        // Runs for every throwable, whichever branch chose the message.
        t.printStackTrace();
        DialogToast.show(message);
    }

    private String handleDataException(Context activity, int errorCode) {
        String message;
        // Only code 1 has its own text; every other code, including 0 and negatives, gets
        // s_failed.
        switch (errorCode) {
            case 1:
                message = activity.getString(R.string.s_remind_same);
                break;
            default:
                message = activity.getString(R.string.s_failed);
                break;
        }
        return message;
    }

    private String handleBluetoothException(Context activity, int errorCode) {
        String message;
        // Codes 51 and 56 share one message, and -18 gets the disconnected text; any code not
        // listed gets s_failed.
        switch (errorCode) {
            case 51:
            case 56:
                message = activity.getString(R.string.s_get_heart_rate_fail_tip);
                break;
            case 57:
                message = activity.getString(R.string.s_get_heart_rate_fail_when_breath_tip);
                break;
            case 50:
                message = activity.getString(R.string.s_change_unit_fail_tip);
                break;
            case -18:
                message = activity.getString(R.string.s_bluetooth_is_disconnected);
                break;
            default:
                message = activity.getString(R.string.s_failed);
                break;
        }
        return message;
    }

    /**
     * Resolves account and server codes to strings. bak picks the default: true gives s_failed and
     * false gives msg; the only caller passes true.
     */
    private String handleNetworkError(Context activity, int errorCode, String msg, boolean bak) {
        switch (errorCode) {
            case 2018:
                return activity.getString(R.string.s_user_name_or_password_is_incorrect);
            case 8003:
                return activity.getString(R.string.s_account_no_exist);
            case 8002:
                return activity.getString(R.string.s_account_already_created_with_this_email);
            // The four codes -9527 to -9524 fall through to one branch, so the event is posted
            // each time any of them is handled, as a side effect of building the message.
            case -9527:
            case -9526:
            case -9525:
            case -9524:
                // 当出现token类过期异常时,通知其他模块Token过期
                EventBus.getDefault().post(new UIModuleCallBackInfo("MSG_TYPE_TOKEN_EXPIRED"));
                return activity.getString(R.string.s_token_has_expired);
            // After posting the event, this returns an empty string, which onError then hands to
            // DialogToast.show.
            case 9999:
                // 当出现服务器异常时，通知其他模块服务器异常
                EventBus.getDefault().post(new UIModuleCallBackInfo("MSG_TYPE_SERVER_ERROR"));
                return "";
            default:
                return bak ? activity.getString(R.string.s_failed) : msg;
        }
    }
}
