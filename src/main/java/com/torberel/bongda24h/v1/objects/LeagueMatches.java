package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One league with its matches, as the schedule by day and the live list show them. A missing
 * matches key leaves Matches null.
 */
public class LeagueMatches {
    @Expose
    @SerializedName("league")
    private League League;

    @Expose
    @SerializedName("matches")
    private List<Match> Matches;

    public League getLeague() {
        return League;
    }

    public List<Match> getMatches() {
        return Matches;
    }
}
