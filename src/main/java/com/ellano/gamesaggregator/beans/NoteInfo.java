/*
 * Holds one circle post: author, text, time, pictures and counters. The comment count, like count
 * and like flag have setters, so they can be changed in place after the first load; the other
 * fields are read-only.
 */
package com.ellano.gamesaggregator.beans;

import java.util.List;

/** Reply of Bao.CircleDetail: one circle post. */
public class NoteInfo extends StatusInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int userid;
        private String touxiang;
        /** 1 for a VIP member. */
        private int member_status;
        private String nickname;
        /** Unix time in seconds, as text. */
        private String updatetime;
        private String content;
        /** Number of comments. */
        private int pinglunnum;
        /** Picture URLs. */
        private List<String> tupian;
        /** Number of likes. */
        private int dianzannum;
        /** 1 when the user liked the post. */
        private int iszan;

        public int getUserid() {
            return userid;
        }

        public String getTouxiang() {
            return touxiang;
        }

        public int getMember_status() {
            return member_status;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public String getContent() {
            return content;
        }

        public int getPinglunnum() {
            return pinglunnum;
        }

        public void setPinglunnum(int pinglunnum) {
            this.pinglunnum = pinglunnum;
        }

        /**
         * Returned as stored, not copied, so a change made through this list changes the post.
         */
        public List<String> getTupian() {
            return tupian;
        }

        public int getDianzannum() {
            return dianzannum;
        }

        /**
         * Nothing keeps this count in step with the like flag; a caller that calls setIszan has to
         * update the count here as well.
         */
        public void setDianzannum(int dianzannum) {
            this.dianzannum = dianzannum;
        }

        public int getIszan() {
            return iszan;
        }

        public void setIszan(int iszan) {
            this.iszan = iszan;
        }
    }
}
