/*
 * Status response whose data is a list of reply records. Each Data record pairs the reply's own
 * content, nickname and touxiang with the dxnickname and dxcontent strings plus several int ids
 * and counters. Both classes override toString so that a whole response can be printed in one
 * line. Every field is set and read through plain accessors with no validation.
 */
package com.ellano.gamesaggregator.beans;

import java.util.List;

public class ReplyCommentInfo extends StatusInfo {

    /**
     * Null when never set; toString then prints "data=null" instead of an empty list.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Int fields default to 0 and string fields to null until set. iszan and zannum are plain ints
     * with no range check.
     */
    public static class Data {

        private String content;
        private int id;
        private String touxiang;
        private int pinguserid;
        private String updatetime;
        private String nickname;
        private int pinglunid;
        private int userid;
        private int fuji;
        private String dxnickname;
        private String dxcontent;
        private int iszan;
        private int zannum;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTouxiang() {
            return touxiang;
        }

        public void setTouxiang(String touxiang) {
            this.touxiang = touxiang;
        }

        public int getPinguserid() {
            return pinguserid;
        }

        public void setPinguserid(int pinguserid) {
            this.pinguserid = pinguserid;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getPinglunid() {
            return pinglunid;
        }

        public void setPinglunid(int pinglunid) {
            this.pinglunid = pinglunid;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public int getFuji() {
            return fuji;
        }

        public void setFuji(int fuji) {
            this.fuji = fuji;
        }

        public String getDxnickname() {
            return dxnickname;
        }

        public void setDxnickname(String dxnickname) {
            this.dxnickname = dxnickname;
        }

        public String getDxcontent() {
            return dxcontent;
        }

        public void setDxcontent(String dxcontent) {
            this.dxcontent = dxcontent;
        }

        public int getIszan() {
            return iszan;
        }

        public void setIszan(int iszan) {
            this.iszan = iszan;
        }

        public int getZannum() {
            return zannum;
        }

        public void setZannum(int zannum) {
            this.zannum = zannum;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "content='" + content + '\'' +
                    ", id=" + id +
                    ", touxiang='" + touxiang + '\'' +
                    ", pinguserid=" + pinguserid +
                    ", updatetime='" + updatetime + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", pinglunid=" + pinglunid +
                    ", userid=" + userid +
                    ", fuji=" + fuji +
                    ", dxnickname='" + dxnickname + '\'' +
                    ", dxcontent='" + dxcontent + '\'' +
                    ", iszan=" + iszan +
                    ", zannum=" + zannum +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "ReplyCommentInfo{" +
                "data=" + data +
                '}';
    }
}
