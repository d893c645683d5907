package cn.selnorex.p03a.ui.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The app's click guard: a tap within 600 ms of the last one taken is dropped. */
public class FastEventHandlerTest {

    @Test
    public void aSecondTapWithin600MsIsDroppedAndALaterOneTaken() throws Exception {
        FastEventHandler handler = new FastEventHandler();
        int[] taken = {0};
        FastEvent tap = view -> taken[0]++;

        assertTrue(handler.onTouchEvent(null, tap));
        assertFalse(handler.onTouchEvent(null, tap));
        Thread.sleep(FastEventHandler.MIN_CLICK_SLOP + 100);
        assertTrue(handler.onTouchEvent(null, tap));
        assertEquals(2, taken[0]);
    }
}
