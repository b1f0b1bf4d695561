/*
 * Lazily creates one shared wrapper around the ORMLite user Dao from DatabaseHelper. Every method
 * catches SQLException, prints it and returns normally, so callers never see a database failure.
 */
package com.ellano.gamesaggregator.database.dao;

import com.j256.ormlite.dao.Dao;
import com.ellano.gamesaggregator.database.DatabaseHelper;
import com.ellano.gamesaggregator.database.bean.User;

import java.sql.SQLException;

/**
 * The signed-in users kept in tbl_user; the most recent login is restored at start-up.
 */
public class UserDao {

    /**
     * volatile makes double-checked locking work: without it, another thread could see a reference
     * to a partly built instance.
     */
    private static volatile UserDao instance;

    public static UserDao getInstance() {
        if (instance == null) {
            synchronized (UserDao.class) {
                if (instance == null) {
                    instance = new UserDao();
                }
            }
        }
        return instance;
    }

    private Dao<User, Integer> userDao;

    private UserDao() {
        try {
            userDao = DatabaseHelper.getInstance().getUserDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void createOrUpdateUser(User user) {
        try {
            // ORMLite inserts when no row has this id and updates the row when one does.
            userDao.createOrUpdate(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteUser(User user) {
        try {
            userDao.delete(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The user with the latest login time, or null when none is stored.
     */
    public User queryRecentUser() {
        try {
            // false sorts descending, so the first row is the newest logintime.
            return userDao.queryBuilder().orderBy("logintime", false).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            // An error gives the same null as an empty table.
            return null;
        }
    }
}
