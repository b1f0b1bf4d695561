/*
 * Wraps LocalBroadcastManager so download events stay inside the app process: sendBroadcast packs
 * an InfoWrapper under INFO_KEY into an Intent whose action names the event, and registerReceiver
 * subscribes a DownloadBroadcastReceiver to all six download actions at once.
 */
package lib.download;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import lib.download.entity.InfoWrapper;

public class DownloadBroadcast {

    public static final String INFO_KEY = "info";
    public static final String ACTION_DOWNLOAD_COMPLETED = "action.download.COMPLETED";
    public static final String ACTION_DOWNLOAD_FAILURE = "action.download.FAILURE";
    public static final String ACTION_DOWNLOAD_PAUSED = "action.download.PAUSED";
    public static final String ACTION_DOWNLOAD_RUNNING = "action.download.RUNNING";
    public static final String ACTION_DOWNLOAD_CANCELLED = "action.download.CANCELLED";
    public static final String ACTION_DOWNLOAD_RELEASE = "action.download.RELEASE";

    private final LocalBroadcastManager localBroadcastManager;

    public DownloadBroadcast(Context context) {
        // getInstance returns one shared manager per application, so DownloadBroadcast objects
        // built from different contexts deliver to the same receivers.
        this.localBroadcastManager = LocalBroadcastManager.getInstance(context);
    }

    public void registerReceiver(DownloadBroadcastReceiver downloadBroadcastReceiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_DOWNLOAD_COMPLETED);
        intentFilter.addAction(ACTION_DOWNLOAD_FAILURE);
        intentFilter.addAction(ACTION_DOWNLOAD_PAUSED);
        intentFilter.addAction(ACTION_DOWNLOAD_RUNNING);
        intentFilter.addAction(ACTION_DOWNLOAD_CANCELLED);
        intentFilter.addAction(ACTION_DOWNLOAD_RELEASE);
        // unregisterReceiver removes the receiver from all of these actions in one call.
        localBroadcastManager.registerReceiver(downloadBroadcastReceiver, intentFilter);
    }

    public void unregisterReceiver(DownloadBroadcastReceiver downloadBroadcastReceiver) {
        localBroadcastManager.unregisterReceiver(downloadBroadcastReceiver);
    }

    public void sendBroadcast(String action, InfoWrapper infoWrapper) {
        Intent intent = new Intent(action);
        // The receiver reads this back with getSerializableExtra under the same key.
        intent.putExtra(INFO_KEY, infoWrapper);
        localBroadcastManager.sendBroadcast(intent);
    }
}
