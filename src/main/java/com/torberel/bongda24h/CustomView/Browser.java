package com.torberel.bongda24h.CustomView;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of the app's HTML views (articles, match and club pages). Links open inside the
 * same WebView; screens override shouldOverrideUrlLoading to route links themselves, and
 * onPageFinished to apply the theme's text colour.
 */
public class Browser extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
