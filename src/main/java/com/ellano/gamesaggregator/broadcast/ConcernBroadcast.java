/*
 * Wraps app-local broadcasts for adding and cancelling a follow. A lazily created singleton
 * registers one receiver for both actions and can later unregister it. The static senders build
 * the intent themselves, so callers can send without first getting the instance. Both directions
 * use YgApplication's LocalBroadcastManager, so only receivers inside this process get the
 * intents.
 */
package com.ellano.gamesaggregator.broadcast;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.ellano.gamesaggregator.app.YgApplication;

/**
 * 类描述：关注的广播
 */
public class ConcernBroadcast {
    /**
     * Both actions go into one filter, so the receiver has to check getAction to tell an add from
     * a cancel.
     */
    public static final String ACTION_ADD_FLLOW = "action.concern.addfllow";
    public static final String ACTION_CANCEL_FLLOW = "action.concern.cancelfllow";

    /**
     * volatile lets the double-checked null test in getInstance see a fully built instance without
     * taking the lock each time.
     */
    private static volatile ConcernBroadcast instance;
    private BroadcastReceiver receiver;
    private LocalBroadcastManager localBroadcastManager;

    public static ConcernBroadcast getInstance() {
        if (instance == null) {
            synchronized (ConcernBroadcast.class) {
                if (instance == null) {
                    instance = new ConcernBroadcast();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the manager once, so YgApplication must be able to supply it before the first
     * getInstance call.
     */
    private ConcernBroadcast() {
        localBroadcastManager = YgApplication.getLocalBroadcastManager();
    }

    /**
     * Only the last receiver passed in is remembered; a second call replaces it, and unregister
     * then removes only that one.
     */
    public void register(BroadcastReceiver receiver) {
        this.receiver = receiver;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_ADD_FLLOW);
        filter.addAction(ACTION_CANCEL_FLLOW);
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    public void unregister() {
        localBroadcastManager.unregisterReceiver(receiver);
    }

    /**
     * 发送添加关注广播
     */
    public static void sendAddFllow(int gid, int ztid, String title) {
        // Packs gid, ztid and title under those exact keys, and receivers must read them with the
        // same keys; sendCancelFllow uses the same three.
        Intent intent = new Intent(ACTION_ADD_FLLOW);
        intent.putExtra("gid", gid);
        intent.putExtra("ztid", ztid);
        intent.putExtra("title", title);

        LocalBroadcastManager localBroadcastManager = YgApplication.getLocalBroadcastManager();
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 发送取消关注广播
     */
    public static void sendCancelFllow(int gid, int ztid, String title) {
        Intent intent = new Intent(ACTION_CANCEL_FLLOW);
        intent.putExtra("gid", gid);
        intent.putExtra("ztid", ztid);
        intent.putExtra("title", title);

        LocalBroadcastManager localBroadcastManager = YgApplication.getLocalBroadcastManager();
        localBroadcastManager.sendBroadcast(intent);
    }
}
