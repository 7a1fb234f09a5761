// Stand-in for the mobile ads library: the callbacks the app overrides. With the stand-in only
// onAdFailedToLoad is ever called (every load answers "no fill").
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdImpression() {
    }
}
