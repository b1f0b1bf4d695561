package com.ellano.gamesaggregator.beans.gamecircle;

import com.ellano.gamesaggregator.beans.StatusInfo;

/** Reply of CirPointcircle.CirPointNum: the like count of a post. */
public class ZanNumInfo extends StatusInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int pointnum;

        public int getPointnum() {
            return pointnum;
        }
    }
}
