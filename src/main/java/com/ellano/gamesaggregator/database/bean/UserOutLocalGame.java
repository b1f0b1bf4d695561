/*
 * Marks a game id as removed from the local list by the user, stored as a row with a generated id
 * and a non-null gid.
 */
package com.ellano.gamesaggregator.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

//用户主动删除的游戏,标记到此表
@DatabaseTable(tableName = "tbl_localgame_userout")
public class UserOutLocalGame
{
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "gid", canBeNull = false)
    private int gid;
    
    public int getGid()
    {
        return gid;
    }
    
    public void setGid(int gid)
    {
        this.gid = gid;
    }
}
