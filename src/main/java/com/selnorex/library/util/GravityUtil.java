package com.selnorex.library.util;

import android.view.Gravity;

/**
 * Reads the {@link Gravity} flags that the chart elements carry.
 */
public class GravityUtil {

    private GravityUtil() {
    }

    /**
     * Whether gravity holds the flag on the flag's own axis: a flag is compared with the bits of its
     * axis only, so LEFT (0x03) doesn't count as CENTER_HORIZONTAL (0x01), nor TOP (0x30) as
     * CENTER_VERTICAL (0x10). CENTER checks both axes.
     */
    public static boolean hasGravityFlag(int gravity, int flag) {
        int mask = 0;
        if ((flag & Gravity.HORIZONTAL_GRAVITY_MASK) != 0) {
            mask |= Gravity.HORIZONTAL_GRAVITY_MASK | (flag & Gravity.RELATIVE_LAYOUT_DIRECTION);
        }
        if ((flag & Gravity.VERTICAL_GRAVITY_MASK) != 0) {
            mask |= Gravity.VERTICAL_GRAVITY_MASK;
        }
        return mask != 0 && (gravity & mask) == flag;
    }
}
