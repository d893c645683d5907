/*
 * Records the device screen to an MP4 file through MediaProjection and MediaRecorder.
 * tryStartRecord opens the system capture-consent screen through the constructor's activity with
 * REQUEST_MEDIA_PROJECTION_CODE, and the caller hands the returned result code and Intent to
 * onStart. onStart prepares the recorder, obtains the projection and mirrors the screen into the
 * recorder's surface through a virtual display. finishRecord releases the recorder, display and
 * projection, then asks the media scanner to index the saved file. setVideoName only takes effect
 * if called before onStart, because the output path is built there.
 */
package cn.selnorex.maplibrary.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.IOException;

public class ScreenRecorder {
    /**
     * Request code the host activity must match in onActivityResult before passing the result to
     * onStart.
     */
    public static final int REQUEST_MEDIA_PROJECTION_CODE = 1000;

    private int mVideoWidth = 480;
    private int mVideoHeight = 640;
    /**
     * 10*1024*1024 = 10485760 bits per second handed to the H.264 encoder.
     */
    private int VIDEO_BIT_RATE = 10*1024*1024;
    private int VIDEO_FRAME_RATE = 30;

    private MediaRecorder mMediaRecorder;
    private MediaProjectionManager mMediaProjectionManager;
    private VirtualDisplay mVirtualDisplay;
    private MediaProjection mMediaProjection;
    private DisplayMetrics mDisplayMetrics;
    private Activity mActivity;

    private String mVideoName = "test";
    private File mSaveFile;

    public ScreenRecorder(Activity activity) {


        mMediaProjectionManager  = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);

        mDisplayMetrics = new DisplayMetrics();

        mActivity = activity;
        // Replaces the 480x640 field defaults, so every recording is 1080x1920 whatever the real
        // screen size; only densityDpi is read from the display metrics.
        mVideoWidth = 1080;
        mVideoHeight = 1920;
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
    }

    /**
     * The consent Intent is launched through the activity stored by the constructor, not through
     * the argument.
     */
    public void tryStartRecord(Activity activity) {
        Intent intent =  mMediaProjectionManager.createScreenCaptureIntent();//申请录屏权限
        mActivity.startActivityForResult(intent,REQUEST_MEDIA_PROJECTION_CODE);
    }

    public void onStart(int result, Intent data ) {
        MediaProjection mediaProjection = null;
        try {
            // The recorder is prepared before the projection is requested, because the virtual
            // display below needs the recorder's input surface, which exists only after prepare.
            initRecorder();
            mediaProjection = mMediaProjectionManager.getMediaProjection(result, data);
            // A null projection, for example after the user declines, frees the just-prepared
            // recorder and nulls it so releaseRecord later skips it.
            if (mediaProjection == null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
                return;
            }
            mMediaProjection = mediaProjection;
            // AUTO_MIRROR makes the virtual display copy the default display's content straight
            // into the encoder surface at the fixed 1080x1920 size.
            mVirtualDisplay = mediaProjection.createVirtualDisplay("ScreenCapture",
                    mVideoWidth, mVideoHeight, mDisplayMetrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mMediaRecorder.getSurface(), null, null);
            mMediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * Call this after onStart; releaseRecord skips the recorder when onStart could not set it up.
     */
    public void finishRecord() {
        // mSaveFile is assigned at the start of initRecorder, so the scan broadcast is skipped
        // only if onStart never ran.
        releaseRecord();

        if (mSaveFile != null) {
            Intent intentScan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intentScan.setData(Uri.fromFile(mSaveFile));
            mActivity.sendBroadcast(intentScan);
        }
    }

    /**
     * A null or empty name keeps the previous one, initially "test".
     */
    public void setVideoName(String videoName) {
        if (!TextUtils.isEmpty(videoName)) {
            mVideoName = videoName;
        }
    }

    /**
     * With name "test" this yields <external storage>/shareVideo/test.mp4; java.io.File joins the
     * leading slash of the child under the parent directory.
     */
    public static File getSavePath(String fileName) {
        File root = Environment.getExternalStorageDirectory();
        final File path = new File(root.toString() + "/shareVideo");
        if (!path.exists()) {
            path.mkdirs();
        }
        return new File(path, "/" + fileName + ".mp4");
    }

    /**
     * MediaRecorder needs this order: video source, then output format, then file, size, encoder,
     * bit rate and frame rate, and prepare last.
     */
    private void initRecorder() throws IOException {
        mSaveFile = getSavePath(mVideoName);
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setOutputFile(mSaveFile.getAbsolutePath());
        mMediaRecorder.setVideoSize(mVideoWidth, mVideoHeight);
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mMediaRecorder.setVideoEncodingBitRate(VIDEO_BIT_RATE);
        mMediaRecorder.setVideoFrameRate(VIDEO_FRAME_RATE);
        mMediaRecorder.prepare();
    }

    /**
     * The recorder is stopped first so the MP4 is finalized, then the display feeding it and
     * finally the projection are released.
     */
    private void releaseRecord() {
        if (mMediaRecorder != null) {
            mMediaRecorder.stop();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }
    }

}
