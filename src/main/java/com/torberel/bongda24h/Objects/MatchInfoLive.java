/*
 * Holds one live-commentary entry of a match as plain mutable state, with a getter and setter per
 * field; nothing here computes or checks values.
 */
package com.torberel.bongda24h.Objects;

public class MatchInfoLive {
    /**
     * The three String fields start as empty strings, so their getters return "" rather than null
     * until a setter stores something else, null included.
     */
    private String CrDateTime = "";
    /**
     * The int ids start at 0 when never set, so an unset id cannot be told apart from an explicit
     * 0.
     */
    private int MatchEventId;
    private int MatchId;
    private String MatchInfo = "";
    private int MatchInfoLiveId;
    private int MatchInfoTypeId;
    private int MediaId;
    /**
     * TimeInMatch, like CrDateTime, is kept as free text; no format is parsed or checked here.
     */
    private String TimeInMatch = "";

    public String getCrDateTime() {
        return CrDateTime;
    }

    public void setCrDateTime(String crDateTime) {
        CrDateTime = crDateTime;
    }

    public int getMatchEventId() {
        return MatchEventId;
    }

    public void setMatchEventId(int matchEventId) {
        MatchEventId = matchEventId;
    }

    public int getMatchId() {
        return MatchId;
    }

    public void setMatchId(int matchId) {
        MatchId = matchId;
    }

    public String getMatchInfo() {
        return MatchInfo;
    }

    public void setMatchInfo(String matchInfo) {
        MatchInfo = matchInfo;
    }

    public int getMatchInfoLiveId() {
        return MatchInfoLiveId;
    }

    public void setMatchInfoLiveId(int matchInfoLiveId) {
        MatchInfoLiveId = matchInfoLiveId;
    }

    public int getMatchInfoTypeId() {
        return MatchInfoTypeId;
    }

    public void setMatchInfoTypeId(int matchInfoTypeId) {
        MatchInfoTypeId = matchInfoTypeId;
    }

    public int getMediaId() {
        return MediaId;
    }

    public void setMediaId(int mediaId) {
        MediaId = mediaId;
    }

    public String getTimeInMatch() {
        return TimeInMatch;
    }

    public void setTimeInMatch(String timeInMatch) {
        TimeInMatch = timeInMatch;
    }
}
