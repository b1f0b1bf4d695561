/*
 * Process-wide counter of active downloads that keeps badge TextViews in step: each change to the
 * count is broadcast locally, and every registered view's receiver shows the number when above
 * zero or hides the view otherwise. The broadcast manager comes from the first view passed to
 * addObserver, so changes made before that are stored but not broadcast. Views stay referenced and
 * registered until removeObserver is called for them.
 */
package lib.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

public class DownloadCountSupport {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DownloadCountSupport instance = null;

    public static final String ACTION_COUNT = ".action.DOWNLOADING_COUNT";
    private List<DownloadCountReceiver> observerList = new LinkedList<>();
    private LocalBroadcastManager localBroadcastManager = null;

    private int mCount = 0;

    public static DownloadCountSupport getInstance() {
        if (instance == null) {
            synchronized (DownloadCountSupport.class) {
                if (instance == null) {
                    instance = new DownloadCountSupport();
                }
            }
        }
        return instance;
    }

    /**
     * 更新 指示符
     *
     * @param txtView
     * @param count
     */
    private static void _refreshView(TextView txtView, int count) {
        try {
            if (null == txtView) return;

            if (count > 0) {
                txtView.setVisibility(View.VISIBLE);
                txtView.setText("" + count);
            } else {
                txtView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addObserver(TextView view) {

        if (null == localBroadcastManager) {
            localBroadcastManager = LocalBroadcastManager.getInstance(view.getContext());
        }

        DownloadCountReceiver dcr = new DownloadCountReceiver(view);

        IntentFilter intentFilter = new IntentFilter(ACTION_COUNT);
        localBroadcastManager.registerReceiver(dcr, intentFilter);
        observerList.add(dcr);
        // Sets the view from the stored count at once, since no broadcast arrives until the count
        // next changes.
        _refreshView(view, mCount);
    }

    public void removeObserver(TextView view) {
        for (DownloadCountReceiver dcr : observerList) {
            // Views match by equals; adding the same view twice registers two receivers, and each
            // call here removes only one.
            if (dcr.getIndicatorView().equals(view)) {
                localBroadcastManager.unregisterReceiver(dcr);
                observerList.remove(dcr);
                // Breaking right after the removal keeps the loop from continuing over a list it
                // just changed.
                break;
            }
        }
    }

    public synchronized void addCount() {
        ++mCount;
        sendBroadcast();
    }

    public synchronized void reduceCount() {
        // Clamps at zero: a decrement at 0 changes nothing and sends no broadcast.
        if (mCount > 0) {
            --mCount;
            sendBroadcast();
        }
    }

    public synchronized void setCount(int count) {
        mCount = count;
        sendBroadcast();
    }

    public void clear() {
        setCount(0);
    }

    private void sendBroadcast() {
        if (null != localBroadcastManager) {
            Intent intent = new Intent(ACTION_COUNT);
            intent.putExtra("count", mCount);
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    private static class DownloadCountReceiver extends BroadcastReceiver {
        private TextView indicatorView = null;

        public DownloadCountReceiver(TextView view) {
            indicatorView = view;
        }

        public TextView getIndicatorView() {
            return indicatorView;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(ACTION_COUNT)) {
                int mCount = intent.getIntExtra("count", 0);
                _refreshView(indicatorView, mCount);
            }
        }
    }

}
