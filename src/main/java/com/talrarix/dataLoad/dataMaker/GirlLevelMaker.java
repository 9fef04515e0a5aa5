/*
 * Builds per-level attribute rows for girls and appends them to an .xls sheet through Apache POI.
 * makeGirlLevel stores the id and star, and makeBasic rebuilds the shared attrMap with a
 * star-scaled SKILL_NUM plus one randomly picked boosted attribute. The workbook is then created
 * with a header or loaded from path, addData appends MAX_LEVEL rows, and makeFile rewrites the
 * file. Each call reloads the file, so successive calls keep appending.
 */
package com.talrarix.dataLoad.dataMaker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Random;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 侍女基本等级数据创建
 *
 */
public class GirlLevelMaker {
	
	/**
	 * Rows written per call, for levels 1 through 10.
	 */
	private static final int MAX_LEVEL = 10;
	
	private int girl_id;
	/**
	 * Scales both SKILL_NUM and the randomly boosted attribute in makeBasic.
	 */
	private int girl_star;
	
	private HSSFWorkbook workbook;
	
	/**
	 * Attribute name to BASIC (value at level 1) and UP (added per level); rebuilt on every call.
	 */
	private HashMap<String, HashMap<String, Float>> attrMap = new HashMap<String, HashMap<String, Float>>();
	
	private String path;
	
	public GirlLevelMaker(String path) {
		
		this.path = path;
	}
	
	/**
	 * Every attribute starts at 0. SKILL_NUM gets a base of 4 * star and a step of star; at star 5
	 * that is base 20 and step 5, so level 10 gives 20 + 9 * 5 = 65.
	 */
	private void makeBasic() throws Exception {
		
		HashMap<String, Float> dataM = new HashMap<String, Float>();
		Float f = (float) 0;
		dataM.put("BASIC", f);
		dataM.put("UP", f);
		
		attrMap.put("NORMAL_DAMAGE", (HashMap<String, Float>) dataM.clone());
		attrMap.put("MAGIC_DAMAGE", (HashMap<String, Float>) dataM.clone());
		attrMap.put("NORMAL_DEFENCE", (HashMap<String, Float>) dataM.clone());
		attrMap.put("MAGIC_DEFENCE", (HashMap<String, Float>) dataM.clone());
		attrMap.put("HITRATE", (HashMap<String, Float>) dataM.clone());
		attrMap.put("MISSRATE", (HashMap<String, Float>) dataM.clone());
		attrMap.put("CRITRATE", (HashMap<String, Float>) dataM.clone());
		attrMap.put("CRITDEFENCE", (HashMap<String, Float>) dataM.clone());
		attrMap.put("LIFE", (HashMap<String, Float>) dataM.clone());
		attrMap.put("SPEED", (HashMap<String, Float>) dataM.clone());
		attrMap.put("ATKSPEED", (HashMap<String, Float>) dataM.clone());
		
		attrMap.put("SKILL_NUM", (HashMap<String, Float>) dataM.clone());
		attrMap.get("SKILL_NUM").put("BASIC", girl_star * (float)4);
		attrMap.get("SKILL_NUM").put("UP", girl_star * (float)1);
		
		// 随机挑选一项属性作为加成属性
		String key = (String) attrMap.keySet().stream().filter(k -> !k.equals("SKILL_NUM")).toArray()[(int)(Math.random()*11)];
		attrMap.get(key).put("BASIC", girl_star * (float)2);
		attrMap.get(key).put("UP", girl_star * (float)0.333);
		
	}
	
