package com.ellano.gamesaggregator.beans;

import java.io.Serializable;
import java.util.List;

/** Reply of Vedio.GetList: one page of videos. Serializable, since it travels in an Intent. */
public class VideoInfo extends StatusInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String title;
        private String thumb;
        /** Unix time in seconds. */
        private long updatetime;
        /** Escaped HTML of the player iframe. */
        private String video_url;

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        public String getVideo_url() {
            return video_url;
        }
    }
}
