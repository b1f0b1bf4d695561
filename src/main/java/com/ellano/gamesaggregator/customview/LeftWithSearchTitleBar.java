/*
 * Title bar whose search button opens SearchActivity and whose titlebar_dl branch opens
 * MyDownloadActivity. Every click first goes to the parent's handler.
 */
package com.ellano.gamesaggregator.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.features.SearchActivity;
import com.ellano.gamesaggregator.features.mydownload.MyDownloadActivity;

public class LeftWithSearchTitleBar extends LeftTitleBar {

    public LeftWithSearchTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after the parent constructor has inflated the layout through initLayout, so
        // titlebar_search must exist in whichever layout a subclass inflates.
        findViewById(R.id.titlebar_search).setOnClickListener(this);
    }

    @Override
    protected void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.titlebar_left_with_search, this, true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.titlebar_search) {
            SearchActivity.launch(context);
        } else if(v.getId() == R.id.titlebar_dl){
            MyDownloadActivity.launch(context);
        }
    }
}
