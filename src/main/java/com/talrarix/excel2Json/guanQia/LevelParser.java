/*
 * Converts a level workbook into two JSON files, one with enemy data and scene info and one with
 * loot data. The private parse reads scene size from the basic-info sheet and builds one Enemy per
 * row of the enemy sheet, keyed by its numeric id. It attaches skill and coordinate rows to those
 * enemies by id, fills the visible and full loot lists, and then copies the enemies into the level
 * bean. The public parse loads the workbook, runs that, and serializes both beans with org.json.
 * The beans and map are fields, so repeated calls on one instance accumulate.
 */
package com.talrarix.excel2Json.guanQia;

import org.json.JSONObject;
import com.talrarix.excel2Json.guanQia.bean.LevelBean;
import com.talrarix.excel2Json.guanQia.bean.enemys.Attribute;
import com.talrarix.excel2Json.guanQia.bean.enemys.Enemy;
import com.talrarix.excel2Json.guanQia.bean.enemys.Location;
import com.talrarix.excel2Json.guanQia.bean.enemys.Rang;
import com.talrarix.excel2Json.guanQia.bean.enemys.Skill;
import com.talrarix.excel2Json.guanQia.bean.enemys.Weapon;
import com.talrarix.excel2Json.guanQia.bean.loots.Loot;
import com.talrarix.excel2Json.guanQia.bean.loots.LootBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class LevelParser {
	LevelBean bean = new LevelBean();
	LootBean bean_loot = new LootBean();
	/**
	 * Maps each id in column 0 to its enemy; later sheets look enemies up here, so the enemy sheet
	 * must be read first.
	 */
	private HashMap<Integer,Enemy> enemyMap = new HashMap<Integer,Enemy>();
	
	
	/**
	 * Each sheet is assumed to have a header in row 0 and data rows with the expected cell types
	 * at each index up to getLastRowNum(). A missing sheet, row or cell, or a text cell read as
	 * numeric, throws.
	 */
	private void parse(HSSFWorkbook workbook){
		
		HSSFRow row1 = workbook.getSheet("基本信息").getRow(1);
		// Pattern "0" formats numbers as whole-number strings for Integer.parseInt, using
		// DecimalFormat's default half-even rounding: 12.0 gives 12, 2.5 gives 2 and 3.5 gives 4.
		DecimalFormat df = new DecimalFormat("0");
		bean.setSCENE_SOURCE_NAME(row1.getCell(0).getStringCellValue());
		bean.setSCENE_REACHABLE_LENGTH((float)row1.getCell(1).getNumericCellValue());
		bean.setSCENE_REACHABLE_WIDTH((float)row1.getCell(2).getNumericCellValue());
		
		HSSFSheet sheet_enemy = workbook.getSheet("敌人信息");
		// getLastRowNum() is zero-based, so the +1 makes the last data row inclusive.
		for(int i = 1 ; i < sheet_enemy.getLastRowNum()+1 ; i++){
			
			Enemy enemy = new Enemy();
			HSSFRow row = sheet_enemy.getRow(i);
			// A repeated id replaces the earlier enemy in the map, so only the last row with that
			// id is output.
			enemyMap.put(Integer.parseInt(df.format(row.getCell(0).getNumericCellValue())), enemy);
			enemy.setNAME(row.getCell(1).getStringCellValue());
			enemy.setMODEL(row.getCell(2).getStringCellValue());
			enemy.setBODY(row.getCell(3).getStringCellValue());
			enemy.setJOB(row.getCell(4).getStringCellValue());
			Weapon weapon = new Weapon();
			// Two-handed only when the cell text equals this literal exactly; any other text,
			// including an empty string, gives false.
			weapon.setIS_TWO_HAND(row.getCell(5).getStringCellValue().equals("是"));
			weapon.setLEFT_NAME(row.getCell(6).getStringCellValue());
			weapon.setRIGHT_NAME(row.getCell(7).getStringCellValue());
			weapon.setLEFT_MODEL(row.getCell(8).getStringCellValue());
			weapon.setRIGHT_MODEL(row.getCell(9).getStringCellValue());
			Rang rang = new Rang();
			rang.setX1((float)row.getCell(10).getNumericCellValue());
			rang.setX2((float)row.getCell(11).getNumericCellValue());
			rang.setY1((float)row.getCell(12).getNumericCellValue());
			rang.setY2((float)row.getCell(13).getNumericCellValue());
			rang.setZ1((float)row.getCell(14).getNumericCellValue());
			rang.setZ2((float)row.getCell(15).getNumericCellValue());
			weapon.setRANG(rang);
			enemy.setWEAPON(weapon);
			Attribute attribute = new Attribute();
			attribute.setNORMAL_DAMAGE(Integer.parseInt(df.format(row.getCell(16).getNumericCellValue())));
			attribute.setNORMAL_DEFENCE(Integer.parseInt(df.format(row.getCell(17).getNumericCellValue())));
			attribute.setMAGIC_DAMAGE(Integer.parseInt(df.format(row.getCell(18).getNumericCellValue())));
			attribute.setMAGIC_DEFENCE(Integer.parseInt(df.format(row.getCell(19).getNumericCellValue())));
			attribute.setLIFE(Integer.parseInt(df.format(row.getCell(20).getNumericCellValue())));
			attribute.setCRITRATE(Integer.parseInt(df.format(row.getCell(21).getNumericCellValue())));
			attribute.setCRITDEFENCE(Integer.parseInt(df.format(row.getCell(22).getNumericCellValue())));
			attribute.setHITRATE(Integer.parseInt(df.format(row.getCell(23).getNumericCellValue())));
			attribute.setMISSRATE(Integer.parseInt(df.format(row.getCell(24).getNumericCellValue())));
			attribute.setSPEED(Integer.parseInt(df.format(row.getCell(25).getNumericCellValue())));
			attribute.setATKSPEED(Integer.parseInt(df.format(row.getCell(26).getNumericCellValue())));
			enemy.setATTRIBUTE(attribute);
		}
		
		HSSFSheet sheet_skills = workbook.getSheet("敌人武将计");
		
		for(int i = 1 ; i < sheet_skills.getLastRowNum()+1 ; i++){
			HSSFRow row = sheet_skills.getRow(i);
			int id = Integer.parseInt(df.format(row.getCell(0).getNumericCellValue()));
			Skill skill = new Skill();
			skill.setSKILL_ID(Integer.parseInt(df.format(row.getCell(1).getNumericCellValue())));
			skill.setSKILL_MODEL(row.getCell(2).getStringCellValue());
			skill.setSKILL_NAME(row.getCell(3).getStringCellValue());
			skill.setATK_TYPE(Integer.parseInt(df.format(row.getCell(4).getNumericCellValue())));
			skill.setMIN_DAMAGE(Integer.parseInt(df.format(row.getCell(5).getNumericCellValue())));
			skill.setMAX_DAMAGE(Integer.parseInt(df.format(row.getCell(6).getNumericCellValue())));
			skill.setDAMAGE_ADD(Integer.parseInt(df.format(row.getCell(7).getNumericCellValue())));
			skill.setDAMAGE_REDUCE(Integer.parseInt(df.format(row.getCell(8).getNumericCellValue())));
			skill.setSPEED_ADD(Integer.parseInt(df.format(row.getCell(9).getNumericCellValue())));
			skill.setATK_SPEED_ADD(Integer.parseInt(df.format(row.getCell(10).getNumericCellValue())));
			skill.setCOOLDOWN(Integer.parseInt(df.format(row.getCell(11).getNumericCellValue())));
			skill.setLAST_TIME(Integer.parseInt(df.format(row.getCell(12).getNumericCellValue())));
			
			// An id missing from the enemy sheet makes get return null, and the throw aborts the
			// whole parse.
			enemyMap.get(id).addSkill(skill);
		}
		
		HSSFSheet sheet_loc = workbook.getSheet("敌人坐标");
		for(int i = 1 ; i < sheet_loc.getLastRowNum()+1 ; i++){
			HSSFRow row = sheet_loc.getRow(i);
			int id = Integer.parseInt(df.format(row.getCell(0).getNumericCellValue()));
			Location loc = new Location();
			loc.setX((float)row.getCell(1).getNumericCellValue());
			loc.setY((float)row.getCell(2).getNumericCellValue());
			enemyMap.get(id).addLocation(loc);
		}
		
		HSSFSheet sheet_loots_show = workbook.getSheet("玩家可见掉宝信息");
		
		for (int i = 1; i < sheet_loots_show.getLastRowNum() + 1; i++) {
			HSSFRow row = sheet_loots_show.getRow(i);
			Loot loot = new Loot();
			loot.setLOOT_ID(Integer.parseInt(df.format(row.getCell(0).getNumericCellValue())));
			loot.setLOOT_TYPE(Integer.parseInt(df.format(row.getCell(1).getNumericCellValue())));
			loot.setLOOT_NAME(row.getCell(2).getStringCellValue());
			loot.setLOOT_PROB((float)row.getCell(3).getNumericCellValue());
			loot.setLOOT_NUM_MIN(Integer.parseInt(df.format(row.getCell(4).getNumericCellValue())));
			loot.setLOOT_NUM_MAX(Integer.parseInt(df.format(row.getCell(5).getNumericCellValue())));
			// Visible loot and full loot go to separate lists of the same bean and are read with
			// the same column layout.
			bean_loot.addLoots_show(loot);
		}
		
		HSSFSheet sheet_loots = workbook.getSheet("掉宝信息");
		
		for (int i = 1; i < sheet_loots.getLastRowNum() + 1; i++) {
			HSSFRow row = sheet_loots.getRow(i);
			Loot loot = new Loot();
			loot.setLOOT_ID(Integer.parseInt(df.format(row.getCell(0).getNumericCellValue())));
			loot.setLOOT_TYPE(Integer.parseInt(df.format(row.getCell(1).getNumericCellValue())));
			loot.setLOOT_NAME(row.getCell(2).getStringCellValue());
			loot.setLOOT_PROB((float)row.getCell(3).getNumericCellValue());
			loot.setLOOT_NUM_MIN(Integer.parseInt(df.format(row.getCell(4).getNumericCellValue())));
			loot.setLOOT_NUM_MAX(Integer.parseInt(df.format(row.getCell(5).getNumericCellValue())));
			bean_loot.addLoots(loot);
		}
		
		// HashMap iteration order is unspecified, so enemies need not appear in the JSON in sheet
		// order.
		Set<Integer> keySet = enemyMap.keySet();
		for(Integer key : keySet){
			bean.addEnemy(enemyMap.get(key));
		}
	}

	public void parse(String inputPath,String enemyPath, String lootPath) {
		try {
			File inputFile = new File(inputPath);
			FileInputStream f = new FileInputStream(inputFile);
			HSSFWorkbook workBook = new HSSFWorkbook(f);
			
			parse(workBook);
			
			//写到文件中
			File file = new File(enemyPath);
			// The existing file is removed first, and output goes through a UTF-8 writer so
			// non-ASCII names are encoded consistently.
			if (file.exists()) {
				file.delete();
			}
			OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(
					enemyPath), "UTF-8");
	
			// org.json wraps a bean by reading its public getters into a JSONObject.
			String jsonString = JSONObject.wrap(bean).toString();
			
			out.write(jsonString);
			out.flush();
			out.close();
			
			File file_l = new File(lootPath);
			if (file_l.exists()) {
				file_l.delete();
			}
			OutputStreamWriter out_l = new OutputStreamWriter(new FileOutputStream(
					lootPath), "UTF-8");
	
			String jsonString_l = JSONObject.wrap(bean_loot).toString();
			
			out_l.write(jsonString_l);
			out_l.flush();
			out_l.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void main(String[] args) {
		// With <level.xls> <enemy.json> <loot.json> it converts that workbook.
		if(args.length >= 3){
			new LevelParser().parse(args[0], args[1], args[2]);
			return;
		}
		// Without three arguments, prints a table: for i from 0 to 98, the number i+2 and
		// (i+1)×200+(i+1)³. For example, i=0 gives "2 201" and i=1 gives "3 408".
		for(int i = 0 ; i < 99 ; i++){
			System.out.println((i+2)+" "+((i+1)*200+(int)Math.pow(i+1, 3)));
		}
		System.out.println(0.8626126f);
	}
}
