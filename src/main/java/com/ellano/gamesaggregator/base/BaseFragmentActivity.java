/*
 * Works like BaseActivity, with three differences. Every instance is registered with
 * ActivityListUtil, MainActivity included. super.onDestroy runs before the activity is removed
 * from the list. Only time in the app is reported, without page names.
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

/**
 * 封装了一些常用的方法，比如：显示Toast等。
 */
 public class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

    protected CommonBase commonBase;
    /**
     * Checked in onCreate, so a subclass must set it to false before calling super.onCreate to
     * skip the translucent bars.
     */
    protected boolean mApplyKitKatTranslucency = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mApplyKitKatTranslucency) {
            // KitKat translucent navigation/status bar.
            AppUtil.applyKitKatTranslucency(this, getResources().getColor(R.color.colorTitleBg));
        }

        // Registered so that ActivityListUtil.finishAll also closes these screens.
        ActivityListUtil.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityListUtil.remove(this);//将当前页面对象从列表中移除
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
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause(); // Always call the superclass method first
        MobclickAgent.onPause(this);
    }
}
