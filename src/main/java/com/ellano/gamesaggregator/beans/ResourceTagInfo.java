package com.ellano.gamesaggregator.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Reply of Resource.GetTag: {"data":{"info":{have_resource, pack, service}, "data":[tabs]}}. The JSON key "data" fills the field mDataTotal. */
public class ResourceTagInfo extends StatusInfo {
    @SerializedName("data")
    private DataTotal mDataTotal;

    public DataTotal getmDataTotal() {
        return mDataTotal;
    }

    /** The tab list and what else the game offers. */
    public static class DataTotal {
        private Info info;
        private List<Data> data;

        public Info getInfo() {
            return info;
        }

        public List<Data> getData() {
            return data;
        }
    }

    public static class Info {
        /** 1 when the game has a resource tab. */
        private int have_resource;
        private Pack pack;
        private Service service;

        public int getHave_resource() {
            return have_resource;
        }

        public Pack getPack() {
            return pack;
        }

        public Service getService() {
            return service;
        }

        /** Gift tab, when the game has one. */
        public static class Pack {
            private int ztid;
            private String name;

            public int getZtid() {
                return ztid;
            }

            public String getName() {
                return name;
            }
        }

        /** Server-opening tab, when the game has one. */
        public static class Service {
            private int ztid;
            private String name;

            public int getZtid() {
                return ztid;
            }

            public String getName() {
                return name;
            }
        }
    }

    /** One tab. */
    public static class Data {
        private int typeid;
        private String name;
        /** Tab kind: resource, news, video, gift, service or other. */
        private String template;

        public Data() {
        }

        public Data(String name, String template) {
            this.name = name;
            this.template = template;
        }

        public Data(int typeid, String name, String template) {
            this.typeid = typeid;
            this.name = name;
            this.template = template;
        }

        public int getTypeid() {
            return typeid;
        }

        public String getName() {
            return name;
        }

        public String getTemplate() {
            return template;
        }
    }
}
