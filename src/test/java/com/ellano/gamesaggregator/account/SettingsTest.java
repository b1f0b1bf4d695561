/*
 * Drives the settings screen reached from the main screen's drawer: the version line and about
 * page, feedback sent to the test server, and a forced update that the user declines. Each test
 * starts signed out, against a server whose latest version is 1 ("1.0") with no forced version,
 * unless the test raises them first. A declined forced update makes the app call System.exit, so
 * NoExit is installed just before that tap and removed after each test. openSettings, answer and
 * waitForDialog are also used by UpgradeTest.
 */
package com.ellano.gamesaggregator.account;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.YgTestRunner;
import com.ellano.gamesaggregator.customview.CommonWebActivity;
import com.ellano.gamesaggregator.features.main.MainActivity;
import com.ellano.gamesaggregator.features.me.FeedbackActivity;
import com.ellano.gamesaggregator.features.me.PreferencesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.ellano.gamesaggregator.account.LoginTest.waitForToast;
import static com.ellano.gamesaggregator.account.Screens.click;
import static com.ellano.gamesaggregator.account.Screens.text;
import static com.ellano.gamesaggregator.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Settings (version, about), feedback, and the forced update declined on the settings screen. */
@RunWith(YgTestRunner.class)
public class SettingsTest {

    /**
     * The app ends its process after an upgrade (System.exit); here the exit is recorded and
     * thrown back instead, so the test JVM lives on.
     */
    static final class NoExit extends SecurityManager {
        /**
         * Null until checkExit runs; afterwards it holds the status passed to System.exit, which
         * the tests compare with 0.
         */
        Integer status;

        @Override
        public void checkExit(int status) {
            this.status = status;
            // Throwing is what stops the exit: the exception propagates out of whatever app code
            // called System.exit, up to the test's catch.
            throw new SecurityException("exit " + status);
        }

        /**
         * Both checkPermission overrides return without throwing, so installing this manager
         * intercepts exits only and lets every other permission check pass.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }
    }

    private final NoExit noExit = new NoExit();

    @Before
    public void setUp() {
        Screens.signedOut();
        AppHarness.server().setLatestVersion(1, "1.0");
        AppHarness.server().setForceVersion(0);
    }

    @After
    public void allowExit() {
        // Resets the manager only while it is still this test's instance, so a test that never
        // installed NoExit leaves the JVM's manager as it was.
        if (System.getSecurityManager() == noExit) {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void settingsShowTheVersionAndTheAboutPage() {
        PreferencesActivity settings = openSettings(AppHarness.openMain());
        assertEquals("当前版本：1.0", text(settings, R.id.tv_version));
        click(settings, R.id.tv_about);
        CommonWebActivity about = Screens.openStarted(settings, CommonWebActivity.class);
        WebView page = (WebView) about.findViewById(R.id.web_content);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("发现好游戏"));
    }

    @Test
    public void feedbackIsSentAndEmptyContentRefused() {
        PreferencesActivity settings = openSettings(AppHarness.openMain());
        click(settings, R.id.tv_feedback);
        FeedbackActivity feedback = Screens.openStarted(settings, FeedbackActivity.class);
        // Counted first because the server's feedback records persist across tests; the new entry
        // is expected at index `before`.
        int before = AppHarness.server().records("feedback").size();
        // Submitting with the content empty must give the refusal toast.
        click(feedback, R.id.tv_submit);
        assertEquals("请输入您的意见和反馈，谢谢！", ShadowToast.getTextOfLatestToast());

        type(feedback, R.id.edit_content, "多开的应用启动有点慢");
        type(feedback, R.id.edit_account, "qq 10001");
        click(feedback, R.id.tv_submit);
        waitForToast("感谢您宝贵的意见！");
        assertTrue(feedback.isFinishing());
        List<Map<String, String>> sent = AppHarness.server().records("feedback");
        assertEquals(before + 1, sent.size());
        assertEquals("多开的应用启动有点慢", sent.get(before).get("content"));
        assertEquals("qq 10001", sent.get(before).get("contact"));
    }

    @Test
    public void declinedForcedUpdateEndsTheAppFromTheSettingsScreen() {
        // The server now offers version 3 and forces version 2, so the manual check prompts for a
        // mandatory update.
        AppHarness.server().setLatestVersion(3, "1.2");
        AppHarness.server().setForceVersion(2);
        PreferencesActivity settings = openSettings(AppHarness.openMain());
        click(settings, R.id.update_llyt);
        waitForDialog("发现新版本，是否立即更新？");
        // Installed only now, so the earlier taps run without it; from here a System.exit throws
        // SecurityException out of performClick.
        System.setSecurityManager(noExit);
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
            // Reached only if the cancel tap returned normally, meaning no exit was attempted.
            fail("the app did not end");
        } catch (SecurityException e) {
            assertEquals(Integer.valueOf(0), noExit.status);
        }
        // The settings screen must be finishing as well, not only the exit recorded.
        assertTrue(settings.isFinishing());
    }

    static PreferencesActivity openSettings(MainActivity main) {
        click(main, R.id.left_setting_llyt);
        return Screens.openStarted(main, PreferencesActivity.class);
    }

    /**
     * Waits for a dialog whose message is `question`, then taps the view with id `button` on the
     * latest dialog, e.g. R.id.dialog_ok.
     */
    static void answer(String question, int button) {
        waitForDialog(question);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    static void waitForDialog(final String message) {
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // A dialog counts only if it is showing and has a dialog_message view with exactly
                // this text; a dismissed dialog or one with another message keeps the wait going.
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialog_message) != null
                        && message.equals(((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
            }
        });
    }
}
