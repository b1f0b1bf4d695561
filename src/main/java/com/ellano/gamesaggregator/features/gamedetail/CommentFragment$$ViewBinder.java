/*
 * Lets ButterKnife attach CommentFragment's five view fields and its click handler to a layout.
 * bind looks up each id with findRequiredView, which fails when the view is missing, and casts the
 * view into the matching field. It also gives comment_all a listener that forwards to
 * target.onClick. unbind clears the same five fields so the fragment stops referring to views
 * after CommentFragment calls it from onDestroyView.
 */
package com.ellano.gamesaggregator.features.gamedetail;

import android.view.View;

import butterknife.ButterKnife;

public class CommentFragment$$ViewBinder<T extends com.ellano.gamesaggregator.features.gamedetail.CommentFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder,final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, com.ellano.gamesaggregator.R.id.comment_list, "field 'commentList'");
        target.commentList = finder.castView(view, com.ellano.gamesaggregator.R.id.comment_list, "field 'commentList'");

        view = finder.findRequiredView(source, com.ellano.gamesaggregator.R.id.empty, "field 'empty'");
        target.empty = finder.castView(view, com.ellano.gamesaggregator.R.id.empty, "field 'empty'");

        view = finder.findRequiredView(source, com.ellano.gamesaggregator.R.id.comment_all, "field 'commentAll' and method 'onClick'");
        target.commentAll = finder.castView(view, com.ellano.gamesaggregator.R.id.comment_all, "field 'commentAll'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls
        // onClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {

            @Override
            public void doClick(android.view.View p0) {
                    target.onClick();
            }
        });

        view = finder.findRequiredView(source, com.ellano.gamesaggregator.R.id.comment_guess, "field 'commentGuess'");
        target.commentGuess = finder.castView(view, com.ellano.gamesaggregator.R.id.comment_guess, "field 'commentGuess'");

        view = finder.findRequiredView(source, com.ellano.gamesaggregator.R.id.comment_guess_gallery, "field 'commentGuessGallery'");
        target.commentGuessGallery = finder.castView(view, com.ellano.gamesaggregator.R.id.comment_guess_gallery, "field 'commentGuessGallery'");

    }

    @Override
    public void unbind(T target) {
        target.commentList = null;
        target.empty = null;
        target.commentAll = null;
        target.commentGuess = null;
        target.commentGuessGallery = null;

    }
}
