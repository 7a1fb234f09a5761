/*
 * Holds the response for one article: the ArticleDetail, its comments and comment count, related,
 * older and same-category articles, clubs, a video and an image path, and the ids of newer and
 * older articles. It has no logic; each getter returns the stored reference.
 */
package com.torberel.bongda24h.Objects;

import java.util.List;

public class ResArticle {
    /**
     * NewerArticleIds and OlderArticleIds are public as well as having accessors, so code can
     * change them directly without the setters.
     */
    public List<Integer> NewerArticleIds;
    public List<Integer> OlderArticleIds;
    private List<ArticleDiscussion> Comments;
    private ArticleDetail Article;
    private String VideoPath;
    /**
     * ArticleSameCate is a single CategoryArticlesView, not a list, unlike ArticleOlder and
     * ArticleRelate.
     */
    private CategoryArticlesView ArticleSameCate;
    private List<ArticlesView> ArticleOlder;
    private List<ArticlesView> ArticleRelate;
    /**
     * ImagePath starts as "" and CommentCount as 0; every other field starts null, VideoPath
     * included.
     */
    private String ImagePath = "";
    /**
     * CommentCount is stored apart from Comments and not computed from its size, so the two may
     * differ.
     */
    private int CommentCount = 0;
    private List<Club> Clubs;

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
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

    public void setNewerArticleIds(List<Integer> newerArticleIds) {
        NewerArticleIds = newerArticleIds;
    }

    public List<Integer> getNewerArticleIds() {
        return NewerArticleIds;
    }

    public void setOlderArticleIds(List<Integer> olderArticleIds) {
        OlderArticleIds = olderArticleIds;
    }

    public List<Integer> getOlderArticleIds() {
        return OlderArticleIds;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }
}
