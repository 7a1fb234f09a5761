/*
 * Aggregates the data for one club: the Club itself, results and schedules as lists of Match, plus
 * articles, players and ranking tables, each behind a getter and setter with no logic.
 */
package com.torberel.bongda24h.Objects;

import java.util.List;

public class ClubOverView {
    /**
     * Results and Schedules are typed as Match lists here, unlike the untyped lists in
     * ClubArticlesView; every list starts null until set.
     */
    private List<Match> Results;
    /**
     * Articles holds plain Object elements, so callers must inspect or cast each element
     * themselves.
     */
    private List<Object> Articles;
    private List<Player> Players;
    private List<RankingTable> RankingTables;
    private List<Match> Schedules;

    public List<Object> getArticles() {
        return Articles;
    }

    public void setArticles(List<Object> articles) {
        Articles = articles;
    }

    public Club getClub() {
        return Club;
    }

    public void setClub(Club club) {
        Club = club;
    }

    private Club Club;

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
