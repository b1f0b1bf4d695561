/*
 * Keeps a static list of open activities so they can be closed together; the base activities add
 * themselves on create and remove themselves on destroy.
 */
package com.ellano.gamesaggregator.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityListUtil {
    private static final List<Activity> onTopOfMainActivitys = new ArrayList<Activity>();

    /**
     * Finishes each listed activity, then empties the list so none is finished twice.
     */
    public static void finishAll() {
        for (Activity acitvity : onTopOfMainActivitys) {
            acitvity.finish();
        }
        onTopOfMainActivitys.clear();
    }

    public static void add(Activity activity) {
        if (activity != null) {
            onTopOfMainActivitys.add(activity);
        }
    }

    public static void remove(Activity activity) {
        if (activity != null) {
            onTopOfMainActivitys.remove(activity);
        }
    }
}
