/*
 * Status response whose data holds an id string, an int haoyou, a labels string and an optional
 * Ziyuan block. Ziyuan in turn carries an int id, a have_resource flag, Pack and Service objects
 * reused from ResourceTagInfo.Info, and a list of Lanmu entries. All three nested classes are
 * static plain holders, so each can be built without an outer instance. Apart from inherited
 * status fields, every value comes and goes only through paired getters and setters, with no
 * checks or defaults beyond Java's: null for objects and lists, 0 for ints.
 */
package com.ellano.gamesaggregator.beans;

import java.util.List;

public class AddFollowInfo extends StatusInfo {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data{
        /**
         * The id is a String here, while Ziyuan's id is an int, so the two cannot be compared
         * directly.
         */
        private String id;
        private int haoyou;
        private String labels;
        private Ziyuan ziyuan;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getHaoyou() {
            return haoyou;
        }

        public void setHaoyou(int haoyou) {
            this.haoyou = haoyou;
        }

        public String getLabels() {
            return labels;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public Ziyuan getZiyuan() {
            return ziyuan;
        }

        public void setZiyuan(Ziyuan ziyuan) {
            this.ziyuan = ziyuan;
        }

        /**
         * Pack and Service are the same types as those nested in ResourceTagInfo.Info, so code
         * that handles those can take these values unchanged.
         */
        public static class Ziyuan{
            private int id;
            private int have_resource;
            private ResourceTagInfo.Info.Pack pack;
            private ResourceTagInfo.Info.Service service;
            /**
             * Stays null, not empty, when never set, so callers must check it before iterating.
             */
            private List<Lanmu> lanmu;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getHave_resource() {
                return have_resource;
            }

            public void setHave_resource(int have_resource) {
                this.have_resource = have_resource;
            }

            public ResourceTagInfo.Info.Pack getPack() {
                return pack;
            }

            public void setPack(ResourceTagInfo.Info.Pack pack) {
                this.pack = pack;
            }

            public ResourceTagInfo.Info.Service getService() {
                return service;
            }

            public void setService(ResourceTagInfo.Info.Service service) {
                this.service = service;
            }

            public List<Lanmu> getLanmu() {
                return lanmu;
            }

            public void setLanmu(List<Lanmu> lanmu) {
                this.lanmu = lanmu;
            }

            /**
             * Each entry holds only three strings: typeid, name and template.
             */
            public static class Lanmu{
                private String typeid;
                private String name;
                private String template;

                public String getTypeid() {
                    return typeid;
                }

                public void setTypeid(String typeid) {
                    this.typeid = typeid;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getTemplate() {
                    return template;
                }

                public void setTemplate(String template) {
                    this.template = template;
                }
            }
        }
    }
}
