/*
 * A title bar built on LeftTitleBar that inflates a layout with a download button and a circle
 * button. It forwards their taps to two optional listeners after the parent's own click handling.
 */
package com.ellano.gamesaggregator.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ellano.gamesaggregator.R;

public class ResourceTitleBar extends LeftTitleBar {
    private ImageView mDownLoadIv;

    public ResourceTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These lookups find the buttons only if initLayout has already inflated the layout during
        // the super constructor.
        mDownLoadIv = (ImageView) findViewById(R.id.titlebar_download);
        mDownLoadIv.setOnClickListener(this);
        findViewById(R.id.titlebar_circle).setOnClickListener(this);
    }

    @Override
    protected void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.titlebar_resource, this, true);
    }

    private View.OnClickListener onCircleClickListener;

    public void setOnCircleClickListener(View.OnClickListener onCircleClickListener) {
        this.onCircleClickListener = onCircleClickListener;
    }

    private View.OnClickListener onDetailClickListener;

    public void setOnDetailClickListener(View.OnClickListener onDetailClickListener) {
        this.onDetailClickListener = onDetailClickListener;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The download button goes to onDetailClickListener and the circle button to
        // onCircleClickListener; a tap with no listener set is ignored.
        if (v.getId() == R.id.titlebar_download) {
            if (onDetailClickListener != null)
                onDetailClickListener.onClick(v);
        } else if (v.getId() == R.id.titlebar_circle) {
            if (onCircleClickListener != null)
                onCircleClickListener.onClick(v);
        }
    }

    /**
     * Only hides the download button; nothing here shows it again.
     */
    public void isShowDownLoad() {
        if (mDownLoadIv != null) {
            mDownLoadIv.setVisibility(GONE);
        }
    }
}
