/* Plain stand-in for the Umeng social SDK (com.umeng.socialize, not served by any registry): the callback of
 * authorization, profile and de-authorization calls. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * onStart comes first; then exactly one of onComplete, onError, onCancel. The int is the action
 * (UMShareAPI.ACTION_*).
 */
public interface UMAuthListener {
    void onStart(SHARE_MEDIA share_media);

    void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map);

    void onError(SHARE_MEDIA share_media, int action, Throwable throwable);

    void onCancel(SHARE_MEDIA share_media, int action);
}
