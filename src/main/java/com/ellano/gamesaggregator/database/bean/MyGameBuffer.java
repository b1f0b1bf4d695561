package com.ellano.gamesaggregator.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 我的游戏、关注的缓存行; the sync of local games clears it.
 */
@DatabaseTable(tableName = "tbl_mygame_buffer")
public class MyGameBuffer {

    @DatabaseField(generatedId = true)
    private int id;

    public MyGameBuffer() {
    }
}
