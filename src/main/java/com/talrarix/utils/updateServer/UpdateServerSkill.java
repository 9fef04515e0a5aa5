/*
 * Regenerates two skill tables from per-hero JSON files and three design workbooks: the skill
 * upgrade-value table and the skill attribute table. updateSkill empties both target sheets down
 * to their header row, then parses every .json file in the data folder and passes each hero to
 * updateSkillNumExcel and updateSkillAttriExcel. updateSkillNumExcel derives damage and buff
 * factors through getDmgK and getBuffK, which look the hero up in the model and design sheets.
 * updateSkillAttriExcel copies skill fields through updateSkAttrRow. Only the two target workbooks
 * are written back, to the paths they were read from.
 */
package com.talrarix.utils.updateServer;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.talrarix.dataLoad.ZhmjUtils;
import com.talrarix.utils.WujiangJson;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class UpdateServerSkill {
  /**
   * Records skill names already written to the attribute sheet, so a skill shared by several
   * heroes gets one row. It is static and never cleared, so in the same JVM a second updateSkill
   * call would skip names seen by the first.
   */
  static HashMap<String, Integer> skillNameMap = new HashMap<>();

  /**
   * jsonPath must name a directory; every file in it ending in ".json" is read as one hero.
   */
  public static void updateSkill(String skillNumberExcel, String skillAttriExcel,
      String jsonPath,
      String mainSkillExcel, String otherSkillExcel, String modelExcel) throws Exception {
    File folder = new File(jsonPath); // 武将数据 json 目录
    Workbook modelBook = ZhmjUtils.readWorkbook(modelExcel);// 策划模拟数据表

    Workbook skNumBook = ZhmjUtils.readWorkbook(skillNumberExcel);// 武将技能数值表
    Workbook skAttBook = ZhmjUtils.readWorkbook(skillAttriExcel);
    Workbook mainSkBook = ZhmjUtils.readWorkbook(mainSkillExcel);// 主动技设计
    Workbook otherSkBook = ZhmjUtils.readWorkbook(otherSkillExcel);// 被动技设计

    Sheet skNumSheet = skNumBook.getSheetAt(0);
    Sheet skAttSheet = skAttBook.getSheetAt(0);

    // Removes rows from the bottom up until only row 0 (the header) is left, so new rows appended
    // at getLastRowNum()+1 start at row 1.
    while (skNumSheet.getLastRowNum() > 0) {
      skNumSheet.removeRow(skNumSheet.getRow(skNumSheet.getLastRowNum()));// 清空原表
    }
    while (skAttSheet.getLastRowNum() > 0) {
      skAttSheet.removeRow(skAttSheet.getRow(skAttSheet.getLastRowNum()));
    }

    for (File f : folder.listFiles()) {
      if (f.getName().endsWith(".json") == false) {
        continue;
      }
      JsonReader reader = new JsonReader(new InputStreamReader(new FileInputStream(f)));
      WujiangJson bean = new Gson().fromJson(reader, WujiangJson.class);
      reader.close();
      // A hero with no skills adds no rows to either sheet; both updates below read skill 0
      // without a check.
      if (bean.skill.size()==0) {
        continue;
      }
      updateSkillNumExcel(bean, skNumSheet, modelBook, mainSkBook, otherSkBook);// 更新技能升级数值表

      updateSkillAttriExcel(bean,skAttSheet);
    }
    // Written only after every JSON file has been handled, so an exception from any lookup leaves
    // both files on disk unchanged.
    ZhmjUtils.writeWorkbook(skAttBook, skillAttriExcel);
    ZhmjUtils.writeWorkbook(skNumBook, skillNumberExcel);
    modelBook.close();
    skNumBook.close();
    skAttBook.close();
    mainSkBook.close();
    otherSkBook.close();
  }

  /**
   * Writes six upgrade levels (0 to 5). For each level it appends a row for the first skill,
   * treated as the main skill, and, if there is one, a row for the second, treated as passive. The
   * rows therefore alternate SK0, SK1, SK0, ... instead of being grouped by skill.
   */
  static void updateSkillNumExcel(WujiangJson bean, Sheet skNumSheet, Workbook modelBook,
      Workbook mainSkBook, Workbook otherSkBook) {
    for (int i = 0; i < 6; i++) {
      Row row = skNumSheet.createRow(skNumSheet.getLastRowNum()+1);
      WujiangJson.skill skill1 = bean.skill.get(0);
      row.createCell(0).setCellValue(bean.warriorName + "_SK0");
      updateBuffs(bean, row, skill1, true, i, modelBook, mainSkBook, otherSkBook);
      if (bean.skill.size()>1) {
        WujiangJson.skill skill2 = bean.skill.get(1);
        row = skNumSheet.createRow(skNumSheet.getLastRowNum()+1);
        row.createCell(0).setCellValue(bean.warriorName + "_SK1");
        updateBuffs(bean, row, skill2, false,i, modelBook, mainSkBook, otherSkBook);
      }
    }

  }

  /**
   * Column 1 is the level. Columns 3, 4 and 6 hold the damage, buff and debuff factors scaled by
   * (4*i + 80)/100: level 0 gives 0.8 of the base factor and level 5 gives 1.0. For example, a
   * base of 25 gives 20 at level 0 and 25 at level 5. A factor is written as 0 when the skill has
   * no damage, no buffs or no debuffs, so no lookup is done in that case.
   */
  static void updateBuffs(WujiangJson bean, Row row, WujiangJson.skill skill1,
      boolean isMainSk,int i, Workbook modelBook, Workbook mainSkBook, Workbook otherSkBook) {
    row.createCell(1).setCellValue(i);
    row.createCell(2).setCellValue(skill1.name);
    if (skill1.phyDam <= 0 && skill1.magDam <= 0) {
      row.createCell(3).setCellValue(0);
    } else {
      double k = getDmgK(bean.warriorName, modelBook, otherSkBook, isMainSk,bean.data.AtkCountEverySec);
      double k1 = (i*4.0+80)*k /100;
      row.createCell(3).setCellValue(k1); //伤害值
    }
    if (skill1.enbuffs.size() >0) { //正面状态
      double k = getBuffK(bean.warriorName, mainSkBook, otherSkBook, isMainSk,true);
      double k1 = (i*4.0+80)*k /100;
      row.createCell(4).setCellValue(k1);
    } else {
      row.createCell(4).setCellValue(0);
    }
    row.createCell(5).setCellValue(0); //暂时不用这个负面状态列
    if (skill1.debuffs.size() >0) {
      double k = getBuffK(bean.warriorName, mainSkBook, otherSkBook, isMainSk,false);
      double k1 = (i*4.0+80)*k /100;
      row.createCell(6).setCellValue(k1);
    } else {
      row.createCell(6).setCellValue(0);
    }
    row.createCell(7).setCellValue(0); // 预留一个列
  }

  /**
   * Searches the first sheet from row 2, after two header rows, for the hero's row. Main skills
   * are matched on column 3: the buff value is column 7, or column 8 when 7 is blank, and the
   * debuff value is column 12, or 13 when 12 is blank. Passive skills are matched on column 1:
   * buff is column 11, or 10, and debuff is column 15, or 16. Both searches throw when no row
   * matches.
   */
  static double getBuffK(String wujiangId, Workbook mainSkBook, Workbook otherSkBook,
      boolean isMainSk,boolean isBuff) {
    if (isMainSk) {
      Sheet mainSheet = mainSkBook.getSheetAt(0);
      for (int i = 2; i < mainSheet.getLastRowNum() + 1; i++) {
        Row mainSkRow = mainSheet.getRow(i);
        if (mainSkRow.getCell(3).getStringCellValue().equals(wujiangId)) {
          if (isBuff) {
            Cell cell = ZhmjUtils.toString(mainSkRow.getCell(7)).equals("")?mainSkRow.getCell(8):mainSkRow.getCell(7);
            return cell.getNumericCellValue();
          } else {
            // Only the main-skill debuff branch returns 0 when both cells are absent from the row.
            if (mainSkRow.getCell(12) == null && mainSkRow.getCell(13) == null) {
              return 0;
            }
            Cell cell = ZhmjUtils.toString(mainSkRow.getCell(12)).equals("")?mainSkRow.getCell(13):mainSkRow.getCell(12);
            return cell.getNumericCellValue();
          }
        }
      }
    } else {
      Sheet otherSheet = otherSkBook.getSheetAt(0);
      for (int i = 2; i < otherSheet.getLastRowNum() + 1; i++) {
        Row otherRow = otherSheet.getRow(i);
        if (otherRow.getCell(1).getStringCellValue().equals(wujiangId)) {
          if (isBuff) {
            Cell cell = ZhmjUtils.toString(otherRow.getCell(11)).equals("")?otherRow.getCell(10):otherRow.getCell(11);
            return cell.getNumericCellValue();
          } else {
            Cell cell = ZhmjUtils.toString(otherRow.getCell(15)).equals("")?otherRow.getCell(16):otherRow.getCell(15);
            return cell.getNumericCellValue();
          }
        }
      }
    }
    throw new RuntimeException(wujiangId + " 没有buff或Debuff");
  }

  /**
   * Main skills are matched on column 2 of the model sheet, with X1 the hit count (column 22), X2
   * the damage (column 23) and X3 the target count (column 28). Each hit after the first counts
   * 0.35. For example, X1=3, X2=100 and X3=2 give (2*0.35+1)/3*100/2 ≈ 28.33. Passive skills
   * divide column 7 of the passive design sheet by the hero's attacks per second: for example, 2
   * at 0.5 per second gives 4.
   */
  static double getDmgK(String wujiangId, Workbook modelBook, Workbook otherSkBook, boolean isMainSk, double atkSpeed) {
    if (isMainSk) {
      Sheet modelSheet = modelBook.getSheetAt(0);
      for (int i = 2; i < modelSheet.getLastRowNum() + 1; i++) {
        Row modleRow = modelSheet.getRow(i);
        if (modleRow.getCell(2).getStringCellValue().equals(wujiangId)) {
          double d1 = modleRow.getCell(22).getNumericCellValue(); // X1多段
          double d2 = modleRow.getCell(23).getNumericCellValue(); // X2伤害
          double d3 = modleRow.getCell(28).getNumericCellValue(); // X3目标
          //运算  ((X1-1)*0.35+1) / X1 *X2/X3
          return ((d1 - 1) * 0.35 + 1) / d1 * d2 / d3;
        }
      }
      throw new RuntimeException(wujiangId + " 没有匹配的武将技");
    } else {
      Sheet otherSheet = otherSkBook.getSheetAt(0);
      for (int i = 2; i < otherSheet.getLastRowNum() + 1; i++) {
        Row modleRow = otherSheet.getRow(i);
        if (modleRow.getCell(1).getStringCellValue().equals(wujiangId)) {
          return modleRow.getCell(7).getNumericCellValue() / atkSpeed;
        }
      }
      throw new RuntimeException(wujiangId + " 没有匹配的被动技");
    }
  }

  /**
   * A skill with an empty name gets no row and is reported on stdout with the hero's name. A name
   * already in skillNameMap is skipped.
   */
  static void updateSkillAttriExcel(WujiangJson bean,Sheet skAttSheet) {
    WujiangJson.skill skill1 = bean.skill.get(0);
    if (!skillNameMap.containsKey(skill1.name)) {
      if(skill1.name.equals("")) {
        System.out.println(bean.warriorName + " =======");
      } else {
        Row row1 = skAttSheet.createRow(skAttSheet.getLastRowNum()+1);
        row1.createCell(0).setCellValue(skill1.name);
        updateSkAttrRow(skill1, row1);
        skillNameMap.put(skill1.name, 1);
      }
    }
    if (bean.skill.size()>1) {
      WujiangJson.skill skill2 = bean.skill.get(1);
      if (!skillNameMap.containsKey(skill2.name)) {
        if(skill2.name.equals("")) {
          System.out.println(bean.warriorName + " =======");
        } else {
          Row row2  = skAttSheet.createRow(skAttSheet.getLastRowNum()+1);
          row2.createCell(0).setCellValue(skill2.name);
          updateSkAttrRow(skill2, row2);
          skillNameMap.put(skill2.name, 1);
        }
      }
    }
  }

  /**
   * Copies the first three box parameters and fills any missing ones with 0. Buff columns 15 to 17
   * take enbuffs entries 0, 1 and 3, and debuff columns 22 and 23 take debuffs entries 0 and 2.
   * Columns 14 and 21 are 1/0 flags for whether the skill has buffs or debuffs.
   */
  static void updateSkAttrRow(WujiangJson.skill skill1, Row row1) {
    row1.createCell(1).setCellValue(skill1.lockType);
    row1.createCell(2).setCellValue(skill1.scopeType);
    row1.createCell(3).setCellValue(skill1.flyStart);
    row1.createCell(4).setCellValue(skill1.flySpeed);
    row1.createCell(5).setCellValue(skill1.flyToPersonOrPos?1:0);
    row1.createCell(6).setCellValue(skill1.effectDist);
    row1.createCell(7).setCellValue(skill1.triggerType);
    row1.createCell(8).setCellValue(skill1.triggerVal);
    row1.createCell(9).setCellValue(skill1.hitTime);
    row1.createCell(10).setCellValue(skill1.paramBoxData.type);
    row1.createCell(11).setCellValue(skill1.paramBoxData.param.size()>0?skill1.paramBoxData.param.get(0):0);
    row1.createCell(12).setCellValue(skill1.paramBoxData.param.size()>1?skill1.paramBoxData.param.get(1):0);
    row1.createCell(13).setCellValue(skill1.paramBoxData.param.size()>2?skill1.paramBoxData.param.get(2):0);
    row1.createCell(14).setCellValue(skill1.enbuffs.size()>0?1:0);
    row1.createCell(15).setCellValue(skill1.enbuffs.size()>0?skill1.enbuffs.get(0):0);
    row1.createCell(16).setCellValue(skill1.enbuffs.size()>1?skill1.enbuffs.get(1):0);
    row1.createCell(17).setCellValue(skill1.enbuffs.size()>3?skill1.enbuffs.get(3):0);
    row1.createCell(18).setCellValue(0);
    row1.createCell(19).setCellValue(0);
    row1.createCell(20).setCellValue(0);
    row1.createCell(21).setCellValue(skill1.debuffs.size()>0?1:0);
    row1.createCell(22).setCellValue(skill1.debuffs.size()>0?skill1.debuffs.get(0):0);
    row1.createCell(23).setCellValue(skill1.debuffs.size()>2?skill1.debuffs.get(2):0);
    row1.createCell(24).setCellValue(0);
    row1.createCell(25).setCellValue(0);
  }

  /**
   * Each positional argument is optional and replaces the built-in path at the same position:
   * upgrade table, attribute table, JSON folder, main-skill design, passive design, model sheet.
   */
  public static void main(String[] args) throws Exception {
    updateSkill(args.length > 0 ? args[0] : "/Users/devuser/workspace/zhmjServer/zhmjServer/src/doc/mattbl/技能升级数值表.xlsx",
        args.length > 1 ? args[1] : "/Users/devuser/workspace/zhmjServer/zhmjServer/src/doc/mattbl/技能属性表.xlsx",
        args.length > 2 ? args[2] : "/Users/devuser/zhmjDoc/策划/策划文档/数值模拟/武将数据",
        args.length > 3 ? args[3] : "/Users/devuser/zhmjDoc/策划/策划文档/数值模拟/武将主动技设计.xlsx",
        args.length > 4 ? args[4] : "/Users/devuser/zhmjDoc/策划/策划文档/数值模拟/武将被动技设计.xlsx",
        args.length > 5 ? args[5] : "/Users/devuser/zhmjDoc/策划/策划文档/数值模拟/模拟数据表.xlsx");
  }
}
