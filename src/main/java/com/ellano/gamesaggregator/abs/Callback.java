/*
 * Single-method listener that receives one result value of type T.
 */
package com.ellano.gamesaggregator.abs;

public interface Callback<T> {
     void callback(T t);
}
