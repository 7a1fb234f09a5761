/*
 * Describes one news category: its id, display name, URL, icon path and league id, all as strings,
 * each behind a getter and setter with no other behaviour.
 */
package com.torberel.bongda24h.Objects;

public class CategoriesView {
	public String getCategoryId() {
		return CategoryId;
	}

	public void setCategoryId(String categoryId) {
		CategoryId = categoryId;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public String getCategoryUrl() {
		return CategoryUrl;
	}

	public void setCategoryUrl(String categoryUrl) {
		CategoryUrl = categoryUrl;
	}

	public String getCateIconPath() {
		return CateIconPath;
	}

	public void setCateIconPath(String cateIconPath) {
		CateIconPath = cateIconPath;
	}

	public String getLeagueId() {
		return LeagueId;
	}

	public void setLeagueId(String leagueId) {
		LeagueId = leagueId;
	}

	/**
	 * Every field starts as an empty string, so getters return null only if a setter was given
	 * null; ids must be parsed by the caller.
	 */
	private String CategoryId = "";
	private String CategoryName = "";
	private String CategoryUrl = "";
	private String CateIconPath = "";
	private String LeagueId = "";

}