	/**
	 * Header row 0 holds 16 names; addData writes its cells in the same order, so both must change
	 * together.
	 */
	private void makeHeader(){
		
		workbook = new HSSFWorkbook();

		HSSFRow row;
		HSSFCell cell;
		
		HSSFSheet sheet = workbook.createSheet("GIRLS_BASIC_LEVEL_DIC");
		row = sheet.createRow(0);
		
		int i=0;
		// 侍女ID
		cell = row.createCell((short) i++);
		cell.setCellValue("GIRL_ID");
		// 等级
		cell = row.createCell((short) i++);
		cell.setCellValue("LEVEL");
		// 物攻
		cell = row.createCell((short) i++);
		cell.setCellValue("NORMAL_DAMAGE");
		// 魔攻
		cell = row.createCell((short) i++);
		cell.setCellValue("MAGIC_DAMAGE");
		// 物防
		cell = row.createCell((short) i++);
		cell.setCellValue("NORMAL_DEFENCE");
		// 魔防
		cell = row.createCell((short) i++);
		cell.setCellValue("MAGIC_DEFENCE");
		
		// 命中率
		cell = row.createCell((short) i++);
		cell.setCellValue("HITRATE");
		// 闪避率
		cell = row.createCell((short) i++);
		cell.setCellValue("MISSRATE");
		// 暴击率
		cell = row.createCell((short) i++);
		cell.setCellValue("CRITRATE");
		// 防暴击率
		cell = row.createCell((short) i++);
		cell.setCellValue("CRITDEFENCE");
		
		// 生命
		cell = row.createCell((short) i++);
		cell.setCellValue("LIFE");
		// 移动速度
		cell = row.createCell((short) i++);
		cell.setCellValue("SPEED");
		// 攻速
		cell = row.createCell((short) i++);
		cell.setCellValue("ATKSPEED");
		
		// 技能数
		cell = row.createCell((short) i++);
		cell.setCellValue("SKILL_NUM");
		// 所需经验值
		cell = row.createCell((short) i++);
		cell.setCellValue("NEED_EXP");
		// 下一级所需经验
		cell = row.createCell((short) i++);
		cell.setCellValue("NEXT_EXP");
	}
	
	/**
	 * Rows go after the last used row. A loaded file must contain a sheet named
	 * GIRLS_BASIC_LEVEL_DIC, because getSheet returns null otherwise.
	 */
	private void addData(){
		
		HSSFSheet sheet = workbook.getSheet("GIRLS_BASIC_LEVEL_DIC");
		
		for(int i=0;i<MAX_LEVEL;i++){
			HSSFRow row = sheet.createRow(sheet.getLastRowNum() + 1);
			HSSFCell cell;

			int j=0;
			cell = row.createCell((short) j++);
			cell.setCellValue(girl_id);
			// 等级
			cell = row.createCell((short) j++);
			cell.setCellValue(i+1);
			// 物攻
			cell = row.createCell((short) j++);
			cell.setCellValue(linearUpdate(attrMap.get("NORMAL_DAMAGE").get("BASIC"), attrMap.get("NORMAL_DAMAGE").get("UP"),0,i+1));
			// 魔攻
			cell = row.createCell((short) j++);
			cell.setCellValue(linearUpdate(attrMap.get("MAGIC_DAMAGE").get("BASIC"), attrMap.get("MAGIC_DAMAGE").get("UP"),0,i+1));
			// 物防
			cell = row.createCell((short) j++);
			cell.setCellValue(linearUpdate(attrMap.get("NORMAL_DEFENCE").get("BASIC"), attrMap.get("NORMAL_DEFENCE").get("UP"),0,i+1));
			// 魔防
			cell = row.createCell((short) j++);
			cell.setCellValue(linearUpdate(attrMap.get("MAGIC_DEFENCE").get("BASIC"), attrMap.get("MAGIC_DEFENCE").get("UP"),0,i+1));
			// 命中率
			cell = row.createCell((short) j++);
			cell.setCellValue(linearUpdate(attrMap.get("HITRATE").get("BASIC"), attrMap.get("HITRATE").get("UP"),0,i+1));
			// 闪避率
			cell = row.createCell((short) j++);
			cell.setCellValue(linearUpdate(attrMap.get("MISSRATE").get("BASIC"), attrMap.get("MISSRATE").get("UP"),0,i+1));
			// 暴击率
			cell = row.createCell((short) j++);
			cell.setCellValue(linearUpdate(attrMap.get("CRITRATE").get("BASIC"), attrMap.get("CRITRATE").get("UP"),0,i+1));
			// 防暴击率
			cell = row.createCell((short) j++);
			cell.setCellValue(linearUpdate(attrMap.get("CRITDEFENCE").get("BASIC"), attrMap.get("CRITDEFENCE").get("UP"),0,i+1));
			// 生命
			cell = row.createCell((short) j++);
			cell.setCellValue(linearUpdate(attrMap.get("LIFE").get("BASIC"), attrMap.get("LIFE").get("UP"),0,i+1));
			// 移动速度
			cell = row.createCell((short) j++);
			cell.setCellValue(linearUpdate(attrMap.get("SPEED").get("BASIC"), attrMap.get("SPEED").get("UP"),0,i+1));
			// 攻速
			cell = row.createCell((short) j++);
			cell.setCellValue(linearUpdate(attrMap.get("ATKSPEED").get("BASIC"), attrMap.get("ATKSPEED").get("UP"),0,i+1));
			
			// 技能数
			cell = row.createCell((short) j++);
			cell.setCellValue(linearUpdate(attrMap.get("SKILL_NUM").get("BASIC"), attrMap.get("SKILL_NUM").get("UP"),0,i+1));
			// 所需经验值
			cell = row.createCell((short) j++);
			// Experience does not come from attrMap. Level L needs (L - 1) * 1500, so level 1
			// needs 0 and level 10 needs 13500; NEXT_EXP is the next multiple, 15000 at level 10.
			cell.setCellValue(i * 1500);
			// 下一级所需经验
			cell = row.createCell((short) j++);
			cell.setCellValue((i+1) * 1500);
		}
		
	}
	
