/*
 * Runs each warrior-number tool, through its main or a static helper, on the fixture workbooks
 * that WarriorBooks writes into a new temporary folder before every test, then reads back the JSON
 * under 武将数据 or the rewritten workbooks. Most tests first call chain, which runs
 * TranslateWujiangData's main and leaves both the levelled JSON and the base table that the tool
 * under test reads. Cell values are read through a formula evaluator, so plain numbers and
 * formulas compare alike, and the assertion messages carry the arithmetic behind each expected
 * number.
 */
package com.talrarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talrarix.utils.TransToBaseExcel;
import com.talrarix.utils.TranslateWujiangData;
import com.talrarix.utils.UpdateWujiangData;
import com.talrarix.utils.WujiangJson;
import com.talrarix.utils.updateMaxMinExcel.UpdateMaxMinExcel;
import com.talrarix.utils.updateServer.UpdateServerActor;
import com.talrarix.utils.updateServer.UpdateServerArmor;
import com.talrarix.utils.updateServer.UpdateServerSkill;
import com.talrarix.utils.updateServer.UpdateServerWeapon;
import com.talrarix.utils.updateSkill.UpdateBuffDebuff;
import com.talrarix.utils.updateSkill.UpdateMain;
import com.talrarix.utils.updateSkill.UpdateSkill;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The warrior-number tools, each started from its main on the workbooks of {@link WarriorBooks}. */
public class WarriorToolsTest {
	/**
	 * A new folder for each test, so every test starts from the unmodified workbooks.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * The temporary root, set anew before each test; every file name resolves against it through
	 * p.
	 */
	File dir;

	/**
	 * Rewrites every workbook before each test, so a test that edits or regenerates one cannot
	 * affect another.
	 */
	@Before
	public void books() throws Exception {
		dir = tmp.getRoot();
		WarriorBooks.writeAll(dir);
	}

	String p(String name) {
		return new File(dir, name).getPath();
	}

	/** The README's first step: JSON at level 6 of 11, then UpdateMain and TransToBaseExcel. */
	void chain() throws Exception {
		// Arguments: the model workbook, the JSON output folder, level 6, the base table, then the
		// active and two passive design workbooks. With the fixture's cap of 11 and multiplier 4,
		// a stat f becomes f/4 + (f - f/4)/10 * 5 at level 6, e.g. life 4000 gives 1000 + 1500 =
		// 2500.
		TranslateWujiangData.main(new String[] { p("模拟数据表.xlsx"), p("武将数据"), "6", p("基础数据表.xlsx"),
				p("武将主动技设计.xlsx"), p("武将被动技设计1.xlsx"), p("武将被动技设计2.xlsx") });
	}

	/**
	 * Reads the whole file and decodes it as UTF-8, since names and keys in the JSON are not
	 * ASCII.
	 */
	static JSONObject json(File f) throws Exception {
		return new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
	}

	/**
	 * Entry index of the warrior file's skill array; a shorter array throws and fails the test.
	 */
	JSONObject skill(String file, int index) throws Exception {
		return json(new File(dir, "武将数据/" + file)).getJSONArray("skill").getJSONObject(index);
	}

	/**
	 * Opens the file anew on every call, so the sheet reflects what the tool last wrote; the
	 * stream closes after reading while the workbook stays in memory.
	 */
	Sheet sheet(String book, int index) throws Exception {
		try (FileInputStream in = new FileInputStream(p(book))) {
			return WorkbookFactory.create(in).getSheetAt(index);
		}
	}

	/** The cell's value, a formula evaluated on the sheet as it stands. */
	static double num(Sheet s, int row, int col) {
		// A new evaluator on each call, so a cell edited in memory, such as the level in row 0, is
		// picked up without any cached result.
		return s.getWorkbook().getCreationHelper().createFormulaEvaluator()
				.evaluate(s.getRow(row).getCell(col)).getNumberValue();
	}

	/** The row with this key in column 0 and, where level >= 0, this level in column 1. */
	static Row find(Sheet s, String key, int level) {
		// Returns the first match from the top; every row reached must have a text cell in column
		// 0, or getStringCellValue throws.
		for (Row r : s) {
			if (r.getCell(0).getStringCellValue().equals(key) && (level < 0 || r.getCell(1).getNumericCellValue() == level)) {
				return r;
			}
		}
		throw new AssertionError(key + " " + level);
	}

