/*
 * Shows the vlimit_demo layout as a plain Activity, with no further setup or state.
 */
package com.ellano.gamesaggregator.features;

import android.app.Activity;
import android.os.Bundle;

import com.ellano.gamesaggregator.R;

public class DemoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vlimit_demo);
    }
}
