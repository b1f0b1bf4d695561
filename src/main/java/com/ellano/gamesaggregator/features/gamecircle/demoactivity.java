/*
 * Demo screen showing one GCPersonView and one GCContentView filled with fixed sample values. A
 * Runnable that reschedules itself calls updateTime on the person view every 5 seconds. onCreate
 * posts it first and onDestroy removes it.
 */
package com.ellano.gamesaggregator.features.gamecircle;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.customview.gamecircle.GCContentView;
import com.ellano.gamesaggregator.customview.gamecircle.GCPersonView;

public class demoactivity extends Activity {

    GCPersonView view;
    Handler handler =new Handler();
    GCContentView contentView;
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            view.updateTime();
            // Reposting keeps the refresh going. Only removeCallbacks in onDestroy ends the loop;
            // without it, the loop would keep touching the view after the activity is gone.
            handler.postDelayed(runnable,5000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_item_circle);
        view=(GCPersonView)findViewById(R.id.personview);
        // The creation time is passed in seconds, hence the division of milliseconds by 1000.
        view.setCreateTimestamp(System.currentTimeMillis()/1000);
        view.setName("示例工作室");
        handler.postDelayed(runnable,5000);
        contentView=(GCContentView)findViewById(R.id.contentview);
        contentView.setContent(
                "您预约的游戏《龙之谷》已经正式开放下载，下载地址<a href=\"http://www.baidu.com\">www.baidu.com</a>，祝您玩的愉快。");
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
