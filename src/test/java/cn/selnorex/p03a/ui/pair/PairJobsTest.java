package cn.selnorex.p03a.ui.pair;

import static cn.selnorex.p03a.AppDriver.dialogView;
import static cn.selnorex.p03a.AppDriver.findDialogView;
import static cn.selnorex.p03a.AppDriver.idle;
import static cn.selnorex.p03a.AppDriver.waitForPage;
import static cn.selnorex.p03a.AppDriver.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.selnorex.QRCodeSDK;
import cn.selnorex.dynamictime.CalibrateTime;
import cn.selnorex.p03a.AppDriver;
import cn.selnorex.p03a.AppJobsBase;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.background.GlobalTaskBroadcast;
import cn.selnorex.p03a.background.GlobalTaskService;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.activity.ActivityConnectHelpDetailUI;
import cn.selnorex.p03a.ui.activity.ActivityConnectHelpUI;
import cn.selnorex.p03a.ui.activity.ActivityUI;
import cn.selnorex.p03a.ui.pairsettings.PairSettingsCameraCalibrationUI;
import cn.selnorex.p03a.ui.pairsettings.PairSettingsHandCalibrationUI;
import cn.selnorex.p03a.ui.settings.SettingsDeviceInformationUI;
import cn.selnorex.p03a.ui.settings.SettingsOTAErrorUI;
import cn.selnorex.p03a.ui.settings.SettingsOTASuccessUI;
import cn.selnorex.p03a.ui.settings.SettingsUI;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.qrCode.decode.CaptureActivityHandlerTest;
import cn.selnorex.standin.StandInWatch;
import cn.selnorex.standin.StandInWatchBridge;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Pairing a watch from MainActivity against the watch stand-in and the app server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class PairJobsTest extends AppJobsBase {
    @Test
    public void scanPickConnectBindRecordsThePairingAndShowsSuccess() throws Exception {
        app.startPairedWith(new StandInWatch("Helio #2A41", "C0:11:22:33:44:55", "P03A_3PLUS", "W0042", "A1.2b3_R1.0"), "pat@example.com");
        assertEquals(app.activity.getString(R.string.s_successful), app.text(R.id.tv_pairSuccess_text));

        // Polls because the pairing can reach the server after the success page shows. Exactly one
        // record is expected.
        waitUntil(() -> pairedDevices().size() == 1);
        JsonObject device = pairedDevices().get(0).getAsJsonObject();
        assertEquals("W0042", device.get("deviceId").getAsString());
        assertEquals("C0:11:22:33:44:55", device.get("deviceMac").getAsString());
        // The unpair and reset tests check this same field falling to 0.
        assertEquals(1, device.get("isBind").getAsInt());
    }

    @Test
    public void x11PairsThroughItsManualPage() throws Exception {
        StandInWatchBridge.install(new StandInWatch("S21 #4410", "C0:11:22:33:45:10", "X11", "W0210", "A1.2b3_R1.0"));
        app.startAtModelChoice("xena@example.com");
        app.chooseModel(4);
        waitForPage(PairManualUIX11.class);
        app.click(R.id.card_manual_pair_continue);
        app.pickTheWatchFound();
        waitForPage(PairSuccessUIX11.class);
        waitUntil(() -> pairedDevices().size() == 1);
        assertEquals("W0210", pairedDevices().get(0).getAsJsonObject().get("deviceId").getAsString());
    }

    @Test
    public void l38ipPairsThroughItsManualPageAndIsBondedAsAnHidDevice() throws Exception {
        StandInWatch watch = new StandInWatch("HR+ #5521", "C0:11:22:33:45:21", "L38IP_3PLUS", "W0321", "A1.2b3_R1.0");
        StandInWatchBridge.install(watch);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(watch.getMac());
        // Makes the bond request for the new watch succeed on the shadow, so the bond service can
        // later move it to BOND_BONDED.
        shadowOf(device).setCreatedBond(true);
        // The HID bond of a watch paired before, which the page removes before it scans.
        BluetoothDevice before = adapter.getRemoteDevice("C0:11:22:33:45:20");
        shadowOf(before).setName("HR+ #5520");
        shadowOf(before).setCreatedBond(true);
        shadowOf(before).setBondState(BluetoothDevice.BOND_BONDED);
        // The adapter lists only the old watch as bonded. The page has to find it in this set to
        // unbond it, as the check after continue shows.
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(before)));
        app.startAtModelChoice("lia@example.com");

        app.chooseModel(5);
        waitForPage(PairManualUIL38IP.class);
        app.click(R.id.card_manual_pair_continue);
        // Checked right after continue: the old bond is already gone before the scan picks the new
        // watch.
        assertEquals(BluetoothDevice.BOND_NONE, before.getBondState());
        app.pickTheWatchFound();
        waitForPage(PairSuccessUIL38IP.class);
        waitUntil(() -> pairedDevices().size() == 1);
        assertEquals("W0321", pairedDevices().get(0).getAsJsonObject().get("deviceId").getAsString());

        // The bond service, checking every 10 s, bonds the connected watch.
        waitUntil(() -> {
            // Each poll advances the main looper by 10 seconds so the periodic bond check gets to
            // run without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            return device.getBondState() == BluetoothDevice.BOND_BONDED;
        });
    }

    @Test
    public void cameraCalibrationSendsTheHandsReadFromTheFramesToTheWatch() throws Exception {
        StandInWatch watch = new StandInWatch("Helio #5C10", "C0:11:22:33:44:77", "P03A_3PLUS", "W0088", "A1.2b3_R1.0");
        app.startPairedWith(watch, "cal@example.com");
        app.click(R.id.tv_pairSuccess_continue);
        waitForPage(PairSettingsHandCalibrationUI.class);
        app.click(R.id.clv_pairSettingsHandCalibration_camera_calibration);
        waitForPage(PairSettingsCameraCalibrationUI.class);

        // The camera sees the hands at 3 and 45 in every frame.
        CalibrateTime.INSTANCE.setHands(3, 45);
        SurfaceView preview = app.activity.findViewById(R.id.sv_pairSettingsCameraCalibration_camera);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Fires surfaceCreated by hand, since the fake surface never creates one. Iterating over a
        // copy keeps the loop intact if a callback adds or removes callbacks.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // The page keeps its camera in a private field. Reflection reads it to get the shadow that
        // accepts preview frames.
        Field field = PairSettingsCameraCalibrationUI.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        ShadowCamera camera = shadowOf((Camera) field.get(UIManager.INSTANCE.currentUI));
        Camera.Size size = ((Camera) field.get(UIManager.INSTANCE.currentUI)).getParameters().getPreviewSize();
        // One frame of width × height × 3/2 bytes, all zero, e.g. 640 × 480 gives 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Sends at most 30 frames and stops as soon as the page moves on, so no frame goes to a
        // closed page. idle lets each frame's handling run.
        for (int i = 0; i < 30 && UIManager.INSTANCE.currentUI instanceof PairSettingsCameraCalibrationUI; i++) {
            camera.invokePreviewCallback(frame);
            idle();
        }

        waitUntil(() -> !(UIManager.INSTANCE.currentUI instanceof PairSettingsCameraCalibrationUI));
        JsonObject timing = null;
        // If several machineTiming actions were sent, the last one is kept.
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
        app.startPairedWith(new StandInWatch("Helio #3D55", "C0:11:22:33:44:88", "P03A_3PLUS", "W0099", "A1.2b3_R1.0"), "una@example.com");
        waitUntil(() -> pairedDevices().size() == 1);
        AppDriver.open(SettingsDeviceInformationUI.class);
        waitUntil(() -> app.texts().contains("W0099"));
        // Any text of digits followed by a percent sign, e.g. 100%, counts as the battery level
        // being shown.
        waitUntil(() -> app.texts().stream().anyMatch(t -> t.matches("\\d+%")));

        app.click(R.id.tv_settingsDeviceInformation_unpair_device);
        dialogView(R.id.tv_dialogOkCancel_ok).performClick();
        waitForPage(PairSelectDeviceUI.class);
        // The pairing record stays on the server with isBind set to 0 rather than being deleted.
        assertEquals(0, pairedDevices().get(0).getAsJsonObject().get("isBind").getAsInt());
    }

    @Test
    public void factoryResetResetsTheWatchAndUnpairs() throws Exception {
        StandInWatch watch = new StandInWatch("Helio #3D56", "C0:11:22:33:44:89", "P03A_3PLUS", "W0100", "A1.2b3_R1.0");
        app.startPairedWith(watch, "rex@example.com");
        waitUntil(() -> pairedDevices().size() == 1);
        AppDriver.open(SettingsUI.class);

        app.click(R.id.card_settings_reset);
        dialogView(R.id.tv_dialogOkCancel_ok).performClick();
        waitForPage(PairSelectDeviceUI.class);
        assertTrue(watch.getActions().stream().anyMatch(a -> "restoreFactory".equals(a.get("action").getAsString())));
        // Polls here, since the server update may land after the page change.
        waitUntil(() -> pairedDevices().get(0).getAsJsonObject().get("isBind").getAsInt() == 0);
    }

    @Test
    public void firmwareFromTheServerGoesToTheWatchAndTheSuccessPageShows() throws Exception {
        StandInWatch watch = new StandInWatch("Helio #6E20", "C0:11:22:33:44:99", "P03A_3PLUS", "W0111", "A1.2b3_R1.0");
        watch.putSetting("battery", 80);
        // Registers an 8-byte firmware for the P03A_3PLUS model on the server replacement, so the
        // update card finds a download.
        app.server.getData().addFirmware("P03A_3PLUS", "A", "1.3", "0", new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        app.startPairedWith(watch, "fw@example.com");
        AppDriver.open(SettingsDeviceInformationUI.class);

        app.click(R.id.card_settingsDeviceInformation_update_device);
        // The confirm dialog appears only after the firmware check returns, so this waits for its
        // OK button to exist before clicking it.
        waitUntil(() -> findDialogView(R.id.tv_dialogOkCancel_ok) != null);
        dialogView(R.id.tv_dialogOkCancel_ok).performClick();
        waitForPage(SettingsOTASuccessUI.class);
        // Exactly one file reached the watch on the upload channel named apollo.
        assertEquals(1, watch.getUploads("apollo").size());
    }

    @Test
    public void aNewerFirmwareFoundAfterPairingIsNotifiedAndItsTapOpensDeviceInformation() throws Exception {
        // The firmware is on the server before pairing, so the check that runs after pairing finds
        // it without any page being opened.
        app.server.getData().addFirmware("P03A_3PLUS", "A", "1.4", "0", new byte[]{1, 2, 3, 4});
        app.startPairedWith(new StandInWatch("Helio #6E22", "C0:11:22:33:44:9B", "P03A_3PLUS", "W0113", "A1.2b3_R1.0"), "nia@example.com");

        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.activity.getSystemService(Context.NOTIFICATION_SERVICE));
        // Waits for a posted notification with id 2. Its content intent is then replayed as the
        // user's tap.
        waitUntil(() -> notifications.getNotification(2) != null);
        Intent tap = shadowOf(notifications.getNotification(2).contentIntent).getSavedIntent();
        // newIntent delivers the tap to the running activity, which must then route to the device
        // information page.
        app.controller.newIntent(tap);
        waitForPage(SettingsDeviceInformationUI.class);
    }

    @Test
    public void aTransferThatBreaksOffShowsTheErrorPage() throws Exception {
        StandInWatch watch = new StandInWatch("Helio #6E21", "C0:11:22:33:44:9A", "P03A_3PLUS", "W0112", "A1.2b3_R1.0");
        watch.putSetting("battery", 80);
        // The bridge is kept so the link can be dropped in the middle of the transfer.
        StandInWatchBridge bridge = StandInWatchBridge.install(watch);
        app.server.getData().addFirmware("P03A_3PLUS", "A", "1.3", "0", new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        app.startAtModelChoice("fwx@example.com");
        app.pairByScan(0);
        AppDriver.open(SettingsDeviceInformationUI.class);

        app.click(R.id.card_settingsDeviceInformation_update_device);
        waitUntil(() -> findDialogView(R.id.tv_dialogOkCancel_ok) != null);
        // The watch stops answering as the transfer starts and goes out of range.
        watch.setSilent(true);
        dialogView(R.id.tv_dialogOkCancel_ok).performClick();
        bridge.dropLink();
        waitForPage(SettingsOTAErrorUI.class);
        assertEquals(0, watch.getUploads("apollo").size());
    }

    @Test
    public void theGpsModelGetsTheAGpsFileFromTheServerAndTodaysDataWithThePhonesLocation() throws Exception {
        // The u-blox files as the server replacement serves them: two units for today (UTC), one for another day.
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        byte[] agps = new byte[84 * 3];
        for (int unit = 0; unit < 3; unit++) {
            agps[unit * 84] = (byte) 0xB5;
            agps[unit * 84 + 1] = 0x62;
            // Bytes 10 to 12 of each unit take the year minus 2000, the month counted from 1
            // (Calendar months start at 0) and the day. Unit 1 gets day 0, which matches no date.
            agps[unit * 84 + 10] = (byte) (today.get(Calendar.YEAR) - 2000);
            agps[unit * 84 + 11] = (byte) (today.get(Calendar.MONTH) + 1);
            agps[unit * 84 + 12] = (byte) (unit == 1 ? 0 : today.get(Calendar.DAY_OF_MONTH));
        }
        // The server replacement returns these bytes for that path, so the upload can be compared
        // byte for byte.
        app.server.getData().putFile("/GetOfflineData.ashx", agps);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.3676);
        here.setLongitude(4.9041);
        here.setTime(System.currentTimeMillis());
        // The phone's last known GPS fix, stamped with the current time, is the location the watch
        // is expected to receive.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        StandInWatch watch = new StandInWatch("Vibe #7A01", "C0:11:22:33:47:01", "L42A+_3PLUS", "W0401", "A1.2b3_R1.0");
        watch.putSetting("agps.2", 0);
        watch.putSetting("agps.4", 0);
        StandInWatchBridge.install(watch);
        app.startAtModelChoice("gus@example.com");
        app.pairByScan(1);

        AppDriver.open(ActivityUI.class);
        // The transfer is awaited after the activity page opens. One upload is expected on the
        // agps channel.
        waitUntil(() -> watch.getUploads("agps").size() == 1);
        byte[] uploaded = watch.getUploads("agps").get(0);
        // The upload carries 4 bytes ahead of the file, so the file is compared from offset 4.
        assertArrayEquals(agps, Arrays.copyOfRange(uploaded, 4, uploaded.length));
        waitUntil(() -> watch.getSetting("agpsData").isJsonArray());
        // Two entries are expected, one for each unit dated today.
        assertEquals(2, watch.getSetting("agpsData").getAsJsonArray().size());
        // 52.3676 scaled by 10^7 is 523676000, the second element of the location sent.
        assertEquals(523676000L, watch.getSetting("agpsLocation").getAsJsonArray().get(1).getAsLong());
    }

    @Test
    public void theForegroundServiceReconnectsWhenBluetoothIsBackAndStopsOnStopApp() throws Exception {
        StandInWatch watch = new StandInWatch("Helio #8C01", "C0:11:22:33:48:01", "P03A_3PLUS", "W0501", "A1.2b3_R1.0");
        StandInWatchBridge bridge = StandInWatchBridge.install(watch);
        app.startAtModelChoice("fox@example.com");
        app.pairByScan(0);
        // Walks the services the activity started until it reaches the GlobalTaskService one.
        // Robolectric records starts without running them, so the service is then built and
        // started by hand with that intent.
        Intent started = shadowOf(app.activity).getNextStartedService();
        while (started != null && !GlobalTaskService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app.activity).getNextStartedService();
        }
        ServiceController<GlobalTaskService> service = Robolectric.buildService(GlobalTaskService.class, started).create().startCommand(0, 1);
        assertTrue(shadowOf(service.get()).getLastForegroundNotification() != null);

        // Bluetooth goes off, taking the watch with it, and comes back: the service reconnects it.
        Context context = RuntimeEnvironment.getApplication();
        bridge.dropLink();
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        idle();
        assertFalse(PBluetooth.INSTANCE.isConnect());
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        waitUntil(PBluetooth.INSTANCE::isConnect);

        // only this app and the system reach the service's receiver
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().anyMatch(receiver ->
                receiver.intentFilter.hasAction(GlobalTaskBroadcast.ACTION_STOP_APP) && (receiver.flags & Context.RECEIVER_NOT_EXPORTED) != 0));
        context.sendBroadcast(new Intent(GlobalTaskBroadcast.ACTION_STOP_APP));
        idle();
        // ACTION_STOP_APP must take the service out of the foreground and also stop it.
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        assertEquals(GlobalTaskService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aSyncThatCannotReachTheWatchOffersTheConnectionHelp() throws Exception {
        StandInWatch watch = new StandInWatch("Helio #8C02", "C0:11:22:33:48:02", "P03A_3PLUS", "W0502", "A1.2b3_R1.0");
        StandInWatchBridge bridge = StandInWatchBridge.install(watch);
        app.startAtModelChoice("hal@example.com");
        app.pairByScan(0);
        ActivityUI page = AppDriver.open(ActivityUI.class);

        // The watch goes out of range and is found by no later connect.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(watch.getMac())).setGattConnectionInterceptor(gatt -> { });
        bridge.dropLink();
        idle();
        page.onRefresh();
        // Advancing 31 seconds lets any delayed connect-failure handling run before the check for
        // the tip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        waitUntil(() -> app.activity.findViewById(R.id.tv_activity_connect_fail_tip).isShown());

        app.click(R.id.tv_activity_connect_fail_tip);
        waitForPage(ActivityConnectHelpUI.class);
        // The third help entry must open a detail page titled with the third help string and
        // showing its second text.
        app.click(R.id.clv_activityConnectHelp_3);
        waitForPage(ActivityConnectHelpDetailUI.class);
        assertEquals(app.activity.getString(R.string.s_connect_help3), app.text(R.id.tv_activity_detail_title));
        assertTrue(app.activity.findViewById(R.id.tv_activity_detail_text2).isShown());
    }

    @Test
    public void aCameraFrameHoldingTheWatchsCodeLeadsToThatWatch() throws Exception {
        StandInWatchBridge.install(new StandInWatch("Helio #7B02", "C0:11:22:33:44:66", "P03A_3PLUS", "W0077", "A1.2b3_R1.0"));
        app.startAtModelChoice("quinn@example.com");
        showQRCode("Info=Helio #7B02|C0:11:22:33:44:66|W0077|A1.2b3_R1.0|P03A_3PLUS");

        waitForPage(PairSuccessUI.class);
        waitUntil(() -> pairedDevices().size() == 1);
        assertEquals("W0077", pairedDevices().get(0).getAsJsonObject().get("deviceId").getAsString());
    }

    @Test
    public void aScanThatFindsNothingEndsOnTheErrorPage() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        app.startAtModelChoice("nemo@example.com");
        showQRCode("Info=Helio #0000|C0:11:22:33:44:00|W0000|A1.2b3_R1.0|P03A_3PLUS");

        // The scan for the watch of the code runs its full time and finds nothing.
        waitUntil(() -> {
            // Advances 500 ms per poll so the scan's time limit passes without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return UIManager.INSTANCE.currentUI instanceof PairErrorUI;
        });
    }

    /** Opens the QR page of the Helio (P03A) model and holds the code in front of the camera. */
    private void showQRCode(String code) throws Exception {
        app.chooseModel(0);
        waitForPage(PairQRCodeManualUI.class);
        app.click(R.id.card_pairChooseMode_next);
        waitForPage(PairQRCodeUI.class);

        SurfaceView preview = app.activity.findViewById(R.id.sv_camera);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // The SDK singleton keeps its camera privately. Reflection reaches it so a frame holding
        // the code can be injected at the preview size.
        Field field = QRCodeSDK.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(QRCodeSDK.INSTANCE);
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(CaptureActivityHandlerTest.frameWithCode(code, size.width, size.height));
    }

    /** The account's pairings as the server holds them. */
    private static JsonArray pairedDevices() {
        // Queried with the app account's current token, so it reflects the account the test
        // started.
        return app.post("device/query", "{}", AppDriver.appContext().getAccount().getToken()).getAsJsonArray("details");
    }
}
