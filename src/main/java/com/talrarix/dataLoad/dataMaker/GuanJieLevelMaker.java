/*
 * Generates a 20-level attribute table for one guanjie id and appends it as rows to the
 * GUANJIE_BASIC_LEVEL_DIC sheet of an .xls file. makeGuanJieLevel drives the steps. It stores the
 * id and star in fields, then makeBasic fills attrMap with a BASIC/UP pair per attribute and
 * boosts one randomly chosen attribute. Next the workbook is created with a header row or read
 * from the existing file, addData appends the rows, and makeFile writes the whole workbook back to
 * the same path. attrMap, the id, the star and workbook are shared between these steps, so
 * makeBasic and the workbook setup must both run before addData.
 */
package com.talrarix.dataLoad.dataMaker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Random;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class GuanJieLevelMaker {
	private final static int MAX_LEVEL = 20;
	/**
	 * Maps each attribute column name to its own BASIC (level-1 value) and UP (per-level step)
	 * pair; makeBasic puts every key again, so each makeGuanJieLevel call starts from zeros.
	 */
	private HashMap<String,HashMap<String,Float>> attrMap = new HashMap<String,HashMap<String,Float>>(); 
	private String path;
	private HSSFWorkbook workbook;
	private int guanjie_id;
	private int guanjie_star;

	
	public GuanJieLevelMaker (String path) {
		this.path = path;
	}
	
	private void makeBasic() throws Exception {
		HashMap<String,Float> dataM = new HashMap<String,Float>();
		dataM.put("BASIC", 0.0f);
		dataM.put("UP", 0.0f);
		
		// 伤害类
		this.attrMap.put("NORMAL_DAMAGE", (HashMap<String,Float>) dataM.clone());
		this.attrMap.put("MAGIC_DAMAGE", (HashMap<String,Float>) dataM.clone());
		
		// 防御类
		this.attrMap.put("NORMAL_DEFENCE", (HashMap<String,Float>) dataM.clone());
		this.attrMap.put("MAGIC_DEFENCE", (HashMap<String,Float>) dataM.clone());
		
		// 命中率
		this.attrMap.put("HITRATE", (HashMap<String,Float>) dataM.clone());
		
		// 闪避率
		this.attrMap.put("MISSRATE", (HashMap<String,Float>) dataM.clone());
		
		// 暴击率
		this.attrMap.put("CRITRATE", (HashMap<String,Float>) dataM.clone());
		
		// 抗暴率
		this.attrMap.put("CRITDEFENCE", (HashMap<String,Float>) dataM.clone());
			
		// 生命
		this.attrMap.put("LIFE", (HashMap<String,Float>) dataM.clone());
	
		// 速度
		this.attrMap.put("SPEED", (HashMap<String,Float>) dataM.clone());
		
		// 攻击速度
		this.attrMap.put("ATKSPEED", (HashMap<String,Float>) dataM.clone());
		
		
		// 随机选择一个属性
		Object[] list = this.attrMap.keySet().toArray();
		// The index runs over the whole key array. The array order comes from the HashMap, not
		// from the order of the put calls.
		String key = (String) list[(int)(Math.random()*list.length)];
		
		// 设定该属性的BASIC值以及UP值
		this.attrMap.get(key).put("BASIC", this.guanjie_star*5.0f);	
		// With star 3 the chosen attribute gets BASIC 15 and UP of about 2.0, while every other
		// attribute stays 0 at every level.
		this.attrMap.get(key).put("UP", this.guanjie_star*0.667f);	
		
	}
	

	private void makeHeader() {

		// Row 0 holds the column names, and addData's cell indexes 0 to 14 must line up with them.
		this.workbook = new HSSFWorkbook();
		HSSFSheet sheet = this.workbook.createSheet("GUANJIE_BASIC_LEVEL_DIC");
	        
		HSSFRow row = sheet.createRow(0);
		row.createCell(0).setCellValue("GUANJIE_ID");
		row.createCell(1).setCellValue("LEVEL");
		row.createCell(2).setCellValue("NEED_EXP");
		row.createCell(3).setCellValue("NEXT_EXP");
		row.createCell(4).setCellValue("NORMAL_DAMAGE");
		row.createCell(5).setCellValue("MAGIC_DAMAGE");
		row.createCell(6).setCellValue("NORMAL_DEFENCE");
		row.createCell(7).setCellValue("MAGIC_DEFENCE");
		row.createCell(8).setCellValue("HITRATE");
		row.createCell(9).setCellValue("MISSRATE");
		row.createCell(10).setCellValue("CRITRATE");
		row.createCell(11).setCellValue("CRITDEFENCE");
		row.createCell(12).setCellValue("LIFE");
		row.createCell(13).setCellValue("SPEED");
		row.createCell(14).setCellValue("ATKSPEED");
	}
	
	private void addData() {
		// The name must match the sheet makeHeader creates; for a loaded file, getSheet returns
		// null when no sheet has this name, and the row writes below then fail.
		HSSFSheet sheet = this.workbook.getSheet("GUANJIE_BASIC_LEVEL_DIC");
	
		for (int i = 0; i < MAX_LEVEL; i++) {	

			// Rows go after the last existing row, so a rerun for the same id appends another 20
			// rows instead of replacing earlier ones; under a fresh header the first data row is
			// 1.
			HSSFRow row1 = sheet.createRow(sheet.getLastRowNum()+1);
			row1.createCell(0).setCellValue(this.guanjie_id);
			row1.createCell(1).setCellValue(i+1);
			// Experience steps by 200: level 1 needs 0 with next 200, level 20 needs 3800 with
			// next 4000.
			row1.createCell(2).setCellValue(i*200);
			row1.createCell(3).setCellValue((i+1)*200);
			
			// 伤害类
			row1.createCell(4).setCellValue(linearUpdate(this.attrMap.get("NORMAL_DAMAGE").get("BASIC"), this.attrMap.get("NORMAL_DAMAGE").get("UP"), 0, i+1));
			row1.createCell(5).setCellValue(linearUpdate(this.attrMap.get("MAGIC_DAMAGE").get("BASIC"), this.attrMap.get("MAGIC_DAMAGE").get("UP"), 0, i+1));	
			
			// 防御类
			row1.createCell(6).setCellValue(linearUpdate(this.attrMap.get("NORMAL_DEFENCE").get("BASIC"), this.attrMap.get("NORMAL_DEFENCE").get("UP"), 0, i+1));
			row1.createCell(7).setCellValue(linearUpdate(this.attrMap.get("MAGIC_DEFENCE").get("BASIC"), this.attrMap.get("MAGIC_DEFENCE").get("UP"), 0, i+1));	
			
			// 命中率
			row1.createCell(8).setCellValue(linearUpdate(this.attrMap.get("HITRATE").get("BASIC"), this.attrMap.get("HITRATE").get("UP"), 0, i+1));
			
			// 闪避率
			row1.createCell(9).setCellValue(linearUpdate(this.attrMap.get("MISSRATE").get("BASIC"), this.attrMap.get("MISSRATE").get("UP"), 0, i+1));
			
			// 暴击率
			row1.createCell(10).setCellValue(linearUpdate(this.attrMap.get("CRITRATE").get("BASIC"), this.attrMap.get("CRITRATE").get("UP"), 0, i+1));
			
			// 抗暴率
			row1.createCell(11).setCellValue(linearUpdate(this.attrMap.get("CRITDEFENCE").get("BASIC"), this.attrMap.get("CRITDEFENCE").get("UP"), 0, i+1));
			
			// 生命
			row1.createCell(12).setCellValue(linearUpdate(this.attrMap.get("LIFE").get("BASIC"), this.attrMap.get("LIFE").get("UP"), 0, i+1));
			
			// 速度
			row1.createCell(13).setCellValue(linearUpdate(this.attrMap.get("SPEED").get("BASIC"), this.attrMap.get("SPEED").get("UP"), 0, i+1));
			
			// 攻击速度
			row1.createCell(14).setCellValue(linearUpdate(this.attrMap.get("ATKSPEED").get("BASIC"), this.attrMap.get("ATKSPEED").get("UP"), 0, i+1));
		
		}
		
	}
	

	/**
	 * Computes startNum + (level-1)*up plus an integer jitter in [-random, random], truncated to
	 * int. Callers pass random 0, so nextInt(1) yields 0 and no jitter is added; a negative random
	 * makes nextInt throw. Example: start 15, up about 2.001, level 20 gives about 53.02, written
	 * as 53.
	 */
	private int linearUpdate(float startNum, float up, int random, int level) {
		Random robj = new Random();
		int r = robj.nextInt(2*random + 1) - random; // -random ~ +random
		return (int) ((level -1)*up + startNum + r);
	}
	
	private void makeFile(String fileName, HSSFWorkbook book ) throws Exception {
		// Opening the stream truncates the file, so earlier rows survive only because they were
		// loaded into the workbook being written.
		FileOutputStream fOut = new FileOutputStream(fileName);
		book.write(fOut);
		fOut.flush();
		fOut.close();
	}
	
	public void makeGuanJieLevel(int guanjie_id, int guanjie_star) throws Exception{

		this.guanjie_id = guanjie_id;
		this.guanjie_star = guanjie_star;
		
		// 初始化BASIC属性
		makeBasic();
		
		// Whether the file exists decides between a new workbook with a header and appending to
		// the one already on disk.
		File file = new File(path);	
		if (!file.exists()) {
			makeHeader();
		}
		else {
			InputStream is = new FileInputStream(path);
			this.workbook = new HSSFWorkbook(is);
		}
		
		// addData needs both attrMap from makeBasic and the workbook from the branch above.
		addData();

		makeFile(path, this.workbook);	
 		
	}
	

	
	public static void main(String[] args) {

		try {
			GuanJieLevelMaker levelMaker = new GuanJieLevelMaker(args.length > 0 ? args[0] : "/Users/devuser/zhmjDoc/基本数据/test/GUANJIE_BASIC_LEVEL_DIC（官阶等级信息）.xls");

			// Example run: guanjie id 10 at star 3, written to the first argument's path when one
			// is given.
			levelMaker.makeGuanJieLevel(10,3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		

	}

}
