package com.talrarix.excel2Json.guanQia.bean.enemys;

/**
 * 此为读取excels文件使用的容器,
 * 关卡单个怪物的一个出生位置
 * 来源: excels表格 (敌人坐标)
 * 形式: 单个坐标
 *
 */
public class Location {
	private float x; //横坐标
	private float y; //纵坐标

	public float getX() {
		return x;
	}
	public void setX(float x) {
		this.x = x;
	}
	public float getY() {
		return y;
	}
	public void setY(float y) {
		this.y = y;
	}
}
