/*
 * Sends and receives one app-local broadcast that asks the game-circle column list to refresh. A
 * lazy singleton holds the local manager and the one registered receiver. Unlike the static
 * senders in the sibling classes, sendUpdateCircle is an instance method, so callers go through
 * getInstance first.
 */
package com.ellano.gamesaggregator.broadcast;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.ellano.gamesaggregator.app.YgApplication;

/**
 * 类描述：刷新游戏圈栏目
 */
public class UpdateCircleLanmuBroadcast {
    /**
     * The only action in the filter, so any intent the receiver gets here is this refresh request.
     */
    public static final String ACTION_CIRCLE_UPDATE = "action.cicle_update.column";

    private static volatile UpdateCircleLanmuBroadcast instance;
    private BroadcastReceiver receiver;
    private LocalBroadcastManager localBroadcastManager;

    public static UpdateCircleLanmuBroadcast getInstance() {
        if (instance == null) {
            synchronized (UpdateCircleLanmuBroadcast.class) {
                if (instance == null) {
                    instance = new UpdateCircleLanmuBroadcast();
                }
            }
        }
        return instance;
    }

    private UpdateCircleLanmuBroadcast() {
        localBroadcastManager = YgApplication.getLocalBroadcastManager();
    }

    public void register(BroadcastReceiver receiver) {
        this.receiver = receiver;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CIRCLE_UPDATE);
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    public void unregister() {
        localBroadcastManager.unregisterReceiver(receiver);
    }

    /**
     * 发送"刷新游戏圈"广播
     */
    public void sendUpdateCircle() {
        // Carries no extras; a receiver must reload its whole column list rather than one item.
        Intent intent = new Intent(ACTION_CIRCLE_UPDATE);
        localBroadcastManager.sendBroadcast(intent);

        // Logs at error level on every send.
        Log.e("关注", "发送刷新栏目广播...");
    }
}
