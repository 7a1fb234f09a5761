/*
 * Groups three lists for a standings view, football seasons, leagues and ranking rows, each
 * starting null and returned by reference.
 */
package com.torberel.bongda24h.Objects;

import java.util.List;

public class RankingView {
    private List<FootballSeason> FootballSeasons;
    private List<League> Leagues;
    /**
     * This class only holds RankingTable rows; fetching them is done by
     * RankingTable.getRankingTables, not here.
     */
    private List<RankingTable> RankingTables;

    public List<FootballSeason> getFootballSeasons() {
        return FootballSeasons;
    }

    public void setFootballSeasons(List<FootballSeason> footballSeasons) {
        FootballSeasons = footballSeasons;
    }

    public List<League> getLeagues() {
        return Leagues;
    }

    public void setLeagues(List<League> leagues) {
        Leagues = leagues;
    }

    public List<RankingTable> getRankingTables() {
        return RankingTables;
    }

    public void setRankingTables(List<RankingTable> rankingTables) {
        RankingTables = rankingTables;
    }
}
