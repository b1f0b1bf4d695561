package com.belrovio.customviews;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a button enabled only while every text field added to it holds some text, e.g. a login
 * button over its phone and password fields. The state is re-evaluated on each edit of a field.
 */
public class ConditionalButton {

    private final View mButton;
    private final List<TextView> mViews = new ArrayList<TextView>();

    private final TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            update();
        }
    };

    public ConditionalButton(View button) {
        mButton = button;
        update();
    }

    /**
     * Adds a field that must be non-empty and re-evaluates the button at once.
     */
    public void addView(TextView view) {
        mViews.add(view);
        view.addTextChangedListener(mWatcher);
        update();
    }

    /**
     * Stops watching all fields (the button keeps its current state).
     */
    public void clear() {
        for (TextView view : mViews) {
            view.removeTextChangedListener(mWatcher);
        }
        mViews.clear();
    }

    private void update() {
        boolean enabled = true;
        for (TextView view : mViews) {
            if (TextUtils.isEmpty(view.getText())) {
                enabled = false;
                break;
            }
        }
        mButton.setEnabled(enabled);
    }
}
