/*
 * Persists download records, ApkInfo rows keyed by a String id, for the download library through
 * its DownloadDao interface. It adds a batch delete, a lookup by URL and a bulk status reset used
 * with the download screen. The interface methods receive an InfoWrapper and cast it to ApkInfo,
 * so they expect ApkInfo instances. Each operation prints SQLException rather than throwing it.
 */
package com.ellano.gamesaggregator.database.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.ellano.gamesaggregator.database.DatabaseHelper;
import com.ellano.gamesaggregator.database.bean.ApkInfo;
import com.ellano.gamesaggregator.features.mydownload.MyDownloadActivity;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import lib.download.DownloadDao;
import lib.download.entity.InfoWrapper;

/**
 * 下载Model层
 */
public class YGDownloadDao implements DownloadDao {
	private static volatile YGDownloadDao instance;
	private Dao<ApkInfo, String> dao;

	public static YGDownloadDao getInstance() {
		if (instance == null) {
			synchronized (YGDownloadDao.class) {
				if (instance == null) {
					instance = new YGDownloadDao();
				}
			}
		}
		return instance;
	}

	private YGDownloadDao() {
		try {
			dao = DatabaseHelper.getInstance().getDownloadDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void insertOrUpdate(InfoWrapper info){
		try {
			// Inserts or updates by id. A wrapper that is not an ApkInfo makes the cast throw
			// ClassCastException.
			dao.createOrUpdate((ApkInfo)info);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void delete(final InfoWrapper info){
		try {
			dao.delete((ApkInfo)info);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes each entry's apkinfo in one transaction. delete catches its own SQLException, so one
	 * failed row does not stop the rest.
	 */
	public void deleteBatch(final List<MyDownloadActivity.Data> list){
		try {
			TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					for(MyDownloadActivity.Data info:list){
						delete(info.apkinfo);
					}
					return null;
				}
			});
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public InfoWrapper queryByPackageName(String packagename) {
		QueryBuilder<ApkInfo, String> queryBuilder = dao.queryBuilder();
		ApkInfo b = null;
		try {
			// Matched against the apkname column. Returns the first match, or null when there is
			// none or the query fails.
			queryBuilder.where().eq("apkname", packagename);
				b=queryBuilder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return b;
	}

	public ApkInfo queryByUrl(String url) {
		QueryBuilder<ApkInfo, String> queryBuilder = dao.queryBuilder();
		ApkInfo b = null;
		try {
			// Returns the first row with this URL, or null when there is none or the query fails.
			queryBuilder.where().eq("url", url);
				b=queryBuilder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return b;
	}

	
	public List<ApkInfo> queryAll(){
		List<ApkInfo> list = null;
		try {
			// Null when the query fails.
			list = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 将所有正在运行的任务置为暂停状态 
	 */
	public void letAllRunningToPause(){
		try{
			// A single statement moves rows with status 1, 2 or 7 to status 3 with the pause text
			// and leaves other statuses as they are.
			dao.executeRawNoArgs("UPDATE tbl_download SET status=3,status_text='暂停' WHERE status=2 or status=7 or status=1");
		}catch (SQLException e){
			e.printStackTrace();
		}
	}
}
