/*
 * Holds one BoneCP pool per database named in a JSON config and hands out connections cached per
 * session id and database. makeConnection must run first. getConnection then reuses a cached open
 * connection or takes a new one from the pool. closeConnection closes a session's connections and
 * forgets the session. All state is static, so every caller in the process shares the pools and
 * the cache.
 */
package com.talrarix.dataLoad;

import com.jolbox.bonecp.BoneCP;
import com.jolbox.bonecp.BoneCPConfig;
import org.json.JSONArray;
import org.json.JSONObject;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Set;

/**
 * 管理数据库的连接 
 */
public class DbConnector{
	
	/**
	 * Keyed by each entry's dbName; a repeated dbName replaces the earlier pool in the map.
	 */
	static HashMap<String,BoneCP> connectionPoolMap = new HashMap<String,BoneCP>();
	/**
	 * Outer key is the session id, inner key is the db name.
	 */
	static HashMap<String,HashMap<String,Connection>> connectionMap = new HashMap<String,HashMap<String,Connection>>();//sessionId db connection
	/**
	 * The dbName values in config order, filled by makeConnection.
	 */
	static String[] dbs;
	/**
	 * 连接多个数据库，并生成多个连接池
	 * @param jArray
	 * @throws Exception
	 */
	public static void makeConnection(JSONArray jArray) throws Exception{
		// Loads the MySQL JDBC driver class so the pools can open its URLs.
		Class.forName("com.mysql.jdbc.Driver");		
		dbs = new String[jArray.length()];
		for(int i =0;i<jArray.length();i++){
			JSONObject jObject = jArray.getJSONObject(i);
			BoneCPConfig config = new BoneCPConfig();
			// Enables BoneCP's close-connection watch with a 10000 ms timeout.
			config.setCloseConnectionWatch(true);
			config.setCloseConnectionWatchTimeoutInMs(10000L);
			loadConfig(config,jObject);
			BoneCP connectionPool = new BoneCP(config);
			String db = jObject.getString("dbName");
			connectionPoolMap.put(db, connectionPool);
			dbs[i] = db;
		}
	}
	/**
	 * 获取数据库连接
	 * @param sessionId
	 * @param db
	 * @return
	 */
	public static Connection getConnection(String sessionId,String db){
        try {
        	//判断该用户是否已经在该数据库连接过了
        	if(connectionMap.containsKey(sessionId)){
        		//若还没有连接该数据库，则重新连接。或已经连接，但连接被关闭
        		if(!connectionMap.get(sessionId).containsKey(db)||connectionMap.get(sessionId).get(db).isClosed()){
        			connectionMap.get(sessionId).put(db, connectionPoolMap.get(db).getConnection());
        		}
        	}else{
        		//还没有连接任何数据库，则重新连接
        		connectionMap.put(sessionId, new HashMap<String,Connection>());
        		connectionMap.get(sessionId).put(db, connectionPoolMap.get(db).getConnection());
        	} 
        	return connectionMap.get(sessionId).get(db);
        } catch (Exception e) {
        	// An unknown db or a failing pool ends the caller's job here, not later on a null connection.
        	throw new IllegalStateException("no connection to " + db, e);
        }
	}
	/**
	 * 关闭该用户的所有数据库连接
	 * @param sessionId
	 */
	public static void closeConnection(String sessionId){
		// A session with no entry is ignored. The entry is removed even when a close throws, and a
		// throw stops the loop at that connection.
		if(connectionMap.containsKey(sessionId)){
			try {
				Set<String> dbs = connectionMap.get(sessionId).keySet();
				for(String db : dbs){
					 if(!connectionMap.get(sessionId).get(db).isClosed()){
						 connectionMap.get(sessionId).get(db).close();
					 }
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			connectionMap.remove(sessionId);
		}
	}
	/**
	 * 关闭指定的连接池
	 * @param db
	 */
	public static void shutDownPool(String db){
		// A db that was never configured gives a null pool here, which throws
		// NullPointerException.
		connectionPoolMap.get(db).shutdown();
	}
	/**
	 * 加载数据库连接的配置
	 * @param config
	 * @param jObject
	 */
	private static void loadConfig(BoneCPConfig config,JSONObject jObject){
		// Each numeric setting is read as a string and then parsed, e.g.
		// "maxConnectionsPerPartition":"10" gives 10; a non-numeric value throws
		// NumberFormatException out of makeConnection.
		config.setJdbcUrl(jObject.getString("jdbcUrl"));
		config.setUsername(jObject.getString("username"));
		config.setPassword(jObject.getString("password"));
		config.setMaxConnectionsPerPartition(Integer.parseInt(jObject.getString("maxConnectionsPerPartition")));
		config.setMinConnectionsPerPartition(Integer.parseInt(jObject.getString("minConnectionsPerPartition")));
		config.setPartitionCount(Integer.parseInt(jObject.getString("partitionCount")));
	}
	/**
	 * 获取连接池数组
	 * @return
	 */
	public static String[] getDbs(){
		// Returns the array itself, which is null before makeConnection.
		return dbs;
	}
}
