/*
 * Summary record for one article in a listing: text fields such as title, lead, URLs, author,
 * category and approval data, plus two nested lists of linked clubs and article types. It is a
 * plain bean with a getter and setter per field and no logic, and each linked club is an
 * ArticleClubsView. Fields that look numeric, such as ids, sort order and comment count, are
 * stored as Strings.
 */
package com.torberel.bongda24h.Objects;

import java.util.List;

public class ArticlesView {
	public String getApprovedDateTime() {
		return ApprovedDateTime;
	}

	public void setApprovedDateTime(String approvedDateTime) {
		ApprovedDateTime = approvedDateTime;
	}

	public String getApproveStatusId() {
		return ApproveStatusId;
	}

	public void setApproveStatusId(String approveStatusId) {
		ApproveStatusId = approveStatusId;
	}

	/**
	 * Returns the stored list itself, so a caller's changes to it show up in this object; it is
	 * null until set.
	 */
	public List<ArticleClubsView> getArticleClubsViewList() {
		return ArticleClubsViewList;
	}

	public void setArticleClubsViewList(List<ArticleClubsView> articleClubsViewList) {
		ArticleClubsViewList = articleClubsViewList;
	}

	public String getArticleId() {
		return ArticleId;
	}

	public void setArticleId(String articleId) {
		ArticleId = articleId;
	}

	public String getArticleLead() {
		return ArticleLead;
	}

	public void setArticleLead(String articleLead) {
		ArticleLead = articleLead;
	}

	public String getArticleTitle() {
		return ArticleTitle;
	}

	public void setArticleTitle(String articleTitle) {
		ArticleTitle = articleTitle;
	}

	/**
	 * Like the clubs list, this is null until set, so callers must check it before iterating.
	 */
	public List<ArticleTypesView> getArticleTypesList() {
		return ArticleTypesList;
	}

	public void setArticleTypesList(List<ArticleTypesView> articleTypesList) {
		ArticleTypesList = articleTypesList;
	}

	public String getArticleUrl() {
		return ArticleUrl;
	}

	public void setArticleUrl(String articleUrl) {
		ArticleUrl = articleUrl;
	}

	public String getAuthor() {
		return Author;
	}

	public void setAuthor(String author) {
		Author = author;
	}

	public String getAuthorUrl() {
		return AuthorUrl;
	}

	public void setAuthorUrl(String authorUrl) {
		AuthorUrl = authorUrl;
	}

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

	public String getCommentsCounter() {
		return CommentsCounter;
	}

	public void setCommentsCounter(String commentsCounter) {
		CommentsCounter = commentsCounter;
	}

	public String getCreateUserName() {
		return CreateUserName;
	}

	public void setCreateUserName(String createUserName) {
		CreateUserName = createUserName;
	}

	public String getPhotoPath() {
		return PhotoPath;
	}

	public void setPhotoPath(String photoPath) {
		PhotoPath = photoPath;
	}

	/**
	 * Sort order is text, so comparing two values as strings puts "10" before "9"; parse it first
	 * to get a numeric ordering.
	 */
	public String getSortOrder() {
		return SortOrder;
	}

	public void setSortOrder(String sortOrder) {
		SortOrder = sortOrder;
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

	/**
	 * String fields default to empty, while the two lists have no initializer and start as null.
	 */
	private String ApprovedDateTime = "";
	private String ApproveStatusId = "";
	private List<ArticleClubsView> ArticleClubsViewList;
	private String ArticleId = "";
	private String ArticleLead = "";
	private String ArticleTitle = "";
	private List<ArticleTypesView> ArticleTypesList;
	private String ArticleUrl = "";
	private String Author = "";
	private String AuthorUrl = "";
	private String CategoryId = "";
	private String CategoryName = "";
	private String CategoryUrl = "";
	private String CommentsCounter = "";
	private String CreateUserName = "";
	private String PhotoPath = "";
	private String SortOrder = "";
	private String ArticleTypeId = "";
	private String MatchId = "";

}