	@Test
	public void translateWritesLevelledJsonAndTheChainReadsIt() throws Exception {
		// chain writes one JSON file per model row, soldier included; guanyu's stats at level 6
		// follow the f/4 + (f - f/4)/10*5 rule, e.g. attack 400 gives 100 + 150 = 250.
		chain();
		JSONObject guanyu = json(new File(dir, "武将数据/1001_近战_关羽.json"));
		JSONObject data = guanyu.getJSONObject("data");
		assertEquals("4000/4 + (4000-1000)/10*5", 2500, data.getInt("life"));
		assertEquals(250, data.getInt("normalDamage"));
		assertEquals("62.5 rounds up", 63, data.getInt("magicDefense"));
		assertEquals("job13", 2.0, data.getDouble("attackInterval"), 0);
		assertEquals("equip1_4_1", guanyu.getJSONObject("leftHandWeapon").getString("weaponName"));
		assertEquals(0, guanyu.getInt("mainSkillId"));
		assertEquals("power 1000/4 + 750/10*5", 625, skill("1001_近战_关羽.json", 0).getInt("phyDam"));
		assertEquals("UpdateMain read the folder just written", "青龙斩", skill("1001_近战_关羽.json", 0).getString("name"));
		JSONObject zhuge = json(new File(dir, "武将数据/1002_远程_诸葛亮.json"));
		assertEquals("1 / 0.5 attacks a second", 2.0, zhuge.getJSONObject("data").getDouble("attackInterval"), 0);
		assertEquals(8.0, zhuge.getDouble("rangeSpeed1"), 0);
		assertTrue(new File(dir, "武将数据/小兵_近战_步兵.json").exists());
		Sheet base = sheet("基础数据表.xlsx", 0);
		assertEquals(4, base.getLastRowNum());
		assertEquals("at level 1: DPS 120 * 625 / 300", 250, num(base, 2, 13), 1e-4);
	}

	@Test
	public void updateMainReadsSkillBuffAndDebuffSheets() throws Exception {
		// Builds the JSON folder through transFolder at level 6, then runs UpdateMain's main on it
		// with the three design workbooks.
		TranslateWujiangData.transFolder(p("模拟数据表.xlsx"), p("武将数据"), 6);
		UpdateMain.main(new String[] { p("武将数据"), p("武将主动技设计.xlsx"), p("武将被动技设计1.xlsx"), p("武将被动技设计2.xlsx") });
		JSONObject active = skill("1001_近战_关羽.json", 0);
		assertEquals(1, active.getInt("lockType"));
		assertEquals(2, active.getInt("scopeType"));
		assertTrue(active.getBoolean("flyToPersonOrPos"));
		// The "1.5,2" text cell of the fixture row comes out as a JSON array of numbers.
		assertEquals("[1.5,2]", active.getJSONObject("paramBoxData").getJSONArray("param").toString());
		assertEquals("the active skill keeps its levelled power", 625, active.getInt("phyDam"));
		// 12 = DPS 300 * 100 * 0.1 / attack 250; 30 = fixed 0.3 * 100; durations in ms
		assertEquals("[12,3,12,1500,8,7,30,2000]", active.getJSONArray("enbuffs").toString());
		JSONObject passive = skill("1001_近战_关羽.json", 1);
		assertEquals("武圣", passive.getString("name"));
		assertEquals("attack 250 * 0.5", 125, passive.getInt("phyDam"));
		assertEquals("[4,5,3000]", passive.getJSONArray("debuffs").toString());
		JSONObject fire = skill("1002_远程_诸葛亮.json", 0);
		// zhuge's magic at level 6 is 600/4 + 450/10*5 = 375, and 火计 sits on the active sheet, so
		// it lands at index 0 of his skill list.
		assertEquals("added at index 0: magic 375 * 2", 750, fire.getInt("magDam"));
		assertEquals("DPS 206.25 * 100 * 0.2 / 375", "[5,11,2500]", fire.getJSONArray("debuffs").toString());
	}

	@Test
	public void transToBaseExcelRebuildsTheLevelFormulas() throws Exception {
		chain();
		// TransToBaseExcel runs a second time after chain; the row count must stay at 4, and the
		// cells must hold level formulas instead of fixed numbers.
		TransToBaseExcel.main(new String[] { p("模拟数据表.xlsx"), p("基础数据表.xlsx"), p("武将数据") });
		Sheet base = sheet("基础数据表.xlsx", 0);
		assertEquals("rebuilt, not appended", 4, base.getLastRowNum());
		assertEquals("MAX(E3,F3)*D3*(1+G3/100)", base.getRow(2).getCell(7).getCellFormula());
		assertEquals("attack at level 1: 400/4", 100, num(base, 2, 4), 0);
		assertEquals(1000, num(base, 2, 10), 0);
		assertEquals("minor skill: DPS 82.5 * 750 / 206.25", 300, num(base, 3, 15), 1e-4);
		// Only the in-memory level cell changes, and num builds a new evaluator, so every formula
		// is recomputed at level 2.
		base.getRow(0).getCell(1).setCellValue(2);
		assertEquals("life at level 2 grows by its 0.5 share of 300, over 6", 1025, num(base, 2, 10), 0);
		assertEquals(102, num(base, 2, 4), 0);
	}

