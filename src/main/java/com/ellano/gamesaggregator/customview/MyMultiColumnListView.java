package com.ellano.gamesaggregator.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.huewu.pla.lib.MultiColumnListView;

/**
 * The waterfall list of game cards (home new-games area and games by label).
 */
public class MyMultiColumnListView extends MultiColumnListView {

    public MyMultiColumnListView(Context context) {
        super(context);
    }

    public MyMultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
