/*
 * Rebuilds two spreadsheet tables from design data by running two passes in sequence. The first
 * pass clears the attribute table below its header and appends one row per distinct skill name
 * found in several source workbooks, pulling buff and debuff details from each workbook's second
 * and third sheets. The second pass clears the value table and, for every warrior JSON file in a
 * folder, writes six star-level rows per skill with damage and buff/debuff values scaled by star.
 * The skill-name set is static, so names seen in one call are still skipped in later calls in the
 * same JVM.
 */
package com.talrarix.utils.updateServer.updateNewSkill;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.talrarix.dataLoad.ZhmjUtils;
import com.talrarix.utils.WujiangJson;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * 修复技能数据
 */
public class UpdateSkill {

	
	
	/**
	 * Skill names already written by updateAttri; only presence matters, and the stored value is
	 * always 1.
	 */
	static HashMap<String,Integer> skillNameMap = new HashMap<>();
	/**
	 * 修复技能属性
	 * @throws Exception
	 */
	public static void updateAttri(String[] fixFiles, String targetFile) throws Exception {
		Workbook targetWorkbook = ZhmjUtils.readWorkbook(targetFile);
		Sheet targetSheet = targetWorkbook.getSheetAt(0);
		
		// Removes rows from the bottom until only row 0, the header, remains, so rows appended
		// below start right after the header.
		while (targetSheet.getLastRowNum() > 0) {
			Row row = targetSheet.getRow(targetSheet.getLastRowNum());
			targetSheet.removeRow(row);
		}
		
		for(String fileName : fixFiles){
			Workbook workbook = ZhmjUtils.readWorkbook(fileName);
			Sheet sheet = workbook.getSheetAt(0);
			Sheet buffSheet = workbook.getSheetAt(1);
			Sheet deBuffSheet = workbook.getSheetAt(2);
			// Starts at 1 to skip the header; the bound includes the last row index.
			for(int i=1;i<sheet.getLastRowNum()+1;i++){
				Row row = sheet.getRow(i);
				if(row == null){
					continue;
				}
				// Deduplicates by the name in source column 2, so a skill repeated in a later file
				// or sheet row keeps the first occurrence.
				if(!UpdateSkill.skillNameMap.containsKey(row.getCell(2).getStringCellValue())){
					Row targetRow = targetSheet.createRow(targetSheet.getLastRowNum()+1);
					targetRow.createCell(0).setCellValue(row.getCell(2).getStringCellValue());
					// Target columns 1 to 10 come from source columns 4 to 13; text cells go
					// through parseValue (ranges keep the lower bound), numeric cells are copied,
					// and absent cells become 0.
					targetRow.createCell(1).setCellValue(row.getCell(4)!=null?parseValue(row.getCell(4)):0);
					targetRow.createCell(2).setCellValue(row.getCell(5)!=null?parseValue(row.getCell(5)):0);
					targetRow.createCell(3).setCellValue(row.getCell(6)!=null?row.getCell(6).getNumericCellValue():0);
					targetRow.createCell(4).setCellValue(row.getCell(7)!=null?row.getCell(7).getNumericCellValue():0);
					targetRow.createCell(5).setCellValue(row.getCell(8)!=null?parseValue(row.getCell(8)):0);
					targetRow.createCell(6).setCellValue(row.getCell(9)!=null?row.getCell(9).getNumericCellValue():0);
					targetRow.createCell(7).setCellValue(row.getCell(10)!=null?parseValue(row.getCell(10)):0);
					targetRow.createCell(8).setCellValue(row.getCell(11)!=null?row.getCell(11).getNumericCellValue():0);
					targetRow.createCell(9).setCellValue(row.getCell(12)!=null?row.getCell(12).getNumericCellValue():0);
					targetRow.createCell(10).setCellValue(row.getCell(13)!=null?parseValue(row.getCell(13)):0);
					targetRow.createCell(11).setCellValue(0);
					targetRow.createCell(12).setCellValue(0);
					targetRow.createCell(13).setCellValue(0);
										
					// Only when target column 10 is nonzero, source column 14 is split on commas
					// into up to three ids; for example "3,5" gives 3, 5 and leaves column 13 at
					// 0.
					if(targetRow.getCell(10).getNumericCellValue()!=0){
						String[] buffArray = ZhmjUtils.toString(row.getCell(14)).split(",");
						if(buffArray.length>0){
							targetRow.getCell(11).setCellValue(ZhmjUtils.toInt(buffArray[0]));
						}
						if(buffArray.length>1){
							targetRow.getCell(12).setCellValue(ZhmjUtils.toInt(buffArray[1]));
						}
						if(buffArray.length>2){
							targetRow.getCell(13).setCellValue(ZhmjUtils.toInt(buffArray[2]));
						}
					}
					
					skillNameMap.put(row.getCell(2).getStringCellValue(), 1);
					
					// Both lookups match on source column 1, not on the skill name used for
					// deduplication.
					updateBuff(targetRow, buffSheet, row.getCell(1).getStringCellValue());
					updateDeBuff(targetRow, deBuffSheet, row.getCell(1).getStringCellValue());
					
				}
			}
			workbook.close();
		}
		
		ZhmjUtils.writeWorkbook(targetWorkbook, targetFile);
		targetWorkbook.close();
	}
	
	
	/**
	 * 修复技能-处理buff
	 */
	public static void updateBuff(Row targetRow,Sheet buffSheet,String warriorId) throws Exception{
		// Each buff-sheet row whose column 1 equals warriorId is merged; the first match fills
		// columns 14 to 17 with count 1, and any later match sets the count to 2 and writes
		// columns 18 to 20, so a third match overwrites the second.
		for(int j=1;j<buffSheet.getLastRowNum()+1;j++){
			Row buffRow = buffSheet.getRow(j);
			if(warriorId.equals(buffRow.getCell(1).getStringCellValue())){
				if(ZhmjUtils.toString(targetRow.getCell(14)).equals("")){
					targetRow.createCell(14).setCellValue(1);
					targetRow.createCell(15).setCellValue(UpdateSkill.parseValue(buffRow.getCell(3)));
					targetRow.createCell(16).setCellValue(UpdateSkill.parseValue(buffRow.getCell(2)));
					// Column 6 is multiplied by 1000, e.g. 1.5 becomes 1500.
					targetRow.createCell(17).setCellValue(buffRow.getCell(6).getNumericCellValue()*1000);
				}else{
					targetRow.getCell(14).setCellValue(2);
					targetRow.createCell(18).setCellValue(UpdateSkill.parseValue(buffRow.getCell(3)));
					targetRow.createCell(19).setCellValue(UpdateSkill.parseValue(buffRow.getCell(2)));
					targetRow.createCell(20).setCellValue(buffRow.getCell(6).getNumericCellValue()*1000);
				}
			}
		}
		
	}
	
	
	/**
	 * 修复技能-处理Debuff
	 */
	public static void updateDeBuff(Row targetRow,Sheet deBuffSheet,String warriorId) throws Exception{
		// Same layout as updateBuff for debuffs: column 21 is the count, 22 and 23 hold the first
		// match (value from column 2, column 5 times 1000), and 24 and 25 hold the latest later
		// match.
		for(int j=1;j<deBuffSheet.getLastRowNum()+1;j++){
			Row buffRow = deBuffSheet.getRow(j);
			if(warriorId.equals(buffRow.getCell(1).getStringCellValue())){
				if(ZhmjUtils.toString(targetRow.getCell(21)).equals("")){
					targetRow.createCell(21).setCellValue(1);
					targetRow.createCell(22).setCellValue(UpdateSkill.parseValue(buffRow.getCell(2)));
					targetRow.createCell(23).setCellValue(buffRow.getCell(5).getNumericCellValue()*1000);
				}else{
					targetRow.createCell(21).setCellValue(2);
					targetRow.createCell(24).setCellValue(UpdateSkill.parseValue(buffRow.getCell(2)));
					targetRow.createCell(25).setCellValue(buffRow.getCell(5).getNumericCellValue()*1000);
				}
			}
		}
	}
	
	
	
