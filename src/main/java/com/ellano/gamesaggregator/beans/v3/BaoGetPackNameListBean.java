/*
 * Builds the banner list step by step. The Data list starts empty and grows through addData, each
 * Data is filled by setters, and its columns grow through addColumn, so a caller can assemble the
 * bean field by field. Most Data fields have only a setter, and Column and Pack have no getters at
 * all, so only id, title, thumb, specialId and pack can be read back.
 */
package com.ellano.gamesaggregator.beans.v3;

import com.ellano.gamesaggregator.beans.StatusInfo;

import java.util.ArrayList;
import java.util.List;

/** Reply of Bao.GetPackNameList on the upload host (NetHelper.BaoGetPackNameList parses it by hand): the home banners. */
public class BaoGetPackNameListBean extends StatusInfo {
    /**
     * Starts as an empty list rather than null, so addData can append at once and getData never
     * returns null.
     */
    private List<Data> data = new ArrayList<Data>();

    public List<Data> getData() {
        return data;
    }

    /**
     * Appends in call order and keeps duplicates.
     */
    public void addData(Data data) {
        this.data.add(data);
    }

    public static class Data {
        private String id;
        private String title;
        private String packagename;
        private String thumb;
        private String zspicture;
        /**
         * Kept as text, unlike the numeric update times of the News and Vedio replies.
         */
        private String updatetime;
        /** Topic id (ztid), 0 when the reply has none. */
        private int specialId;
        /**
         * Stored through setHave_resource, but this class has no getter for it.
         */
        private int have_resource;
        /**
         * Starts empty so addColumn can append without a null check; there is no getter.
         */
        private List<Column> column = new ArrayList<Column>();
        private Pack pack;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPackagename(String packagename) {
            this.packagename = packagename;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setZspicture(String zspicture) {
            this.zspicture = zspicture;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public int getSpecialId() {
            return specialId;
        }

        public void setSpecialId(int specialId) {
            this.specialId = specialId;
        }

        public void setHave_resource(int have_resource) {
            this.have_resource = have_resource;
        }

        public Pack getPack() {
            return pack;
        }

        public void setPack(Pack pack) {
            this.pack = pack;
        }

        public void addColumn(Column column) {
            this.column.add(column);
        }

        /**
         * Column ids are kept as text, unlike the int typeid of ResourceTagInfo's tabs.
         */
        public static class Column {
            private String typeid;
            private String name;
            private String template;

            public void setTypeid(String typeid) {
                this.typeid = typeid;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTemplate(String template) {
                this.template = template;
            }
        }

        /**
         * Pack ztid is kept as text, unlike the int ztid of ResourceTagInfo's Pack.
         */
        public static class Pack {
            private String ztid;
            private String name;

            public void setZtid(String ztid) {
                this.ztid = ztid;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
