/*
 * View contract that receives its presenter and exposes its hosting Activity.
 */
package com.ellano.gamesaggregator.abs;

import android.app.Activity;

public interface BaseView<T> {
     void setPresenter(T presenter);
     Activity getActivity();
}
