// Stand-in for the mobile ads library (helper of the stand-in, not a library class): answers a
// load with "no fill" on the main thread, as the real service answers when it has no ad.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

final class NoFill {

    private static final String TAG = "Ads";
    private static final int ERROR_CODE_NO_FILL = 3;

    private NoFill() {
    }

    /** The listener is read when the answer runs, so one set after loadAd still hears it. */
    interface ListenerSource {
        AdListener get();
    }

    static void answer(final ListenerSource source) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = source.get();
                Log.d(TAG, "load: no fill");
                if (listener != null) {
                    listener.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No fill."));
                }
            }
        });
    }
}
