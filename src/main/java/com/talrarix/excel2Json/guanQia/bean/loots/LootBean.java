/*
 * Collects Loot entries into two separate lists, one for drops and one for display, filled by
 * addLoots and addLoots_show respectively. An item meant for both lists must be added to each.
 */
package com.talrarix.excel2Json.guanQia.bean.loots;

import java.util.ArrayList;

//此为所有物品的容器, 物品信息放到物品容器中, 然后统一放入LootBean中, 最后写入Json文件中， 不会统计物品种类
/**
 * 此为读取excels文件使用的容器,
 * 行为: 这是所有物品的信息存储容器,
 * 来源: excels表格
 * 形式: 物品集合json
 *
 */
public class LootBean {
	private ArrayList<Loot> LOOTS = new ArrayList<>();//所有掉落物品   
	private ArrayList<Loot> LOOTS_SHOW = new ArrayList<>();//所有展示用的掉落物品   
	public ArrayList<Loot> getLOOTS_SHOW() {
		return LOOTS_SHOW;
	}
	public void setLOOTS_SHOW(ArrayList<Loot> lOOTS_SHOW) {
		LOOTS_SHOW = lOOTS_SHOW;
	}
	public ArrayList<Loot> getLOOTS() {
		return LOOTS;
	}
	public void setLOOTS(ArrayList<Loot> lOOTS) {
		LOOTS = lOOTS;
	}  
	
	public void addLoots(Loot loot){
		this.LOOTS.add(loot);
	}
	public void addLoots_show(Loot loot){
		this.LOOTS_SHOW.add(loot);
	}

}
