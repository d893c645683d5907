/*
 * Checks the fitness link flag and the typed getters of BaseSetting, backed by a real
 * SharedPreferences file under Robolectric. Each read or write builds a new setting object over
 * the same named file, so a value must persist in the file to be seen again, as it would after the
 * app restarts. The second test checks how getInt handles a stored string that is not a number.
 */
package cn.selnorex.presenter.store.sp.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Google Fit link flag and the typed settings it rests on, over real SharedPreferences. */
@RunWith(RobolectricTestRunner.class)
public class FitnessSettingTest {

    /**
     * Gives the callback a null account store and the named global file. Two calls with the same
     * name share one file, which is how the tests carry a value from one instance to the next.
     */
    private static BaseSetting settingOver(String globalFile) {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences global = context.getSharedPreferences(globalFile, Context.MODE_PRIVATE);
        return new BaseSetting(new BaseSetting.SettingCallBack() {
            @Override
            public SharedPreferences getAccountSettingStore() {
                return null;
            }

            @Override
            public SharedPreferences getGlobalSettingStore() {
                return global;
            }
        });
    }

    @Test
    public void fitnessLinkIsOffUntilSetAndIsKeptForTheNextStart() {
        // Nothing has been written to the file yet, so the flag reads as off.
        assertFalse(new FitnessSetting(settingOver("global")).isFitnessOpen());

        new FitnessSetting(settingOver("global")).setFitnessOpen(true);

        // A third, separate instance reads the value that the second one wrote, so the flag lives
        // in the file and not in the object.
        assertTrue(new FitnessSetting(settingOver("global")).isFitnessOpen());
    }

    @Test
    public void anUnparsableStoredNumberGivesTheDefault() {
        BaseSetting setting = settingOver("global");
        // The value is stored as text under the same key, so getInt meets "abc" and must fall back
        // to 7 rather than throw.
        setting.putString("count", "abc");
        assertEquals(7, setting.getInt("count", 7));
        // Writing an int to the same key replaces the text, and the default is no longer used.
        setting.putInt("count", 12);
        assertEquals(12, setting.getInt("count", 7));
    }
}
