package cn.selnorex.p03a.ui.pairsettings;

import static cn.selnorex.p03a.AppDriver.waitForPage;
import static cn.selnorex.p03a.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.selnorex.p03a.AppDriver;
import cn.selnorex.p03a.AppJobsBase;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.standin.StandInWatch;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Hand calibration by hand, from the pairing's success page, against the watch stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HandCalibrationJobsTest extends AppJobsBase {
    private static List<String> actions(StandInWatch watch) {
        List<String> names = new ArrayList<>();
        for (JsonObject action : watch.getActions()) names.add(action.get("action").getAsString());
        return names;
    }

    @Test
    public void manualCalibrationUnlocksMovesTheHandsAndSetsTheTime() throws Exception {
        StandInWatch watch = new StandInWatch("Helio #5C11", "C0:11:22:33:44:78", "P03A_3PLUS", "W0089", "A1.2b3_R1.0");
        app.startPairedWith(watch, "hand@example.com");
        app.click(R.id.tv_pairSuccess_continue);
        waitForPage(PairSettingsHandCalibrationUI.class);

        app.click(R.id.clv_pairSettingsHandCalibration_manual_calibration);
        waitForPage(PairSettingsManualCalibrationUI.class);
        assertTrue(actions(watch).contains("unLockTime"));
        assertEquals(3, watch.getSetting("tranSpeed").getAsInt());

        app.click(R.id.tv_pairSettingsManualCalibration_increase);
        waitUntil(() -> actions(watch).contains("watchMoveOne"));
        // goNext leaves the page. The time is checked only after the page has gone, and the test
        // expects 11 elements in it.
        UIManager.INSTANCE.currentUI.goNext();
        waitUntil(() -> !(UIManager.INSTANCE.currentUI instanceof PairSettingsManualCalibrationUI));
        assertEquals(11, watch.getSetting("dateTime").getAsJsonArray().size());
    }
}
