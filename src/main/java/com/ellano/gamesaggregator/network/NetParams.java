package com.ellano.gamesaggregator.network;

import com.belrovio.utils.Md5Factory;
import com.ellano.gamesaggregator.database.bean.User;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The parameters of one server call. "service" names the call; a call made for the user carries
 * the signed-in user's userid and token; withSortSign adds "sign", the MD5 of every other
 * parameter sorted by name ("k1=v1&k2=v2...") followed by the sign key.
 */
public class NetParams extends HashMap<String, String> {
    private static final String SIGN_KEY = "YOUR_API_SIGN_KEY";

    public static NetParams createParam(String service, boolean withUser) {
        NetParams params = new NetParams();
        params.put("service", service);
        if (withUser && User.getInstance().isLogin()) {
            params.add("userid", User.getInstance().getUserId());
            params.add("token", User.getInstance().getToken());
        }
        return params;
    }

    /**
     * A null value is left out.
     */
    public NetParams add(String key, Object value) {
        if (value != null) {
            put(key, String.valueOf(value));
        }
        return this;
    }

    public void withSortSign() {
        getSign(this);
    }

    /**
     * Signs the params in place and returns the sign.
     */
    public static String getSign(NetParams params) {
        params.remove("sign");
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        String sign = Md5Factory.makeMD5(builder.append(SIGN_KEY).toString());
        params.put("sign", sign);
        return sign;
    }
}
