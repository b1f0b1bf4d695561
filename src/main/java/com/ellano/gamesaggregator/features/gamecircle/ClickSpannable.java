package com.ellano.gamesaggregator.features.gamecircle;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable part of a comment text (the "@nickname" of a quoted reply): drawn in the theme color
 * without underline, and a click goes to the listener it was made with.
 */
public class ClickSpannable extends ClickableSpan {

    private static final int LINK_COLOR = 0xFF5677FC;

    private final View.OnClickListener onClickListener;

    public ClickSpannable(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View widget) {
        if (onClickListener != null) {
            onClickListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(LINK_COLOR);
        ds.setUnderlineText(false);
    }
}
