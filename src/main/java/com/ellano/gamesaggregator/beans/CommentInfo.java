package com.ellano.gamesaggregator.beans;

import java.io.Serializable;
import java.util.List;

/** Reply of Comment.GetList: one page of comments on a game. Serializable, since it travels in an Intent. */
public class CommentInfo extends StatusInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String avatar;
        private String nickname;
        private String content;
        /** Unix time in seconds, as text. */
        private String addtime;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
