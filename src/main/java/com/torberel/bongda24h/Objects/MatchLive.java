/*
 * Groups the data of one live match: the Match itself, detail and live-entry lists, a live-entry
 * count and two text blocks. Getters return the stored references, so changing a returned list
 * changes this object's list.
 */
package com.torberel.bongda24h.Objects;

import java.util.List;

public class MatchLive {
    /**
     * OverView and LineUps start as empty strings; Match and both lists start null.
     */
    private String OverView = "";
    private Match Match;
    private List<MatchDetail> MatchDetails;
    private List<MatchInfoLive> MatchInfoLives;
    /**
     * MatchInfoLivesCount is set on its own and is not derived from MatchInfoLives, so the two can
     * differ; nothing here keeps them in step.
     */
    private int MatchInfoLivesCount;
    private String LineUps = "";

    public Match getMatch() {
        return Match;
    }

    public void setMatch(Match match) {
        Match = match;
    }

    public String getOverView() {
        return OverView;
    }

    public void setOverView(String overView) {
        OverView = overView;
    }

    public String getLineUps() {
        return LineUps;
    }

    public void setLineUps(String lineUps) {
        LineUps = lineUps;
    }

    public List<MatchDetail> getMatchDetails() {
        return MatchDetails;
    }

    public void setMatchDetails(List<MatchDetail> matchDetails) {
        MatchDetails = matchDetails;
    }

    public List<MatchInfoLive> getMatchInfoLives() {
        return MatchInfoLives;
    }

    public void setMatchInfoLives(List<MatchInfoLive> matchInfoLives) {
        MatchInfoLives = matchInfoLives;
    }

    public int getMatchInfoLivesCount() {
        return MatchInfoLivesCount;
    }

    public void setMatchInfoLivesCount(int matchInfoLivesCount) {
        MatchInfoLivesCount = matchInfoLivesCount;
    }
}
