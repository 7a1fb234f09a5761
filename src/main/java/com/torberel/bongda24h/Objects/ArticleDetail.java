package com.torberel.bongda24h.Objects;

/**
 * The article of the detail reply. Content is HTML with a [FONT-SIZE] placeholder; PDate is the
 * publish time as text; WebLink is the article's page on the web site, used for sharing.
 */
public class ArticleDetail {
    private int ArticleId;
    private String Title;
    private String Content;
    private String PDate;
    private String WebLink;

    public int getArticleId() {
        return ArticleId;
    }

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public String getPDate() {
        return PDate;
    }

    public String getWebLink() {
        return WebLink;
    }
}
