/*
 * Callback that ArticleAdapter passes to its rows to report a tapped article.
 */
package com.torberel.bongda24h.v1.adapters;

import com.torberel.bongda24h.v1.objects.Article;

public interface ArticleAdapterHandler {
    void onTapArticle(Article article);
}
