/*
 * Volley request that sends an optional JSON body and parses every reply as a JSON object. All
 * constructors funnel into the first one. The GET forms pass method 0 with no body, one of them
 * after appending query parameters, and the POST form passes method 1 with the JSON body.
 */
package com.ellano.gamesaggregator.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkRequest extends JsonRequest<JSONObject> {

	/**
	 * 通用请求
	 * 
	 * @param method
	 * @param url
	 * @param jsonRequest
	 * @param listener
	 * @param errorListener
	 */
	public NetworkRequest(int method, String url, JSONObject jsonRequest , Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// A null JSON object is passed on as a null body, so GET requests send nothing.
		super(method, url, jsonRequest == null ? null : jsonRequest.toString(), listener, errorListener);
		// Each request waits 10 seconds and retries once, keeping the same timeout on the retry
		// because the multiplier is 1.
		setRetryPolicy(new DefaultRetryPolicy(10 * 1000,1,1f));
	}

	/**
	 * get请求
	 *
	 * @param url
	 * @param listener
	 * @param errorListener
	 */
	public NetworkRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		this(0, url, null, listener, errorListener);

	}

	/**
	 * get请求
	 *
	 * @param url
	 * @param paramMap
	 * @param listener
	 * @param errorListener
	 */
	public NetworkRequest(String url, Map<String, String> paramMap, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		this(RequestUtil.combinationUrl(url, paramMap), listener, errorListener);
	}

	/**
	 * post请求
	 *
	 * @param url
	 * @param postdata
	 * @param listener
	 * @param errorListener
	 */
	public NetworkRequest(String url, JSONObject postdata, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		this(1, url, postdata, listener, errorListener);
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		Response<JSONObject> result;
		try {
			// Decodes the body as UTF-8 whatever charset the headers give, while cache headers are
			// still taken from the response. Both decoding and JSON failures become a ParseError
			// for the error listener.
			String jsonString = new String(response.data, "UTF-8");
			result = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (JSONException je) {
			result = Response.error(new ParseError(je));
		}
		return result;
	}
}
