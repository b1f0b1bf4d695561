/*
 * Base receiver for download events: onReceive pulls the InfoWrapper from the intent and calls the
 * hook matching the action, and the hooks do nothing until a subclass overrides the ones it needs.
 */
package lib.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lib.download.entity.InfoWrapper;

/**
 * 广播接收器
 */
public class DownloadBroadcastReceiver extends BroadcastReceiver {

    /**
     * Each hook receives null when the intent carries no wrapper under INFO_KEY.
     */
    public void onDownloadRunning(InfoWrapper downloadInfo) {}
    public void onDownloadCompleted(InfoWrapper downloadInfo) {}
    public void onDownloadFailure(InfoWrapper downloadInfo) {}
    public void onDownloadPaused(InfoWrapper downloadInfo) {}
    public void onDownloadCanceled(InfoWrapper downloadInfo) {}
    public void onDownloadRelease(InfoWrapper downloadInfo) {}

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The cast throws ClassCastException if some other Serializable is stored under INFO_KEY.
        InfoWrapper infoWrapper = (InfoWrapper) intent.getSerializableExtra(DownloadBroadcast.INFO_KEY);

        // Actions are compared with the DownloadBroadcast constants; any other action falls
        // through and is ignored.
        if (action.equals(DownloadBroadcast.ACTION_DOWNLOAD_COMPLETED)) {
            onDownloadCompleted(infoWrapper);

        } else if (action.equals(DownloadBroadcast.ACTION_DOWNLOAD_FAILURE)) {
            onDownloadFailure(infoWrapper);

        } else if (action.equals(DownloadBroadcast.ACTION_DOWNLOAD_PAUSED)) {
            onDownloadPaused(infoWrapper);

        } else if (action.equals(DownloadBroadcast.ACTION_DOWNLOAD_RUNNING)) {
            onDownloadRunning(infoWrapper);

        } else if (action.equals(DownloadBroadcast.ACTION_DOWNLOAD_CANCELLED)) {
            onDownloadCanceled(infoWrapper);

        } else if (action.equals(DownloadBroadcast.ACTION_DOWNLOAD_RELEASE)) {
            onDownloadRelease(infoWrapper);
        }
    }
}
