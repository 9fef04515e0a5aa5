/*
 * Builds a six-sheet level workbook, runs LevelParser's main on it with two output paths, and
 * checks both JSON files. The base-info, enemy, enemy skill and enemy position sheets feed the
 * enemy file; each skill and position row is attached to the enemy whose id it carries. The two
 * loot sheets feed the loot file.
 */
package com.talrarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talrarix.excel2Json.guanQia.LevelParser;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** LevelParser's main on a level workbook, and how each sheet maps into the two JSON files. */
public class LevelParserTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Appends the row at the next free index, which the physical row count gives as long as rows
	 * are added in order from 0. A null leaves that cell uncreated, and any value that is not a
	 * String must be a Number.
	 */
	static void row(Sheet s, Object... cells) {
		Row r = s.createRow(s.getPhysicalNumberOfRows());
		for (int i = 0; i < cells.length; i++) {
			if (cells[i] == null) continue;
			if (cells[i] instanceof String) r.createCell(i).setCellValue((String) cells[i]);
			else r.createCell(i).setCellValue(((Number) cells[i]).doubleValue());
		}
	}

	/**
	 * Builds a 27-cell enemy row: id, name, model "m_"+name, the two-hand flag at cell 5, weapon
	 * text at 6 to 9, range numbers 1.5 to 6.5 at 10 to 15, and each cell i from 16 to 26 holding
	 * i*10+0.6, so 160.6 up to 260.6.
	 */
	static Object[] enemyRow(int id, String name, String twoHand) {
		Object[] r = new Object[27];
		Object[] head = { id, name, "m_" + name, "body", "job", twoHand, "sword", "shield", "lm", "rm",
				1.5, 2.5, 3.5, 4.5, 5.5, 6.5 };
		System.arraycopy(head, 0, r, 0, head.length);
		for (int i = 16; i < 27; i++) r[i] = i * 10 + 0.6;
		return r;
	}

	File workbook() throws Exception {
		File f = tmp.newFile("level.xls");
		try (HSSFWorkbook b = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(f)) {
			Sheet info = b.createSheet("基本信息");
			row(info, "scene", "len", "wid");
			row(info, "scene_01", 30.5, 12);
			Sheet enemies = b.createSheet("敌人信息");
			row(enemies, "id");
			// Enemy 1 is two-handed and enemy 2 is not; only enemy 2 gets a skill row and position
			// rows below.
			row(enemies, enemyRow(1, "兵", "是"));
			row(enemies, enemyRow(2, "将", "否"));
			Sheet skills = b.createSheet("敌人武将计");
			row(skills, "id");
			row(skills, 2, 900, "fx", "火攻", 1, 10, 20, 3, 4, 5, 6, 7, 8);
			Sheet loc = b.createSheet("敌人坐标");
			row(loc, "id");
			row(loc, 2, 1.25, -3);
			// Two position rows for the same enemy id become a two-entry LOCATION list.
			row(loc, 2, 4, 5);
			Sheet shown = b.createSheet("玩家可见掉宝信息");
			row(shown, "id");
			row(shown, 11, 1, "金币", 0.25, 1, 9);
			Sheet loots = b.createSheet("掉宝信息");
			row(loots, "id");
			row(loots, 12, 2, "宝石", 6, 2, 3);
			row(loots, 13, 2, "玉", 2, 1, 1);
			b.write(out);
		}
		return f;
	}

	@Test
	public void mainWritesEnemyAndLootJson() throws Exception {
		String enemyPath = tmp.getRoot() + "/enemy.json", lootPath = tmp.getRoot() + "/loot.json";
		LevelParser.main(new String[] { workbook().getPath(), enemyPath, lootPath });
		JSONObject level = new JSONObject(new String(Files.readAllBytes(new File(enemyPath).toPath()), StandardCharsets.UTF_8));
		assertEquals("scene_01", level.getString("SCENE_SOURCE_NAME"));
		assertEquals(30.5, level.getDouble("SCENE_REACHABLE_LENGTH"), 1e-6);
		assertEquals(12, level.getDouble("SCENE_REACHABLE_WIDTH"), 1e-6);
		JSONArray enemies = level.getJSONArray("ENEMYS");
		assertEquals(2, enemies.length());
		JSONObject soldier = null, general = null;
		// The enemy order in the array is not assumed; each enemy is picked out by name.
		for (int i = 0; i < 2; i++) {
			JSONObject e = enemies.getJSONObject(i);
			if (e.getString("NAME").equals("兵")) soldier = e; else general = e;
		}
		assertEquals("m_兵", soldier.getString("MODEL"));
		JSONObject weapon = soldier.getJSONObject("WEAPON");
		assertTrue(weapon.getBoolean("IS_TWO_HAND"));
		assertFalse(general.getJSONObject("WEAPON").getBoolean("IS_TWO_HAND"));
		assertEquals("sword", weapon.getString("LEFT_NAME"));
		assertEquals("rm", weapon.getString("RIGHT_MODEL"));
		JSONObject rang = weapon.getJSONObject("RANG");
		assertEquals(1.5, rang.getDouble("x1"), 1e-6);
		assertEquals(4.5, rang.getDouble("y2"), 1e-6);
		assertEquals(6.5, rang.getDouble("z2"), 1e-6);
		JSONObject attr = soldier.getJSONObject("ATTRIBUTE");
		// Cell 16 holds 160.6, which rounds to 161; ATKSPEED comes from cell 26, where 260.6
		// rounds to 261.
		assertEquals("160.6 rounds to 161", 161, attr.getInt("NORMAL_DAMAGE"));
		assertEquals(261, attr.getInt("ATKSPEED"));
		// Enemy 1 has no row in the skill sheet, so its list is empty.
		assertEquals(0, soldier.getJSONArray("SKILLS").length());
		JSONObject skill = general.getJSONArray("SKILLS").getJSONObject(0);
		assertEquals(900, skill.getInt("SKILL_ID"));
		assertEquals("火攻", skill.getString("SKILL_NAME"));
		assertEquals(10, skill.getInt("MIN_DAMAGE"));
		assertEquals(20, skill.getInt("MAX_DAMAGE"));
		assertEquals(8, skill.getInt("LAST_TIME"));
		JSONArray locs = general.getJSONArray("LOCATION");
		assertEquals(2, locs.length());
		assertEquals(1.25, locs.getJSONObject(0).getDouble("x"), 1e-6);
		// Cells 1 and 2 of the position row become x and y.
		assertEquals(-3, locs.getJSONObject(0).getDouble("y"), 1e-6);

		JSONObject loot = new JSONObject(new String(Files.readAllBytes(new File(lootPath).toPath()), StandardCharsets.UTF_8));
		JSONObject shown = loot.getJSONArray("LOOTS_SHOW").getJSONObject(0);
		assertEquals(11, shown.getInt("LOOT_ID"));
		assertEquals("金币", shown.getString("LOOT_NAME"));
		assertEquals(0.25, shown.getDouble("LOOT_PROB"), 1e-6);
		assertEquals(9, shown.getInt("LOOT_NUM_MAX"));
		JSONArray all = loot.getJSONArray("LOOTS");
		// The two rows of the loot sheet give LOOTS two entries, in sheet order.
		assertEquals(2, all.length());
		assertEquals(2, all.getJSONObject(0).getInt("LOOT_NUM_MIN"));
		assertEquals(13, all.getJSONObject(1).getInt("LOOT_ID"));
	}
}
