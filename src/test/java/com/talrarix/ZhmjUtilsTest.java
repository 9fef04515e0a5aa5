/*
 * Checks the static ZhmjUtils conversions that turn spreadsheet cells, JDBC-style values, doubles,
 * dates and streams into strings and numbers. Each test feeds fixed inputs and compares them with
 * exact expected outputs, so any change to a rounding or format rule fails here.
 */
package com.talrarix;

import static org.junit.Assert.assertEquals;

import com.talrarix.dataLoad.ZhmjUtils;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.Test;

/** The conversions the data tools rest on. */
public class ZhmjUtilsTest {
	@Test
	public void toStringReadsCellsStringsAndJdbcValues() throws Exception {
		try (HSSFWorkbook book = new HSSFWorkbook()) {
			Row r = book.createSheet().createRow(0);
			r.createCell(0).setCellValue("关羽");
			r.createCell(1).setCellValue(12);
			r.createCell(2).setCellValue(1.5);
			r.createCell(3);
			r.createCell(4).setCellFormula("2*3");
			// Evaluates every formula in the book so the formula cell carries a computed result,
			// which the test expects to read back as 6.
			book.getCreationHelper().createFormulaEvaluator().evaluateAll();
			assertEquals("关羽", ZhmjUtils.toString(r.getCell(0)));
			assertEquals("12", ZhmjUtils.toString(r.getCell(1)));
			assertEquals("1.5", ZhmjUtils.toString(r.getCell(2)));
			assertEquals("", ZhmjUtils.toString(r.getCell(3)));
			assertEquals("6", ZhmjUtils.toString(r.getCell(4)));
			// Column 9 was never created, so POI's getCell returns null here, and the conversion
			// must give an empty string as it does for a blank cell.
			assertEquals("", ZhmjUtils.toString(r.getCell(9)));
		}
		assertEquals("", ZhmjUtils.toString(null));
		assertEquals("abc", ZhmjUtils.toString("abc"));
		assertEquals("42", ZhmjUtils.toString(42L));
		// The BigDecimal's scale is kept: 3.50 stays "3.50" rather than "3.5".
		assertEquals("3.50", ZhmjUtils.toString(new BigDecimal("3.50")));
	}

	@Test
	public void toIntTakesDoublesAndNumberStrings() {
		assertEquals(12, ZhmjUtils.toInt(12.0));
		// Doubles are truncated toward zero, not rounded: 12.9 gives 12.
		assertEquals(12, ZhmjUtils.toInt(12.9));
		assertEquals(12, ZhmjUtils.toInt("12"));
		assertEquals(12, ZhmjUtils.toInt("12.0"));
		assertEquals(-3, ZhmjUtils.toInt(" -3 "));
	}

	@Test(expected = NumberFormatException.class)
	public void toIntRefusesText() {
		ZhmjUtils.toInt("abc");
	}

	@Test
	public void formatNumDateAndStream() throws Exception {
		// Results are held to two decimals, with halves going up: 1.255 gives 1.26 and 1/3 gives
		// 0.33. The delta of 0 demands exact equality.
		assertEquals(7.5, ZhmjUtils.formatNum(7.5), 0);
		assertEquals(1.26, ZhmjUtils.formatNum(1.255), 0);
		assertEquals(0.33, ZhmjUtils.formatNum(1 / 3.0), 0);
		Calendar c = Calendar.getInstance();
		c.set(2024, Calendar.MARCH, 5, 7, 8, 9);
		// The format is year-month-day with a zero-padded 24-hour clock to the second, so 7:08:09
		// in the morning gives 07:08:09.
		assertEquals("2024-03-05 07:08:09", ZhmjUtils.dateToString(c.getTime()));
		assertEquals("[{\"a\":\"关\"}]", ZhmjUtils.transIStoJsonString(
				new ByteArrayInputStream("[{\"a\":\"关\"}]".getBytes(StandardCharsets.UTF_8))));
	}
}
