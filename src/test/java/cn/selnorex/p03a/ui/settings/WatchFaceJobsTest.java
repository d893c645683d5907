package cn.selnorex.p03a.ui.settings;

import static cn.selnorex.p03a.AppDriver.open;
import static cn.selnorex.p03a.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.selnorex.p03a.AppDriver;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.standin.StandInWatch;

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
}
