package com.ellano.gamesaggregator;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.ellano.gamesaggregator.network.NetHelper;

import org.robolectric.DefaultTestLifecycle;

import java.lang.reflect.Method;

/**
 * After each test the app's pending requests are cancelled: the request queue outlives the test,
 * and a reply that came late would otherwise be handed to the next test's main looper.
 */
public class YgTestLifecycle extends DefaultTestLifecycle {

    @Override
    public void afterTest(Method method) {
        NetHelper.getVolleyHelper().getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        super.afterTest(method);
    }
}
