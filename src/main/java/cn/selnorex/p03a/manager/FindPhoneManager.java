/*
 * Plays a looping beep at maximum music volume and a repeating vibration when a find-phone start
 * event arrives, and stops both when an end event arrives or the user stops it. Device events
 * arrive through the OnDeviceFindPhoneListener methods (start, pause, resume, end), phone call
 * events pause and resume the alert, and an optional OnFindPhoneListener is told when finding
 * starts and ends. setup must run first, because a start only takes effect with a prepared player.
 * mIsFinding keeps start and end from running twice, and mNormalVolume holds the music volume that
 * is put back on pause or end. A manual stop sends a control call to a connected device and
 * ignores new starts for the next 3 seconds.
 */
package cn.selnorex.p03a.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import cn.selnorex.messagepush.manager.AppCallManager;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.listener.OnDeviceFindPhoneListener;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.presenter.implement.PBluetooth;

import java.util.Timer;
import java.util.TimerTask;

public class FindPhoneManager implements OnDeviceFindPhoneListener, MediaPlayer.OnPreparedListener, AppCallManager.OnAppCallEventListener {
    /**
     * Length of each vibration pulse and also the timer period, so pulses follow each other with
     * no gap.
     */
    private static final int VIBRATOR_TIME = 1500;//ms
    private AppContext mPowerContext;
    private AudioManager mAudioManager;
    private MediaPlayer mMediaPlayer;
    /**
     * True from an accepted start until an end or release; cancelPlay also reads it to decide
     * whether to restore the saved volume.
     */
    private boolean mIsFinding = false;
    /**
     * Set only in onPrepared; start and end both require it.
     */
    private boolean mMediaPrepare = false;
    private Vibrator mVibrator;
    /**
     * A cancelled java.util.Timer cannot schedule again, so vibratorRepeat replaces it on every
     * start or resume.
     */
    private Timer mVibratorTimer;
    /**
     * Starts at 0, so the first start is never blocked (current time minus 0 is far above 3000
     * ms).
     */
    private long mLastStopTimeStamp;
    private int mNormalVolume;
    private OnFindPhoneListener mFindPhoneListener;

    public FindPhoneManager(AppContext appContext) {
        mAudioManager = ((AudioManager) (appContext.getContext().getSystemService(Context.AUDIO_SERVICE)));
        mVibrator = ((Vibrator) appContext.getContext().getSystemService(Context.VIBRATOR_SERVICE));
        // Created here so cancelVibrator can cancel it even if no alert has started.
        mVibratorTimer = new Timer();
        this.mPowerContext = appContext;
    }

    public void setup() {
        MediaPlayer mediaPlayer = MediaPlayer.create(mPowerContext.getContext(), R.raw.beep);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // create returns an already prepared player, so it is kept right away through onPrepared.
        mediaPlayer.setOnPreparedListener(this);
        onPrepared(mediaPlayer);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mMediaPrepare = true;
        mMediaPlayer = mp;
    }

    /**
     * cancelPlay runs while mIsFinding is still true, so the saved volume is restored before the
     * flag is cleared.
     */
    public void release() {
        cancelVibrator();
        if (mMediaPlayer != null) {
            cancelPlay();
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
        mIsFinding = false;
    }

    public void setOnFindPhoneListener(OnFindPhoneListener listener) {
        this.mFindPhoneListener = listener;
    }

    public void removeFindPhoneListener(OnFindPhoneListener listener) {
        if (this.mFindPhoneListener != null && mFindPhoneListener == listener) {
            this.mFindPhoneListener = null;
        }
    }

    /**
     * First pulse at delay 0, then one every 1500 ms on the timer's own thread until
     * cancelVibrator.
     */
    private void vibratorRepeat() {
        mVibratorTimer.cancel();
        mVibratorTimer = new Timer("VibratorThread");
        mVibratorTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                startVibrator();
            }
        }, 0, VIBRATOR_TIME);
    }

    /**
     * Runs on the timer thread; sharing this lock with cancelVibrator keeps a pulse from
     * interleaving with a cancel.
     */
    private synchronized void startVibrator() {
        mVibrator.vibrate(VIBRATOR_TIME);
    }

    private synchronized void cancelVibrator() {
        mVibrator.cancel();
        mVibratorTimer.cancel();
    }


    private void playAudioRepeat() {
        // Saved on every start and resume; a pause has already restored the normal volume, so a
        // resume saves that value, not the maximum.
        mNormalVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_PLAY_SOUND);
        mMediaPlayer.setLooping(true);
        mMediaPlayer.start();
    }

    private void cancelPlay() {
        // Pause rather than stop keeps the player prepared, so playAudioRepeat can start it again.
        mMediaPlayer.pause();
        if (mIsFinding) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mNormalVolume, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    public void stopFindPhone() {
        // The control call and timestamp happen only while connected; the local alert stops either
        // way.
        if (AppUtil.checkBluetoothIsConnected(false)) {
            PBluetooth.INSTANCE.controlDevice(null, 16);
            mLastStopTimeStamp = System.currentTimeMillis();
        }
        onFindPhoneEnd();
    }

    @Override
    public synchronized void onFindPhoneStart() {
        // Example: a stop at 10000 ms followed by a device start at 12000 ms gives 2000 < 3000 and
        // is ignored; a start at 13500 ms is accepted.
        if (System.currentTimeMillis() - mLastStopTimeStamp < 3000) {
            return;
        }
        if (!mIsFinding && mMediaPrepare && mMediaPlayer != null) {
            mIsFinding = true;
            playAudioRepeat();
            vibratorRepeat();
            if (mFindPhoneListener != null) {
                mFindPhoneListener.onFindPhoneStart();
            }

        }
    }

    @Override
    public synchronized void onFindPhonePause() {
        // mIsFinding stays true, so onFindPhoneResume can restart the alert.
        if (mIsFinding) {
            cancelPlay();
            cancelVibrator();
        }
    }

    @Override
    public synchronized void onFindPhoneResume() {
        // A paused alert has a player that is not playing; an alert that is still running is left
        // as it is.
        if (mIsFinding && !mMediaPlayer.isPlaying() ) {
            playAudioRepeat();
            vibratorRepeat();
        } 
    }

    @Override
    public synchronized void onFindPhoneEnd() {
        // The listener is told before mIsFinding is cleared, and only when an alert was actually
        // running.
        if (mMediaPrepare && mMediaPlayer != null && mIsFinding) {
            cancelPlay();
            cancelVibrator();
            if (mFindPhoneListener != null) {
                mFindPhoneListener.onFindPhoneEnd();
            }
            mIsFinding = false;
        }
    }


    @Override
    public void onPhoneCallStart() {
        // Call events pause or resume the alert only while an OnFindPhoneListener is registered.
        if (mFindPhoneListener != null) {
            onFindPhonePause();
        }
    }

    @Override
    public void onPhoneCallEnd() {
        if (mFindPhoneListener != null) {
            onFindPhoneResume();
        }
    }

    /**
     * Called after the alert starts and after it ends, from the synchronized start and end
     * methods.
     */
    public interface OnFindPhoneListener {
        void onFindPhoneStart();

        void onFindPhoneEnd();
    }
}
