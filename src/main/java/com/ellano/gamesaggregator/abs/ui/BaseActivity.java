/*
 * Base activity for screens. It tints the system bar, tracks each non-main screen in
 * ActivityListUtil, and reports page starts and ends to the analytics agent. Registration in
 * onCreate is paired with removal in onDestroy, and onResume is paired with onPause, so each
 * screen is counted once per visit.
 */
package com.ellano.gamesaggregator.abs.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.belrovio.utils.AppUtil;
import com.belrovio.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.features.main.MainActivity;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

/**
 * 基础Activity
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * onCreate reads this flag, so a subclass must clear it before calling super.onCreate for the
     * bar tint to be skipped.
     */
    protected boolean mApplyKitKatTranslucency = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mApplyKitKatTranslucency) {
            setSystemBarColor(R.color.colorTitleBg);
        }
        // MainActivity stays out of the list, so ActivityListUtil.finishAll closes every screen
        // above it but not the main screen.
        if(!(this instanceof MainActivity)){
            ActivityListUtil.add(this);
        }
    }


    protected void setmApplyKitKatTranslucency(boolean isApplyKit) {
        mApplyKitKatTranslucency = isApplyKit;
    }

    protected void setSystemBarColor(int colorId) {
        // The color id is resolved to a color value before being passed to the tint helper.
        AppUtil.applyKitKatTranslucency(this, getResources().getColor(colorId));
    }

    @Override
    protected void onDestroy() {
        // Removing the activity before super.onDestroy keeps a destroyed activity out of any later
        // finishAll.
        if(!(this instanceof MainActivity)){
            ActivityListUtil.remove(this);
        }
        // Image loader memory is released each time any screen is destroyed.
        ImageLoaderUtil.releaseMemory();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    protected void showAppToast(String toast) {
        ToastUtil.showAppToast(this, toast);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is named by its runtime class name, so each subclass is reported as its own
        // page. onPause closes it with the same name.
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }
}
