package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * News of a match: its own articles and the articles of its category. Missing keys leave the
 * fields null.
 */
public class MatchNews {
    @Expose
    @SerializedName("articles")
    private List<Article> Articles;

    @Expose
    @SerializedName("categoryArticles")
    private CategoryArticles CategoryArticles;

    public List<Article> getArticles() {
        return Articles;
    }

    public CategoryArticles getCategoryArticles() {
        return CategoryArticles;
    }
}
