/*
 * Rewrites the buff and debuff lists of one skill of a warrior from the "buff" and "debuff" sheets
 * of a workbook. Rows from the second row on whose column 1 equals the warrior name are appended
 * in sheet order. Each list is emptied on its first matching row, so a rerun replaces the data
 * rather than growing it. If the skill at index is missing when a row matches, the method returns
 * at once and the debuff sheet is never read, so UpdateSkill must have created that skill first.
 */
package com.talrarix.utils.updateSkill;

import com.talrarix.dataLoad.ZhmjUtils;
import com.talrarix.utils.WujiangJson;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class UpdateBuffDebuff 
{
	public static WujiangJson update(String filepath,int index,WujiangJson bean) throws Exception 
	{
		Workbook workbook = ZhmjUtils.readWorkbook(filepath);
		Sheet sheet = workbook.getSheet("buff");
		boolean clear = false;
		for(int i=1;i<sheet.getLastRowNum()+1;i++)
		{
			Row row = sheet.getRow(i);
			String wuJiangName = row.getCell(1).getStringCellValue();
			if(wuJiangName.equals(bean.warriorName))
			{
				if(bean.skill.size()<=index)
				{
					
					System.out.println(row.getCell(0).getStringCellValue()+" 没有序列号为 "+index+" 的技能");
					workbook.close();
					return bean;
				}
				WujiangJson.skill one = bean.skill.get(index);
				if(!clear)
				{
					clear = true;
					one.enbuffs.clear();
				}
				// Each buff row adds four ints: the id from column 3, the id from column 2, the
				// value and the duration; an id is the number before the first hyphen, so "3-x"
				// gives 3.
				one.enbuffs.add(Integer.parseInt(row.getCell(3).getStringCellValue().split("-")[0]));
				one.enbuffs.add(Integer.parseInt(row.getCell(2).getStringCellValue().split("-")[0]));
				int buffval=0;
				if(ZhmjUtils.toString(row.getCell(4)).equals(""))
				{
					// no fixed value: derive it from the warrior's damage per second
					double damage = (bean.data.normalDamage>0?bean.data.normalDamage:bean.data.magicDamage)* bean.data.AtkCountEverySec * (1 + (double)bean.data.critRate/100);
					// The value is the damage per second as a percent share of total damage:
					// normalDamage 100, magicDamage 0, 2 attacks per second and critRate 50 give
					// 300, and a column 5 ratio of 0.2 then gives round(300*100*0.2/100) = 60.
					buffval = (int) Math.round(damage*100*row.getCell(5).getNumericCellValue()/(bean.data.normalDamage+bean.data.magicDamage));
				}
				else
				{
					// A fixed value is stored times 100, so 0.15 becomes 15.
					buffval = (int) Math.round(row.getCell(4).getNumericCellValue()*100);
				}
				one.enbuffs.add(buffval);
				
				// Duration in ms, e.g. 1.5 becomes 1500.
				one.enbuffs.add((int)(row.getCell(6).getNumericCellValue()*1000));
				bean.skill.set(index, one);
			}
		}

		sheet = workbook.getSheet("debuff");
		clear = false;
		for(int i=1;i<sheet.getLastRowNum()+1;i++)
		{
			Row row = sheet.getRow(i);
			String wuJiangName = row.getCell(1).getStringCellValue();
			if(wuJiangName.equals(bean.warriorName))
			{
				// As in the buff pass, rows wait until the skill at index exists.
				if(bean.skill.size()<=index)
				{
					System.out.println(row.getCell(0).getStringCellValue()+" 没有序列号为 "+index+" 的技能");
					workbook.close();
					return bean;
				}
				WujiangJson.skill one = bean.skill.get(index);
				if(!clear)
				{
					clear = true;
					one.debuffs.clear();
				}
				// Each debuff row adds three ints: the id from column 2, the value and the
				// duration; the value comes from column 3 if it is set, else from the column 4
				// ratio, worked out as in the buff pass.
				one.debuffs.add(Integer.parseInt(row.getCell(2).getStringCellValue().split("-")[0]));
				
				int buffval=0;
				if(!ZhmjUtils.toString(row.getCell(3)).equals(""))
				{
					buffval = (int) Math.round(row.getCell(3).getNumericCellValue()*100);
				}
				else
				{
					double damage = (bean.data.normalDamage>0?bean.data.normalDamage:bean.data.magicDamage)* bean.data.AtkCountEverySec * (1 + (double)bean.data.critRate/100);
					buffval = (int) Math.round(damage*100*row.getCell(4).getNumericCellValue()/(bean.data.normalDamage+bean.data.magicDamage));
				}
				one.debuffs.add(buffval);
				// Duration in ms, as with buffs.
				one.debuffs.add((int)(row.getCell(5).getNumericCellValue()*1000));
				bean.skill.set(index, one);
			
			}
		}
		workbook.close();
		return bean;
	}

}
