/*
 * Watch-face choice holding an image Uri, whether the face is custom and whether it is round.
 * isCircle defaults to true, and only setCircle, which chains, changes it.
 */
package cn.selnorex.p03a.model;

import android.net.Uri;

public class WatchFaceItem {

    public Uri imgUri;

    public boolean isCustom = false;
    public boolean isCircle = true;

    public WatchFaceItem(Uri imgUri, boolean isCustom) {
        this.imgUri = imgUri;
        this.isCustom = isCustom;
    }

    /**
     * Leaves isCustom at its false default.
     */
    public WatchFaceItem(Uri imgUri) {

        this.imgUri = imgUri;
    }

    public WatchFaceItem setCircle(boolean isCircle) {
        this.isCircle = isCircle;
        return this;
    }

    @Override
    public String toString() {
        return "WatchFaceItem{" +
                "imgUri=" + imgUri +
                ", isCustom=" + isCustom +
                '}';
    }

}
