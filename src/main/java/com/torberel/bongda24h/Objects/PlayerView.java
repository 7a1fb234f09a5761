/*
 * Bundles five lists: articles, players, ranking rows, and two lists of Match kept as results and
 * schedules.
 */
package com.torberel.bongda24h.Objects;

import java.util.List;

public class PlayerView {
    /**
     * All five lists start null, and each getter hands back the stored list itself, not a copy.
     */
    private List<ArticlesView> Articles;
    private List<Player> Players;
    private List<RankingTable> RankingTables;
    /**
     * Results and Schedules share the Match type; only the field a list sits in tells them apart.
     */
    private List<Match> Results;
    private List<Match> Schedules;

    public List<ArticlesView> getArticles() {
        return Articles;
    }

    public void setArticles(List<ArticlesView> articles) {
        Articles = articles;
    }

    public List<Player> getPlayers() {
        return Players;
    }

    public void setPlayers(List<Player> players) {
        Players = players;
    }

    public List<RankingTable> getRankingTables() {
        return RankingTables;
    }

    public void setRankingTables(List<RankingTable> rankingTables) {
        RankingTables = rankingTables;
    }

    public List<Match> getResults() {
        return Results;
    }

    public void setResults(List<Match> results) {
        Results = results;
    }

    public List<Match> getSchedules() {
        return Schedules;
    }

    public void setSchedules(List<Match> schedules) {
        Schedules = schedules;
    }
}
