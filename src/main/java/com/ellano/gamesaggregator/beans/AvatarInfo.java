package com.ellano.gamesaggregator.beans;

/** Reply of Usercheck.UploadAvatar (multipart upload): the URL of the stored avatar. */
public class AvatarInfo extends StatusInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
