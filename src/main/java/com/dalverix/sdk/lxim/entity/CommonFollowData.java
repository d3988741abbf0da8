/*
 * Plain data holder for tracking details about a user and their device: IP, app and system
 * versions, device, an ID code, phone numbers, level, a time line and a tag. Every field is a
 * nullable String with a matching getter and setter, and nothing here validates or converts
 * values. DealerData extends it with more fields.
 */
package com.dalverix.sdk.lxim.entity;

public class CommonFollowData {
	private String ip;
	private String appVerssion;
	private String device;
	private String systemVersion;
	/**
	 * The field name starts with a capital letter, so the setter below can assign it without
	 * "this." because the lowercase parameter does not shadow it.
	 */
	private String Idcode;
	private String phone;
	private String higherPhone;
	private String userLevel;
	private String timeLine;
	private String tag;


	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getAppVerssion() {
		return appVerssion;
	}

	public void setAppVerssion(String appVerssion) {
		this.appVerssion = appVerssion;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	public String getIdcode() {
		return Idcode;
	}

	/**
	 * The stored value is whatever the caller passes, null and empty included.
	 */
	public void setIdcode(String idcode) {
		Idcode = idcode;
	}
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getHigherPhone() {
		return higherPhone;
	}

	public void setHigherPhone(String higherPhone) {
		this.higherPhone = higherPhone;
	}
	public String getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	public String getTimeLine() {
		return timeLine;
	}

	public void setTimeLine(String timeLine) {
		this.timeLine = timeLine;
	}
	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

}