	/**
	 * Returns startNum + (level - 1) * up plus an offset in -random..random, truncated toward
	 * zero. random must be 0 or more for nextInt, and every call here passes 0.
	 */
	private int linearUpdate(float startNum, float up,int random,int level){
		
		Random robj = new Random();
		int r = robj.nextInt(random*2+1) - random;
		return (int) ((level-1)*up + startNum + r);
	}
	
	/**
	 * Replaces any existing file at fileName with the whole workbook.
	 */
	private void makeFile(String fileName,HSSFWorkbook book) throws Exception {

		FileOutputStream fOut = new FileOutputStream(fileName);
	    book.write(fOut);
	    fOut.flush();
	    fOut.close();

	}
	
	/**
	 * girl_star must be set before makeBasic reads it. Whether the file exists at call time
	 * decides between writing a new header and loading the file to append.
	 */
	public void makeGirlLevel(int girl_id,int girl_star) throws Exception{
		
		this.girl_id = girl_id;
		this.girl_star = girl_star;
		
		makeBasic();
		
		File file = new File(path);
		if(!file.exists()){
			makeHeader();
		}else{
			InputStream is = new FileInputStream(path);
			workbook = new HSSFWorkbook(is);
		}
		
		addData();
		makeFile(path,workbook);
	}
	
	/**
	 * Appends rows for girls 5000 to 5004, with stars 5, 4, 3, 3, 3, to args[0] if given.
	 */
	public static void main(String[] args) {
		
		try {
			GirlLevelMaker maker = new GirlLevelMaker(args.length > 0 ? args[0] : "/Users/devuser/zhmjDoc/基本数据/test/GIRLS_BASIC_LEVEL_DIC（侍女等级信息）.xls");
			maker.makeGirlLevel(5000, 5);
			
			maker.makeGirlLevel(5001, 4);
			maker.makeGirlLevel(5002, 3);
			maker.makeGirlLevel(5003, 3);
			maker.makeGirlLevel(5004, 3);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		

	}

}
