/*
 * Pairs a home side and an away side for one row, each side a MatchDetail plus a MatchEvent.
 * Either side may be left null: the no-argument constructor nulls all four slots, and the
 * four-argument one stores what it is given without checks, so a caller can fill just one side.
 * Getters and setters read and replace each slot on its own; nothing keeps a detail consistent
 * with its event.
 */
package com.torberel.bongda24h.v1.adapters.viewmodels;

import com.torberel.bongda24h.v1.objects.MatchDetail;
import com.torberel.bongda24h.v1.objects.MatchEvent;

public class ItemMatchDetailViewModel {
    private MatchDetail homeMatchDetail;
    private MatchEvent homeMatchEvent;

    private MatchDetail awayMatchDetail;
    private MatchEvent awayMatchEvent;

    /**
     * These nulls equal the field defaults, so a row built this way has neither side filled.
     */
    public ItemMatchDetailViewModel() {
        this.homeMatchDetail = null;
        this.homeMatchEvent = null;
        this.awayMatchDetail = null;
        this.awayMatchEvent = null;
    }

    /**
     * Argument order is home detail, home event, away detail, away event; swapping the two pairs
     * silently moves data to the other side.
     */
    public ItemMatchDetailViewModel(MatchDetail homeMatchDetail, MatchEvent homeMatchEvent, MatchDetail awayMatchDetail, MatchEvent awayMatchEvent) {
        this.homeMatchDetail = homeMatchDetail;
        this.homeMatchEvent = homeMatchEvent;
        this.awayMatchDetail = awayMatchDetail;
        this.awayMatchEvent = awayMatchEvent;
    }

    public MatchDetail getHomeMatchDetail() {
        return homeMatchDetail;
    }

    public void setHomeMatchDetail(MatchDetail homeMatchDetail) {
        this.homeMatchDetail = homeMatchDetail;
    }

    public MatchEvent getHomeMatchEvent() {
        return homeMatchEvent;
    }

    public void setHomeMatchEvent(MatchEvent homeMatchEvent) {
        this.homeMatchEvent = homeMatchEvent;
    }

    public MatchDetail getAwayMatchDetail() {
        return awayMatchDetail;
    }

    public void setAwayMatchDetail(MatchDetail awayMatchDetail) {
        this.awayMatchDetail = awayMatchDetail;
    }

    public MatchEvent getAwayMatchEvent() {
        return awayMatchEvent;
    }

    public void setAwayMatchEvent(MatchEvent awayMatchEvent) {
        this.awayMatchEvent = awayMatchEvent;
    }
}
