/*
 * Status response carrying one Game as data; it has a getter only.
 */
package com.ellano.gamesaggregator.beans;

import com.ellano.gamesaggregator.database.bean.Game;

public class GameDetailInfo extends StatusInfo {
    private Game data;

    public Game getData() {
        return data;
    }
}
