/* Plain stand-in for the Umeng social SDK (com.umeng.socialize, not served by any registry): a share to one
 * platform. Nothing leaves the device: the share completes at once and reports through UMShareListener. */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Builds one share and sends it with share().
 */
public class ShareAction {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SHARE_MEDIA platform;
    private String title;
    private String text;
    private String targetUrl;
    private UMImage media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Shares; a platform the app set no key for answers with onError.
     */
    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener callback = listener;
        if (callback == null) {
            return;
        }
        callback.onStart(target);
        final boolean configured = target != null && PlatformConfig.appIdOf(target) != null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (configured) {
                    callback.onResult(target);
                } else {
                    callback.onError(target, new IllegalStateException("no app key set for " + target));
                }
            }
        });
    }
}
