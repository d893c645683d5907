/*
 * Turns PHONE_STATE broadcasts into watch messages by comparing each new state with mLastState and
 * remembering the ringing number. setUp opens the call channel and registers the receiver, and
 * send queues MessageBT tasks on that channel. A known ringing number adds the call under a fixed
 * id, and leaving RINGING deletes it. Going from RINGING straight to IDLE also adds a missed call,
 * unless rejectCall set mIsRejected. release unregisters the receiver.
 */
package cn.selnorex.messagepush.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.selnorex.bluetooth.mode.MessageBT;
import cn.selnorex.messagepush.MPContext;
import cn.selnorex.messagepush.MessagePushType;
import cn.selnorex.messagepush.model.MPBluetoothDevice;
import cn.selnorex.messagepush.repository.MessagePushRepository;
import cn.selnorex.messagepushnew.MessagePushManager;
import cn.selnorex.messagepushnew.core.MessagePushChannel;
import cn.selnorex.messagepushnew.core.MessagePushTask;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the phone's calls: a ringing call is shown on the watch until it is answered or ends,
 * a call that ended unanswered is left on the watch as a missed call, and the watch's answer or
 * rejection is carried out on the phone. Listeners hear when a call starts and ends.
 */
public class AppCallManager implements MPBluetoothDevice.IRemotePhoneControl {

    /**
     * Start fires on the first RINGING or OFFHOOK after IDLE; end fires on IDLE after any other
     * state.
     */
    public interface OnAppCallEventListener {
        void onPhoneCallStart();

        void onPhoneCallEnd();
    }

    /**
     * The watch's entry of the ringing call; missed calls get ids of their own.
     */
    private static final int RINGING_CALL_ID = 1;

    private final MPContext mMPContext;
    /**
     * Copy-on-write, so a listener can be added while a broadcast loop is iterating.
     */
    private final List<OnAppCallEventListener> mListeners = new CopyOnWriteArrayList<>();
    private MessagePushManager mMessagePushManager;
    private MessagePushChannel<MessagePushTask> mChannel;
    private ContactManager mContactManager;
    private BroadcastReceiver mPhoneStateReceiver;
    /**
     * Starts at IDLE so the first RINGING or OFFHOOK counts as a call start.
     */
    private String mLastState = TelephonyManager.EXTRA_STATE_IDLE;
    /**
     * Non-null only after an add for this number was sent, so it also means the watch shows the
     * ringing entry.
     */
    private String mRingingNumber;
    /**
     * Volatile because rejectCall writes it and the broadcast handler reads it, possibly on
     * different threads.
     */
    private volatile boolean mIsRejected;
    /**
     * Pre-incremented before each use, so the first missed call gets id 2, the next 3, and none
     * reuses id 1 while this object lives.
     */
    private int mMissedCallId = RINGING_CALL_ID;

    public AppCallManager(MPContext context) {
        mMPContext = context;
    }

    public void setUp(MessagePushManager messagePushManager, MessagePushRepository presenter) {
        mMessagePushManager = messagePushManager;
        // The lambda reads mChannel when a task is sent, not when it is created, so it sees the
        // channel assigned on this same line.
        mChannel = messagePushManager.setupCallPush(mMPContext.getContext(), task -> presenter.sendMessageTask(task, mChannel));
        mPhoneStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onCallStateChanged(intent.getStringExtra(TelephonyManager.EXTRA_STATE),
                        intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
            }
        };
        // Registered only after the channel exists, so every broadcast handled here has a channel
        // to send on.
        mMPContext.getContext().registerReceiver(mPhoneStateReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }

    public void setContactManager(ContactManager contactManager) {
        mContactManager = contactManager;
    }

    public void addOnAppCallEventListener(OnAppCallEventListener listener) {
        mListeners.add(listener);
    }

    /**
     * A second call does nothing, because the field is cleared. The channel is left as it is.
     */
    public void release() {
        if (mPhoneStateReceiver != null) {
            mMPContext.getContext().unregisterReceiver(mPhoneStateReceiver);
            mPhoneStateReceiver = null;
        }
    }

