/* Plain stand-in for Tencent GDT's native ad SDK (com.qq.e.ads, not served by any registry): one loaded ad.
 * The stand-in never loads an ad, so nothing implements it. */
package com.qq.e.ads.nativ;

import android.view.View;

/**
 * One native ad: its image and the exposure report when it is shown.
 */
public interface NativeADDataRef {
    void onExposured(View view);

    String getImgUrl();
}
