/*
 * Carries the id and mobile number of a newly created account. Unlike the login reply it holds no
 * token.
 */
package com.ellano.gamesaggregator.beans;

/** Reply of User.UserReg: the new account. */
public class RegisterInfo extends StatusInfo {
    /**
     * Has no initial value; a reply without data leaves it null.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int userid;
        private String mobile;

        public int getUserid() {
            return userid;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
