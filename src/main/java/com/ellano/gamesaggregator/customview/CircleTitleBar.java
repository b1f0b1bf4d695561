package com.ellano.gamesaggregator.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ellano.gamesaggregator.R;

/**
 * Game circle title bar: a back arrow that can be hidden, a centred title and a post button whose
 * click goes to the listener set with setOnPostClickListener.
 */
public class CircleTitleBar extends LeftTitleBar {

    private View.OnClickListener onPostClickListener;

    public CircleTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        findViewById(R.id.titlebar_post).setOnClickListener(this);
    }

    @Override
    protected void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.titlebar_circle, this, true);
    }

    /**
     * A top-level circle page has nowhere to go back to, so its arrow is hidden.
     */
    public void setBackShow(boolean isShow) {
        getBackView().setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setOnPostClickListener(View.OnClickListener onPostClickListener) {
        this.onPostClickListener = onPostClickListener;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.titlebar_post) {
            if (onPostClickListener != null) {
                onPostClickListener.onClick(v);
            }
        }
    }
}
