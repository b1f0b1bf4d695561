package com.ellano.gamesaggregator.games;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.features.gamedetail.GameDetailActivity;
import com.ellano.gamesaggregator.features.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test support for the game screens: the start into MainActivity and following the app's intents. */
final class Screens {

    private Screens() {
    }
    /**
     * Taps a view and lets the main looper run: ButterKnife's click listeners ignore further taps
     * until a message they post has run.
     */
    static void tap(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Forgets the screens started so far (e.g. the installer), so the next one is the one looked for. */
    static void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }
    /** The phone is on Wi-Fi, so a download starts without asking about mobile data. */
    static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The detail page of a game as GameDetailActivity.launch opens it, once its details are shown. */
    static GameDetailActivity detail(int appid, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class);
        intent.putExtra("city", appid);
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        waitText((TextView) detail.findViewById(R.id.detail_h_title), title);
        return detail;
    }

    static void waitText(final TextView view, final String text) {
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        });
    }

    /** Waits for a question dialog (DialogHelper.showYesNoDialog), then presses "确定". */
    static void answerYesWhenAsked() {
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialog_message) != null;
            }
        });
        answerYes();
    }

    /** Presses "确定" in the question dialog shown last (DialogHelper.showYesNoDialog). */
    static void answerYes() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.dialog_ok));
    }
}
