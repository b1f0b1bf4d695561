/*
 * combinationUrl first passes the address through apiHost, then appends each parameter as UTF-8
 * URL-encoded key=value pairs joined by '&'. The parameters are introduced by '?', or by '&' when
 * the address already has a query.
 */
package com.ellano.gamesaggregator.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds request addresses. The system property "yg.api" (for example http://127.0.0.1:8080), when
 * set, replaces the scheme and host of every address built here; unset, the given address stays.
 */
public class RequestUtil {

    public static String combinationUrl(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(apiHost(url));
        if (params != null && !params.isEmpty()) {
            // Tests the original url; apiHost keeps the path and query, so the rewritten address
            // agrees.
            builder.append(url.contains("?") ? '&' : '?');
            boolean first = true;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!first) {
                    builder.append('&');
                }
                first = false;
                builder.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            }
        }
        return builder.toString();
    }

    static String apiHost(String url) {
        String api = System.getProperty("yg.api");
        int start = url.indexOf("://");
        // An address without "://" stays unchanged even when yg.api is set.
        if (api == null || api.isEmpty() || start < 0) {
            return url;
        }
        int end = url.indexOf('/', start + 3);
        // Everything from the first '/' after the host is kept and appended to yg.api, so a path
        // "/a?b=1" survives; an address with no path becomes the yg.api value alone.
        return api + (end < 0 ? "" : url.substring(end));
    }

    private static String encode(String value) {
        try {
            // A null value is sent as an empty string.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
