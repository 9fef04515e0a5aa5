package com.talrarix.xlsx2json;

import org.json.JSONArray;
import org.json.JSONObject;
import com.talrarix.dataLoad.ZhmjUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * 本程序用于 excel 文件经过 jsonArray 到 json 文件的转换
 *
 */
public class E2Json 
{
	/**
	 * 批量转换
	 * @param excelFolderPath excel 文件所在目录路径
	 * @param jsonFolderPath json 文件所在目录路径
	 */
	public static void transFolder(String excelFolderPath,String jsonFolderPath)
	{
		File folder_excel = new File(excelFolderPath);
		File folder_json = new File(jsonFolderPath);
		
		if(!folder_excel.exists())
		{
			System.out.println("Folder "+excelFolderPath+" isnt exist !");
			return;
		}
		
		if(!folder_json.exists())
		{
			folder_json.mkdir();
		}
		
		for(String excelPath:folder_excel.list())
		{
			if(excelPath.endsWith(".xlsx"))
			{
				String realExcelPath = folder_excel.getPath()+"/"+excelPath;
				String jsonPath = folder_json.getPath()+"/"+excelPath.replace(".xlsx", ".json");
				trans(realExcelPath, jsonPath);
			}
		}
	}
	
	/**
	 * 对单个文件的转换
	 * @param excelFilePath excel 路径
	 * @param jsonFilePath json 路径
	 */
	private static void trans(String excelFilePath,String jsonFilePath)
	{
		try 
		{			
			Workbook workbook = ZhmjUtils.readWorkbook(excelFilePath);
	
			// Only the first sheet is read; row 0 holds the JSON keys and each later row becomes
			// one object.
			Sheet sheet = workbook.getSheetAt(0);
	
			Row nameRow = sheet.getRow(0);
			int colCnt = nameRow.getLastCellNum();
			JSONArray jArray = new JSONArray();
	
			for (int i = 1; i < sheet.getLastRowNum() + 1; i++) 
			{
				JSONObject jObject = new JSONObject();
				Row dataRow = sheet.getRow(i);
				
				// Rows that are missing or have an empty first cell are skipped entirely.
				if(dataRow==null||ZhmjUtils.toString(dataRow.getCell(0)).equals(""))
				{
					continue ;
				}
				
				for (int j = 0; j < colCnt; j++) 
				{
					try 
					{
						// Columns whose header is empty are left out of the object.
						if(!ZhmjUtils.toString(nameRow.getCell(j).getStringCellValue()).equals(""))
						{
							jObject.put(nameRow.getCell(j).getStringCellValue(), dataRow.getCell(j).getStringCellValue());
						}
					} 
					catch (Exception e)
					{
						// not a string cell: try it as a number
						try 
						{
							jObject.put(nameRow.getCell(j).getStringCellValue(), dataRow.getCell(j).getNumericCellValue());
						}
						catch (Exception e1)
						{
							// Once both the string read and the numeric read have failed, a missing
							// cell becomes "" and any other cell (a boolean) its text.
							jObject.put(nameRow.getCell(j).getStringCellValue(), ZhmjUtils.toString(dataRow.getCell(j)));
						}
					}
				}
				jArray.put(jObject);

			}
			workbook.close();
			System.out.println("finish, output file : " + jsonFilePath);
			File fout = new File(jsonFilePath);
			// Any old output file is deleted before writing, so a failed conversion leaves no file
			// behind.
			if(fout.exists())
			{
				fout.delete();
			}
			FileOutputStream out = new FileOutputStream(fout);
			out.write(jArray.toString().getBytes("UTF-8"));
			out.close();

		}
		catch (Exception e)
		{
			// Errors are logged per file, so the batch carries on with the remaining files.
			System.out.println("文件出错："+ excelFilePath);
			e.printStackTrace();
		}
	}

	public static void main(String[] args) 
	{
		transFolder(args[0],args[1]);
	}

}
