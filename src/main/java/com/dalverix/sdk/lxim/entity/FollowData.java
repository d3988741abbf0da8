/*
 * Write-only holder for user and device details plus a detail URL and a nickname. It declares
 * setters but no getters, so no method in this class reads any field back. Its fields overlap with
 * CommonFollowData, but it does not extend it.
 */
package com.dalverix.sdk.lxim.entity;

public class FollowData {
	private String appVerssion;
	private String device;
	private String systemVersion;
	/**
	 * Capitalised name kept as is; setIdcode assigns it directly because the lowercase parameter
	 * does not hide it.
	 */
	private String Idcode;
	private String phone;
	private String userLevel;
	private String detailurl;
	private String nickName;

	public void setAppVerssion(String appVerssion) {
		this.appVerssion = appVerssion;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}
	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setIdcode(String idcode) {
		Idcode = idcode;
	}

	public void setDetailurl(String detailurl) {
		this.detailurl = detailurl;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
