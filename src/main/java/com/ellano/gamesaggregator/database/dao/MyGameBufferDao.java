/*
 * Wraps the MyGameBuffer cache table behind a lazily created singleton and offers save, delete,
 * full read and full wipe through ORMLite. Each operation prints any SQLException instead of
 * throwing it.
 */
package com.ellano.gamesaggregator.database.dao;

import com.belrovio.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.ellano.gamesaggregator.database.DatabaseHelper;
import com.ellano.gamesaggregator.database.bean.MyGameBuffer;

import java.sql.SQLException;
import java.util.List;

/**
 * 我的游戏、关注（缓存）Model层
 */
public class MyGameBufferDao {
	private static volatile MyGameBufferDao instance;
	private Dao<MyGameBuffer, Integer> dao;

	public static MyGameBufferDao getInstance() {
		if (instance == null) {
			synchronized (UserDao.class) {
				if (instance == null) {
					instance = new MyGameBufferDao();
				}
			}
		}
		return instance;
	}

	private MyGameBufferDao() {
		try {
			dao = DatabaseHelper.getInstance().getMyGameBufferDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void createOrUpdate(MyGameBuffer myGameBuffer){
			try {
				// ORMLite inserts when the row's id is not found in the table and updates
				// otherwise; the status only picks the log text.
				CreateOrUpdateStatus status=dao.createOrUpdate(myGameBuffer);
				if(status.isCreated()){
					LogUtil.e("database", "create");  
				}else{
					LogUtil.e("database", "update"); 
				} 
			} catch (SQLException e) {
				e.printStackTrace();
			}
	}
	
	public void delete(MyGameBuffer myGameBuffer){
		try {
			dao.delete(myGameBuffer);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public List<MyGameBuffer> queryAll(){
		List<MyGameBuffer> list = null;
		try {
			// Null when the query fails.
			list = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	public void clear() {
		try {
			// Deleting rows leaves SQLite's AUTOINCREMENT counter in sqlite_sequence unchanged, so
			// the next statement resets it and new ids start again from 1.
			dao.executeRaw("delete from tbl_mygame_buffer");
			// 重置自增ID
			dao.executeRaw("update sqlite_sequence SET seq = 0 where name ='tbl_mygame_buffer'");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
