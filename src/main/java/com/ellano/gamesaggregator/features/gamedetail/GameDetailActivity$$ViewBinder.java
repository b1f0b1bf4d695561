/*
 * Binds each annotated view of the game detail screen to a field of the target activity and wires
 * ten of those views to the activity's one onClick method. bind looks up each view by resource id
 * in source through ButterKnife's Finder, casts it to the field's type and stores it. For
 * clickable views it then attaches a DebouncingOnClickListener that passes the clicked view on.
 * unbind nulls the same fields in the same order. bind must run after the layout is inflated,
 * because every lookup is a required one.
 */
package com.ellano.gamesaggregator.features.gamedetail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.customview.GameDetailTitleBar;
import com.ellano.gamesaggregator.customview.MyPagerSlidingTabStrip;
import com.ellano.gamesaggregator.customview.ResourceButton;

/**
 * The bound T is the activity itself, so the binder can assign the activity's package-private view
 * fields directly.
 */
public class GameDetailActivity$$ViewBinder<T extends com.ellano.gamesaggregator.features.gamedetail.GameDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener goes on the same instance that was
    // just cast and stored.
    View view;
    // findRequiredView fails instead of returning null when the id is not in the inflated layout,
    // and the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.detail_titlebar, "field 'detailTitlebar'");
    // castView checks the found view against the field's declared type and uses the same
    // description if they do not match.
    target.detailTitlebar = (GameDetailTitleBar) finder.castView(view, R.id.detail_titlebar, "field 'detailTitlebar'");
    view = finder.findRequiredView(source, R.id.rel_middle, "field 'relMiddle'");
    target.relMiddle = (RelativeLayout) finder.castView(view, R.id.rel_middle, "field 'relMiddle'");
    view = finder.findRequiredView(source, R.id.lin_body, "field 'linBody'");
    target.linBody = (LinearLayout) finder.castView(view, R.id.lin_body, "field 'linBody'");
    view = finder.findRequiredView(source, R.id.detail_h_ico, "field 'detailHIco'");
    target.detailHIco = (ImageView) finder.castView(view, R.id.detail_h_ico, "field 'detailHIco'");
    view = finder.findRequiredView(source, R.id.detail_h_title, "field 'detailHTitle'");
    target.detailHTitle = (TextView) finder.castView(view, R.id.detail_h_title, "field 'detailHTitle'");
    // The description names both the field and onClick because this view fills a field and also
    // takes clicks.
    view = finder.findRequiredView(source, R.id.detail_h_concern, "field 'detailHConcern' and method 'onClick'");
    target.detailHConcern = (TextView) finder.castView(view, R.id.detail_h_concern, "field 'detailHConcern'");
    // The debouncing listener ignores further clicks until its reset is posted back to the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every forwarder calls the same onClick, and the activity tells the sources apart by view
        // id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.detail_h_resource, "field 'detailHResButton' and method 'onClick'");
    target.detailHResButton = (ResourceButton) finder.castView(view, R.id.detail_h_resource, "field 'detailHResButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.detail_h, "field 'detailH'");
    target.detailH = (RelativeLayout) finder.castView(view, R.id.detail_h, "field 'detailH'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (MyPagerSlidingTabStrip) finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (ViewPager) finder.castView(view, R.id.pager, "field 'pager'");
    // This share icon and the one on the progress bar both forward here, and the activity handles
    // the two ids as one case.
    view = finder.findRequiredView(source, R.id.detail_dlbar_share, "field 'detailDlbarShare' and method 'onClick'");
    target.detailDlbarShare = (ImageView) finder.castView(view, R.id.detail_dlbar_share, "field 'detailDlbarShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.detail_dlbar_prog_share, "field 'progShare' and method 'onClick'");
    target.progShare = (ImageView) finder.castView(view, R.id.detail_dlbar_prog_share, "field 'progShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This text view gets no listener; the activity's state switches change its label and icon.
    view = finder.findRequiredView(source, R.id.detail_dlbar_dl, "field 'detailDlbarDl'");
    target.detailDlbarDl = (TextView) finder.castView(view, R.id.detail_dlbar_dl, "field 'detailDlbarDl'");
    // This comment icon and the one on the normal bar share one case in onClick.
    view = finder.findRequiredView(source, R.id.detail_dlbar_prog_comment, "field 'progComment' and method 'onClick'");
    target.progComment = (ImageView) finder.castView(view, R.id.detail_dlbar_prog_comment, "field 'progComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.detail_dlbar_comment, "field 'detailDlbarComment' and method 'onClick'");
    target.detailDlbarComment = (ImageView) finder.castView(view, R.id.detail_dlbar_comment, "field 'detailDlbarComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_label1, "field 'tvLabel1' and method 'onClick'");
    target.tvLabel1 = (TextView) finder.castView(view, R.id.tv_label1, "field 'tvLabel1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_label2, "field 'tvLabel2' and method 'onClick'");
    target.tvLabel2 = (TextView) finder.castView(view, R.id.tv_label2, "field 'tvLabel2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The progress container, its bar and the speed label make up the bar shown while a download
    // is active.
    view = finder.findRequiredView(source, R.id.dlbar_progress, "field 'dlbarProgress'");
    target.dlbarProgress = (LinearLayout) finder.castView(view, R.id.dlbar_progress, "field 'dlbarProgress'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tv_speed, "field 'tvSpeed'");
    target.tvSpeed = (TextView) finder.castView(view, R.id.tv_speed, "field 'tvSpeed'");
    view = finder.findRequiredView(source, R.id.dlbar, "field 'dlbar'");
    target.dlbar = (LinearLayout) finder.castView(view, R.id.dlbar, "field 'dlbar'");
    // Clicks on this layout drive install, open, pause or start, depending on the stored download
    // status.
    view = finder.findRequiredView(source, R.id.dllayout, "field 'dllayout' and method 'onClick'");
    target.dllayout = (LinearLayout) finder.castView(view, R.id.dllayout, "field 'dllayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The start icon toggles pause and resume inside the progress bar.
    view = finder.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'onClick'");
    target.ivStart = (ImageView) finder.castView(view, R.id.iv_start, "field 'ivStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the activity's view references in the order bind assigned them; the click listeners set
   * in bind are not removed from the views.
   */
  @Override public void unbind(T target) {
    target.detailTitlebar = null;
    target.relMiddle = null;
    target.linBody = null;
    target.detailHIco = null;
    target.detailHTitle = null;
    target.detailHConcern = null;
    target.detailHResButton = null;
    target.detailH = null;
    target.tabs = null;
    target.pager = null;
    target.detailDlbarShare = null;
    target.progShare = null;
    target.detailDlbarDl = null;
    target.progComment = null;
    target.detailDlbarComment = null;
    target.tvLabel1 = null;
    target.tvLabel2 = null;
    target.dlbarProgress = null;
    target.progressBar = null;
    target.tvSpeed = null;
    target.dlbar = null;
    target.dllayout = null;
    target.ivStart = null;
  }
}
