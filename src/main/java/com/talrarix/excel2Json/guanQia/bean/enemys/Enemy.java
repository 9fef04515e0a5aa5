/*
 * Gathers one enemy of a level: four text fields, one Weapon, one Attribute, and two lists of
 * Skill and Location entries built up through addSkill and addLocation. The text and object fields
 * stay null until set, while both lists start empty and their getters return the live lists.
 */
package com.talrarix.excel2Json.guanQia.bean.enemys;

import java.util.ArrayList;

/**
 * 此为读取excels文件使用的容器,
 * 行为: 这是关卡内单个怪物的所有信息的存储,
 * 关卡怪物显示信息, 基础配置信息, 怪物位置信息
 * 来源: excels表格
 * 形式: 一个关卡怪物
 *
 */
public class Enemy {
	private String NAME; //名字 
	private String MODEL; //模型类型名字
	private String BODY; //体型 	
	private String JOB; //职业
	
	private Weapon WEAPON;//武器类型
	
	/**
	 * addSkill appends here without checking for duplicates, so adding the same Skill twice stores
	 * it twice.
	 */
	private ArrayList<Skill> SKILLS = new ArrayList<>();//所有技能
		
	private Attribute ATTRIBUTE;//属性类型

	
	private ArrayList<Location> LOCATION = new ArrayList<>();//所有位置信息
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	public String getMODEL() {
		return MODEL;
	}
	public void setMODEL(String mODEL) {
		MODEL = mODEL;
	}
	public String getBODY() {
		return BODY;
	}
	public void setBODY(String bODY) {
		BODY = bODY;
	}
	public String getJOB() {
		return JOB;
	}
	public void setJOB(String jOB) {
		JOB = jOB;
	}
	public Weapon getWEAPON() {
		return WEAPON;
	}
	public void setWEAPON(Weapon wEAPON) {
		WEAPON = wEAPON;
	}
	public ArrayList<Skill> getSKILLS() {
		return SKILLS;
	}
	public void setSKILLS(ArrayList<Skill> sKILLS) {
		SKILLS = sKILLS;
	}
	public Attribute getATTRIBUTE() {
		return ATTRIBUTE;
	}
	public void setATTRIBUTE(Attribute aTTRIBUTE) {
		ATTRIBUTE = aTTRIBUTE;
	}
	public ArrayList<Location> getLOCATION() {
		return LOCATION;
	}
	/**
	 * Replaces the list that addLocation writes to, so a list taken earlier from getLOCATION no
	 * longer sees later additions.
	 */
	public void setLOCATION(ArrayList<Location> lOCATION) {
		LOCATION = lOCATION;
	}
	public void addSkill(Skill skill){
		this.SKILLS.add(skill);
		
	}
	public void addLocation(Location loc){
		this.LOCATION.add(loc);
	}
	
}
