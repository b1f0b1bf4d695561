package com.ellano.gamesaggregator.beans;

import com.ellano.gamesaggregator.database.bean.Game;

import java.util.List;

/** Reply of Game.GetList: one page of games (each in the shape of database.bean.Game). */
public class GameInfo extends StatusInfo {
    private List<Game> data;

    public List<Game> getData() {
        return data;
    }
}
