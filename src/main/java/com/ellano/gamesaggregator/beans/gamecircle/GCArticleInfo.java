package com.ellano.gamesaggregator.beans.gamecircle;

import com.ellano.gamesaggregator.beans.StatusInfo;

/** Reply of Circle.CirAdd: the id of the new post, as text. */
public class GCArticleInfo extends StatusInfo {
    private String data;

    public String getData() {
        return data;
    }
}
