/*
 * Shows a DialogOk with a title and an OK listener, then taps OK. The tap must run the listener
 * and close the dialog. Idling the main looper after showing and after tapping lets the fragment
 * transactions finish before the dialog is checked.
 */
package cn.selnorex.p03a.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import cn.selnorex.p03a.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The one-button dialog: its OK runs the caller's listener and closes it. */
@RunWith(RobolectricTestRunner.class)
public class DialogOkTest {

    @Test
    public void okRunsTheListenerAndClosesTheDialog() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        // A one-element array lets the lambda record the tap, since a captured local variable must
        // be effectively final.
        boolean[] tapped = {false};
        DialogOk dialog = new DialogOk().setTitle("Saved").setOkListener(v -> tapped[0] = true);
        dialog.show(activity.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getView().findViewById(R.id.tv_dialogOkCancel_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tapped[0]);
        // After the dismissal has run, the fragment is no longer added.
        assertFalse(dialog.isAdded());
    }
}
