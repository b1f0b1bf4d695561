/* Plain stand-in for the Umeng social SDK (com.umeng.socialize, not served by any registry): its settings. */
package com.umeng.socialize;

/**
 * SDK settings the app sets at start.
 */
public class Config {
    /** The Weibo OAuth redirect address registered for the app. */
    public static String REDIRECT_URL;
}
