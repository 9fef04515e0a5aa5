/*
 * Rebuilds the two sheets of a character workbook from a simulation sheet. Sheets 0 and 1 are
 * emptied below their header row, then each source row not marked 小兵 adds one base row to sheet 0
 * and six star rows to sheet 1 through updateActorLevelup. Level-up values come from row 0 of the
 * source sheet, which holds a level cap and a multiplier, and from per-attribute factors in
 * TransToBaseExcel.map, shaped by the three get*StarLevelUp helpers. The workbook is written back
 * to its own path only after every source row has been processed without an exception.
 */
package com.talrarix.utils.updateServer;

import com.talrarix.dataLoad.ZhmjUtils;
import com.talrarix.utils.TransToBaseExcel;
import com.talrarix.utils.TransToBaseExcel.Attri;
import com.talrarix.utils.TransToBaseExcel.Equip;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class UpdateServerActor {
	public static void updateActor(String actorExcel,String modelExcel) throws Exception{
		Workbook actorBook = ZhmjUtils.readWorkbook(actorExcel);
		Workbook modleBook = ZhmjUtils.readWorkbook(modelExcel);
		Sheet actorSheet0 = actorBook.getSheetAt(0);
		Sheet actorLevelupSheet = actorBook.getSheetAt(1);
		Sheet modelSheet = modleBook.getSheetAt(0);
		// Removes the last row until only row 0 is left, keeping the header; each removal lowers
		// getLastRowNum, which ends the loop.
		while(actorSheet0.getLastRowNum()>0){
			actorSheet0.removeRow(actorSheet0.getRow(actorSheet0.getLastRowNum()));
		}
		while(actorLevelupSheet.getLastRowNum()>0){
			actorLevelupSheet.removeRow(actorLevelupSheet.getRow(actorLevelupSheet.getLastRowNum()));
		}
		
		for (int i = 2; i < modelSheet.getLastRowNum()+1; i++) {
			Row modleRow = modelSheet.getRow(i);
			if(modleRow.getCell(4).getStringCellValue().equals("小兵") ){
				continue;
			}
			String wujiangId = modleRow.getCell(2).getStringCellValue();
			// Appends at lastRowNum+1, so after clearing, the first new row lands at index 1 under
			// the header.
			Row actorRow = actorSheet0.createRow(actorSheet0.getLastRowNum()+1);
			actorRow.createCell(0).setCellValue(wujiangId);
			// Maps the faction text in column 30 to the codes 1, 0, 2 and 3. Any other value
			// throws, which stops the run before writeWorkbook, so nothing is saved.
			if (modleRow.getCell(30).getStringCellValue().equals("蜀"))
				actorRow.createCell(1).setCellValue(1);
			else if (modleRow.getCell(30).getStringCellValue().equals("魏"))
				actorRow.createCell(1).setCellValue(0);
			else if (modleRow.getCell(30).getStringCellValue().equals("吴"))
				actorRow.createCell(1).setCellValue(2);
			else if (modleRow.getCell(30).getStringCellValue().equals("群"))
				actorRow.createCell(1).setCellValue(3);
			else
				throw new Exception("没有国家："+ZhmjUtils.toString(modleRow.getCell(30)));
			actorRow.createCell(2).setCellValue(ZhmjUtils.toString(modleRow.getCell(3)));
			actorRow.createCell(3).setCellValue(1);
			actorRow.createCell(4).setCellValue(10);
			actorRow.createCell(5).setCellValue(modleRow.getCell(10).getNumericCellValue());
			actorRow.createCell(6).setCellValue(modleRow.getCell(6).getStringCellValue().equals("物理")?0:1);
			actorRow.createCell(7).setCellValue(modleRow.getCell(5).getStringCellValue().equals("近战")?0:1);
			if(modleRow.getCell(7).getStringCellValue().equals("刀盾")){
				actorRow.createCell(8).setCellValue(2);
			}else{
				actorRow.createCell(8).setCellValue(0);
			}
			// Runs after the 刀盾 check, so for this one name column 8 always ends up as 1.
			if (modleRow.getCell(0).getStringCellValue().equals("孙尚香")){
				actorRow.createCell(8).setCellValue(1);
			}
			
			// The _AM and _SP IDs match the row IDs that UpdateServerArmor writes into its armor
			// sheets.
			actorRow.createCell(9).setCellValue(wujiangId+"_WP");
			actorRow.createCell(10).setCellValue(wujiangId+"_AM");
			actorRow.createCell(11).setCellValue(wujiangId+"_SP");
			actorRow.createCell(12).setCellValue(wujiangId+"_SK0");
			actorRow.createCell(13).setCellValue(wujiangId+"_SK1");
			actorRow.createCell(14).setCellValue("");
			
			updateActorLevelup(modleRow,actorLevelupSheet,modelSheet);
		}
		ZhmjUtils.writeWorkbook(actorBook, actorExcel);
		actorBook.close();
		modleBook.close();
	}
	
	/**
	 * Row 0 of the source sheet holds the level cap NOWLV in column 1 and the multiplier mul in
	 * column 3. For each stat, f is the value at NOWLV, b = f/mul is the level-1 value and d is
	 * the per-level gain; for example, f = 1000, mul = 4 and NOWLV = 51 give b = 250 and d =
	 * 750/50 = 15. NOWLV must exceed 1 for d to be finite.
	 */
	static void updateActorLevelup(Row modleRow,Sheet actorLevelupSheet,Sheet modelSheet){
		Row lvRow = modelSheet.getRow(0);
		int NOWLV = ZhmjUtils.toInt(lvRow.getCell(1).getNumericCellValue());
		float mul = (float)lvRow.getCell(3).getNumericCellValue();
		String wujiangId = modleRow.getCell(2).getStringCellValue();
		
		for (int star = 1; star < 7; star++) {
			Row actorRow = actorLevelupSheet.createRow(actorLevelupSheet.getLastRowNum()+1);
			actorRow.createCell(0).setCellValue(wujiangId);
			actorRow.createCell(1).setCellValue(star);
			// Column 2 holds 20, 50, 100, 150 and 250 for stars 1 to 5, and 0 for star 6.
			switch (star) {
			case 1:
				actorRow.createCell(2).setCellValue(20);
				break;
			case 2:
				actorRow.createCell(2).setCellValue(50);
				break;
			case 3:
				actorRow.createCell(2).setCellValue(100);
				break;
			case 4:
				actorRow.createCell(2).setCellValue(150);
				break;
			case 5:
				actorRow.createCell(2).setCellValue(250);
				break;
			case 6:
				actorRow.createCell(2).setCellValue(0);
				break;
			}
			//			血
			double f1 = toDouble(modleRow.getCell(18));
			double b1 = f1/mul;
			double d1 = (f1-b1)/(NOWLV-1);
			actorRow.createCell(3).setCellValue(Math.round(b1));
			actorRow.createCell(4).setCellValue(getHpStarLevelUp(star, d1));
			//			攻
			double f2 = toDouble(ZhmjUtils.toString(modleRow.getCell(11)).equals("")?modleRow.getCell(12):modleRow.getCell(11));
			double b2 = f2/mul;
			double d2 = (f2-b2)/(NOWLV-1);
			actorRow.createCell(5).setCellValue(Math.round(b2));
			actorRow.createCell(6).setCellValue(getDmgStarLevelUp(star, d2));
			// Columns 7 and 8 come from source column 16 and use the defense factor, as columns 9
			// and 10 do.
			double f3 = toDouble(modleRow.getCell(16));
			double b3 = f3/mul;
			double d3 = (f3-b3)/(NOWLV-1);
			actorRow.createCell(7).setCellValue(Math.round(b3));
			actorRow.createCell(8).setCellValue(getDefStarLevelUp(star, d3));
			//			防
			double f4 = toDouble(modleRow.getCell(17));
			double b4 = f4/mul;
			double d4 = (f4-b4)/(NOWLV-1);
			actorRow.createCell(9).setCellValue(Math.round(b4));
			actorRow.createCell(10).setCellValue(getDefStarLevelUp(star, d4));
			
			actorRow.createCell(11).setCellValue(100);
			actorRow.createCell(12).setCellValue(0);
			actorRow.createCell(13).setCellValue(0);
			actorRow.createCell(14).setCellValue(0);
			actorRow.createCell(15).setCellValue(modleRow.getCell(13).getNumericCellValue());
			actorRow.createCell(16).setCellValue(0);		
		}
	}
	
	/**
	 * Because 5/6/5 equals 1/6, x1 and x2 are both k*d/6, where k is the map factor, so the value
	 * before formatNum is star*k*d/6. With k = 1 and d = 15, star 1 gives 2.5 and star 6 gives 15,
	 * the full scaled per-level gain.
	 */
	static double getHpStarLevelUp(int star,double d){
		double x1 = TransToBaseExcel.map.get(Equip.wujiang).get(Attri.xue)*d*1/6.0;
		double x2 = TransToBaseExcel.map.get(Equip.wujiang).get(Attri.xue)*d*5/6.0/5.0;
		double f = ZhmjUtils.formatNum(((star-1)*x2)+x1);
		System.out.println(f);
		return f;
	}
	/**
	 * Same shape as the HP helper, using the attack factor.
	 */
	static double getDmgStarLevelUp(int star,double d){
		double x1 = TransToBaseExcel.map.get(Equip.wujiang).get(Attri.gong)*d*1/6.0;
		double x2 = TransToBaseExcel.map.get(Equip.wujiang).get(Attri.gong)*d*5/6.0/5.0;
		return ZhmjUtils.formatNum(((star-1)*x2)+x1);
	}
	/**
	 * Same shape as the HP helper, using the defense factor.
	 */
	static double getDefStarLevelUp(int star,double d){
		double x1 = TransToBaseExcel.map.get(Equip.wujiang).get(Attri.fang)*d*1/6.0;
		double x2 = TransToBaseExcel.map.get(Equip.wujiang).get(Attri.fang)*d*5/6.0/5.0;
		return ZhmjUtils.formatNum(((star-1)*x2)+x1);
	}

	/**
	 * Parses the ZhmjUtils.toString text of any object and returns 0 when parsing throws, so text
	 * that is not a number counts as 0.
	 */
	static double toDouble(Object o){
		try {
			return Double.parseDouble(ZhmjUtils.toString(o));
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * The first argument is the character workbook that gets rewritten and the second is the
	 * simulation workbook; each has a fixed default.
	 */
	public static void main(String[] args) throws Exception {
		updateActor(args.length > 0 ? args[0] : "/Users/devuser/workspace/zhmjServer/zhmjServer/src/doc/mattbl/角色表.xlsx",
				args.length > 1 ? args[1] : "/Users/devuser/zhmjDoc/策划/策划文档/数值模拟/模拟数据表.xlsx");
	}
}
