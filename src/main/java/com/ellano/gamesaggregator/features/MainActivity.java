/*
 * Hosts the app's three bottom tabs by keeping one lazily created fragment per tab inside
 * ac_main_fragment, and hides or shows them in switchFragment. Tab changes come from bottom bar
 * clicks through onClick, from TabSwitchBroadcast intents handled by the receiver registered in
 * onCreate, and from onRestoreInstanceState. onRestoreInstanceState replays the tab id, index and
 * name that onSaveInstanceState stored from the last switchFragment call. onCreate also starts the
 * upgrade check and registers its download receiver, and onDestroy undoes both. A second back
 * press within two seconds ends the process.
 */
package com.ellano.gamesaggregator.features;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrovio.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.app.AppUpgrade;
import com.ellano.gamesaggregator.app.Configure;
import com.ellano.gamesaggregator.app.NetHelper;
import com.ellano.gamesaggregator.app.YgApplication;
import com.ellano.gamesaggregator.base.BaseActivity;
import com.ellano.gamesaggregator.broadcast.TabSwitchBroadcast;
import com.ellano.gamesaggregator.customviews.BottomBar;
import com.ellano.gamesaggregator.features.discover.ToolsFragment;
import com.ellano.gamesaggregator.features.gamecircle.GCRecommendFragment;
import com.ellano.gamesaggregator.features.home.HomeFragment;
import com.ellano.gamesaggregator.features.me.MeFragment;

public class MainActivity extends BaseActivity {

    @Bind(R.id.ac_main_bottombar)
    BottomBar bottomBar;

    /**
     * Holds one instance per tab, created on the first switch to that tab and reused after;
     * mCurrentFragment is the one last shown, and the next switch hides it.
     */
    Fragment mHomeFragment;
    Fragment mToolsFragment;
    Fragment mMeFragment;
    Fragment mCurrentFragment;
    /**
     * Time of the last back press that showed the exit toast; because it starts at 0, the first
     * press always shows the toast.
     */
    private long exitTime = 0;
    int unusedValue = 98;
    AppUpgrade appUpgrade;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On recreation, looks up fragments by the tags that switchFragment gives them; a non-null
        // result makes switchFragment show that instance instead of adding another.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            mHomeFragment = fm.findFragmentByTag(HomeFragment.class.getName());
            mToolsFragment = fm.findFragmentByTag(ToolsFragment.class.getName());
            mMeFragment = fm.findFragmentByTag(MeFragment.class.getName());
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_main);
        ButterKnife.bind(this);
        // Bottom bar clicks reach onClick, which uses the clicked view's id as the tab id.
        bottomBar.setOnClickListener(this);
        // Calls NetHelper.baoAddsbnum only on the first launch; clearing the flag keeps later
        // launches from repeating it.
        if (Configure.isFirstStartup()) {
            Log.d("trace", "首次打开应用");
            NetHelper.baoAddsbnum();
            Configure.setFirstStartup(false);


        }
        // Shows the home tab before any broadcast or restore can switch tabs.
        setDefaultFragment();
        TabSwitchBroadcast.getInstance().register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both actions open the tools tab; switchFragment only records the index extra
                // (default 0) or the title extra for state saving and does not use them to pick a
                // fragment.
                if (intent.getAction().equals("action.circle.tab_switch_pos")) {
                    bottomBar.selectTools();
                    switchFragment(R.id.bottombar_tools, intent.getIntExtra("index", 0), null);
                } else if (intent.getAction().equals("action.circle.tab_switch_name")) {
                    bottomBar.selectTools();
                    switchFragment(R.id.bottombar_tools, -1, intent.getStringExtra("title"));
                }
            }
        });
        // onDestroy unregisters the download receiver through this same appUpgrade instance, so
        // the field must keep pointing to it for the activity's life.
        appUpgrade = new AppUpgrade(this);
        YgApplication.getDlHelper().registerReciver(appUpgrade.getDownloadBroadcastReceiver());
        appUpgrade.checkVersion(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the tab-switch and download receiver registrations made in onCreate.
        TabSwitchBroadcast.getInstance().unregister();
        YgApplication.getDlHelper().unregisterReciver(appUpgrade.getDownloadBroadcastReceiver());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Delegates to the two-argument overload so that the tab state is written in one place.
        onSaveInstanceState(outState, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Stores the arguments of the last switchFragment call; name is skipped when null, so the
        // restore reads it back as null.
        outState.putInt("tabResId", tabResId);
        outState.putInt("index", index);
        if (name != null)
            outState.putString("name", name);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Missing keys fall back to the home tab with index -1; the restored tab then goes through
        // the same switchFragment path as a click.
        int tabid = savedInstanceState.getInt("tabResId", R.id.bottombar_home);
        int index = savedInstanceState.getInt("index", -1);
        String name = savedInstanceState.getString("name");
        switchFragment(tabid, index, name);
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void setDefaultFragment() {
        switchFragment(R.id.bottombar_home, 0, null);
    }

    /**
     * Arguments of the most recent switchFragment call, kept only so the tab can be saved and
     * restored.
     */
    int tabResId;
    int index;
    String name;

    private void switchFragment(int tabResid, int index, String name) {
        // Recorded first, whatever the tab id turns out to be.
        tabResId = tabResid;
        this.index = index;
        this.name = name;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding rather than removing keeps each tab's fragment and its views alive between
        // switches.
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        switch (tabResid) {
            case R.id.bottombar_home:
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                    transaction.add(R.id.ac_main_fragment, mHomeFragment, HomeFragment.class.getName());
                }
                mCurrentFragment = mHomeFragment;
                break;
            case R.id.bottombar_tools:
                // The tools tab holds a GCRecommendFragment but is tagged with ToolsFragment's
                // class name, the same tag onCreate uses to find it again.
                if (mToolsFragment == null) {
                    // 游戏圈
                    GCRecommendFragment fragment = new GCRecommendFragment();
                    fragment.setInfo(0, 0, "", 0);
                    mToolsFragment = fragment;
                    transaction.add(R.id.ac_main_fragment, mToolsFragment, ToolsFragment.class.getName());
                }
                mCurrentFragment = mToolsFragment;
                break;
            case R.id.bottombar_me:
                if (mMeFragment == null) {
                    mMeFragment = new MeFragment();
                    transaction.add(R.id.ac_main_fragment, mMeFragment, MeFragment.class.getName());
                }
                mCurrentFragment = mMeFragment;
                break;
            // An id that matches no tab returns before show and commit, so the queued hide is
            // dropped and the current fragment stays visible.
            default:
                return;
        }
        transaction.show(mCurrentFragment);
        // commitAllowingStateLoss lets a switch happen even after state has been saved, for
        // example from the broadcast receiver, without the exception a plain commit would throw.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // A click always resets index to -1 and name to null.
        switchFragment(v.getId(), -1, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Worked case: a first press at 10000 ms shows the toast and stores exitTime 10000. A
        // press at 11500 differs by 1500, which is not over 2000, so the app reports the kill to
        // MobclickAgent, destroys the download helper, finishes and exits the process. A press at
        // 12500 would instead show the toast again and restart the window.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtil.showAppToast(getApplicationContext(), "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                MobclickAgent.onKillProcess(this);
                YgApplication.getDlHelper().destroy();
                finish();
                System.exit(0);
            }
            // Both branches consume the back press, so the default back handling never runs for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
