/*
 * Builds a base-data spreadsheet from a model workbook and a folder of per-warrior JSON files,
 * then writes it back over the target file. Row 0 of the target gets editable control cells (B1,
 * D1, F1, H1, J1) and row 1 gets column headers. Each model row from index 2 becomes one target
 * row. Attack, defence and HP cells are Excel formulas from genFMString, which splits the model
 * value into a base plus per-level, per-star, weapon and armour increments keyed to those control
 * cells, so editing them recalculates the sheet. DPS, power and skill columns are further formulas
 * over those cells, and skill values are scaled by each JSON skill value relative to the JSON's
 * own DPS.
 */
package com.talrarix.utils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.talrarix.dataLoad.ZhmjUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class TransToBaseExcel {
	/**
	 * Divisor in genFMString's x1 and x2 increments; at 6, x2 works out equal to x1 because
	 * (6-1)/6/5 is 1/6.
	 */
	public static final float wujiangShengjieMul = 6f;
	/**
	 * Upper end of getWPScale's range: once every star slot is open, the scale is exactly this
	 * value.
	 */
	public static final float wuqiShengjieMul = 4f;
	/**
	 * Weight of each star slot in getWPScale; the nine weights sum to 45.
	 */
	public static int[] weaponStarScale = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9 };
	/**
	 * Thresholds compared against twice the warrior level in getWPstar; each one reached opens one
	 * more star slot.
	 */
	public static int[] weaponCanStarLevel = new int[] { 10, 20, 40, 60, 80, 100, 120, 135, 150 };
	public enum Equip {
		wuqi, wujiang, hujia
	}
	public enum Attri {
		gong, fang, xue
	}

	
	/**
	 * Coefficient per equipment kind and attribute, read only in genFMString: wuqi sets the weapon
	 * share of f, wujiang the level and star increments, hujia the J1 increment (0 for gong, so J1
	 * never changes attack).
	 */
	public static HashMap<Equip,HashMap<Attri,Double>> map = new HashMap<>();
	static {
		HashMap<Attri,Double> wuqiMap = new HashMap<>();
		wuqiMap.put(Attri.gong, 0.6d);
		wuqiMap.put(Attri.fang, 0.4d);
		wuqiMap.put(Attri.xue, 0.3d);
		map.put(Equip.wuqi, wuqiMap);
		
		HashMap<Attri,Double> hujiaMap = new HashMap<>();
		hujiaMap.put(Attri.fang, 0.2d);
		hujiaMap.put(Attri.xue, 0.2d);
		hujiaMap.put(Attri.gong, 0d);
		map.put(Equip.hujia, hujiaMap);
		
		HashMap<Attri,Double> wujiangMap = new HashMap<>();
		wujiangMap.put(Attri.gong, 0.4d);
		wujiangMap.put(Attri.fang, 0.4d);
		wujiangMap.put(Attri.xue, 0.5d);
		map.put(Equip.wujiang, wujiangMap);
	}
	
	/**
	 * Expects data on sheet 0 of both workbooks; model row 0 holds the level in column B and the
	 * divisor in column D, and each model row from index 2 holds one warrior whose column A name
	 * must match a JSON file under jsonPath.
	 */
	public static void transExcel(String modlePath, String targetPath, String jsonPath) throws Exception {
		Workbook modlebook = ZhmjUtils.readWorkbook(modlePath);
		Workbook targetbook = ZhmjUtils.readWorkbook(targetPath);
		Sheet targetSheet = targetbook.getSheetAt(0);
		// genFMString formulas read B1, D1, F1, H1 and J1; with the defaults set here (1, 1, 0, 1,
		// 1) every increment term is zero, so each stat formula starts as ROUND(b,0).
		targetSheet.createRow(0).createCell(0).setCellValue("当前武将等级");
		targetSheet.getRow(0).createCell(1).setCellValue(1);
		targetSheet.getRow(0).createCell(2).setCellValue("当前武将星级");
		targetSheet.getRow(0).createCell(3).setCellValue(1);
		targetSheet.getRow(0).createCell(4).setCellValue("当前武器阶数");
		targetSheet.getRow(0).createCell(5).setCellValue(0);
		targetSheet.getRow(0).createCell(6).setCellValue("当前武器等级");
		targetSheet.getRow(0).createCell(7).setCellValue(1);
		targetSheet.getRow(0).createCell(8).setCellValue("当前护甲等级");
		targetSheet.getRow(0).createCell(9).setCellValue(1);

		targetSheet.createRow(1).createCell(0).setCellValue("武将");
		targetSheet.getRow(1).createCell(1).setCellValue("武将ID");
		targetSheet.getRow(1).createCell(2).setCellValue("武将特征");
		targetSheet.getRow(1).createCell(3).setCellValue("攻速");
		targetSheet.getRow(1).createCell(4).setCellValue("物攻");
		targetSheet.getRow(1).createCell(5).setCellValue("法攻");
		targetSheet.getRow(1).createCell(6).setCellValue("暴击(%)");
		targetSheet.getRow(1).createCell(7).setCellValue("DPS");
		targetSheet.getRow(1).createCell(8).setCellValue("物防");
		targetSheet.getRow(1).createCell(9).setCellValue("法防");
		targetSheet.getRow(1).createCell(10).setCellValue("生命");

		targetSheet.getRow(1).createCell(11).setCellValue("物理战力");
		targetSheet.getRow(1).createCell(12).setCellValue("法术战力");

		targetSheet.getRow(1).createCell(13).setCellValue("技能伤害");
		targetSheet.getRow(1).createCell(14).setCellValue("技能持续伤害");
		targetSheet.getRow(1).createCell(15).setCellValue("小招伤害");
		targetSheet.getRow(1).createCell(16).setCellValue("小招持续伤害");

		targetSheet.getRow(1).createCell(17).setCellValue("大招回血(盾)数值");
		targetSheet.getRow(1).createCell(18).setCellValue("小招回血(盾)数值");

		targetSheet.getRow(1).createCell(19).setCellValue("闪避");

		// Rows from index 2 down are removed so each run writes a fresh data block under the two
		// header rows; a blank row among them has nothing to remove.
		int cnt = targetSheet.getLastRowNum() + 1;
		for (int i = 2; i < cnt; i++) {
			if (targetSheet.getRow(i) != null) {
				targetSheet.removeRow(targetSheet.getRow(i));
			}
		}

		Sheet modleSheet = modlebook.getSheetAt(0);
		Row lvRow = modleSheet.getRow(0);
		// Model B1 is the level the model values apply at and D1 the ratio of a model value to its
		// base value; both feed every genFMString call in this loop.
		int NOWLV = ZhmjUtils.toInt(lvRow.getCell(1).getNumericCellValue());
		float mul = (float) lvRow.getCell(3).getNumericCellValue();
		// 武将模块
		for (int i = 2; i < modleSheet.getLastRowNum() + 1; i++) {
			// The (i + 1) row references in this row's formulas assume the new row lands at index
			// i, that is, one target row per model row starting right after row 1.
			Row targetRow = targetSheet.createRow(targetSheet.getLastRowNum() + 1);
			Row modleRow = modleSheet.getRow(i);
			String cnName = modleRow.getCell(0).getStringCellValue();
			targetRow.createCell(0).setCellValue(modleRow.getCell(0).getStringCellValue());
			targetRow.createCell(1).setCellValue(modleRow.getCell(2).getStringCellValue());
			targetRow.createCell(2).setCellValue(modleRow.getCell(5).getStringCellValue());
			targetRow.createCell(3).setCellValue(toDouble(modleRow.getCell(10)));

			targetRow.createCell(4).setCellType(HSSFCell.CELL_TYPE_FORMULA);
			// Physical and magic attack (model columns L and M) both use the gong coefficients.
			targetRow.getCell(4).setCellFormula(genFMString(toDouble(modleRow.getCell(11)), mul, NOWLV, Attri.gong));
			targetRow.createCell(5).setCellType(HSSFCell.CELL_TYPE_FORMULA);
			targetRow.getCell(5).setCellFormula(genFMString(toDouble(modleRow.getCell(12)), mul, NOWLV, Attri.gong));
			targetRow.createCell(6).setCellValue(toDouble(modleRow.getCell(13)));
			targetRow.createCell(7).setCellType(HSSFCell.CELL_TYPE_FORMULA);
			// DPS = larger attack × speed × (1 + crit/100); e.g. E=100, F=80, D=1.5, G=20 gives
			// 100*1.5*1.2 = 180.
			targetRow.getCell(7).setCellFormula("MAX(E" + (i + 1) + ",F" + (i + 1) + ")*D" + (i + 1) + "*(1+G" + (i + 1) + "/100)");
			targetRow.createCell(8).setCellType(HSSFCell.CELL_TYPE_FORMULA);
			// Both defences (model columns Q and R) use fang, and HP (model column S) uses xue.
			targetRow.getCell(8).setCellFormula(genFMString(toDouble(modleRow.getCell(16)), mul, NOWLV, Attri.fang));
			targetRow.createCell(9).setCellType(HSSFCell.CELL_TYPE_FORMULA);
			targetRow.getCell(9).setCellFormula(genFMString(toDouble(modleRow.getCell(17)), mul, NOWLV, Attri.fang));

			targetRow.createCell(10).setCellType(HSSFCell.CELL_TYPE_FORMULA);
			targetRow.getCell(10).setCellFormula(genFMString(toDouble(modleRow.getCell(18)), mul, NOWLV, Attri.xue));

			targetRow.createCell(11).setCellType(HSSFCell.CELL_TYPE_FORMULA);
			targetRow.getCell(11).setCellFormula(
					"ROUND(MAX(E" + (i + 1) + ",F" + (i + 1) + ")*D" + (i + 1) + "*(1+G" + (i + 1) + "/100)*K" + (i + 1) + "*(1+I" + (i + 1) + "/200)/1000,0)");
			targetRow.createCell(12).setCellType(HSSFCell.CELL_TYPE_FORMULA);
			targetRow.getCell(12).setCellFormula(
					"ROUND(MAX(E" + (i + 1) + ",F" + (i + 1) + ")*D" + (i + 1) + "*(1+G" + (i + 1) + "/100)*K" + (i + 1) + "*(1+J" + (i + 1) + "/200)/1000,0)");

			// 读取文件 文件名cnName
			WujiangJson bean = getJson(cnName, jsonPath);
			double dps;
			if (bean.data.normalDamage > 0) {
				dps = bean.data.normalDamage;
			} else {
				dps = bean.data.magicDamage;
			}
			// The JSON's own DPS takes normalDamage when positive, else magicDamage, then applies
			// crit and attacks per second; e.g. 200 damage, 10% crit, 1.5 attacks/s gives
			// 200*1.1*1.5 = 330.
			double dps1 = dps * (1 + bean.data.critRate / 100f) * bean.data.AtkCountEverySec;
			// mainSkillId 0 means skill 0 is the main skill and skill 1, if present, the minor
			// one; -1 means skill 0 is the minor one. Any other value, or no skills, writes no skill columns.
			if (bean.mainSkillId == 0 && bean.skill.size() > 0) {
				// 大招
				targetRow.createCell(13).setCellType(HSSFCell.CELL_TYPE_FORMULA);
				// Skill damage is H × skill damage / dps1, scaling the JSON skill by sheet DPS
				// over JSON DPS; with H3 = 180, phyDam 660 and dps1 330 the formula gives
				// 180*660/330 = 360, and magDam is used only when phyDam is not positive.
				targetRow.getCell(13).setCellFormula(
						"H" + (i + 1) + "*" + (bean.skill.get(0).phyDam > 0 ? bean.skill.get(0).phyDam : bean.skill.get(0).magDam) + "/" + dps1);
				// A debuff counts only when its entry 0 is 4 or 5; its entry 1 then supplies the
				// sustained-damage value, scaled like the skill damage.
				if (bean.skill.get(0).debuffs.size() > 0 && (bean.skill.get(0).debuffs.get(0) == 5 || bean.skill.get(0).debuffs.get(0) == 4)) {
					targetRow.createCell(14).setCellType(HSSFCell.CELL_TYPE_FORMULA);
					targetRow.getCell(14).setCellFormula("H" + (i + 1) + "*" + bean.skill.get(0).debuffs.get(1) + "/" + dps1);
				}
				// For enbuffs the kind is read from entry 1 (2 or 3) and the value from entry 2,
				// so the list needs at least three entries on this path.
				if (bean.skill.get(0).enbuffs.size() > 0 && (bean.skill.get(0).enbuffs.get(1) == 3 || bean.skill.get(0).enbuffs.get(1) == 2)) {
					targetRow.createCell(17).setCellType(HSSFCell.CELL_TYPE_FORMULA);
					targetRow.getCell(17).setCellFormula("H" + (i + 1) + "*" + bean.skill.get(0).enbuffs.get(2) + "/" + dps1);
				}
				// A second skill is taken as the minor one and fills columns P, Q and S the same
				// way.
				if (bean.skill.size() > 1) {
					// 小招
					targetRow.createCell(15).setCellType(HSSFCell.CELL_TYPE_FORMULA);
					targetRow.getCell(15).setCellFormula(
							"H" + (i + 1) + "*" + (bean.skill.get(1).phyDam > 0 ? bean.skill.get(1).phyDam : bean.skill.get(1).magDam) + "/" + dps1);
					if (bean.skill.get(1).debuffs.size() > 0 && (bean.skill.get(1).debuffs.get(0) == 5 || bean.skill.get(1).debuffs.get(0) == 4)) {
						targetRow.createCell(16).setCellType(HSSFCell.CELL_TYPE_FORMULA);
						targetRow.getCell(16).setCellFormula("H" + (i + 1) + "*" + bean.skill.get(1).debuffs.get(1) + "/" + dps1);
					}
					if (bean.skill.get(1).enbuffs.size() > 0 && (bean.skill.get(1).enbuffs.get(1) == 3 || bean.skill.get(1).enbuffs.get(1) == 2)) {
						targetRow.createCell(18).setCellType(HSSFCell.CELL_TYPE_FORMULA);
						targetRow.getCell(18).setCellFormula("H" + (i + 1) + "*" + bean.skill.get(1).enbuffs.get(2) + "/" + dps1);
					}
				}

			} else if (bean.mainSkillId == -1 && bean.skill.size() > 0) {
				// 小招
				targetRow.createCell(15).setCellType(HSSFCell.CELL_TYPE_FORMULA);
				// With mainSkillId -1 only skill 0 is read, into the minor-skill columns P, Q and
				// S; columns N, O and R stay empty.
				targetRow.getCell(15).setCellFormula(
						"H" + (i + 1) + "*" + (bean.skill.get(0).phyDam > 0 ? bean.skill.get(0).phyDam : bean.skill.get(0).magDam) + "/" + dps1);
				if (bean.skill.get(0).debuffs.size() > 0 && (bean.skill.get(0).debuffs.get(0) == 5 || bean.skill.get(0).debuffs.get(0) == 4)) {
					targetRow.createCell(16).setCellType(HSSFCell.CELL_TYPE_FORMULA);
					targetRow.getCell(16).setCellFormula("H" + (i + 1) + "*" + bean.skill.get(0).debuffs.get(1) + "/" + dps1);
				}
				if (bean.skill.get(0).enbuffs.size() > 0 && (bean.skill.get(0).enbuffs.get(1) == 3 || bean.skill.get(0).enbuffs.get(1) == 2)) {
					targetRow.createCell(18).setCellType(HSSFCell.CELL_TYPE_FORMULA);
					targetRow.getCell(18).setCellFormula("H" + (i + 1) + "*" + bean.skill.get(0).enbuffs.get(2) + "/" + dps1);
				}
			}
			// Dodge is copied from model column AF without scaling.
			targetRow.createCell(19).setCellValue(toDouble(modleRow.getCell(31)));
		}
		// The target workbook is written back over targetPath, replacing its previous contents,
		// and both workbooks are closed only after the write.
		FileOutputStream fOut = new FileOutputStream(targetPath);
		targetbook.write(fOut);
		fOut.flush();
		fOut.close();
		targetbook.close();
		modlebook.close();
	}

	
	/**
	 * 生成属性的Excel公式
	 */
	static String genFMString(double f, float mul, int NOWLV , Attri attri) {
		// b is what the formula yields with all control cells at their defaults; e.g. f = 1000,
		// mul = 5 gives b = 200.
		double b = f / mul;
		// 等级单价 (a level cap of 1 leaves no levels to grow over)
		double d = NOWLV > 1 ? (f - b) / (NOWLV-1) : 0;
		// 突破单价
		double x1 = map.get(Equip.wujiang).get(attri) * d * 1d / wujiangShengjieMul;
		// The level term is (x1 + x2*(D1-1))*(B1-1), so x2 adds per star on top of each level;
		// with NOWLV 50 and gong, d = 800/49 ≈ 16.3 and x1 = x2 ≈ 0.4*16.3/6 ≈ 1.09.
		double x2 = map.get(Equip.wujiang).get(attri) * d * (wujiangShengjieMul-1) / wujiangShengjieMul/5d;
		// 战袍单价
		double x5 = ((f - b) * map.get(Equip.hujia).get(attri)) /  (NOWLV*2-1);
		// 星级加成
		// 当前等级可升星数
		int canStarWP = getWPstar(NOWLV);
		// 当前星级加成
		float wpStarScale = getWPScale(canStarWP);
		// 当前可达到战力数
		double f_wp = map.get(Equip.wuqi).get(attri) * f;
		// f_wp is split so that wp_x2all / wp_x1 equals wpStarScale; at NOWLV 50 getWPstar gives 6
		// slots, scale 21/45*4 ≈ 1.867, f_wp = 0.6*1000 = 600, wp_x1 ≈ 209.3 and wp_x2all ≈ 390.7.
		double wp_x1 = f_wp * 1d / (wpStarScale+1f);
		// x3 reduces to (wp_x1 - b)/(2*NOWLV-1) per H1 step, here (209.3 - 200)/99 ≈ 0.094; x5
		// spreads the hujia share of f - b over J1 steps in the same way and is 0 for gong.
		double wp_x2all = f_wp - wp_x1;

		// 培养单价
		double x3 = (f_wp - wp_x2all - b) / (NOWLV*2-1);
		// 各个星级加成
		double wp1 = getWPAdd(1, canStarWP, wp_x2all);
		// Each star bonus is wp_x2all × (1+…+k)/(1+…+canStarWP), so the bonus at the reachable
		// star count equals wp_x2all; with 6 slots, star 1 gives 390.7/21 ≈ 18.6 and star 9 gives
		// 390.7*45/21 ≈ 837.2, and with no slot open all nine are 0.
		double wp2 = getWPAdd(2, canStarWP, wp_x2all);
		double wp3 = getWPAdd(3, canStarWP, wp_x2all);
		double wp4 = getWPAdd(4, canStarWP, wp_x2all);
		double wp5 = getWPAdd(5, canStarWP, wp_x2all);
		double wp6 = getWPAdd(6, canStarWP, wp_x2all);
		double wp7 = getWPAdd(7, canStarWP, wp_x2all);
		double wp8 = getWPAdd(8, canStarWP, wp_x2all);
		double wp9 = getWPAdd(9, canStarWP, wp_x2all);

		// wp51, wp61 and wp71 are copies of wp6, wp7 and wp8, so the CHOOSE list below still runs
		// wp1 to wp9 in star order.
		double wp51 = wp6;
		double wp61 = wp7;
		double wp71 = wp8;
		
		// CHOOSE(F1, …) picks the bonus for weapon tier F1 from 1 to 9, and F1 = 0 adds none;
		// every coefficient is written in as a literal, so once the sheet is written only the
		// row-0 control cells vary.
		String rtn = "ROUND(" + b + "+IF(F1=0,0,CHOOSE(F1," + wp1 + "," + wp2 + "," + wp3 + "," + wp4 + "," + wp5 + "," + wp51 + "," + wp61 + "," + wp71 + "," + wp9
				+ "))+(" + x1 + " + " + x2 + "*(D1-1))*(B1-1) + " + x3 + "*(H1-1) + " + x5 + "*(J1-1),0)";
		
		return rtn;
	}
	/**
	 * 根据当前武将等级算出可升星槽数
	 * @param NOWLV
	 * @return
	 */
	public static int getWPstar(int NOWLV) {
		// E.g. NOWLV 50 gives 100, which reaches the six thresholds up to 100; NOWLV 4 gives 8 and
		// 0 slots; the array length caps the result at 9.
		int wpLv = NOWLV * 2;
		int num = 0;
		while (num < weaponCanStarLevel.length && wpLv >= weaponCanStarLevel[num]) {
			num++;
		}
		return num;
	}
	/**
	 * 根据阶数可以算出战力加成系数
	 * @param canStar
	 * @return
	 */
	public static float getWPScale(int canStar) {
		// Returns the share of the total weight of 45 held by the first canStar slots, times 4, so
		// the result runs from 0 to 4; e.g. canStar 6 gives 21/45*4 ≈ 1.867, and counts above 9
		// stop at the full 4.
		int total = 0;
		int current = 0;
		for (int i : weaponStarScale) {
			total += i;
		}
		for (int i = 0; i < canStar; i++) {
			if (i < weaponStarScale.length) {
				current += weaponStarScale[i];
			} else {
				break;
			}
		}
		return (float) current / (float) total * wuqiShengjieMul;
	}

	/**
	 * Rescales modleAdd, the bonus at modleStar slots, to star slots in proportion to getWPScale;
	 * star equal to modleStar returns modleAdd unchanged.
	 */
	public static double getWPAdd(int star, int modleStar, double modleAdd) {
		float scale_star = getWPScale(star);
		float scale_modle = getWPScale(modleStar);
		// Scales the modelled bonus by the ratio of star scales; modleStar 0 (no slot open) has
		// scale 0 and no star bonus.
		return scale_modle == 0 ? 0 : (double) scale_star * modleAdd / scale_modle;
	}

	/**
	 * Converts through ZhmjUtils.toString and then parses; any exception yields 0, so a cell whose
	 * text is not a number counts as 0.
	 */
	static double toDouble(Object o) {
		try {
			return Double.parseDouble(ZhmjUtils.toString(o));
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Picks the .json file whose name ends in "_" + cnName, as TranslateWujiangData names it.
	 */
	static WujiangJson getJson(String cnName, String jsonPath) throws Exception {
		File folder = new File(jsonPath);
		// listFiles order is not specified, so if several names match, which file is read is not
		// fixed.
		for (File f : folder.listFiles()) {
			if (f.getName().endsWith("_" + cnName + ".json")) {
				JsonReader reader = new JsonReader(new InputStreamReader(new FileInputStream(f)));
				WujiangJson beanJson = new Gson().fromJson(reader, WujiangJson.class);
				reader.close();
				return beanJson;
			}
		}
		// A missing file aborts the whole run before anything is written to targetPath.
		throw new Exception("没有" + cnName + " 的Json文件");
	}

	/**
	 * Up to three arguments replace, in order, the model workbook path, the target workbook path
	 * and the JSON folder.
	 */
	public static void main(String[] args) throws Exception {
		String modlePath = args.length > 0 ? args[0] : "/Users/planner/zhmjDoc/策划/策划文档/数值模拟/模拟数据表.xlsx";
		String targetPath = args.length > 1 ? args[1] : "/Users/planner/zhmjDoc/策划/策划文档/数值模拟/基础数据表.xlsx";
		String jsonPath = args.length > 2 ? args[2] : "/Users/planner/zhmjDoc/策划/策划文档/数值模拟/武将数据";
		transExcel(modlePath, targetPath, jsonPath);
	}
}
