/*
 * Holds one cost record, fixed at construction and read through getters. The overview screen sums
 * getPrice over every cost whose type1 is not "1". The car report sums it for one car.
 */
package com.yh.helper;

public class CostInfo {
	private int fID = 0;
	private String date;
	private String carType = "";
	private float nowMileage;
	/**
	 * Compared as text; the value "1" keeps a cost out of the overview's other-spending total.
	 */
	private String type1 = "";
	private String type2 = "";
	private float price;
	private String note = "";

	/**构造方法，新建对象时传参用**/
	public CostInfo(int fID, String date, String carType, float nowMileage,
			String type1, String type2, float price, String note) {
		super();
		this.fID = fID;
		this.date = date;
		this.carType = carType;
		this.nowMileage = nowMileage;
		this.type1 = type1;
		this.type2 = type2;
		this.price = price;
		this.note = note;
	}
	public int getFID() {
		return fID;
	}
	public String getDate() {
		return date;
	}
	public String getCarType() {
		return carType;
	}
	public float getNowMileage() {
		return nowMileage;
	}
	public String getType1() {
		return type1;
	}
	public String getType2() {
		return type2;
	}
	public float getPrice() {
		return price;
	}
	public String getNote() {
		return note;
	}
}
