/*
 * Holds named pages shown as tabs, each entry pairing a tab name with the URL it loads. The list
 * keeps the reply's order, and nothing here removes duplicates or empty URLs.
 */
package com.ellano.gamesaggregator.beans;

import java.util.List;

/** Reply of Package.GetUrl: named pages to show in tabs. */
public class PackageUrlInfo extends StatusInfo {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
