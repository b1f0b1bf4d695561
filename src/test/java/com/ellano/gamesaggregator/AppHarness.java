package com.ellano.gamesaggregator;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import com.ellano.gamesaggregator.utils.Configure;
import com.ellano.gamesaggregator.features.main.MainActivity;
import com.ellano.gamesaggregator.features.main.GuideActivity;
import android.content.Intent;
import android.app.Activity;
import android.os.Looper;

import com.ellano.gamesaggregator.beans.LoginInfo;
import com.ellano.gamesaggregator.beans.RegisterInfo;
import com.ellano.gamesaggregator.beans.StatusInfo;
import com.ellano.gamesaggregator.database.bean.User;
import com.ellano.gamesaggregator.database.dao.UserDao;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import localapi.LocalApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the local API server, waiting for replies on the main looper, and accounts
 * (registers a phone user with the code the server issues, then signs in and stores the user the
 * way LoginActivity does).
 */
public final class AppHarness {

    private AppHarness() {
    }

    public static LocalApiServer server() {
        return YgTestRunner.server();
    }

    /** Runs the main looper until the condition holds (replies arrive on it), for at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app's start once the guide was seen: the launcher opens GuideActivity, which opens
     * MainActivity. ButterKnife's click listeners are re-armed first, as in a new process: a
     * test that ends right after a click leaves their re-arming task to a looper no longer run.
     */
    public static MainActivity openMain() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Configure.setFirstStartup(false);
        Robolectric.buildActivity(GuideActivity.class).setup();
        return next(MainActivity.class);
    }

    /** The intent the app started last, checked to open the given screen. */
    public static Intent nextIntent(Class<? extends Activity> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen the app started last, with the very intent it sent. */
    public static <T extends Activity> T next(Class<T> screen) {
        return Robolectric.buildActivity(screen, nextIntent(screen)).setup().get();
    }

    public static void register(String mobile, String password) {
        final boolean[] done = new boolean[1];
        NetHelper.GetCode(1, mobile, new IResponse<StatusInfo>() {
            @Override
            public void onData(StatusInfo data) {
                done[0] = true;
            }
        });
        waitUntil(done);
        done[0] = false;
        String code = server().lastCode(mobile, 1);
        NetHelper.Register(mobile, password, code, new IResponse<RegisterInfo>() {
            @Override
            public void onData(RegisterInfo data) {
                done[0] = true;
            }
        });
        waitUntil(done);
    }

    /** Registers the user if needed and signs in; returns the signed-in User. */
    public static User signIn(String mobile, String password) {
        if (server().userId(mobile) <= 0) {
            register(mobile, password);
        }
        final boolean[] done = new boolean[1];
        NetHelper.PhoneLogin(mobile, password, new IResponse<LoginInfo>() {
            @Override
            public void onData(LoginInfo data) {
                User.getInstance().setType(User.Type.mobile.ordinal());
                User.getInstance().setLoginInfo(data.getData());
                User.getInstance().setLogintime("" + System.currentTimeMillis());
                UserDao.getInstance().createOrUpdateUser(User.getInstance());
                done[0] = true;
            }
        });
        waitUntil(done);
        return User.getInstance();
    }

    /** Forgets the in-memory user, as a new process would. */
    public static void forgetSession() {
        try {
            Field instance = User.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void waitUntil(final boolean[] done) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return done[0];
            }
        });
    }
}
