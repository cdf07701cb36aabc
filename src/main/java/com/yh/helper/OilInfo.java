/*
 * Holds one fuel record with an id, a fuel name, a unit price as a float and a note, with a getter
 * and a setter for each field. The only constructor takes all four values in field order.
 */
package com.yh.helper;

public class OilInfo {
	private int fID = 0;
	private String fuelName = "";
	private float fuelPrice;
	private String note = "";
	
	public OilInfo(int fID, String fuelName, float fuelPrice, String note) {
		super();
		this.fID = fID;
		this.fuelName = fuelName;
		this.fuelPrice = fuelPrice;
		this.note = note;
	}
	public int getFID() {
		return fID;
	}
	public void setFID(int fID) {
		this.fID = fID;
	}
	public String getFuelName() {
		return fuelName;
	}
	public void setFuelName(String fuelName) {
		this.fuelName = fuelName;
	}
	public float getFuelPrice() {
		return fuelPrice;
	}
	public void setFuelPrice(float fuelPrice) {
		this.fuelPrice = fuelPrice;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}

}
