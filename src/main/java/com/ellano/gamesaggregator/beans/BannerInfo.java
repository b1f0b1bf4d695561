package com.ellano.gamesaggregator.beans;

import java.util.List;

/** Reply of Poster.GetBanner: the banner entries shown above the clone list. */
public class BannerInfo extends StatusInfo {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String name;
        private Setting setting;

        public String getName() {
            return name;
        }

        public Setting getSetting() {
            return setting;
        }

        /** Banner picture and the APK address it links to. */
        public static class Setting {
            private String imageurl;
            private String linkurl;

            public String getImageurl() {
                return imageurl;
            }

            public String getLinkurl() {
                return linkurl;
            }
        }
    }
}
