/*
 * Runs parameterised SQL on one pooled connection that DbConnector keeps for a session id and
 * database name, and turns results into a map, a list of maps, or a single int, float or string
 * value. Every method shares the one pstm field: it prepares into it, binds params in order from
 * index 1, and closes it through closePstm in a finally block. Batch inserts need three calls in
 * order: prepareBatch, then addBatch for each row, then executeBatch. No other query may run
 * between them, since every other method replaces and closes the shared statement. Transactions
 * are started with beginTransaction and ended with commit or rollBack.
 */
package com.talrarix.dataLoad;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class BasicDAO {
	/**
	 * Owned by DbConnector's per-session map; this class never closes it,
	 * DbConnector.closeConnection does.
	 */
	private Connection connection = null;
	/**
	 * Holds only the latest prepared statement, because each call overwrites it.
	 */
	private PreparedStatement pstm = null;
	/**
	 * True from a successful prepareBatch until the next closePstm, which every query, update and
	 * batch method runs.
	 */
	private boolean isPrepared = false;
	private String sessionId;
	private String db;
	
	/**
	 * DAOs built with the same sessionId and db get the same cached connection, and so share one
	 * transaction.
	 */
	public BasicDAO(String sessionId, String db){
		this.sessionId = sessionId;
		this.db = db;
		// Throws if the pool for db is missing or the connection fails.
		connection = DbConnector.getConnection(sessionId, db);
	}
	
	/**
	 * Later updates on this connection stay pending until commit or rollBack, including those from
	 * any other DAO holding the same session and db.
	 */
	public void beginTransaction() throws Exception {
		connection.setAutoCommit(false);
	}
	
	/**
	 * A failed rollback is only printed, so the caller's own exception still propagates.
	 */
	public void rollBack(){
		try {
			connection.rollback();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike rollBack, a failure here is thrown, so the caller's catch block can roll back.
	 */
	public void commit(){
		try {
			connection.commit();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 查询结果为HashMap
	 * 
	 * @param sql
	 * @param params
	 * @return
	 */
	public HashMap<String, Object> queryForMap(String sql, Object... params) {
		// Returns only the first row, keyed by upper-cased column names. It returns null when no
		// row matches, or when an SQLException is printed and swallowed. Example: SELECT id, name
		// gives {ID=..., NAME=...}.
		HashMap<String, Object> rtnMap = new HashMap<String, Object>();
		try {
			pstm = connection.prepareStatement(sql);
			int index = 1;
			if (params != null) {
				for (Object param : params) {
					pstm.setObject(index, param);
					index++;
				}
			}
			ResultSet rs = pstm.executeQuery();

			ResultSetMetaData rsmData = rs.getMetaData();

			String[] keys = new String[rsmData.getColumnCount()];
			for (int i = 0; i < rsmData.getColumnCount(); i++) {
				// Callers read ID whether the database reports id or Id; getObject by label still
				// finds the column because JDBC matches labels case-insensitively.
				keys[i] = rsmData.getColumnName(i + 1).toUpperCase();
			}
			// 返回一条记录，故对ResultSet的处理不需要while语句
			if (rs.next()) {
				for (int i = 0; i < keys.length; i++) {
					rtnMap.put(keys[i], rs.getObject(keys[i]));
				}
				return rtnMap;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			closePstm();
		}

		return null;
	}

	/**
	 * 查询结果为ArrayList<HashMap>
	 * 
	 * @param sql
	 * @param params
	 * @return
	 */
	public ArrayList<HashMap<String, Object>> queryForList(String sql, Object... params){
		// Both an empty result and an SQLException give null rather than an empty list, so callers
		// must check for null.
		ArrayList<HashMap<String, Object>> rtnList = new ArrayList<HashMap<String, Object>>();
		try {
			pstm = connection.prepareStatement(sql);
			int index = 1;
			if (params != null) {
				for (Object param : params) {
					pstm.setObject(index, param);
					index++;
				}
			}
			ResultSet rs = pstm.executeQuery();

			ResultSetMetaData rsmData = rs.getMetaData();

			String[] keys = new String[rsmData.getColumnCount()];
			for (int i = 0; i < rsmData.getColumnCount(); i++) {
				keys[i] = rsmData.getColumnName(i + 1).toUpperCase();
			}
			while (rs.next()) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				for (int i = 0; i < keys.length; i++) {
					map.put(keys[i], rs.getObject(keys[i]));
				}
				rtnList.add(map);
			}
			if(rtnList.size()==0){
				return null;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}finally{
			closePstm();
		}
		return rtnList;
	}
	
	/**
	 * 查询结果为int
	 */
	public int queryForInt(String sql,Object... params){
		// Reads column 1 of the first row, turns it to text with ZhmjUtils.toString and parses it.
		// A missing row, or any error, becomes a RuntimeException that carries only the original
		// message.
		try {
			pstm = connection.prepareStatement(sql);
			int index = 1;
			if (params != null) {
				for (Object param : params) {
					pstm.setObject(index, param);
					index++;
				}
			}
			ResultSet rs = pstm.executeQuery();
			if(rs.next()){
				// Text such as "3.5" fails Integer.parseInt and is rethrown as a RuntimeException.
				return Integer.parseInt(ZhmjUtils.toString(rs.getObject(1)));
			}else{
				throw new RuntimeException("查询无记录");
			}
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}finally{
			closePstm();
		}
	}
	
	/**
	 * 查询结果为String
	 */
	public String queryForString(String sql,Object... params){
		try {
			pstm = connection.prepareStatement(sql);
			int index = 1;
			if (params != null) {
				for (Object param : params) {
					pstm.setObject(index, param);
					index++;
				}
			}
			ResultSet rs = pstm.executeQuery();
			if(rs.next()){
				return ZhmjUtils.toString(rs.getObject(1));
			}else{
				throw new RuntimeException("查询无记录");
			}
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}finally{
			closePstm();
		}
	}
	
	/**
	 * 查询结果为float或double
	 */
	public float queryForFloat(String sql, Object... params) {
		// The value passes through its text and Float.parseFloat, so a double column is narrowed
		// to float precision.
		try {
			pstm = connection.prepareStatement(sql);
			int index = 1;
			if (params != null) {
				for (Object param : params) {
					pstm.setObject(index, param);
					index++;
				}
			}
			ResultSet rs = pstm.executeQuery();
			if (rs.next()) {
				return Float.parseFloat(ZhmjUtils.toString(rs.getObject(1)));
			} else {
				throw new RuntimeException("查询无记录");
			}
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		} finally {
			closePstm();
		}
	}
	
	/**
	 * 单条数据的插入或删除
	 * 
	 * @param sql
	 * @param params
	 * @return
	 */
	public int executeUpdate(String sql, Object... params) {
		// Returns the affected row count; errors are rethrown, so a surrounding transaction can
		// roll back.
		try {
			pstm = connection.prepareStatement(sql);
			int index = 1;
			if (params != null) {
				for (Object param : params) {
					pstm.setObject(index, param);
					index++;
				}
			}
			return pstm.executeUpdate();
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		} finally {
			closePstm();
		}
	}

	/**
	 * 数据批量插入的预处理
	 * 
	 * @param sql
	 */
	public void prepareBatch(String sql) {
		try {
			// On failure the error is only printed and isPrepared stays false.
			pstm = connection.prepareStatement(sql);
			isPrepared = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将数据添加到预处理中
	 * 
	 * @param params
	 */
	public void addBatch(Object[] params) {
		// Binds params from index 1 onto the statement from prepareBatch and queues one row, so
		// the array length must match the placeholders. On error it prints the trace and closes
		// the shared statement, which clears isPrepared.
		try {
			int index = 1;
			for (Object object : params) {
				pstm.setObject(index, object);
				index++;
			}
			pstm.addBatch();
		} catch (Exception e) {
			e.printStackTrace();
			closePstm();
		}
	}

	/**
	 * 执行数据批量插入
	 */
	public void executeBatch() {
		// Errors are thrown, so inside a transaction the caller rolls back rather than commits the
		// rows that succeeded.
		try {
			pstm.executeBatch();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}finally {
			closePstm();
		}
	}
	
	/**
	 * The flag is cleared before close, so it drops even if close throws; errors, including a null
	 * pstm, are only printed.
	 */
	private void closePstm(){
		try {
			isPrepared = false;
			pstm.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Prepares, binds and runs a whole batch in one call, binding every value as a string via
	 * toString, with each inner array as one row. Example: {{1,"a"},{2,"b"}} queues the rows
	 * ("1","a") and ("2","b").
	 */
	public void executeBatch(String sql, Object[][] paramObjects) { 
		try {
			pstm = connection.prepareStatement(sql); 
			for (Object[] objects : paramObjects) {
				int index = 1;
				for (Object object : objects) {
					pstm.setString(index, object.toString());
					index++;
				}
				pstm.addBatch();
			}
			pstm.executeBatch();
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}finally {
			closePstm(); 
		}
	}

	public boolean isPrepared() {
		return isPrepared;
	}
}
