/*
 * Lists circle columns as items of title, game id and ztid. setData and the three-argument Item
 * constructor let the list be built in code as well as parsed from a reply.
 */
package com.ellano.gamesaggregator.beans.gamecircle;

import com.ellano.gamesaggregator.beans.StatusInfo;

import java.util.List;

/** Reply of Circle.CircleColumnList: the circle columns (one per followed game). */
public class GCLanmuListInfo extends StatusInfo {
    private List<Item> data;

    public List<Item> getData() {
        return data;
    }

    /**
     * Replaces the whole list with the one given, keeping that reference rather than copying it.
     */
    public void setData(List<Item> data) {
        this.data = data;
    }

    public static class Item {
        private String title;
        /** Game id. */
        private int downid;
        private int ztid;

        /**
         * Left empty so a parser can create the item and then fill its fields.
         */
        public Item() {
        }

        public Item(String title, int downid, int ztid) {
            this.title = title;
            this.downid = downid;
            this.ztid = ztid;
        }

        public String getTitle() {
            return title;
        }

        public int getDownid() {
            return downid;
        }

        public int getZtid() {
            return ztid;
        }
    }
}
