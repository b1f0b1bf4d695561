/*
 * Carries the result of a sign-in. Data holds the user id, the token to send on later calls, and
 * the profile fields shown for the account; it has no setters, so it is read-only once filled.
 */
package com.ellano.gamesaggregator.beans;

/** Reply of User.UserLogin and OAuth.OAuthLogin: the signed-in user and the token for later calls. */
public class LoginInfo extends StatusInfo {
    /**
     * Has no initial value; a reply without data leaves it null.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int userid;
        private String token;
        private String mobile;
        private String nickname;
        private String avatar;

        public int getUserid() {
            return userid;
        }

        public String getToken() {
            return token;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
