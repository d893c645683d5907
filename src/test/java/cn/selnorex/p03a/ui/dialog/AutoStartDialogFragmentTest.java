/*
 * Sets the maker to Xiaomi and registers only that maker's auto-start activity with the package
 * manager. It then shows the prompt and taps both of its buttons. The auto-start button must start
 * exactly that component. The battery button must start nothing and be left without a click
 * listener.
 */
package cn.selnorex.p03a.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.selnorex.p03a.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/**
 * The auto-start prompt opens the phone maker's own settings pages; a page the phone lacks turns
 * its button off.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoStartDialogFragmentTest {

    @Test
    public void opensTheMakersPagesOrTurnsTheButtonOff() {
        // The maker is set before the dialog is built, so the dialog chooses that maker's pages.
        ShadowBuild.setManufacturer("Xiaomi");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The phone has the maker's auto-start page but not its battery page.
        ComponentName autoStart = new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity");
        // The auto-start activity is registered so that it resolves. The battery page is not, so
        // it stays missing.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(autoStart);
        AutoStartDialogFragment dialog = new AutoStartDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), AutoStartDialogFragment.START_TAG);
        // Idling runs the fragment transaction, so getDialog has its views below.
        shadowOf(Looper.getMainLooper()).idle();

        View goAuto = dialog.getDialog().findViewById(R.id.tv_go_auto);
        View goBattery = dialog.getDialog().findViewById(R.id.tv_go_battery);
        goAuto.performClick();
        // getNextStartedActivity returns the intent the click started, and its component must be
        // the registered one.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(autoStart, started.getComponent());
        assertTrue(goAuto.hasOnClickListeners());

        goBattery.performClick();
        // A tap on the battery button starts nothing, because the button has no listener.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(goBattery.hasOnClickListeners());
    }
}
