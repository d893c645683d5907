/*
 * Filters posted notifications and turns each new one into a MessageBT add on the "notification"
 * channel. Media notifications go straight to the music listener. Other notifications wait in
 * mPostedEarly until setup has read the SocialMediaCache; they must then pass isChosen, are
 * deduplicated by key through mSentText, and are typed by the watch's MessagePushType. Until setup
 * runs, mChannel is null and ordinary notifications are dropped.
 */
package cn.selnorex.messagepush.manager;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.bluetooth.mode.MessageBT;
import cn.selnorex.messagepush.MPContext;
import cn.selnorex.messagepush.MessagePushConfig;
import cn.selnorex.messagepush.PackageTypeData;
import cn.selnorex.messagepush.SocialMediaCache;
import cn.selnorex.messagepush.repository.MessagePushRepository;
import cn.selnorex.messagepushnew.MessagePushManager;
import cn.selnorex.messagepushnew.core.MessagePushChannel;
import cn.selnorex.messagepushnew.core.MessagePushTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the notifications of the apps the user has chosen (SocialMediaCache) to the watch, typed
 * by PackageTypeData, and hands the media player's notification to the music manager.
 */
public class AppNotificationManager {

    /**
     * Supplies the notifications already showing when setup runs.
     */
    public interface ActiveNotificationGetter {
        StatusBarNotification[] getActiveNotifications();
    }

    public interface OnMusicNotificationUpdateListener {
        void onMusicNotificationUpdate(StatusBarNotification sbn);

        void onMusicNotificationRemoved(StatusBarNotification sbn);
    }

    private final MPContext mMPContext;
    private final ActiveNotificationGetter mActiveNotificationGetter;
    private final PackageTypeData mPackageTypeData;
    /**
     * The text last sent for each notification key, so that a notification posted again
     * unchanged isn't sent twice.
     */
    private final Map<String, String> mSentText = new HashMap<>();
    /**
     * Null means media notifications are neither forwarded nor sent as messages.
     */
    private OnMusicNotificationUpdateListener mMusicListener;
    private MessagePushChannel<MessagePushTask> mChannel;
    private SocialMediaCache mSocialMediaCache;
    /**
     * Notifications posted before the user's choice of apps was read; judged once it is.
     */
    private final List<StatusBarNotification> mPostedEarly = new ArrayList<>();
    /**
     * Each sent notification takes the next id: 1, 2, 3. A changed repost of the same notification
     * gets a new id as well.
     */
    private int mNextId = 1;

    public AppNotificationManager(MPContext context, ActiveNotificationGetter getter) {
        mMPContext = context;
        mActiveNotificationGetter = getter;
        mPackageTypeData = new PackageTypeData(context.getContext());
    }

    public void setOnMusicNotificationUpdateListener(OnMusicNotificationUpdateListener listener) {
        mMusicListener = listener;
    }

    /**
     * Runs when the listener service is connected: reads the user's choice of apps and looks for
     * a player that is already showing.
     */
    public void setup(MessagePushManager messagePushManager, MessagePushRepository presenter) {
        // The channel is opened once. A repeated setup reuses it, but reads the cache and scans
        // active notifications again.
        if (mChannel == null) {
            mChannel = messagePushManager.setupMessagePush(mMPContext.getContext(), "notification", task -> presenter.sendMessageTask(task, mChannel));
        }
        presenter.getSocialMediaCache(new BaseDataListener<SocialMediaCache>(cache -> {
            // A cache already given through onUpdatePackageTypeData takes priority over the one
            // read here.
            if (mSocialMediaCache == null) {
                mSocialMediaCache = cache;
            }
            // Notifications parked while the cache was unread now go through the normal path.
            for (StatusBarNotification sbn : mPostedEarly) {
                onNotificationPosted(mMPContext.getContext(), sbn);
            }
            mPostedEarly.clear();
        }));
        // Only media notifications are taken from those already showing; other active ones are not
        // sent.
        StatusBarNotification[] active = mActiveNotificationGetter.getActiveNotifications();
        if (active != null) {
            for (StatusBarNotification sbn : active) {
                if (isMusicNotification(sbn) && mMusicListener != null) {
                    mMusicListener.onMusicNotificationUpdate(sbn);
                }
            }
        }
    }

