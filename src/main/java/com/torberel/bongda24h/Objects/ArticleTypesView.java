package com.torberel.bongda24h.Objects;

/**
 * An article's type as the service lists it in ArticlesView.ArticleTypesList. The app reads none of
 * its fields.
 */
public class ArticleTypesView {
}