    /**
     * The system sends each state once without the number and, with READ_CALL_LOG granted, once
     * with it; the call goes to the watch when its number is known.
     */
    private void onCallStateChanged(String state, String number) {
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            // Only IDLE to RINGING is a new call. A repeated RINGING broadcast, or RINGING while
            // another call is OFFHOOK, neither resets the rejection nor notifies again.
            if (TelephonyManager.EXTRA_STATE_IDLE.equals(mLastState)) {
                mIsRejected = false;
                notifyCallStart();
            }
            // Example: RINGING first arrives without a number, so nothing is sent. A second
            // RINGING with the number sends an add under id 1. A third with the same number is
            // skipped.
            if (!TextUtils.isEmpty(number) && !number.equals(mRingingNumber)) {
                mRingingNumber = number;
                send(new MessageBT.Builder(RINGING_CALL_ID, MessageBT.CRUD_ADD)
                        .messageType(MessagePushType.TYPE_CALL)
                        .title(getContactName(number))
                        .phoneNumber(number)
                        .dateTime(new Date())
                        .build());
            }
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            // An answered call, RINGING to OFFHOOK, removes the ringing entry from the watch
            // without adding a missed call.
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(mLastState)) {
                endRingingCall();
            } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(mLastState)) {
                notifyCallStart();
            }
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(mLastState)) {
                // Copied first because endRingingCall clears the field.
                String ringingNumber = mRingingNumber;
                endRingingCall();
                // With no number the watch never showed the call, so no missed call is added
                // either.
                if (!mIsRejected && ringingNumber != null) {
                    send(new MessageBT.Builder(++mMissedCallId, MessageBT.CRUD_ADD)
                            .messageType(MessagePushType.TYPE_MISSED_CALL)
                            .title(getContactName(ringingNumber))
                            .phoneNumber(ringingNumber)
                            .dateTime(new Date())
                            .build());
                }
            }
            // A repeated IDLE broadcast finds mLastState already IDLE and fires no second end.
            if (!TelephonyManager.EXTRA_STATE_IDLE.equals(mLastState)) {
                for (OnAppCallEventListener listener : mListeners) {
                    listener.onPhoneCallEnd();
                }
            }
        } else {
            // An unknown or null state leaves mLastState unchanged.
            return;
        }
        // Recorded last, so every branch above compares against the previous state.
        mLastState = state;
    }

    private void notifyCallStart() {
        for (OnAppCallEventListener listener : mListeners) {
            listener.onPhoneCallStart();
        }
    }

    /**
     * Deletes only when an add was sent, so the watch never gets a delete for an id 1 it did not
     * receive.
     */
    private void endRingingCall() {
        if (mRingingNumber != null) {
            mRingingNumber = null;
            send(new MessageBT.Builder(RINGING_CALL_ID, MessageBT.CRUD_DEL_ONE)
                    .messageType(MessagePushType.TYPE_CALL)
                    .build());
        }
    }

    private String getContactName(String number) {
        // Without a contact manager, the number itself becomes the title.
        return mContactManager == null ? number : mContactManager.getContactName(mMPContext.getContext(), number);
    }

    /**
     * Queues the message; the channel opened in setUp passes each task to the repository.
     */
    private void send(MessageBT message) {
        mChannel.add(new MessagePushTask(message));
    }

    /**
     * The watch answers the ringing call (Android 8 and later, with ANSWER_PHONE_CALLS).
     */
    @Override
    public void acceptCall() {
        TelecomManager telecomManager = (TelecomManager) mMPContext.getContext().getSystemService(Context.TELECOM_SERVICE);
        // acceptRingingCall exists from API 26, hence the version check before calling it.
        if (telecomManager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        try {
            telecomManager.acceptRingingCall();
        } catch (SecurityException e) {
            // A refused permission is only logged, and the call keeps ringing.
            mMessagePushManager.getLogConfig().e("accept call refused: " + e.getMessage());
        }
    }

    /**
     * The watch rejects the ringing call (Android 9 and later, with ANSWER_PHONE_CALLS); it is
     * not left on the watch as a missed call.
     */
    @Override
    public void rejectCall() {
        TelecomManager telecomManager = (TelecomManager) mMPContext.getContext().getSystemService(Context.TELECOM_SERVICE);
        if (telecomManager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        // Set before endCall so the IDLE broadcast that follows finds it and skips the missed
        // call.
        mIsRejected = true;
        try {
            telecomManager.endCall();
        } catch (SecurityException e) {
            // Cleared again when the call could not be ended, so if the call then goes unanswered
            // it still shows as missed.
            mIsRejected = false;
            mMessagePushManager.getLogConfig().e("reject call refused: " + e.getMessage());
        }
    }
}
