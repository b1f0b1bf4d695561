/*
 * Hosts a single GCRecommendFragment. launch packs gid, ztid and title into the intent, and
 * onCreate reads them back. It passes them to the fragment with a fixed position of 1, then puts
 * the fragment in the container.
 */
package com.ellano.gamesaggregator.features.gamecircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseActivity;

public class GameCircleActivity extends BaseActivity {

    public static void launch(Context context, int gid, int ztid, String title) {
        Intent intent = new Intent(context, GameCircleActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("ztid", ztid);
        intent.putExtra("title", title);
        context.startActivity(intent);


    }

    /**
     * Never changed in this class, so setInfo always gets 1 as its first argument.
     */
    int position = 1;
    int gid;
    int ztid;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v3_activity_fragment_container);

        getIntentData();
        // Must come after getIntentData, because setInfo copies the fields as they are at that
        // moment.
        initFragment();
    }

    private void getIntentData() {
        // A missing id extra gives 0; a missing title gives null.
        gid = getIntent().getIntExtra("gid", 0);
        ztid = getIntent().getIntExtra("ztid", 0);
        title = getIntent().getStringExtra("title");
    }

    private void initFragment() {
        GCRecommendFragment fragment = new GCRecommendFragment();
        fragment.setInfo(position, gid, title,ztid);
        // The fragment replaces whatever is in fragment_container, which comes from the layout set
        // in onCreate.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }
}
