package com.ellano.gamesaggregator.customview.refresh_loadmore;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The game circle's refresh layout, with the app's own indicators: YGHeader (a spinning loading
 * icon) above the content and YGFooter below it.
 */
public class MyNestRefreshLayout extends MyAbsRefreshLayout {

    public MyNestRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHeaderView(new YGHeader(context));
        setFooterView(new YGFooter(context));
    }
}
