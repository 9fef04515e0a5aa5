/*
 * Copies per-character stat values from two source spreadsheets into one target workbook, matching
 * rows by an ID string and overwriting columns 2 to 10 of each matched target row. updateMax fills
 * sheet 1 of the target from sheet 0 of one source. updateMin fills sheet 0 of the target from
 * sheet 0 of another source, dividing three of its values by 3. Each method reads the target,
 * edits it in memory and writes it back to the same path, so main runs them in turn and updateMin
 * starts from what updateMax saved.
 */
package com.talrarix.utils.updateMaxMinExcel;

import com.talrarix.dataLoad.ZhmjUtils;

import java.io.FileOutputStream;

import org.apache.poi.hssf.usermodel.HSSFFormulaEvaluator;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class UpdateMaxMinExcel {

	public static void updateMax(String modelExcelPath,String excelPath)throws Exception{
		Workbook workbook = ZhmjUtils.readWorkbook(excelPath);
		Workbook modelbook = ZhmjUtils.readWorkbook(modelExcelPath);
		Sheet sheet = workbook.getSheetAt(1);
		Sheet modelSheet = modelbook.getSheetAt(0);

		// Source rows start at index 2 and target rows at index 1, leaving the rows above as
		// headers. The nested scan compares every source row with every target row, so each target
		// row with a matching ID is written, and a later source row with the same ID overwrites an
		// earlier one.
		for (int i = 2; i < modelSheet.getLastRowNum()+1; i++) {
			Row mRow = modelSheet.getRow(i);

			for (int j = 1; j < sheet.getLastRowNum()+1; j++) {
				Row tRow = sheet.getRow(j);
				if(mRow.getCell(2).getStringCellValue().equals(tRow.getCell(0).getStringCellValue())){

					tRow.createCell(2).setCellValue(Math.round(toDouble(mRow.getCell(18))));
					tRow.createCell(3).setCellValue(Math.round(toDouble(mRow.getCell(11))));
					tRow.createCell(4).setCellValue(Math.round(toDouble(mRow.getCell(16))));
					tRow.createCell(5).setCellValue(Math.round(toDouble(mRow.getCell(12))));
					tRow.createCell(6).setCellValue(Math.round(toDouble(mRow.getCell(17))));
					tRow.createCell(7).setCellValue(100);
					tRow.createCell(8).setCellValue(0);
					System.out.println(Math.round(toDouble(mRow.getCell(13))));
					tRow.createCell(9).setCellValue(Math.round(toDouble(mRow.getCell(13))));
					// Stores the reciprocal to two decimals; for example, a source value of 3
					// gives 1/3 = 0.333..., which is saved as 0.33.
					tRow.createCell(10).setCellValue(round(1.0/toDouble(mRow.getCell(10))));
				}
			}
		}

		FileOutputStream fOut = new FileOutputStream(excelPath);
		workbook.write(fOut);
		fOut.flush();
		// 操作结束，关闭文件
		fOut.close();
		workbook.close();
		modelbook.close();
	}

	public static void updateMin(String level1ExcelPath,String excelPath)throws Exception{
		Workbook workbook = ZhmjUtils.readWorkbook(excelPath);
		Workbook modelbook = ZhmjUtils.readWorkbook(level1ExcelPath);
		 // Evaluates every formula cell first, so getNumericCellValue on a formula cell returns
		 // its computed result.
		 HSSFFormulaEvaluator.evaluateAllFormulaCells(modelbook);
		Sheet sheet = workbook.getSheetAt(0);
		Sheet modelSheet = modelbook.getSheetAt(0);

		for (int i = 2; i < modelSheet.getLastRowNum()+1; i++) {
			Row mRow = modelSheet.getRow(i);

			for (int j = 1; j < sheet.getLastRowNum()+1; j++) {
				Row tRow = sheet.getRow(j);

				if(mRow.getCell(1).getStringCellValue().equals(tRow.getCell(0).getStringCellValue())){
					// Columns 2, 4 and 6 take a third of the source value before rounding; for
					// example, 100 gives 33.33, which is saved as 33.
					tRow.createCell(2).setCellValue(Math.round(toDouble(mRow.getCell(10))/3));
					tRow.createCell(3).setCellValue(Math.round(toDouble(mRow.getCell(4))));
					tRow.createCell(4).setCellValue(Math.round(toDouble(mRow.getCell(8))/3));
					tRow.createCell(5).setCellValue(Math.round(toDouble(mRow.getCell(5))));
					tRow.createCell(6).setCellValue(Math.round(toDouble(mRow.getCell(9))/3));
					tRow.createCell(7).setCellValue(100);
					tRow.createCell(8).setCellValue(0);
					tRow.createCell(9).setCellValue(Math.round(toDouble(mRow.getCell(6))));
					tRow.createCell(10).setCellValue(round(1.0/toDouble(mRow.getCell(3))));
				}
			}
		}

		FileOutputStream fOut = new FileOutputStream(excelPath);
		workbook.write(fOut);
		fOut.flush();
		// 操作结束，关闭文件
		fOut.close();
		workbook.close();
		modelbook.close();
	}
	
	/**
	 * Reads a numeric cell directly. If that throws, as it does for a text cell, it parses the
	 * text from ZhmjUtils.toString instead, and if that also throws it returns 0.
	 */
	static double toDouble(Cell o){
		try {
			return o.getNumericCellValue();
		} catch (Exception e) {
		}
		try {
			return Double.parseDouble(ZhmjUtils.toString(o));
		} catch (Exception e) {
		}
		return 0;
	}
	static double round(double d){
		// Keeps two decimals by rounding at hundredths: 0.126 becomes 12.6, rounds to 13 and
		// returns 0.13.
		return Math.round(d*100)/100.0;
	}
	
	public static void main(String[] args) throws Exception{
		// Arguments are the max source, the min source and the target path, in that order, and
		// each falls back to a fixed default.
		String excelPath = args.length > 2 ? args[2] : "/Users/devuser/workspace/zhmjServer/zhmjServer/src/doc/mattbl/reftbl/武将初始和最高能力设定表.xlsx";
		updateMax(args.length > 0 ? args[0] : "/Users/devuser/zhmjDoc/策划/策划文档/数值模拟/模拟数据表.xlsx", excelPath);
		updateMin(args.length > 1 ? args[1] : "/Users/devuser/zhmjDoc/策划/策划文档/数值模拟/基础数据表.xlsx", excelPath);
	}
}
