/*
 * Sends the app's HTTP calls through one Volley RequestQueue and turns each answer into either a
 * UiNetwork state change or an IResponse callback. The GET overloads show loading on the ui, queue
 * a NetworkRequest to one fixed base address with the given params, and return a RequestInfo that
 * can be passed back in to repeat the call; the POST overloads send params as a form body. Every
 * successful body goes through _onResponse, which reads the server's ret code with Gson before
 * parsing the typed result, while every Volley failure goes through _onError, which reports a
 * network error one second later.
 */
package com.ellano.gamesaggregator.network;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ellano.gamesaggregator.beans.StatusInfo;

import java.util.Map;

import org.json.JSONObject;

public class VolleyHelper {

    /**
     * Single queue shared by every request this helper sends, created from the context in the
     * constructor.
     */
    private RequestQueue requestQueue;
    private Context context;
    private Gson gson;
    /**
     * Created by _onError on the first network failure and reused afterwards; a Handler built with
     * no Looper argument binds to the thread that constructs it.
     */
    private Handler handler = null;

    public VolleyHelper(Context context) {
        this.context = context;
        requestQueue = Volley.newRequestQueue(context);

        GsonBuilder gsonb = new GsonBuilder();
        gsonb.serializeNulls();
        gson = gsonb.create();
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * Lowest-level GET: wraps the listeners in a NetworkRequest for clientMethod and params and
     * enqueues it. A non-null module becomes the Volley tag, so requests added under one module
     * can be cancelled together with RequestQueue.cancelAll(tag).
     */
    public void addGetRequest(String module, String clientMethod, NetParams params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        NetworkRequest networkRequest = new NetworkRequest(clientMethod, params, listener, errorListener);

        if (null != module) {
            networkRequest.setTag(module);
        }

        requestQueue.add(networkRequest);
    }

    public <T extends StatusInfo> RequestInfo addGetRequest(NetParams params, IResponse<T> response) {
        return addGetRequest(params, response, null);
    }

    /**
     * Replays a request from a RequestInfo returned earlier; it goes through the untagged
     * three-argument overload, so a module tag given to the first call is not kept.
     */
    public RequestInfo addGetRequest(RequestInfo requestInfo) {
        return addGetRequest(requestInfo.getParams(), requestInfo.getResponse(), requestInfo.getUi());
    }

    /**
     * @param module   tag of the request
     * @param params
     * @param response 该response类型必须与参数service对应
     * @param ui       界面相关
     * @param <T>
     * @return
     */
    public <T extends StatusInfo> RequestInfo addGetRequest(String module, NetParams params, final IResponse<T> response, final UiNetwork ui) {
        // The ui leaves the loading state through _onResponse or _onError. When response is null,
        // the callbacks take the ui out of loading directly.
        if (ui != null) {
            ui.showLoading();
        }

        // Every GET overload sends to this same base address; what is asked for travels only in
        // params.
        String clientMethod = "https://games.example/apps/v2/";

        this.addGetRequest(module, clientMethod, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                Log.w("netresponse", data.toString());
                // With a response, _onResponse decides the ui state; without one the body is only
                // logged and the ui is set back to normal.
                if (response != null) {
                    _onResponse(data.toString(), params, response, ui);
                } else if (ui != null) {
                    ui.showNormal();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (response != null) {
                    _onError(error, response, ui);
                } else if (ui != null) {
                    ui.showNetError();
                }
            }
        });

        // The returned RequestInfo holds the same params, response and ui, so
        // addGetRequest(RequestInfo) can send the identical request again.
        return new RequestInfo(params, response, ui);
    }

    /**
     * @param module   tag of the request
     * @param params
     * @param response 该response类型必须与参数service对应
     * @param ui       界面相关
     * @param <T>
     * @return
     */
    public <T extends StatusInfo> RequestInfo addGetRequestV2(String module, NetParams params, final IResponse<T> response, final UiNetwork ui) {
        if (ui != null) {
            ui.showLoading();
        }

        String clientMethod = "https://games.example/apps/v2/";

        this.addGetRequest(module, clientMethod, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                Log.w("netresponse", data.toString());
                if (response != null) {
                    _onResponse(data.toString(), params, response, ui);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (response != null) {
                    _onError(error, response, ui);
                }
            }
        });

