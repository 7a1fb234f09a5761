/*
 * A LinearLayout that inflates the ad container layout into itself and hands out the AdView found
 * inside it, so callers can load an ad and place the view.
 */
package com.torberel.bongda24h.CustomView;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.torberel.bongda24h.R;

public class AdsViewCustom extends LinearLayout {

    private LinearLayout adViewContainer;
    private AdView adView;

    public AdView getAdView() {
        return adView;
    }

    public LinearLayout getAdViewContainer() {
        return adViewContainer;
    }

    public AdsViewCustom(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.adview_container, this, true);
        adView = findViewById(R.id.ad_view);
        // The container getter returns this view itself, not a child, so hiding or adding the
        // container acts on the whole custom view.
        adViewContainer = this;
    }
}