    public void onUpdatePackageTypeData(SocialMediaCache cache) {
        mSocialMediaCache = cache;
    }

    public void onNotificationPosted(Context context, StatusBarNotification sbn) {
        if (isMusicNotification(sbn)) {
            if (mMusicListener != null) {
                mMusicListener.onMusicNotificationUpdate(sbn);
            }
            return;
        }
        // The channel is ready but the user's choice is unread, so the notification is parked
        // instead of dropped.
        if (mChannel != null && mSocialMediaCache == null) {
            mPostedEarly.add(sbn);
            return;
        }
        if (mChannel == null || !isChosen(sbn)) {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        String title = getText(extras, Notification.EXTRA_TITLE);
        // The expanded text is preferred, with the short text as the fallback.
        String text = getText(extras, Notification.EXTRA_BIG_TEXT);
        if (TextUtils.isEmpty(text)) {
            text = getText(extras, Notification.EXTRA_TEXT);
        }
        // A notification with neither title nor text sends nothing and is not recorded.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
            return;
        }
        String sent = title + "\n" + text;
        // put returns the text stored before, so an unchanged repost matches and stops here, while
        // a changed one replaces the entry and is sent. Example: "Chat\nhi" posted twice is sent
        // once.
        if (sent.equals(mSentText.put(sbn.getKey(), sent))) {
            return;
        }
        // The watch's config picks the message type and decides whether the text goes along;
        // without social detail only the title is sent.
        MessagePushConfig config = mMPContext.getBlueToothDevice().getMessagePushConfig();
        // isChosen has already checked isSupport, so this package has a type in PackageTypeData.
        MessageBT message = new MessageBT.Builder(mNextId++, MessageBT.CRUD_ADD)
                .messageType(config.getType().getMessageType(mPackageTypeData.getAppType(sbn.getPackageName())))
                .title(title)
                .content(config.isSupportSocialDetail() ? text : "")
                .dateTime(new Date(sbn.getPostTime()))
                .build();
        mChannel.add(new MessagePushTask(message));
    }

    public void onNotificationRemoved(Context context, StatusBarNotification sbn) {
        if (isMusicNotification(sbn)) {
            if (mMusicListener != null) {
                mMusicListener.onMusicNotificationRemoved(sbn);
            }
            return;
        }
        // Forgetting the key lets the same text be sent again if the notification comes back.
        mSentText.remove(sbn.getKey());
    }

    /**
     * An app the watch knows, chosen by the user, and a notification that tells something new:
     * not an ongoing one (a download, a call in progress) nor the summary of a group.
     */
    private boolean isChosen(StatusBarNotification sbn) {
        // A null cache means nothing is chosen yet; a chosen app must also appear in
        // PackageTypeData.
        int flags = sbn.getNotification().flags;
        return mPackageTypeData.isSupport(sbn.getPackageName())
                && mSocialMediaCache != null && mSocialMediaCache.isPackageAllowed(sbn.getPackageName())
                && (flags & Notification.FLAG_ONGOING_EVENT) == 0
                && (flags & Notification.FLAG_GROUP_SUMMARY) == 0;
    }

    private static boolean isMusicNotification(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        // Either a media session in the extras or the transport category marks a player's
        // notification, whatever app posted it.
        return notification.extras.containsKey(Notification.EXTRA_MEDIA_SESSION)
                || Notification.CATEGORY_TRANSPORT.equals(notification.category);
    }

    private static String getText(Bundle extras, String key) {
        CharSequence text = extras.getCharSequence(key);
        // Missing text becomes an empty string, so the joined title and text never contain "null".
        return text == null ? "" : text.toString();
    }
}
