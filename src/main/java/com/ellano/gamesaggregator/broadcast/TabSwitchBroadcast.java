/*
 * Sends and receives app-local broadcasts that switch the game-circle tab bar. A lazy singleton
 * registers one receiver for both the by-position and the by-name action, and can unregister it
 * later. Only switching by position actually sends an intent; the by-name sender has an empty
 * body, so the name action is registered but never sent from here.
 */
package com.ellano.gamesaggregator.broadcast;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.ellano.gamesaggregator.app.YgApplication;

/**
 * 类描述：Tab栏目切换广播
 */
public class TabSwitchBroadcast {
    public static final String ACTION_TAB_SWITCH_POS = "action.circle.tab_switch_pos";//按照位置index切换导航栏
    public static final String ACTION_TAB_SWITCH_NAME = "action.circle.tab_switch_name";//按照名称切换导航栏

    private static volatile TabSwitchBroadcast instance;
    private BroadcastReceiver receiver;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Double-checked locking on the class, with the volatile field, creates the single instance
     * once.
     */
    public static TabSwitchBroadcast getInstance() {
        if (instance == null) {
            synchronized (TabSwitchBroadcast.class) {
                if (instance == null) {
                    instance = new TabSwitchBroadcast();
                }
            }
        }
        return instance;
    }

    private TabSwitchBroadcast() {
        localBroadcastManager = YgApplication.getLocalBroadcastManager();
    }

    /**
     * A repeat call replaces the remembered receiver, and unregister then removes only the newest
     * one.
     */
    public void register(BroadcastReceiver receiver) {
        this.receiver = receiver;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_TAB_SWITCH_POS);
        filter.addAction(ACTION_TAB_SWITCH_NAME);
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    public void unregister() {
        localBroadcastManager.unregisterReceiver(receiver);
    }

    /**
     * 发送切换导航栏位置广播
     */
    public static void switch2CircleTabByPos(int index) {
        // Receivers read the target tab from the "index" extra; the value is passed through
        // without any range check.
        Intent intent = new Intent(ACTION_TAB_SWITCH_POS);
        intent.putExtra("index", index);

        LocalBroadcastManager localBroadcastManager = YgApplication.getLocalBroadcastManager();
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 按名称切换导航栏，暂未实现
     */
    public static void switch2CircleTabByName(String name) {

    }
}