	@Test
	public void updateWujiangDataWritesJsonAtTheBaseTableLevel() throws Exception {
		chain();
		// Writes level 2 into the base table and saves it, so UpdateWujiangData must take its
		// level from that workbook rather than the 6 used by chain; life 1025 and attack 102 equal
		// the level-2 values of the previous test.
		Workbook book = sheet("基础数据表.xlsx", 0).getWorkbook();
		book.getSheetAt(0).getRow(0).getCell(1).setCellValue(2);
		try (FileOutputStream out = new FileOutputStream(p("基础数据表.xlsx"))) {
			book.write(out);
		}
		// A separate output folder keeps the level-2 files apart from the level-6 files in 武将数据,
		// which serve as input.
		File out = tmp.newFolder("测试数据");
		UpdateWujiangData.main(new String[] { p("基础数据表.xlsx"), p("武将数据"), out.getPath() });
		JSONObject guanyu = json(new File(out, "1001_近战_关羽.json"));
		assertEquals(1025, guanyu.getJSONObject("data").getInt("life"));
		assertEquals(102, guanyu.getJSONObject("data").getInt("normalDamage"));
		JSONObject active = guanyu.getJSONArray("skill").getJSONObject(0);
		assertEquals("DPS 122.4 * 625 / 300", 255, active.getInt("phyDam"));
		assertEquals("heal 122.4 * 12 / 300", "[12,3,5,1500,8,7,30,2000]", active.getJSONArray("enbuffs").toString());
		assertEquals("[4,2,3000]", guanyu.getJSONArray("skill").getJSONObject(1).getJSONArray("debuffs").toString());
		JSONObject fire = json(new File(out, "1002_远程_诸葛亮.json")).getJSONArray("skill").getJSONObject(0);
		assertEquals("the minor-skill column: 84.15 * 750 / 206.25", 306, fire.getInt("magDam"));
	}

	@Test
	public void updateMaxMinFillsBothAbilitySheets() throws Exception {
		chain();
		// Sheet 1 gets the top values straight from the model rows (life 4000, attack 400) and
		// sheet 0 the starting values; rows 1 and 2 follow the fixture id list, guanyu then zhuge.
		UpdateMaxMinExcel.main(new String[] { p("模拟数据表.xlsx"), p("基础数据表.xlsx"), p("武将初始和最高能力设定表.xlsx") });
		Sheet max = sheet("武将初始和最高能力设定表.xlsx", 1);
		assertEquals(4000, num(max, 1, 2), 0);
		assertEquals(400, num(max, 1, 3), 0);
		assertEquals(20, num(max, 1, 9), 0);
		assertEquals(600, num(max, 2, 5), 0);
		assertEquals("1 / 0.5 attacks a second", 2, num(max, 2, 10), 0);
		Sheet min = sheet("武将初始和最高能力设定表.xlsx", 0);
		assertEquals("level-1 life 1000 / 3", 333, num(min, 1, 2), 0);
		assertEquals(100, num(min, 1, 3), 0);
		assertEquals("50 / 3", 17, num(min, 1, 4), 0);
		assertEquals(150, num(min, 2, 5), 0);
		assertEquals(2, num(min, 2, 10), 0);
	}

