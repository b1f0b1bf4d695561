/* Plain stand-in for the Umeng social SDK (com.umeng.socialize, not served by any registry): an image to share,
 * given by its address. */
package com.umeng.socialize.media;

import android.content.Context;

/**
 * The image attached to a share.
 */
public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}
