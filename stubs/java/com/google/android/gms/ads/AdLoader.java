// Stand-in for the mobile ads library: loads native ads. Every load answers "no fill" to the
// listener on the main thread, so the native-ad listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {

    private final AdListener mAdListener;

    private AdLoader(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        NoFill.answer(new NoFill.ListenerSource() {
            @Override
            public AdListener get() {
                return mAdListener;
            }
        });
    }

    public static class Builder {

        private final Context mContext;
        private final String mAdUnitId;
        private NativeAd.OnNativeAdLoadedListener mNativeAdLoadedListener;
        private NativeAdOptions mNativeAdOptions;
        private AdListener mAdListener;

        public Builder(Context context, String adUnitId) {
            mContext = context;
            mAdUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            mNativeAdLoadedListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            mNativeAdOptions = options;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            mAdListener = listener;
            return this;
        }

        public AdLoader build() {
            // The library wires these values into the loader. This stub keeps only the AdListener
            // and drops the native-ad listener, options, context and ad unit id.
            return new AdLoader(mAdListener);
        }
    }
}
