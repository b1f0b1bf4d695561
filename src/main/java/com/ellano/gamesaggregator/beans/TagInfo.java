package com.ellano.gamesaggregator.beans;

import java.util.List;

/** Reply of Tag.GetNewsTag and Tag.Contentlist: the tag cloud of a news or video tab. */
public class TagInfo extends StatusInfo {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String tag;

        public String getTag() {
            return tag;
        }
    }
}