	@Test
	public void serverActorArmorAndWeaponTablesSkipSoldiers() throws Exception {
		// These three tools read only the model workbook and their own target table, so no chain
		// is needed; the row whose id cell is 小兵 is expected to be left out.
		UpdateServerActor.main(new String[] { p("角色表.xlsx"), p("模拟数据表.xlsx") });
		UpdateServerArmor.main(new String[] { p("装备表.xlsx"), p("模拟数据表.xlsx") });
		UpdateServerWeapon.main(new String[] { p("武器表.xlsx"), p("模拟数据表.xlsx") });
		Sheet actor = sheet("角色表.xlsx", 0);
		assertEquals("two warriors; the soldier and the stale row are gone", 2, actor.getLastRowNum());
		assertEquals("蜀", 1, num(actor, 1, 1), 0);
		assertEquals("刀盾", 2, num(actor, 1, 8), 0);
		assertEquals("群", 3, num(actor, 2, 1), 0);
		assertEquals("zhuge_SK1", actor.getRow(2).getCell(13).getStringCellValue());
		Sheet levels = sheet("角色表.xlsx", 1);
		// getLastRowNum is zero-based: one header plus six star rows for each of two warriors
		// gives 12, and row 6 is guanyu's star 6.
		assertEquals("six stars each", 12, levels.getLastRowNum());
		assertEquals(6, num(levels, 6, 1), 0);
		assertEquals(1000, num(levels, 6, 3), 0);
		assertEquals("life per level at star 6: 0.5 * 300", 150, num(levels, 6, 4), 0);
		Sheet armor = sheet("装备表.xlsx", 2);
		assertEquals("guanyu_AM", armor.getRow(1).getCell(0).getStringCellValue());
		assertEquals("0.2 * 200/4", 10, num(armor, 1, 5), 0);
		assertEquals("150 * 0.2 / 10", 3, num(armor, 1, 6), 0);
		assertEquals("0.2 * 4000/4", 200, num(sheet("装备表.xlsx", 3), 1, 1), 0);
		assertEquals("0.3 * 4000/4", 300, num(sheet("武器表.xlsx", 3), 1, 1), 0);
		Sheet tiers = sheet("武器表.xlsx", 0);
		// One header plus ten tiers for each of two warriors gives 20; row r holds guanyu's tier
		// r-1, so row 10 is tier 9 and row 9 is tier 8.
		assertEquals("ten tiers each", 20, tiers.getLastRowNum());
		assertEquals("tier 9 is star 5", 5, num(tiers, 10, 2), 0);
		assertEquals("tier 8 is the fourth of star 4", 3, num(tiers, 9, 3), 0);
		assertEquals("equip1_4_1", tiers.getRow(1).getCell(5).getStringCellValue());
	}

	@Test
	public void serverSkillTablesFromJsonAndTheOlderDesignSheets() throws Exception {
		chain();
		// Takes the JSON folder from chain plus the two older design workbooks; rows are keyed by
		// id_SKn in column 0 and star 0 to 5 in column 1, six rows per skill.
		UpdateServerSkill.main(new String[] { p("技能升级数值表.xlsx"), p("技能属性表.xlsx"), p("武将数据"),
				p("旧主动技设计.xlsx"), p("旧被动技设计.xlsx"), p("模拟数据表.xlsx") });
		Sheet values = sheet("技能升级数值表.xlsx", 0);
		assertEquals("six levels of three skills", 18, values.getLastRowNum());
		Row active = find(values, "guanyu_SK0", 0);
		assertEquals("80% of ((2-1)*0.35+1)/2*3/1", 1.62, active.getCell(3).getNumericCellValue(), 1e-9);
		assertEquals(0.4, active.getCell(4).getNumericCellValue(), 1e-9);
		Row passive = find(values, "guanyu_SK1", 5);
		assertEquals("0.8 / 1 attack a second", 0.8, passive.getCell(3).getNumericCellValue(), 1e-9);
		assertEquals(0.1, passive.getCell(6).getNumericCellValue(), 1e-9);
		assertEquals(0.3, find(values, "zhuge_SK0", 5).getCell(6).getNumericCellValue(), 1e-9);
		Sheet attributes = sheet("技能属性表.xlsx", 0);
		assertEquals(3, attributes.getLastRowNum());
		Row qinglong = find(attributes, "青龙斩", -1);
		assertEquals(1.5, qinglong.getCell(11).getNumericCellValue(), 0);
		assertEquals(12, qinglong.getCell(15).getNumericCellValue(), 0);
		assertEquals(1500, qinglong.getCell(17).getNumericCellValue(), 0);
		assertEquals(2500, find(attributes, "火计", -1).getCell(23).getNumericCellValue(), 0);
	}

