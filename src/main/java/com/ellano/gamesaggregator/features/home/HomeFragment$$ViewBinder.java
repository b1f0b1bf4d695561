/*
 * Connects a HomeFragment to its inflated layout. bind looks up each required view by resource id
 * in source through the Finder, casts it and stores it in the matching field of the target. It
 * also attaches click listeners that forward to target.onClick for three ids. unbind clears the
 * same fields in the same order, so bind has to run on a layout that already contains every listed
 * id.
 */
package com.ellano.gamesaggregator.features.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.gamesaggregator.R;

/**
 * T is bounded by HomeFragment so the binder can assign the fragment's package-visible view fields
 * directly, which needs the same package.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the description string only
    // names the field or method in that failure, so every id listed here must be present in the
    // layout.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    // castView converts the found view to the declared field type; the description is used again
    // only if that conversion fails.
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'ivRefresh'");
    target.ivRefresh = finder.castView(view, R.id.refresh, "field 'ivRefresh'");
    view = finder.findRequiredView(source, R.id.footer, "field 'footer'");
    target.footer = finder.castView(view, R.id.footer, "field 'footer'");
    view = finder.findRequiredView(source, R.id.loadmore, "field 'loadmore'");
    target.loadmore = finder.castView(view, R.id.loadmore, "field 'loadmore'");
    view = finder.findRequiredView(source, R.id.mygames_scroll, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.mygames_scroll, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.root_bestgame, "field 'rootBestGame'");
    target.rootBestGame = finder.castView(view, R.id.root_bestgame, "field 'rootBestGame'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicatorView'");
    target.indicatorView = finder.castView(view, R.id.indicator, "field 'indicatorView'");
    // This id feeds both a field and a click handler, so its lookup description names both.
    view = finder.findRequiredView(source, R.id.home_searchbar_edit, "field 'searchbarEdit' and method 'onClick'");
    target.searchbarEdit = finder.castView(view, R.id.home_searchbar_edit, "field 'searchbarEdit'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // passed on, so rapid taps reach doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_download, "field 'searchDownload' and method 'onClick'");
    target.searchDownload = finder.castView(view, R.id.btn_download, "field 'searchDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mygames_container, "field 'myGamesListView'");
    target.myGamesListView = finder.castView(view, R.id.mygames_container, "field 'myGamesListView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'myGmesEmpty'");
    target.myGmesEmpty = finder.castView(view, R.id.empty, "field 'myGmesEmpty'");
    view = finder.findRequiredView(source, R.id.mygames_arrow, "field 'mygamesArrow'");
    target.mygamesArrow = finder.castView(view, R.id.mygames_arrow, "field 'mygamesArrow'");
    view = finder.findRequiredView(source, R.id.tag_cloud, "field 'tagCloudLayout'");
    target.tagCloudLayout = finder.castView(view, R.id.tag_cloud, "field 'tagCloudLayout'");
    view = finder.findRequiredView(source, R.id.bestgame_container, "field 'bestgamesMulitListView'");
    target.bestgamesMulitListView = finder.castView(view, R.id.bestgame_container, "field 'bestgamesMulitListView'");
    view = finder.findRequiredView(source, R.id.tv_nomore, "field 'tvNoMore'");
    target.tvNoMore = finder.castView(view, R.id.tv_nomore, "field 'tvNoMore'");
    view = finder.findRequiredView(source, R.id.bestgame_tag_pull, "field 'bestGameTagPull'");
    target.bestGameTagPull = finder.castView(view, R.id.bestgame_tag_pull, "field 'bestGameTagPull'");
    view = finder.findRequiredView(source, R.id.float_layout, "field 'floatLayout'");
    target.floatLayout = finder.castView(view, R.id.float_layout, "field 'floatLayout'");
    view = finder.findRequiredView(source, R.id.flag_layout, "field 'flagLayout'");
    target.flagLayout = finder.castView(view, R.id.flag_layout, "field 'flagLayout'");
    // ib_search is looked up only to attach its click handler; no field receives it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ib_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fragment's references are dropped here; the listeners set in bind stay on the views
    // themselves.
    target.titleBar = null;
    target.ivRefresh = null;
    target.footer = null;
    target.loadmore = null;
    target.scrollView = null;
    target.rootBestGame = null;
    target.indicatorView = null;
    target.searchbarEdit = null;
    target.searchDownload = null;
    target.myGamesListView = null;
    target.myGmesEmpty = null;
    target.mygamesArrow = null;
    target.tagCloudLayout = null;
    target.bestgamesMulitListView = null;
    target.tvNoMore = null;
    target.bestGameTagPull = null;
    target.floatLayout = null;
    target.flagLayout = null;
  }
}
