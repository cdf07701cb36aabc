/*
 * Holds one stored Weibo account. WeiboActivity shows its userName, and expireDate is the
 * yyyy-MM-dd HH:mm:ss text written when authorization completes.
 */
package com.yh.helper;

public class WeiBoInfo {
	private int fID = 0;
	private String userID = "";
	private String userName = "";
	private String accessToken = "";
	private String expireDate = "";

	/**构造方法，新建对象时传参用**/
	public WeiBoInfo(int fID, String userID, String userName,
			String accessToken, String expireDate) {
		super();
		this.fID = fID;
		this.userID = userID;
		this.userName = userName;
		this.accessToken = accessToken;
		this.expireDate = expireDate;
	}
	public String getUserName() {
		return userName;
	}
	public String getAccessToken() {
		return accessToken;
	}
	public String getExpireDate() {
		return expireDate;
	}
}
