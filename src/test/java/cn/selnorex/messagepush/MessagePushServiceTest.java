/*
 * Drives a TestPushService, created by Robolectric's ServiceController, with broadcasts, posted
 * notifications, an EventBus choice of apps and a calendar provider. It then checks what the
 * PushWatch in sWatch has recorded as messages, each a map from integer keys to values. The
 * service reaches that PushWatch only through getPresenterContext, which reads the static field,
 * so setUp must assign it before building the service. The tests ask PushWatch for a given number
 * of messages and index into that list, so each index also proves how many messages came before
 * it. tearDown destroys the service and disconnects MBluetooth.INSTANCE, so the singleton's link
 * does not carry into the next test.
 */
package cn.selnorex.messagepush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Process;
import android.provider.CalendarContract;
import android.provider.Telephony;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import cn.selnorex.bluetooth.implement.MBluetooth;
import cn.selnorex.commonmodel.event.BaseEvent;
import cn.selnorex.commonmodel.model.PermissionEventMode;
import cn.selnorex.messagepush.manager.AppCallManager;
import cn.selnorex.presenter.mode.SocialMediaListModel;
import cn.selnorex.presenter.mode.SocialMediaModel;
import cn.selnorex.presenter.repositoty.helper.SocialMediaPresenterHelper;
import cn.selnorex.presenter.util.AppInfoUtil;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;

