/*
 * Holds two checks on screens. One scans the compiled app classes on disk and requires every
 * concrete activity to appear among the activities the package manager reports. The other opens
 * LabelListActivity with a label extra, waits for its list to fill, and checks the two titles
 * shown. It then checks that a row click starts GameDetailActivity. classNames turns the directory
 * holding R.class into class names by walking it recursively.
 */
package com.ellano.gamesaggregator.startup;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.YgTestRunner;
import com.ellano.gamesaggregator.customview.MyMultiColumnListView;
import com.ellano.gamesaggregator.features.gamedetail.GameDetailActivity;
import com.ellano.gamesaggregator.features.resource.LabelListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The screens no path from the start reaches: each built activity is declared, and games by label list and open games. */
@RunWith(YgTestRunner.class)
public class OtherScreensTest {

    @Test
    public void everyBuiltActivityIsDeclared() throws Exception {
        Set<String> declared = new HashSet<>();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Without GET_ACTIVITIES the returned PackageInfo carries no activities array, so the flag
        // is needed for the loop.
        for (ActivityInfo info : pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_ACTIVITIES).activities) {
            declared.add(info.name);
        }
        // Resolving R.class on the test classpath locates the directory of the app's root package,
        // which is walked from that package name.
        File app = new File(ClassLoader.getSystemResource("com/ellano/gamesaggregator/R.class").toURI()).getParentFile();
        List<String> missing = new ArrayList<>();
        for (String name : classNames(app, "com.ellano.gamesaggregator")) {
            // Passing false loads each class without running its static initializers, so the scan
            // sets off no app start-up code.
            Class<?> c = Class.forName(name, false, getClass().getClassLoader());
            // Nested and anonymous classes ($), abstract classes and classes whose simple name
            // starts with Base are exempt. Only the remaining Activity subclasses must be
            // declared.
            if (Activity.class.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers())
                    && !name.contains("$") && !c.getSimpleName().startsWith("Base") && !declared.contains(name)) {
                missing.add(name);
            }
        }
        // Comparing the list's text with "[]" makes a failure print the undeclared class names.
        assertEquals("[]", missing.toString());
    }

    @Test
    public void gamesByLabelListTheLabelsGamesAndOpenOne() {
        // The screen lists the games for the value passed under the "label" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LabelListActivity.class).putExtra("label", "休闲");
        LabelListActivity screen = Robolectric.buildActivity(LabelListActivity.class, intent).setup().get();
        final MyMultiColumnListView list = (MyMultiColumnListView) screen.findViewById(R.id.gamelist);
        // The rows arrive from an asynchronous load, so the test polls until the list has at least
        // one child.
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_gamename)).getText().toString());
        }
        // Titles go into a set, so this requires exactly two distinct titles among the list's
        // current children.
        assertEquals(2, titles.size());
        assertTrue(titles.contains("萌宠乐园") && titles.contains("方块消除"));

        // Clicks the first row at position 0. nextIntent then expects the next started activity to
        // be GameDetailActivity.
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppHarness.nextIntent(GameDetailActivity.class);
    }

    /**
     * Builds binary class names by recursion, adding ".dir" to the package for each subdirectory
     * and stripping the 6 characters of ".class". For example, features/Foo.class under pkg gives
     * "pkg.features.Foo". A null listing is treated as empty.
     */
    private static List<String> classNames(File dir, String pkg) {
        List<String> names = new ArrayList<>();
        File[] files = dir.listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (f.isDirectory()) {
                names.addAll(classNames(f, pkg + "." + f.getName()));
            } else if (f.getName().endsWith(".class")) {
                names.add(pkg + "." + f.getName().substring(0, f.getName().length() - 6));
            }
        }
        return names;
    }
}
