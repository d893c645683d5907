/*
 * Keeps the phone player's state in three fields and pushes it to the watch whenever it may have
 * changed. The notification listener fills the title and artist from the player's notification.
 * The watch's commands dispatch media keys or change the music stream volume. Every path ends in
 * checkMusicStatus, which sends the state on the "music" channel that setUp opens, with volume as
 * a percent.
 */
package cn.selnorex.messagepush.manager;

import android.app.Notification;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;

import cn.selnorex.messagepush.MPContext;
import cn.selnorex.messagepush.model.MPBluetoothDevice;
import cn.selnorex.messagepush.repository.MessagePushRepository;
import cn.selnorex.messagepushnew.MessagePushManager;
import cn.selnorex.messagepushnew.core.MessagePushChannel;
import cn.selnorex.messagepushnew.core.MessagePushTask;

/**
 * The watch's music player: the watch's keys act on the phone's player and volume, and the
 * player's state (playing, track, artist, volume) follows it to the watch. The track comes from
 * the player's notification.
 */
public class AppMusicManager implements MPBluetoothDevice.IRemoteMusicControl {
    private final MPContext mMPContext;
    private final AudioManager mAudioManager;
    private MessagePushChannel<MessagePushTask> mChannel;
    /**
     * Volatile since both notification callbacks and the watch's commands write it.
     */
    private volatile boolean mIsPlaying;
    /**
     * Empty strings rather than null, so a state sent before any notification still has both text
     * fields.
     */
    private String mTitle = "";
    private String mArtist = "";

    private final AppNotificationManager.OnMusicNotificationUpdateListener mMusicUpdateListener = new AppNotificationManager.OnMusicNotificationUpdateListener() {
        @Override
        public void onMusicNotificationUpdate(StatusBarNotification sbn) {
            Bundle extras = sbn.getNotification().extras;
            CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
            // The notification's main text is taken as the artist line.
            CharSequence artist = extras.getCharSequence(Notification.EXTRA_TEXT);
            mTitle = title == null ? "" : title.toString();
            mArtist = artist == null ? "" : artist.toString();
            // Playing is whatever the audio system reports at this moment, not a flag read from
            // the notification.
            mIsPlaying = mAudioManager.isMusicActive();
            checkMusicStatus();
        }

        @Override
        public void onMusicNotificationRemoved(StatusBarNotification sbn) {
            // Removing the player's notification clears the track and marks it stopped, and the
            // watch is told at once.
            mTitle = "";
            mArtist = "";
            mIsPlaying = false;
            checkMusicStatus();
        }
    };

    public AppMusicManager(MPContext mpContext, Context context) {
        mMPContext = mpContext;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public AppNotificationManager.OnMusicNotificationUpdateListener getMusicUpdateListener() {
        return mMusicUpdateListener;
    }

    public void setUp(MessagePushManager messagePushManager, MessagePushRepository presenter) {
        // Opened once; a later setUp keeps the first channel.
        if (mChannel == null) {
            mChannel = messagePushManager.setupStatePush(mMPContext.getContext(), "music", task -> presenter.sendMessageTask(task, mChannel));
        }
    }

    public void release() {
        if (mChannel != null) {
            // The field stays assigned after clear, so later status checks still find a channel.
            mChannel.clear();
        }
    }

    /**
     * Sends the player's state to a watch that shows music; before setUp there is nowhere to send
     * it.
     */
    @Override
    public void checkMusicStatus() {
        // A watch without music support is never sent the state, though its commands still act on
        // the phone.
        if (mChannel == null || !mMPContext.getBlueToothDevice().getMessagePushConfig().isSupportMusic()) {
            return;
        }
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Example: level 7 of max 15 gives 7 * 100 / 15 = 46 by integer division. A max of 0 gives
        // 0 instead of dividing by zero.
        int volume = max == 0 ? 0 : mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max;
        mChannel.add(new MessagePushTask(MessagePushRepository.buildMusicState(mIsPlaying, mTitle, mArtist, volume)));
    }

    @Override
    public void setPhoneNextSong() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    @Override
    public void setPhonePreSong() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    @Override
    public void setPhonePlay() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY);
        // The flag is set directly, not read back, so the state sent next says playing even if the
        // player has not started yet.
        mIsPlaying = true;
        checkMusicStatus();
    }

    @Override
    public void setPhonePause() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
        mIsPlaying = false;
        checkMusicStatus();
    }

    /**
     * @param volumesValue the volume in percent
     */
    @Override
    public void setPhoneVolumes(int volumesValue) {
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Example: 150 is clamped to 100 and -5 to 0. With max 15, 50 percent gives round(7.5) =
        // 8.
        int percent = Math.max(0, Math.min(100, volumesValue));
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(percent * max / 100f), 0);
        checkMusicStatus();
    }

    @Override
    public void setPhoneVolumesIncrease() {
        // Moves the music stream one step up. Flags 0 means no system volume UI is shown.
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
        checkMusicStatus();
    }

    @Override
    public void setPhoneVolumesReduce() {
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
        checkMusicStatus();
    }

    private void sendMediaKey(int keyCode) {
        // A down event followed by an up event makes one full key press for the player.
        mAudioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        mAudioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }
}
