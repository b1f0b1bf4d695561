package com.ellano.gamesaggregator;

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
