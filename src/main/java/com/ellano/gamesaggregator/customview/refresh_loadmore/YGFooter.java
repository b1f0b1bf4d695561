/*
 * Load-more footer decoration for the nestrefresh AbsRefreshLayout. It shows a centered 50dp frame
 * animation and maps each loader state to the image's visibility, starting or stopping the
 * animation as needed. initView builds the image in both constructors before any state arrives.
 * setState ignores a state equal to the last one, so each change is applied once.
 */
package com.ellano.gamesaggregator.customview.refresh_loadmore;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;

import com.belrovio.utils.DensityUtil;
import com.ellano.gamesaggregator.R;

public class YGFooter extends LinearLayout implements AbsRefreshLayout.LoaderDecor {

    private static final String TAG = YGFooter.class.getSimpleName();
    private ImageView mView;
    /**
     * Last state applied by setState, starting at -1.
     */
    private int mStatus = -1;
    private AnimationDrawable animationDrawable;

    public YGFooter(Context context) {
        super(context);
        initView(context);
    }

    public YGFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void scrollRate(int distance) {

    }

    @Override
    public void setState(int status) {
        // A repeated state is skipped, so the frame animation is not started again when the same
        // state is reported twice.
        if (status != mStatus) {
            mStatus = status;
            Log.d(TAG, "setState: " + status);

            // Ready shows the first frames still and refreshing runs them. Normal and success hide
            // the image with INVISIBLE, so the footer keeps its height, and any other state uses
            // GONE.
            if (status == STATE_READY) {
                mView.setVisibility(VISIBLE);
                animationDrawable.stop();
            } else if (status == STATE_REFRESHING) {
                mView.setVisibility(VISIBLE);
                animationDrawable.start();
            } else if (status == STATE_NORMAL) {
                mView.setVisibility(INVISIBLE);
            } else if (status == STATE_SUCCESS) {
                mView.setVisibility(INVISIBLE);
            } else {
                mView.setVisibility(GONE);
            }
        }
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        mView = new ImageView(context);
        // 50dp converted to pixels for the screen density, used as both width and height of the
        // image.
        int height = DensityUtil.dp2px(context, 50);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(height, height);
        mView.setLayoutParams(params);
        mView.setImageResource(R.drawable.ui_loadmore_animation);
        // The cast holds only while ui_loadmore_animation is an animation-list drawable. setState
        // uses this reference to start and stop it.
        animationDrawable = (AnimationDrawable) mView.getDrawable();
        addView(mView);

    }

}
