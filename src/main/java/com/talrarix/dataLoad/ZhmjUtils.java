package com.talrarix.dataLoad;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * 数据工具共用的转换方法
 */
public class ZhmjUtils {

	/**
	 * 转为字符串: null 为 ""; 单元格按其类型取值 (公式取缓存结果), 整数值不带小数; 其他值 (字符串、JDBC 值) 取 toString
	 */
	public static String toString(Object o) {
		if (o == null) {
			return "";
		}
		if (o instanceof Cell) {
			Cell cell = (Cell) o;
			CellType type = cell.getCellTypeEnum();
			if (type == CellType.FORMULA) {
				type = cell.getCachedFormulaResultTypeEnum();
			}
			switch (type) {
			case STRING:
				return cell.getStringCellValue();
			case NUMERIC:
				return numberToString(cell.getNumericCellValue());
			case BOOLEAN:
				return String.valueOf(cell.getBooleanCellValue());
			default:
				return "";
			}
		}
		if (o instanceof BigDecimal) {
			return ((BigDecimal) o).toPlainString();
		}
		return o.toString();
	}

	private static String numberToString(double d) {
		if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) {
			return String.valueOf((long) d);
		}
		return String.valueOf(d);
	}

	/**
	 * 转为整数: 数字取整数部分, 字符串如 "12" 或 "12.0" 先按数字解析
	 */
	public static int toInt(Object o) {
		if (o instanceof Number) {
			return ((Number) o).intValue();
		}
		return (int) Double.parseDouble(toString(o).trim());
	}

	/**
	 * 保留两位小数 (四舍五入)
	 */
	public static double formatNum(double d) {
		return new BigDecimal(Double.toString(d)).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	public static String dateToString(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	/**
	 * 读出整个流 (UTF-8) 并关闭它
	 */
	public static String transIStoJsonString(InputStream is) throws IOException {
		try (InputStream in = is) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * 读入整个工作簿并关闭文件
	 */
	public static Workbook readWorkbook(String path) throws Exception {
		try (FileInputStream in = new FileInputStream(path)) {
			return WorkbookFactory.create(in);
		}
	}

	/**
	 * 把工作簿写入文件 (覆盖) 并关闭文件
	 */
	public static void writeWorkbook(Workbook workbook, String path) throws IOException {
		try (FileOutputStream out = new FileOutputStream(path)) {
			workbook.write(out);
		}
	}
}
