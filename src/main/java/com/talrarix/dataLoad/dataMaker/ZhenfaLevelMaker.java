/*
 * Generates per-level attribute rows for formations into an .xls workbook, appending ten rows for
 * each call to makeZhenFaLevel. Each call stores the id and star, picks three attribute type ids
 * and base and growth values in makeBasic, then opens the workbook at path or creates one with a
 * header row. It then adds the rows in addData and writes the whole workbook back to the same
 * path. The workbook, id, star, type ids and map are instance state shared by these steps, so
 * makeBasic and the open-or-create step must run before addData.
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

public class ZhenfaLevelMaker {

	private HSSFWorkbook workbook;
	private String path;
	private int zhenfa_id;
	private int zhenfa_star;

	private static final int MAX_LEVEL = 10;
	/**
	 * Holds "BASIC" (star × 6) and "UP" (star × 2), overwritten on each call; star 5 gives 30 and
	 * 10.
	 */
	private HashMap<String, Integer> map = new HashMap<String, Integer>();

	private int attr_type_first;
	private int attr_type_middle;
	private int attr_type_last;

	public ZhenfaLevelMaker(String path) {
		super();
		this.path = path;
	}

	private void makeBasic() throws Exception {

		// Math.random() is below 1, so each type id is an integer from 1 to 11 inclusive, and the
		// three ids may coincide.
		this.attr_type_first = (int) (1 + Math.random() * (11));
		this.attr_type_middle = (int) (1 + Math.random() * (11));
		this.attr_type_last = (int) (1 + Math.random() * (11));

		map.put("BASIC", zhenfa_star * 6);
		map.put("UP", zhenfa_star * 2);

	}

	private void makeHeader() {
		workbook = new HSSFWorkbook();
		HSSFSheet sheet = workbook.createSheet("ZHENFA_BASIC_LEVEL_INFO");
		HSSFRow row = sheet.createRow(0);
		row.createCell(0).setCellValue("ZHENFA_ID");
		row.createCell(1).setCellValue("ZHENFA_LEVEL");
		row.createCell(2).setCellValue("FIRST_ATTRI_TYPE_ID");
		row.createCell(3).setCellValue("FIRST_ATTRI");
		row.createCell(4).setCellValue("MID_ATTRI_TYPE_ID");
		row.createCell(5).setCellValue("MID_ATTRI");
		row.createCell(6).setCellValue("LAST_ATTRI_TYPE_ID");
		row.createCell(7).setCellValue("LAST_ATTRI");
	}

	private void addData() {
		HSSFSheet sheet = workbook.getSheet("ZHENFA_BASIC_LEVEL_INFO");
		HSSFCell cell;
		// Each scale factor lies in [0.5, 1.0) and stays fixed for all ten levels of one
		// formation, so each attribute column grows by a constant step.
		double p_first = 0.5 + Math.random() * 0.5;
		double p_middle = 0.5 + Math.random() * 0.5;
		double p_last = 0.5 + Math.random() * 0.5;
		for (int i = 0; i < MAX_LEVEL; i++) {
			// getLastRowNum()+1 appends after any rows already in the sheet; in a new workbook the
			// header is row 0, so data starts at row 1.
			HSSFRow row = sheet.createRow(sheet.getLastRowNum() + 1);
			row.createCell(0).setCellValue(this.zhenfa_id);
			row.createCell(1).setCellValue(i + 1);

			row.createCell(2).setCellValue(this.attr_type_first);
			cell = row.createCell(3);
			cell.setCellValue(linearUpdate(map.get("BASIC") * p_first, map.get("UP") * p_first, 0, i + 1));

			row.createCell(4).setCellValue(this.attr_type_middle);
			cell = row.createCell(5);
			cell.setCellValue(linearUpdate(map.get("BASIC") * p_middle, map.get("UP") * p_middle, 0, i + 1));

			row.createCell(6).setCellValue(this.attr_type_last);
			cell = row.createCell(7);
			cell.setCellValue(linearUpdate(map.get("BASIC") * p_last, map.get("UP") * p_last, 0, i + 1));
		}
	}

	/**
	 * Returns (level−1)×up + startNum + r, truncated to int, with r uniform in [−random, random];
	 * with random 0, nextInt(1) yields 0. Example: star 5 and scale 0.8 give a start of 24 and a
	 * step of 8, so level 3 is 2×8+24 = 40.
	 */
	public int linearUpdate(double startNum, double up, int random, int level) {
		Random robj = new Random();
		int r = (robj.nextInt(random * 2 + 1) - random);
		return (int) ((level - 1) * up + startNum + r);
	}

	private void makeFile(String fileName, HSSFWorkbook book) throws Exception {
		FileOutputStream fOut = new FileOutputStream(fileName);
		book.write(fOut);
		fOut.flush();
		fOut.close();
	}

	public void makeZhenFaLevel(int id, int star) throws Exception {
		String fileName = path;
		this.zhenfa_id = id;
		this.zhenfa_star = star;
		makeBasic();
		File file = new File(fileName);
		if (!file.exists()) {
			makeHeader();
		} else {
			InputStream is = new FileInputStream(fileName);
			workbook = new HSSFWorkbook(is);
		}
		addData();
		makeFile(fileName, workbook);
	}

	public static void main(String[] args) {
		try {
			ZhenfaLevelMaker maker = new ZhenfaLevelMaker(args.length > 0 ? args[0] : "/Users/devuser/zhmjDoc/基本数据/test/ZHENFA_BASIC_LEVEL_INFO（阵法等级信息）.xls");
			maker.makeZhenFaLevel(4000, 5);
			maker.makeZhenFaLevel(4001, 4);
			maker.makeZhenFaLevel(4002, 4);
			maker.makeZhenFaLevel(4003, 3);
			maker.makeZhenFaLevel(4004, 5);
			maker.makeZhenFaLevel(4005, 3);
			maker.makeZhenFaLevel(4006, 3);
			maker.makeZhenFaLevel(4007, 3);
			maker.makeZhenFaLevel(4008, 4);
			maker.makeZhenFaLevel(4009, 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
