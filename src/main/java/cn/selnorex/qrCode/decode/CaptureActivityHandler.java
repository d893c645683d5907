package cn.selnorex.qrCode.decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.selnorex.QRCodeSDK;
import cn.selnorex.interfaces.DecodeCallBack;

/**
 * Runs the scan of the page that built it: starts the preview, passes one frame at a time to its
 * decode thread, asks for the next frame while none holds a code and gives the page the text of
 * the first code found. Built on the main thread once the camera is open.
 */
public final class CaptureActivityHandler extends Handler {
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    private final DecodeCallBack decodeCallBack;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private State state;

    public CaptureActivityHandler(DecodeCallBack decodeCallBack) {
        super(Looper.getMainLooper());
        this.decodeCallBack = decodeCallBack;
        decodeThread = new HandlerThread("QRCodeDecode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == DECODE) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                }
            }
        };
        state = State.SUCCESS;
        QRCodeSDK.INSTANCE.startPreview();
        restartPreviewAndDecode();
    }

    /** On the decode thread: the result goes to the page's handler. */
    private void decode(byte[] data, int width, int height) {
        String text = QRCodeSDK.INSTANCE.decode(data, width, height);
        Handler handler = decodeCallBack.getCaptureActivityHandler();
        if (handler == null) {
            return;
        }
        if (text != null) {
            handler.obtainMessage(DECODE_SUCCEEDED, text).sendToTarget();
        } else {
            handler.sendEmptyMessage(DECODE_FAILED);
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (state == State.DONE) {
            return;
        }
        switch (message.what) {
            case DECODE_SUCCEEDED:
                state = State.SUCCESS;
                decodeCallBack.handleDecode((String) message.obj);
                break;
            case DECODE_FAILED:
                // No code in that frame: decode the next one.
                state = State.PREVIEW;
                QRCodeSDK.INSTANCE.requestPreviewFrame(decodeHandler, DECODE);
                break;
            default:
                break;
        }
    }

    /** Scans again after a result: asks for the next frame. */
    public void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            QRCodeSDK.INSTANCE.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    /** Stops the preview and the decode thread; no result reaches the page afterwards. */
    public void quitSynchronously() throws InterruptedException {
        state = State.DONE;
        QRCodeSDK.INSTANCE.stopPreview();
        decodeThread.quit();
        decodeThread.join(500L);
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
