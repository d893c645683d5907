package cn.selnorex.p03a.ui.pair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.provider.Settings;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.QRCodeSDK;
import cn.selnorex.p03a.GlobalApplication;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.activity.MainActivity;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.dynamictime.CalibrateTime;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.pairsettings.PairSettingsCameraCalibrationUI;
import cn.selnorex.p03a.ui.pairsettings.PairSettingsHandCalibrationUI;
import cn.selnorex.p03a.ui.settings.SettingsDeviceInformationUI;
import cn.selnorex.p03a.ui.settings.SettingsOTASuccessUI;
import cn.selnorex.presenter.account.Account;
import cn.selnorex.qrCode.decode.CaptureActivityHandlerTest;
import cn.selnorex.standin.StandInWatch;
import cn.selnorex.standin.StandInWatchBridge;
import cn.selnorex.stubserver.AppServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Pairing a watch from MainActivity against the watch stand-in and the app server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class PairJobsTest {
    private static AppServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AppServer(0);
        server.start();
        System.setProperty("selnorex.server.host", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Signs in to a new account, which the app then asks for a profile and its watch model. */
    private void startAtModelChoice(String email) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        post("account/register", "{\"accountId\":\"" + email + "\",\"password\":\"secret1\"}", null);
        type(R.id.et_signIn_email, email);
        type(R.id.et_signIn_password, "secret1");
        click(R.id.card_signIn_sign_in);
        waitForPage(PairEditAccountUI.class);
        type(R.id.et_pairEditAccount_name, "Pat");
        UIManager.INSTANCE.currentUI.goSaveAndNext();
        waitForPage(PairSelectDeviceUI.class);
    }

    @Test
    public void scanPickConnectBindRecordsThePairingAndShowsSuccess() throws Exception {
        StandInWatchBridge.install(new StandInWatch("Helio #2A41", "C0:11:22:33:44:55", "P03A_3PLUS", "W0042", "A1.2b3_R1.0"));
        startAtModelChoice("pat@example.com");

        pairByScan();

        waitUntil(() -> pairedDevices().size() == 1);
        JsonObject device = pairedDevices().get(0).getAsJsonObject();
        assertEquals("W0042", device.get("deviceId").getAsString());
        assertEquals("C0:11:22:33:44:55", device.get("deviceMac").getAsString());
        assertEquals(1, device.get("isBind").getAsInt());
    }

    /** Picks the Helio (P03A) model, scans, picks the one watch found and pairs it. */
    private void pairByScan() throws InterruptedException {
        chooseModel(0);
        waitForPage(PairQRCodeManualUI.class);
        click(R.id.tv_pairChooseMode_manual);
        pickTheWatchFound();
        waitForPage(PairSuccessUI.class);
    }

    private void chooseModel(int row) {
        RecyclerView models = activity.findViewById(R.id.rv_pair_select_device_list);
        models.scrollToPosition(row);
        models.measure(0, 0);
        models.layout(0, 0, 1080, 5000);
        models.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cl_customSelectDevice).performClick();
        idle();
    }

    /** In the scan dialog, waits for the one watch in range and pairs it. */
    private void pickTheWatchFound() throws InterruptedException {
        RecyclerView found = dialogView(R.id.rv_scanBluetoothDevice_list);
        waitUntil(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        dialogView(R.id.tv_scanBluetoothDevice_pair).performClick();
    }

    @Test
    public void x11PairsThroughItsManualPage() throws Exception {
        StandInWatchBridge.install(new StandInWatch("S21 #4410", "C0:11:22:33:45:10", "X11", "W0210", "A1.2b3_R1.0"));
        startAtModelChoice("xena@example.com");
        chooseModel(4);
        waitForPage(PairManualUIX11.class);
        click(R.id.card_manual_pair_continue);
        pickTheWatchFound();
        waitForPage(PairSuccessUIX11.class);
        waitUntil(() -> pairedDevices().size() == 1);
        assertEquals("W0210", pairedDevices().get(0).getAsJsonObject().get("deviceId").getAsString());
    }

    @Test
    public void cameraCalibrationSendsTheHandsReadFromTheFramesToTheWatch() throws Exception {
        StandInWatch watch = new StandInWatch("Helio #5C10", "C0:11:22:33:44:77", "P03A_3PLUS", "W0088", "A1.2b3_R1.0");
        StandInWatchBridge.install(watch);
        startAtModelChoice("cal@example.com");
        pairByScan();
        click(R.id.tv_pairSuccess_continue);
        waitForPage(PairSettingsHandCalibrationUI.class);
        click(R.id.clv_pairSettingsHandCalibration_camera_calibration);
        waitForPage(PairSettingsCameraCalibrationUI.class);

        // The camera sees the hands at 3 and 45 in every frame.
        CalibrateTime.INSTANCE.setHands(3, 45);
        SurfaceView preview = activity.findViewById(R.id.sv_pairSettingsCameraCalibration_camera);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        Field field = PairSettingsCameraCalibrationUI.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        ShadowCamera camera = shadowOf((Camera) field.get(UIManager.INSTANCE.currentUI));
        Camera.Size size = ((Camera) field.get(UIManager.INSTANCE.currentUI)).getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < 30 && UIManager.INSTANCE.currentUI instanceof PairSettingsCameraCalibrationUI; i++) {
            camera.invokePreviewCallback(frame);
            idle();
        }

        waitUntil(() -> !(UIManager.INSTANCE.currentUI instanceof PairSettingsCameraCalibrationUI));
        JsonObject timing = null;
        for (JsonObject action : watch.getActions()) {
            if ("machineTiming".equals(action.get("action").getAsString())) {
                timing = action;
            }
        }
        assertEquals(3, timing.getAsJsonArray("args").get(0).getAsInt());
        assertEquals(45, timing.getAsJsonArray("args").get(1).getAsInt());
    }

    @Test
    public void deviceInformationShowsTheWatchAndUnpairReturnsToModelChoice() throws Exception {
        StandInWatchBridge.install(new StandInWatch("Helio #3D55", "C0:11:22:33:44:88", "P03A_3PLUS", "W0099", "A1.2b3_R1.0"));
        startAtModelChoice("una@example.com");
        pairByScan();
        waitUntil(() -> pairedDevices().size() == 1);
        UIManager.INSTANCE.changeUI(SettingsDeviceInformationUI.class);
        waitUntil(() -> texts(activity.getWindow().getDecorView()).contains("W0099"));
        waitUntil(() -> texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.matches("\\d+%")));

        click(R.id.tv_settingsDeviceInformation_unpair_device);
        dialogView(R.id.tv_dialogOkCancel_ok).performClick();
        waitForPage(PairSelectDeviceUI.class);
        assertEquals(0, pairedDevices().get(0).getAsJsonObject().get("isBind").getAsInt());
    }

    @Test
    public void firmwareFromTheServerGoesToTheWatchAndTheSuccessPageShows() throws Exception {
        StandInWatch watch = new StandInWatch("Helio #6E20", "C0:11:22:33:44:99", "P03A_3PLUS", "W0111", "A1.2b3_R1.0");
        watch.putSetting("battery", 80);
        StandInWatchBridge.install(watch);
        server.getData().addFirmware("P03A_3PLUS", "A", "1.3", "0", new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        startAtModelChoice("fw@example.com");
        pairByScan();
        UIManager.INSTANCE.changeUI(SettingsDeviceInformationUI.class);
        idle();

        click(R.id.card_settingsDeviceInformation_update_device);
        View update = null;
        for (int i = 0; i < 500 && update == null; i++) {
            Thread.sleep(10);
            update = findDialogView(R.id.tv_dialogOkCancel_ok);
        }
        update.performClick();
        waitForPage(SettingsOTASuccessUI.class);
        assertEquals(1, watch.getUploads("apollo").size());
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void aCameraFrameHoldingTheWatchsCodeLeadsToThatWatch() throws Exception {
        StandInWatchBridge.install(new StandInWatch("Helio #7B02", "C0:11:22:33:44:66", "P03A_3PLUS", "W0077", "A1.2b3_R1.0"));
        startAtModelChoice("quinn@example.com");
        showQRCode("Info=Helio #7B02|C0:11:22:33:44:66|W0077|A1.2b3_R1.0|P03A_3PLUS");

        waitForPage(PairSuccessUI.class);
        waitUntil(() -> pairedDevices().size() == 1);
        assertEquals("W0077", pairedDevices().get(0).getAsJsonObject().get("deviceId").getAsString());
    }

    @Test
    public void aScanThatFindsNothingEndsOnTheErrorPage() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        startAtModelChoice("nemo@example.com");
        showQRCode("Info=Helio #0000|C0:11:22:33:44:00|W0000|A1.2b3_R1.0|P03A_3PLUS");

        // The scan for the watch of the code runs its full time and finds nothing.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return UIManager.INSTANCE.currentUI instanceof PairErrorUI;
        });
    }

    /** Opens the QR page of the Helio (P03A) model and holds the code in front of the camera. */
    private void showQRCode(String code) throws Exception {
        chooseModel(0);
        waitForPage(PairQRCodeManualUI.class);
        click(R.id.card_pairChooseMode_next);
        waitForPage(PairQRCodeUI.class);

        SurfaceView preview = activity.findViewById(R.id.sv_camera);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        Field field = QRCodeSDK.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(QRCodeSDK.INSTANCE);
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(CaptureActivityHandlerTest.frameWithCode(code, size.width, size.height));
    }

    /** The account's pairings as the server holds them. */
    private static JsonArray pairedDevices() {
        Account account = ((GlobalApplication) GlobalApplication.getContext()).getAppContext().getAccount();
        return post("device/query", "{}", account.getToken()).getAsJsonArray("details");
    }

    private static JsonObject post(String path, String json, String token) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            if (token != null) {
                connection.setRequestProperty("accessToken", token);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            return JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T dialogView(int id) {
        T view = (T) findDialogView(id);
        if (view == null) {
            throw new AssertionError("no dialog");
        }
        return view;
    }

    private static View findDialogView(int id) {
        idle();
        for (Fragment fragment : UIManager.INSTANCE.getFragmentManager().getFragments()) {
            View view = fragment.getView() == null ? null : fragment.getView().findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void waitForPage(Class<? extends BaseUI> page) throws InterruptedException {
        waitUntil(() -> page.isInstance(UIManager.INSTANCE.currentUI));
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }
}
