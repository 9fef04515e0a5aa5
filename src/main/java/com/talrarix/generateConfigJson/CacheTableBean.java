/*
 * Holds one table name and its ordered primary-key column names; addPk and clearPk let
 * CacheConfigGen refill a single instance table after table.
 */
package com.talrarix.generateConfigJson;

import java.util.ArrayList;

public class CacheTableBean{
	private String TABLE_NAME;
	private ArrayList<String> PK;
	public CacheTableBean(){
		PK = new ArrayList<String>();
	}
	public String getTABLE_NAME() {
		return TABLE_NAME;
	}
	public void setTABLE_NAME(String tABLE_NAME) {
		TABLE_NAME = tABLE_NAME;
	}

	public ArrayList<String> getPK() {
		return PK;
	}
	public void setPK(ArrayList<String> pK) {
		PK = pK;
	}
	public void addPk(String pk){
		PK.add(pk);
	}
	public void clearPk(){
		PK.clear();
	}
}
