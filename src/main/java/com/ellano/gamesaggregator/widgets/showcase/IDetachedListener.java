package com.ellano.gamesaggregator.widgets.showcase;

/**
 * Called after the showcase view leaves the window, whether or not it was dismissed.
 */
public interface IDetachedListener
{
    /**
     * Called when the MaterialShowcaseView has been animated out and removed from the current Window.
     *
     * @param materialShowcaseView
     * @param wasDismissed
     */
    void onShowcaseDetached(MaterialShowcaseView materialShowcaseView, boolean wasDismissed);
}
