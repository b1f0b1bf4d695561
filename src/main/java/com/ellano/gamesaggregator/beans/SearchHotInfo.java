/*
 * Holds the hot search words, read from the reply's data array, as a list of entries whose only
 * field is the word.
 */
package com.ellano.gamesaggregator.beans;

import java.util.List;

/** Reply of Game.GetSearch: the hot search words. */
public class SearchHotInfo extends StatusInfo {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String name;

        public String getName() {
            return name;
        }
    }
}
