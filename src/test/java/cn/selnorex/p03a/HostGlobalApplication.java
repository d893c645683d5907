package cn.selnorex.p03a;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app as Robolectric hosts it. Robolectric decodes no media, so each sound that the app loads
 * is taken as a playable one-second clip; everything else is the app's own start.
 */
public class HostGlobalApplication extends GlobalApplication {

    @Override
    public void onCreate() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        super.onCreate();
    }
}
