/*
 * Holds one droppable item row: an int ID and type, a name, a float weight and a max and min
 * count. Each value is set one field at a time with no cross-field checks.
 */
package com.talrarix.excel2Json.guanQia.bean.loots;

//此为单个物品的容器, 物品信息放到物品容器中, 然后统一放入LootBean中, 最后写入Json文件中
/**
 * 此为读取excels文件使用的容器,
 * 行为: 这是单个物品的所有信息的存储,
 * 来源: excels表格
 * 形式: 一个物品
 *
 */
public class Loot {
	private int LOOT_ID; //物品ID  		
	private int LOOT_TYPE; //物品类型 	            
	private String LOOT_NAME; //物品名称 
	/**
	 * A float, unlike the int fields, so a fractional weight such as 0.5 keeps its value; no
	 * normalising against other loots happens here.
	 */
	private float LOOT_PROB; //物品权重 	
	private int LOOT_NUM_MAX;//物品出现最大值 			
	private int LOOT_NUM_MIN;//物品出现最小值 	
	
	public int getLOOT_ID() {
		return LOOT_ID;
	}
	public void setLOOT_ID(int lOOT_ID) {
		LOOT_ID = lOOT_ID;
	}
	public int getLOOT_TYPE() {
		return LOOT_TYPE;
	}
	public void setLOOT_TYPE(int lOOT_TYPE) {
		LOOT_TYPE = lOOT_TYPE;
	}
	public String getLOOT_NAME() {
		return LOOT_NAME;
	}
	public void setLOOT_NAME(String lOOT_NAME) {
		LOOT_NAME = lOOT_NAME;
	}
	public float getLOOT_PROB() {
		return LOOT_PROB;
	}
	public void setLOOT_PROB(float lOOT_PROB) {
		LOOT_PROB = lOOT_PROB;
	}
	public int getLOOT_NUM_MAX() {
		return LOOT_NUM_MAX;
	}
	public void setLOOT_NUM_MAX(int lOOT_NUM_MAX) {
		LOOT_NUM_MAX = lOOT_NUM_MAX;
	}
	public int getLOOT_NUM_MIN() {
		return LOOT_NUM_MIN;
	}
	public void setLOOT_NUM_MIN(int lOOT_NUM_MIN) {
		LOOT_NUM_MIN = lOOT_NUM_MIN;
	}
	
	

}
