/*
 * Receives a MaterialShowcaseView when it is displayed and when it is dismissed.
 */
package com.ellano.gamesaggregator.widgets.showcase;

public interface IShowcaseListener
{
    void onShowcaseDisplayed(MaterialShowcaseView showcaseView);

    void onShowcaseDismissed(MaterialShowcaseView showcaseView);
}
