package cn.selnorex.messagepush.repository;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.architecture.model.IDBStore;
import cn.selnorex.architecture.model.ILocalStore;
import cn.selnorex.architecture.model.IRemoteStore;
import cn.selnorex.architecture.model.cache.CacheInfo;
import cn.selnorex.architecture.model.cache.CacheResult;
import cn.selnorex.architecture.repository.BaseRepository;
import cn.selnorex.bluetooth.mode.MessageBT;
import cn.selnorex.messagepush.MPContext;
import cn.selnorex.messagepush.MessagePushType;
import cn.selnorex.messagepush.SocialMediaCache;
import cn.selnorex.messagepush.model.MPBluetoothDevice;
import cn.selnorex.messagepush.model.MPBluetoothStore;
import cn.selnorex.messagepushnew.core.MessagePushResultDispose;
import cn.selnorex.messagepushnew.core.MessagePushTask;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The push module's way to the watch and to the phone's data: messages go to the watch's
 * MessagePushBLEService, the calendar's coming events are read from the calendar provider. Work
 * runs on the io pool, listeners are called on the main thread.
 */
public class MessagePushRepository extends BaseRepository {
    /**
     * The watch keeps the calendar of the next 8 months.
     */
    private static final int CALENDAR_MONTH_COUNT = 8;

    /**
     * The bit of the music card's id that tells the player plays.
     */
    public static final int MUSIC_PLAYING = 0x100;

    private static final String[] CALENDAR_PROJECTION = {
            CalendarContract.Instances._ID,
            CalendarContract.Instances.TITLE,
            CalendarContract.Instances.EVENT_LOCATION,
            CalendarContract.Instances.BEGIN
    };

    public MessagePushRepository(MPContext presenterContext) {
        super(presenterContext);
    }

    @Override
    public MPContext getPresenterContext() {
        return (MPContext) super.getPresenterContext();
    }

    @Override
    protected ILocalStore getLocalStore() {
        return getPresenterContext().getLocalStore();
    }

    /**
     * The push module keeps nothing in the database.
     */
    @Override
    protected IDBStore getDataBaseStore() {
        return null;
    }

    /**
     * The push module doesn't talk to the server.
     */
    @Override
    protected IRemoteStore getRemoteStore() {
        return null;
    }

    @Override
    protected MPBluetoothStore getBluetoothStore() {
        return getPresenterContext().getBlueToothStore();
    }

    @Override
    protected MPBluetoothDevice getBluetoothDevice() {
        return getPresenterContext().getBlueToothDevice();
    }

    /**
     * The watch's music card: the track and the artist, in the id the volume in percent and,
     * while the player plays, MUSIC_PLAYING.
     */
    public static MessageBT buildMusicState(boolean isPlaying, String title, String artist, int volume) {
        return new MessageBT.Builder((isPlaying ? MUSIC_PLAYING : 0) | volume, MessageBT.CRUD_EDIT)
                .messageType(MessagePushType.TYPE_MUSIC)
                .title(title)
                .content(artist)
                .build();
    }

    public void sendMessage(MessageBT message, BaseDataListener<Object> listener) {
        subscribe(Observable.fromCallable(() -> getBluetoothStore().getMessagePushService().sendMessage(message)), listener);
    }

    /**
     * Sends the MessageBT that the task holds and reports the end to the task's channel.
     */
    public void sendMessageTask(MessagePushTask task, MessagePushResultDispose<MessagePushTask> dispose) {
        sendMessage(task.getContent(), new BaseDataListener<Object>() {
            @Override
            public void onComplete() {
                super.onComplete();
                dispose.setResult(task, true, null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dispose.setResult(task, false, e.getMessage());
            }
        });
    }

    /**
     * Replaces the watch's calendar by the first count events that begin in the coming months.
     */
    public void sendLatestCalendarToDevice(int count, BaseDataListener<Object> listener) {
        subscribe(Observable.fromCallable(() -> {
            List<MessageBT> events = queryLatestCalendar(count);
            getBluetoothStore().getMessagePushService().sendMessage(new MessageBT.Builder(0, MessageBT.CRUE_DEL_ALL)
                    .messageType(MessagePushType.TYPE_CALENDAR).build());
            for (MessageBT event : events) {
                getBluetoothStore().getMessagePushService().sendMessage(event);
            }
            return (Object) events;
        }), listener);
    }

    /**
     * The user's choice of apps kept in the account's page cache. Until the user has chosen, every
     * app is let through, as the settings list shows it.
     */
    public void getSocialMediaCache(BaseDataListener<SocialMediaCache> listener) {
        subscribe(Observable.fromCallable(() -> {
            CacheResult<SocialMediaCache> result = readCache(new CacheInfo<SocialMediaCache>() {
            }, true);
            if (result.hasData()) {
                return result.getData();
            }
            SocialMediaCache allowAll = new SocialMediaCache();
            allowAll.setAllow(true);
            return allowAll;
        }), listener);
    }

    private List<MessageBT> queryLatestCalendar(int count) {
        Calendar calendar = Calendar.getInstance();
        long begin = calendar.getTimeInMillis();
        calendar.add(Calendar.MONTH, CALENDAR_MONTH_COUNT);
        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(builder, begin);
        ContentUris.appendId(builder, calendar.getTimeInMillis());
        List<MessageBT> events = new ArrayList<>();
        try (Cursor cursor = getPresenterContext().getContext().getContentResolver().query(builder.build(),
                CALENDAR_PROJECTION, null, null, CalendarContract.Instances.BEGIN + " ASC")) {
            while (cursor != null && cursor.moveToNext() && events.size() < count) {
                events.add(new MessageBT.Builder((int) cursor.getLong(0), MessageBT.CRUD_ADD)
                        .messageType(MessagePushType.TYPE_CALENDAR)
                        .title(cursor.getString(1) == null ? "" : cursor.getString(1))
                        .content(cursor.getString(2) == null ? "" : cursor.getString(2))
                        .dateTime(new Date(cursor.getLong(3)))
                        .build());
            }
        }
        return events;
    }
}
