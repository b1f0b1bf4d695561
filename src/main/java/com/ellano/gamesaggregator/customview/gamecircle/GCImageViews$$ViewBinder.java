/*
 * Connects GCImageViews to its inflated layout. Each of the sixteen ids is looked up, cast to the
 * field's declared type and stored on the target. Each of the ten image cells also gets a click
 * listener that forwards to the target's onClick. unbind clears the same sixteen fields.
 */
package com.ellano.gamesaggregator.customview.gamecircle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.gamesaggregator.R;

public class GCImageViews$$ViewBinder<T extends GCImageViews> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root view to search and finder performs the lookup; a missing id fails with
     * the quoted description naming the field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView converts the found View to the field's type, here a RelativeLayout, so a
        // mismatched element in the layout fails at bind time rather than later.
        view = finder.findRequiredView(source, R.id.container_gcimgs, "field 'container'");
        target.container = finder.castView(view, R.id.container_gcimgs, "field 'container'");
        view = finder.findRequiredView(source, R.id.lin_one, "field 'linOne'");
        target.linOne = finder.castView(view, R.id.lin_one, "field 'linOne'");
        // The description mentions onClick because this view both fills a field and receives the
        // click handler attached just below.
        view = finder.findRequiredView(source, R.id.iv_one, "field 'ivOne' and method 'onClick'");
        target.ivOne = finder.castView(view, R.id.iv_one, "field 'ivOne'");
        // DebouncingOnClickListener drops further clicks until its re-enable, posted to the main
        // thread, has run, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        // linNine holds the three-by-three grid used for two or more images, while linOne holds
        // the single wide image.
        view = finder.findRequiredView(source, R.id.lin_nine, "field 'linNine'");
        target.linNine = finder.castView(view, R.id.lin_nine, "field 'linNine'");
        // The three grid rows and their cells are bound in row-major order; each id's digit pair
        // is row then column, which matches how GCImageViews.setImages fills them.
        view = finder.findRequiredView(source, R.id.lin_0, "field 'lin0'");
        target.lin0 = finder.castView(view, R.id.lin_0, "field 'lin0'");
        view = finder.findRequiredView(source, R.id.iv_00, "field 'iv00' and method 'onClick'");
        target.iv00 = finder.castView(view, R.id.iv_00, "field 'iv00'");
        // Every image cell shares the one target.onClick, which tells the cells apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_01, "field 'iv01' and method 'onClick'");
        target.iv01 = finder.castView(view, R.id.iv_01, "field 'iv01'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_02, "field 'iv02' and method 'onClick'");
        target.iv02 = finder.castView(view, R.id.iv_02, "field 'iv02'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.lin_1, "field 'lin1'");
        target.lin1 = finder.castView(view, R.id.lin_1, "field 'lin1'");
        view = finder.findRequiredView(source, R.id.iv_10, "field 'iv10' and method 'onClick'");
        target.iv10 = finder.castView(view, R.id.iv_10, "field 'iv10'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_11, "field 'iv11' and method 'onClick'");
        target.iv11 = finder.castView(view, R.id.iv_11, "field 'iv11'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_12, "field 'iv12' and method 'onClick'");
        target.iv12 = finder.castView(view, R.id.iv_12, "field 'iv12'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.lin_2, "field 'lin2'");
        target.lin2 = finder.castView(view, R.id.lin_2, "field 'lin2'");
        view = finder.findRequiredView(source, R.id.iv_20, "field 'iv20' and method 'onClick'");
        target.iv20 = finder.castView(view, R.id.iv_20, "field 'iv20'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_21, "field 'iv21' and method 'onClick'");
        target.iv21 = finder.castView(view, R.id.iv_21, "field 'iv21'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_22, "field 'iv22' and method 'onClick'");
        target.iv22 = finder.castView(view, R.id.iv_22, "field 'iv22'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Only the fields are cleared, so the target must be bound again before its setters touch
     * these views.
     */
    @Override public void unbind(T target) {
        target.container = null;
        target.linOne = null;
        target.ivOne = null;
        target.linNine = null;
        target.lin0 = null;
        target.iv00 = null;
        target.iv01 = null;
        target.iv02 = null;
        target.lin1 = null;
        target.iv10 = null;
        target.iv11 = null;
        target.iv12 = null;
        target.lin2 = null;
        target.iv20 = null;
        target.iv21 = null;
        target.iv22 = null;
    }
}
