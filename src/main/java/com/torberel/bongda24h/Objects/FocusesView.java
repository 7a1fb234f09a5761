/*
 * Describes one focus topic with its id, name, description, URL, photo path and an integer match
 * id, plus the list of ArticlesView items under it.
 */
package com.torberel.bongda24h.Objects;

import java.util.List;

public class FocusesView {
	public List<ArticlesView> getArticleList() {
		return ArticleList;
	}

	public void setArticleList(List<ArticlesView> articleList) {
		ArticleList = articleList;
	}

	public String getFocusDesc() {
		return FocusDesc;
	}

	/**
	 * The setters take parameters named refocus..., but each writes the matching Focus field that
	 * its getter reads.
	 */
	public void setFocusDesc(String refocusDesc) {
		FocusDesc = refocusDesc;
	}

	public int getFocusId() {
		return FocusId;
	}

	public void setFocusId(int refocusId) {
		FocusId = refocusId;
	}

	public String getFocusName() {
		return FocusName;
	}

	public void setFocusName(String refocusName) {
		FocusName = refocusName;
	}

	public String getFocusUrl() {
		return FocusUrl;
	}

	public void setFocusUrl(String refocusPageLink) {
		FocusUrl = refocusPageLink;
	}

	public int getMatchId() {
		return MatchId;
	}

	public void setMatchId(int matchId) {
		MatchId = matchId;
	}

	public String getPhotoPath() {
		return PhotoPath;
	}

	public void setPhotoPath(String photoPath) {
		PhotoPath = photoPath;
	}

	/**
	 * Strings start empty and the ints start at 0, while the article list is null until
	 * setArticleList is called.
	 */
	private List<ArticlesView> ArticleList;
	private String FocusDesc = "";
	private int FocusId;
	private String FocusName = "";
	private String FocusUrl = "";
	private int MatchId;
	private String PhotoPath = "";

}
