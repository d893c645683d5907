/*
 * Keeps a list of every activity from onActivityCreated to onActivityDestroyed; GlobalApplication
 * registers it for these events. appExit finishes all listed activities. The other lifecycle
 * events are ignored.
 */
package cn.selnorex.p03a.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已创建的 Activity，退出 App 时全部关闭
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityManager sInstance = new ActivityManager();

    private final List<Activity> mActivityList = new ArrayList<>();

    public static ActivityManager getInstance() {
        return sInstance;
    }

    public void appExit() {
        // The loop runs over a copy, because finishing an activity can lead to onActivityDestroyed
        // removing it from the list during the loop.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
        // The list is cleared at once, so it is empty even before the finished activities report
        // that they are destroyed.
        mActivityList.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivityList.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivityList.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
