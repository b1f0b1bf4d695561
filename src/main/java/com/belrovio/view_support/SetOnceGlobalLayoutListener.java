/*
 * Runs a pair of callbacks once after a view's first global layout. onBusiness runs immediately
 * inside the layout pass; on a later turn of the message loop the listener is removed and
 * onHandler runs. Null arguments make the constructor register nothing.
 */
package com.belrovio.view_support;

import android.annotation.TargetApi;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 只处理一次全局布局回调：
 * 首次布局时回调 onBusiness，随后在下一次消息中移除监听并回调 onHandler。
 */
public class SetOnceGlobalLayoutListener {

    private View hostView;
    private OnBusiness _onBusiness;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    private ViewTreeObserver viewTreeObserver;

    /**
     * 配置view的业务需求
     *
     * @param onBusiness 首次布局时的回调
     */
    public SetOnceGlobalLayoutListener(View hostView, OnBusiness onBusiness) {
        if (hostView == null || onBusiness == null) return;
        this.hostView = hostView;
        this._onBusiness = onBusiness;

        viewTreeObserver = this.hostView.getViewTreeObserver();
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // If another layout pass happens before the posted runnable runs, this fires again
                // and posts another removal and onHandler call.
                _onBusiness.onBusiness(hostView);

                //下一步移除 listener，再回调 onHandler
                new Handler().post(new Runnable() {
                    @TargetApi(16)
                    @Override
                    public void run() {
                        // Removes from the view's current observer. This call needs API
                        // 16.
                        viewTreeObserver = hostView.getViewTreeObserver();
                        // The listener is removed before onHandler so that any layout change
                        // onHandler causes does not reach onBusiness again.
                        viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener);

                        _onBusiness.onHandler(hostView);
                    }
                });
            }
        };
        this.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * 布局回调
     */
    public interface OnBusiness {
        void onBusiness(View view);

        void onHandler(View view);
    }
}
