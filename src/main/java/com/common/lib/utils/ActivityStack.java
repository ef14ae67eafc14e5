/*
 * A single process-wide list of live screens. finishActivity finishes every screen whose class is
 * exactly cls, so subclasses do not match. finishAll finishes every screen. Both walk a copy of
 * the list, so add or remove calls made during the walk cannot break the iteration.
 */
package com.common.lib.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK screens that are alive (BaseActivity adds itself in onCreate and removes itself in
 * onDestroy), so that callbacks can close a screen by its class, or all of them on logout.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    /**
     * Entries stay in the order they were added, and the same Activity added twice is held twice.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public void finishActivity(Class<? extends Activity> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    public void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
