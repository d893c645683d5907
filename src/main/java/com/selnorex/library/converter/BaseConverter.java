/*
 * Maps a percent value and a view size to a pixel coordinate on each axis.
 */
package com.selnorex.library.converter;

public interface BaseConverter {
    float getLocationX(float percentX, int viewWidth);

    float getLocationY(float percentY, int viewHeight);
}