	@Test
	public void newSkillWritesAttributeAndValueTables() throws Exception {
		chain();
		// Called by its full name because another class named UpdateSkill is imported; it reads
		// the three design workbooks and the JSON folder written by chain, and fills both target
		// tables.
		com.talrarix.utils.updateServer.updateNewSkill.UpdateSkill.main(new String[] { p("武将主动技设计.xlsx"),
				p("武将被动技设计1.xlsx"), p("武将被动技设计2.xlsx"), p("技能属性表.xlsx"), p("武将数据"), p("技能数值表.xlsx") });
		Sheet attributes = sheet("技能属性表.xlsx", 0);
		assertEquals(3, attributes.getLastRowNum());
		Row qinglong = find(attributes, "青龙斩", -1);
		assertEquals("1-单体", 1, qinglong.getCell(1).getNumericCellValue(), 0);
		assertEquals("1-目标", 1, qinglong.getCell(5).getNumericCellValue(), 0);
		assertEquals("param 1.5 as an integer", 1, qinglong.getCell(11).getNumericCellValue(), 0);
		assertEquals(2, qinglong.getCell(12).getNumericCellValue(), 0);
		assertEquals("two buffs", 2, qinglong.getCell(14).getNumericCellValue(), 0);
		assertEquals(1500, qinglong.getCell(17).getNumericCellValue(), 0);
		assertEquals(8, qinglong.getCell(18).getNumericCellValue(), 0);
		assertEquals(2000, qinglong.getCell(20).getNumericCellValue(), 0);
		Row wusheng = find(attributes, "武圣", -1);
		assertEquals(4, wusheng.getCell(22).getNumericCellValue(), 0);
		assertEquals(3000, wusheng.getCell(23).getNumericCellValue(), 0);
		Sheet values = sheet("技能数值表.xlsx", 0);
		assertEquals(18, values.getLastRowNum());
		Row star0 = find(values, "guanyu_SK0", 0);
		assertEquals("60% of 625 / 250", 1.5, star0.getCell(3).getNumericCellValue(), 1e-9);
		assertEquals("60% of heal 12", 7, star0.getCell(4).getNumericCellValue(), 0);
		assertEquals("60% of 30", 18, star0.getCell(5).getNumericCellValue(), 0);
		Row star5 = find(values, "zhuge_SK0", 5);
		assertEquals("750 / 375", 2, star5.getCell(3).getNumericCellValue(), 1e-9);
		assertEquals(11, star5.getCell(6).getNumericCellValue(), 0);
	}

	@Test
	public void weaponStarSlotsAndScales() {
		assertEquals("level 30: weapon level 60 reaches 10, 20, 40 and 60", 4, TransToBaseExcel.getWPstar(30));
		assertEquals(0, TransToBaseExcel.getWPstar(4));
		assertEquals(9, TransToBaseExcel.getWPstar(75));
		assertEquals("(1+2+3+4)/45 * 4", 40 / 45f, TransToBaseExcel.getWPScale(4), 1e-6);
		assertEquals("nine stars at most", 4f, TransToBaseExcel.getWPScale(12), 1e-6);
		assertEquals("star 2 of 4 gets 3/10 of the star share", 27, TransToBaseExcel.getWPAdd(2, 4, 90), 1e-4);
	}

	@Test
	public void buffRowsWaitForTheirSkill() throws Exception {
		// A bare bean with only warriorName set, so its skill list starts empty.
		WujiangJson bean = new WujiangJson();
		bean.warriorName = "guanyu";
		UpdateBuffDebuff.update(p("武将主动技设计.xlsx"), 0, bean);
		assertEquals("no skill 0 yet: the buff rows change nothing", 0, bean.skill.size());
	}

	@Test
	public void debuffRowsWaitForTheirSkill() throws Exception {
		WujiangJson bean = new WujiangJson();
		bean.warriorName = "zhuge";
		UpdateBuffDebuff.update(p("武将主动技设计.xlsx"), 0, bean);
		assertEquals("debuff rows and no buff rows: still no change", 0, bean.skill.size());
	}

	@Test
	public void passiveRowWaitsForTheSkillBefore() throws Exception {
		WujiangJson bean = new WujiangJson();
		bean.warriorName = "guanyu";
		// Index 1 asks for the passive as the second skill, and with no skill 0 in the bean
		// nothing may be added.
		UpdateSkill.update(p("武将被动技设计1.xlsx"), 1, bean);
		assertEquals("no skill 0: the row for skill 1 is left", 0, bean.skill.size());
	}

	@Test
	public void skillSheetBlankRowIsPassed() throws Exception {
		Sheet skills = sheet("武将主动技设计.xlsx", 0);
		// Removes guanyu's row just under the header and saves, leaving a null row 1; reading for
		// zhuge must go past that gap to the next row.
		skills.removeRow(skills.getRow(1));
		try (FileOutputStream out = new FileOutputStream(p("武将主动技设计.xlsx"))) {
			skills.getWorkbook().write(out);
		}
		WujiangJson bean = new WujiangJson();
		bean.warriorName = "zhuge";
		UpdateSkill.update(p("武将主动技设计.xlsx"), 0, bean);
		assertEquals("the row below the blank one", "火计", bean.skill.get(0).name);
	}
}
