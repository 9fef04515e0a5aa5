/*
 * Rebuilds two armor sheets of an equipment workbook from the same simulation sheet that the
 * character update reads. Sheets 2 and 3 are emptied below their header row. Then each source row
 * not marked 小兵 gets one _AM row in sheet 2 through updateAM and one _SP row in sheet 3 through
 * updateSP. Both compute a base value and a per-level gain from row 0's level cap and multiplier,
 * scaled by the Equip.hujia factors in TransToBaseExcel.map, and the workbook is written back to
 * its own path at the end.
 */
package com.talrarix.utils.updateServer;

import com.talrarix.dataLoad.ZhmjUtils;
import com.talrarix.utils.TransToBaseExcel;
import com.talrarix.utils.TransToBaseExcel.Attri;
import com.talrarix.utils.TransToBaseExcel.Equip;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class UpdateServerArmor {
	public static void updateArmor(String armorExcel,String modelExcel) throws Exception{
		Workbook armorBook = ZhmjUtils.readWorkbook(armorExcel);
		Workbook modleBook = ZhmjUtils.readWorkbook(modelExcel);
		Sheet armorSheet2 = armorBook.getSheetAt(2);
		Sheet armorSheet3 = armorBook.getSheetAt(3);
		Sheet modelSheet = modleBook.getSheetAt(0);
		
		// Deletes from the last row down until only the row 0 header remains in each sheet.
		while(armorSheet2.getLastRowNum()>0){
			armorSheet2.removeRow(armorSheet2.getRow(armorSheet2.getLastRowNum()));
		}
		while(armorSheet3.getLastRowNum()>0){
			armorSheet3.removeRow(armorSheet3.getRow(armorSheet3.getLastRowNum()));
		}
		
		for (int i = 2; i < modelSheet.getLastRowNum()+1; i++) {
			Row modleRow = modelSheet.getRow(i);
			if(modleRow.getCell(4).getStringCellValue().equals("小兵") ){
				continue;
			}
			

			// Both rows are appended for each source row, so sheets 2 and 3 list the IDs in the
			// same order.
			updateAM(modleRow,armorSheet2,modelSheet);
			updateSP(modleRow,armorSheet3,modelSheet);
			
		
		}
		ZhmjUtils.writeWorkbook(armorBook, armorExcel);
		armorBook.close();
		modleBook.close();
	}
	
	static void updateAM(Row modleRow,Sheet armorSheet2,Sheet modelSheet){
		Row lvRow = modelSheet.getRow(0);
		int NOWLV = ZhmjUtils.toInt(lvRow.getCell(1).getNumericCellValue());
		float mul = (float)lvRow.getCell(3).getNumericCellValue();
		String wujiangId = modleRow.getCell(2).getStringCellValue();
		Row armorRow = armorSheet2.createRow(armorSheet2.getLastRowNum()+1);
		armorRow.createCell(0).setCellValue(wujiangId+"_AM");
		armorRow.createCell(1).setCellValue(0);
		armorRow.createCell(2).setCellValue(0);
		armorRow.createCell(3).setCellValue(0);
		armorRow.createCell(4).setCellValue(0);
		// Columns 5 and 6 hold the base and per-level defense from source column 16, and columns 7
		// and 8 hold the same from column 17; all other columns are 0.
		armorRow.createCell(5).setCellValue(getInit(toDouble(modleRow.getCell(16)), mul, NOWLV, Attri.fang));
		armorRow.createCell(6).setCellValue(getLvup(toDouble(modleRow.getCell(16)), mul, NOWLV, Attri.fang));
		armorRow.createCell(7).setCellValue(getInit(toDouble(modleRow.getCell(17)), mul, NOWLV, Attri.fang));
		armorRow.createCell(8).setCellValue(getLvup(toDouble(modleRow.getCell(17)), mul, NOWLV, Attri.fang));
		armorRow.createCell(9).setCellValue(0);
		armorRow.createCell(10).setCellValue(0);
		armorRow.createCell(11).setCellValue(0);
		armorRow.createCell(12).setCellValue(0);
		armorRow.createCell(13).setCellValue(0);
		armorRow.createCell(14).setCellValue(0);
	}
	
	static void updateSP(Row modleRow,Sheet armorSheet3,Sheet modelSheet){
		Row lvRow = modelSheet.getRow(0);
		int NOWLV = ZhmjUtils.toInt(lvRow.getCell(1).getNumericCellValue());
		float mul = (float)lvRow.getCell(3).getNumericCellValue();
		String wujiangId = modleRow.getCell(2).getStringCellValue();
		Row armorRow = armorSheet3.createRow(armorSheet3.getLastRowNum()+1);
		armorRow.createCell(0).setCellValue(wujiangId+"_SP");
		// The HP base and per-level gain come from source column 18 with the xue factor; the rest
		// of the row is 0.
		armorRow.createCell(1).setCellValue(getInit(toDouble(modleRow.getCell(18)), mul, NOWLV, Attri.xue));
		armorRow.createCell(2).setCellValue(getLvup(toDouble(modleRow.getCell(18)), mul, NOWLV, Attri.xue));
		armorRow.createCell(3).setCellValue(0);
		armorRow.createCell(4).setCellValue(0);
		armorRow.createCell(5).setCellValue(0);
		armorRow.createCell(6).setCellValue(0);
		armorRow.createCell(7).setCellValue(0);
		armorRow.createCell(8).setCellValue(0);
		armorRow.createCell(9).setCellValue(0);
		armorRow.createCell(10).setCellValue(0);
		armorRow.createCell(11).setCellValue(0);
		armorRow.createCell(12).setCellValue(0);
		armorRow.createCell(13).setCellValue(0);

	}
	
	/**
	 * Scales the level-1 value f/mul by the factor and rounds; for example, f = 1000, mul = 4 and
	 * a factor of 0.5 give 125.
	 */
	static double getInit(double f,float mul,int NOWLV,Attri attri){
		double b = f/mul;
		return Math.round(TransToBaseExcel.map.get(Equip.hujia).get(attri)*b);
	}
	/**
	 * Spreads the growth f - f/mul over NOWLV - 1 levels: with the same numbers and NOWLV = 51,
	 * (750 * 0.5)/50 = 7.5 before formatNum.
	 */
	static double getLvup(double f,float mul,int NOWLV,Attri attri){
		double b = f/mul;
		return ZhmjUtils.formatNum(((f-b)*TransToBaseExcel.map.get(Equip.hujia).get(attri))/(NOWLV-1));
	}
	
	/**
	 * Returns 0 whenever the ZhmjUtils.toString text fails to parse as a double.
	 */
	static double toDouble(Object o){
		try {
			return Double.parseDouble(ZhmjUtils.toString(o));
		} catch (Exception e) {
			return 0;
		}
	}
	

	/**
	 * The first argument is the equipment workbook that gets rewritten and the second is the
	 * simulation workbook; each has a fixed default.
	 */
	public static void main(String[] args) throws Exception {
		updateArmor(args.length > 0 ? args[0] : "/Users/devuser/workspace/zhmjServer/zhmjServer/src/doc/mattbl/装备表.xlsx",
				args.length > 1 ? args[1] : "/Users/devuser/zhmjDoc/策划/策划文档/数值模拟/模拟数据表.xlsx");
	}
}
