/*
 * Carries a list of named pages, each with a resources address, a service address and an update
 * time. The update time is the only field with a setter, so callers can rewrite it after parsing.
 */
package com.ellano.gamesaggregator.beans;

import java.util.List;

/** Reply of Package.GetList (NetHelper.GetServerTab and GetGiftQuery): named gift or server pages. */
public class ServerTabInfo extends StatusInfo {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String name;
        private String resources_url;
        private String service_url;
        /** Unix time in seconds, as text. */
        private String update_time;

        public String getName() {
            return name;
        }

        public String getResources_url() {
            return resources_url;
        }

        public String getService_url() {
            return service_url;
        }

        public String getUpdate_time() {
            return update_time;
        }

        /**
         * The only mutable field of an entry; every other value stays as parsed.
         */
        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }
}
