/*
 * Builds per-level equipment attribute rows and appends them to an .xls sheet through Apache POI.
 * makeEquipLevel stores id, type, star and pinji in fields. makeBasic turns star and pinji into a
 * scale factor k, and initData spreads k over attrMap as a level-1 value (BASIC) and a per-level
 * step (UP). The workbook is then created with a header or loaded from path, addData appends one
 * row per level, and makeFile rewrites the whole file. Because each call reloads the file,
 * successive calls keep appending rows.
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
 * 装备基本等级数据创建
 *
 */
public class EquipLevelMaker {
	
	/**
	 * Rows written per call, for levels 1 through 199.
	 */
	private static final int MAX_LEVEL = 199;
	
	private int equip_id;
	private int pinji;
	/**
	 * Picks f1 in makeBasic and gates the extra crit/hit or crit-defence/miss values in initData.
	 */
	private int star;
	private int type; // 1-近战物理型 2-远程魔法型 3- 远程物理型 4-防御型 5-均衡型
	
	private HSSFWorkbook workbook;
	
	/**
	 * Attribute name to BASIC (value at level 1) and UP (added per level); rebuilt by every
	 * makeBasic call.
	 */
	private HashMap<String, HashMap<String, Float>> attrMap = new HashMap<String, HashMap<String, Float>>();
	
	private String path;
	
	public EquipLevelMaker(String path) throws Exception {
		
		this.path = path;
	}
	
	/**
	 * f1 equals star only for 2 to 5, and f2 falls by 0.5 per pinji, from 5 at pinji 1 to 3 at
	 * pinji 5. Any other star or pinji leaves its factor at 0, so k becomes 0. Example: star 4 and
	 * pinji 2 give k = 4 * 4.5 = 18.
	 */
	private void makeBasic() throws Exception {
		
		HashMap<String, Float> dataM = new HashMap<String, Float>();
		Float f = (float) 0;
		dataM.put("BASIC", f);
		dataM.put("UP", f);
		
		// Each attribute gets its own clone so that a put on one does not change the others.
		// Re-putting also wipes the previous call's values, which matters because initData sets
		// only some attributes.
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
		
		float f1 = 0, f2 = 0;
		
		switch(star){
		case 2:
			f1 = 2;
			break;
		case 3: 
			f1 = 3;
			break;
		case 4: 
			f1 = 4;
			break;
		case 5:
			f1 = 5;
			break;
		}
		
		switch(pinji){
		case 1:
			f2 = 5;
			break;
		case 2:
			f2 = 4.5f;
			break;
		case 3:
			f2 = 4;
			break;
		case 4:
			f2 = 3.5f;
			break;
		case 5:
			f2 = 3;
			break;
		}
		
		float k = f1 * f2;
		
		initData(type,k);
	}
	
