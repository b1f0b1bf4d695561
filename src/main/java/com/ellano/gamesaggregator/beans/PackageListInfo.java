/*
 * Holds rows of two kinds in one shape: gifts use title, name and url, server openings use time,
 * server and operate. Which fields are set depends on the type requested, so a reader has to
 * choose the fields by that type.
 */
package com.ellano.gamesaggregator.beans;

import java.util.List;

/** Reply of Package.GetList (NetHelper.getPackageList): gifts (type 1: title, name, url) or server openings (type 2: time, server, operate). */
public class PackageListInfo extends StatusInfo {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * Fields the row's type does not use stay null unless the reply sends them.
     */
    public static class Data {
        private String title;
        private String name;
        private String url;
        private String time;
        private String server;
        private String operate;

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getTime() {
            return time;
        }

        public String getServer() {
            return server;
        }

        public String getOperate() {
            return operate;
        }
    }
}
