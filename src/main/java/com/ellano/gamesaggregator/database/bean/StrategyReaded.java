/*
 * Stores one row per strategy item that has been read. Each row holds the item's id and a foreign
 * reference to a User. ORMLite writes only the referenced user's id into the user_id column.
 */
package com.ellano.gamesaggregator.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 标记攻略是否已经读过
 */
@DatabaseTable(tableName = "tbl_startegy_readed")
public class StrategyReaded
{
    @DatabaseField(generatedId = true)
    private long id;
    
    @DatabaseField(columnName = "startegy_id")
    private int startegyId;
    
    @DatabaseField(columnName = "user_id", foreign = true)
    private User user;
    
    public StrategyReaded()
    {
    }
    
    /**
     * Binds the new row to the current User singleton, so the user must be set up before a mark is
     * created.
     */
    public StrategyReaded(int sid)
    {
        this.startegyId = sid;
        user = User.getInstance();
    }
    public User getUser()
    {
        return user;
    }
    
    public void setUser(User user)
    {
        this.user = user;
    }
    
    public int getStartegyId()
    {
        return startegyId;
    }
    
    public void setStartegyId(int startegyId)
    {
        this.startegyId = startegyId;
    }
    
    public long getId()
    {
        return id;
    }
    
    public void setId(long id)
    {
        this.id = id;
    }
}
