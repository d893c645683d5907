/*
 * Tests the app's notification listener and quick replies against a StandInWatch connected through
 * PBluetooth after PSP has been given its MAC, type and id. The first test saves lists of quick
 * replies through SettingQuickReplyRepository and reads each list back. The second test creates
 * AppMessagePushService, marks its listener connected, and has the watch raise requests. It then
 * checks the SMS that was sent, the media keys that were dispatched, and the call messages the
 * watch received. Both tests wait through await, which lets main-looper work run between checks.
 */
package cn.selnorex.p03a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.bluetooth.core.Protocol;
import cn.selnorex.bluetooth.mode.MessageBT;
import cn.selnorex.messagepush.MessagePushType;
import cn.selnorex.presenter.device.DeviceType;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.mode.ReplyContentMode;
import cn.selnorex.presenter.repositoty.SettingQuickReplyRepository;
import cn.selnorex.standin.StandInWatch;
import cn.selnorex.standin.StandInWatchBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;

/**
 * The app's notification listener under the app's own start: once the system connects it, the
 * app knows it is available, and the watch's requests (quick reply by SMS, music, call rejection)
 * act on the phone through RemoteControlManager. The quick replies edited in the settings are
 * kept on the watch.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMessagePushServiceTest {
    private static final String MAC = "C0:11:22:33:44:66";

    /**
     * Up to 1000 rounds of idling the main looper and sleeping 10 ms, about 10 s in all, then the
     * condition is asserted.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The watch's call messages (MessageBT bytes; its type at 10). */
    private static List<byte[]> calls(StandInWatch watch) {
        List<byte[]> calls = new ArrayList<>();
        for (byte[] message : watch.getRawCommands()) {
            // The length check keeps index 10 in range, and only call and missed-call messages are
            // kept, so other pushes do not shift the counts below.
            if (message.length > 10 && (message[10] == MessagePushType.TYPE_CALL || message[10] == MessagePushType.TYPE_MISSED_CALL)) {
                calls.add(message);
            }
        }
        return calls;
    }

    private static StandInWatch connectWatch() throws InterruptedException {
        StandInWatch watch = new StandInWatch("Helio 66", MAC, DeviceType.P03A, "W66", "1.0");
        StandInWatchBridge.install(watch);
        // PSP receives the same MAC, type and id the watch was built with before PBluetooth starts
        // and connects.
        PSP.INSTANCE.setMAC(MAC);
        PSP.INSTANCE.setDeviceType(DeviceType.P03A);
        PSP.INSTANCE.setWatchID("W66");
        PBluetooth.INSTANCE.startService();
        PBluetooth.INSTANCE.connect(MAC);
        await(PBluetooth.INSTANCE::isConnect);
        return watch;
    }

    private static List<ReplyContentMode> saveAndRead(SettingQuickReplyRepository repository, List<ReplyContentMode> replies) throws InterruptedException {
        // A one-element array serves as a flag that the listener lambda can set.
        boolean[] saved = new boolean[1];
        repository.saveQuickReplyPatch(replies, new BaseDataListener<>(() -> saved[0] = true));
        await(() -> saved[0]);
        List<List<ReplyContentMode>> read = new ArrayList<>();
        // Read results are collected in a list, and the first one received is returned.
        repository.getQuickReplyData(new BaseDataListener<>(read::add));
        await(() -> !read.isEmpty());
        return read.get(0);
    }

    @Test
    public void quickRepliesAddedEditedAndDeletedAreKeptOnTheWatch() throws Exception {
        GlobalApplication app = (GlobalApplication) RuntimeEnvironment.getApplication();
        connectWatch();
        SettingQuickReplyRepository repository = new SettingQuickReplyRepository(app.getAppContext());

        // Three replies go in and two come back: the empty one is not kept, and the first one
        // comes back with a CRC.
        List<ReplyContentMode> stored = saveAndRead(repository,
                new ArrayList<>(Arrays.asList(new ReplyContentMode("On my way"), new ReplyContentMode("Call you later"), new ReplyContentMode(""))));
        assertEquals(2, stored.size());
        assertEquals("On my way", stored.get(0).getContent());
        assertTrue(stored.get(0).hasCRC());

        // The first reply is edited, the second is blanked and "Yes" is added. The blanked one is
        // dropped, so "Running late" and "Yes" remain in that order.
        stored.get(0).setContent("Running late");
        stored.get(1).setContent("");
        stored.add(new ReplyContentMode("Yes"));
        stored = saveAndRead(repository, stored);
        assertEquals(2, stored.size());
        assertEquals("Running late", stored.get(0).getContent());
        assertEquals("Yes", stored.get(1).getContent());
    }

    @Test
    public void theWatchsRepliesMusicAndCallButtonsActOnThePhone() throws Exception {
        GlobalApplication app = (GlobalApplication) RuntimeEnvironment.getApplication();
        // Grants the SMS and phone permissions that the watch's requests below act under.
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE);
        StandInWatch watch = connectWatch();

        // The service is only created: the test calls onListenerConnected itself, standing in for
        // the system's callback, after which isPushServiceAvailable must hold.
        ServiceController<AppMessagePushService> controller = Robolectric.buildService(AppMessagePushService.class).create();
        controller.get().onListenerConnected();
        assertTrue(app.getAppContext().isPushServiceAvailable());

        // a quick reply chosen on the watch goes to the sender as an SMS
        watch.raise(Protocol.REQ_REPLY, 0, "On my way", 0, 0, 0, "+31641600986");
        // The ShadowSmsManager records the last text sent, which the wait below checks for.
        ShadowSmsManager sms = shadowOf(android.telephony.SmsManager.getDefault());
        await(() -> sms.getLastSentTextMessageParams() != null);
        TextSmsParams sent = sms.getLastSentTextMessageParams();
        assertEquals("+31641600986", sent.getDestinationAddress());
        assertEquals("On my way", sent.getText());

        // the watch's pause key pauses the phone's player
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        watch.raise(Protocol.REQ_MUSIC, 3);
        await(() -> !shadowOf(audio).getDispatchedMediaKeyEvents().isEmpty());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PAUSE, shadowOf(audio).getDispatchedMediaKeyEvents().get(0).getKeyCode());

        // a call rejected on the watch leaves it without being kept as missed
        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+4915112345678");
        // A ringing broadcast must reach the watch as a call message before the rejection is
        // raised.
        app.sendBroadcast(ringing);
        await(() -> calls(watch).size() >= 1);
        watch.raise(Protocol.REQ_CALL, 1);
        // the watch's requests are handled in turn: once its play key is, the rejection is
        watch.raise(Protocol.REQ_MUSIC, 2);
        // Four dispatched media-key events show that the play request has been handled, and with
        // it the rejection raised before it.
        await(() -> shadowOf(audio).getDispatchedMediaKeyEvents().size() >= 4);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        // The idle broadcast after the rejection must add a second call message, and a new ring a
        // third.
        await(() -> calls(watch).size() >= 2);
        app.sendBroadcast(ringing);
        await(() -> calls(watch).size() >= 3);
        // ring, its end, the next ring: no missed call between
        List<byte[]> calls = calls(watch);
        // In order: the ring was added, then deleted when the call ended, and the next ring is a
        // call, not a missed call.
        assertEquals(MessageBT.CRUD_ADD, calls.get(0)[6]);
        assertEquals(MessageBT.CRUD_DEL_ONE, calls.get(1)[6]);
        assertEquals(MessagePushType.TYPE_CALL, calls.get(2)[10]);
        controller.destroy();
    }
}
