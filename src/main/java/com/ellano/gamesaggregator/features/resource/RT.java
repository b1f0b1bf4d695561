/*
 * Constant string keys for content kinds, plus one key named total.
 */
package com.ellano.gamesaggregator.features.resource;

public interface RT {

    String RES = "resource";
    String GIFT = "gift";
    String VOIDE = "video";
    String NEWS = "news";
    String SERVICE = "service";

    String TOTAL = "total";

}
