/*
 * Runs the app from its launcher entry under Robolectric with native graphics and records each
 * screen it reaches. start resolves the launcher intent to this app's activity, sets up
 * GuideActivity with it, moves the pager to index 2 and clicks the guide button, then builds
 * whichever activity that click started. show lays each window out at a fixed 480x800, prints its
 * visible texts through printTexts and writes a PNG under target.
 */
package com.ellano.gamesaggregator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellano.gamesaggregator.features.main.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the app runs in its host against the local API server. The launcher opens
 * GuideActivity; the guide is followed into MainActivity; each screen's texts are printed and a
 * PNG of it is saved under target/.
 */
@RunWith(YgTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("local API server: " + AppHarness.server().baseUrl());
        // Restricting the intent to this app's package keeps the query below from matching other
        // apps' launcher activities.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match; get(0) throws IndexOutOfBoundsException if no launcher activity
        // resolves.
        launcher.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.getComponentName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launcher).setup().get();
        show(guide, "start-guide.png");

        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        guide.findViewById(R.id.guide_btn).performClick();
        // Pops the intent the shadow application recorded for the click; if nothing was started it
        // is null and the next line throws NullPointerException.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("started: " + next.getComponent().getClassName());
        // Loading the class by name lets any started activity be built; asSubclass throws
        // ClassCastException if the name is not an Activity.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // let the screen's first server replies arrive
        final long until = System.currentTimeMillis() + 1500;
        // The condition turns true only once the deadline passes, so this is a fixed wait of at
        // least 1.5 seconds rather than a wait for a particular reply.
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() > until;
            }
        });
        show(main, "start-main.png");
    }

    private static void show(Activity activity, String png) throws IOException {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force 480x800 whatever the content wants; measure and layout must run
        // before draw or the views would draw at zero size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", png);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen saved: " + file.getPath());
    }

    /**
     * Depth-first walk that skips a view that is not VISIBLE together with its whole subtree;
     * buttons and edit fields are TextViews, so their texts print too, but empty texts do not.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
