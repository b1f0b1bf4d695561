package com.ellano.gamesaggregator.customview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.ellano.gamesaggregator.R;

import java.util.ArrayList;

/**
 * Tab strip over a ViewPager (PagerSlidingTabStrip does the tabs, indicator and scrolling). Each tab
 * also gets a red dot for unseen updates; the title views and the dots are kept in page order in
 * textViewArrayList and indicatorArrayList. The tab of the current page is drawn in the tab text
 * color, the others in the normal text color. A tab click moves the pager and is reported to
 * onTabClickListener.
 */
public class MyPagerSlidingTabStrip extends PagerSlidingTabStrip {

    private static final int DOT_SIZE_DP = 6;

    /**
     * One title view per page, in page order. Rebuilt by every notifyDataSetChanged.
     */
    public ArrayList<TextView> textViewArrayList = new ArrayList<>();
    /**
     * One red dot per page, in page order, hidden until the page shows it.
     */
    public ArrayList<TextView> indicatorArrayList = new ArrayList<>();

    public OnTabClickListener onTabClickListener;

    private ViewPager pager;
    private Integer tabTextColor;
    private Integer tabNormalTextColor;

    public MyPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewPager(ViewPager pager) {
        // Kept before super, which builds the tabs through notifyDataSetChanged.
        this.pager = pager;
        super.setViewPager(pager);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        textViewArrayList.clear();
        indicatorArrayList.clear();

        LinearLayout tabsContainer = (LinearLayout) getChildAt(0);
        ArrayList<View> tabs = new ArrayList<>();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabs.add(tabsContainer.getChildAt(i));
        }
        tabsContainer.removeAllViews();

        int dotSize = (int) (DOT_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            View tab = tabs.get(i);
            ViewGroup.LayoutParams tabParams = tab.getLayoutParams();

            // The tab and its dot share a frame that takes the tab's place in the strip.
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(tab, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            TextView dot = new TextView(getContext());
            GradientDrawable dotBg = new GradientDrawable();
            dotBg.setShape(GradientDrawable.OVAL);
            dotBg.setColor(getResources().getColor(R.color.ui_indicator_red));
            dot.setBackgroundDrawable(dotBg);
            FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dotSize, dotSize,
                    Gravity.TOP | Gravity.RIGHT);
            dotParams.topMargin = dotSize;
            dotParams.rightMargin = dotSize;
            dot.setVisibility(GONE);
            frame.addView(dot, dotParams);

            tabsContainer.addView(frame, tabParams);

            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClick(position);
                    }
                }
            });
            textViewArrayList.add(tab instanceof TextView ? (TextView) tab : null);
            indicatorArrayList.add(dot);
        }
        applyTabColors();
    }

    /**
     * Color of the current page's tab title.
     */
    public void setTabTextColor(int color) {
        tabTextColor = color;
        applyTabColors();
    }

    /**
     * Color of the other tab titles.
     */
    public void setTabNormalTextColor(int color) {
        tabNormalTextColor = color;
        applyTabColors();
    }

    public void setCurrentPager(int index) {
        if (pager != null) {
            pager.setCurrentItem(index);
        }
    }

    public int getCurrentPosition() {
        return pager == null ? 0 : pager.getCurrentItem();
    }

    private void applyTabColors() {
        int current = getCurrentPosition();
        for (int i = 0; i < textViewArrayList.size(); i++) {
            TextView textView = textViewArrayList.get(i);
            if (textView == null) {
                continue;
            }
            Integer color = i == current ? tabTextColor : tabNormalTextColor;
            if (color != null) {
                textView.setTextColor(color);
            }
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }
}
