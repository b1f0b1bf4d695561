/*
 * Fills InfoFragment's five gallery, arrow, brief and guess fields from the inflated fragment
 * view, and clears them on unbind.
 */
package com.ellano.gamesaggregator.features.gamedetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellano.gamesaggregator.R;

public class InfoFragment$$ViewBinder<T extends com.ellano.gamesaggregator.features.gamedetail.InfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field follows the same pattern: a required lookup by id, which fails if the id is
    // missing from the layout, and then a cast to the field's declared type.
    view = finder.findRequiredView(source, R.id.detail_info_gallery, "field 'detailInfoGallery'");
    target.detailInfoGallery = finder.castView(view, R.id.detail_info_gallery, "field 'detailInfoGallery'");
    view = finder.findRequiredView(source, R.id.detail_info_open, "field 'detailInfoOpen'");
    target.detailInfoOpen = finder.castView(view, R.id.detail_info_open, "field 'detailInfoOpen'");
    view = finder.findRequiredView(source, R.id.detail_info_brief, "field 'detailInfoBrief'");
    target.detailInfoBrief = finder.castView(view, R.id.detail_info_brief, "field 'detailInfoBrief'");
    view = finder.findRequiredView(source, R.id.detail_info_guess, "field 'detailInfoGuess'");
    target.detailInfoGuess = finder.castView(view, R.id.detail_info_guess, "field 'detailInfoGuess'");
    view = finder.findRequiredView(source, R.id.detail_info_guess_gallery, "field 'detailInfoGuessGallery'");
    target.detailInfoGuessGallery = finder.castView(view, R.id.detail_info_guess_gallery, "field 'detailInfoGuessGallery'");
  }

  @Override
  public void unbind(T target) {
    // All five are nulled so the fragment keeps no views after its view is destroyed; code
    // touching them after unbind meets null.
    target.detailInfoGallery = null;
    target.detailInfoOpen = null;
    target.detailInfoBrief = null;
    target.detailInfoGuess = null;
    target.detailInfoGuessGallery = null;
  }
}
