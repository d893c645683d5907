/*
 * Builder-style holder for marker settings, read later by the map-specific code that creates the
 * marker. The defaults anchor the icon at its horizontal centre and bottom edge. A drawableResID
 * of 0 means no icon was chosen, and position stays null until it is set.
 */
package cn.selnorex.maplibrary.base.marker;

import cn.selnorex.maplibrary.mode.CommonLocationMode;

public class MarkerOptionsInfo {
    private float anchorX=0.5f;
    private float anchorY=1.0f;

    private CommonLocationMode position;
    private int drawableResID;

    public MarkerOptionsInfo() {
    }

    public MarkerOptionsInfo anchor(float anchorX,float anchorY) {
        this.anchorX=anchorX;
        this.anchorY=anchorY;
        return this;
    }

    public MarkerOptionsInfo position(CommonLocationMode position) {
        this.position = position;
        return this;
    }

    public MarkerOptionsInfo icon(int drawableResID) {
        this.drawableResID = drawableResID;
        return this;
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public int getDrawableResID() {
        return drawableResID;
    }

    public CommonLocationMode getPosition() {
        return position;
    }
}
