package cn.selnorex.presenter.util;

/**
 * Developer switches for testing firmware updates: each one, when on, offers a firmware part for
 * update even when the watch already has the server's version. All are off in the app.
 */
public class DevelopUtil {
    private static final boolean FORCE_UPDATE = false;

    private DevelopUtil() {
    }

    public static boolean updateApolloNewPath() {
        return FORCE_UPDATE;
    }

    public static boolean updateTouchNewPath() {
        return FORCE_UPDATE;
    }

    public static boolean updateNordicNewPath() {
        return FORCE_UPDATE;
    }

    public static boolean updatePictureNewPath() {
        return FORCE_UPDATE;
    }

    public static boolean updateFreeScaleNewPath() {
        return FORCE_UPDATE;
    }

    public static boolean updateHeartRateNewPath() {
        return FORCE_UPDATE;
    }
}
