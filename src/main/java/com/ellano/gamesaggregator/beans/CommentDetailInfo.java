package com.ellano.gamesaggregator.beans;

/** Reply of Bao.CircluDetail: one circle comment. */
public class CommentDetailInfo extends StatusInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int id;
        private int userid;
        private String avatar;
        private String nickname;
        /** Unix time in seconds, as text. */
        private String updatetime;
        /** Comment text (the key is spelled "commet"). */
        private String commet;
        /** Number of replies to the comment. */
        private int huinum;

        public int getId() {
            return id;
        }

        public int getUserid() {
            return userid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public String getCommet() {
            return commet;
        }

        public int getHuinum() {
            return huinum;
        }

        public void setHuinum(int huinum) {
            this.huinum = huinum;
        }
    }
}
