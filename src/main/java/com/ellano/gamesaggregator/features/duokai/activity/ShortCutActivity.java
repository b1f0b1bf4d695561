/*
 * Launches an app running in VirtualCore from a shortcut intent whose extras carry a user id, an
 * optional splash intent URI and a target intent URI. If the target package is already running for
 * that user, it finishes at once and starts it. Otherwise a user id above 0 is first checked
 * through NetHelper.PaymentResults, while user 0 or a missing id only needs the package to be
 * launchable. On a pass, a loading layout shows for 1000 ms before launch; on a failure or network
 * error it opens MainActivity instead. intentApp starts the target directly through
 * VActivityManager, or through the app's own splash intent when one was accepted.
 */
package com.ellano.gamesaggregator.features.duokai.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.ipc.VActivityManager;
import com.lody.virtual.helper.utils.VLog;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseActivity;
import com.ellano.gamesaggregator.beans.PaymentResultsInfo;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.network.UiNetwork;
import com.belrovio.utils.ToastUtil;

import java.net.URISyntaxException;

public class ShortCutActivity extends BaseActivity {

    /**
     * Non-null only when ownSplashIntent accepted the parsed splash URI.
     */
    private Intent splashIntent;
    private Intent targetIntent;
    private Handler mHandler;
    /**
     * Pending delayed launch, kept so onDestroy can cancel it.
     */
    private Runnable mRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            // Defaults to 0 when the extra is missing, which takes the branch without the payment
            // check.
            final int userId = intent.getIntExtra("_VA_|_user_id_", 0);

            String splash_ = intent.getStringExtra("_VA_|_splash_");
            String uri_ = intent.getStringExtra("_VA_|_uri_");

            if (splash_ != null) {
                try {
                    // A malformed URI is only logged and leaves splashIntent null, so launch goes
                    // straight through VActivityManager.
                    splashIntent = ownSplashIntent(Intent.parseUri(splash_, 0));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }


            if (uri_ != null) {
                try {
                    targetIntent = Intent.parseUri(uri_, 0);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }

            VLog.e("shortcut", "targetIntent = " + targetIntent);

            // Without a parsable target there is nothing to launch.
            if (targetIntent == null) {
                finish();
            } else {
                final String packageName = targetIntent.getPackage();
                // An app already running is started without the loading screen or any payment
                // check.
                if (VirtualCore.get().isAppRunning(packageName, userId)) {
                    finish();
                    intentApp(userId);
                } else {
                    if (userId > 0) {
                        NetHelper.PaymentResults(new IResponse<PaymentResultsInfo>() {
                            @Override
                            public void onData(PaymentResultsInfo data) {
                                if (data != null) {
                                    // Launch only if the response code is 0, the status is 1 or 2
                                    // and the package is launchable; any other reply sends the
                                    // user to MainActivity.
                                    if (data.getData().getCode() == 0
                                            && (data.getData().getStatus() == 1 || data.getData().getStatus() == 2)
                                            && VirtualCore.get().isPackageLaunchable(packageName)) {

                                        // The loading layout stays up for 1000 ms, then the
                                        // runnable finishes this activity and launches the app.
                                        setContentView(R.layout.activity_loading2);

                                        if (mHandler == null) {
                                            mHandler = new Handler();
                                        }
                                        mHandler.postDelayed(mRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                finish();
                                                intentApp(userId);
                                            }
                                        }, 1000);
                                    } else {
                                        finish();
                                        Intent intentMain = new Intent("android.intent.action.MAIN");
                                        // Opens this app's MainActivity as a launcher start in a
                                        // new task, resetting that task if needed.
                                        intentMain.setComponent(new ComponentName("com.ellano.gamesaggregator", "com.ellano.gamesaggregator.features.main.MainActivity"));
                                        intentMain.addCategory("android.intent.category.LAUNCHER");
                                        intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intentMain.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                        startActivity(intentMain);
                                    }
                                }
                            }
                        }, new UiNetwork(this) {
                            @Override
                            public void showNetError() {
                                // A network error runs the base handling first, then falls back to
                                // MainActivity like a failed check.
                                super.showNetError();
                                ShortCutActivity.this.finish();
                                Intent intentMain = new Intent("android.intent.action.MAIN");
                                intentMain.setComponent(new ComponentName("com.ellano.gamesaggregator", "com.ellano.gamesaggregator.features.main.MainActivity"));
                                intentMain.addCategory("android.intent.category.LAUNCHER");
                                intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intentMain.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                ShortCutActivity.this.startActivity(intentMain);
                            }
                        });
                    } else {
                        // Users with id 0 or below skip the payment check; only launchability
                        // decides.
                        if (VirtualCore.get().isPackageLaunchable(packageName)) {

                            setContentView(R.layout.activity_loading2);

                            if (mHandler == null) {
                                mHandler = new Handler();
                            }
                            mHandler.postDelayed(mRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                    intentApp(userId);
                                }
                            }, 1000);
                        } else {
                            finish();
                            ToastUtil.showAppToast(this, "您已卸载了该应用，请重新添加");
                            Intent intentMain = new Intent("android.intent.action.MAIN");
                            intentMain.setComponent(new ComponentName("com.ellano.gamesaggregator", "com.ellano.gamesaggregator.features.main.MainActivity"));
                            intentMain.addCategory("android.intent.category.LAUNCHER");
                            intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intentMain.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            startActivity(intentMain);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null unless the intent's package, taken from its component or else its explicit
     * package, is this app's. It clears the selector and strips the read and write URI-grant flags
     * the parsed URI may carry, so starting it grants no URI access.
     */
    private Intent ownSplashIntent(Intent intent) {
        ComponentName component = intent.getComponent();
        String pkg = component != null ? component.getPackageName() : intent.getPackage();
        if (pkg == null || !pkg.equals(getPackageName())) {
            return null;
        }
        // Intent.setSelector exists only from API 15, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            intent.setSelector(null);
        }
        intent.setFlags(intent.getFlags()
                & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        return intent;
    }

    private void intentApp(int userId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            targetIntent.setSelector(null);
        }
        if (splashIntent == null) {
            try {
                // Any Throwable from the virtual start is caught and logged, so a failed launch
                // cannot crash this activity.
                VActivityManager.get().startActivity(targetIntent, userId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // The target intent and the user id ride as extras under Intent.EXTRA_INTENT and
            // Intent.EXTRA_CC, and the splash intent is started with the normal startActivity.
            splashIntent.putExtra(Intent.EXTRA_INTENT, targetIntent);
            splashIntent.putExtra(Intent.EXTRA_CC, userId);
            startActivity(splashIntent);
        }
    }


    private final VirtualCore.UiCallback mUiCallback = new VirtualCore.UiCallback() {
        @Override
        public void onAppOpened(String packageName, int userId) throws RemoteException {
            finish();
        }
    };


    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Removes the pending delayed launch so intentApp is not run after destroy.
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
        }
        super.onDestroy();
    }
}
