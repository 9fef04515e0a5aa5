/*
 * Plain holder for one skill of one enemy: an int ID, model and name strings, an int attack type,
 * a damage range, a cooldown, and buff amounts with a duration. All values are ints or strings set
 * field by field, with no derived values or checks between them.
 */
package com.talrarix.excel2Json.guanQia.bean.enemys;

/**
 * 此为读取excels文件使用的容器,
 * 关卡单个怪物 单个技能的所有信息的存储
 * 来源: excels表格
 * 形式: 单个怪物单个技能
 *
 */
public class Skill {
	private int SKILL_ID; // 技能ID
	private String SKILL_MODEL;// 模型类型名字
	private String SKILL_NAME;// 技能名称
	/**
	 * A bare int with no mapping to named attack types inside this class.
	 */
	private int ATK_TYPE; // 攻击属性 	
	
//攻击伤害最大值 	             
	private int MAX_DAMAGE; 
//攻击伤害最小值 
	private int MIN_DAMAGE; 
//释放冷却时间 
	private int COOLDOWN; 
//增加伤害 	    
	private int DAMAGE_ADD; 
//减少伤害 
	private int DAMAGE_REDUCE; 
//增加移速 
	private int SPEED_ADD; 
//增加攻速    
	private int ATK_SPEED_ADD; 
//持续时间 
	private int LAST_TIME; 
	public int getSKILL_ID() {
		return SKILL_ID;
	}
	public void setSKILL_ID(int sKILL_ID) {
		SKILL_ID = sKILL_ID;
	}
	public String getSKILL_MODEL() {
		return SKILL_MODEL;
	}
	public void setSKILL_MODEL(String sKILL_MODEL) {
		SKILL_MODEL = sKILL_MODEL;
	}
	public String getSKILL_NAME() {
		return SKILL_NAME;
	}
	public void setSKILL_NAME(String sKILL_NAME) {
		SKILL_NAME = sKILL_NAME;
	}
	public int getATK_TYPE() {
		return ATK_TYPE;
	}
	public void setATK_TYPE(int aTK_TYPE) {
		ATK_TYPE = aTK_TYPE;
	}
	public int getMAX_DAMAGE() {
		return MAX_DAMAGE;
	}
	/**
	 * Max and min damage are set independently and nothing here keeps MIN_DAMAGE at or below
	 * MAX_DAMAGE, so a row with min 30 and max 20 is stored exactly as given.
	 */
	public void setMAX_DAMAGE(int mAX_DAMAGE) {
		MAX_DAMAGE = mAX_DAMAGE;
	}
	public int getMIN_DAMAGE() {
		return MIN_DAMAGE;
	}
	public void setMIN_DAMAGE(int mIN_DAMAGE) {
		MIN_DAMAGE = mIN_DAMAGE;
	}
	public int getCOOLDOWN() {
		return COOLDOWN;
	}
	public void setCOOLDOWN(int cOOLDOWN) {
		COOLDOWN = cOOLDOWN;
	}
	public int getDAMAGE_ADD() {
		return DAMAGE_ADD;
	}
	public void setDAMAGE_ADD(int dAMAGE_ADD) {
		DAMAGE_ADD = dAMAGE_ADD;
	}
	public int getDAMAGE_REDUCE() {
		return DAMAGE_REDUCE;
	}
	public void setDAMAGE_REDUCE(int dAMAGE_REDUCE) {
		DAMAGE_REDUCE = dAMAGE_REDUCE;
	}
	public int getSPEED_ADD() {
		return SPEED_ADD;
	}
	public void setSPEED_ADD(int sPEED_ADD) {
		SPEED_ADD = sPEED_ADD;
	}
	public int getATK_SPEED_ADD() {
		return ATK_SPEED_ADD;
	}
	public void setATK_SPEED_ADD(int aTK_SPEED_ADD) {
		ATK_SPEED_ADD = aTK_SPEED_ADD;
	}
	public int getLAST_TIME() {
		return LAST_TIME;
	}
	/**
	 * Like COOLDOWN, this carries no unit in this class and is kept as given.
	 */
	public void setLAST_TIME(int lAST_TIME) {
		LAST_TIME = lAST_TIME;
	}

}
