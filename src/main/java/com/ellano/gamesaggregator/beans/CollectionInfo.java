/*
 * Carries the articles the user collected. Both the reply and each entry declare serialVersionUID
 * 1L, so a serialized copy passes the version check while that value stays the same.
 */
package com.ellano.gamesaggregator.beans;

import java.io.Serializable;
import java.util.List;

/** Reply of Collection.GetList: the articles the user collected. Serializable, since it travels in an Intent. */
public class CollectionInfo extends StatusInfo implements Serializable {
    /**
     * A fixed id: changing fields alone does not make an older serialized copy fail the version
     * check.
     */
    private static final long serialVersionUID = 1L;

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * The entries must be Serializable too, otherwise writing the outer object would throw
     * NotSerializableException.
     */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private int id;
        private String title;
        private String description;
        private String thumb;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
