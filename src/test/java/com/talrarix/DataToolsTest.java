/*
 * Runs the offline data tools through their main methods, as a user would, and checks what they
 * produce. The level makers write .xls tables whose headers, row counts and chosen cells are
 * checked. E2Json turns a folder of .xlsx files into .json files. PvpReport appends battle blocks
 * to a log sheet and tallies games per id in a total sheet, and Count numbers the lines it reads
 * from standard input.
 */
package com.talrarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talrarix.dataLoad.dataMaker.EquipLevelMaker;
import com.talrarix.dataLoad.dataMaker.GirlLevelMaker;
import com.talrarix.dataLoad.dataMaker.GuanJieLevelMaker;
import com.talrarix.dataLoad.dataMaker.SkillLevelMaker;
import com.talrarix.dataLoad.dataMaker.WuJiangLevelMaker;
import com.talrarix.dataLoad.dataMaker.ZhenfaLevelMaker;
import com.talrarix.report.PvpReport;
import com.talrarix.utils.Count;
import com.talrarix.xlsx2json.E2Json;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The data tools that need no server, each run from its main as a user starts it. */
public class DataToolsTest {
	/**
	 * JUnit makes a fresh folder before each test and deletes it afterwards, so no test sees
	 * another test's files.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Reads .xls only; HSSFWorkbook loads the whole stream when it is built, so closing the stream
	 * afterwards still leaves the returned sheet readable.
	 */
	static Sheet firstSheet(File f) throws Exception {
		try (InputStream in = new FileInputStream(f)) {
			return new HSSFWorkbook(in).getSheetAt(0);
		}
	}

	/** Header row, then rows, and a second run appends below the first. */
	static void assertLevelTable(File f, String sheetName, String firstHeader, int rowsPerRun) throws Exception {
		Sheet sheet = firstSheet(f);
		assertEquals(sheetName, sheet.getSheetName());
		assertEquals(firstHeader, sheet.getRow(0).getCell(0).getStringCellValue());
		// getLastRowNum is the zero-based index of the last row, so with the header at row 0 it
		// equals the number of data rows below it.
		assertEquals(rowsPerRun, sheet.getLastRowNum());
	}

	@Test
	public void levelMakersWriteTheirTables() throws Exception {
		String zhenfa = tmp.getRoot() + "/zhenfa.xls";
		ZhenfaLevelMaker.main(new String[] { zhenfa });
		assertLevelTable(new File(zhenfa), "ZHENFA_BASIC_LEVEL_INFO", "ZHENFA_ID", 100);
		Sheet sheet = firstSheet(new File(zhenfa));
		// Row 100 is the last row of this single run; its first two cells must read 4009 and 10.
		assertEquals(4009, (int) sheet.getRow(100).getCell(0).getNumericCellValue());
		assertEquals(10, (int) sheet.getRow(100).getCell(1).getNumericCellValue());

		String guanjie = tmp.getRoot() + "/guanjie.xls";
		// Run twice into the same file, so the count of 40 checked next covers both runs together.
		GuanJieLevelMaker.main(new String[] { guanjie });
		GuanJieLevelMaker.main(new String[] { guanjie });
		assertLevelTable(new File(guanjie), "GUANJIE_BASIC_LEVEL_DIC", "GUANJIE_ID", 40);
		Row level3 = firstSheet(new File(guanjie)).getRow(3);
		assertEquals(400, (int) level3.getCell(2).getNumericCellValue());
		assertEquals(600, (int) level3.getCell(3).getNumericCellValue());
		double sum = 0;
		// Cells 4 to 14 are eleven columns. Their sum must truncate to 19, since 2*2.001+15 =
		// 19.002 and the (int) cast drops the fraction.
		for (int c = 4; c <= 14; c++) {
			sum += level3.getCell(c).getNumericCellValue();
		}
		assertEquals("one attribute at star 3, level 3: (int)(2*2.001+15)", 19, (int) sum);
	}

