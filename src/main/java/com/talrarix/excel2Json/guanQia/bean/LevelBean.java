/*
 * Holds one level read from a spreadsheet: two float extents, a scene resource name, and a list of
 * Enemy objects. The list is filled one enemy at a time through addEnemy or replaced whole by
 * setENEMYS.
 */
package com.talrarix.excel2Json.guanQia.bean;

import com.talrarix.excel2Json.guanQia.bean.enemys.Enemy;

import java.util.ArrayList;

/**
 * 此为读取excels文件使用的容器,
 * 行为: 这是单个关卡的所有信息的存储,
 * 来源: excels表格
 * 形式: 一个关卡
 *
 */
public class LevelBean {
    private float SCENE_REACHABLE_LENGTH;// 关卡可达列长度   	
    private float SCENE_REACHABLE_WIDTH;// 关卡可达行长度   		
    private String SCENE_SOURCE_NAME; // 场景资源名称    
    
    /**
     * Starts as an empty list, so addEnemy works on a fresh object. getENEMYS returns this same
     * list, so changes made through it show here, and after setENEMYS(null) addEnemy throws
     * NullPointerException.
     */
    private ArrayList<Enemy> ENEMYS = new ArrayList<>();//关卡怪物    
    

	public ArrayList<Enemy> getENEMYS() {
		return ENEMYS;
	}
	public void setENEMYS(ArrayList<Enemy> eNEMYS) {
		ENEMYS = eNEMYS;
	}
	public String getSCENE_SOURCE_NAME() {
		return SCENE_SOURCE_NAME;
	}
	public void setSCENE_SOURCE_NAME(String sCENE_SOURCE_NAME) {
		SCENE_SOURCE_NAME = sCENE_SOURCE_NAME;
	}
	public float getSCENE_REACHABLE_LENGTH() {
		return SCENE_REACHABLE_LENGTH;
	}
	public void setSCENE_REACHABLE_LENGTH(float sCENE_REACHABLE_LENGTH) {
		SCENE_REACHABLE_LENGTH = sCENE_REACHABLE_LENGTH;
	}
	public float getSCENE_REACHABLE_WIDTH() {
		return SCENE_REACHABLE_WIDTH;
	}
	public void setSCENE_REACHABLE_WIDTH(float sCENE_REACHABLE_WIDTH) {
		SCENE_REACHABLE_WIDTH = sCENE_REACHABLE_WIDTH;
	}
	public void addEnemy(Enemy enemy){
		this.ENEMYS.add(enemy);
	}
    
}
