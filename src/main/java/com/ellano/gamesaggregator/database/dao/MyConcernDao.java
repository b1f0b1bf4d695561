/*
 * Keeps the current user's followed games in a local table of MyConcern rows, one per user id and
 * game id. The single-game and both batch writers all go through createOrUpdate(int, ...), which
 * reads the user from User.getInstance(); the batch writers wrap that loop in one ORMLite
 * transaction. getMyConcernList joins each stored row with the game record from GameDao to build
 * display data. Database methods catch SQLException and print it instead of throwing.
 */
package com.ellano.gamesaggregator.database.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.ellano.gamesaggregator.beans.GameInfo;
import com.ellano.gamesaggregator.beans.MyConcernInfo;
import com.ellano.gamesaggregator.database.DatabaseHelper;
import com.ellano.gamesaggregator.database.bean.Game;
import com.ellano.gamesaggregator.database.bean.MyConcern;
import com.ellano.gamesaggregator.database.bean.User;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 我的关注Model层
 */
public class MyConcernDao {
	/**
	 * Volatile so the double-checked lazy creation in getInstance hands other threads a fully
	 * built instance.
	 */
	private static volatile MyConcernDao instance;
	private Dao<MyConcern, Integer> dao;

	public static MyConcernDao getInstance() {
		if (instance == null) {
			synchronized (UserDao.class) {
				if (instance == null) {
					instance = new MyConcernDao();
				}
			}
		}
		return instance;
	}

	private MyConcernDao() {
		try {
			// If the helper throws, the trace is printed and dao stays null.
			dao = DatabaseHelper.getInstance().getMyConcernDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the follow state of gid for the current user. An existing row is deleted when isPoint
	 * is false and left unchanged when it is true. A missing row is inserted with the given
	 * friendnum, labels and addtime only when isPoint is true.
	 */
	public void createOrUpdate(final int gid,final boolean isPoint,final int friendnum,final String labels,final long addtime){
			QueryBuilder<MyConcern, Integer> queryBuilder = dao
					.queryBuilder();
			try {
				   queryBuilder.where().eq("uid", User.getInstance().getUserId())
						.and().eq("gid", gid);
				   MyConcern myConcern=queryBuilder.queryForFirst();
				   
				   if(myConcern!=null){
					   if(!isPoint){
						   dao.delete(myConcern);
					   }
				   }else if(isPoint){
					   MyConcern m=new MyConcern(gid, User.getInstance().getUserId());
					   m.setFriendnum(friendnum);
					   m.setLabels(labels);
					   m.setAddtime(addtime);
					   dao.create(m);
				   }
			} catch (SQLException e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * Joins the resource tag, pack name, service name and each lanmu name with commas, in that
	 * order. Example: resource true, pack "A", no service, lanmu ["B","C"] builds "资源,A,B,C," and
	 * the last character is cut to give "资源,A,B,C".
	 */
	public static String buildLabels(MyConcernInfo.Data data){
		StringBuffer sb=new StringBuffer();
		if(data.isHave_resource()){
			sb.append("资源,");
		}
		if(data.getPack()!=null){
			sb.append(data.getPack().getName()+",");
		}
		if(data.getService()!=null){
			sb.append(data.getService().getName()+",");
		}
		if(data.getLanmu()!=null){
			for(int i=0;i<data.getLanmu().size();i++){
				sb.append(data.getLanmu().get(i).getName()+",");
			}
		}
		
		String labels="";
		// The guard is needed because substring(0, -1) on an empty buffer would throw, so no
		// labels gives an empty string.
		if(sb.length()>0){
			labels=sb.substring(0, sb.length()-1).toString();
		}
		return labels;
	}
	
	/**
	 * Inserts every followed game from a server response in one transaction. isPoint is passed as
	 * true, so games already stored keep their old friendnum, labels and addtime. createOrUpdate
	 * catches its own SQLException, so a failed row is printed and the loop goes on.
	 */
	public void createOrUpdateBatch(final MyConcernInfo info) {
			try {
				TransactionManager
						.callInTransaction(
								dao.getConnectionSource(),
								new Callable<Void>() {
									@Override
									public Void call() throws Exception {
										for (MyConcernInfo.Data data : info.getData()) {
											String labels=buildLabels(data);
											createOrUpdate(data.getId(), true, data.getFriendNum(), labels, data.getAddtime());
										}
										return null;
									}
								});
			} catch (SQLException e) {
				e.printStackTrace();
			}
		
	}
	
	public void createOrUpdate(Game game){
		// addtime is in whole seconds, e.g. 12345678 ms becomes 12345. A new row gets friendnum 0
		// and empty labels.
		createOrUpdate(game.getId(), game.is_point(),0,"",System.currentTimeMillis()/1000);
	}
	
	/**
	 * Applies each game's is_point flag in one transaction, so a single call can add some follows
	 * and remove others.
	 */
	public void createOrUpdateBatch(final GameInfo info){
		try {
			TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Void>() {

				@Override
				public Void call() throws Exception {
					for(Game game:info.getData()){
						createOrUpdate(game);
					}
					return null;
				}
			});
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取用户关注的游戏GIDlist
	 */
	public List<MyConcern> getMyList(int uid) {
		List<MyConcern> list = null;
		try {
			// Returns null when the query fails and an empty list when the user follows nothing.
			list = dao.queryForEq("uid", uid);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 获取用户关注的游戏list
	 */
	public List<MyConcernInfo.Data> getMyConcernList(int uid) {
		List<MyConcernInfo.Data> list = new ArrayList<MyConcernInfo.Data>();
		try {
			List<MyConcern> myConcernList = dao.queryForEq("uid", uid);
			for(MyConcern myConcern:myConcernList){
				// Rows whose game is not in the local game table are left out of the result.
				Game g=GameDao.getInstance().queryGameByGID(myConcern.getGid());
				if(g!=null){
					MyConcernInfo. Data data=new MyConcernInfo.Data();
					data.setId(g.getId());
					data.setTitle(g.getTitle());
					data.setZtid(g.getZtid());
					data.setZspicture(g.getZspicture());
					data.setPackagename(g.getPackagename());
					data.setThumb(g.getThumb());
					data.setUpdate_time(g.getUpdate_time());
					data.setFriendNum(myConcern.getFriendnum());
					data.setLabels(myConcern.getLabels());
					data.setAddtime(myConcern.getAddtime());
					list.add(data);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			// A failure part way through yields null rather than a partial list.
			list = null;
		}
		return list;
	}
	
	/**
	 * Removes every follow row for the given uid, which need not be the current user.
	 */
	public void delete(int uid){
		DeleteBuilder<MyConcern, Integer> deleteBuilder = dao.deleteBuilder();
		try {
			deleteBuilder.where().eq("uid", uid);
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	

}
