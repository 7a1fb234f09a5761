/*
 * Holds the banner AdView and its surrounding LinearLayout from an ad row, so ArticleListAdapter
 * can load an ad into one and show or hide the other.
 */
package com.torberel.bongda24h.Adapters;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.torberel.bongda24h.R;

public class BannerAdViewHolder extends RecyclerView.ViewHolder {

    private AdView adView;
    private LinearLayout adViewContainer;

    /**
     * Both views are found once per inflated row; a layout lacking either id leaves that field
     * null.
     */
    public BannerAdViewHolder(@NonNull View itemView) {
        super(itemView);
        adView = itemView.findViewById(R.id.ad_view);
        adViewContainer = itemView.findViewById(R.id.myAdviewContainer);
    }

    public AdView getAdView() {
        return adView;
    }

    public LinearLayout getAdViewContainer() {
        return adViewContainer;
    }
}
