/*
 * Holds one enemy's weapon setup: a two-handed flag, left and right weapon names and model names,
 * and a Rang value.
 */
package com.talrarix.excel2Json.guanQia.bean.enemys;

/**
 * 此为读取excels文件使用的容器,
 * 关卡单个怪物武器的所有信息的存储
 * 来源: excels表格
 * 形式: 单个怪物的武器
 *
 */
public class Weapon {
	/**
	 * Reads false until set. The left and right name and model fields exist whatever this flag
	 * holds, and nothing here clears one side when it is true.
	 */
	private boolean IS_TWO_HAND; //是否双手拿兵器 
	private String LEFT_NAME; //左手武器名称 	   
	private String RIGHT_NAME; //右手武器名称 	 
	private String LEFT_MODEL;//左手模型名字
	private String RIGHT_MODEL;//右手模型名字
			
	private Rang RANG; //作用范围
	
	public boolean isIS_TWO_HAND() {
		return IS_TWO_HAND;
	}
	public void setIS_TWO_HAND(boolean iS_TWO_HAND) {
		IS_TWO_HAND = iS_TWO_HAND;
	}
	public String getLEFT_NAME() {
		return LEFT_NAME;
	}
	public void setLEFT_NAME(String lEFT_NAME) {
		LEFT_NAME = lEFT_NAME;
	}
	public String getRIGHT_NAME() {
		return RIGHT_NAME;
	}
	public void setRIGHT_NAME(String rIGHT_NAME) {
		RIGHT_NAME = rIGHT_NAME;
	}
	public String getLEFT_MODEL() {
		return LEFT_MODEL;
	}
	public void setLEFT_MODEL(String lEFT_MODEL) {
		LEFT_MODEL = lEFT_MODEL;
	}
	public String getRIGHT_MODEL() {
		return RIGHT_MODEL;
	}
	public void setRIGHT_MODEL(String rIGHT_MODEL) {
		RIGHT_MODEL = rIGHT_MODEL;
	}
	public Rang getRANG() {
		return RANG;
	}
	public void setRANG(Rang rANG) {
		RANG = rANG;
	}
	
			
	}
