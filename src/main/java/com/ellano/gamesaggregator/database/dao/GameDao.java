/*
 * Wraps the ORMLite Dao for Game rows behind a lazily created singleton. It copies server data
 * into Game rows, singly or in batch transactions. It also finds games by package name or id and
 * adjusts a stored points count. Every method catches SQLException and prints it, so callers see
 * only a default result such as null, 0 or false.
 */
package com.ellano.gamesaggregator.database.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.ellano.gamesaggregator.beans.GameInfo;
import com.ellano.gamesaggregator.beans.MyConcernInfo;
import com.ellano.gamesaggregator.database.DatabaseHelper;
import com.ellano.gamesaggregator.database.bean.Game;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class GameDao
{
    
    private static volatile GameDao instance;
    
    /**
     * Lazily creates the shared instance with double-checked locking over a volatile field.
     */
    public static GameDao getInstance()
    {
        if (instance == null)
        {
            synchronized (UserDao.class)
            {
                if (instance == null)
                {
                    instance = new GameDao();
                }
            }
        }
        return instance;
    }
    
    /**
     * Stays null if DatabaseHelper throws while the constructor runs.
     */
    private Dao<Game, Integer> dao;
    
    private GameDao()
    {
        try
        {
            dao = DatabaseHelper.getInstance().getGameDao();
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
    
    public void createOrUpdate(Game game)
    {
        try
        {
            dao.createOrUpdate(game);
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Maps the server fields onto a Game row: url becomes downfile and point_num becomes
     * points_num. createOrUpdate inserts a new id or overwrites the existing row.
     */
    public void createWithMyConcernInfo(MyConcernInfo.Data data)
    {
        Game game = new Game();
        game.setId(data.getId());
        game.setTitle(data.getTitle());
        game.setThumb(data.getThumb());
        game.setDownfile(data.getUrl());
        game.setPackagename(data.getPackagename());
        game.setTags(data.getTags());
        game.setZspicture(data.getZspicture());
        game.setZtid(data.getZtid());
        game.setUpdate_time(data.getUpdate_time());
        game.setPoints_num(data.getPoint_num());
        try
        {
            dao.createOrUpdate(game);
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Every game in the response is written in one transaction, so a failure part way rolls back
     * the earlier rows of this batch.
     */
    public void createOrUpdateBatch(final GameInfo info)
    {
        try
        {
            TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Void>()
            {
                @Override
                public Void call() throws Exception
                {
                    for (Game game : info.getData())
                    {
                        dao.createOrUpdate(game);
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
     * createWithMyConcernInfo catches each row's SQLException itself, so a failing row does not
     * abort or roll back the transaction.
     */
    public void createOrUpdateBatch2(final MyConcernInfo info)
    {
        try
        {
            TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Void>()
            {
                @Override
                public Void call() throws Exception
                {
                    for (MyConcernInfo.Data game : info.getData())
                    {
                        createWithMyConcernInfo(game);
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
     * Returns 0 for an unknown package, and LocalGameDao treats 0 as "not found".
     */
    public int queryGameIdByPackage(String packageName)
    {
        Game game = queryGameByPackage(packageName);
        return game == null ? 0 : game.getId();
    }
    
    /**
     * Matches the "package" column and returns the first hit, or null when none match or the query
     * fails.
     */
    public Game queryGameByPackage(String packageName)
    {
        Game gamequeryed = null;
        try
        {
            QueryBuilder<Game, Integer> builder = dao.queryBuilder();
            builder.where().eq("package", packageName);
            gamequeryed = builder.queryForFirst();
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
        return gamequeryed;
    }
    
    public Game queryGameByGID(int gid)
    {
        Game gamequeryed = null;
        try
        {
            QueryBuilder<Game, Integer> builder = dao.queryBuilder();
            builder.where().eq("id", gid);
            gamequeryed = builder.queryForFirst();
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
        return gamequeryed;
    }
    
    public void updateIsResource(boolean is)
    {
    }
    
    /**
     * Returns false when no row has this id or the query fails. The new count is written back with
     * update.
     */
    public boolean updatePointNum(int id, boolean isadd)
    {
        try
        {
            List<Game> gameList = dao.queryForEq("id", id);
            if (gameList != null && !gameList.isEmpty())
            {
                Game game = gameList.get(0);
                // Clamps at zero: a count of 0 with isadd false gives -1, which is then stored as
                // 0.
                int num = isadd ? 1 : -1;
                game.setPoints_num(game.getPoints_num() + num);
                if (game.getPoints_num() < 0)
                {
                    game.setPoints_num(0);
                }
                dao.update(game);
                return true;
            }
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Returns null, not an empty map, when the table is empty or the query fails.
     */
    public Map<Integer, Integer> getPointNum()
    {
        try
        {
            List<Game> gameList = dao.queryForAll();
            if (gameList != null && !gameList.isEmpty())
            {
                Map<Integer, Integer> map = new HashMap<>();
                for (Game game : gameList)
                {
                    map.put(game.getId(), game.getPoints_num());
                }
                return map;
            }
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
        return null;
    }
    
    public void updateInstallNum(int num)
    {
    }
    
    public void updateCollectNum(int num)
    {
    }
    
    public void updateClickNum(int num)
    {
    }
    
}
