// Stand-in for the mobile ads library: a native ad. The stand-in never has one (every load answers
// "no fill"), so only the type, its loaded-listener and its release exist.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
