/*
 * Loads each .json warrior file in the JSON folder with Gson, refreshes skills 0, 1 and 2 from the
 * main skill workbook and the two passive skill workbooks, and writes each file back in place as
 * UTF-8. The paths are static state that update reads, so setPaths must run before update for any
 * argument to take effect.
 */
package com.talrarix.utils.updateSkill;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.talrarix.utils.WujiangJson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class UpdateMain 
{
	// Set by main from its arguments, and by TranslateWujiangData to the folder it just wrote.
	static String jsonPath = "/Users/planner/zhmjDoc/策划/策划文档/数值模拟/武将数据";
	static String mainSkillExcel = "/Users/planner/zhmjDoc/策划/策划文档/数值模拟/武将主动技设计.xlsx";
	static String otherSkill1 = "/Users/planner/zhmjDoc/策划/策划文档/数值模拟/武将被动技设计1.xlsx";
	static String otherSkill2 = "/Users/planner/zhmjDoc/策划/策划文档/数值模拟/武将被动技设计2.xlsx";

	public static void update() throws Exception
	{
		File folder = new File(jsonPath);
		for(File f:folder.listFiles())
		{
			if(f.getName().endsWith(".json"))
			{
				JsonReader reader = new JsonReader(new InputStreamReader(
						new FileInputStream(f)));
				Gson gson = new Gson();
				WujiangJson bean = gson.fromJson(reader,
						WujiangJson.class);
				reader.close();
				
				// Order matters: UpdateSkill can only append a skill at the index equal to the
				// list size, and UpdateBuffDebuff needs that skill to exist, so each index is
				// built before the next and its buffs only after it.
				bean = UpdateSkill.update(mainSkillExcel, 0,bean);
				bean = UpdateBuffDebuff.update(mainSkillExcel, 0,bean);
				bean = UpdateSkill.update(otherSkill1, 1,bean);
				bean = UpdateBuffDebuff.update(otherSkill1, 1,bean);
				bean = UpdateSkill.update(otherSkill2, 2,bean);
				bean = UpdateBuffDebuff.update(otherSkill2, 2,bean);
				
				// Opening the stream truncates the original file before the new JSON is written.
				FileOutputStream out = new FileOutputStream(f.getPath());
				out.write(new Gson().toJson(bean).getBytes("UTF-8"));
				out.close();
			}
		}
		
	}

	public static void main(String[] args) throws Exception 
	{
		// <jsonDir> <主动技设计.xlsx> <被动技设计1.xlsx> <被动技设计2.xlsx>
		setPaths(args);
		update();
	}

	/** The JSON folder, then the three skill workbooks; a path not given keeps its value. */
	public static void setPaths(String... paths)
	{
		// Arguments are positional, so passing two replaces only the JSON folder and the main
		// skill workbook.
		jsonPath = paths.length > 0 ? paths[0] : jsonPath;
		mainSkillExcel = paths.length > 1 ? paths[1] : mainSkillExcel;
		otherSkill1 = paths.length > 2 ? paths[2] : otherSkill1;
		otherSkill2 = paths.length > 3 ? paths[3] : otherSkill2;
	}

}
