/*
 * Base for screens. On create it applies translucent system bars in the title color and registers
 * every activity except MainActivity with ActivityListUtil, so finishAll closes the screens above
 * the main one but not the main one. On destroy it unregisters the activity and calls
 * ImageLoaderUtil.releaseMemory. Resume and pause report page start, page end and time to
 * analytics.
 */
package com.ellano.gamesaggregator.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.belrovio.utils.AppUtil;
import com.belrovio.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.app.ActivityListUtil;
import com.ellano.gamesaggregator.features.MainActivity;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

public class BaseActivity  extends FragmentActivity implements View.OnClickListener {

    protected CommonBase commonBase;
    /**
     * Read in onCreate, so a subclass must change it before calling super.onCreate.
     */
    protected boolean mApplyKitKatTranslucency = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mApplyKitKatTranslucency) {
            // KitKat translucent navigation/status bar.
            AppUtil.applyKitKatTranslucency(this, getResources().getColor(R.color.colorTitleBg));
        }

        if (!(this instanceof MainActivity)) {
            ActivityListUtil.add(this);
        }
    }

    @Override
    protected void onDestroy() {

        if (!(this instanceof MainActivity)) {
            ActivityListUtil.remove(this);//将当前页面对象从列表中移除
        }

        // Called on every destroy of any subclass, before the framework's own teardown.
        ImageLoaderUtil.releaseMemory();
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {

    }

    protected void showAppToast(String string) {
        ToastUtil.showAppToast(this, string);
    }



    @Override
    protected void onResume() {
        super.onResume(); // Always call the superclass method first
        // The class name serves as the page name, so each subclass is counted as its own page.
        MobclickAgent.onPageStart(getClass().getName()); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause(); // Always call the superclass method first
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

}
