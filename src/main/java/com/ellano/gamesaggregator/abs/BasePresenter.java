/*
 * Contract for presenters, which are asked to begin their work through start().
 */
package com.ellano.gamesaggregator.abs;

public interface BasePresenter {
     void start();
}
