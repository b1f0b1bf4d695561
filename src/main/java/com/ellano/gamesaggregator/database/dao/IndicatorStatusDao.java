package com.ellano.gamesaggregator.database.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.ellano.gamesaggregator.database.DatabaseHelper;
import com.ellano.gamesaggregator.database.bean.IndicatorStatus;

import java.sql.SQLException;
import java.util.List;

/**
 * 指征状态，对应一个游戏的每个指征和总指征，游戏是否指征需要比较这些指征值判断
 */
public class IndicatorStatusDao
{
    private static volatile IndicatorStatusDao instance;
    
    public static IndicatorStatusDao getInstance()
    {
        if (instance == null)
        {
            synchronized (UserDao.class)
            {
                if (instance == null)
                {
                    instance = new IndicatorStatusDao();
                }
            }
        }
        return instance;
    }
    
    private Dao<IndicatorStatus, Integer> dao;
    
    private IndicatorStatusDao()
    {
        try
        {
            dao = DatabaseHelper.getInstance().getIndicatorStatusDao();
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns null when no row matches both gid and tag. SQL errors go to the caller.
     */
    public IndicatorStatus queryFirst(int gid, String tag) throws SQLException
    {
        QueryBuilder<IndicatorStatus, Integer> builder = dao.queryBuilder();
        Where<IndicatorStatus, Integer> where = builder.where();
        where.eq("gid", gid).and().eq("tag", tag);
        return builder.queryForFirst();
    }
    
    public void insert(int gid, String tag, long time, boolean isUpdateNow) throws SQLException
    {
        IndicatorStatus indicatorStatus = new IndicatorStatus(gid, tag, time, isUpdateNow);
        dao.create(indicatorStatus);
    }
    
    public void update(IndicatorStatus indicatorStatus) throws SQLException
    {
        dao.update(indicatorStatus);
    }
    
    /**
     * 比较buff时间
     * 
     * @param gid
     * @param tag
     * @param time
     * @param insertIfNull
     *            没有找到对应的gid,是否插入
     * @param isUpdateNow
     * @return
     */
    public boolean compareUpdateTime(int gid, String tag, long time, boolean insertIfNull, boolean isUpdateNow)
    {
        boolean former = true;
        try
        {
            IndicatorStatus is = queryFirst(gid, tag);
            if (is != null)
            {
                // compares the update time stored before this call
                former = is.getUpdateTime() < time;
                is.setBuff(time);
                if (isUpdateNow)
                {
                    is.setUpdateTime(time);
                }
                update(is);
            } else if (insertIfNull)
            {
                insert(gid, tag, time, isUpdateNow);
            }
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
        return former;
    }
    
    /**
     * A new row gets both values through the constructor. An existing row changes only updateTime
     * (isUpdateNow) or only buff.
     */
    public void createOrUpdate(int gid, String tag, long time, boolean isUpdateNow)
    {
        try
        {
            IndicatorStatus is = queryFirst(gid, tag);
            if (is == null)
            {
                insert(gid, tag, time, isUpdateNow);
            } else
            {
                if (isUpdateNow)
                {
                    is.setUpdateTime(time);
                } else
                {
                    is.setBuff(time);
                }
                update(is);
            }
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * 更新updateTime
     * 
     * @param gid
     * @param tag
     */
    public void updateNowByBuff(int gid, String tag)
    {
        try
        {
            IndicatorStatus indicatorStatus = queryFirst(gid, tag);
            if (indicatorStatus != null)
            {
                indicatorStatus.setUpdateTime(indicatorStatus.getBuff());
                update(indicatorStatus);
            }
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * 该游戏是否可以指征
     * 
     * @param gid
     * @return
     */
    public boolean isUpdateAll(int gid)
    {
        try
        {
            List<IndicatorStatus> indicatorStatuses = dao.queryForEq("gid", gid);
            for (IndicatorStatus indicatorStatus : indicatorStatuses)
            {
                // The "total" row is left out of the comparison.
                if (indicatorStatus.getTag().equals("total"))
                {
                    continue;
                }
                if (indicatorStatus.getUpdateTime() != indicatorStatus.getBuff())
                {
                    return false;
                }
            }
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
        return true;
    }
}
