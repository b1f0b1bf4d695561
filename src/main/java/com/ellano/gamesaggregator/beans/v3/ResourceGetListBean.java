/*
 * Nests the item list one level down: getData returns the wrapper, and the wrapper's getData
 * returns the items, each with a title, url and thumb.
 */
package com.ellano.gamesaggregator.beans.v3;

import com.ellano.gamesaggregator.beans.StatusInfo;

import java.util.List;

/** Reply of Resource.GetList (NetHelper.ResourceGetList; also typed for Payment.Notice and Payment.Invoice): {"data":{"data":[items]}}. */
public class ResourceGetListBean extends StatusInfo {
    private DataX data;

    public DataX getData() {
        return data;
    }

    /**
     * Wrapper object for the inner data array; either level can be null when the reply leaves it
     * out.
     */
    public static class DataX {
        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        public static class Data {
            private String title;
            private String url;
            private String thumb;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getThumb() {
                return thumb;
            }
        }
    }
}
