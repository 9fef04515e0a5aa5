/*
 * Fills or refreshes the skill at one index of a warrior from the "skill" sheet of a workbook,
 * matching rows by the warrior name in column 1. An index below the list size overwrites that
 * skill, an index equal to the size appends a new one, and a larger index prints a message and
 * returns at once. All matching rows write the same skill, so the last one wins.
 */
package com.talrarix.utils.updateSkill;

import com.talrarix.dataLoad.ZhmjUtils;
import com.talrarix.utils.WujiangJson;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class UpdateSkill 
{
	public static WujiangJson update(String filepath,int index,WujiangJson bean) throws Exception 
	{
		 
		Workbook workbook = ZhmjUtils.readWorkbook(filepath);
		Sheet sheet = workbook.getSheet("skill");
		for(int i=1;i<sheet.getLastRowNum()+1;i++)
		{
			Row row = sheet.getRow(i);
			if(row==null)
			{
				continue;
			}
			String wuJiangName = row.getCell(1).getStringCellValue();
			if(wuJiangName.equals(bean.warriorName))
			{
				WujiangJson.skill one = null;
				boolean ifadd = false;
				if(index<bean.skill.size())
				{
					one = bean.skill.get(index);
				}
				else if(index == bean.skill.size())
				{
					one = new WujiangJson.skill();
					ifadd = true;
				}
				else
				{
					// No skill below index yet: the row is left.
					System.out.println(row.getCell(0).getStringCellValue()+" 错误的技能下标 ： "+index);
					workbook.close();
					return bean;
				}
				
				one.name = row.getCell(2).getStringCellValue();
				System.out.println(one.name);
				// Enum-like cells are read as the number before the first hyphen; empty optional
				// columns 5, 8 and 13 fall back to 0 or false, and missing columns 6 and 7 fall
				// back to 0.
				one.lockType = Integer.parseInt(row.getCell(4).getStringCellValue().split("-")[0]);
				one.scopeType = ZhmjUtils.toString(row.getCell(5)).equals("")?0:Integer.parseInt(row.getCell(5).getStringCellValue().split("-")[0]);
				one.flyStart =row.getCell(6)==null?0:(float)row.getCell(6).getNumericCellValue();
				one.flySpeed =row.getCell(7)==null?0:(float)row.getCell(7).getNumericCellValue();
				one.flyToPersonOrPos = ZhmjUtils.toString(row.getCell(8)).equals("")?false:Integer.parseInt(row.getCell(8).getStringCellValue().split("-")[0])==1;
				one.effectDist =(float)row.getCell(9).getNumericCellValue();
				one.triggerType = Integer.parseInt(row.getCell(10).getStringCellValue().split("-")[0]);
				one.triggerVal =(float)row.getCell(11).getNumericCellValue();
				one.hitTime =(float)row.getCell(12).getNumericCellValue();
				one.paramBoxData.type = ZhmjUtils.toString(row.getCell(13)).equals("")?0:Integer.parseInt(row.getCell(13).getStringCellValue().split("-")[0]);
				one.paramBoxData.param.clear();
				if(!ZhmjUtils.toString(row.getCell(14)).equals(""))
				{
					// Column 14 holds comma-separated floats, so "1.5,2" gives 1.5 and 2.0; the
					// list is emptied first so that no old params remain.
					String paramStrings = ZhmjUtils.toString(row.getCell(14));
					String param[] = paramStrings.split(",");
					for(String value:param)
					{
						one.paramBoxData.param.add(Float.parseFloat(value));
					}
				}
				// Damage is left unset only for skill 0 of a warrior whose mainSkillId is 0;
				// otherwise column 3 scales the physical damage, or the magic damage if there is
				// none, truncated, so 120 * 1.5 gives 180.
				if(index!=0||bean.mainSkillId!=0)
				{
				
					if(bean.data.normalDamage>0)
					{
						one.phyDam = (int) (bean.data.normalDamage*row.getCell(3).getNumericCellValue());
					}
					else
					{
						one.magDam = (int) (bean.data.magicDamage*row.getCell(3).getNumericCellValue());
					}
				}
				if(ifadd)
				{
					// Here index equals the list size, so the new skill is appended at the end.
					bean.skill.add(index, one);
				}
				else
				{
					bean.skill.set(index, one);
				}
			}	
		}

		workbook.close();
		return bean;
	}

	
}
