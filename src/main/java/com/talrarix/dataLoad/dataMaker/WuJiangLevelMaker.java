/*
 * Generates a 199-level stat table for one wujiang id and appends it to the
 * WUJIANG_BASIC_LEVEL_DIC sheet of an .xls file. The constructor draws random base stats by star
 * through makeBasic, which dispatches to one of four make methods and throws for any other star.
 * makeWuJiangLevel then creates or loads the workbook, addData appends the rows, and makeFile
 * overwrites the file with it. The base fields are the only state passed from generation to row
 * writing, and addData only reads them, so every run on one instance writes the same values.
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

// note
// 1. 属性为0的词，数值小于0的话，要多做处理
// 2. 属性升级的部分，只要固定位置递增，就不再随机，实际上也无法保证一定不减

public class WuJiangLevelMaker {

	private final static int MAX_LEVEL = 199;
	private int wujiang_star;
	private int wujiang_ID;
	private String path;
	private HSSFWorkbook workbook;

	

	/**
	 * Level-1 base values; each of the four make methods sets all nine.
	 */
	private int basic_attack;
	private int basic_defence;
	private int basic_hit;
	private int basic_d_hit;
	private int basic_cri;
	private int basic_d_cri;
	private int basic_life;
	private int basic_speed;
	private int basic_atk_speed;
	

	
	public WuJiangLevelMaker (int wujiang_ID, int wujiang_star, String filePath) throws Exception {
		
		this.wujiang_ID = wujiang_ID;
		this.wujiang_star = wujiang_star;
		this.path = filePath;
		
		makeBasic();
	}
	
	private void make750() {
		Random robj = new Random();
		
		// 攻击-防御
		int rand = robj.nextInt(41) - 20;
		this.basic_attack = 500 + rand;
		this.basic_defence = 300 - rand;
	
		// 命中-闪避
		rand = robj.nextInt(9) - 4;
		this.basic_hit = 20 + rand;
		this.basic_d_hit = 15 - rand;
	
		// 暴击-抗暴
		rand = robj.nextInt(7) - 3;
		this.basic_cri = 13 + rand;
		this.basic_d_cri = 11 - rand;

		// 生命
		rand = robj.nextInt(41) - 20;
		this.basic_life = 600 + rand;

		// 速度-攻击速度
		this.basic_speed = robj.nextInt(3) - 1 + 7;
		this.basic_atk_speed = robj.nextInt(3) - 1 + 7;
	
	}
	
	private void make500() {
		Random robj = new Random();
		
		// 攻击-防御
		int rand = robj.nextInt(21) - 10;
		this.basic_attack = 350 + rand;
		this.basic_defence = 240 - rand;
	
		// 命中-闪避
		rand = robj.nextInt(7) - 3;
		this.basic_hit = 15 + rand;
		this.basic_d_hit = 10 - rand;
	
		// 暴击-抗暴
		rand = robj.nextInt(7) - 3;
		this.basic_cri = 8 + rand;
		this.basic_d_cri = 8 - rand;

		// 生命
		rand = robj.nextInt(21) - 10;
		this.basic_life = 400 + rand;

		// 速度-攻击速度
		this.basic_speed = robj.nextInt(3) - 1 + 6;
		this.basic_atk_speed = robj.nextInt(3) - 1 + 6;
		
	}
	
	private void make300() {
		Random robj = new Random();
		
		// 攻击-防御
		int rand = robj.nextInt(21) - 10;
		this.basic_attack = 250 + rand;
		this.basic_defence = 180 - rand;
	
		// 命中-闪避
		rand = robj.nextInt(7) - 3;
		this.basic_hit = 10 + rand;
		this.basic_d_hit = 7 - rand;
	
		// 暴击-抗暴
		rand = robj.nextInt(7) - 3;
		this.basic_cri = 6 + rand;
		this.basic_d_cri = 6 - rand;

		// 生命
		rand = robj.nextInt(21) - 10;
		this.basic_life = 280 + rand;

		// 速度-攻击速度
		this.basic_speed = robj.nextInt(3) - 1 + 4;
		this.basic_atk_speed = robj.nextInt(3) - 1 + 5;
		
	}
	
	private void make150() {
		Random robj = new Random();
		
		// 攻击-防御
		int rand = robj.nextInt(21) - 10;
		this.basic_attack = 150 + rand;
		this.basic_defence = 100 - rand;
	
		// 命中-闪避
		rand = robj.nextInt(7) - 3;
		this.basic_hit = 5 + rand;
		this.basic_d_hit = 5 - rand;
		
		// 暴击-抗暴
		rand = robj.nextInt(5) - 2;
		this.basic_cri = 4 + rand;
		this.basic_d_cri = 4 - rand;

		// 生命
		rand = robj.nextInt(21) - 10;
		this.basic_life = 200 + rand;

		// note 速度貌似不归品质管？
		// 速度-攻击速度
		this.basic_speed = robj.nextInt(3) - 1 + 4;
		this.basic_atk_speed = robj.nextInt(3) - 1 + 5;
		
	}
	
	private void makeBasic() throws Exception {
	
		// Stars 2 to 5 map to make150, make300, make500 and make750; any other star throws here,
		// so a constructed instance always has its base stats set.
		switch(this.wujiang_star){
		case 2:
			this.make150();
			break;
		case 3:
			this.make300();
			break;
		case 4:
			this.make500();
			break;
		case 5:
			this.make750();
			break;
		default:
			throw new Exception("错误的武将星级");
		}

	}
	
	private void makeHeader() {

		this.workbook = new HSSFWorkbook();
		HSSFSheet sheet = this.workbook.createSheet("WUJIANG_BASIC_LEVEL_DIC");
	        
		HSSFRow row = sheet.createRow(0);
		row.createCell(0).setCellValue("WUJIANG_ID");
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
		HSSFSheet sheet = this.workbook.getSheet("WUJIANG_BASIC_LEVEL_DIC");
	
		for (int i = 0; i<MAX_LEVEL; i++) {	

			// Appends after the last existing row; running again for the same id adds another 199
			// rows.
			HSSFRow row1 = sheet.createRow(sheet.getLastRowNum()+1);
			
			// 编号
			row1.createCell(0).setCellValue(this.wujiang_ID);
			
			// 级别
			row1.createCell(1).setCellValue(i+1);		
			// Experience steps by 2000: level 199 needs 396000 with next 398000.
			row1.createCell(2).setCellValue(i*2000);
			row1.createCell(3).setCellValue((i+1)*2000);
			
			// 攻击-防御
			// note 属性为0的话，就乱套了，需要再改进
			row1.createCell(4).setCellValue(linearUpdate(this.basic_attack, this.wujiang_star*5, 0, i+1));
			// Both damage columns grow from basic_attack by 5 per star per level, and both defence
			// columns grow from basic_defence by 3 per star. Example: star 4 with bases 350 and
			// 240 gives 350 + 198*20 = 4310 and 240 + 198*12 = 2616 at level 199.
			row1.createCell(5).setCellValue(linearUpdate(this.basic_attack, this.wujiang_star*5, 0, i+1));
			row1.createCell(6).setCellValue(linearUpdate(this.basic_defence, this.wujiang_star*3, 0, i+1));
			row1.createCell(7).setCellValue(linearUpdate(this.basic_defence, this.wujiang_star*3, 0, i+1));
			
			// 命中-闪避
			// note 貌似不需要随机？
			row1.createCell(8).setCellValue(this.basic_hit);
			// The miss, crit and crit-defence columns, the hit column above and the speed columns
			// below keep their base values at every level.
			row1.createCell(9).setCellValue(this.basic_d_hit);
			// 暴击-抗暴
			row1.createCell(10).setCellValue(this.basic_cri);
			row1.createCell(11).setCellValue(this.basic_d_cri);		
			
			// 生命
			row1.createCell(12).setCellValue(linearUpdate(this.basic_life, this.wujiang_star*10, 0, i+1));

			// 速度-攻击速度
			row1.createCell(13).setCellValue(this.basic_speed);
			row1.createCell(14).setCellValue(this.basic_atk_speed);	
		}
		
	}
	
	private void makeFile(String fileName, HSSFWorkbook book ) throws Exception {
		// Opening the stream truncates the file, so old content survives only as rows loaded into
		// the workbook.
		FileOutputStream fOut = new FileOutputStream(fileName);
		book.write(fOut);
		fOut.flush();
		fOut.close();
	}
	
	public void makeWuJiangLevel() throws Exception{
		
		// An existing file is read in whole and new rows go after its last row; a missing file
		// gets a new workbook with a header row.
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
	
	/**
	 * Returns startNum + (level-1)*up plus a jitter in [-random, random]; random 0 gives no
	 * jitter, and a negative random makes nextInt throw. Example: life base 400 with up 40 at
	 * level 199 yields 8320.
	 */
	public int linearUpdate(int startNum, int up, int random, int level) {
		Random robj = new Random();
		int r = robj.nextInt(2*random + 1) - random; // -random ~ +random
		return (level -1)* up + startNum + r;
	}
	
	public static void main(String[] args) {

		try {
			
			// Example run: id 1004 at star 4, so the base stats come from make500.
			WuJiangLevelMaker lm = new WuJiangLevelMaker(1004, 4, 
					args.length > 0 ? args[0] : "/Users/devuser/zhmjDoc/基本数据/allData/ALL_DATA.xls");

			lm.makeWuJiangLevel();		
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
