/*
 * Checks that LifeCycleManager holds runnables posted before the first onResume or after onPause,
 * and runs them in posting order once onResume comes. Posts made while resumed run at the next
 * main-looper idle.
 */
package cn.selnorex.p03a;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What a screen posts while it is paused (the find-phone dialog) runs once it is resumed. */
@RunWith(RobolectricTestRunner.class)
public class LifeCycleManagerTest {

    @Test
    public void postsWaitWhilePausedAndRunInOrderOnResume() {
        LifeCycleManager manager = new LifeCycleManager();
        List<String> ran = new ArrayList<>();
        manager.post(() -> ran.add("before first resume"));
        shadowOf(Looper.getMainLooper()).idle();
        // A new manager counts as paused: idling runs nothing until onResume.
        assertEquals(0, ran.size());

        manager.onResume();
        manager.post(() -> ran.add("resumed"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("before first resume", "resumed"), ran);

        manager.onPause();
        manager.post(() -> ran.add("paused"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ran.size());
        manager.onResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("paused", ran.get(2));
    }
}
