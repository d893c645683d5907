/*
 * Checks the pairing page's QR scan: CaptureActivityHandler passes preview frames to the decode
 * thread, and a decoded text reaches DecodeCallBack.handleDecode. The test opens the camera
 * through QRCodeSDK, reaches the private camera by reflection to use Robolectric's ShadowCamera,
 * and feeds the handler a blank frame, then a frame drawn with frameWithCode. waitForDecode lets
 * the decode thread work and then delivers what it posted to the main looper. Closing must release
 * the camera.
 */
package cn.selnorex.qrCode.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import cn.selnorex.QRCodeSDK;
import cn.selnorex.interfaces.DecodeCallBack;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/**
 * The QR scan of the pairing page: frames from the camera preview go to the decode thread until
 * one holds a code, whose text reaches the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityHandlerTest {
    private static final String WATCH_CODE = "Info=P03A #2A41|C0:11:22:33:44:55|W0042|A1.2b3_R1.0|P03A_3PLUS";

    /**
     * The callback returns handler[0], which is assigned as soon as the constructor returns, so
     * the array lets the anonymous callback reach the handler being built.
     */
    private final CaptureActivityHandler[] handler = new CaptureActivityHandler[1];
    private final String[] decoded = new String[1];

    @Test
    public void framesAreDecodedUntilOneHoldsACode() throws Exception {
        QRCodeSDK.INSTANCE.initContext(RuntimeEnvironment.getApplication());
        QRCodeSDK.INSTANCE.initCamera();
        SurfaceView surfaceView = new SurfaceView(RuntimeEnvironment.getApplication());
        assertTrue(QRCodeSDK.INSTANCE.openDriver(surfaceView.getHolder()));
        // The camera field is private, so reflection is used to fetch it and reach its shadow.
        Field field = QRCodeSDK.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(QRCodeSDK.INSTANCE);
        ShadowCamera shadowCamera = shadowOf(camera);
        // Test frames are sized to the camera's preview size so the decoder reads them as real
        // frames.
        Camera.Size size = camera.getParameters().getPreviewSize();

        handler[0] = new CaptureActivityHandler(new DecodeCallBack() {
            @Override
            public CaptureActivityHandler getCaptureActivityHandler() {
                return handler[0];
            }

            @Override
            public void handleDecode(String result) {
                decoded[0] = result;
            }
        });
        // Building the handler must have started the preview.
        assertTrue(shadowCamera.isPreviewing());

        // A frame with no code in it: nothing reaches the page, the next frame is asked for.
        byte[] blank = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(blank, (byte) 200);
        shadowCamera.invokePreviewCallback(blank);
        waitForDecode();
        assertNull(decoded[0]);

        shadowCamera.invokePreviewCallback(frameWithCode(WATCH_CODE, size.width, size.height));
        // Decoding runs on its own thread, so the test polls up to 200 times at 50 ms each.
        for (int i = 0; i < 200 && decoded[0] == null; i++) {
            waitForDecode();
        }
        assertEquals(WATCH_CODE, decoded[0]);

        // The handler is stopped before the driver is closed, and the camera's shadow must then
        // report it released.
        handler[0].quitSynchronously();
        QRCodeSDK.INSTANCE.closeDriver();
        assertTrue(shadowCamera.isReleased());
    }

    /**
     * The sleep gives the decode thread time, and idle runs the messages it posted to the main
     * looper, including handleDecode.
     */
    private static void waitForDecode() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An NV21 frame whose luminance shows the code on white. */
    public static byte[] frameWithCode(String code, int width, int height) throws Exception {
        // The code fills three quarters of the shorter edge and is centred. For 640 × 480, side =
        // 360, left = 140 and top = 60.
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        // The loop overwrites only the first width × height luma bytes, so 128 remains only in the
        // chroma half, which is neutral.
        Arrays.fill(frame, (byte) 128);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean dark = x >= left && x < left + side && y >= top && y < top + side && matrix.get(x - left, y - top);
                // Dark modules get luma 20 and everything else 235, which gives the decoder strong
                // contrast.
                frame[y * width + x] = (byte) (dark ? 20 : 235);
            }
        }
        return frame;
    }
}
