/*
 * Holds one card record. The constructor sets every field once and getters read them back; no
 * setters exist. The empty-string defaults are overwritten by whatever the constructor receives,
 * null included.
 */
package com.yh.helper;

public class CardInfo {
	private int fID = 0;
	private String name = "";
	private String cardID = "";
	private String company = "";
	private float balance;
	private String note = "";

	/**构造方法，新建对象时传参用**/
	public CardInfo(int fID, String name, String cardID, String company,
			float balance, String note) {
		super();
		this.fID = fID;
		this.name = name;
		this.cardID = cardID;
		this.company = company;
		this.balance = balance;
		this.note = note;
	}
	public int getFID() {
		return fID;
	}
	public String getName() {
		return name;
	}
	public String getCardID() {
		return cardID;
	}
	public String getCompany() {
		return company;
	}
	public float getBalance() {
		return balance;
	}
	public String getNote() {
		return note;
	}
}
