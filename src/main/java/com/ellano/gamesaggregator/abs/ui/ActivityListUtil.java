/*
 * Static registry of open activities other than the main one, so they can all be closed at once.
 * BaseActivity adds each non-main activity in onCreate and removes it in onDestroy.
 */
package com.ellano.gamesaggregator.abs.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity list
 */
public class ActivityListUtil {

    private static final List<Activity> onTopOfMainActivitys;

    static {
        onTopOfMainActivitys = new ArrayList<>();
    }

    /**
     * Asks every registered activity to finish. Those activities are not destroyed at once.
     */
    public static void finishAll() {
        for (Activity activity : onTopOfMainActivitys) {
            activity.finish();
        }
        // The list is emptied here so it keeps no references to the finishing activities.
        onTopOfMainActivitys.clear();
    }

    /**
     * Null is ignored. Adding the same activity twice stores it twice.
     */
    public static void add(Activity activity) {
        if (activity != null)
            onTopOfMainActivitys.add(activity);
    }

    public static void remove(Activity activity) {
        if (activity != null)
            onTopOfMainActivitys.remove(activity);
    }
}
