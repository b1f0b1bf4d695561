/*
 * Records which strategy articles the current user has read, as StrategyReaded rows matched by
 * strategy id and user id. createOrUpdate calls query to choose between an insert and an update.
 * query and queryAllByUser filter by the user id from User.getInstance().
 */
package com.ellano.gamesaggregator.database.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.ellano.gamesaggregator.database.DatabaseHelper;
import com.ellano.gamesaggregator.database.bean.StrategyReaded;
import com.ellano.gamesaggregator.database.bean.User;

import java.sql.SQLException;
import java.util.List;

/**
 * 攻略已阅读Model层
 */
public class StrategyReadedDao {
	private static volatile StrategyReadedDao instance;
	private Dao<StrategyReaded, Integer> dao;

	public static StrategyReadedDao getInstance() {
		if (instance == null) {
			synchronized (UserDao.class) {
				if (instance == null) {
					instance = new StrategyReadedDao();
				}
			}
		}
		return instance;
	}

	private StrategyReadedDao() {
		try {
			dao = DatabaseHelper.getInstance().getStartegyReadedDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void createOrUpdate(StrategyReaded registerInfo){
		// If query fails it returns null, so the call falls through to create.
		StrategyReaded r=query(registerInfo);
		try {
			if(r!=null){
				// update matches the row by the passed object's own id, not by the one query
				// found.
				dao.update(registerInfo);
			}else{
				dao.create(registerInfo);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} 
	}
	
	public StrategyReaded query(StrategyReaded registerInfo){
		QueryBuilder<StrategyReaded, Integer> queryBuilder = dao
				.queryBuilder();
		StrategyReaded r=null;
		try {
			      // The object's getId() is compared with the startegy_id column.
			      queryBuilder.where().eq("startegy_id", registerInfo.getId()).and().
		           eq("user_id", User.getInstance().getUserId());
			      r= queryBuilder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return r;
	}
	
	public List<StrategyReaded> queryAll(){
		List<StrategyReaded> list = null;
		try {
			// Returns rows for every user, or null on failure.
			list = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 获取某个用户的列表
	 */
	public List<StrategyReaded> queryAllByUser(){
		List<StrategyReaded> list = null;
		try {
			list = dao.queryForEq("user_id", User.getInstance().getUserId());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	

}
