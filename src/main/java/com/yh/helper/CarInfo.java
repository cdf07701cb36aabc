/*
 * Holds one vehicle record: an id, licence text, a type, purchase and initial dates as strings,
 * current and initial mileage, and a note, with a getter and a setter for each.
 */
package com.yh.helper;

public class CarInfo {
	
	private int fID = 0;
	private String license = "";
	private String type = "";
	private String buyDate;
	private String initialDate;
	/**
	 * Both mileages are boxed Float, but their getters return float, so calling a getter on an
	 * object built with a null mileage throws NullPointerException.
	 */
	private Float nowMileage;
	private Float initialMileage;
	private String note = "";
	
	/**构造方法，新建对象时传参用**/
	public CarInfo(int fID, String license, String buyDate,
			String initialDate, Float nowMileage, Float initialMileage,
			String type, String note) {
		super();
		// The parameter order differs from the field order, since type and note come after the two
		// mileages, so callers passing arguments by position must follow the signature.
		this.fID = fID;
		this.license = license;
		this.buyDate = buyDate;
		this.initialDate = initialDate;
		this.nowMileage = nowMileage;
		this.initialMileage = initialMileage;
		this.type = type;
		this.note = note;
	}
	public int getFID() {
		return fID;
	}
	public void setFID(int fID) {
		this.fID = fID;
	}
	public String getLicense() {
		return license;
	}
	public void setLicense(String license) {
		this.license = license;
	}
	public String getBuyDate() {
		return buyDate;
	}
	public void setBuyDate(String buyDate) {
		this.buyDate = buyDate;
	}
	public String getInitialDate() {
		return initialDate;
	}
	public void setInitialDate(String initialDate) {
		this.initialDate = initialDate;
	}
	public float getNowMileage() {
		return nowMileage;
	}
	public void setNowMileage(float nowMileage) {
		this.nowMileage = nowMileage;
	}
	public float getInitialMileage() {
		return initialMileage;
	}
	public void setInitialMileage(float initialMileage) {
		this.initialMileage = initialMileage;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
}
