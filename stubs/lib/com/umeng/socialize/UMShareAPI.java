/* Plain stand-in for the Umeng social SDK (com.umeng.socialize, not served by any registry): sign-in with QQ,
 * WeChat and Weibo. No platform app or server is asked; authorization completes with an account identity derived
 * from the platform, the app's key for it and this device, so the app's own OAuth path runs. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Authorization and profile calls. Results reach the listener on the main thread, after onStart.
 */
public class UMShareAPI {

    public static final int ACTION_AUTHORIZE = 0;
    public static final int ACTION_DELETE = 1;
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    /** The token maps of the accounts authorized in this process. */
    private final Map<SHARE_MEDIA, Map<String, String>> tokens = new EnumMap<>(SHARE_MEDIA.class);

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null || sInstance.context != context.getApplicationContext()) {
            sInstance = new UMShareAPI(context);
        }
        return sInstance;
    }

    /**
     * Authorizes the app with the platform account; onComplete gets the token map.
     */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        if (!check(platform, ACTION_AUTHORIZE, listener)) {
            return;
        }
        final Map<String, String> map = new HashMap<>(authorize(platform.accountPlatform()));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_AUTHORIZE, map);
            }
        });
    }

    /**
     * Reads the account's profile (authorizing first when needed); onComplete gets the token map
     * together with the profile.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        if (!check(platform, ACTION_GET_PROFILE, listener)) {
            return;
        }
        SHARE_MEDIA account = platform.accountPlatform();
        Map<String, String> token;
        synchronized (this) {
            token = tokens.get(account);
        }
        if (token == null) {
            token = authorize(account);
        }
        final Map<String, String> map = new HashMap<>(token);
        String id = accountId(account);
        String nickname = nickname(account, id);
        String gender = (Character.digit(id.charAt(id.length() - 1), 16) & 1) == 0 ? "男" : "女";
        map.put("screen_name", nickname);
        map.put("name", nickname);
        map.put("gender", gender);
        if (account == SHARE_MEDIA.QQ) {
            map.put("ret", "0");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PROFILE, map);
            }
        });
    }

    /**
     * Forgets the platform account's authorization.
     */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        synchronized (this) {
            tokens.remove(platform.accountPlatform());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
            }
        });
    }

    /**
     * Platform apps return their results here. The stand-in opens none, so no result comes back.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private boolean check(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        if (PlatformConfig.appIdOf(platform) != null) {
            return true;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, action, new IllegalStateException("no app key set for " + platform));
            }
        });
        return false;
    }

    /**
     * A new authorization of the account: fresh tokens for the account's stable identity, under
     * the keys each platform uses.
     */
    private Map<String, String> authorize(SHARE_MEDIA account) {
        String id = accountId(account);
        String accessToken = randomHex(16);
        Map<String, String> map = new HashMap<>();
        map.put("access_token", accessToken);
        if (account == SHARE_MEDIA.QQ) {
            String openid = id.substring(0, 32).toUpperCase();
            map.put("uid", openid);
            map.put("openid", openid);
            map.put("ret", "0");
            map.put("expires_in", "7776000");
            map.put("appid", PlatformConfig.appIdOf(account));
            map.put("auth_time", String.valueOf(System.currentTimeMillis()));
            map.put("pay_token", randomHex(16));
        } else if (account == SHARE_MEDIA.WEIXIN) {
            map.put("uid", id.substring(12));
            map.put("openid", id.substring(0, 28));
            map.put("unionid", id.substring(12));
            map.put("refreshtoken", randomHex(16));
            map.put("expiration", String.valueOf(System.currentTimeMillis() + 7200 * 1000L));
        } else {
            map.put("uid", id);
            map.put("unionid", id);
            map.put("refresh_token", randomHex(16));
            map.put("expires_in", "2592000");
            map.put("userName", nickname(account, id));
        }
        synchronized (this) {
            tokens.put(account, map);
        }
        return map;
    }

    /**
     * The account's id: the same for one platform, app key and device every time.
     */
    private String accountId(SHARE_MEDIA account) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(device)) {
            device = Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.FINGERPRINT;
        }
        String seed = account.name() + "|" + PlatformConfig.appIdOf(account) + "|" + context.getPackageName() + "|" + device;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(seed.getBytes("UTF-8"));
            return toHex(digest);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String nickname(SHARE_MEDIA account, String id) {
        String prefix = account == SHARE_MEDIA.QQ ? "QQ用户" : account == SHARE_MEDIA.WEIXIN ? "微信用户" : "微博用户";
        return prefix + id.substring(0, 6);
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return toHex(b);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