	/**
	 * 根据武将数据，更新技能数值表
	 * @throws Exception
	 */
	public static void updateValue(String dataPath,String bblPath) throws Exception {
		
		Workbook targetWorkbook = ZhmjUtils.readWorkbook(bblPath);
		Sheet targetSheet = targetWorkbook.getSheetAt(0);
		
		while (targetSheet.getLastRowNum() > 0) {
			Row row = targetSheet.getRow(targetSheet.getLastRowNum());
			targetSheet.removeRow(row);
		}
		
		// 武将数据
		File datasFile = new File(dataPath);
		// Only files ending in .json are read; each is parsed into WujiangJson with Gson.
		File[] dataFiles = datasFile.listFiles();
		for (File dataFile : dataFiles) {
			if (!dataFile.getName().endsWith(".json")) {
				continue;
			}
			JsonReader reader = new JsonReader(new InputStreamReader(new FileInputStream(dataFile)));
			WujiangJson json = new Gson().fromJson(reader, WujiangJson.class);
			reader.close();
			
			// Warriors with no skills add no rows.
			if(json.skill.size()==0){
				continue;
			}
			// Numbers skills per warrior, giving row ids such as name_SK0, name_SK1.
			int skillIndex = 0;
			for(WujiangJson.skill s : json.skill){
				
				// Stars 0 to 5, so every skill adds six rows.
				for(int star=0;star<6;star++){
					Row row = targetSheet.createRow(targetSheet.getLastRowNum()+1);
					row.createCell(0).setCellValue(json.warriorName+"_SK"+skillIndex);
					row.createCell(1).setCellValue(star);
					row.createCell(2).setCellValue(s.name);
					
					// Ratio of skill damage to warrior damage, each preferring the magic value
					// when positive; e.g. phyDam 300 against normalDamage 200 gives k = 1.5.
					double k = Double.valueOf(s.magDam>0?s.magDam:s.phyDam)/Double.valueOf((json.data.magicDamage>0?json.data.magicDamage:json.data.normalDamage));
					
					// Star scale runs from 60 percent at star 0 to 100 percent at star 5; with
					// star 2 and k = 1.5, (16 + 60) * 1.5 / 100 = 1.14, rounded to two decimals.
					double dam = ((star*8.0+60)*k)/100;
					
					row.createCell(3).setCellValue(round(dam));
					if(s.enbuffs.size()>0){
						int num = s.enbuffs.size();
						
						// enbuffs is read as groups of four; any leftover elements are ignored.
						int cnt = num/4;
						for(int j=0;j<cnt;j++){
							if(isNumber(s.enbuffs.get(j*4+1))){
								// In both branches the value is the group's third element, scaled
								// by star and rounded to a whole number.
								double k1 = s.enbuffs.get(j*4+2);
								dam = ((star*8.0+60)*k1)/100;
								// The first group fills column 4 and zeroes column 5; each later
								// group overwrites column 5, so it ends up holding the last
								// group's value.
								if(ZhmjUtils.toString(row.getCell(4)).equals("")){
									row.createCell(4).setCellValue(Math.round(dam));
									row.createCell(5).setCellValue(0);
								}
								else{
									row.createCell(5).setCellValue(Math.round(dam));
								}
							}else{
								double k1 = s.enbuffs.get(j*4+2);
								dam = ((star*8.0+60)*k1)/100;
								if(ZhmjUtils.toString(row.getCell(4)).equals("")){
									row.createCell(4).setCellValue(Math.round(dam));
									row.createCell(5).setCellValue(0);
								}
								else{
									row.createCell(5).setCellValue(Math.round(dam));
								}
								
							}
						}
						
					}
						
					else{
						row.createCell(4).setCellValue(0);
						row.createCell(5).setCellValue(0);
					}
					
					if(s.debuffs.size()>0){
						int num = s.debuffs.size();
						// debuffs is read in groups of three, using the second element as the
						// value and filling columns 6 and 7 with the same first/last pattern.
						int cnt = num/3;
						for(int j=0;j<cnt;j++){
							if(isNumber(s.debuffs.get(j*3))){
								double k1 = s.debuffs.get(j*3+1);
								dam = ((star*8.0+60)*k1)/100;
								if(ZhmjUtils.toString(row.getCell(6)).equals("")){
									row.createCell(6).setCellValue(Math.round(dam));
									row.createCell(7).setCellValue(0);
								}
								else{
									row.createCell(7).setCellValue(Math.round(dam));
								}
							}
							else{
								double k1 = s.debuffs.get(j*3+1);
								dam = ((star*8.0+60)*k1)/100;
								if(ZhmjUtils.toString(row.getCell(6)).equals("")){
									row.createCell(6).setCellValue(Math.round(dam));
									row.createCell(7).setCellValue(0);
								}
								else{
									row.createCell(7).setCellValue(Math.round(dam));
								}
							}
							
						}
						
					}
						
					else{
						row.createCell(6).setCellValue(0);
						row.createCell(7).setCellValue(0);
					}
				}
				skillIndex++;
			}
			
		}
		
		ZhmjUtils.writeWorkbook(targetWorkbook, bblPath);
		targetWorkbook.close();
	}
	
