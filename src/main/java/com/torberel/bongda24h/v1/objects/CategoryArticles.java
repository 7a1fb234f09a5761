package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Articles of a category, shown after a match's own articles.
 */
public class CategoryArticles {
    @Expose
    @SerializedName("articles")
    private List<Article> Articles;

    public List<Article> getArticles() {
        return Articles;
    }
}
