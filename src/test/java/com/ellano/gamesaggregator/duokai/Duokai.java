/*
 * These are helpers for the multi-open tests. One helper registers a launchable app with
 * Robolectric's package manager. Another lays out MainActivity at a fixed screen size so the
 * grid's RecyclerView binds holders that can be read as tiles. Tile names are read from those
 * holders and polled until they appear. Started-activity intents are drained to find one for a
 * package, view trees are searched by class, and the test waits for the latest dialog to be of a
 * given type and showing.
 */
package com.ellano.gamesaggregator.duokai;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.features.main.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Support for the duokai tests: apps on the device, the main screen, its grid. */
final class Duokai {

    private Duokai() {
    }

    /** Puts a launchable app on the device, as the user installed it. */
    static void installDeviceApp(String pkg, String label) {
        // The package gets a base.apk source path under /data/app and an activity named pkg +
        // ".MainActivity"; the launch tests assert that class name on the intent that starts the
        // clone.
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager spm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = "/data/app/" + pkg + "/base.apk";
        spm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        spm.addActivityIfNotPresent(main);
        // A MAIN plus LAUNCHER filter makes the activity show up in launcher queries, which is how
        // the app's picker can list this package.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(main, filter);
    }
    /**
     * Measures and lays out the whole decor view at exactly 480 by 1600 pixels. Without this step
     * RecyclerView binds no holders, and the tile lookups find nothing.
     */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
    }

    /** The grid's tiles (the banner header is none), laid out. */
    private static List<View> tiles(MainActivity main) {
        // Only laid-out positions have a holder. findViewHolderForAdapterPosition returns null for
        // positions outside the 1600-pixel area, so those tiles are skipped rather than failing.
        layout(main);
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.app_list);
        List<View> tiles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            // View type 0 is the banner header. It is left out so that only app tiles are counted.
            if (holder != null && holder.getItemViewType() != 0) {
                tiles.add(holder.itemView);
            }
        }
        return tiles;
    }

    private static String name(View tile) {
        return ((TextView) tile.findViewById(R.id.item_app_name)).getText().toString();
    }

    /** The names on the grid's tiles, in order. */
    static List<String> tileNames(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (View tile : tiles(main)) {
            names.add(name(tile));
        }
        return names;
    }

    /**
     * Returns the first tile whose name label equals name, so with duplicate names the earlier
     * grid position wins. When there is no match, the AssertionError lists the current names to
     * show what the grid held.
     */
    static View tile(MainActivity main, String name) {
        for (View tile : tiles(main)) {
            if (name.equals(name(tile))) {
                return tile;
            }
        }
        throw new AssertionError("no tile " + name + " in " + tileNames(main));
    }

    /**
     * Passes a check to AppHarness.waitFor that is true once every given name is among the tile
     * names, in any order. With no names it is true at once. Each poll lays the screen out again
     * through tileNames.
     */
    static void waitForTiles(final MainActivity main, final String... names) {
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                List<String> shown = tileNames(main);
                for (String n : names) {
                    if (!shown.contains(n)) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** The next activity started anywhere in the app whose package is pkg, or null. */
    static Intent nextStartedOf(String pkg) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // getNextStartedActivity removes each intent from the queue, so intents for other
        // packages, and intents with no package set, are discarded on the way. A later call only
        // sees activities started after the match.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (pkg.equals(intent.getPackage())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Searches depth-first, checking a view before its children. It returns the view itself when
     * it matches, and null when nothing in the tree has the type.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * findViewById returns null for an id that isn't in the layout, so a missing view fails with a
     * NullPointerException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Waits until the latest dialog is of this type and showing. */
    static <T extends Dialog> T waitForDialog(final Class<T> type) {
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                // isInstance is false for null, so the check is safe before any dialog exists and
                // short-circuits before isShowing.
                return type.isInstance(latest) && latest.isShowing();
            }
        });
        // After the wait, the latest dialog is known to have type T, so the cast cannot fail
        // unless another dialog opens in between.
        return type.cast(ShadowDialog.getLatestDialog());
    }
}
