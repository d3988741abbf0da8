/*
 * Adds inviter, card level, leader line and registration time to the fields inherited from
 * CommonFollowData. Like the parent, it keeps every value as an unchecked String exposed through
 * plain getters and setters.
 */
package com.dalverix.sdk.lxim.entity;

/**
 * Inherits all ten tracking fields, so one instance carries both the shared and the
 * dealer-specific values.
 */
public class DealerData extends CommonFollowData{
	private String inviterPhone;
	private String cardLevel;
	private String leaderLine;
	private String registerTime;





	public String getInviterPhone() {
		return inviterPhone;
	}

	public void setInviterPhone(String inviterPhone) {
		this.inviterPhone = inviterPhone;
	}

	public String getCardLevel() {
		return cardLevel;
	}

	public void setCardLevel(String cardLevel) {
		this.cardLevel = cardLevel;
	}

	public String getLeaderLine() {
		return leaderLine;
	}

	public void setLeaderLine(String leaderLine) {
		this.leaderLine = leaderLine;
	}

	public String getRegisterTime() {
		return registerTime;
	}

	public void setRegisterTime(String registerTime) {
		this.registerTime = registerTime;
	}
}
