package com.ellano.gamesaggregator.beans;

/** Reply of News.GetDetail: one article. */
public class StrategyDetailInfo extends StatusInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int id;
        private String title;
        private String author;
        /** Unix time in seconds. */
        private long updatetime;
        /** Address of the article page. */
        private String url;
        private String thumb;
        /** JSON true or false: whether the user collected the article. */
        private boolean is_point;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        public String getUrl() {
            return url;
        }

        public String getThumb() {
            return thumb;
        }

        public boolean is_point() {
            return is_point;
        }

        public void setIs_point(boolean is_point) {
            this.is_point = is_point;
        }
    }
}
