package com.ellano.gamesaggregator.beans;

/** Reply of Abouts.GetList and Bao.Instructions: a page title and its HTML content. */
public class AboutInfo extends StatusInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
