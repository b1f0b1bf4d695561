package com.ellano.gamesaggregator.service;

import android.content.Intent;
import android.content.IntentFilter;

/**
 * Intent filters for the receivers the service centre registers.
 */
public class IntentFilterFactory {

    /**
     * Apps installed and removed; these broadcasts carry a package: URI.
     */
    public static IntentFilter createPackageIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        return filter;
    }
}
