/*
 * Adapts the library's pull callbacks to MyOnPullListener, so listeners receive this layout typed
 * as MyAbsRefreshLayout. Being abstract, it is used only through subclasses that supply their own
 * header and footer.
 */
package com.ellano.gamesaggregator.customview.refresh_loadmore;

import android.content.Context;
import android.util.AttributeSet;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;
import cn.appsdream.nestrefresh.base.OnPullListener;

/**
 * Pull-to-refresh / pull-to-load-more layout of the game circle pages: the nestrefresh layout,
 * reporting pulls to a MyOnPullListener with itself as the layout.
 */
public abstract class MyAbsRefreshLayout extends AbsRefreshLayout {

    public MyAbsRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadingListener(final MyOnPullListener listener) {
        if (listener == null) {
            // The cast selects the library overload; a bare null would be ambiguous between the
            // two setOnLoadingListener methods.
            super.setOnLoadingListener((OnPullListener) null);
            return;
        }
        super.setOnLoadingListener(new OnPullListener() {
            @Override
            public void onRefresh(AbsRefreshLayout listLoader) {
                // Passes this layout rather than the library's argument, so the listener gets the
                // subclass type.
                listener.onRefresh(MyAbsRefreshLayout.this);
            }

            @Override
            public void onLoading(AbsRefreshLayout listLoader) {
                listener.onLoading(MyAbsRefreshLayout.this);
            }
        });
    }
}
