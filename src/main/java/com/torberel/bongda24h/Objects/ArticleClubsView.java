/*
 * Describes one club linked to an article: its numeric id, full name, page link and logo path,
 * each behind a getter and setter with no other logic.
 */
package com.torberel.bongda24h.Objects;

public class ArticleClubsView {
	public void setClubFullName(String ClubFullName) {
		this.ClubFullName = ClubFullName;
	}

	public String getClubFullName() {
		return ClubFullName;
	}

	public void setClubId(int ClubId) {
		this.ClubId = ClubId;
	}

	public int getClubId() {
		return ClubId;
	}

	public void setClubPageLink(String ClubPageLink) {
		this.ClubPageLink = ClubPageLink;
	}

	public String getClubPageLink() {
		return ClubPageLink;
	}

	public void setLogoPath(String LogoPath) {
		this.LogoPath = LogoPath;
	}

	public String getLogoPath() {
		return LogoPath;
	}

	/**
	 * Strings default to empty, so a new object yields no null from its getters until a setter
	 * stores one, and ClubId defaults to 0.
	 */
	private String ClubFullName = "";
	private int ClubId;
	private String ClubPageLink = "";
	private String LogoPath = "";

}
