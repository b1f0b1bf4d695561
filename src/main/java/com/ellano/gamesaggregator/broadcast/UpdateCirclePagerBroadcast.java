/*
 * Sends and receives app-local broadcasts that update game-circle pager lists: a full refresh, a
 * like-state change and a new comment. A lazy singleton registers one receiver for all three
 * actions, and each instance sender fills its own set of extras. Receivers must branch on the
 * action and read the extras under the same keys the senders use.
 */
package com.ellano.gamesaggregator.broadcast;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.ellano.gamesaggregator.app.YgApplication;

/**
 * 类描述：刷新游戏圈的Pager列表
 */
public class UpdateCirclePagerBroadcast {
    /**
     * All three actions share one filter, so the receiver has to switch on getAction to know which
     * extras are present.
     */
    public static final String ACTION_PAGER_UPDATE = "action.cicle_update.pager";
    public static final String ACTION_ZAN_UPDATE = "action.circle_update.zan";
    public static final String ACTION_COMMENT_UPDATE = "action.circle_update.comment";

    private static volatile UpdateCirclePagerBroadcast instance;
    private BroadcastReceiver receiver;
    private LocalBroadcastManager localBroadcastManager;

    public static UpdateCirclePagerBroadcast getInstance() {
        if (instance == null) {
            synchronized (UpdateCirclePagerBroadcast.class) {
                if (instance == null) {
                    instance = new UpdateCirclePagerBroadcast();
                }
            }
        }
        return instance;
    }

    private UpdateCirclePagerBroadcast() {
        localBroadcastManager = YgApplication.getLocalBroadcastManager();
    }

    /**
     * A repeat call replaces the remembered receiver, so unregister removes only the last one
     * registered.
     */
    public void register(BroadcastReceiver receiver) {
        this.receiver = receiver;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PAGER_UPDATE);
        filter.addAction(ACTION_ZAN_UPDATE);
        filter.addAction(ACTION_COMMENT_UPDATE);
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    public void unregister() {
        localBroadcastManager.unregisterReceiver(receiver);
    }

    /**
     * 发送刷新内页广播
     */
    public void sendUpdateCirclePager(String gamename) {
        // Only "gamename" is sent, and receivers can use it to decide whether their page is the
        // one to refresh.
        Intent intent = new Intent(ACTION_PAGER_UPDATE);
        intent.putExtra("gamename", gamename);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 通知点赞
     */
    public void sendUpdateCircleZan(String gameName, int id, boolean iszan) {
        // "iszan" is a boolean extra, so it must be read with getBooleanExtra; "id" says which
        // entry changed.
        Intent intent = new Intent(ACTION_ZAN_UPDATE);
        intent.putExtra("gamename", gameName);
        intent.putExtra("id", id);
        intent.putExtra("iszan", iszan);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 通知评论
     */
    public void sendUpdateCircleComment(String gameName, int id,
                                        String avater, String nickname, String comment, String updatetime) {
        // Keys must match the receiver exactly, including the spelling "avater".
        Intent intent = new Intent(ACTION_COMMENT_UPDATE);
        intent.putExtra("gamename", gameName);
        intent.putExtra("id", id);
        intent.putExtra("avater", avater);
        intent.putExtra("nickname", nickname);
        intent.putExtra("comment", comment);
        // updatetime goes as a String extra, so a receiver has to read it with getStringExtra.
        intent.putExtra("updatetime", updatetime);
        localBroadcastManager.sendBroadcast(intent);
    }
}
