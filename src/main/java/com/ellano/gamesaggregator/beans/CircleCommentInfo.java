/*
 * Holds one page of comments under a circle post. Each Data is one comment with its author, text,
 * time, counters and like flag, kept in the types the reply uses (time as text, flag as int). The
 * setters allow a comment to be changed in place after loading, for example its like flag and like
 * count, or built field by field.
 */
package com.ellano.gamesaggregator.beans;

import java.util.List;

/** Reply of Bao.CircluList: one page of comments under a circle post. */
public class CircleCommentInfo extends StatusInfo {
    /**
     * Has no initial value, so it stays null when the reply has no list; it does not read as an
     * empty list.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * Fields keep the reply's own types, so callers convert the text time and the int like flag
     * themselves.
     */
    public static class Data {
        private int id;
        private int userid;
        /**
         * Only a setter exists for this field, so this class writes it but never returns it.
         */
        private int huifuuserid;
        private String avatar;
        private String nickname;
        /** Comment text (the key is spelled "commet"). */
        private String commet;
        /** Unix time in seconds, as text. */
        private String updatetime;
        private int huifunum;
        private int pointnum;
        /** 0 not liked by the user, otherwise liked. */
        private int iszan;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public void setHuifuuserid(int huifuuserid) {
            this.huifuuserid = huifuuserid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getCommet() {
            return commet;
        }

        public void setCommet(String commet) {
            this.commet = commet;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public int getHuifunum() {
            return huifunum;
        }

        public int getPointnum() {
            return pointnum;
        }

        /**
         * Nothing ties this count to iszan; a caller that changes one has to change the other to
         * keep them in step.
         */
        public void setPointnum(int pointnum) {
            this.pointnum = pointnum;
        }

        public int getIszan() {
            return iszan;
        }

        public void setIszan(int iszan) {
            this.iszan = iszan;
        }
    }
}
