/*
 * Status response describing the newest release. Data pairs a display version string with an int
 * code for both the latest and the forced version, plus a download URL. AppUpgrade compares only
 * the int codes with the installed version code.
 */
package com.ellano.gamesaggregator.beans;

public class LastestVersionInfo extends StatusInfo {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String lastest_version;
        /**
         * The installed version is up to date when its code is at or above this value.
         */
        private int lastest_version_code;
        private String force_version;
        /**
         * Installed codes strictly below this value make the update mandatory.
         */
        private int force_version_code;
        /**
         * The last path segment of this URL becomes the local file name of the upgrade download.
         */
        private String url;

        public String getLastest_version() {
            return lastest_version;
        }

        public void setLastest_version(String lastest_version) {
            this.lastest_version = lastest_version;
        }

        public int getLastest_version_code() {
            return lastest_version_code;
        }

        public void setLastest_version_code(int lastest_version_code) {
            this.lastest_version_code = lastest_version_code;
        }

        public String getForce_version() {
            return force_version;
        }

        public void setForce_version(String force_version) {
            this.force_version = force_version;
        }

        public int getForce_version_code() {
            return force_version_code;
        }

        public void setForce_version_code(int force_version_code) {
            this.force_version_code = force_version_code;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
