package cn.selnorex;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 二维码扫描: opens the back camera on the page's preview surface, hands single preview frames to
 * the decode thread and reads the QR code in them.
 */
public enum QRCodeSDK {
    INSTANCE;

    private Context context;
    private Point screenResolution;
    private Camera camera;
    private Point previewSize;
    private boolean previewing;

    public void initContext(Context context) {
        this.context = context;
    }

    /**
     * Takes the screen size, which the preview size is chosen to match.
     */
    public void initCamera() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenResolution = new Point(Math.max(dm.widthPixels, dm.heightPixels), Math.min(dm.widthPixels, dm.heightPixels));
    }

    /**
     * Opens the camera and shows its preview on the holder's surface. False when there is no
     * camera or it can't be opened (no permission, in use by another app).
     */
    public boolean openDriver(SurfaceHolder holder) {
        try {
            if (camera == null) {
                camera = Camera.open();
                if (camera == null) {
                    return false;
                }
            }
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            previewSize = findPreviewSize(parameters);
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.x, previewSize.y);
                camera.setParameters(parameters);
            }
            camera.setDisplayOrientation(90);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            closeDriver();
            return false;
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        previewing = false;
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * Sends the next preview frame to the handler as message {@code what}, with the frame's bytes
     * (NV21) as obj and its width and height as arg1 and arg2.
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }

    /**
     * The text of the QR code in a preview frame (its luminance is the first width * height bytes),
     * or null when the frame holds none.
     */
    public String decode(byte[] data, int width, int height) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /** The supported preview size nearest the screen's, or null when the camera lists none. */
    private Point findPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            long diff = Math.abs((long) size.width * size.height - (long) screenResolution.x * screenResolution.y);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return new Point(best.width, best.height);
    }
}
