/*
 * Ties a Google Mobile Ads NativeAd to two int positions, posId and pos.
 */
package com.torberel.bongda24h.Objects;

import com.google.android.gms.ads.nativead.NativeAd;

public class PositionNativeAdContent {
    private int posId;
    private int pos;
    private NativeAd contentAd;
    /**
     * The three-argument constructor sets all fields at once; the no-argument one leaves both
     * positions 0 and the ad null for the setters to fill.
     */
    public PositionNativeAdContent(int _posId, int _pos, NativeAd _contentAd){
        posId = _posId;
        pos = _pos;
        contentAd = _contentAd;
    }

    public PositionNativeAdContent() {
    }

    public int getPosId() {
        return posId;
    }

    public void setPosId(int posId) {
        this.posId = posId;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public NativeAd getContentAd() {
        return contentAd;
    }

    public void setContentAd(NativeAd contentAd) {
        this.contentAd = contentAd;
    }
}
