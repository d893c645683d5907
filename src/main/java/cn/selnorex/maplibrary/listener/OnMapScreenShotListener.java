/*
 * Receives the image that BaseMapView.getMapScreenShot produces, as an Android Bitmap.
 */
package cn.selnorex.maplibrary.listener;

import android.graphics.Bitmap;

/**
 * 地图截图完成
 */
public interface OnMapScreenShotListener {
    void onMapScreenShot(Bitmap bitmap);
}
