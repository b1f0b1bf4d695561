/*
 * Keeps search history rows through a singleton wrapper over the HistorySearch Dao. It can upsert,
 * delete, list and clear rows. SQLException is caught and printed in every method.
 */
package com.ellano.gamesaggregator.database.dao;

import com.belrovio.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.ellano.gamesaggregator.database.DatabaseHelper;
import com.ellano.gamesaggregator.database.bean.HistorySearch;

import java.sql.SQLException;
import java.util.List;

public class HistorySearchDao
{
    
    private static volatile HistorySearchDao instance;
    
    public static HistorySearchDao getInstance()
    {
        if (instance == null)
        {
            synchronized (UserDao.class)
            {
                if (instance == null)
                {
                    instance = new HistorySearchDao();
                }
            }
        }
        return instance;
    }
    
    private Dao<HistorySearch, Integer> historySearchDao;
    
    private HistorySearchDao()
    {
        try
        {
            historySearchDao = DatabaseHelper.getInstance().getHistorySearch();
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
    
    public void createOrUpdate(HistorySearch history)
    {
        try
        {
            // Logs whether the row was inserted or an existing id was updated.
            Dao.CreateOrUpdateStatus status = historySearchDao.createOrUpdate(history);
            LogUtil.e("database", status.isCreated() ? "create" : "update");
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
    
    public void delete(HistorySearch history)
    {
        try
        {
            historySearchDao.delete(history);
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns null when the query fails.
     */
    public List<HistorySearch> queryAll()
    {
        List<HistorySearch> historyList = null;
        try
        {
            historyList = historySearchDao.queryForAll();
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
        return historyList;
    }
    
    /**
     * The second statement resets the table's SQLite AUTOINCREMENT counter, so ids start again
     * from 1 after clearing.
     */
    public void clear()
    {
        try
        {
            historySearchDao.executeRaw("delete from history_search");
            historySearchDao.executeRaw("update sqlite_sequence SET seq = 0 where name ='history_search'");
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
    
}
