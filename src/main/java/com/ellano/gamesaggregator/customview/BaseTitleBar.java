/*
 * Base for title bars: the constructor has the subclass inflate its layout through initLayout,
 * then fills the optional titlebar_title view from the first attribute of the TitleBar styleable.
 * Subclass field initializers run only after this constructor returns, so views found in
 * initLayout must be kept in fields that have no initializer.
 */
package com.ellano.gamesaggregator.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellano.gamesaggregator.R;

public abstract class BaseTitleBar extends LinearLayout {

    Context context;

    TextView titleTextView;

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initLayout(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        titleTextView = (TextView) findViewById(R.id.titlebar_title);
        if (titleTextView != null) {
            String title = typedArray.getString(0);
            titleTextView.setText(title);
        }
        typedArray.recycle();
    }

    protected abstract void initLayout(Context context);

    public void setTitleText(String title) {
        // Needs a layout with titlebar_title; unlike the constructor, this method has no null
        // check.
        titleTextView.setText(title);
    }
}
