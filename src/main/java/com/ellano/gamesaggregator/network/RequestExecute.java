/*
 * Packs the parameters, the callback and the UI into a RequestInfo and hands it to VolleyHelper on
 * start. For a NetworkUI without a retry listener, it installs one that resends the same request.
 */
package com.ellano.gamesaggregator.network;

import com.ellano.gamesaggregator.customview.NetworkUI;

public class RequestExecute {
    private RequestInfo info;
    private final VolleyHelper helper;

    public RequestExecute(final VolleyHelper helper,NetParams params, final IResponse response, UiNetwork ui) {
        this.helper = helper;
        if (ui != null && ui instanceof NetworkUI) {
            if (((NetworkUI) ui).getOnRetryListener() == null)
                ((NetworkUI) ui).setOnRetryListener(new OnRetryListener() {
                    @Override
                    public void onRetry() {
                        // Reads the info field only when the retry runs, so it resends whatever
                        // info the last add returned.
                        info= helper.addGetRequest(info);
                    }
                });
        }
        info = new RequestInfo(params, response, ui);
    }

    public void start() {
        info=helper.addGetRequest(info);
    }
}
