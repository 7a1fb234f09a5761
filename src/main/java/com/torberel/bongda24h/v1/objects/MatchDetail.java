/*
 * Holds one event line of a match's details as mapped by Gson: which side it belongs to, its time
 * as text, the event id and description, the player name and an icon path. Nothing is derived, and
 * every accessor returns or stores its field unchanged.
 */
package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MatchDetail {
    /**
     * A byte rather than a boolean, so the JSON must carry a number here, and a missing key reads
     * as 0.
     */
    @Expose
    @SerializedName("isHome")
    private byte IsHome;

    @Expose
    @SerializedName("eventTime")
    private String EventTime;

    @Expose
    @SerializedName("matchEventId")
    private byte MatchEventId;

    @Expose
    @SerializedName("matchDetailDesc")
    private String MatchDetailDesc;

    @Expose
    @SerializedName("playerName")
    private String PlayerName;

    /**
     * Returned as stored, without the domain prefix that Match applies to its logo paths.
     */
    @Expose
    @SerializedName("iconPath")
    private String IconPath;


    public byte getIsHome() {
        return IsHome;
    }

    public void setIsHome(byte isHome) {
        IsHome = isHome;
    }

    public String getEventTime() {
        return EventTime;
    }

    public void setEventTime(String eventTime) {
        EventTime = eventTime;
    }

    public byte getMatchEventId() {
        return MatchEventId;
    }

    public void setMatchEventId(byte matchEventId) {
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

    public String getIconPath() {
        return IconPath;
    }

    public void setIconPath(String iconPath) {
        IconPath = iconPath;
    }
}
