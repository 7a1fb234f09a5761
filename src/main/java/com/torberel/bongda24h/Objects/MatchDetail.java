/*
 * Holds one match event: the int ids MatchDetailId, PlayerMatchId and MatchEventId, a time kept
 * both as text and as an int, a description, a player name and an int IsHome value. All accessors
 * are plain reads and writes of their field.
 */
package com.torberel.bongda24h.Objects;

public class MatchDetail {
    private int MatchDetailId;
    private int PlayerMatchId;
    /**
     * EventTime and PlayerName start as empty strings, so they are never null unless set to null;
     * MatchDetailDesc has no default and starts as null.
     */
    private String EventTime = "";
    private int MatchEventId;
    private String MatchDetailDesc;
    private String PlayerName = "";
    private int IsHome;
    /**
     * Kept separately from the EventTime string and never derived from it here, so the two can
     * disagree if only one of them is set.
     */
    private int EventTimeNumber;

    public int getMatchDetailId() {
        return MatchDetailId;
    }

    public void setMatchDetailId(int matchDetailId) {
        MatchDetailId = matchDetailId;
    }

    public int getPlayerMatchId() {
        return PlayerMatchId;
    }

    public void setPlayerMatchId(int playerMatchId) {
        PlayerMatchId = playerMatchId;
    }

    public String getEventTime() {
        return EventTime;
    }

    public void setEventTime(String eventTime) {
        EventTime = eventTime;
    }

    public int getMatchEventId() {
        return MatchEventId;
    }

    public void setMatchEventId(int matchEventId) {
        MatchEventId = matchEventId;
    }

    public String getMatchDetailDesc() {
        return MatchDetailDesc;
    }

    public void setMatchDetailDesc(String matchDetailDesc) {
        MatchDetailDesc = matchDetailDesc;
    }

    public String getPlayerName() {
        return PlayerName;
    }

    public void setPlayerName(String playerName) {
        PlayerName = playerName;
    }

    public int getIsHome() {
        return IsHome;
    }

    public void setIsHome(int isHome) {
        IsHome = isHome;
    }

    public int getEventTimeNumber() {
        return EventTimeNumber;
    }

    public void setEventTimeNumber(int eventTimeNumber) {
        EventTimeNumber = eventTimeNumber;
    }
}
