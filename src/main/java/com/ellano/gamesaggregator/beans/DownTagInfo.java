/*
 * Holds the tag list. Unlike the other replies here the list starts empty and entries can be
 * appended with addData, so getData returns an empty list rather than null unless the field is
 * replaced.
 */
package com.ellano.gamesaggregator.beans;

import java.util.ArrayList;
import java.util.List;

/** Reply of Tag.GetDownTag: the tags games are listed by. */
public class DownTagInfo extends StatusInfo {
    private List<Data> data = new ArrayList<Data>();

    public List<Data> getData() {
        return data;
    }

    public void addData(Data item) {
        data.add(item);
    }

    public static class Data {
        private String id;
        private String name;

        /**
         * Both the id and the name are kept as text, exactly as given.
         */
        public Data(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
