/*
 * Base for game detail tabs that holds the game's detail info plus the host title bar and body
 * container. CommentFragment reads these fields when its view is created, so they must be set
 * before then to take effect.
 */
package com.ellano.gamesaggregator.features.gamedetail;

import android.view.ViewGroup;

import com.ellano.gamesaggregator.abs.ui.BaseFragment;
import com.ellano.gamesaggregator.beans.GameDetailInfo;
import com.ellano.gamesaggregator.customview.GameDetailTitleBar;

public class BaseDetailFragment extends BaseFragment {

    protected GameDetailInfo info;
    protected GameDetailTitleBar titleBar;
    protected ViewGroup bodyView;



    public void setHostView(GameDetailTitleBar titleBar, ViewGroup bodyView) {
        this.titleBar = titleBar;
        this.bodyView = bodyView;
    }


    public void setInfo(GameDetailInfo info) {
        this.info = info;
    }
}
