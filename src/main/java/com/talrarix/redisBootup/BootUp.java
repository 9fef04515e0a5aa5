/*
 * Prompts on standard input for a redis-server binary, a config root directory and a sentinel
 * config. It then starts one redis-server per config found, a sentinel and a mongod. Every process
 * is started with Runtime.exec and none is waited on.
 */
package com.talrarix.redisBootup;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class BootUp {

	public static void main(String[] args) throws Exception{
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));  
		System.out.println("输入redis-server所在路径（例如/Users/apple/Server/redis-2.8.0-rc5/src/redis-server），\n若为系统命令则直接输入回车");
		String redisServerPath = in.readLine();  
		if(redisServerPath == null || redisServerPath.equals("")){
			redisServerPath = "redis-server";
		}

		System.out.println("输入Redis config文件根目录（例如/Users/apple/Desktop/redis/config）");
		String configPath = in.readLine();  
		
		System.out.println("输入sentinel config文件路径（例如/Users/apple/Desktop/redis/sentinel.conf）");
		String sentinelConfigPath = in.readLine();  
		
		String sentinelCmd = redisServerPath+" "+sentinelConfigPath+" --sentinel";
		
		ArrayList<String> pathList = new ArrayList<String>();
			// Only fixed depths are scanned: each subdirectory of the root contributes its .conf
			// files, and a directory named slave inside it contributes every entry it holds.
			File folder = new File(configPath);
			if(!folder.exists()){
				return;
			}
			File subFolder[] = folder.listFiles();
			for(File f1:subFolder){
				if(f1.getName().equals(".DS_Store")||!f1.isDirectory())continue;
				String subFolderPath = configPath+"/"+f1.getName();
				File subSubFolder[] = f1.listFiles();
				for(File f:subSubFolder){
					String filePath = subFolderPath+"/"+f.getName();
					if(f.getName().equals(".DS_Store"))continue;
					if(f.getName().equals("slave")){
						File subSubSubFolder[] = f.listFiles();
						for(File f2:subSubSubFolder){
							if(f2.getName().equals(".DS_Store"))continue;
							// Slave entries are added without a .conf check; .DS_Store entries are
							// skipped at each level.
							pathList.add(filePath+"/./"+f2.getName());
						}
						continue;
					}
					if(f.getName().endsWith(".conf"))
						pathList.add(subFolderPath+"/./"+f.getName());
				}
		}
		
		for(String confPath:pathList){
			String cmd = redisServerPath+" "+confPath;
			System.out.println(cmd);
			Runtime.getRuntime().exec(cmd);
		}
		System.out.println(sentinelCmd);
		Runtime.getRuntime().exec(sentinelCmd);
		
		String mdbcmd = "mongod --port 6360 --dbpath /Users/apple/Server/mDB/";
		// mongod runs with the user's home as working directory, and its port and data path are
		// fixed.
		Runtime.getRuntime().exec(mdbcmd, null, new File(System.getProperty("user.home")));

	}

}
