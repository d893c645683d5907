package cn.selnorex.p03a.ui.settings;

import static cn.selnorex.p03a.AppDriver.open;
import static cn.selnorex.p03a.AppDriver.waitUntil;
import static cn.selnorex.p03a.AppDriver.waitForPage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.AppDriver;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.standin.StandInWatch;

import java.util.Arrays;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The watch-face pages of each model, from MainActivity, against the watch stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchFaceJobsTest {
    private static AppDriver app;

    @BeforeClass
    public static void startServer() throws Exception {
        app = new AppDriver();
    }

    @AfterClass
    public static void stopServer() {
        app.stop();
    }

    @After
    public void tearDown() {
        app.finish();
    }

    @Test
    public void p03aFaceChosenGoesToTheWatchAndIsTheCurrentOneWhenReopened() throws Exception {
        StandInWatch watch = new StandInWatch("Helio #5C21", "C0:11:22:33:44:91", "P03A_3PLUS", "W0091", "A1.2b3_R1.0");
        watch.putSetting("timeSurface", new int[]{1, 0, 255, 255, 255, 3, 255, 255});
        app.startPairedWith(watch, "face03@example.com");

        SettingsWatchFaceP03UI page = open(SettingsWatchFaceP03UI.class);
        waitUntil(() -> page.vp_img.getCurrentItem() == 3);
        assertEquals("Current watch face", page.mFaceTextView.getText().toString());

        page.vp_img.setCurrentItem(6, false);
        assertEquals("New watch face selected", page.mFaceTextView.getText().toString());
        page.goSave();
        waitUntil(() -> watch.getSetting("timeSurface").getAsJsonArray().get(5).getAsInt() == 6);
        assertEquals(1, watch.getSetting("timeSurface").getAsJsonArray().get(0).getAsInt());
        waitUntil(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));

        open(SettingsUI.class);
        SettingsWatchFaceP03UI again = open(SettingsWatchFaceP03UI.class);
        waitUntil(() -> again.vp_img.getCurrentItem() == 6);
        assertEquals("Current watch face", again.mFaceTextView.getText().toString());
    }
    @Test
    public void p03aComplicationEditedGoesToTheWatchWithTheEditableFace() throws Exception {
        StandInWatch watch = new StandInWatch("Helio #5C22", "C0:11:22:33:44:92", "P03A_3PLUS", "W0092", "A1.2b3_R1.0");
        watch.putSetting("timeSurface", new int[]{0, 0, 255, 255, 255, 14, 255, 255});
        app.startPairedWith(watch, "face03edit@example.com");
        SettingsWatchFaceP03UI page = open(SettingsWatchFaceP03UI.class);
        waitUntil(() -> page.vp_img.getCurrentItem() == 14 && page.tv_customize.getVisibility() == View.VISIBLE);

        app.click(R.id.tv_settingsWatchFace_customize);
        waitForPage(SettingsWatchFaceP03EditUI.class);
        SettingsWatchFaceP03EditUI edit = (SettingsWatchFaceP03EditUI) UIManager.INSTANCE.currentUI;
        int size = View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY);
        edit.tv_img.measure(size, size);
        edit.tv_img.layout(0, 0, 900, 900);
        // face 15's first complication, the battery, sits at (129, 271) of 450
        edit.tv_img.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 258, 542, 0));
        RecyclerView choices = AppDriver.dialogView(R.id.rv_dialogSingleChoice_list);
        choices.measure(0, 0);
        choices.layout(0, 0, 1080, 5000);
        choices.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.cl_listView).performClick(); // heart rate
        AppDriver.dialogView(R.id.tv_dialogSingleChoice_ok).performClick();
        edit.goSave();
        waitForPage(SettingsWatchFaceP03UI.class);

        UIManager.INSTANCE.currentUI.goSave();
        waitUntil(() -> watch.getRawCommands().size() == 1);
        byte[] sent = watch.getRawCommands().get(0);
        assertArrayEquals(new byte[]{0, 0, 0, 14}, Arrays.copyOf(sent, 4));
        assertEquals(0, sent[4]); // the heart rate's place comes first
        waitUntil(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppDriver.appContext().getDataBaseStore().getCustomizeWatchFace(
                AppDriver.appContext().getAccount().getAccountId(), "p03_watch_face_15").data1.contains("&I0"));
    }
}
