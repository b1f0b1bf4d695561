package com.ellano.gamesaggregator.customview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ellano.gamesaggregator.R;

/**
 * Title bar with a back arrow on the left and the title after it. The back arrow closes the
 * activity that holds the bar; subclasses add their own buttons and call super.onClick first.
 */
public class LeftTitleBar extends BaseBackTitleBar {

    public LeftTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.titlebar_left, this, true);
    }

    @Override
    public void onBackClick(View v) {
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }
}
