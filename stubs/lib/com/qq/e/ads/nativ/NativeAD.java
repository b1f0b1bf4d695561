/* Plain stand-in for Tencent GDT's native ad SDK (com.qq.e.ads, not served by any registry): the ad service
 * answers every load that it has no ad; nothing is fetched or shown. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Native ad loader. loadAD answers on the main thread through the listener.
 */
public class NativeAD {

    /** The code onNoAD receives: the ad service has no ad for this position. */
    public static final int ERROR_NO_AD = 5004;

    /**
     * Receives the answer of a load and the later state of a loaded ad.
     */
    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> list);

        void onNoAD(int errorCode);

        void onADStatusChanged(NativeADDataRef nativeADDataRef);

        void onADError(NativeADDataRef nativeADDataRef, int errorCode);
    }

    private final NativeAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Asks for up to count ads; the stand-in's ad service has none.
     */
    public void loadAD(int count) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(ERROR_NO_AD);
            }
        });
    }
}
