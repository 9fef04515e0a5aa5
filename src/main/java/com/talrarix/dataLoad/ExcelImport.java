/*
 * Loads every sheet of an .xls workbook into the table named after that sheet, replacing the
 * table's rows. The first row of a sheet names the columns, and each later row becomes one batched
 * insert. All sheets run in one transaction on a connection keyed by the file path. The import
 * commits only after every sheet succeeds, rolls back on any exception, and closes the connection
 * either way. main reads the database config, builds the pools and runs one import.
 */
package com.talrarix.dataLoad;

import org.json.JSONArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelImport {
	private HSSFWorkbook workbook;
	private String filePath;
	private BasicDAO basicDAO;

	public ExcelImport(String filePath,String db) {
		this.filePath = filePath;
		// The file path serves as the session id, so closeConnection(filePath) later closes this
		// import's connections.
		this.basicDAO = new BasicDAO(filePath,db);
	}

	public void importToDB() throws Exception{
		try{
			basicDAO.beginTransaction();
			try (InputStream is = new FileInputStream(filePath)) {
				workbook = new HSSFWorkbook(is);
			}
			for(int i=0;i<workbook.getNumberOfSheets();i++){
				importTable(workbook.getSheetAt(i));
			}
			basicDAO.commit();
		}catch(Exception e){
			basicDAO.rollBack();
			throw e;
		}finally{
			DbConnector.closeConnection(filePath);
		}
	}

	private void importTable(HSSFSheet sheet){
		String tableName = sheet.getSheetName();
		HSSFRow row = sheet.getRow(0);
		// getLastCellNum is one past the last cell index, so headers in cells 0 to 2 give 3.
		int colCnt = row.getLastCellNum();
		// 执行删除操作
		String del = "DELETE FROM "+ quoteIdentifier(tableName);
		basicDAO.executeUpdate(del);
		// 先生成sql
		String sql = "INSERT INTO "+ quoteIdentifier(tableName) + "(";
		for(int i=0;i<colCnt;i++){
			// Only a trailing empty header is dropped: headers ID, NAME, "" give colCnt 2 and
			// INSERT INTO `T`(`T`.`ID`,`T`.`NAME`) values (?,?).
			if(i==colCnt-1){
				if(String.valueOf(row.getCell(i)).equals("")){
					colCnt--;
					break;
				}
			}
			sql += quoteIdentifier(tableName)+"."+quoteIdentifier(String.valueOf(row.getCell(i)))+",";
		}
		sql = sql.substring(0, sql.length()-1);
		sql += ") values (";
		for(int i=0;i<colCnt;i++){
			sql+="?,";
		}
		sql = sql.substring(0,sql.length()-1);
		sql += ")";

		// executeUpdate above has just closed the statement and cleared the flag, so each sheet
		// prepares its own insert.
		if(!basicDAO.isPrepared()){
			basicDAO.prepareBatch(sql);
		}
		
		// getLastRowNum is a 0-based index, so the data rows run from 1 through it inclusive, e.g.
		// rows 1 to 5 when it returns 5.
		for(int i=1;i<sheet.getLastRowNum()+1;i++){
			// An empty row between data rows has no row object and is skipped.
			if(sheet.getRow(i)==null)continue;
			Object[] param = new Object[colCnt];
			for(int j=0;j<colCnt;j++){
				HSSFCell cell = sheet.getRow(i).getCell(j);
				// A missing cell (String.valueOf gives "null"), the text "null" in any case, or an
				// empty cell binds SQL NULL.
				if (String.valueOf(cell).equalsIgnoreCase("null")||String.valueOf(cell).equalsIgnoreCase("")) {
					param[j] = null;
				} else {
					param[j] = ZhmjUtils.toString(cell);
				}
			}
			basicDAO.addBatch(param);
		}
		// A failure here throws out to importToDB, which rolls back every sheet.
		basicDAO.executeBatch();
	}

	/**
	 * Backtick-quotes a MySQL identifier and doubles any inner backtick, so a`b becomes `a``b`.
	 */
	private static String quoteIdentifier(String name){
		return "`" + name.replace("`", "``") + "`";
	}

	public static void main(String[] args){
		try{
			// args[1] is the config path and args[0] the workbook path, and each falls back to a
			// built-in default; the target database is always zhmj1.
			File file = new File(args.length > 1 ? args[1] : "src/main/resources/com/talrarix/dataLoad/DBConfig.json"); 
			InputStream is = new FileInputStream(file);
			JSONArray jArray = new JSONArray(ZhmjUtils.transIStoJsonString(is));
			DbConnector.makeConnection(jArray);
			ExcelImport excelImport = new ExcelImport(args.length > 0 ? args[0] : "/Users/example/zhmjDoc/基本数据/导入基本数据/LIEZHUAN_XIAOGUAN_DATA（列传小关信息）.xls","zhmj1");
			excelImport.importToDB();	
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
