/*
 * Groups the articles of one category, held as a list of ArticlesView items, with that category's
 * id, name, URL, icon path and league id.
 */
package com.torberel.bongda24h.Objects;

import java.util.List;

public class CategoryArticlesView {
	public String getCategoryUrl() {
		return CategoryUrl;
	}

	/**
	 * The parameter name differs from the field, but the value is stored in CategoryUrl and
	 * returned by getCategoryUrl.
	 */
	public void setCategoryUrl(String categoryPageLink) {
		this.CategoryUrl = categoryPageLink;
	}

	public List<ArticlesView> getArticleList() {
		return ArticleList;
	}

	public void setArticleList(List<ArticlesView> articleList) {
		ArticleList = articleList;
	}

	public int getCategoryId() {
		return CategoryId;
	}

	public void setCategoryId(int categoryId) {
		CategoryId = categoryId;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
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

	private List<ArticlesView> ArticleList;
	/**
	 * Unlike in CategoriesView, the category id here is an int, so it defaults to 0, while the
	 * article list above defaults to null.
	 */
	private int CategoryId;
	private String CategoryName = "";
	private String CateIconPath = "";
	private String LeagueId = "";
	private String CategoryUrl = "";

}
