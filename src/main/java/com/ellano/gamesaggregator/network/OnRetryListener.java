/*
 * Callback that RequestExecute gives NetworkUI to resend a request.
 */
package com.ellano.gamesaggregator.network;

public interface OnRetryListener {
    void onRetry();
}
