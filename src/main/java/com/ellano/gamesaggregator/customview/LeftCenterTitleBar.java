package com.ellano.gamesaggregator.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.ellano.gamesaggregator.R;

/**
 * Back-arrow title bar whose title is centred over the whole bar.
 */
public class LeftCenterTitleBar extends LeftTitleBar {

    public LeftCenterTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.titlebar_left_center, this, true);
    }
}
