package com.ellano.gamesaggregator.beans;

import java.util.List;

/** Reply of Resource.GetList (NetHelper.GetResourceList): {"data":{"data":[items]}}, the same shape as v3.ResourceGetListBean. */
public class ResourceInfo extends StatusInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Item> data;

        public List<Item> getData() {
            return data;
        }

        public static class Item {
            private String title;
            private String url;
            private String thumb;
            /** 0 for a hot item. */
            private int type;
            /** Display flag set by ResourceFragment2, not part of the reply. */
            public transient boolean isSplit;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getThumb() {
                return thumb;
            }

            public int getType() {
                return type;
            }
        }
    }
}
