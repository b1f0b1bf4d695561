/*
 * Screen that shows a ListAppFragment inside the container frame, under a LeftCenterTitleBar.
 */
package com.ellano.gamesaggregator.features.duokai.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseActivity;
import com.ellano.gamesaggregator.customview.LeftCenterTitleBar;

public class AddAppActivity extends BaseActivity {


    @Bind(R.id.titlebar)
    LeftCenterTitleBar titlebar;
    @Bind(R.id.container)
    FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_duokai_add);
        ButterKnife.bind(this);
        // Uses replace, so the container holds only this fragment. commitAllowingStateLoss lets
        // the commit go through even after the state was saved, at the cost of the commit possibly
        // being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, ListAppFragment.newInstance(null)).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy means the bound fields stay set while the base class
        // tears down.
        ButterKnife.unbind(this);
    }
}