	/**
	 * True only for 2, 3, 4 and 5.
	 */
	static boolean isNumber(int data){
			
			return data==2||data==3||data==4||data==5;
	}
	
	
	
	/**
	 * Returns 0 for a blank cell, otherwise the integer before the first hyphen, so "12-15" gives
	 * 12; the cell must hold text.
	 */
	static int parseValue(Cell cell){
		if(cell.getStringCellValue().trim().equals(""))
			return 0;
		else
			return Integer.parseInt(cell.getStringCellValue().split("-")[0]);
		
	}
	
	static double round(double d)
	{
		// Rounds to two decimals: 1.23456 becomes 123.456, rounds to 123, and is returned as 1.23.
		return (double)Math.round(d*100)/100;
	}
	
	/**
	 * Arguments 0 to 2 are the source workbooks, 3 the attribute table, 4 the JSON folder and 5
	 * the value table; any missing argument falls back to a built-in path.
	 */
	public static void main(String[] args) throws Exception {
		String fix1 = args.length > 0 ? args[0] : "/Users/devuser/zhmjDoc/策划/策划文档/数值模拟/武将主动技设计.xlsx";
		String fix2 = args.length > 1 ? args[1] : "/Users/devuser/zhmjDoc/策划/策划文档/数值模拟/武将被动技设计1.xlsx";
		String fix3 = args.length > 2 ? args[2] : "/Users/devuser/zhmjDoc/策划/策划文档/数值模拟/武将被动技设计2.xlsx";
		
		String targetFile = args.length > 3 ? args[3] : "/Users/devuser/workspace/zhmjServer/zhmjServer/src/doc/mattbl/技能属性表.xlsx";
		updateAttri(new String[]{fix1,fix2,fix3}, targetFile);
		
		String dataPath =  args.length > 4 ? args[4] : "/Users/devuser/zhmjDoc/策划/策划文档/数值模拟/武将数据";
		String bblPath = args.length > 5 ? args[5] : "/Users/devuser/workspace/zhmjServer/zhmjServer/src/doc/mattbl/技能数值表.xlsx";
		updateValue(dataPath,bblPath);
		
	}

}