	@Test
	public void otherLevelMakersWriteTheirTables() throws Exception {
		// Each pair is a file stem and the sheet name that tool writes; sheets are found by name,
		// not by position.
		Object[][] makers = {
				{ "equip", "EQUIP_BASIC_LEVEL_DIC" }, { "girl", "GIRLS_BASIC_LEVEL_DIC" },
				{ "skill", "SKILL_BASIC_LEVEL_DIC" }, { "wujiang", "WUJIANG_BASIC_LEVEL_DIC" } };
		EquipLevelMaker.main(new String[] { tmp.getRoot() + "/equip.xls" });
		GirlLevelMaker.main(new String[] { tmp.getRoot() + "/girl.xls" });
		SkillLevelMaker.main(new String[] { tmp.getRoot() + "/skill.xls" });
		WuJiangLevelMaker.main(new String[] { tmp.getRoot() + "/wujiang.xls" });
		for (Object[] m : makers) {
			File f = new File(tmp.getRoot(), m[0] + ".xls");
			assertTrue(f.getName(), f.length() > 0);
			Workbook book = new HSSFWorkbook(new FileInputStream(f));
			Sheet sheet = book.getSheet((String) m[1]);
			assertTrue(m[1] + " has rows", sheet.getLastRowNum() > 1);
			assertTrue(sheet.getRow(0).getCell(0).getStringCellValue().length() > 0);
		}
	}

	@Test
	public void girlLevelMakerBonusesAnyAttributeButNotTheSkillCount() throws Exception {
		File f = new File(tmp.getRoot(), "girl.xls");
		GirlLevelMaker maker = new GirlLevelMaker(f.getPath());
		Set<Integer> bonused = new HashSet<>();
		// Ids 5000 to 5199, all at star 3. After each call the level 1 row is read, and every
		// column from 2 to 12 above 0 is added to the set.
		for (int n = 0; n < 200; n++) {
			maker.makeGirlLevel(5000 + n, 3);
			Row level1 = firstSheet(f).getRow(1);
			for (int c = 2; c <= 12; c++) {
				if (level1.getCell(c).getNumericCellValue() > 0) bonused.add(c);
			}
			assertEquals("skill count at star 3, level 1", 12, (int) level1.getCell(13).getNumericCellValue());
			// Deleting the file means the row read on the next pass can only come from the next
			// call.
			f.delete();
		}
		// Across all 200 calls, each of the eleven columns 2 to 12 must have been positive at
		// least once.
		assertEquals("each of the eleven attributes was a bonus", 11, bonused.size());
	}

