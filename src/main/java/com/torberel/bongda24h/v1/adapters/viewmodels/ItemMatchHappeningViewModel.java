/*
 * Adds one MatchEvent to RankingGroupViewModel; type, position, data and status come from the
 * parent.
 */
package com.torberel.bongda24h.v1.adapters.viewmodels;

import com.torberel.bongda24h.v1.objects.MatchEvent;

public class ItemMatchHappeningViewModel<T> extends RankingGroupViewModel<T> {
    /**
     * Filled only by the four-argument constructor or setMatchEvent; the other constructors leave
     * it null.
     */
    private MatchEvent _matchEvent;

    public MatchEvent getMatchEvent() {
        return _matchEvent;
    }

    public void setMatchEvent(MatchEvent matchEvent) {
        this._matchEvent = matchEvent;
    }

    public ItemMatchHappeningViewModel(int typeId, int position, T data, MatchEvent matchEvent) {
        super(typeId, position, data);

        this._matchEvent = matchEvent;
    }

    public ItemMatchHappeningViewModel(int typeId, int position, T data) {
        super(typeId, position, data);
    }

    public ItemMatchHappeningViewModel(int typeId, T data) {
        super(typeId, data);
    }

    /**
     * Uses the parent's type-only constructor, so data is null and position and status are 0.
     */
    public ItemMatchHappeningViewModel(int typeId) {
        super(typeId);
    }

}
