/*
 * Describes followed or installed games for several list calls, with server fields and fields set
 * on the device side by side. labels, friendNum and follow can be changed after loading through
 * setters, and follow starts true. have_resource is exposed only as a boolean. pack, service and
 * lanmu reuse ResourceTagInfo types, so a game's resource tabs can be shown from this one object.
 */
package com.ellano.gamesaggregator.beans;

import java.util.List;

/** Reply of Bao.MyGame, Bao.GetPackNameList (NetHelper.MateAllApp) and Bao.GetFollowList: followed or installed games. */
public class MyConcernInfo extends StatusInfo {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show here.
     */
    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {
        private int id;
        private int ztid;
        private String title;
        private String thumb;
        private String zspicture;
        private String packagename;
        /** Download address of the game. */
        private String url;
        private String tags;
        private long update_time;
        /** Number of followers. */
        private int point_num;
        /** Number of friends who follow the game. */
        private int friendNum;
        /** Comma-joined tab names (filled locally, see MyConcernDao.buildLabels). */
        private String labels;
        private long addtime;
        /** 1 when the game has a resource tab; read as a boolean. */
        private int have_resource;
        /**
         * These three fields are typed by ResourceTagInfo, so a change to those types changes
         * these fields too.
         */
        private ResourceTagInfo.Info.Pack pack;
        private ResourceTagInfo.Info.Service service;
        private List<ResourceTagInfo.Data> lanmu;
        /** Whether the user follows the game; the games listed here start followed. */
        private boolean follow = true;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getZtid() {
            return ztid;
        }

        public void setZtid(int ztid) {
            this.ztid = ztid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getZspicture() {
            return zspicture;
        }

        public void setZspicture(String zspicture) {
            this.zspicture = zspicture;
        }

        public String getPackagename() {
            return packagename;
        }

        public void setPackagename(String packagename) {
            this.packagename = packagename;
        }

        /**
         * url, tags, point_num, pack, service and lanmu have getters only, so they keep the value
         * given when the object is filled.
         */
        public String getUrl() {
            return url;
        }

        public String getTags() {
            return tags;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        public int getPoint_num() {
            return point_num;
        }

        public int getFriendNum() {
            return friendNum;
        }

        public void setFriendNum(int friendNum) {
            this.friendNum = friendNum;
        }

        public String getLabels() {
            return labels;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        /**
         * Only 1 counts as true; 0, 2 or any other value reads as false.
         */
        public boolean isHave_resource() {
            return have_resource == 1;
        }

        public ResourceTagInfo.Info.Pack getPack() {
            return pack;
        }

        public ResourceTagInfo.Info.Service getService() {
            return service;
        }

        public List<ResourceTagInfo.Data> getLanmu() {
            return lanmu;
        }

        /**
         * Starts true unless the reply carries another value or setFollow changes it.
         */
        public boolean isFollow() {
            return follow;
        }

        public void setFollow(boolean follow) {
            this.follow = follow;
        }
    }
}
