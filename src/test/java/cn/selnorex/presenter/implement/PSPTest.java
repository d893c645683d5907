/*
 * Checks PSP through its PVSPCall interface across one ordered run. Values written before a second
 * init are read back, and the string is read straight from the SharedPreferences file named PSP. A
 * key never saved gives the empty value of the type asked for. delSPFile followed by
 * initConfigValue leaves the default MAC, goals and units.
 */
package cn.selnorex.presenter.implement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import cn.selnorex.presenter.interfaces.PVSPCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PSPTest {

    @Test
    public void valuesSurviveARestartAndALogoutBringsBackTheDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        PSP.INSTANCE.init(context);
        PVSPCall sp = PSP.INSTANCE;
        sp.setMAC("AA:BB:CC:DD:EE:FF");
        sp.setWatchID("W-1");
        sp.setStepGoal(12000);
        sp.setUnit(0);
        sp.setTemperatureUnit(true);
        sp.setLastRealTimeHeartRateMills(1700000000000L);
        sp.setSPValue("sp_key_weight_goal", 65.5f);
        sp.setSPValue("favorite_apps1", 3);
        sp.setSPValue("city_time_zone_1", "LON");

        // The app starts again: the settings are read back from the file.
        PSP.INSTANCE.init((Application) context.getApplicationContext());
        assertEquals("AA:BB:CC:DD:EE:FF", sp.getMAC());
        assertEquals("W-1", sp.getWatchID());
        assertEquals(12000, sp.getStepGoal());
        assertEquals(0, sp.getUnit());
        assertTrue(sp.getTemperatureUnit());
        assertEquals(1700000000000L, sp.getLastRealTimeHeartRateMills());
        assertEquals(65.5f, (Float) sp.getSPValue("sp_key_weight_goal", PVSPCall.SP_TYPE_FLOAT), 0f);
        assertEquals(3, sp.getSPValue("favorite_apps1", PVSPCall.SP_TYPE_INTEGER));
        // Reading the raw file confirms that setSPValue writes string values into the file named
        // PSP.
        assertEquals("LON", context.getSharedPreferences("PSP", Context.MODE_PRIVATE).getString("city_time_zone_1", null));

        // Nothing saved: the empty value of the type asked for.
        assertEquals(0, sp.getSPValue("favorite_apps2", PVSPCall.SP_TYPE_INTEGER));
        assertEquals(false, sp.getSPValue("is_first_calibration", PVSPCall.SP_TYPE_BOOLEAN));
        assertEquals("", sp.getSPValue("city_time_zone_2", PVSPCall.SP_TYPE_STRING));
        sp.delSPValue("favorite_apps1");
        assertEquals(0, sp.getSPValue("favorite_apps1", PVSPCall.SP_TYPE_INTEGER));

        // Logging out deletes everything and writes the default goals and units again.
        sp.delSPFile();
        // The defaults after the reset are an empty MAC, a step goal of 10000, a water goal of 64
        // and unit 1, so the unit 0 set earlier does not survive. The temperature unit is false
        // and the weight goal is 0f.
        sp.initConfigValue();
        assertEquals("", sp.getMAC());
        assertEquals(10000, sp.getStepGoal());
        assertEquals(64, sp.getWaterGoal());
        assertEquals(1, sp.getUnit());
        assertFalse(sp.getTemperatureUnit());
        assertEquals(0f, (Float) sp.getSPValue("sp_key_weight_goal", PVSPCall.SP_TYPE_FLOAT), 0f);
    }
}
