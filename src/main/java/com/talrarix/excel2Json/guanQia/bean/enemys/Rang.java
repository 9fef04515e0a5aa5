package com.talrarix.excel2Json.guanQia.bean.enemys;

/**
 * 此为读取excels文件使用的容器,
 * 关卡单个怪物武器的作用范围
 * 来源: excels表格 (敌人信息)
 * 形式: 三个轴上的起止值
 *
 */
public class Rang {
	private float x1;
	private float x2;
	private float y1;
	private float y2;
	private float z1;
	private float z2;

	public float getX1() {
		return x1;
	}
	public void setX1(float x1) {
		this.x1 = x1;
	}
	public float getX2() {
		return x2;
	}
	public void setX2(float x2) {
		this.x2 = x2;
	}
	public float getY1() {
		return y1;
	}
	public void setY1(float y1) {
		this.y1 = y1;
	}
	public float getY2() {
		return y2;
	}
	public void setY2(float y2) {
		this.y2 = y2;
	}
	public float getZ1() {
		return z1;
	}
	public void setZ1(float z1) {
		this.z1 = z1;
	}
	public float getZ2() {
		return z2;
	}
	public void setZ2(float z2) {
		this.z2 = z2;
	}
}
