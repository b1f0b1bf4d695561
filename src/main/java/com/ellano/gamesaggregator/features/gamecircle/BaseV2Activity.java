/*
 * Base activity for the game-circle screens. Each instance is passed to ActivityListUtil.add when
 * it is created and to ActivityListUtil.remove when it is destroyed. The toolbar's home button is
 * mapped to the back action, and initToolBar installs a Toolbar as the action bar.
 */
package com.ellano.gamesaggregator.features.gamecircle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.ellano.gamesaggregator.abs.ui.ActivityListUtil;

public class BaseV2Activity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityListUtil.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityListUtil.remove(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag;
        // android.R.id.home is the up arrow shown when setDisplayHomeAsUpEnabled is true. It is
        // treated as back and reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            flag = true;
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    protected void initToolBar(Toolbar toolBar, boolean showHomeAsUpEnabled, String title) {
        // The title is set on the toolbar before it becomes the action bar. getSupportActionBar is
        // read after setSupportActionBar, so it returns this toolbar's action bar.
        toolBar.setTitle(title);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(showHomeAsUpEnabled);
    }
}
