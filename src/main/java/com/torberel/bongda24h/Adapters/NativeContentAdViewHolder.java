/*
 * Recycler row holder for a native ad: it finds the NativeAdView with id ad_view once, when
 * created, and exposes it for the adapter to fill.
 */
package com.torberel.bongda24h.Adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.torberel.bongda24h.R;

public class NativeContentAdViewHolder extends RecyclerView.ViewHolder {

    private NativeAdView adView;

    public NativeAdView getAdView() {
        return adView;
    }

    public NativeContentAdViewHolder(View view) {
        super(view);
        adView = (NativeAdView) view.findViewById(R.id.ad_view);
    }
}
