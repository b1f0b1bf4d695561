package com.ellano.gamesaggregator;

import android.os.Looper;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;
import java.util.concurrent.Callable;

import localapi.LocalApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a test under Robolectric against the local API server: the server starts once per JVM and
 * the yg.api setting points the app at it before the application is created.
 */
public class YgTestRunner extends RobolectricTestRunner {
    private static LocalApiServer server;

    public YgTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        server();
    }

    /** The running server, shared by the runner and the sandboxed tests. */
    public static synchronized LocalApiServer server() {
        if (server == null) {
            try {
                server = LocalApiServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("yg.api", server.baseUrl());
        }
        return server;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("localapi")
                .doNotAcquireClass(YgTestRunner.class.getName())
                .build();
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
}
