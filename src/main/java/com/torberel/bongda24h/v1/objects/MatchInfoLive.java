/*
 * Holds one live update for a match as mapped by Gson: the event id, the time in the match as
 * text, the info type id, a media id and the update text. The accessors are plain, and their order
 * differs from the fields, which has no effect on the mapping.
 */
package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MatchInfoLive {
    @Expose
    @SerializedName("matchEventId")
    private byte MatchEventId;

    @Expose
    @SerializedName("timeInMatch")
    private String TimeInMatch;

    /**
     * Uses the same JSON key and byte type as the id field of MatchInfoType.
     */
    @Expose
    @SerializedName("matchInfoTypeId")
    private byte MatchInfoTypeId;

    /**
     * An int that reads as 0 when the key is absent.
     */
    @Expose
    @SerializedName("mediaId")
    private int MediaId;

    @Expose
    @SerializedName("matchInfo")
    private String MatchInfo;

    public String getTimeInMatch() {
        return TimeInMatch;
    }

    public void setTimeInMatch(String timeInMatch) {
        TimeInMatch = timeInMatch;
    }

    public byte getMatchEventId() {
        return MatchEventId;
    }

    public void setMatchEventId(byte matchEventId) {
        MatchEventId = matchEventId;
    }

    public int getMediaId() {
        return MediaId;
    }

    public void setMediaId(int mediaId) {
        MediaId = mediaId;
    }

    public String getMatchInfo() {
        return MatchInfo;
    }

    public void setMatchInfo(String matchInfo) {
        MatchInfo = matchInfo;
    }

    public byte getMatchInfoTypeId() {
        return MatchInfoTypeId;
    }

    public void setMatchInfoTypeId(byte matchInfoTypeId) {
        MatchInfoTypeId = matchInfoTypeId;
    }
}
