/*
 * Callbacks for a top pull-to-refresh and a bottom pull-to-load, each given the MyAbsRefreshLayout
 * involved.
 */
package com.ellano.gamesaggregator.customview.refresh_loadmore;

public interface MyOnPullListener {

    /**
     * 顶部下拉刷新
     */
    void onRefresh(MyAbsRefreshLayout myRefreshLayout);

    /**
     * 底部上拉加载
     */
    void onLoading(MyAbsRefreshLayout myRefreshLayout);

}
