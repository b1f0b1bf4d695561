/* Plain stand-in for the Umeng social SDK (com.umeng.socialize, not served by any registry): the app keys of the
 * platforms. The stand-in only keeps them; a platform without a key cannot sign in or share. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

/**
 * The app id (and secret) each platform gave the app.
 */
public class PlatformConfig {

    private static final Map<SHARE_MEDIA, String[]> keys = new EnumMap<>(SHARE_MEDIA.class);

    public static synchronized void setWeixin(String appId, String appSecret) {
        keys.put(SHARE_MEDIA.WEIXIN, new String[]{appId, appSecret});
    }

    public static synchronized void setQQZone(String appId, String appKey) {
        keys.put(SHARE_MEDIA.QQ, new String[]{appId, appKey});
    }

    public static synchronized void setSinaWeibo(String appKey, String appSecret) {
        keys.put(SHARE_MEDIA.SINA, new String[]{appKey, appSecret});
    }

    /**
     * The app id set for the platform's account, or null when none was set.
     */
    static synchronized String appIdOf(SHARE_MEDIA platform) {
        String[] key = keys.get(platform.accountPlatform());
        return key == null ? null : key[0];
    }
}
