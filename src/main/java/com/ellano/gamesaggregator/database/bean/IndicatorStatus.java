/*
 * Stores two long values, updateTime and buff, for a game id and a tag in tbl_indicator_status,
 * under an id ORMLite generates on insert.
 */
package com.ellano.gamesaggregator.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 控件状态数据表
 */

@DatabaseTable(tableName = "tbl_indicator_status")
public class IndicatorStatus {
    @DatabaseField(generatedId = true)
    private int _id;

    @DatabaseField(columnName = "gid")
    private int gid;

    @DatabaseField(columnName = "tag")
    private String tag;

    @DatabaseField(columnName = "update_time")
    private long updateTime;

    @DatabaseField(columnName = "buff")
    private long buff;

    public IndicatorStatus() {

    }

    /**
     * isUpdate picks the column that receives time: new IndicatorStatus(5, tag, 1000L, true) sets
     * updateTime to 1000 and leaves buff at 0, while false does the reverse.
     */
    public IndicatorStatus(int gid, String tag, long time, boolean isUpdate) {
        this.gid = gid;
        this.tag = tag;
        if (isUpdate) updateTime = time;
        else buff = time;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getBuff() {
        return buff;
    }

    public void setBuff(long buff) {
        this.buff = buff;
    }
}
