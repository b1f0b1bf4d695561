/*
 * Builds a tag's whole look in its constructor from the colors the container passes in, converting
 * the sp and dp sizes with the screen density. The container rewrites the position field after
 * every insert or removal, and the click wrappers read that field at tap time, so the listener
 * gets the tag's index at that moment.
 */
package com.ellano.gamesaggregator.customview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import android.widget.TextView;

/**
 * One tag of a MyTagContainerLayout: a rounded label with a border in its text color. Clicks and
 * long clicks go to the container's OnTagClickListener with the tag's current position.
 */
public class MyTagView extends TextView {

    private static final float TEXT_SIZE_SP = 13f;
    private static final float RADIUS_DP = 13f;
    private static final float BORDER_DP = 1f;
    private static final float PADDING_H_DP = 10f;

    /**
     * Set by the container; it is not valid until the first renumber.
     */
    private int position;

    MyTagView(Context context, String text, int backgroundColor, int textColor) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setText(text);
        setSingleLine(true);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        setTextColor(textColor);
        // Rounds to the nearest pixel: at density 2.75, 10 dp is 27.5, plus 0.5 gives 28.
        int paddingH = (int) (PADDING_H_DP * density + 0.5f);
        setPadding(paddingH, 0, paddingH, 0);

        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(RADIUS_DP * density);
        // The border takes the text color, so it matches the label.
        background.setStroke((int) (BORDER_DP * density + 0.5f), textColor);
        setBackgroundDrawable(background);
    }

    void setPosition(int position) {
        this.position = position;
    }

    int getPosition() {
        return position;
    }

    String getTagText() {
        return getText().toString();
    }

    /**
     * Null clears both the click and the long-click handlers.
     */
    void setOnTagClickListener(final OnTagClickListener listener) {
        if (listener == null) {
            setOnClickListener(null);
            setOnLongClickListener(null);
            return;
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTagClick(position, getTagText());
            }
        });
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onTagLongClick(position, getTagText());
                // Returning true consumes the long press, so a plain click does not also fire.
                return true;
            }
        });
    }

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);
    }
}
