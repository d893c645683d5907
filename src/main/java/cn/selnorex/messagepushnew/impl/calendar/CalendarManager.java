package cn.selnorex.messagepushnew.impl.calendar;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import cn.selnorex.messagepushnew.core.MessagePushTask;
import cn.selnorex.messagepushnew.core.MessagePushTaskProducer;

/**
 * Watches the phone's calendar: once READ_CALENDAR is granted, setup starts watching and asks for
 * the events to be sent, and every change of the calendar asks again.
 */
public class CalendarManager extends MessagePushTaskProducer<MessagePushTask> {
    private final Context mContext;
    private ContentObserver mCalendarObserver;

    public CalendarManager(Context context) {
        mContext = context;
    }

    /**
     * Does nothing without the permission or when already watching.
     */
    public void setup() {
        if (mCalendarObserver != null || ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mCalendarObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                notifyMessagePushTaskAdd(new MessagePushTask());
            }
        };
        mContext.getContentResolver().registerContentObserver(CalendarContract.CONTENT_URI, true, mCalendarObserver);
        notifyMessagePushTaskAdd(new MessagePushTask());
    }
}
