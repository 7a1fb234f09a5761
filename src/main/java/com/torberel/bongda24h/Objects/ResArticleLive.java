/*
 * Holds the response for a live article: the same article, comment, club and neighbour-id data as
 * ResArticle, plus a MatchLive and a list of match articles. ResArticle and this class share no
 * supertype, so code handling both must read each one separately.
 */
package com.torberel.bongda24h.Objects;

import java.util.List;

public class ResArticleLive {
    /**
     * Only ImagePath has a default, ""; Article, ArticleSameCate, MatchLive and the lists start
     * null, and CommentCount starts 0.
     */
    private ArticleDetail Article;
    private CategoryArticlesView ArticleSameCate;
    private List<ArticlesView> ArticleOlder;
    private List<ArticlesView> ArticleRelate;
    /**
     * CommentCount is not derived from Comments; it changes only through its setter.
     */
    private int CommentCount;
    /**
     * Here the id lists are private and reached only through their getters and setters, unlike the
     * public ones in ResArticle.
     */
    private List<Integer> NewerArticleIds;
    private List<Integer> OlderArticleIds;
    private List<Club> Clubs;
    /**
     * MatchArticles is a list of its own beside ArticleRelate and ArticleOlder; nothing here
     * merges or dedupes them.
     */
    private List<ArticlesView> MatchArticles;
    /**
     * MatchLive carries the live match data, whose own count field is kept apart from its list of
     * entries.
     */
    private MatchLive MatchLive;
    private List<ArticleDiscussion> Comments;
    private String ImagePath = "";

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public ArticleDetail getArticle() {
        return Article;
    }

    public void setArticle(ArticleDetail article) {
        Article = article;
    }

    public CategoryArticlesView getArticleSameCate() {
        return ArticleSameCate;
    }

    public void setArticleSameCate(CategoryArticlesView articleSameCate) {
        ArticleSameCate = articleSameCate;
    }

    public List<ArticlesView> getArticleOlder() {
        return ArticleOlder;
    }

    public void setArticleOlder(List<ArticlesView> articleOlder) {
        ArticleOlder = articleOlder;
    }

    public List<ArticlesView> getArticleRelate() {
        return ArticleRelate;
    }

    public void setArticleRelate(List<ArticlesView> articleRelate) {
        ArticleRelate = articleRelate;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public List<ArticleDiscussion> getComments() {
        return Comments;
    }

    public void setComments(List<ArticleDiscussion> comments) {
        Comments = comments;
    }

    public List<Club> getClubs() {
        return Clubs;
    }

    public void setClubs(List<Club> clubs) {
        Clubs = clubs;
    }

    public List<Integer> getOlderArticleIds() {
        return OlderArticleIds;
    }

    public void setOlderArticleIds(List<Integer> olderArticleIds) {
        OlderArticleIds = olderArticleIds;
    }

    public List<Integer> getNewerArticleIds() {
        return NewerArticleIds;
    }

    public void setNewerArticleIds(List<Integer> newerArticleIds) {
        NewerArticleIds = newerArticleIds;
    }

    public List<ArticlesView> getMatchArticles() {
        return MatchArticles;
    }

    public void setMatchArticles(List<ArticlesView> matchArticles) {
        MatchArticles = matchArticles;
    }

    public MatchLive getMatchLive() {
        return MatchLive;
    }

    public void setMatchLive(MatchLive matchLive) {
        MatchLive = matchLive;
    }
}
