/*
 * Generates a 10-level skill table for one skill id and appends it to the SKILL_BASIC_LEVEL_DIC
 * sheet of an .xls file. The constructor stores id, star and type, then at once derives a base
 * value from star and type through makeBasic. makeSkillLevel later creates or loads the workbook,
 * addData appends the rows, and makeFile writes the workbook back over the same path.
 */
package com.talrarix.dataLoad.dataMaker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Random;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class SkillLevelMaker {
	private final static int MAX_LEVEL = 10;
	private String path;
	private int type_id;
	private HSSFWorkbook workbook;
	private int skill_id;
	private int skill_star;
	/**
	 * At most one of these two bases is set: type 1 fills basic_beidong_num, types 2 to 6 fill
	 * basic_zhudong_num, and the other keeps its default 0.
	 */
	private int basic_beidong_num;
	private int basic_zhudong_num;

	
	public SkillLevelMaker (String filePath, int skill_id, int skill_star, int type_id) throws Exception {
		this.path = filePath;
		this.skill_id = skill_id;
		this.skill_star = skill_star;
		this.type_id = type_id;
		
		makeBasic();
	}
	
	private void makeBasic() throws Exception {
		
		// Stars outside 2 to 5 leave rate at 0, which makes the base value 0.
		float rate = 0;
		switch(this.skill_star){
		case 2:
			rate = (float)1.0;
			break;
		case 3:
			rate = (float)1.5;
			break;
		case 4:
			rate = (float)2.0;
			break;
		case 5:
			rate = (float)3.0;
			break;
		default:
			break;
		}
		
		switch(this.type_id){
		case 1:
			// 化形
			this.basic_beidong_num = (int)(10*rate);
			return;

		case 2:
			// 武器
			this.basic_zhudong_num = (int)(8*rate);
			break;
		case 3:
			// 治疗
			this.basic_zhudong_num = (int)(4*rate);		
			break;
		case 4:
			// 药
			this.basic_zhudong_num = (int)(6*rate);	
			break;
		case 5:
			// 防御
			this.basic_zhudong_num = (int)(3*rate);
			break;
		case 6:
			// 功法
			this.basic_zhudong_num = (int)(5*rate);				
		default:
			break;
		}
		
		return;
	}
	
	private void makeHeader() {

		this.workbook = new HSSFWorkbook();
		HSSFSheet sheet = this.workbook.createSheet("SKILL_BASIC_LEVEL_DIC");
	        
		HSSFRow row = sheet.createRow(0);
		row.createCell(0).setCellValue("SKILL_ID");
		row.createCell(1).setCellValue("LEVEL");
		row.createCell(2).setCellValue("BEIDONG_NUM");
		row.createCell(3).setCellValue("ZHUDONG_NUM");
		row.createCell(4).setCellValue("NEED_EXP");
		row.createCell(5).setCellValue("NEXT_EXP");
	}
	
	private void addData() {
		HSSFSheet sheet = this.workbook.getSheet("SKILL_BASIC_LEVEL_DIC");
	
		for (int i = 0; i < MAX_LEVEL; i++) {	

			// Appends after the last existing row, so each run adds another 10 rows.
			HSSFRow row1 = sheet.createRow(sheet.getLastRowNum()+1);
			row1.createCell(0).setCellValue(this.skill_id);
			row1.createCell(1).setCellValue(i+1);
			// Type 1 fills BEIDONG_NUM and zeroes ZHUDONG_NUM, and any other type does the
			// reverse; the per-level step is the star for type 1 and twice the star otherwise.
			if(this.type_id == 1){
				// 化形
				row1.createCell(2).setCellValue(linearUpdate(this.basic_beidong_num, this.skill_star, 0, i+1));
				row1.createCell(3).setCellValue(0);
			}else{
				// note 如何保证每次都是变大？
				row1.createCell(2).setCellValue(0);
				// Example: type 2 at star 3 has base 12 and step 6, so level 10 gets 12 + 9*6 =
				// 66.
				row1.createCell(3).setCellValue(linearUpdate(this.basic_zhudong_num, this.skill_star*2, 0, i+1));
			}
			
			// Experience steps by 1000: level 10 needs 9000 with next 10000.
			row1.createCell(4).setCellValue(i*1000);
			row1.createCell(5).setCellValue((i+1)*1000);
		}
		
	}
	

	/**
	 * Returns startNum + (level-1)*up plus a jitter in [-random, random]; random 0 gives no
	 * jitter, and a negative random makes nextInt throw.
	 */
	private int linearUpdate(int startNum, int up, int random, int level) {
		Random robj = new Random();
		int r = robj.nextInt(2*random + 1) - random; // -random ~ +random
		return (level -1)* up + startNum + r;
	}
	
	private void makeFile(String fileName, HSSFWorkbook book ) throws Exception {
		FileOutputStream fOut = new FileOutputStream(fileName);
		book.write(fOut);
		fOut.flush();
		fOut.close();
	}
	
	public void makeSkillLevel() throws Exception{
		
		File file = new File(path);	
		if (!file.exists()) {
			makeHeader();
		}
		else {
			InputStream is = new FileInputStream(path);
			this.workbook = new HSSFWorkbook(is);
		}
		
		addData();

		makeFile(path, this.workbook);	
 		
	}
	

	
	public static void main(String[] args) {

		try {
			// Example run: skill 2004, star 3, type 1.
			SkillLevelMaker skillLevelMaker = new SkillLevelMaker(args.length > 0 ? args[0] : "/Users/devuser/zhmjDoc/基本数据/test/SKILL_BASIC_LEVEL_DIC（武将计等级信息）.xls",2004,3,1);

			skillLevelMaker.makeSkillLevel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
