/*
 * Carries one page of list entries. Each entry has a name, title, description, main thumb, url and
 * text update time, plus a list of further thumbs that each hold only a url.
 */
package com.ellano.gamesaggregator.beans.v3;

import com.ellano.gamesaggregator.beans.StatusInfo;

import java.util.List;

/** Reply of Theme.GetThemeList: one page of news (catid 10) or topic (catid 11) articles. */
public class ThemeGetThemeListBean extends StatusInfo {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String name;
        private String thumb;
        private String title;
        private String description;
        /** Unix time in seconds, as text. */
        private String updatetime;
        private String url;
        /**
         * Extra pictures, each a Thumb with just a url; null when the reply has no thumbs key.
         */
        private List<Thumb> thumbs;

        public String getName() {
            return name;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public String getUrl() {
            return url;
        }

        public List<Thumb> getThumbs() {
            return thumbs;
        }

        /**
         * Wraps one picture address, matching one object of the thumbs array.
         */
        public static class Thumb {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
