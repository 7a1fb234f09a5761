/*
 * Models a league's ranking-tables data as mapped by Gson through the field annotations: a seasons
 * list, three RankingTable lists under the keys allRankingTables, homeRankingTables and
 * awayRankingTables, and a RankingTableNote list. Each field sits behind a plain getter and
 * setter, and nothing is computed or checked. Each list is whatever was parsed or last set, and it
 * is null when its key is missing.
 */
package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reads and writes the annotated fields directly, so their place below the accessors has no
 * effect on the mapping.
 */
public class LeagueSeasonsRankingTables {
    @Expose
    @SerializedName("seasons")
    private List<FootballSeason> Seasons;

    public List<FootballSeason> getSeasons() {
        return Seasons;
    }

    public void setSeasons(List<FootballSeason> seasons) {
        Seasons = seasons;
    }

    public List<RankingTable> getAllRankingTables() {
        return AllRankingTables;
    }

    public void setAllRankingTables(List<RankingTable> allRankingTables) {
        AllRankingTables = allRankingTables;
    }

    public List<RankingTable> getHomeRankingTables() {
        return HomeRankingTables;
    }

    public void setHomeRankingTables(List<RankingTable> homeRankingTables) {
        HomeRankingTables = homeRankingTables;
    }

    public List<RankingTable> getAwayRankingTables() {
        return AwayRankingTables;
    }

    public void setAwayRankingTables(List<RankingTable> awayRankingTables) {
        AwayRankingTables = awayRankingTables;
    }

    public List<RankingTableNote> getNotes() {
        return Notes;
    }

    public void setNotes(List<RankingTableNote> notes) {
        Notes = notes;
    }

    @Expose
    @SerializedName("allRankingTables")
    private List<RankingTable> AllRankingTables;

    @Expose
    @SerializedName("homeRankingTables")
    private List<RankingTable> HomeRankingTables;

    @Expose
    @SerializedName("awayRankingTables")
    private List<RankingTable> AwayRankingTables;


    @Expose
    @SerializedName("notes")
    private List<RankingTableNote> Notes;
}
