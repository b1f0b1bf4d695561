package com.ellano.gamesaggregator.abs.ui;

import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

/**
 * 基础Fragment: the base of every page fragment. Like BaseActivity it reports each page to the
 * statistics, under the class name, from onResume to onPause.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }
}
