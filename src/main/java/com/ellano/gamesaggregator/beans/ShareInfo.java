package com.ellano.gamesaggregator.beans;

/** Reply of Abouts.GetShare: the title, text and link to share. */
public class ShareInfo extends StatusInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String title;
        private String content;
        /** Link the share opens. */
        private String url;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
