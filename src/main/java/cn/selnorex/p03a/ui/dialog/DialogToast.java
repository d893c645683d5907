/*
 * Shows short toasts with fixed or caller-given messages, using the application context so they
 * can be raised from anywhere. Each show method first cancels the toast held in the shared static
 * sLastToast and then stores the new toast there. A new message therefore replaces the one on
 * screen instead of queuing behind it.
 */
package cn.selnorex.p03a.ui.dialog;

import android.text.TextUtils;
import android.widget.Toast;

import cn.selnorex.p03a.GlobalApplication;
import cn.selnorex.p03a.R;

public class DialogToast {

    private static Toast sLastToast;

    public DialogToast() {
    }

    public static void showSuccessful() {
        cancelLast();
        sLastToast = Toast.makeText(GlobalApplication.getContext(), R.string.s_successful, Toast.LENGTH_SHORT);
        sLastToast.show();
    }

    public static void showSaved() {
        cancelLast();
        sLastToast = Toast.makeText(GlobalApplication.getContext(), R.string.s_saved, Toast.LENGTH_SHORT);
        sLastToast.show();
    }

    public static void showFailed() {
        cancelLast();
        sLastToast = Toast.makeText(GlobalApplication.getContext(), R.string.s_failed, Toast.LENGTH_SHORT);
        sLastToast.show();
    }

    public static void showBluetoothIsConnect() {
        cancelLast();
        sLastToast = Toast.makeText(GlobalApplication.getContext(), R.string.s_bluetooth_is_disconnected, Toast.LENGTH_SHORT);
        sLastToast.show();
    }

    public static void showNetworkIsUnavailable() {
        cancelLast();
        sLastToast = Toast.makeText(GlobalApplication.getContext(), R.string.s_network_is_unavailable, Toast.LENGTH_SHORT);
        sLastToast.show();
    }

    public static void show(int msgId) {
        // Ids of zero or below are ignored and leave any toast already showing in place.
        if (msgId <= 0) {
            return;
        }
        cancelLast();
        sLastToast = Toast.makeText(GlobalApplication.getContext(), msgId, Toast.LENGTH_SHORT);
        sLastToast.show();
    }

    public static void show(String msg) {
        // Null or empty text is ignored, and the previous toast is not cancelled.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        cancelLast();
        sLastToast = Toast.makeText(GlobalApplication.getContext(), msg, Toast.LENGTH_SHORT);
        sLastToast.show();
    }

    /**
     * Cancels and forgets the last toast; when no toast is held it does nothing.
     */
    private static void cancelLast() {
        if (sLastToast != null) {
            sLastToast.cancel();
            sLastToast = null;
        }
    }
}
