/*
 * A single instance registered on the Application receives lifecycle callbacks. It adds each
 * activity to its list when created and removes it when destroyed, and finishAllActivities
 * finishes every activity still on the list.
 */
package com.ixsalix.huixinxuan.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Tracks the live activities, so that the whole app can be closed at once. */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // Clears the list first, then registers, so activities created before this call are not
        // tracked.
        activities.clear();
        application.registerActivityLifecycleCallbacks(this);
    }

    public void finishAllActivities() {
        // Iterates over a copy, so removals made by onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes by reference, and an activity that was never added is ignored.
        activities.remove(activity);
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