	@Test
	public void e2JsonTurnsEachWorkbookIntoJson() throws Exception {
		File xlsx = tmp.newFolder("xlsx");
		File json = new File(tmp.getRoot(), "json");
		try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(new File(xlsx, "hero.xlsx"))) {
			Sheet s = book.createSheet();
			Row h = s.createRow(0);
			h.createCell(0).setCellValue("id");
			h.createCell(1).setCellValue("name");
			h.createCell(2).setCellValue("");
			Row r = s.createRow(1);
			r.createCell(0).setCellValue(7);
			r.createCell(1).setCellValue("关羽");
			r.createCell(2).setCellValue("dropped");
			// Rows 2 and 3 are sparse: row 2 holds only a blank first cell and row 3 only "x".
			// With row 1 that makes three data rows, yet only two objects are expected.
			s.createRow(2).createCell(0).setCellValue("");
			Row r3 = s.createRow(3);
			r3.createCell(0).setCellValue("x");
			book.write(out);
		}
		// The json folder is not made here, so the tool has to create it before hero.json can be
		// read.
		E2Json.main(new String[] { xlsx.getPath(), json.getPath() });
		JSONArray arr = new JSONArray(new String(Files.readAllBytes(new File(json, "hero.json").toPath()), StandardCharsets.UTF_8));
		assertEquals(2, arr.length());
		// Numeric cells come back as doubles, so id 7 is read as 7.0.
		assertEquals(7.0, arr.getJSONObject(0).getDouble("id"), 0);
		assertEquals("关羽", arr.getJSONObject(0).getString("name"));
		assertEquals(2, arr.getJSONObject(0).length());
		assertEquals("", arr.getJSONObject(1).getString("name"));
	}

	@Test
	public void pvpReportAppendsBlockAndCountsGames() throws Exception {
		// Log must be sheet 0 and total sheet 1; total already holds a1 with 3, 2 and 1 in cells 1
		// to 3.
		File f = tmp.newFile("pvp.xls");
		try (HSSFWorkbook book = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(f)) {
			book.createSheet("log");
			Row h = book.createSheet("total").createRow(0);
			h.createCell(0).setCellValue("id");
			Row a = book.getSheetAt(1).createRow(1);
			a.createCell(0).setCellValue("a1");
			a.createCell(1).setCellValue(3);
			a.createCell(2).setCellValue(2);
			a.createCell(3).setCellValue(1);
			book.write(out);
		}
		String json = "{win:true,player:{warrior1:a1,warrior2:a2,warrior3:a3,warrior4:a4,warrior1hp:0.5},"
				+ "enemy:{warrior1:e1,warrior2:e2,warrior3:e3,warrior4:a1}}";
		PvpReport.main(new String[] { f.getPath(), json });
		PvpReport.main(new String[] { f.getPath(), json });
		Workbook book = WorkbookFactory.create(new FileInputStream(f));
		Sheet log = book.getSheetAt(0);
		// Each run appends five rows. The log sheet starts empty, so the first block begins at row
		// 0 and two runs end at index 9.
		assertEquals("two blocks of five rows from row 0", 9, log.getLastRowNum());
		assertEquals("记录时间:", log.getRow(5).getCell(0).getStringCellValue());
		assertEquals("胜", log.getRow(2).getCell(1).getStringCellValue());
		assertEquals(0.5, log.getRow(2).getCell(3).getNumericCellValue(), 0);
		assertEquals("e1", log.getRow(4).getCell(2).getStringCellValue());
		Sheet total = book.getSheetAt(1);
		Row a1 = total.getRow(1);
		// a1 is on both sides in each of the two runs: 3 + 4 = 7 games, 2 + 2 = 4 wins on the
		// winning player side, and 1 + 2 = 3 losses on the enemy side.
		assertEquals("a1 played on both sides twice", 7, (int) a1.getCell(1).getNumericCellValue());
		assertEquals(4, (int) a1.getCell(2).getNumericCellValue());
		assertEquals(3, (int) a1.getCell(3).getNumericCellValue());
		// New ids are appended below a1: a2, a3 and a4 take rows 2 to 4, so e1 lands on row 5 with
		// 2 games, 0 wins and 2 losses.
		Row e1 = total.getRow(5);
		assertEquals("e1", e1.getCell(0).getStringCellValue());
		assertEquals(2, (int) e1.getCell(1).getNumericCellValue());
		assertEquals(0, (int) e1.getCell(2).getNumericCellValue());
		assertEquals(2, (int) e1.getCell(3).getNumericCellValue());
	}

	@Test
	public void pvpReportKeepsATitleRow() throws Exception {
		File f = tmp.newFile("titled.xls");
		try (HSSFWorkbook book = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(f)) {
			book.createSheet("log").createRow(0).createCell(0).setCellValue("PvP");
			book.createSheet("total").createRow(0).createCell(0).setCellValue("id");
			book.write(out);
		}
		PvpReport.main(new String[] { f.getPath(), "{win:false,player:{warrior1:a1},enemy:{warrior1:e1}}" });
		Sheet log = WorkbookFactory.create(new FileInputStream(f)).getSheetAt(0);
		assertEquals("PvP", log.getRow(0).getCell(0).getStringCellValue());
		// With a title already in row 0, the block starts on row 1 and the title survives.
		assertEquals("记录时间:", log.getRow(1).getCell(0).getStringCellValue());
	}

	@Test
	public void countNumbersEachLine() throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream("a\n\nc\n".getBytes()));
			System.setOut(new PrintStream(buf, true));
			// The output is one number per line with no echoed text, and the empty middle line is
			// still counted as 2.
			Count.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		assertEquals("1\n2\n3\n", buf.toString().replace("\r", ""));
	}
}
