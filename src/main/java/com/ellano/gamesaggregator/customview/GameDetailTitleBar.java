/*
 * Game-detail variant of the search title bar: it inflates titlebar_gamedetail in place of the
 * parent's layout, adds a download button that opens MyDownloadActivity, and exposes an indicator
 * text view.
 */
package com.ellano.gamesaggregator.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.features.mydownload.MyDownloadActivity;

public class GameDetailTitleBar extends LeftWithSearchTitleBar {

    private TextView indicatorView;

    public GameDetailTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        findViewById(R.id.btn_download).setOnClickListener(this);

        indicatorView = (TextView) findViewById(R.id.indicator);
    }

    public TextView getIndicatorView() {
        return indicatorView;
    }

    /**
     * Replaces the parent's layout, so this layout must also hold titlebar_search, which the
     * parent constructor looks up before this constructor runs.
     */
    @Override
    protected void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.titlebar_gamedetail, this, true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_download) {
            MyDownloadActivity.launch(context);
        }
    }

}
