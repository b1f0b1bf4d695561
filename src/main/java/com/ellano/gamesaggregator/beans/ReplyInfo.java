package com.ellano.gamesaggregator.beans;

import java.util.List;

/** Reply of Circlu.CircluMyList: one page of the user's own comments and replies. */
public class ReplyInfo extends StatusInfo {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String avatar;
        private String nickname;
        /** Unix time in seconds, as text. */
        private String updatetime;
        /** Nickname of the user replied to. */
        private String replyTarget;
        private int targetUserid;
        /** Reply text (the key is spelled "commet"). */
        private String commet;
        /** Text of the post replied under. */
        private String content;
        /** URL of the post's first picture, or null. */
        private String tupian;
        /** Post id, or 0 when the reply is under a comment. */
        private int cirid;
        /** Comment id. */
        private int pinglunid;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public String getReplyTarget() {
            return replyTarget;
        }

        public int getTargetUserid() {
            return targetUserid;
        }

        public String getCommet() {
            return commet;
        }

        public String getContent() {
            return content;
        }

        public String getTupian() {
            return tupian;
        }

        public int getCirid() {
            return cirid;
        }

        public int getPinglunid() {
            return pinglunid;
        }
    }
}
