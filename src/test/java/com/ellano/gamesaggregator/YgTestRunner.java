package com.ellano.gamesaggregator;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;

import localapi.LocalApiServer;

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

    /** The running server; tests reach it through AppHarness.server(). */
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
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return YgTestLifecycle.class;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("localapi")
                .doNotAcquireClass(YgTestRunner.class.getName())
                .build();
    }
}