	/**
	 * Attributes a branch does not touch stay at 0, and a type outside 1 to 5 leaves every
	 * attribute at 0. Where a fixed total is split randomly, the two shares add back to that
	 * total.
	 */
	private void initData(int type,float k){
		
		switch (type) {
		case 1: // 近战物理型 附加属性:暴击、命中 主要属性:攻击
			if(star >= 4){
				// Example: star 4 gives a total of 24, so a draw of 0.25 puts 6 into CRITRATE and
				// 18 into HITRATE.
				float total = star * 6;
				float a = (float) (total * Math.random());
				float b = total - a;
				
				attrMap.get("CRITRATE").put("BASIC", a);
				attrMap.get("HITRATE").put("BASIC", b);
			}
			
			// The damage base m = 4k is split randomly, and the step 0.4k is split in the same
			// ratio n/m. With k 18, m is 72; n of 18 leaves 54, giving UP values of 1.8 and 5.4.
			// When k is 0, n/m is 0/0 (NaN), and the int cast in linearUpdate turns that into 0.
			Float m = k * 4;
			Float n = (float) (m * Math.random());
			Float m_ = m - n;
			Float k_ = k * (float) 0.4;
			Float n_ = k_ * n/m;
			Float m__ = k_ - n_;
			
			attrMap.get("NORMAL_DAMAGE").put("BASIC", n);
			attrMap.get("NORMAL_DAMAGE").put("UP", n_);
			attrMap.get("MAGIC_DAMAGE").put("BASIC", m_);
			attrMap.get("MAGIC_DAMAGE").put("UP", m__);
			break;
		case 2: // 远程魔法型 主要属性:生命
			if(star >= 4){
				float total = star * 4;
				float a = (float) (total * Math.random());
				float b = total - a;
				
				attrMap.get("CRITDEFENCE").put("BASIC", a);
				attrMap.get("MISSRATE").put("BASIC", b);
			}
			
			// LIFE is fixed; the two defences share a 2k base and a 0.4k step by one random
			// fraction y.
			attrMap.get("LIFE").put("BASIC", k * 5);
			attrMap.get("LIFE").put("UP", k * 1);
			
			double y = Math.random();
			attrMap.get("NORMAL_DEFENCE").put("BASIC", (float) (k * 2 * y));
			attrMap.get("NORMAL_DEFENCE").put("UP", (float) (k * 0.4f * y));
			attrMap.get("MAGIC_DEFENCE").put("BASIC", (float) (k * 2 * (1 - y)));
			attrMap.get("MAGIC_DEFENCE").put("UP", (float) (k * 0.4f * (1 - y)));
			break;
		case 3: // 远程物理型
			// From star 4, this type also gets LIFE and splits 5 * star between crit defence and
			// miss.
			if(star >= 4){
				double p = Math.random();
				
				attrMap.get("CRITDEFENCE").put("BASIC", (float) (star * 5 * p));
				attrMap.get("MISSRATE").put("BASIC", (float) (star * 5 * (1 - p)));
				attrMap.get("LIFE").put("BASIC", k * (float) 4);
				attrMap.get("LIFE").put("UP", k * (float) 0.5);
			}
			
			double x = Math.random();
			attrMap.get("NORMAL_DEFENCE").put("BASIC", (float) (k * 5 * x));
			attrMap.get("NORMAL_DEFENCE").put("UP", (float) (k * 1 * x));
			attrMap.get("MAGIC_DEFENCE").put("BASIC", (float) (k * 5 * (1 - x)));
			attrMap.get("MAGIC_DEFENCE").put("UP", (float) (k * 1 * (1 - x)));
			break;
		case 4:// 防御型
			// The defensive type gets its crit/hit split from star 3, with a total of 10 * star.
			if(star >= 3){
				double p = Math.random();
				attrMap.get("CRITRATE").put("BASIC", (float) (star * 10 *p));
				attrMap.get("HITRATE").put("BASIC", (float) (star * 10 * (1 - p)));
			}
			
			double v = Math.random();
			attrMap.get("NORMAL_DEFENCE").put("BASIC", (float) (k * 4 * v));
			attrMap.get("NORMAL_DEFENCE").put("UP", (float) (k * 0.5 * v));
			attrMap.get("MAGIC_DEFENCE").put("BASIC", (float) (k * 4 * (1 - v)));
			attrMap.get("MAGIC_DEFENCE").put("UP", (float) (k * 0.5 * (1 - v)));
			
			// SPEED has no UP, so its value is the same at every level.
			attrMap.get("SPEED").put("BASIC", k);
			break;
		case 5:// 均衡性 被动随机
			// After p1, each weight scales a fresh draw by one minus the previous weight, and p6
			// is one minus p5. Damage gets k times the weight, with a step of 0.2 of that base.
			// Rates get 0.33k times the weight, with a step of 0.05k times it.
			double p1 = Math.random(); // 攻击
			double p2 = (1 - p1) * Math.random(); // 魔攻
			double p3 = (1 - p2) * Math.random(); // 命中
			double p4 = (1 - p3) * Math.random(); // 暴击
			double p5 = (1 - p4) * Math.random(); // 闪避
			double p6 = 1 - p5; // 防暴
			
			attrMap.get("NORMAL_DAMAGE").put("BASIC", (float) (k * p1));
			attrMap.get("NORMAL_DAMAGE").put("UP", (float) (k * p1 * 0.2f));
			attrMap.get("MAGIC_DAMAGE").put("BASIC", (float) (k * p2));
			attrMap.get("MAGIC_DAMAGE").put("UP", (float) (k * p2 * 0.2f));
			
			attrMap.get("CRITRATE").put("BASIC", (float) (k * p4 * 0.33f));
			attrMap.get("CRITRATE").put("UP", (float) (k * p4 * 0.05f));
			attrMap.get("HITRATE").put("BASIC", (float) (k * p3 * 0.33f));
			attrMap.get("HITRATE").put("UP", (float) (k * p3 * 0.05f));
			attrMap.get("CRITDEFENCE").put("BASIC", (float) (k * p6 * 0.33f));
			attrMap.get("CRITDEFENCE").put("UP", (float) (k * p6 * 0.05f));
			attrMap.get("MISSRATE").put("BASIC", (float) (k * p5 * 0.33f));
			attrMap.get("MISSRATE").put("UP", (float) (k * p5 * 0.05f));
			break;
		}
	}
	