        return new RequestInfo(params, response, ui);
    }

    /**
     * Untagged variant: the request is queued with no tag, so it cannot be cancelled by module,
     * and a null response leaves the ui in its loading state.
     */
    public <T extends StatusInfo> RequestInfo addGetRequest(NetParams params, final IResponse<T> response, final UiNetwork ui) {
        if (ui != null) {
            ui.showLoading();
        }

        String clientMethod = "https://games.example/apps/v2/";

        this.addGetRequest(null, clientMethod, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                Log.w("netresponse", data.toString());
                if (response != null) {
                    _onResponse(data.toString(), params, response, ui);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (response != null) {
                    _onError(error, response, ui);
                }
            }
        });

        return new RequestInfo(params, response, ui);
    }

    /**
     * Behaves the same as the untagged addGetRequest above.
     */
    public <T extends StatusInfo> RequestInfo addGetRequestV2(NetParams params, final IResponse<T> response, final UiNetwork ui) {
        if (ui != null) {
            ui.showLoading();
        }

        String clientMethod = "https://games.example/apps/v2/";

        this.addGetRequest(null, clientMethod, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                Log.w("netresponse", data.toString());
                if (response != null) {
                    _onResponse(data.toString(), params, response, ui);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (response != null) {
                    _onError(error, response, ui);
                }
            }
        });

        return new RequestInfo(params, response, ui);
    }

    /**
     * Builds the final URL from url and urlParams with RequestUtil.combinationUrl, then posts
     * postParams as the form body.
     */
    public <T> void addPostRequest(String url, NetParams urlParams, NetParams postParams, IResponse<T> response, UiNetwork ui) {
        String _url = RequestUtil.combinationUrl(url, urlParams);
        addPostRequest(_url, postParams, response, ui);
    }

    /**
     * Posts params as a form body and hands the raw string to _onResponse. params must be
     * non-null, since it is logged with toString first, and response must be non-null whenever ui
     * is null or the server answers 200, because _onResponse then calls it.
     */
    public <T> void addPostRequest(final String url, final NetParams params, final IResponse<T> response, final UiNetwork ui) {
        Log.w("netrequest", "url=" + url);
        Log.w("netrequest", "post=" + params.toString());
        if (ui != null) {
            ui.showLoading();
        }

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String jsonString) {
                _onResponse(jsonString, params, response, ui);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                _onError(error, response, ui);
            }
        }) {

            // Volley encodes the map returned here as the POST form body, which is why NetParams
            // has to be usable as a Map<String, String>.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };

        requestQueue.add(request);
    }

    @SuppressWarnings("unchecked")
    private <T> void _onResponse(final String data, final NetParams params, final IResponse response, final UiNetwork ui) {
        StatusInfo statusInfo;
        try {
            statusInfo = gson.fromJson(data, StatusInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            statusInfo = null;
        }
        // A body that Gson cannot read as StatusInfo, or an empty one for which fromJson returns
        // null, is reported with code -1.
        if (null == statusInfo) {
            if (null == ui) {
                response.onError(-1, "数据解析异常");
            } else {
                ui.showOtherError(-1, "数据解析异常");
            }
            return;
        }
        Log.i("TTAG", statusInfo.toString());
        if (statusInfo.getRet() == 400) {// 参数不对
            // A 400 whose message contains this text is handled like 401, sending the ui to its
            // token error with the request's service parameter.
            if (statusInfo.getMsg().contains("缺少必要参数userid")) {
                if (null == ui) {
                    response.onError(statusInfo.getRet(), statusInfo.getMsg());
                } else {
                    ui.showTokenError(params.get("service"));
                }
            } else {
                if (null == ui) {
                    response.onError(statusInfo.getRet(), statusInfo.getMsg());
                } else {
                    ui.showOtherError(statusInfo.getRet(), statusInfo.getMsg());
                }
            }
        } else if (statusInfo.getRet() == 401) {
            if (null == ui) {
                response.onError(statusInfo.getRet(), statusInfo.getMsg());
            } else {
                ui.showTokenError(params.get("service"));
            }
        } else if (statusInfo.getRet() == 406) {
            if (null == ui) {
                response.onError(statusInfo.getRet(), statusInfo.getMsg());
            } else {
                ui.showOtherError(statusInfo.getRet(), statusInfo.getMsg());
                ui.showEmpty();
            }
        } else if (statusInfo.getRet() == 200) {
            T userData = null;
            try {
                // The cast is unchecked: the actual class is whatever response.getType() names,
                // and a Gson failure here is reported with code -1 and the exception message.
                userData = (T) gson.fromJson(data, response.getType());
            } catch (Exception e) {
                e.printStackTrace();
                if (null == ui) {
                    response.onError(-1, e.getMessage());
                } else {
                    ui.showOtherError(-1, e.getMessage());
                }
                return;
            }
            // A 200 whose body deserializes to null is reported with code 200 and the server's
            // msg.
            if (null == userData) {
                if (null == ui) {
                    response.onError(statusInfo.getRet(), statusInfo.getMsg());
                } else {
                    ui.showOtherError(statusInfo.getRet(), statusInfo.getMsg());
                }
            } else {
                if (ui != null) {
                    ui.showNormal();
                }
                response.onUserData(userData);
            }
        } else {
            if (null == ui) {
                response.onError(statusInfo.getRet(), statusInfo.getMsg());
            } else {
                ui.showOtherError(statusInfo.getRet(), statusInfo.getMsg());
            }
        }
    }

    /**
     * Reports any Volley failure as a network error after a 1000 ms delay, without looking at the
     * error's status or cause: the ui gets showNetError, otherwise response.onError gets code -1.
     */
    private <T> void _onError(final VolleyError volleyError, final IResponse response, final UiNetwork ui) {
        // Volley's default queue delivers callbacks on the main thread, so the handler is normally
        // created there and the delayed report runs there as well.
        if (handler == null) {
            handler = new Handler();
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null == ui) {
                    response.onError(-1, "网络异常");
                } else {
                    ui.showNetError();
                }
            }
        }, 1000);
    }
}
