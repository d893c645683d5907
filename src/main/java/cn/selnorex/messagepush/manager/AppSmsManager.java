/*
 * Turns the SMS broadcasts the phone receives into messages for the watch. setup must run first:
 * it creates the "sms" channel and registers the receiver, and only that receiver calls
 * onSmsReceived, which feeds the channel. Parts are grouped by sender and titled with the contact
 * name when a ContactManager is set. Each group becomes one MessagePushTask, which the channel
 * hands to MessagePushRepository.sendMessageTask, with the channel itself taking the result.
 * release unregisters the receiver.
 */
package cn.selnorex.messagepush.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import cn.selnorex.bluetooth.mode.MessageBT;
import cn.selnorex.messagepush.MPContext;
import cn.selnorex.messagepush.MessagePushType;
import cn.selnorex.messagepush.repository.MessagePushRepository;
import cn.selnorex.messagepushnew.MessagePushManager;
import cn.selnorex.messagepushnew.core.MessagePushChannel;
import cn.selnorex.messagepushnew.core.MessagePushTask;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends each SMS the phone receives to the watch, from the sender's contact name and number, so
 * that the watch can show it and reply to it.
 */
public class AppSmsManager {
    private final MPContext mMPContext;
    private ContactManager mContactManager;
    private MessagePushChannel<MessagePushTask> mChannel;
    private BroadcastReceiver mSmsReceiver;
    /**
     * Per-instance counter for the ids of outgoing SMS messages, starting at 1.
     */
    private int mNextId = 1;

    public AppSmsManager(MPContext context) {
        mMPContext = context;
    }

    public void setup(MessagePushManager messagePushManager, MessagePushRepository presenter) {
        // The lambda reads mChannel only when a task runs, by which time the assignment has
        // finished, so the channel receives its own results.
        mChannel = messagePushManager.setupMessagePush(mMPContext.getContext(), "sms", task -> presenter.sendMessageTask(task, mChannel));
        mSmsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onSmsReceived(intent);
            }
        };
        mMPContext.getContext().registerReceiver(mSmsReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
    }

    public void setContactManager(ContactManager contactManager) {
        mContactManager = contactManager;
    }

    public void release() {
        if (mSmsReceiver != null) {
            mMPContext.getContext().unregisterReceiver(mSmsReceiver);
            // Nulling the field makes a second release do nothing, since unregistering the same
            // receiver twice throws.
            mSmsReceiver = null;
        }
    }

    /**
     * A long SMS arrives in parts; the parts of one sender make one message.
     */
    private void onSmsReceived(Intent intent) {
        SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (parts == null) {
            return;
        }
        // Insertion order keeps senders in the order their first part arrived, so their messages
        // are queued in that order.
        Map<String, StringBuilder> bodies = new LinkedHashMap<>();
        Map<String, Long> times = new LinkedHashMap<>();
        for (SmsMessage part : parts) {
            if (part == null || part.getOriginatingAddress() == null) {
                continue;
            }
            String number = part.getOriginatingAddress();
            if (!bodies.containsKey(number)) {
                bodies.put(number, new StringBuilder());
                // The first part's timestamp dates the whole message: parts A1, B1, A2 give two
                // messages, A1+A2 dated by A1 and B1 by itself.
                times.put(number, part.getTimestampMillis());
            }
            bodies.get(number).append(part.getMessageBody());
        }
        for (Map.Entry<String, StringBuilder> sms : bodies.entrySet()) {
            String number = sms.getKey();
            // With no ContactManager set, the number itself becomes the title.
            String name = mContactManager == null ? number : mContactManager.getContactName(mMPContext.getContext(), number);
            MessageBT message = new MessageBT.Builder(mNextId++, MessageBT.CRUD_ADD)
                    .messageType(MessagePushType.TYPE_SMS)
                    .title(name)
                    .content(sms.getValue().toString())
                    .dateTime(new Date(times.get(number)))
                    .phoneNumber(number)
                    .build();
            mChannel.add(new MessagePushTask(message));
        }
    }
}
