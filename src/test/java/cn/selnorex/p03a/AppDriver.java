package cn.selnorex.p03a;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import cn.selnorex.p03a.activity.MainActivity;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.dialog.DialogNoButton;
import cn.selnorex.p03a.ui.pair.PairEditAccountUI;
import cn.selnorex.p03a.ui.pair.PairQRCodeManualUI;
import cn.selnorex.p03a.ui.pair.PairSelectDeviceUI;
import cn.selnorex.p03a.ui.pair.PairSuccessUI;
import cn.selnorex.p03a.ui.touch.FastEvent;
import cn.selnorex.p03a.ui.touch.FastEventHandler;
import cn.selnorex.p03a.ui.touch.OnFastClickListener;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.standin.StandInWatch;
import cn.selnorex.standin.StandInWatchBridge;
import cn.selnorex.stubserver.AppServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The tests' hand on the app: MainActivity started under Robolectric against the app server
 * replacement, a new account signed in, a stand-in watch paired, and the waits on the main looper
 * where the pages get their answers.
 */
public final class AppDriver {
    public final AppServer server;
    public ActivityController<MainActivity> controller;
    public MainActivity activity;

    /**
     * Starts the app server replacement on 127.0.0.1 and points the app at it. The app reads that
     * setting when Robolectric creates it, before each test: make the driver in @BeforeClass.
     */
    public AppDriver() throws Exception {
        server = new AppServer(0);
        server.start();
        System.setProperty("selnorex.server.host", server.getBaseUrl());
    }

    /** Closes the test's MainActivity (@After). */
    public void finish() {
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
        idle();
        // The link to the stand-in watch is the library's own and outlives the test's app.
        PBluetooth.INSTANCE.resetService();
    }

    /** Stops the server (@AfterClass). */
    public void stop() {
        server.stop();
    }

    /** Starts MainActivity with the permissions that scanning and the camera ask for. */
    public MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // ButterKnife turns clicks on again by a message on the main looper; Robolectric drops what
        // an earlier test left queued there, which would leave every click of this one ignored.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The app drops a click that comes within 600 ms (of the real clock) after another, which a
        // person's never do and a test's always do: here every click passes.
        try {
            Field guard = OnFastClickListener.class.getDeclaredField("handler");
            guard.setAccessible(true);
            guard.set(null, new FastEventHandler() {
                @Override
                public boolean onTouchEvent(View view, FastEvent fastEvent) {
                    fastEvent.onSafeFastTouchEvent(view);
                    return true;
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Starts the app and signs in to a new account, which the app then asks for a profile and its watch model. */
    public void startAtModelChoice(String email) throws InterruptedException {
        start();
        post("account/register", "{\"accountId\":\"" + email + "\",\"password\":\"secret1\"}", null);
        type(R.id.et_signIn_email, email);
        type(R.id.et_signIn_password, "secret1");
        click(R.id.card_signIn_sign_in);
        waitForPage(PairEditAccountUI.class);
        type(R.id.et_pairEditAccount_name, "Pat");
        UIManager.INSTANCE.currentUI.goSaveAndNext();
        waitForPage(PairSelectDeviceUI.class);
    }

    /** Starts the app with a new account and pairs the watch given, which stays connected. */
    public void startPairedWith(StandInWatch watch, String email) throws InterruptedException {
        StandInWatchBridge.install(watch);
        startAtModelChoice(email);
        pairByScan(0);
    }

    /** Picks the model of the row given (0: Helio, P03A), scans, picks the one watch found and pairs it. */
    public void pairByScan(int model) throws InterruptedException {
        chooseModel(model);
        waitForPage(PairQRCodeManualUI.class);
        click(R.id.tv_pairChooseMode_manual);
        pickTheWatchFound();
        waitForPage(PairSuccessUI.class);
    }

    public void chooseModel(int row) {
        RecyclerView models = activity.findViewById(R.id.rv_pair_select_device_list);
        models.scrollToPosition(row);
        models.measure(0, 0);
        models.layout(0, 0, 1080, 5000);
        models.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cl_customSelectDevice).performClick();
        idle();
    }

    /** In the scan dialog, waits for the one watch in range and pairs it. */
    public void pickTheWatchFound() throws InterruptedException {
        RecyclerView found = dialogView(R.id.rv_scanBluetoothDevice_list);
        waitUntil(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        dialogView(R.id.tv_scanBluetoothDevice_pair).performClick();
    }

    public static AppContext appContext() {
        return ((GlobalApplication) GlobalApplication.getContext()).getAppContext();
    }

    /** Opens a page as the app's menus do, and waits for it. */
    @SuppressWarnings("unchecked")
    public static <T extends BaseUI> T open(Class<T> page) throws InterruptedException {
        UIManager.INSTANCE.changeUI(page);
        waitForPage(page);
        return (T) UIManager.INSTANCE.currentUI;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits for the page's loading dialog, up while it waits for the watch or the server, to close. */
    public static void waitWhileLoading() throws InterruptedException {
        idle();
        waitUntil(() -> UIManager.INSTANCE.getFragmentManager().getFragments().stream()
                .noneMatch(fragment -> fragment instanceof DialogNoButton));
    }

    public static void waitForPage(Class<? extends BaseUI> page) throws InterruptedException {
        waitUntil(() -> page.isInstance(UIManager.INSTANCE.currentUI));
    }

    /** The next activity that the app started, past the permission requests that it makes on its own. */
    public Intent nextStarted() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** The same, for an activity started for its result. */
    public ShadowActivity.IntentForResult nextStartedForResult() {
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
            next = shadowOf(activity).getNextStartedActivityForResult();
        }
        return next;
    }

    public void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts shown on screen, the page's and its dialogs'. */
    public List<String> texts() {
        List<String> texts = texts(activity.getWindow().getDecorView());
        for (Fragment fragment : UIManager.INSTANCE.getFragmentManager().getFragments()) {
            if (fragment.getView() != null) texts.addAll(texts(fragment.getView()));
        }
        return texts;
    }

    public static List<String> texts(View view) {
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

    @SuppressWarnings("unchecked")
    public static <T extends View> T dialogView(int id) {
        T view = (T) findDialogView(id);
        if (view == null) {
            throw new AssertionError("no dialog");
        }
        return view;
    }

    /** The view of that id in a dialog that the page shows, or null. */
    public static View findDialogView(int id) {
        idle();
        for (Fragment fragment : UIManager.INSTANCE.getFragmentManager().getFragments()) {
            View view = fragment.getView() == null ? null : fragment.getView().findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** Asks the app server replacement directly, as another client would. */
    public JsonObject post(String path, String json, String token) {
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
}
