/*
 * Shows a full-screen overlay while an app is started inside the virtual environment, and fills
 * the overlay with a native ad image. showPopupWindow builds the view and layout params once,
 * requests one ad, adds the view through the WindowManager, records the show time, arms a 4-second
 * auto-hide and can start the app. The app start runs preOpt in a deferred background task padded
 * to at least 500 ms, then starts the activity. The back key, the timer or the app-opened callback
 * can hide the overlay, and isShown keeps the view from being added or removed twice.
 */
package com.ellano.gamesaggregator.features.duokai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belrovio.utils.LogUtil;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.ipc.VActivityManager;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.VUiKit;
import com.ellano.gamesaggregator.features.duokai.models.PackageAppData;
import com.ellano.gamesaggregator.features.duokai.repo.PackageAppDataStorage;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

import java.util.List;

/**
 * 显示APP启动时的中间页，并且运行应用
 */
public class LoadingWindow implements NativeAD.NativeAdListener {

    private static final String LOG_TAG = "WindowUtils";
    private WindowManager mWindowManager = null;
    private Context mContext = null;
    private View mView;
    /**
     * Set to true before the view is added and cleared only by hidePopupWindow after removal.
     */
    public boolean isShown = false;
    private WindowManager.LayoutParams params;
    /**
     * Milliseconds when the overlay was added; mUiCallback measures the 4-second minimum from it.
     */
    private long firstTime;
    private Handler mHandler;
    private Runnable mRunnable;
    private ImageView mAdImg;
    private NativeAD nativeAD;
    private NativeADDataRef adItem;

    /**
     * A second call while visible returns at once, so it neither reloads the ad nor starts the
     * app. mView and params are created on the first call and reused by every later show.
     */
    public void showPopupWindow(final Context context, String appPackageName, int UserId, boolean isLaunch) {
        if (isShown) {
            LogUtil.i(LOG_TAG, "return cause already shown");
            return;
        }
        isShown = true;
        LogUtil.i(LOG_TAG, "showPopupWindow");
        mContext = context;

        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }

        if (mView == null) {
            mView = LayoutInflater.from(context).inflate(R.layout.activity_loading2, null);
            mView.setFocusableInTouchMode(true);
            mView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            hidePopupWindow();
                            return true;
                        default:
                            return false;
                    }
                }
            });
        }

        // Looked up on every show so that onADLoaded draws into the view currently on screen.
        mAdImg = (ImageView) mView.findViewById(R.id.imageView);
        loadAD(context);

        if (params == null) {
            params = new WindowManager.LayoutParams();
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            // Without FLAG_NOT_FOCUSABLE the window can take focus, which lets the key listener
            // receive the back key.
            params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            params.format = PixelFormat.TRANSLUCENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;
        }

        mWindowManager.addView(mView, params);

        // Taken after addView, so both the timer and the callback count from when the overlay
        // became visible.
        firstTime = System.currentTimeMillis();
        timeToNext();
        if (isLaunch) {
            intentVirtualApp(appPackageName, UserId);
        }
    }

    private void loadAD(Context context) {
        if (nativeAD == null) {
            nativeAD = new NativeAD(context, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this);
        }
        // Requests a single ad; the result arrives asynchronously in onADLoaded.
        nativeAD.loadAD(1);
    }

    /**
     * 中间页存在时间为4S，4S后隐藏
     */
    private void timeToNext() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        if (mRunnable == null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    //删除回调,否则内存泄漏
                    hidePopupWindow();
                }
            };
        }
        // hidePopupWindow removes this callback, so an early hide cancels the pending auto-hide.
        mHandler.postDelayed(mRunnable, 4000);
    }

    /**
     * If the app opens early, for example at 1500 ms, the overlay stays up and the timer hides it
     * at 4000 ms. At 4200 ms it is hidden here, or the call does nothing if the timer already hid
     * it.
     */
    private VirtualCore.UiCallback mUiCallback = new VirtualCore.UiCallback() {
        @Override
        public void onAppOpened(String packageName, int userId) throws RemoteException {
            //应用打开时若中间页已显示满4S则隐藏
            if (System.currentTimeMillis() - firstTime >= 4000L) {
                hidePopupWindow();
            }
        }
    };

    /**
     * 启动应用
     *
     * @param appPackageName
     * @param UserId
     */
    public void intentVirtualApp(String appPackageName, int UserId) {
        Intent intent = VirtualCore.get().getLaunchIntent(appPackageName, UserId);
        PackageAppData pappDataModel = PackageAppDataStorage.get().acquire(appPackageName);
        VirtualCore.get().setUiCallback(intent, mUiCallback);

        if (intent != null) {
            // Runs preOpt only when fastOpen is false, then sleeps to fill 500 ms. If preOpt took
            // 120 ms it sleeps 380 ms; if it took 700 ms it does not sleep. The activity is
            // started in done, after this work.
            VUiKit.defer().when(() -> {
                long delta = System.currentTimeMillis();
                if (!pappDataModel.fastOpen) {
                    try {
                        VirtualCore.get().preOpt(pappDataModel.packageName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                delta = System.currentTimeMillis() - delta;
                if (delta < 500L) {
                    try {
                        Thread.sleep(500L - delta);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).done(res -> {
                VActivityManager.get().startActivity(intent, UserId);
            });
        }

    }

    /**
     * Without a splash intent, starts the target directly and prints any failure. With a splash
     * intent, puts the target intent and user id into its extras and starts it through mContext,
     * which only showPopupWindow sets.
     */
    public void shortIntent(Intent intent, Intent splash, int UserId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            intent.setSelector(null);
        }
        Throwable th;
        if (splash == null) {
            try {
                VActivityManager.get().startActivity(intent, UserId);
                return;
            } catch (Throwable e) {
                th = e;
            }
        } else {
            splash.putExtra(Intent.EXTRA_INTENT, intent);
            splash.putExtra(Intent.EXTRA_CC, UserId);
            mContext.startActivity(splash);
            return;
        }
        th.printStackTrace();
    }


    /**
     * 隐藏加载框
     */
    public void hidePopupWindow() {
        LogUtil.i("WindowUtils", "hide " + isShown + ", " + mView);
        // The guard makes repeated hides from the back key, the timer and the callback harmless.
        if (isShown && null != mView) {
            LogUtil.i(LOG_TAG, "hidePopupWindow");
            mWindowManager.removeView(mView);
            isShown = false;
            if (mHandler != null) {
                mHandler.removeCallbacks(mRunnable);
                // Cleared so that the next timeToNext creates a fresh handler.
                mHandler = null;
            }
        }
    }


    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        // Only the first ad is used: its exposure is reported against the image view before the
        // image loads, with a fallback drawable.
        if (list.size() > 0) {
            adItem = list.get(0);
            adItem.onExposured(mAdImg);
            ImageLoaderUtil.loadImage(adItem.getImgUrl(), mAdImg, R.drawable.img_duiokai_qidong);
        }
    }

    /**
     * A missing ad is ignored, so the image view keeps whatever the layout gave it.
     */
    @Override
    public void onNoAD(int i) {

    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, int i) {

    }
}
