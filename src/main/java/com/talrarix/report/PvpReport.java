/*
 * Records one PVP battle result, given as JSON, into an Excel workbook. report appends a block of
 * rows to the first sheet, and updateTotal raises per-warrior tallies on the second. main reads
 * the workbook at args[0], applies both with the JSON in args[1] and writes the file back in
 * place. Player warrior ids are counted with the battle outcome and enemy ids with its opposite.
 */
package com.talrarix.report;

import com.google.gson.Gson;
import com.talrarix.dataLoad.ZhmjUtils;
import com.talrarix.report.json.ReportJson;

import java.io.FileOutputStream;
import java.util.Date;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class PvpReport {
	/**
	 * Appends five rows after the last used row: a timestamp, a player header, the player's four
	 * warriors with their remaining hp ratios, an enemy header and the enemy's warriors, with
	 * columns 0 to 9 lined up.
	 */
	public static Workbook report(String data,Workbook workbook) throws Exception {
		ReportJson json = new Gson().fromJson(data, ReportJson.class);
		Sheet sheet = workbook.getSheetAt(0);
		// getLastRowNum is 0 both for an empty sheet and for a sheet with one row; only the empty
		// sheet starts at row 0, so a single existing row (a title) is kept.
		int row_n = sheet.getLastRowNum()+1;
		if(row_n==1&&sheet.getRow(0)==null)row_n=0;
		//附加信息
		Row row0 = sheet.createRow(row_n);
		Cell cell00 = row0.createCell(0);
		cell00.setCellValue("记录时间:");
		Cell cell01 = row0.createCell(1);
		String startDateString = ZhmjUtils.dateToString(new Date());
		cell01.setCellValue(startDateString);
		//抬头
		Row row = sheet.createRow(row_n+1);
		
		Cell cell1 = row.createCell(0);
		cell1.setCellValue("战斗序列");
		Cell cell2 = row.createCell(1);
		cell2.setCellValue("战斗结果");
		Cell cell3 = row.createCell(2);
		cell3.setCellValue("己方近战武将1");
		Cell cell4 = row.createCell(3);
		cell4.setCellValue("剩余血量比");
		Cell cell5 = row.createCell(4);
		cell5.setCellValue("己方近战武将2");
		Cell cell6 = row.createCell(5);
		cell6.setCellValue("剩余血量比");
		Cell cell7 = row.createCell(6);
		cell7.setCellValue("己方远程武将3");
		Cell cell8 = row.createCell(7);
		cell8.setCellValue("剩余血量比");
		Cell cell9 = row.createCell(8);
		cell9.setCellValue("己方远程武将4");
		Cell cell10 = row.createCell(9);
		cell10.setCellValue("剩余血量比");
		//己方预排武将信息
		Row row1 = sheet.createRow(row_n+2);
		cell1 = row1.createCell(0);
		cell1.setCellValue("");
		cell2 = row1.createCell(1);
		// The win/lose label comes from the player's side and is repeated unchanged on the enemy
		// rows.
		cell2.setCellValue(json.win?"胜":"负");
		cell3 = row1.createCell(2);
		cell3.setCellValue(json.player.warrior1);
		cell4 = row1.createCell(3);
		cell4.setCellValue(json.player.warrior1hp);
		cell5 = row1.createCell(4);
		cell5.setCellValue(json.player.warrior2);
		cell6 = row1.createCell(5);
		cell6.setCellValue(json.player.warrior2hp);
		cell7 = row1.createCell(6);
		cell7.setCellValue(json.player.warrior3);
		cell8 = row1.createCell(7);
		cell8.setCellValue(json.player.warrior3hp);
		cell9 = row1.createCell(8);
		cell9.setCellValue(json.player.warrior4);
		cell10 = row1.createCell(9);
		cell10.setCellValue(json.player.warrior4hp);
		//头
		Row row2 = sheet.createRow(row_n+3);
		cell1 = row2.createCell(0);
		cell1.setCellValue("");
		cell2 = row2.createCell(1);
		cell2.setCellValue(json.win?"胜":"负");
		cell3 = row2.createCell(2);
		cell3.setCellValue("敌方近战武将1");
		cell4 = row2.createCell(3);
		cell4.setCellValue("剩余血量比");
		cell5 = row2.createCell(4);
		cell5.setCellValue("敌方近战武将2");
		cell6 = row2.createCell(5);
		cell6.setCellValue("剩余血量比");
		cell7 = row2.createCell(6);
		cell7.setCellValue("敌方远程武将3");
		cell8 = row2.createCell(7);
		cell8.setCellValue("剩余血量比");
		cell9 = row2.createCell(8);
		cell9.setCellValue("敌方远程武将4");
		cell10 = row2.createCell(9);
		cell10.setCellValue("剩余血量比");
		//敌方预排武将信息
		Row row3 = sheet.createRow(row_n+4);
		cell1 = row3.createCell(0);
		cell1.setCellValue("");
		cell2 = row3.createCell(1);
		cell2.setCellValue(json.win?"胜":"负");
		cell3 = row3.createCell(2);
		cell3.setCellValue(json.enemy.warrior1);
		cell4 = row3.createCell(3);
		cell4.setCellValue(json.enemy.warrior1hp);
		cell5 = row3.createCell(4);
		cell5.setCellValue(json.enemy.warrior2);
		cell6 = row3.createCell(5);
		cell6.setCellValue(json.enemy.warrior2hp);
		cell7 = row3.createCell(6);
		cell7.setCellValue(json.enemy.warrior3);
		cell8 = row3.createCell(7);
		cell8.setCellValue(json.enemy.warrior3hp);
		cell9 = row3.createCell(8);
		cell9.setCellValue(json.enemy.warrior4);
		cell10 = row3.createCell(9);
		cell10.setCellValue(json.enemy.warrior4hp);
		
		return workbook;
		
	}
	/**
	 * Calls update eight times, so an id that appears twice in one battle is counted twice.
	 */
	public static Workbook updateTotal(String data,Workbook workbook) throws Exception {
		ReportJson json = new Gson().fromJson(data, ReportJson.class);
		
		//己方预排武将信息
		update(json.player.warrior1, json.win, workbook);
		update(json.player.warrior2, json.win, workbook);
		update(json.player.warrior3, json.win, workbook);
		update(json.player.warrior4, json.win, workbook);
		//敌方预排武将信息
		update(json.enemy.warrior1, !json.win, workbook);
		update(json.enemy.warrior2, !json.win, workbook);
		update(json.enemy.warrior3, !json.win, workbook);
		update(json.enemy.warrior4, !json.win, workbook);
		return workbook;
		
	}

	/**
	 * Second-sheet rows hold id, games, wins and losses, and row 0 is skipped as a header. Every
	 * row whose column 0 equals the id has games and either wins or losses raised by one. If no
	 * row matches, one is added; for example, a new id on a win gets 1, 1, 0.
	 */
	static void update(String wujiangId,boolean win,Workbook workbook){
		Sheet sheet2 = workbook.getSheetAt(1);
		boolean found = false;
		// Every row from 1 to the last must exist, with a string in column 0 and numbers in
		// columns 1 to 3.
		for(int i=1;i<sheet2.getLastRowNum()+1;i++){
			Row row5 = sheet2.getRow(i);
			String rowWjId = row5.getCell(0).getStringCellValue();
			if(rowWjId.equals(wujiangId)){
				Cell cell5_1 = row5.getCell(1);
				cell5_1.setCellValue(cell5_1.getNumericCellValue()+1);
				if(win){
					Cell cell5_2 = row5.getCell(2);
					cell5_2.setCellValue(cell5_2.getNumericCellValue()+1);
				}else{
					Cell cell5_2 = row5.getCell(3);
					cell5_2.setCellValue(cell5_2.getNumericCellValue()+1);
				}
				found = true;
			}
		}
		if(!found){
			// getLastRowNum()+1 places the new row directly below the current last row.
			Row row = sheet2.createRow(sheet2.getLastRowNum()+1);
			Cell cell1 = row.createCell(0);
			cell1.setCellValue(wujiangId);
			Cell cell2 = row.createCell(1);
			cell2.setCellValue(1);
			if(win){
				Cell cell3 = row.createCell(2);
				cell3.setCellValue(1);
				Cell cell4 = row.createCell(3);
				cell4.setCellValue(0);
			}else{
				Cell cell3 = row.createCell(2);
				cell3.setCellValue(0);
				Cell cell4 = row.createCell(3);
				cell4.setCellValue(1);
			}
		}
	}
	/**
	 * args[0] is the workbook path and args[1] the battle JSON. Exceptions from reading, updating
	 * or writing print their message, the data and the path instead of a stack trace.
	 */
	public static void main(String[] args){

		String data = args[1].trim();
		String excelPath = args[0];
		try
		{
			Workbook workbook = ZhmjUtils.readWorkbook(excelPath);
			workbook = report(data,workbook);
			workbook = updateTotal(data,workbook);
			try (FileOutputStream out = new FileOutputStream(excelPath)) {
				workbook.write(out);
			}
			System.out.println("success!");
		}catch (Exception e) {
			System.out.println(e.getMessage());
			System.out.println(data);
			System.out.println(excelPath);
		}
		
	}
}
