/*
 * Four-tab bottom navigation bar that moves the selection to whichever tab is tapped. The
 * constructor inflates view_bottombar into itself and binds the tab fields through the generated
 * binder, which routes taps to the on...Click methods. Each of these methods selects its tab,
 * clears the other three and then notifies the listener stored for that tab, if one is set.
 */
package com.ellano.gamesaggregator.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellano.gamesaggregator.R;

public class BottomBar extends LinearLayout {

    @Bind(R.id.bottombar_duokai)
    BottomTabView tabDuokai;

    @Bind(R.id.bottombar_home)
    BottomTabView tabHome;

    @Bind(R.id.bottombar_tools)
    BottomTabView tabTools;

    @Bind(R.id.bottombar_me)
    BottomTabView tabMe;

    /**
     * Per-tab callbacks; each stays null until it is set, and a null callback is skipped.
     */
    View.OnClickListener onHomeListener;
    View.OnClickListener onToolsListener;
    View.OnClickListener onMeListener;
    View.OnClickListener onDuokaiListener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_bottombar, this, true);
        // Must follow the inflate call, because binding looks up the tab views inside the inflated
        // layout.
        ButterKnife.bind(this);
    }

    public BottomTabView getTabHome() {
        return tabHome;
    }

    public BottomTabView getTabTools() {
        return tabTools;
    }

    public BottomTabView getTabMe() {
        return tabMe;
    }

    public BottomTabView getTabDuokai() {
        return tabDuokai;
    }

    /**
     * Does not call the View implementation, so the bar itself gets no click listener; the one
     * listener is stored for all four tabs and receives the tapped tab as its argument.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        onHomeListener = onClickListener;
        onToolsListener = onClickListener;
        onMeListener = onClickListener;
        onDuokaiListener = onClickListener;
    }

    public void setOnHomeListener(OnClickListener onHomeListener) {
        this.onHomeListener = onHomeListener;
    }

    public void setOnToolsListener(OnClickListener onToolsListener) {
        this.onToolsListener = onToolsListener;
    }

    public void setOnMeListener(OnClickListener onMeListener) {
        this.onMeListener = onMeListener;
    }

    public void setOnDuokaiListener(OnClickListener onMeListener) {
        onDuokaiListener = onMeListener;
    }

    /**
     * A tap on the home tab while it is already selected does nothing, and its callback does not
     * run.
     */
    @OnClick(R.id.bottombar_home)
    public void onHomeClick() {
        if (!tabHome.isSelected()) {
            tabHome.setSelected(true);
            tabTools.setSelected(false);
            tabMe.setSelected(false);
            tabDuokai.setSelected(false);

            if (onHomeListener != null) {
                onHomeListener.onClick(tabHome);
            }
        }
    }

    /**
     * Moves the selection to the tools tab without calling any listener, so code can switch tabs
     * without a callback.
     */
    public void selectTools() {

        if (!tabTools.isSelected()) {
            tabHome.setSelected(false);
            tabTools.setSelected(true);
            tabMe.setSelected(false);
            tabDuokai.setSelected(false);


        }
    }
    /**
     * Unlike the other tabs, the tools listener runs on every tap, including when the tools tab
     * was already selected.
     */
    @OnClick(R.id.bottombar_tools)
    public void onToolsClick() {
        selectTools();

        if (onToolsListener != null) {
            onToolsListener.onClick(tabTools);
        }
    }

    @OnClick(R.id.bottombar_me)
    public void onMeClick() {
        if (!tabMe.isSelected()) {
            tabHome.setSelected(false);
            tabTools.setSelected(false);
            tabMe.setSelected(true);
            tabDuokai.setSelected(false);

            if (onMeListener != null) {
                onMeListener.onClick(tabMe);
            }
        }
    }

    @OnClick(R.id.bottombar_duokai)
    public void onDuokaiClick() {
        if (!tabDuokai.isSelected()) {
            tabHome.setSelected(false);
            tabTools.setSelected(false);
            tabMe.setSelected(false);
            tabDuokai.setSelected(true);

            if (onDuokaiListener != null) {
                onDuokaiListener.onClick(tabDuokai);
            }
        }
    }


}