	/**
	 * Header row 0 holds 14 names; addData writes cells in the same order, so both must change
	 * together.
	 */
	private void makeHeader(){
		
		workbook = new HSSFWorkbook();

		HSSFRow row;
		HSSFCell cell;
		
		HSSFSheet sheet = workbook.createSheet("EQUIP_BASIC_LEVEL_DIC");
		row = sheet.createRow(0);
		
		int i=0;
		// 装备ID
		cell = row.createCell((short) i++);
		cell.setCellValue("EQUIT_ID");
		// 等级
		cell = row.createCell((short) i++);
		cell.setCellValue("LEVEL");
		// 品阶
		cell = row.createCell((short) i++);
		cell.setCellValue("EQUIP_PINJI");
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
	}
	
	/**
	 * Rows go after the last used row: levels land in rows 1 to 199 on a new sheet, or below
	 * existing data on a loaded one. A loaded file must contain this sheet name, because getSheet
	 * returns null otherwise.
	 */
	private void addData(){
		
		HSSFSheet sheet = workbook.getSheet("EQUIP_BASIC_LEVEL_DIC");
		
		for(int i=0;i<MAX_LEVEL;i++){
			HSSFRow row = sheet.createRow(sheet.getLastRowNum() + 1);
			HSSFCell cell;

			int j=0;
			cell = row.createCell((short) j++);
			cell.setCellValue(equip_id);
			// 等级
			cell = row.createCell((short) j++);
			cell.setCellValue(i+1);
			// 品阶
			cell = row.createCell((short) j++);
			cell.setCellValue(pinji);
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
			
		}
		
	}
	
	/**
	 * Returns startNum + (level - 1) * up plus an offset in -random..random, truncated toward
	 * zero. random must be 0 or more for nextInt; every call here passes 0, so the offset is 0.
	 * Example: BASIC 18, UP 3.6, level 199 gives 730.8, stored as 730.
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
	 * The fields must be set before makeBasic reads them. Whether the file exists at call time
	 * decides between writing a new header and loading the file to append.
	 */
	public void makeEquipLevel(int equit_id,int type,int star,int pinji) throws Exception{
		
		this.equip_id = equit_id;
		this.star = star;
		this.pinji = pinji;
		this.type = type;
		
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
	 * Appends 199 rows for each pinji from 1 to 5, for equipment 3401, type 5, star 4, using
	 * args[0] as the path if given.
	 */
	public static void main(String[] args) {
		
		try {
			EquipLevelMaker maker = new EquipLevelMaker(args.length > 0 ? args[0] : "/Users/devuser/zhmjDoc/基本数据/test/EQUIP_BASIC_LEVEL_DIC（装备等级信息）.xls");
			for(int i=1;i<=5;i++){
				maker.makeEquipLevel(3401, 5, 4, i);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		

	}

}
