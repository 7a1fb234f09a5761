/*
 * Carries the detail fields of a single article, from its ids and title to its photo path and
 * comment count, with one getter and setter per field. Every field, including the ids and the
 * counter, is kept as a String, so callers that need numbers must parse them.
 */
package com.torberel.bongda24h.Objects;

public class ArticlesDetailView {
	public String getArticleId() {
		return ArticleId;
	}

	public void setArticleId(String articleId) {
		ArticleId = articleId;
	}

	public String getArticleCode() {
		return ArticleCode;
	}

	public void setArticleCode(String articleCode) {
		ArticleCode = articleCode;
	}

	public String getArticleTitle() {
		return ArticleTitle;
	}

	public void setArticleTitle(String articleTitle) {
		ArticleTitle = articleTitle;
	}

	public String getArticleLead() {
		return ArticleLead;
	}

	public void setArticleLead(String articleLead) {
		ArticleLead = articleLead;
	}

	public String getArticleUrl() {
		return ArticleUrl;
	}

	public void setArticleUrl(String articleUrl) {
		ArticleUrl = articleUrl;
	}

	public String getArticleTypeId() {
		return ArticleTypeId;
	}

	public void setArticleTypeId(String articleTypeId) {
		ArticleTypeId = articleTypeId;
	}

	public String getMatchId() {
		return MatchId;
	}

	public void setMatchId(String matchId) {
		MatchId = matchId;
	}

	public String getApprovedDateTime() {
		return ApprovedDateTime;
	}

	public void setApprovedDateTime(String approvedDateTime) {
		ApprovedDateTime = approvedDateTime;
	}

	public String getPhotoPath() {
		return PhotoPath;
	}

	public void setPhotoPath(String photoPath) {
		PhotoPath = photoPath;
	}

	public String getCategoryId() {
		return CategoryId;
	}

	public void setCategoryId(String categoryId) {
		CategoryId = categoryId;
	}

	/**
	 * The comment count is text, so an unset value comes back as "" and has to be handled before
	 * parsing it as a number.
	 */
	public String getCommentsCounter() {
		return CommentsCounter;
	}

	public void setCommentsCounter(String commentsCounter) {
		CommentsCounter = commentsCounter;
	}

	/**
	 * All fields start as empty strings, so getters return "" instead of null until a setter
	 * stores another value.
	 */
	private String ArticleId = "";
	private String ArticleCode = "";
	private String ArticleTitle = "";
	private String ArticleLead = "";
	private String ArticleUrl = "";
	private String ArticleTypeId = "";
	private String MatchId = "";
	/**
	 * The approval time is kept as whatever text the setter was given; nothing here parses or
	 * formats it.
	 */
	private String ApprovedDateTime = "";
	private String PhotoPath = "";
	private String CategoryId = "";
	private String CommentsCounter = "";

}
