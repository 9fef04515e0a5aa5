/*
 * Reads the primary-key columns of the configured schemas from information_schema and prints them
 * as JSON keyed by schema, where each entry holds a table name and its key columns. main loads the
 * connection settings from a JSON file and opens connections through DbConnector. It then runs
 * generate, and its finally block closes the session named by sessionId.
 */
package com.talrarix.generateConfigJson;

import org.json.JSONArray;
import org.json.JSONObject;
import com.talrarix.dataLoad.BasicDAO;
import com.talrarix.dataLoad.DbConnector;
import com.talrarix.dataLoad.ZhmjUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 生成缓存用的config json
 *
 */
public class CacheConfigGen {
	public static final String sessionId = "CacheConfigGen";
	private static final Object[] schemas = new Object[]{"zhmj1","zhmjlogin"};
	private BasicDAO basicDAO;
	public CacheConfigGen(){
		basicDAO = new BasicDAO(sessionId,"information_schema");
	}
	public void generate(String path) {
		// One placeholder per schema is joined with "or ". The substring then drops the trailing
		// "or ", so two schemas give (table_schema = ? or table_schema = ? ).
		String sql = "select t1.table_schema, t1.table_name,t1.column_name from information_schema.`COLUMNS` t1 where (";
		for(@SuppressWarnings("unused") Object o:schemas){
			sql += "table_schema = ? or ";
		}
		sql = sql.substring(0,sql.length()-3)+") and t1.column_key = 'PRI' ";
		sql += "order by table_schema, table_name";
		ArrayList<HashMap<String,Object>> list = basicDAO.queryForList(sql, schemas);
		String tmp_table_name = "";
		JSONObject jObject = new JSONObject();
		CacheTableBean bean = new CacheTableBean();
		String table_schema = "";
		// Rows arrive ordered by schema and table, so one table's key columns are consecutive;
		// they are gathered into bean until the upper-cased table name changes.
		for(HashMap<String,Object> row:list){
			String table_name = row.get("TABLE_NAME").toString().toUpperCase();
			if(table_name.equals(tmp_table_name)||tmp_table_name.equals("")){
				bean.addPk(row.get("COLUMN_NAME").toString().toUpperCase());
				if(tmp_table_name.equals("")){
					tmp_table_name = table_name;
					bean.setTABLE_NAME(table_name);
				}
			}else{
				if(tmp_table_name.equals("")){
					table_schema = row.get("TABLE_SCHEMA").toString();
				}
				// The finished table is appended under table_schema, which still holds the
				// previous row's schema; append keeps a JSON array per schema key.
				jObject.append(table_schema, JSONObject.wrap(bean));
				bean.setTABLE_NAME(table_name);
				bean.clearPk();
				bean.addPk(row.get("COLUMN_NAME").toString().toUpperCase());
				tmp_table_name = table_name;
			}
			table_schema = row.get("TABLE_SCHEMA").toString();
		}
		// At least one row is needed here; the last pending table is flushed under the last row's
		// schema.
		jObject.append(list.get(list.size()-1).get("TABLE_SCHEMA").toString(), JSONObject.wrap(bean));
		System.out.println(jObject);
	}
	public static void main(String[] args){
		try {
			File file = new File(args.length > 0 ? args[0] : "src/main/resources/com/talrarix/dataLoad/DBConfig.json");      

			InputStream is = new FileInputStream(file);      
			String conf = ZhmjUtils.transIStoJsonString(is);
			JSONArray jArray = new JSONArray(conf);
			DbConnector.makeConnection(jArray);
			new CacheConfigGen().generate("");
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			DbConnector.closeConnection(sessionId);
		}
	}
}
