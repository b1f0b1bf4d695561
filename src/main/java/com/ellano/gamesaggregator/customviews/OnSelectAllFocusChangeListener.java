/*
 * A focus-change listener whose callback ignores every focus change.
 */
package com.ellano.gamesaggregator.customviews;

import android.view.View;

public class OnSelectAllFocusChangeListener implements View.OnFocusChangeListener{

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }
}