/**
 * The phone's notifications, calls, SMS, music and calendar reaching the stand-in watch through
 * MessagePushService and its managers, and the watch's buttons acting on the phone. The push
 * module gets its context from the rig, so the app's own start stays out (a plain Application).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessagePushServiceTest {
    /**
     * Static because Robolectric constructs the service itself; setUp replaces it for every test.
     */
    static PushWatch sWatch;

    /**
     * Counts the call start and end callbacks through a listener added right after the base
     * onCreate, and leaves both connection hooks empty.
     */
    public static class TestPushService extends MessagePushService {
        int callStarts;
        int callEnds;

        @Override
        public void onCreate() {
            super.onCreate();
            addPhoneEventListener(new AppCallManager.OnAppCallEventListener() {
                @Override
                public void onPhoneCallStart() {
                    callStarts++;
                }

                @Override
                public void onPhoneCallEnd() {
                    callEnds++;
                }
            });
        }

        @Override
        protected void onPushServiceConnected() {
        }

        @Override
        protected void onPushServiceDisConnected() {
        }

        @Override
        protected MPContext getPresenterContext() {
            return sWatch;
        }
    }

    private final Application mApp = RuntimeEnvironment.getApplication();
    private ServiceController<TestPushService> mController;
    private TestPushService mService;

    @Before
    public void setUp() {
        sWatch = new PushWatch();
        // create() runs onCreate, which adds the call listener; onListenerConnected is then called
        // by hand, since no system binds the notification listener here.
        mController = Robolectric.buildService(TestPushService.class).create();
        mService = mController.get();
        mService.onListenerConnected();
    }

    @After
    public void tearDown() {
        mController.destroy();
        MBluetooth.INSTANCE.disconnect();
    }

    private static StatusBarNotification notification(String pkg, int id, Notification notification) {
        // Uses pkg as both package and op package, with no tag and the current time as post time;
        // the Arabic-locale test formats that post time for its expected value.
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, notification, Process.myUserHandle(), null, System.currentTimeMillis());
    }

    private Notification message(String title, String text) {
        return new Notification.Builder(mApp, "c").setContentTitle(title).setContentText(text).build();
    }

    /**
     * Installs the package in the shadow package manager, so the app-list queries below see it.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = packageName;
        shadowOf(mApp.getPackageManager()).installPackage(info);
    }

    @Test
    public void aChosenAppsNotificationReachesTheWatchAndOthersDoNot() {
        // the settings list the installed apps the watch knows; the user switches Facebook off
        install("com.whatsapp");
        install("com.facebook.katana");
        install("com.example.game");
        List<SocialMediaModel> apps = SocialMediaPresenterHelper.getAppFilterPackageName(mApp.getPackageManager(),
                AppInfoUtil.getInstance(mApp).getAllAppsInfo(), new PackageTypeData(mApp).getAllSupportApps());
        // Three packages are installed but only two come back, so the filter keeps only installed
        // apps that are also in PackageTypeData's supported list.
        assertEquals(2, apps.size());
        SocialMediaListModel listModel = new SocialMediaListModel(apps);
        listModel.isAllowNotification = true;
        for (SocialMediaModel app : apps) {
            app.setEnable(!app.getPackageName().equals("com.facebook.katana"));
        }
        SocialMediaCache chosen = SocialMediaPresenterHelper.socialMediaListModel2SocialMediaCache(listModel);
        // The choice reaches the service as an EventBus event with code 99; the test posts it
        // again after each change to chosen.
        EventBus.getDefault().post(new BaseEvent<>(99, chosen));

        mService.onNotificationPosted(notification("com.facebook.katana", 1, message("Bob", "poke")));
        mService.onNotificationPosted(notification("com.example.game", 2, message("Level up", "now")));
        mService.onNotificationPosted(notification("com.whatsapp", 3, message("Ann", "Lunch?")));
        // the same notification posted again unchanged is not sent twice
        mService.onNotificationPosted(notification("com.whatsapp", 3, message("Ann", "Lunch?")));

        List<Map<Integer, Object>> messages = sWatch.awaitMessages(1);
        assertEquals("Ann", messages.get(0).get(2));
        assertEquals("Lunch?", messages.get(0).get(3));
        assertEquals((int) MessagePushType.TYPE_WHATSAPP, messages.get(0).get(-3));

        // a watch without social detail gets who wrote, under the one social type
        sWatch.config = new MessagePushConfig(MessagePushType.ofNew());
        mService.onNotificationPosted(notification("com.whatsapp", 4, message("Cy", "hi")));
        // This message sits at index 1, which shows that the switched-off package, the unsupported
        // one and the unchanged repeat added nothing before it.
        Map<Integer, Object> plain = sWatch.awaitMessages(2).get(1);
        assertEquals("Cy", plain.get(2));
        assertFalse(plain.containsKey(3));
        assertEquals((int) MessagePushType.TYPE_SOCIAL, plain.get(-3));

        // with the switch for other apps off, nothing goes
        chosen.setAllow(false);
        EventBus.getDefault().post(new BaseEvent<>(99, chosen));
        mService.onNotificationPosted(notification("com.whatsapp", 5, message("Dee", "still there?")));
        chosen.setAllow(true);
        EventBus.getDefault().post(new BaseEvent<>(99, chosen));
        mService.onNotificationPosted(notification("com.whatsapp", 6, message("Eve", "here")));
        // The message posted with the switch back on sits at index 2, so the one posted while it
        // was off added no message.
        assertEquals("Eve", sWatch.awaitMessages(3).get(2).get(2));
    }

    @Test
    public void aNotificationPostedBeforeTheChoiceOfAppsIsReadReachesTheWatchOnceItIs() {
        // posted as the listener connects; no choice is kept, so every app the watch knows is chosen
        mService.onNotificationPosted(notification("org.telegram.messenger", 1, message("Max", "Ready?")));
        assertEquals("Max", sWatch.awaitMessages(1).get(0).get(2));
    }

    @Test
    public void aNotificationsDateReachesTheWatchInAsciiDigitsOnAPhoneInArabic() {
        Locale locale = Locale.getDefault();
        // Under an Arabic default locale a formatter with no fixed locale can print Arabic-Indic
        // digits. The expected value uses Locale.US, so the check demands ASCII digits.
        Locale.setDefault(Locale.forLanguageTag("ar"));
        try {
            StatusBarNotification posted = notification("org.telegram.messenger", 1, message("Max", "Ready?"));
            mService.onNotificationPosted(posted);
            assertEquals(new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US).format(new Date(posted.getPostTime())),
                    sWatch.awaitMessages(1).get(0).get(4));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aNotificationPostedWhileTheWatchIsAwayReachesItWhenItConnectsAgain() {
        SocialMediaCache all = new SocialMediaCache();
        all.setAllow(true);
        EventBus.getDefault().post(new BaseEvent<>(99, all));
        // The link is dropped before the post. The first await waits until MBluetooth reports the
        // disconnect, and the awaits on a condition that is already true serve as pauses between
        // steps.
        sWatch.bridge.dropLink();
        PushWatch.await(() -> !MBluetooth.INSTANCE.isConnect());
        PushWatch.await(() -> true);
        mService.onNotificationPosted(notification("com.whatsapp", 1, message("Ann", "Lunch?")));
        PushWatch.await(() -> true);

        // Reconnecting alone sends nothing: the raw command list is still empty until the connect
        // listeners are told of the connection.
        MBluetooth.INSTANCE.connect(PushWatch.MAC);
        PushWatch.await(MBluetooth.INSTANCE::isConnect);
        assertTrue(sWatch.watch.getRawCommands().isEmpty());
        // Iterates over a copy, so a listener that changes the collection while handling the
        // callback does not disturb the loop.
        for (Object listener : sWatch.connectListeners.toArray()) {
            ((cn.selnorex.architecture.model.IBluetoothDevice.OnDeviceConnectedListener) listener).onDeviceConnect(true);
        }
        // with it go the player's state and the calendar
        PushWatch.await(() -> sWatch.messages().stream().anyMatch(m -> "Ann".equals(m.get(2))));
    }

    private void phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        // Sends one phone state change with its number, then pauses before the caller asserts.
        mApp.sendBroadcast(intent);
        PushWatch.await(() -> true);
    }

    @Test
    public void anIncomingCallRingsOnTheWatchUntilRejectedAndAnUnansweredOneStaysAsMissed() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, null);
        // Message 0 carries the number, so the first RINGING, which has none, produced no message;
        // callStarts is still 1 after both broadcasts.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4915112345678");
        Map<Integer, Object> ringing = sWatch.awaitMessages(1).get(0);
        assertEquals((int) MessagePushType.TYPE_CALL, ringing.get(-3));
        assertEquals("+4915112345678", ringing.get(5));
        assertEquals(1, mService.callStarts);

        // the watch rejects: the call leaves the watch and is not kept as missed
        sWatch.phone.rejectCall();
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        // Ending after the reject sends a call-type message with 2 under key -2, and callEnds
        // counts one end.
        Map<Integer, Object> ended = sWatch.awaitMessages(2).get(1);
        assertEquals((int) MessagePushType.TYPE_CALL, ended.get(-3));
        assertEquals(2, ended.get(-2));
        assertEquals(1, mService.callEnds);

        // a call nobody answers is left on the watch as a missed call
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4915100000001");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        // The unanswered call adds three messages after index 1, and the last of them, index 4, is
        // the missed call with its number.
        List<Map<Integer, Object>> messages = sWatch.awaitMessages(5);
        assertEquals((int) MessagePushType.TYPE_MISSED_CALL, messages.get(4).get(-3));
        assertEquals("+4915100000001", messages.get(4).get(5));

        // an answered call is not missed
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4915100000002");
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4915100000003");
        // The third number's ringing is at index 7, so the answered call added only two messages,
        // indices 5 and 6, where the unanswered one added three. None of them is a missed call.
        Map<Integer, Object> next = sWatch.awaitMessages(8).get(7);
        assertEquals((int) MessagePushType.TYPE_CALL, next.get(-3));
        assertEquals("+4915100000003", next.get(5));
    }

    @Test
    public void aReceivedSmsReachesTheWatchWithItsSender() {
        // a GSM deliver PDU from +31641600986: "How are you?"
        String pdu = "07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07";
        byte[] bytes = new byte[pdu.length() / 2];
        // Each pair of hex characters becomes one byte, so a string of 2n characters gives n
        // bytes; characters 0 and 1 fill bytes[0].
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(pdu.substring(2 * i, 2 * i + 2), 16);
        }
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // The PDU goes in the "pdus" extra as an Object array of byte arrays, with "3gpp" as
        // format, the shape the platform's SMS received intent uses.
        intent.putExtra("pdus", new Object[]{bytes});
        intent.putExtra("format", "3gpp");
        mApp.sendBroadcast(intent);

        Map<Integer, Object> sms = sWatch.awaitMessages(1).get(0);
        assertEquals((int) MessagePushType.TYPE_SMS, sms.get(-3));
        assertEquals("How are you?", sms.get(3));
        assertEquals("+31641600986", sms.get(5));
    }

    @Test
    public void theWatchsMusicButtonsWorkThePlayerAndItsStateFollowsToTheWatch() {
        AudioManager audio = (AudioManager) mApp.getSystemService(Context.AUDIO_SERVICE);
        // Marks music as active in the audio shadow before the transport-category notification is
        // posted.
        shadowOf(audio).setIsMusicActive(true);
        Notification player = new Notification.Builder(mApp, "c").setContentTitle("Blue Train").setContentText("Coltrane")
                .setCategory(Notification.CATEGORY_TRANSPORT).build();
        mService.onNotificationPosted(notification("org.example.player", 9, player));
        Map<Integer, Object> playing = sWatch.awaitMessages(1).get(0);
        assertEquals((int) MessagePushType.TYPE_MUSIC, playing.get(-3));
        assertEquals("Blue Train", playing.get(2));
        assertEquals("Coltrane", playing.get(3));
        assertTrue(((int) playing.get(-1) & 0x100) != 0);

        // The watch's calls act on the phone: the pause goes out as a dispatched media key event,
        // and 50 sets the music stream to half its maximum, rounded.
        sWatch.music.setPhonePause();
        sWatch.music.setPhoneVolumes(50);
        List<KeyEvent> keys = shadowOf(audio).getDispatchedMediaKeyEvents();
        assertEquals(KeyEvent.KEYCODE_MEDIA_PAUSE, keys.get(0).getKeyCode());
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // For example, a maximum of 15 gives Math.round(7.5) = 8.
        assertEquals(Math.round(max / 2f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        PushWatch.await(() -> {
            List<Map<Integer, Object>> messages = sWatch.messages();
            // The last message's key -1 value must equal the volume as a percentage of the
            // maximum, with integer division; 8 of 15 gives 800 / 15 = 53.
            return (int) messages.get(messages.size() - 1).get(-1) == audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max;
        });
    }

    /** The calendar provider: 20 coming events, one a day. */
    public static class Calendar extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Answers every query with the same rows, whatever the uri, selection or sort order.
            // Each row has four values, so the projection the service asks for must have four
            // columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            long day = 24 * 3600 * 1000L;
            for (int i = 0; i < 20; i++) {
                // Ids start at 100, and event i lies i + 1 days ahead of now, so all 20 are in the
                // future and already in date order.
                cursor.addRow(new Object[]{100 + i, "Event " + i, "Room " + i, System.currentTimeMillis() + (i + 1) * day});
            }
            return cursor;
        }
    }

    @Test
    public void comingCalendarEventsAreSentOnceThePermissionIsGrantedAndAgainOnAChange() {
        // The provider is registered for the calendar authority before the permission event, so
        // the service's query reaches it.
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_CALENDAR);
        // The service already exists, so this covers the grant arriving while it runs; the
        // permission event is what starts the send here.
        EventBus.getDefault().post(new PermissionEventMode(Collections.singletonList(Manifest.permission.READ_CALENDAR)));

        // 17 messages: a leading one with 3 under key -2, then 16 calendar events, Event 0 to
        // Event 15. The last four of the 20 rows are not sent.
        List<Map<Integer, Object>> messages = sWatch.awaitMessages(17);
        assertEquals(3, messages.get(0).get(-2));
        for (int i = 1; i <= 16; i++) {
            assertEquals((int) MessagePushType.TYPE_CALENDAR, messages.get(i).get(-3));
            assertEquals("Event " + (i - 1), messages.get(i).get(2));
        }

        // a change of the calendar sends it again, after the first 16 events only
        mApp.getContentResolver().notifyChange(CalendarContract.Events.CONTENT_URI, null);
        // Index 17 starts the resend and carries the same 3 under key -2 as the first send.
        assertEquals(3, sWatch.awaitMessages(18).get(17).get(-2));
    }

    @Test
    public void comingCalendarEventsAreSentAtTheStartWhenThePermissionWasGrantedBefore() {
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_CALENDAR);
        // the service starts again, as when notification access is granted with the watch paired
        mController.destroy();
        mController = Robolectric.buildService(TestPushService.class).create();
        // The new service gets no permission event, so its 17 messages can come only from its own
        // start, the permission having been granted before it was created.
        mController.get().onListenerConnected();

        List<Map<Integer, Object>> messages = sWatch.awaitMessages(17);
        assertEquals((int) MessagePushType.TYPE_CALENDAR, messages.get(16).get(-3));
    }
}
