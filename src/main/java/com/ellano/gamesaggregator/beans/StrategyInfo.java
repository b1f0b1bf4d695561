package com.ellano.gamesaggregator.beans;

import java.io.Serializable;
import java.util.List;

/** Reply of News.Getlist: one page of articles. Serializable, since it travels in an Intent. */
public class StrategyInfo extends StatusInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private int id;
        private String title;
        /** Unix time in seconds. */
        private long updatetime;
        /** Marked locally from StrategyReadedDao. */
        private boolean readed;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        public boolean isReaded() {
            return readed;
        }

        public void setReaded(boolean readed) {
            this.readed = readed;
        }
    }
}
