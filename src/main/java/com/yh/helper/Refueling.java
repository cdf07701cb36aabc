/*
 * Holds one refuel record, fixed at construction and read through getters. The car report sums
 * volume and price for one car. It takes the distance from the first and last nowMileage, and
 * charts tmpYH as consumption. The overview splits price by cardType and counts "1" as cash.
 */
package com.yh.helper;

public class Refueling {
	private int fID = 0;
	private String date;
	private float nowMileage;
	private float lastMileage;
	private String carType = "";
	private String oilType = "";
	private String cardType = "";
	private float unitPrice;
	private float price;
	private float volume;
	private String note = "";
	/**
	 * Consumption value supplied by the caller; the car report's line chart keeps only values
	 * above 0.
	 */
	private float tmpYH;

	/**构造方法，新建对象时传参用**/
	public Refueling(int fID, String date, float nowMileage, float lastMileage,
			String carType, String oilType, String cardType, float unitPrice,
			float price, float volume, String note, float tmpYH) {
		super();
		this.fID = fID;
		this.date = date;
		this.nowMileage = nowMileage;
		this.lastMileage = lastMileage;
		this.carType = carType;
		this.oilType = oilType;
		this.cardType = cardType;
		this.unitPrice = unitPrice;
		this.price = price;
		this.volume = volume;
		this.note = note;
		this.tmpYH = tmpYH;
	}
	public int getFID() {
		return fID;
	}
	public String getDate() {
		return date;
	}
	public float getNowMileage() {
		return nowMileage;
	}
	public float getLastMileage() {
		return lastMileage;
	}
	public String getCarType() {
		return carType;
	}
	public String getOilType() {
		return oilType;
	}
	public String getCardType() {
		return cardType;
	}
	public float getUnitPrice() {
		return unitPrice;
	}
	public float getPrice() {
		return price;
	}
	public float getVolume() {
		return volume;
	}
	public String getNote() {
		return note;
	}
	public float getTmpYH() {
		return tmpYH;
	}
}
