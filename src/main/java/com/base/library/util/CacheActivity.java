package com.base.library.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The activities created so far (BaseActivity adds each one), so they can be closed together or by
 * class.
 */
public class CacheActivity {

    private static final List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Closes every activity in the list and empties it.
     */
    public static void finishActivity() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }

    /**
     * Closes every activity of the given class and drops it from the list.
     */
    public static void finishSingleActivityByClass(Class<?> cls) {
        Iterator<Activity> iterator = activityList.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(cls)) {
                activity.finish();
                iterator.remove();
            }
        }
    }
}
