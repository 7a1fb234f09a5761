/*
 * Groups the comparison data for a match as mapped by Gson: head-to-head meetings, each team's
 * nearest matches, and ranking tables. The three match histories are lists of LeagueMatches, while
 * rankingTables is a single RankingTableLeaguesSeasons object. All are plain fields behind getters
 * and setters, and each is null when its key is absent.
 */
package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchAchievement {
    @Expose
    @SerializedName("headToHead")
    private List<LeagueMatches> HeadToHead;

    public List<LeagueMatches> getHeadToHead() {
        return HeadToHead;
    }

    public void setHeadToHead(List<LeagueMatches> headToHead) {
        HeadToHead = headToHead;
    }

    public List<LeagueMatches> getHomeNearestMatches() {
        return HomeNearestMatches;
    }

    public void setHomeNearestMatches(List<LeagueMatches> homeNearestMatches) {
        HomeNearestMatches = homeNearestMatches;
    }

    public List<LeagueMatches> getAwayNearestMatches() {
        return AwayNearestMatches;
    }

    public void setAwayNearestMatches(List<LeagueMatches> awayNearestMatches) {
        AwayNearestMatches = awayNearestMatches;
    }

    public RankingTableLeaguesSeasons getRankingTables() {
        return RankingTables;
    }

    public void setRankingTables(RankingTableLeaguesSeasons rankingTables) {
        RankingTables = rankingTables;
    }

    /**
     * Declared after the accessors, but Gson maps by the annotations, so placement does not
     * matter.
     */
    @Expose
    @SerializedName("homeNearestMatches")
    private List<LeagueMatches> HomeNearestMatches;

    @Expose
    @SerializedName("awayNearestMatches")
    private List<LeagueMatches> AwayNearestMatches;

    @Expose
    @SerializedName("rankingTables")
    private RankingTableLeaguesSeasons RankingTables;

}
