/*
 * Pull-to-refresh header decoration for the nestrefresh AbsRefreshLayout. It is a centered 30dp
 * loading image with 10dp margins that plays the load_animation view animation while refreshing.
 * setState applies each new state once, switching the image's visibility and starting or clearing
 * the animation.
 */
package com.ellano.gamesaggregator.customview.refresh_loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;

import com.belrovio.utils.DensityUtil;
import com.ellano.gamesaggregator.R;

public class YGHeader extends LinearLayout implements AbsRefreshLayout.LoaderDecor {

    private static final String TAG = YGHeader.class.getSimpleName();
    private ImageView mView;
    /**
     * Last state applied by setState, starting at -1.
     */
    private int mStatus = -1;
    private Animation hyperspaceJumpAnimation;

    public YGHeader(Context context) {
        super(context);
        initView(context);
    }

    public YGHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void scrollRate(int distance) {

    }

    @Override
    public void setState(int status) {
        // Only a state different from the last one is applied, so startAnimation is not restarted
        // while refreshing keeps being reported.
        if (status != mStatus) {
            mStatus = status;
            Log.d(TAG, "setState: " + status);

            // Ready, normal and success clear the animation so the image stops. Normal and success
            // also hide it with INVISIBLE, which keeps its space, while any other state uses GONE
            // and leaves the animation as it was.
            if (status == STATE_READY) {
                mView.setVisibility(VISIBLE);
                mView.clearAnimation();
            } else if (status == STATE_REFRESHING) {
                mView.setVisibility(VISIBLE);
                mView.startAnimation(hyperspaceJumpAnimation);
            } else if (status == STATE_NORMAL) {
                mView.setVisibility(INVISIBLE);
                mView.clearAnimation();
            } else if (status == STATE_SUCCESS) {
                mView.setVisibility(INVISIBLE);
                mView.clearAnimation();
            } else {
                mView.setVisibility(GONE);
            }
        }
    }

    private void initView(Context context) {

        // Loaded once here and reused for every refresh.
        hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.load_animation);
        setGravity(Gravity.CENTER);
        mView = new ImageView(context);
        int height = DensityUtil.dp2px(context, 30);
        // A 10dp margin on each side around the 30dp image gives a 50dp square of content.
        int left = DensityUtil.dp2px(context, 10);
        LayoutParams params = new LayoutParams(height, height);
        params.setMargins(left, left, left, left);
        mView.setLayoutParams(params);
        mView.setImageResource(R.drawable.ic_loading);

        addView(mView);

    }

}
