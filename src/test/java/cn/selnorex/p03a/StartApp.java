package cn.selnorex.p03a;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.selnorex.p03a.activity.MainActivity;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.standin.StandInWatch;
import cn.selnorex.standin.StandInWatchBridge;
import cn.selnorex.stubserver.AppServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command of the README (not a test): Robolectric, the host here, starts
 * GlobalApplication and MainActivity with the app server replacement on 127.0.0.1 and the stand-in
 * watch in range, prints the page that shows and its visible texts, and saves a screenshot of it
 * in target/start/. With -Dstart.email and -Dstart.password it makes that account on the server,
 * signs in on the page as a user would and shows the page that the app goes to next.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AppServer(0);
        server.start();
        // Set before the test's app is created, since the app reads this setting when it starts.
        System.setProperty("selnorex.server.host", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        StandInWatchBridge.install(new StandInWatch("P03A #2A41", "C0:11:22:33:44:55", "P03A_3PLUS", "W0042", "A1.2b3_R1.0"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(activity, 1);
        String email = System.getProperty("start.email");
        // Without start.email, only the first page is shown.
        if (email == null) {
            return;
        }
        String password = System.getProperty("start.password", "");
        post("account/register", "{\"accountId\":\"" + email + "\",\"password\":\"" + password + "\"}");
        // The sign-in wait below ends as soon as currentUI is no longer this object.
        Object firstPage = UIManager.INSTANCE.currentUI;
        ((EditText) activity.findViewById(R.id.et_signIn_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_signIn_password)).setText(password);
        activity.findViewById(R.id.card_signIn_sign_in).performClick();
        // Up to 500 rounds of idling and 20 ms sleeps, about 10 s. If the page never changes, step
        // 2 shows the same page again.
        for (int i = 0; i < 500 && UIManager.INSTANCE.currentUI == firstPage; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        show(activity, 2);
    }

    private static void post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode waits for the reply. A failed registration is only printed, not thrown,
        // so sign-in then runs against whatever the server holds.
        System.out.println("server " + path + ": HTTP " + connection.getResponseCode());
    }

    private static void show(MainActivity activity, int step) throws Exception {
        // Idling first lets pending main-looper work settle before the page is read and drawn.
        shadowOf(Looper.getMainLooper()).idle();
        String page = UIManager.INSTANCE.currentUI.getClass().getSimpleName();
        System.out.println("page: " + page);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // GraphicsMode NATIVE on the class makes this draw produce real pixels; the bitmap takes
        // the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The name joins step and page class, so step 2 on a page class named X becomes
        // target/start/2-X.png.
        File file = new File("target/start/" + step + "-" + page + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not shown is skipped together with all its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A TextView with no text prints its hint in brackets, and one with neither text nor
            // hint prints nothing.
            if (text.length() > 0) {
                System.out.println("  " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("  [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
