/*
 * Maps one row of the tbl_myconcern table through ORMLite annotations. Each row ties a game id
 * (gid) to a user id (uid) and stores a friend count, a labels string and an add time. ORMLite
 * fills the fields by reflection through the no-argument constructor. Callers use the getters and
 * setters.
 */
package com.ellano.gamesaggregator.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tbl_myconcern")
public class MyConcern
{
    /**
     * Assigned by ORMLite when a row is created; no getter or setter exposes it.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    
    @DatabaseField(columnName = "gid")
    private int gid; //游戏ID
    
    @DatabaseField(columnName = "uid")
    private int uid;
    
    @DatabaseField(columnName = "friendnum")
    private int friendnum;
    
    @DatabaseField(columnName = "labels")
    private String labels;
    
    @DatabaseField(columnName = "addtime")
    private long addtime;
    
    public MyConcern()
    {
    }
    
    /**
     * Sets only gid and uid; friendnum and addtime stay 0 and labels stays null until their
     * setters are called.
     */
    public MyConcern(int gid, int uid)
    {
        super();
        this.gid = gid;
        this.uid = uid;
    }
    
    public int getGid()
    {
        return gid;
    }
    
    public void setGid(int gid)
    {
        this.gid = gid;
    }
    
    public int getUid()
    {
        return uid;
    }
    
    public void setUid(int uid)
    {
        this.uid = uid;
    }
    
    public int getFriendnum()
    {
        return friendnum;
    }
    
    public void setFriendnum(int friendnum)
    {
        this.friendnum = friendnum;
    }
    
    public String getLabels()
    {
        return labels;
    }
    
    public void setLabels(String labels)
    {
        this.labels = labels;
    }
    
    public long getAddtime()
    {
        return addtime;
    }
    
    public void setAddtime(long addtime)
    {
        this.addtime = addtime;
    }
}
