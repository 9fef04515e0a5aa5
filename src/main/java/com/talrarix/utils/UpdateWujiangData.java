/*
 * Writes numbers from a base workbook back into hero JSON files. Formulas are evaluated first.
 * Each row from index 2 then finds its hero's JSON by the Chinese name in column 0 and overwrites
 * life, attack, defense and skill damage and buff values. The result is saved under the same file
 * name in the output folder. getJson and saveBean share the static fileName, so each saveBean must
 * follow the getJson for the same row.
 */
package com.talrarix.utils;

import com.talrarix.dataLoad.ZhmjUtils;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

import org.apache.poi.hssf.usermodel.HSSFFormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class UpdateWujiangData {
	/**
	 * Name of the file most recently matched by getJson. saveBean reuses it, so output names equal
	 * input names.
	 */
	static String fileName;
	
	public static void update(String excelPath,String jsonPath,String outputPath) throws Exception {
		//打开模板文件
      Workbook workbook = ZhmjUtils.readWorkbook(excelPath);
      Sheet sheet = workbook.getSheetAt(0);
      // Evaluating formulas first makes getNumericCellValue below return current results for
      // formula cells.
      HSSFFormulaEvaluator.evaluateAllFormulaCells(workbook);  
      
      // Rows 0 and 1 are skipped. A row whose name has no JSON file stops the run with getJson's
      // exception.
      for(int i=2;i<sheet.getLastRowNum()+1;i++) {

    	  Row dataRow=sheet.getRow(i);
    	  
    	  WujiangJson bean=getJson(dataRow.getCell(0).getStringCellValue(),jsonPath);
    	  
    	  //更新体力
    	  bean.data.life=Math.round((float)dataRow.getCell(10).getNumericCellValue());
    	  //物攻
    	  bean.data.normalDamage=(int)dataRow.getCell(4).getNumericCellValue();
    	  //物防
    	  bean.data.normalDefense=(int)dataRow.getCell(8).getNumericCellValue();
    	  //法攻
    	  bean.data.magicDamage=(int)dataRow.getCell(5).getNumericCellValue();
    	  //法防
    	  bean.data.magicDefense=(int)dataRow.getCell(9).getNumericCellValue();
    	  
    	  // Life is rounded, while attack and defense are truncated by the int cast. With
    	  // mainSkillId 0, skill 0 takes the main-skill columns 13, 17 and 14, and an optional
    	  // skill 1 takes the passive columns 15, 18 and 16. With -1, skill 0 takes the passive
    	  // columns. Any other id leaves skills unchanged.
    	  if(bean.mainSkillId==0) {
    		  //更新主动技能
        	  if(bean.skill.get(0).phyDam>0) {
        		  // Only the damage field that is already positive is replaced, so a skill with
        		  // both at zero keeps zero damage.
        		  bean.skill.get(0).phyDam=Math.round((float)dataRow.getCell(13).getNumericCellValue());
        	  }else if(bean.skill.get(0).magDam>0) {
        		  bean.skill.get(0).magDam=Math.round((float)dataRow.getCell(13).getNumericCellValue());
        	  }
        	  // When enbuff entry 1 is 2 or 3, entry 2 takes the rounded column 17 value. Entry 2
        	  // is written, so a matching list needs at least three entries.
        	  if(bean.skill.get(0).enbuffs.size()>0&&(bean.skill.get(0).enbuffs.get(1)==2||bean.skill.get(0).enbuffs.get(1)==3)) {
        		  bean.skill.get(0).enbuffs.set(2,Math.round((float)dataRow.getCell(17).getNumericCellValue()));
        	  }
        	  // For debuffs the second entry is replaced, when the first is 4 or 5.
        	  if(bean.skill.get(0).debuffs.size()>0&&(bean.skill.get(0).debuffs.get(0)==4||bean.skill.get(0).debuffs.get(0)==5)) {
        		  bean.skill.get(0).debuffs.set(1,Math.round((float)dataRow.getCell(14).getNumericCellValue()));
        	  }
        	  if(bean.skill.size()>1) {
        		//更新被动技能
            	  if(bean.skill.get(1).phyDam>0) {
            		  bean.skill.get(1).phyDam=Math.round((float)dataRow.getCell(15).getNumericCellValue());
            	  }else if(bean.skill.get(1).magDam>0) {
            		  bean.skill.get(1).magDam=Math.round((float)dataRow.getCell(15).getNumericCellValue());
            	  }
            	  if(bean.skill.get(1).enbuffs.size()>0&&(bean.skill.get(1).enbuffs.get(1)==2||bean.skill.get(1).enbuffs.get(1)==3)) {
            		  bean.skill.get(1).enbuffs.set(2,Math.round((float)dataRow.getCell(18).getNumericCellValue()));
            	  }
            	  if(bean.skill.get(1).debuffs.size()>0&&(bean.skill.get(1).debuffs.get(0)==4||bean.skill.get(1).debuffs.get(0)==5)) {
            		  bean.skill.get(1).debuffs.set(1,Math.round((float)dataRow.getCell(16).getNumericCellValue()));
            	  }
        	  }
    	  }else if(bean.mainSkillId==-1&&bean.skill.size()>0){
    		  //更新被动技能
        	  if(bean.skill.get(0).phyDam>0) {
        		  bean.skill.get(0).phyDam=Math.round((float)dataRow.getCell(15).getNumericCellValue());
        	  }else if(bean.skill.get(0).magDam>0) {
        		  bean.skill.get(0).magDam=Math.round((float)dataRow.getCell(15).getNumericCellValue());
        	  }
        	  if(bean.skill.get(0).enbuffs.size()>0&&(bean.skill.get(0).enbuffs.get(1)==2||bean.skill.get(0).enbuffs.get(1)==3)) {
        		  bean.skill.get(0).enbuffs.set(2,Math.round((float)dataRow.getCell(18).getNumericCellValue()));
        	  }
        	  if(bean.skill.get(0).debuffs.size()>0&&(bean.skill.get(0).debuffs.get(0)==4||bean.skill.get(0).debuffs.get(0)==5)) {
        		  bean.skill.get(0).debuffs.set(1,Math.round((float)dataRow.getCell(16).getNumericCellValue()));
        	  }
    	  }
    	  // Saved under outputPath, so the folder read by getJson is left unchanged unless both
    	  // paths are the same.
    	  saveBean(bean, outputPath);
      }
      workbook.close();
	}
	
	/**
	 * jsonPath here is the output folder. fileName must already be set by getJson.
	 */
	static void saveBean(WujiangJson bean,String jsonPath) throws Exception {
		String filepath=jsonPath+"/"+fileName;
    	  File fout=new File(filepath);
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
	
	static WujiangJson getJson(String cnName,String jsonPath) throws Exception {
		File folder=new File(jsonPath);
		// listFiles gives no guaranteed order, so if several files end with the same suffix, which
		// one loads is not defined.
		for(File f:folder.listFiles()) {
			// Matches the JSON whose name ends in "_" + cnName, as TranslateWujiangData names it.
			// A missing folder makes listFiles return null.
			if(f.getName().endsWith("_"+cnName+".json")) {
				JsonReader reader=new JsonReader(new InputStreamReader(new FileInputStream(f)));
				WujiangJson beanJson= new Gson().fromJson(reader,WujiangJson.class);
				reader.close();
				// Set only on a match, just before returning, for the following saveBean.
				fileName=f.getName();
				return beanJson;
			}
		}
		// Reached when no file name ends with the suffix, which stops update.
		throw new Exception("没有"+cnName+" 的Json文件");
	}
	
	public static void main(String[] args) throws Exception {
		// The arguments are the base workbook, the JSON source folder and the output folder, each
		// with a default.
		update(args.length > 0 ? args[0] : "/Users/apple/zhmjDoc/策划/策划文档/数值模拟/基础数据表.xlsx",
				args.length > 1 ? args[1] : "/Users/apple/zhmjDoc/策划/策划文档/数值模拟/武将数据",
				args.length > 2 ? args[2] : "/Users/apple/zhmjDoc/策划/策划文档/数值模拟/测试数据");
	}
}
