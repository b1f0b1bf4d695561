/* Plain stand-in for the Umeng social SDK (com.umeng.socialize, not served by any registry): the callback of a
 * share. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * onStart comes first; then exactly one of onResult, onError, onCancel.
 */
public interface UMShareListener {
    void onStart(SHARE_MEDIA share_media);

    void onResult(SHARE_MEDIA share_media);

    void onError(SHARE_MEDIA share_media, Throwable throwable);

    void onCancel(SHARE_MEDIA share_media);
}
