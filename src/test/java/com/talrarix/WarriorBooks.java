package com.talrarix;

import static com.talrarix.LevelParserTest.row;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/** Tiny hand-made planner and server workbooks for the warrior tools, written into one folder. */
public class WarriorBooks {
	/** Model sheet row: the cells at the given column indices, e.g. cells(0, "关羽", 11, 400). */
	static Object[] cells(Object... at) {
		// Holds 32 columns, and unset cells stay null. The arguments come in index, value pairs,
		// e.g. cells(0, "a", 11, 400) sets r[0] and r[11]. An odd count or an index of 32 or more
		// throws.
		Object[] r = new Object[32];
		for (int i = 0; i < at.length; i += 2) r[(Integer) at[i]] = at[i + 1];
		return r;
	}

	/** A workbook of the given sheets, each given as its rows; names, where given, name them. */
	static void book(File dir, String[] names, String name, Object[][]... sheets) throws Exception {
		try (XSSFWorkbook b = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			for (int i = 0; i < sheets.length; i++) {
				// With names null, the sheets get default names. Otherwise names needs at least
				// one entry per sheet.
				Sheet s = names == null ? b.createSheet() : b.createSheet(names[i]);
				for (Object[] r : sheets[i]) row(s, r);
			}
			b.write(out);
		}
	}

	static final Object[] HEAD = { "head" };
	static final String[] SKILL_SHEETS = { "skill", "buff", "debuff" };

	/** Rows under a header row. */
	static Object[][] rows(Object[]... rows) {
		// The header row goes first, so the given rows start at row 1. With no arguments, only the
		// header is written.
		Object[][] all = new Object[rows.length + 1][];
		all[0] = HEAD;
		System.arraycopy(rows, 0, all, 1, rows.length);
		return all;
	}

	/** Writes every workbook the warrior tools read, and an empty 武将数据 folder. */
	public static void writeAll(File dir) throws Exception {
		new File(dir, "武将数据").mkdirs();
		// level cap 11, multiplier 4: a stat f is f/4 at level 1 and f at level 11
		book(dir, null, "模拟数据表.xlsx", new Object[][] { { "等级", 11, "倍数", 4 }, HEAD,
				cells(0, "关羽", 1, "gy_cloth", 2, "guanyu", 3, "job13", 4, "1001", 5, "近战", 6, "物理", 7, "刀盾", 10, 1, 11, 400,
						13, 20, 16, 200, 17, 100, 18, 4000, 22, 2, 23, 3, 24, 1000, 25, "有", 28, 1, 30, "蜀", 31, 5),
				cells(0, "诸葛亮", 1, "fan", 2, "zhuge", 3, "job2", 4, "1002", 5, "远程", 6, "法术", 7, "", 10, 0.5, 12, 600,
						13, 10, 16, 100, 17, 300, 18, 2000, 22, 1, 23, 2, 28, 2, 30, "群"),
				cells(0, "步兵", 1, "", 2, "bubing", 3, "job1", 4, "小兵", 5, "近战", 6, "物理", 7, "", 10, 1, 11, 100, 18, 1000, 30, "魏") });
		// Only a header row. The tool chain fills this table.
		book(dir, null, "基础数据表.xlsx", rows());
		book(dir, SKILL_SHEETS, "武将主动技设计.xlsx",
				rows(new Object[] { "关羽", "guanyu", "青龙斩", 1.5, "1-单体", "2-扇形", 0.5, 10, "1-目标", 3, "2-主动", 0, 0.4, "1-击退", "1.5,2" },
						new Object[] { "诸葛亮", "zhuge", "火计", 2, "2-群体", "", 0, 0, "", 6, "1-普攻", 30, 0.2, "", "" }),
				rows(new Object[] { "关羽", "guanyu", "3-治疗", "12-回春", null, 0.1, 1.5 },
						new Object[] { "关羽", "guanyu", "7-加速", "8-疾风", 0.3, null, 2 }),
				rows(new Object[] { "诸葛亮", "zhuge", "5-灼烧", null, 0.2, 2.5 }));
		book(dir, SKILL_SHEETS, "武将被动技设计1.xlsx",
				rows(new Object[] { "关羽", "guanyu", "武圣", 0.5, "3-自身", "", 0, 0, "", 0, "3-被动", 0.2, 0, "", "" }),
				rows(), rows(new Object[] { "关羽", "guanyu", "4-破甲", 0.05, null, 3 }));
		book(dir, SKILL_SHEETS, "武将被动技设计2.xlsx", rows(), rows(), rows());
		// the older design layout UpdateServerSkill reads: two header rows, id in column 3 (active) or 1 (passive)
		book(dir, null, "旧主动技设计.xlsx", rows(HEAD, new Object[] { "关羽", "", "", "guanyu", "", "", "", 0.5 },
				new Object[] { "诸葛亮", "", "", "zhuge", "", "", "", "", "", "", "", "", "", 0.3 }));
		book(dir, null, "旧被动技设计.xlsx", rows(HEAD, new Object[] { "关羽", "guanyu", "", "", "", "", "", 0.8, "", "", "", "", "", "", "", 0.1 }));
		// server tables: a header row and a stale row that a run replaces
		Object[][] stale = rows(new Object[] { "stale" });
		// Each sheet gets the header and one stale row. The same array is reused for every sheet.
		book(dir, null, "角色表.xlsx", stale, stale);
		book(dir, null, "装备表.xlsx", stale, stale, stale, stale);
		book(dir, null, "武器表.xlsx", stale, stale, stale, stale);
		book(dir, null, "技能升级数值表.xlsx", stale);
		book(dir, null, "技能属性表.xlsx", stale);
		book(dir, null, "技能数值表.xlsx", stale);
		// Both ability sheets list the two warriors, and the soldier is not among them.
		Object[][] ids = rows(new Object[] { "guanyu" }, new Object[] { "zhuge" });
		book(dir, null, "武将初始和最高能力设定表.xlsx", ids, ids);
	}
}
