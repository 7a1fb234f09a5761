package com.torberel.bongda24h.Objects;

/**
 * A new comment sent with addArticleComments. ParentArticleDiscussionId is "" for a comment on the
 * article itself, or the id of the comment being answered.
 */
public class InsertComment {
    private String Identify;
    private String ArticleId;
    private String Content;
    private String UserId;
    private String ParentArticleDiscussionId;
    private String Sender;

    public void setIdentify(String identify) {
        Identify = identify;
    }

    public void setArticleId(String articleId) {
        ArticleId = articleId;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setParentArticleDiscussionId(String parentArticleDiscussionId) {
        ParentArticleDiscussionId = parentArticleDiscussionId;
    }

    public void setSender(String sender) {
        Sender = sender;
    }
}
