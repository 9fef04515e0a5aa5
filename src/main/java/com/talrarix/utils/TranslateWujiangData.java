/*
 * Converts the first sheet of a hero workbook into one JSON file per data row, scaling stats to a
 * requested level. Row 0 supplies a level cap and a multiplier. Each row from index 2 fills a
 * fresh WujiangJson from fixed columns (weapons, stats, attack timing, ranges, optional main
 * skill), which Gson writes as UTF-8. toFloat turns cells into floats with 0 on failure. main runs
 * this conversion, then UpdateMain on the written folder, then TransToBaseExcel.
 */
package com.talrarix.utils;

import com.google.gson.Gson;
import com.talrarix.dataLoad.ZhmjUtils;
import com.talrarix.utils.updateSkill.UpdateMain;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class TranslateWujiangData {

	/**
	 * level is the target level. NOWLV must be above 1 because every scaled value divides by
	 * NOWLV-1. Rows are read from index 2 through getLastRowNum inclusive, and every row in that
	 * span must exist.
	 */
	public static void transFolder(String excelPath,String jsonFolderPath,int level) throws Exception {
		//打开模板文件
      Workbook workbook = ZhmjUtils.readWorkbook(excelPath);
      Sheet sheet = workbook.getSheetAt(0);
      //读取等级限制
      Row lvRow=sheet.getRow(0);
      // Row 0 holds the level cap in column B and the stat multiplier in column D.
      int NOWLV=ZhmjUtils.toInt(lvRow.getCell(1).getNumericCellValue());
      // Each stat and skill power goes linearly from value/mul at level 1 to the full value at
      // level NOWLV. For value 1000, mul 2 and NOWLV 70, level 1 gives 500, level 35 gives 500 +
      // 500/69*34 ≈ 746.4, which rounds to 746, and level 70 gives 1000.
      float mul=(float) lvRow.getCell(3).getNumericCellValue();
      for(int i=2;i<sheet.getLastRowNum()+1;i++) {
      	WujiangJson bean=new WujiangJson();
    	  Row dataRow=sheet.getRow(i);
    	  String wujiangCnName=dataRow.getCell(0).getStringCellValue();
    	  String jobName=ZhmjUtils.toString(dataRow.getCell(4));
    	  bean.warriorName=dataRow.getCell(2).getStringCellValue();
    	  //左手武器
    	  if(dataRow.getCell(7)!=null&&dataRow.getCell(7).getStringCellValue().equals("刀盾")) {
    		  bean.hasLeftHandWeapon=true;
    		  bean.leftHandWeapon.weaponName="equip1_4_1";
    	  }else {
    		  bean.hasLeftHandWeapon=false;
    		  bean.leftHandWeapon.weaponName="";
    	  }
    	  
    	  //右手武器
    	  if(dataRow.getCell(0).getStringCellValue().equals("孙尚香")||dataRow.getCell(0).getStringCellValue().equals("祝融")){
    		  // For these two heroes the column 1 weapon goes to the left hand. The right hand
    		  // stays empty with its flag left false.
    		  bean.hasLeftHandWeapon=true;
    		  bean.leftHandWeapon.weaponName=dataRow.getCell(1).getStringCellValue();
    		  bean.rightHandWeapon.weaponName="";
    	  }else {
    		  bean.hasRightHandWeapon=true;
    		  bean.rightHandWeapon.weaponName=dataRow.getCell(1)==null?"":dataRow.getCell(1).getStringCellValue();
    	  }
    	  
    	  // This runs last, so a blank column 7 turns both weapons off whatever the branches above
    	  // chose.
    	  if(ZhmjUtils.toString(dataRow.getCell(7)).equals("")) {
    		  bean.hasLeftHandWeapon=false;
    		  bean.hasRightHandWeapon=false;
    	  }
    	  
    	  
    	  //体力
    	  bean.data.life=Math.round(toFloat(dataRow.getCell(18))/mul+(toFloat(dataRow.getCell(18))-toFloat(dataRow.getCell(18))/mul)/(NOWLV-1)*(level-1));
    	  //物攻
    	  bean.data.normalDamage=Math.round(toFloat(dataRow.getCell(11))/mul+(toFloat(dataRow.getCell(11))-toFloat(dataRow.getCell(11))/mul)/(NOWLV-1)*(level-1));
    	  //物防
    	  bean.data.normalDefense=Math.round(toFloat(dataRow.getCell(16))/mul+(toFloat(dataRow.getCell(16))-toFloat(dataRow.getCell(16))/mul)/(NOWLV-1)*(level-1));
    	  //法攻
    	  bean.data.magicDamage=Math.round(toFloat(dataRow.getCell(12))/mul+(toFloat(dataRow.getCell(12))-toFloat(dataRow.getCell(12))/mul)/(NOWLV-1)*(level-1));
    	  //法防
    	  bean.data.magicDefense=Math.round(toFloat(dataRow.getCell(17))/mul+(toFloat(dataRow.getCell(17))-toFloat(dataRow.getCell(17))/mul)/(NOWLV-1)*(level-1));
    	  
    	  // Hit rate is fixed at 100. Dodge and crit rates are rounded from columns 31 and 13 with
    	  // no level scaling.
    	  bean.data.hitRate=100;
    	  //闪避率
    	  bean.data.dodgeRate=Math.round(toFloat(dataRow.getCell(31)));
    	  
    	  //暴击率
    	  bean.data.critRate=Math.round(toFloat(dataRow.getCell(13)));
    	  //高体防
    	  bean.data.critDefense=0;
    	  //判断近战还是远程
    	  boolean isJinzhan=true;
    	  // isJinzhan starts true, so an unrecognized column 5 value only prints a message and the
    	  // hero is built as melee with interval 0. For melee, only job13 (2) and job16 (1.5) in
    	  // column 3 get a nonzero interval.
    	  if(dataRow.getCell(5).getStringCellValue().equals("近战")) {
    		  isJinzhan=true;
    		  bean.data.attackInterval=0;
    		  if(dataRow.getCell(3).getStringCellValue().equals("job13")) {
        		  bean.data.attackInterval= 2f;
        	  }
        	  if(dataRow.getCell(3).getStringCellValue().equals("job16")) {
        		  bean.data.attackInterval=1.5f;
        	  }
    	  }else if(dataRow.getCell(5).getStringCellValue().equals("远程")) {
    		  isJinzhan=false;
        	  // Ranged interval is the inverse of attacks per second; a blank or non-numeric
        	  // column K makes toFloat return 0, and the interval stays 0 as for an unknown job.
        	  bean.data.attackInterval=toFloat(dataRow.getCell(10))==0?0:1/(toFloat(dataRow.getCell(10)));
    	  }else {
    		  System.out.println("错误的远近程设置 "+dataRow.getCell(5).getStringCellValue());
    	  }
    	  // Stored for both melee and ranged rows, while only ranged rows derive their interval
    	  // from it.
    	  bean.data.AtkCountEverySec=toFloat(dataRow.getCell(10));
    	  // Body size, mass, speed and vision are the same constants for every hero.
    	  bean.height=1.8f;
    	  bean.bodyRadius=0.8f;
    	  bean.mass=70;
    	  bean.speed=4;
    	  bean.visionRange=10;
    	  

    	  if(isJinzhan) {
    		  bean.atkRange=1.8f;
    		  bean.rangeSpeed1=0;
    		  bean.rangeSpeed3=0;
    	  }else {
    		  bean.atkRange=6f;
    		  //攻击范围
        	  if(dataRow.getCell(6).getStringCellValue().equals("物理")) {
        		  bean.rangeSpeed1=15f;
        		  bean.rangeSpeed3=15f;
        	  }else if(dataRow.getCell(6).getStringCellValue().equals("法术")) {
        		  bean.rangeSpeed1=8f;
        		  bean.rangeSpeed3=8f;
        	  }else {
        		  // The exception stops the whole run. JSON files already written for earlier rows
        		  // remain.
        		  throw new Exception("错误的攻击范围："+dataRow.getCell(6).getStringCellValue());
        	  }
    	  }
    	  
    	  //加载技能
    	  if(dataRow.getCell(25)!=null&&!ZhmjUtils.toString(dataRow.getCell(25)).equals("")) {
    		  WujiangJson.skill skill1=new WujiangJson.skill();
    		  bean.mainSkillId=0;
    		  //加载最高威力
        	  double maxPower=dataRow.getCell(24).getNumericCellValue();
        	  // This uses the same level scaling as the stats but casts to int, truncating instead
        	  // of rounding. Column 24 must be numeric. A positive physical attack in column 11
        	  // makes the skill physical; otherwise it is magic.
        	  if(toFloat(dataRow.getCell(11))>0) {
        		  skill1.phyDam=(int)(maxPower/mul+(maxPower-maxPower/mul)/(NOWLV-1)*(level-1));
        	  }else {
        		  skill1.magDam=(int)(maxPower/mul+(maxPower-maxPower/mul)/(NOWLV-1)*(level-1));
        	  }
        	  bean.skill.add(skill1);
    	  }
    	  
    	  
    	  // The file name ends in "_" + the Chinese name so UpdateWujiangData.getJson can find it.
    	  String jsonPath=jsonFolderPath+"/"+jobName+"_"+dataRow.getCell(5).getStringCellValue()+"_"+wujiangCnName+".json";
    	  // The name joins column 4, the column 5 text and the Chinese name. An existing file of
    	  // that name is deleted and rewritten.
    	  File fout=new File(jsonPath);
    	  if(fout.exists())
    	  {
    		  fout.delete();
    	  }
    	  FileOutputStream out =new FileOutputStream(fout);
    	  Gson gson = new Gson();


    	  String json=gson.toJson(bean);
    	  out.write(json.getBytes("UTF-8"));
    	  out.close();
      }
      workbook.close();
	}
	
	/**
	 * Any exception while converting or parsing yields 0, so text cells count as 0 in the
	 * formulas.
	 */
	static float toFloat(Object o)
	{
		try
		{
			return Float.parseFloat(ZhmjUtils.toString(o));
		}
		catch(Exception e)
		{
			return 0;
		}
	}
	
	public static void main(String[] args) throws Exception {
		// <模拟数据表.xlsx> <jsonDir> <level> <基础数据表.xlsx> [<主动技设计.xlsx> <被动技设计1.xlsx> <被动技设计2.xlsx>]
		String excelPath = args.length > 0 ? args[0] : "/Users/apple/zhmjDoc/策划/策划文档/数值模拟/模拟数据表.xlsx";
		String jsonFolderPath = args.length > 1 ? args[1] : "/Users/apple/zhmjDoc/策划/策划文档/数值模拟/武将数据";
		// The level defaults to 70 when the third argument is absent.
		transFolder(excelPath,jsonFolderPath,args.length > 2 ? Integer.parseInt(args[2]) : 70);
		// The chained UpdateMain reads the folder just written (and the skill workbooks args 4 to 6 name).
		UpdateMain.setPaths(jsonFolderPath);
		if (args.length > 6) UpdateMain.setPaths(jsonFolderPath, args[4], args[5], args[6]);
		UpdateMain.update();
		// Runs last, after UpdateMain. It gets the source workbook, the base workbook from
		// argument 3 or its default, and the JSON folder.
		TransToBaseExcel.transExcel(excelPath, args.length > 3 ? args[3] : "/Users/apple/zhmjDoc/策划/策划文档/数值模拟/基础数据表.xlsx", jsonFolderPath);
	}
}
