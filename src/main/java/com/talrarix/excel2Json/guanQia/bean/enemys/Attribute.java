/*
 * Plain holder for one enemy's combat numbers: damage and defence for normal and magic attacks,
 * crit rate and crit defence, hit and dodge rate, move and attack speed, plus life. Each value is
 * an int reached only through its own getter and setter, with no checks or links between fields.
 */
package com.talrarix.excel2Json.guanQia.bean.enemys;

public class Attribute {
	//普通攻击
	private int NORMAL_DAMAGE;//普通攻击伤害
	private int  NORMAL_DEFENCE;//普通防御
	//魔法攻击	
	private int MAGIC_DAMAGE;//魔法攻击伤害
	private int  MAGIC_DEFENCE;//魔法防御
	//生命值 	
	private int LIFE;
	//暴击 	 			
	private int CRITRATE;//暴击率
	private int CRITDEFENCE;//暴击防御
	//命中	
	private int  HITRATE;//命中率
	private int  MISSRATE;//闪避率
	//速度	
	private int SPEED;//移动速度
	private int ATKSPEED;//攻击速度
	
	public int getNORMAL_DAMAGE() {
		return NORMAL_DAMAGE;
	}
	public void setNORMAL_DAMAGE(int nORMAL_DAMAGE) {
		NORMAL_DAMAGE = nORMAL_DAMAGE;
	}
	public int getNORMAL_DEFENCE() {
		return NORMAL_DEFENCE;
	}
	public void setNORMAL_DEFENCE(int nORMAL_DEFENCE) {
		NORMAL_DEFENCE = nORMAL_DEFENCE;
	}
	public int getMAGIC_DAMAGE() {
		return MAGIC_DAMAGE;
	}
	public void setMAGIC_DAMAGE(int mAGIC_DAMAGE) {
		MAGIC_DAMAGE = mAGIC_DAMAGE;
	}
	public int getMAGIC_DEFENCE() {
		return MAGIC_DEFENCE;
	}
	public void setMAGIC_DEFENCE(int mAGIC_DEFENCE) {
		MAGIC_DEFENCE = mAGIC_DEFENCE;
	}
	public int getLIFE() {
		return LIFE;
	}
	public void setLIFE(int lIFE) {
		LIFE = lIFE;
	}
	/**
	 * Returns the stored int as it is; no clamping to a percentage range or other bound happens
	 * here.
	 */
	public int getCRITRATE() {
		return CRITRATE;
	}
	public void setCRITRATE(int cRITRATE) {
		CRITRATE = cRITRATE;
	}
	public int getCRITDEFENCE() {
		return CRITDEFENCE;
	}
	public void setCRITDEFENCE(int cRITDEFENCE) {
		CRITDEFENCE = cRITDEFENCE;
	}
	public int getHITRATE() {
		return HITRATE;
	}
	public void setHITRATE(int hITRATE) {
		HITRATE = hITRATE;
	}
	public int getMISSRATE() {
		return MISSRATE;
	}
	public void setMISSRATE(int mISSRATE) {
		MISSRATE = mISSRATE;
	}
	public int getSPEED() {
		return SPEED;
	}
	public void setSPEED(int sPEED) {
		SPEED = sPEED;
	}
	public int getATKSPEED() {
		return ATKSPEED;
	}
	public void setATKSPEED(int aTKSPEED) {
		ATKSPEED = aTKSPEED;
	}
}
