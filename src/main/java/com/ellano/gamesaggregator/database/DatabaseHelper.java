/*
 * Opens the app's single SQLite database through ORMLite and hands out one cached DAO per entity
 * table. Callers get the shared helper from getInstance, which builds it lazily from the
 * application context. They then ask a getter for the DAO they need, and that getter fetches it
 * with getDao on first use and keeps it until close clears the cache. Table schemas come from the
 * annotated bean classes: onCreate creates all nine tables, and any change of DATABASE_VERSION
 * makes onUpgrade drop and recreate them, discarding every stored row.
 */
package com.ellano.gamesaggregator.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.ellano.gamesaggregator.app.YgApplication;
import com.ellano.gamesaggregator.database.bean.ApkInfo;
import com.ellano.gamesaggregator.database.bean.Game;
import com.ellano.gamesaggregator.database.bean.HistorySearch;
import com.ellano.gamesaggregator.database.bean.IndicatorStatus;
import com.ellano.gamesaggregator.database.bean.LocalGame;
import com.ellano.gamesaggregator.database.bean.MyConcern;
import com.ellano.gamesaggregator.database.bean.MyGameBuffer;
import com.ellano.gamesaggregator.database.bean.StrategyReaded;
import com.ellano.gamesaggregator.database.bean.User;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "games_aggregator.db";
    /**
     * Raising this number is the only upgrade path here: on the next open, onUpgrade wipes and
     * rebuilds every table, so all saved rows are lost.
     */
    private static final int DATABASE_VERSION = 20;

    private Dao<User, Integer> userDao;
    private Dao<HistorySearch, Integer> historySearchDao;
    private Dao<Game, Integer> gameDao;
    /**
     * Keyed by String because ApkInfo uses its download URL as the primary key, unlike the integer
     * keys of the other DAOs.
     */
    private Dao<ApkInfo, String> downloadDao;
    private Dao<MyGameBuffer, Integer> myGameBufferDao;
    private Dao<StrategyReaded, Integer> startegyReadedDao;
    private Dao<LocalGame, Integer> localGameDao;
    private Dao<IndicatorStatus, Integer> indicatorStatusDao;
    private Dao<MyConcern, Integer> myConcernDao;
    private static DatabaseHelper instance;

    /**
     * Double-checked locking: the outer null test skips the lock once the helper exists, and the
     * inner test stops two threads that both saw null from each building a helper.
     */
    public static DatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(YgApplication.getAppContext());
                }
            }
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to build the helper; the null cursor factory
     * leaves SQLite's default cursors in place.
     */
    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // The tables are created one after another, so a SQLException on one leaves the later ones
        // uncreated; the exception is printed and swallowed, and the caller sees no error.
        try {
            TableUtils.createTable(connectionSource, User.class);
            TableUtils.createTable(connectionSource, HistorySearch.class);
            TableUtils.createTable(connectionSource, Game.class);
            TableUtils.createTable(connectionSource, ApkInfo.class);
            TableUtils.createTable(connectionSource, MyGameBuffer.class);
            TableUtils.createTable(connectionSource, StrategyReaded.class);
            TableUtils.createTable(connectionSource, MyConcern.class);
            TableUtils.createTable(connectionSource, LocalGame.class);
            TableUtils.createTable(connectionSource, IndicatorStatus.class);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            // Passing true makes dropTable ignore errors, so a table that does not exist yet does
            // not stop the reset. Any other SQLException skips the remaining drops and the
            // recreation.
            try {
                //Drop table
                TableUtils.dropTable(connectionSource, User.class, true);
                TableUtils.dropTable(connectionSource, HistorySearch.class, true);
                TableUtils.dropTable(connectionSource, Game.class, true);
                TableUtils.dropTable(connectionSource, ApkInfo.class, true);
                TableUtils.dropTable(connectionSource, LocalGame.class, true);
                TableUtils.dropTable(connectionSource, StrategyReaded.class, true);
                TableUtils.dropTable(connectionSource, MyGameBuffer.class, true);
                TableUtils.dropTable(connectionSource, IndicatorStatus.class, true);
                TableUtils.dropTable(connectionSource, MyConcern.class, true);
                //Create new table by onCreate() function.
                onCreate(sqLiteDatabase, connectionSource);

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void close() {
        // Cached DAOs are cleared after the connection closes, so the next getter call fetches a
        // fresh one with getDao.
        super.close();
        userDao = null;
        historySearchDao = null;
        gameDao = null;
        downloadDao = null;
        myGameBufferDao = null;
        startegyReadedDao = null;
        localGameDao = null;
        indicatorStatusDao = null;
        myConcernDao = null;
    }

    /**
     * Each getter follows the same lazy pattern: the first call fetches the DAO with getDao and
     * stores it in its field, and later calls return the stored one. A SQLException from getDao
     * reaches the caller and leaves the field null, so the next call tries again.
     */
    public Dao<User, Integer> getUserDao() throws SQLException {
        if (this.userDao == null) {
            this.userDao = getDao(User.class);
        }
        return userDao;
    }


    public Dao<HistorySearch, Integer> getHistorySearch() throws SQLException {
        if (this.historySearchDao == null) {
            this.historySearchDao = getDao(HistorySearch.class);
        }
        return historySearchDao;
    }

    public Dao<Game, Integer> getGameDao() throws SQLException {
        if (this.gameDao == null) {
            this.gameDao = getDao(Game.class);
        }
        return gameDao;
    }

    public Dao<ApkInfo, String> getDownloadDao() throws SQLException {
        if (this.downloadDao == null) {
            this.downloadDao = getDao(ApkInfo.class);
        }
        return downloadDao;
    }


    public Dao<MyGameBuffer, Integer> getMyGameBufferDao() throws SQLException {
        if (this.myGameBufferDao == null) {
            this.myGameBufferDao = getDao(MyGameBuffer.class);
        }
        return myGameBufferDao;
    }

    public Dao<StrategyReaded, Integer> getStartegyReadedDao() throws SQLException {
        if (this.startegyReadedDao == null) {
            this.startegyReadedDao = getDao(StrategyReaded.class);
        }
        return startegyReadedDao;
    }

    public Dao<MyConcern, Integer> getMyConcernDao() throws SQLException {
        if (this.myConcernDao == null) {
            this.myConcernDao = getDao(MyConcern.class);
        }
        return myConcernDao;
    }

    public Dao<LocalGame, Integer> getLocalGameDao() throws SQLException {
        if (this.localGameDao == null) {
            this.localGameDao = getDao(LocalGame.class);
        }
        return localGameDao;
    }

    public Dao<IndicatorStatus, Integer> getIndicatorStatusDao() throws SQLException {
        if (this.indicatorStatusDao == null) {
            this.indicatorStatusDao = getDao(IndicatorStatus.class);
        }
        return indicatorStatusDao;
    }
}
