package com.ellano.gamesaggregator.beans;

import java.util.List;

/** Reply of Bao.UserDetail: a user's circle home page. */
public class CircleUserInfo extends StatusInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String avatar;
        private String nickname;
        /** "1" male, "2" female. */
        private String gender;
        private String tag;
        /** Picture URLs of the user's latest posts. */
        private List<String> cirtu;
        /** Texts of the user's latest posts. */
        private List<String> content;
        /** Icon URLs of the games the user follows. */
        private List<String> thumb;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getGender() {
            return gender;
        }

        public String getTag() {
            return tag;
        }

        public List<String> getCirtu() {
            return cirtu;
        }

        public List<String> getContent() {
            return content;
        }

        public List<String> getThumb() {
            return thumb;
        }
    }
}
