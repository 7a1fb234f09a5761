package com.torberel.bongda24h.Objects;

import java.util.List;

/**
 * A comment on an article with its like and dislike counts. Replies holds the answers to it; a
 * reply has no replies of its own in the app's lists.
 */
public class ArticleDiscussion {
    private int ArticleDiscussionid;
    private String Sender;
    private String Content;
    private int Like;
    private int DisLike;
    private List<ArticleDiscussion> Replies;

    public int getArticleDiscussionid() {
        return ArticleDiscussionid;
    }

    public String getSender() {
        return Sender;
    }

    public String getContent() {
        return Content;
    }

    public int getLike() {
        return Like;
    }

    public void setLike(int like) {
        Like = like;
    }

    public int getDisLike() {
        return DisLike;
    }

    public void setDisLike(int disLike) {
        DisLike = disLike;
    }

    public List<ArticleDiscussion> getReplies() {
        return Replies;
    }
}
