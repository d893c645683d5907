/*
 * Callback interface taking one AnimProgress argument for animation progress updates.
 */
package com.selnorex.library.listener;

import com.selnorex.library.animation.AnimProgress;

public interface CharAnimListener {
    void onAnimProgress(AnimProgress animProgress);
}
