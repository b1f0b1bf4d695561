/*
 * Records a game in tbl_localgame with a count, a labels string and an add time, linked to its
 * Game through the gid column.
 */
package com.ellano.gamesaggregator.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tbl_localgame")
public class LocalGame {

    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Only the game's id is stored in gid, and foreignAutoRefresh reloads the full Game on query.
     * There is no foreignAutoCreate, so the Game row is not created along with this one.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true,
            columnName = ("gid"))
    private Game game;

    @DatabaseField(columnName = "friendnum")
    private int friendnum;

    @DatabaseField(columnName = "labels")
    private String labels;

    @DatabaseField(columnName = "addtime")
    private long addtime;

    public LocalGame() {
    }

    public LocalGame(Game game) {
        this.game = game;
    }

    public Game getGame() {
        return game;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public int getFriendnum() {
        return friendnum;
    }

    public void setFriendnum(int friendnum) {
        this.friendnum = friendnum;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }
}
