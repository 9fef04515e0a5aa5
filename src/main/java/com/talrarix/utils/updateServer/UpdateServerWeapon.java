/*
 * Rebuilds the weapon workbook from the model sheet. updateWeapon clears sheets 0 and 3 down to
 * their header row, then, for each hero row in the model sheet, writes one stat row to sheet 3 and
 * ten tier rows to sheet 0 through updateWpStar. The current level and multiplier are read from
 * row 0 of the model sheet. getInit, getLevelUp and getStarUp divide each stat into a base value,
 * a per-level gain and per-tier gains using the weapon shares and star tables in TransToBaseExcel.
 * Only the weapon workbook is written back.
 */
package com.talrarix.utils.updateServer;

import com.talrarix.dataLoad.ZhmjUtils;
import com.talrarix.utils.TransToBaseExcel;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class UpdateServerWeapon {
  public static void updateWeapon(String weaponExcel, String modelExcel) throws Exception {
    Workbook weaponBook = ZhmjUtils.readWorkbook(weaponExcel);
    Workbook modleBook = ZhmjUtils.readWorkbook(modelExcel);

    Sheet weaponSheet0 = weaponBook.getSheetAt(0); //武器升级成本表
    Sheet weaponSheet3 = weaponBook.getSheetAt(3); //武将各等级武器模拟
    Sheet modelSheet = modleBook.getSheetAt(0); // 模拟数据表

    while (weaponSheet0.getLastRowNum() > 0) {
      weaponSheet0.removeRow(weaponSheet0.getRow(weaponSheet0.getLastRowNum()));
    }
    while (weaponSheet3.getLastRowNum() > 0) {
      weaponSheet3.removeRow(weaponSheet3.getRow(weaponSheet3.getLastRowNum()));
    }
    // Data starts at row 2. Rows whose column 4 reads "小兵" are skipped, so they get no weapon.
    for (int rowIdx = 2; rowIdx < modelSheet.getLastRowNum() + 1; rowIdx++) {
      Row modleRow = modelSheet.getRow(rowIdx);
      if(modleRow.getCell(4).getStringCellValue().equals("小兵")) {
        continue;
      }
      // Row 0 holds the current level in column 1 and the multiplier in column 3; both are read
      // again for every hero.
      Row lvRow = modelSheet.getRow(0);// 等级在第0行
      int NOWLV = ZhmjUtils.toInt(lvRow.getCell(1).getNumericCellValue());
      float mul = (float) lvRow.getCell(3).getNumericCellValue();
      String wujiangId = modleRow.getCell(2).getStringCellValue();
      Row wpRow = weaponSheet3.createRow(weaponSheet3.getLastRowNum()+1);
      wpRow.createCell(0).setCellValue(wujiangId+"_WP");
      // Each stat fills two columns, base and per-level gain. The sources are column 18 for
      // health, column 11 for attack (column 12 when 11 is blank), column 16 for physical defence
      // and column 17 for magic defence. Both defences use the fang share.
      wpRow.createCell(1).setCellValue(getInit(toDouble(modleRow.getCell(18)), mul, NOWLV, TransToBaseExcel.Attri.xue));// 原表血量对应
      wpRow.createCell(2).setCellValue(getLevelUp(toDouble(modleRow.getCell(18)), mul, NOWLV, TransToBaseExcel.Attri.xue));// 原表血量对应
      wpRow.createCell(3).setCellValue(getInit(toDouble(ZhmjUtils.toString(modleRow.getCell(11)).equals("")?modleRow.getCell(12):modleRow.getCell(11)), mul, NOWLV, TransToBaseExcel.Attri.gong)); // 攻击力对应法术
      wpRow.createCell(4).setCellValue(getLevelUp(toDouble(ZhmjUtils.toString(modleRow.getCell(11)).equals("")?modleRow.getCell(12):modleRow.getCell(11)), mul, NOWLV, TransToBaseExcel.Attri.gong)); // 攻击力对应法术
      wpRow.createCell(5).setCellValue(getInit(toDouble(modleRow.getCell(16)), mul, NOWLV, TransToBaseExcel.Attri.fang));
      wpRow.createCell(6).setCellValue(getLevelUp(toDouble(modleRow.getCell(16)), mul, NOWLV, TransToBaseExcel.Attri.fang));
      wpRow.createCell(7).setCellValue(getInit(toDouble(modleRow.getCell(17)), mul, NOWLV, TransToBaseExcel.Attri.fang));
      wpRow.createCell(8).setCellValue(getLevelUp(toDouble(modleRow.getCell(17)), mul, NOWLV, TransToBaseExcel.Attri.fang));
      wpRow.createCell(9).setCellValue(100);
      wpRow.createCell(10).setCellValue(0);
      wpRow.createCell(11).setCellValue(0);
      wpRow.createCell(12).setCellValue(0);
      wpRow.createCell(13).setCellValue(0);
      wpRow.createCell(14).setCellValue(0);

      updateWpStar(modleRow, weaponSheet0, mul, NOWLV);
    }
    ZhmjUtils.writeWorkbook(weaponBook, weaponExcel);
    weaponBook.close();
    modleBook.close();
  }

  /**
   * Appends ten tier rows (0 to 9) for one hero. Each row holds the star and the position within
   * that star, the required item from column 1, and a fixed cost list. The first cost entry is set
   * only when column 7 reads "刀盾". Each row also carries per-tier stat gains.
   */
  static void updateWpStar(Row modleRow, Sheet weaponSheet0, float mul, int NOWLV) {
    String wujiangId = modleRow.getCell(2).getStringCellValue();
    String wpName = wujiangId+"_WP";
    for (int jie = 0; jie < 10; jie++) { //十阶武器
      Row wpRow = weaponSheet0.createRow(weaponSheet0.getLastRowNum()+1);//武器升级成本表
      wpRow.createCell(0).setCellValue(wpName); //武器名
      wpRow.createCell(1).setCellValue(jie); //阶数
      wpRow.createCell(2).setCellValue(getStar(jie)); //星级 通过jie计算
      wpRow.createCell(3).setCellValue(getLastJie(jie)); //返阶 通过jie计算
      wpRow.createCell(4).setCellValue(modleRow.getCell(1).getStringCellValue()); //所需衣服
      wpRow.createCell(5).setCellValue(modleRow.getCell(7).getStringCellValue().equals("刀盾")?"equip1_4_1":""); //消耗装备1
      wpRow.createCell(6).setCellValue("tianxinsha"); //消耗装备2
      wpRow.createCell(7).setCellValue("beihaijingtong"); //消耗装备3
      wpRow.createCell(8).setCellValue("qiannianhantie"); //消耗装备4
      wpRow.createCell(9).setCellValue("beijixuanjing"); //消耗装备5
      wpRow.createCell(10).setCellValue("shenhaizitong"); //消耗装备6
      wpRow.createCell(11).setCellValue("tianwaiyunshi"); //消耗装备7

      wpRow.createCell(12).setCellValue(getStarUp(jie, toDouble(modleRow.getCell(18)), mul, NOWLV, TransToBaseExcel.Attri.xue)); //血加成
      wpRow.createCell(13).setCellValue(getStarUp(jie, toDouble(ZhmjUtils.toString(modleRow.getCell(11)).equals("")?modleRow.getCell(12):modleRow.getCell(11)), mul, NOWLV, TransToBaseExcel.Attri.gong)); //攻击加成
      wpRow.createCell(14).setCellValue(getStarUp(jie, toDouble(modleRow.getCell(16)), mul, NOWLV, TransToBaseExcel.Attri.fang)); //物防加成
      wpRow.createCell(15).setCellValue(getStarUp(jie, toDouble(modleRow.getCell(17)), mul, NOWLV, TransToBaseExcel.Attri.fang)); //法防加成
      wpRow.createCell(16).setCellValue(0); //暴击加成
      wpRow.createCell(17).setCellValue(0); //识破加成
      wpRow.createCell(18).setCellValue(0); //命中加成
    }
  }

  /**
   * Tiers map to stars 1, 2, 3,3,3, 4,4,4,4, 5. Any value outside 0 to 9 gives -1.
   */
  static int getStar(int jie) {
    switch (jie) {
      case 0:
        return 1;
      case 1:
        return 2;
      case 2:
        return 3;
      case 3:
        return 3;
      case 4:
        return 3;
      case 5:
        return 4;
      case 6:
        return 4;
      case 7:
        return 4;
      case 8:
        return 4;
      case 9:
        return 5;
    }
    return -1;
  }

  /**
   * Gives the position of a tier within its star, counted from 0: for example, tier 6 is the
   * second tier of star 4 and gives 1. Any value outside 0 to 9 gives -1.
   */
  static int getLastJie(int jie) {
    switch (jie) {
      case 0:
        return 0;
      case 1:
        return 0;
      case 2:
        return 0;
      case 3:
        return 1;
      case 4:
        return 2;
      case 5:
        return 0;
      case 6:
        return 1;
      case 7:
        return 2;
      case 8:
        return 3;
      case 9:
        return 0;
    }
    return -1;
  }
  /**
   * Scales the stat by the multiplier, then by the weapon's share of that attribute, and rounds.
   * For example, f=1000, mul=10 and an assumed share of 0.2 give b=100 and a result of 20.
   */
  static double getInit(double f, float mul, int NOWLV, TransToBaseExcel.Attri attri) {
    double b = f / mul; // 系数
    return Math.round(ZhmjUtils.formatNum(TransToBaseExcel.map.get(TransToBaseExcel.Equip.wuqi).get(attri)*b)); //最优武器取初始
  }
  /**
   * The weapon's full share of f is split into a starting part f_wp/(1+scale), whose scale comes
   * from the star reachable at NOWLV. The gain spreads the gap between this part and b evenly over
   * the NOWLV-1 level-ups. For example, f_wp=200 and scale 0.25 give 160; with b=100 and NOWLV=31
   * the gain is (160-100)/30 = 2, before formatNum.
   */
  static double getLevelUp(double f, float mul, int NOWLV, TransToBaseExcel.Attri attri) {
    double b = f / mul; // 系数
    int canStarWP = TransToBaseExcel.getWPstar(NOWLV);
    float wpStarScale = TransToBaseExcel.getWPScale(canStarWP);
    double f_wp = TransToBaseExcel.map.get(TransToBaseExcel.Equip.wuqi).get(attri)*f;
    double wp_x1 = 1.0*f_wp/(1+wpStarScale);//最优武器初始
    return ZhmjUtils.formatNum((wp_x1-b)/(NOWLV-1));
  }
  /**
   * Tier 0 adds nothing. For later tiers, the part of the weapon share left over after the
   * starting part (f_wp - f_wp/(1+scale), e.g. 200-160 = 40) is passed to
   * TransToBaseExcel.getWPAdd with the tier and the reachable star, and the result is rounded.
   */
  static double getStarUp(int jie, double f, float mul, int NOWLV, TransToBaseExcel.Attri attri) {
    if (jie == 0) {
      return 0;
    }
    int canStarWP = TransToBaseExcel.getWPstar(NOWLV);
    float wpStarScale = TransToBaseExcel.getWPScale(canStarWP);
    double f_wp = TransToBaseExcel.map.get(TransToBaseExcel.Equip.wuqi).get(attri)*f;
    double wp_x1 = 1.0*f_wp/(1+wpStarScale);//最优武器初始
    double wp_x2all = f_wp-wp_x1;//最优武器升星所有
    return Math.round(ZhmjUtils.formatNum(TransToBaseExcel.getWPAdd(jie, canStarWP, wp_x2all)));
  }
  /**
   * Any value whose text does not parse as a number, such as a blank cell, gives 0.0 instead of an
   * exception.
   */
  static double toDouble(Object o) {
    try {
      return Double.parseDouble(ZhmjUtils.toString(o));
    } catch (Exception e) {
      return  0.0;
    }
  }

  /**
   * The optional arguments are the weapon workbook and the model sheet, in that order.
   */
  public static void main(String[] args) throws Exception {
    updateWeapon(args.length > 0 ? args[0] : "/Users/devuser/workspace/zhmjServer/zhmjServer/src/doc/mattbl/武器表.xlsx",
        args.length > 1 ? args[1] : "/Users/devuser/zhmjDoc/策划/策划文档/数值模拟/模拟数据表.xlsx");
  }
}
