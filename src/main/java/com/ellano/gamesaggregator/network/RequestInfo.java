/*
 * Holds one request's parameters, response callback and UI so they travel together through
 * VolleyHelper. The listener setters forward to the response and do nothing while it is null, so
 * set the response before adding listeners.
 */
package com.ellano.gamesaggregator.network;

public class RequestInfo {
    private IResponse response;
    private NetParams params;
    private UiNetwork ui;

    public RequestInfo(NetParams params, IResponse response, UiNetwork ui) {
        this.response = response;
        this.params = params;
        this.ui = ui;
    }

    public void setOnPreListener(IResponse.OnPreListener preListener) {
        if (response != null) {
            response.setOnPreListener(preListener);
        }
    }

    public void setOnAfterListener(IResponse.OnAfterListener afterListener) {
        if (response != null) {
            response.setOnAfterListener(afterListener);
        }
    }

    public IResponse getResponse() {
        return response;
    }

    public void setResponse(IResponse response) {
        this.response = response;
    }

    public NetParams getParams() {
        return params;
    }

    public void setParams(NetParams params) {
        this.params = params;
    }

    public UiNetwork getUi() {
        return ui;
    }

    public void setUi(UiNetwork ui) {
        this.ui = ui;
    }
}
