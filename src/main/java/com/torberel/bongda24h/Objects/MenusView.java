/*
 * Describes one menu category: its id, name, url and icon path as strings, plus lists of clubs,
 * articles and sub-categories, with plain getters and setters and no logic.
 */
package com.torberel.bongda24h.Objects;

import java.util.List;

public class MenusView {
    /**
     * CategoryId is held as a String, not an int, and like the other three strings it starts as
     * "", so these getters return null only if null is set.
     */
    private String CategoryId = "";
    private String CategoryName = "";
    private String CategoryUrl = "";
    private String CateIconPath = "";
    /**
     * The three lists start null and no empty list is created here, so callers must check for null
     * before iterating.
     */
    private List<ArticleClubsView> ClubList;
    private List<ArticlesView> ArticleList;
    private List<CategoriesView> SubCateList;

    public List<ArticlesView> getArticleList() {
        return ArticleList;
    }

    public void setArticleList(List<ArticlesView> articleList) {
        ArticleList = articleList;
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

    public String getCateIconPath() {
        return CateIconPath;
    }

    public void setCateIconPath(String cateIconPath) {
        CateIconPath = cateIconPath;
    }

    public List<ArticleClubsView> getClubList() {
        return ClubList;
    }

    public void setClubList(List<ArticleClubsView> clubList) {
        ClubList = clubList;
    }

    public List<CategoriesView> getSubCateList() {
        return SubCateList;
    }

    public void setSubCateList(List<CategoriesView> subCateList) {
        SubCateList = subCateList;
    }
}
