package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The rounds of a league and the matches of the asked round.
 */
public class LeagueRoundsMatches {
    @Expose
    @SerializedName("rounds")
    private List<Round> Rounds;

    @Expose
    @SerializedName("matches")
    private List<Match> Matches;

    public List<Round> getRounds() {
        return Rounds;
    }

    public List<Match> getMatches() {
        return Matches;
    }
}
