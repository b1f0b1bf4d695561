/*
 * Adds a back button to a title bar: the constructor wires the titlebar_back image to this class's
 * click handler, which passes only that view's clicks on to the subclass's onBackClick.
 */
package com.ellano.gamesaggregator.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ellano.gamesaggregator.R;

public abstract class BaseBackTitleBar extends BaseTitleBar implements View.OnClickListener {

    private ImageView imageView;

    public BaseBackTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after the superclass constructor has inflated the layout through initLayout, so
        // that layout must contain titlebar_back.
        imageView = (ImageView) findViewById(R.id.titlebar_back);
        imageView.setOnClickListener(this);
    }

    public ImageView getBackView() {
        return imageView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlebar_back) {
            onBackClick(v);
        }
    }

    public abstract void onBackClick(View v);

}
