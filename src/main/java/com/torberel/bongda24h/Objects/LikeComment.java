/*
 * Holds the three int values ArticleDiscussionId, IsLike and CommentType, each read and written
 * directly with no range checks; all are 0 until set.
 */
package com.torberel.bongda24h.Objects;

public class LikeComment {
    private int ArticleDiscussionId;
    private int IsLike;
    private int CommentType;

    public int getArticleDiscussionId() {
        return ArticleDiscussionId;
    }

    public void setArticleDiscussionId(int articleDiscussionId) {
        ArticleDiscussionId = articleDiscussionId;
    }

    public int getIsLike() {
        return IsLike;
    }

    public void setIsLike(int isLike) {
        IsLike = isLike;
    }

    public int getCommentType() {
        return CommentType;
    }

    public void setCommentType(int commentType) {
        CommentType = commentType;
    }
}
