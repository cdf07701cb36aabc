/*
 * Holds an id, an integer type code and a name; the type code is read and written through
 * getTypeID and setTypeID.
 */
package com.yh.helper;

public class TypeInfo {
	private int fID = 0;
	private int type = 0;
	private String name;
	public TypeInfo(int fID, int type, String name) {
		super();
		this.fID = fID;
		this.type = type;
		this.name = name;
	}
	public int getFID() {
		return fID;
	}
	public void setFID(int fID) {
		this.fID = fID;
	}
	public int getTypeID() {
		return type;
	}
	public void setTypeID(int type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
