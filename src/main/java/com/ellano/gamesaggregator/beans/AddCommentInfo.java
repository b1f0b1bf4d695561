package com.ellano.gamesaggregator.beans;

/** Reply of Circlu.AddCirclu and CircluReply.AddCircluReply: the new comment or reply id and its author (touxiang = avatar URL). */
public class AddCommentInfo extends StatusInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int id;
        private String touxiang;
        private String nickname;

        public int getId() {
            return id;
        }

        public String getTouxiang() {
            return touxiang;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
