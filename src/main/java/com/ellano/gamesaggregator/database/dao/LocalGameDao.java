/*
 * Keeps the list of games found on the device, stored as LocalGame rows that point to Game rows by
 * gid. Package names are turned into game ids through GameDao, so a package maps to a local entry
 * only when its Game row already exists. createOrUpdate writes the Game row before adding the
 * local row. queryForAll joins both back into MyConcernInfo.Data objects for display. SQLException
 * is caught and printed throughout.
 */
package com.ellano.gamesaggregator.database.dao;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.ellano.gamesaggregator.beans.MyConcernInfo;
import com.ellano.gamesaggregator.database.DatabaseHelper;
import com.ellano.gamesaggregator.database.bean.Game;
import com.ellano.gamesaggregator.database.bean.LocalGame;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 在这里获取本机游戏列表
 */
public class LocalGameDao
{
    
    private static volatile LocalGameDao instance;
    
    public static LocalGameDao getInstance()
    {
        if (instance == null)
        {
            synchronized (UserDao.class)
            {
                if (instance == null)
                {
                    instance = new LocalGameDao();
                }
            }
        }
        return instance;
    }
    
    private Dao<LocalGame, Integer> dao;
    
    private LocalGameDao()
    {
        try
        {
            dao = DatabaseHelper.getInstance().getLocalGameDao();
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Does nothing when the package has no Game row, since GameDao returns id 0.
     */
    public void delete(String packagename)
    {
        int id = GameDao.getInstance().queryGameIdByPackage(packagename);
        if (id != 0)
        {
            DeleteBuilder<LocalGame, Integer> deleteBuilder = dao.deleteBuilder();
            try
            {
                deleteBuilder.where().eq("gid", id);
                deleteBuilder.delete();
            } catch (SQLException e)
            {
                e.printStackTrace();
            }
        }
    }
    
    public void delete(MyConcernInfo.Data data)
    {
        DeleteBuilder<LocalGame, Integer> deleteBuilder = dao.deleteBuilder();
        try
        {
            deleteBuilder.where().eq("gid", data.getId());
            deleteBuilder.delete();
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Adds a local row only when the game is known and no local row exists for its gid, so
     * repeated calls add no duplicates.
     */
    public void insert(String packagename)
    {
        Game game = GameDao.getInstance().queryGameByPackage(packagename);
        if (game != null)
        {
            try
            {
                List<LocalGame> localGameList = dao.queryForEq("gid", game.getId());
                if (localGameList.isEmpty())
                {
                    dao.create(new LocalGame(game));
                }
            } catch (SQLException e)
            {
                e.printStackTrace();
            }
        }
    }
    
    public void createOrUpdate(MyConcernInfo.Data d)
    {
        try
        {
            // Only these fields are set. createOrUpdate writes the whole row, so any other columns
            // of an existing Game row are stored with this object's default values.
            Game game = new Game();
            game.setId(d.getId());
            game.setTitle(d.getTitle());
            game.setThumb(d.getThumb());
            game.setZspicture(d.getZspicture());
            game.setZtid(d.getZtid());
            game.setPackagename(d.getPackagename());
            GameDao.getInstance().createOrUpdate(game);
            List<LocalGame> localGameList = dao.queryForEq("gid", game.getId());
            // An existing local row is left untouched; its friend count, labels and add time are
            // not refreshed.
            if (localGameList.isEmpty())
            {
                LocalGame lg = new LocalGame(game);
                lg.setFriendnum(d.getFriendNum());
                lg.setLabels(MyConcernDao.buildLabels(d));
                lg.setAddtime(d.getAddtime());
                dao.create(lg);
            } else
            {
                Log.d("服务", "本地表已经记录 gid=" + game.getId());
            }
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Each row's SQLException is caught inside createOrUpdate, so one bad entry does not roll back
     * the others.
     */
    public void createAndUpdateBatch(final MyConcernInfo data)
    {
        try
        {
            TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Void>()
            {
                @Override
                public Void call() throws Exception
                {
                    for (MyConcernInfo.Data d : data.getData())
                    {
                        createOrUpdate(d);
                    }
                    return null;
                }
            });
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Loads every row first and then deletes that list.
     */
    public void deleteAll()
    {
        try
        {
            dao.delete(dao.queryForAll());
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns an empty list when there are no rows and null on a query error. Local rows whose
     * linked Game is null are skipped.
     */
    public List<MyConcernInfo.Data> queryForAll()
    {
        List<MyConcernInfo.Data> datas = null;
        try
        {
            datas = new ArrayList<>();
            List<LocalGame> localGameList = dao.queryForAll();
            if (localGameList != null && !localGameList.isEmpty())
            {
                for (LocalGame or : localGameList)
                {
                    Game g = or.getGame();
                    if (g != null)
                    {
                        MyConcernInfo.Data data = new MyConcernInfo.Data();
                        data.setId(g.getId());
                        data.setTitle(g.getTitle());
                        data.setZtid(g.getZtid());
                        data.setZspicture(g.getZspicture());
                        data.setPackagename(g.getPackagename());
                        data.setThumb(g.getThumb());
                        data.setUpdate_time(g.getUpdate_time());
                        // Friend count, labels and add time come from the local row. Every other
                        // field comes from the linked Game.
                        data.setFriendNum(or.getFriendnum());
                        data.setLabels(or.getLabels());
                        data.setAddtime(or.getAddtime());
                        datas.add(data);
                    }
                }
            }
        } catch (SQLException e)
        {
            e.printStackTrace();
            datas = null;
        }
    
        return datas;
    }
}
