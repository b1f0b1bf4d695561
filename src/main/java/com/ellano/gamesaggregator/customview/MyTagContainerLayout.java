/*
 * Keeps its MyTagView children in insertion order and renumbers them after every add or remove, so
 * each tag's stored position always equals its child index, which is what its click callbacks
 * report. The click listener and both colors live in fields and are handed to each tag when addTag
 * builds it. onMeasure and onLayout walk the visible children with the same overflow test, so the
 * row count used for the height matches the rows that layout fills.
 */
package com.ellano.gamesaggregator.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ellano.gamesaggregator.R;

/**
 * Tag cloud: MyTagView tags laid out left to right and wrapped into rows. Each row is
 * tag_line_height high (tag plus the gap below it), so a layout collapsed to that height shows
 * exactly the first row. The background and text colors apply to tags added after they are set.
 */
public class MyTagContainerLayout extends ViewGroup {

    /**
     * Opaque white until set; addTag reads it, so changing it never recolors existing tags.
     */
    private int tagBackgroundColor = 0xFFFFFFFF;
    private int tagTextColor;
    private MyTagView.OnTagClickListener onTagClickListener;

    private final int lineHeight;
    private final int tagHeight;
    private final int horizontalGap;

    public MyTagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tagTextColor = getResources().getColor(R.color.colorTheme);
        lineHeight = getResources().getDimensionPixelSize(R.dimen.tag_line_height);
        horizontalGap = getResources().getDimensionPixelSize(R.dimen.ui_tag_gap);
        // The same gap separates tags in a row and sits under each row; for example, a 40 px line
        // with an 8 px gap gives 32 px tags.
        tagHeight = lineHeight - horizontalGap;
    }

    public void setOnTagClickListener(MyTagView.OnTagClickListener listener) {
        onTagClickListener = listener;
        // Tags already added get the new listener too; null removes their click handling.
        for (int i = 0; i < getChildCount(); i++) {
            ((MyTagView) getChildAt(i)).setOnTagClickListener(listener);
        }
    }

    public void setTagBackgroundColor(int color) {
        tagBackgroundColor = color;
    }

    public void setTagTextColor(int color) {
        tagTextColor = color;
    }

    /**
     * Replaces all tags with these.
     */
    public void setTags(String... tags) {
        // No renumber here, since each addTag renumbers as it goes.
        removeAllViews();
        for (String tag : tags) {
            addTag(tag);
        }
    }

    public void addTag(String text) {
        addTag(text, getChildCount());
    }

    /**
     * Inserts the tag at position (0 up to the tag count); the tags after it move one place on.
     */
    public void addTag(String text, int position) {
        MyTagView tagView = new MyTagView(getContext(), text, tagBackgroundColor, tagTextColor);
        tagView.setOnTagClickListener(onTagClickListener);
        // Every tag is exactly tagHeight tall, and its width wraps its text.
        addView(tagView, position, new LayoutParams(LayoutParams.WRAP_CONTENT, tagHeight));
        // An insert shifts every later tag, so all positions are rewritten, one pass per call.
        renumber();
    }

    public void removeTag(int position) {
        removeViewAt(position);
        renumber();
    }

    public String getTagText(int position) {
        return ((MyTagView) getChildAt(position)).getTagText();
    }

    private void renumber() {
        for (int i = 0; i < getChildCount(); i++) {
            ((MyTagView) getChildAt(i)).setPosition(i);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit nothing wraps, and every tag lands on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        // A tag is at most one line wide, so a single long tag cannot push the row past the
        // padding.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(tagHeight, MeasureSpec.EXACTLY);
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, maxLineWidth), MeasureSpec.AT_MOST);

        int lines = 0;
        int lineWidth = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE tags take no room and open no row.
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childWidthSpec, childHeightSpec);
            int w = child.getMeasuredWidth();
            // The first visible tag always opens row one, even when it is wider than the line.
            if (lines == 0) {
                lines = 1;
                lineWidth = w;
            } else if (lineWidth + horizontalGap + w > maxLineWidth) {
                lines++;
                lineWidth = w;
            } else {
                lineWidth += horizontalGap + w;
            }
            widest = Math.max(widest, lineWidth);
        }

        // EXACTLY keeps the given width; AT_MOST shrinks to the widest row plus padding, capped at
        // the limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(widest + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        // With no visible tags lines stays 0 and the height is just the padding; each row counts
        // its full lineHeight, gap included.
        int height = lines * lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        // Lets the first tag sit on row one whatever its width; wrapping is only tested once
        // something is placed.
        boolean lineEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            if (!lineEmpty && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            // The trailing gap is added to x, but the overflow test uses x + w, so the last tag in
            // a row may end exactly at maxRight.
            x += w + horizontalGap;
            lineEmpty = false;
        }
    }
}
