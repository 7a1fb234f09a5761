/*
 * Describes one kind of match event as mapped by Gson: a byte id with a name, a description and an
 * icon path, each behind a plain getter and setter.
 */
package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MatchEvent {
    /**
     * The same key and byte type appear in MatchCommentary, MatchDetail and MatchInfoLive, so
     * every id must fit in -128..127.
     */
    @Expose
    @SerializedName("matchEventId")
    private byte MatchEventId;
    @Expose
    @SerializedName("matchEventName")
    private String MatchEventName;
    @Expose
    @SerializedName("matchEventDesc")
    private String MatchEventDesc;
    @Expose
    @SerializedName("iconPath")
    private String IconPath;

    public byte getMatchEventId() {
        return MatchEventId;
    }

    public void setMatchEventId(byte matchEventId) {
        MatchEventId = matchEventId;
    }

    public String getMatchEventName() {
        return MatchEventName;
    }

    public void setMatchEventName(String matchEventName) {
        MatchEventName = matchEventName;
    }

    public String getMatchEventDesc() {
        return MatchEventDesc;
    }

    public void setMatchEventDesc(String matchEventDesc) {
        MatchEventDesc = matchEventDesc;
    }

    public String getIconPath() {
        return IconPath;
    }

    public void setIconPath(String iconPath) {
        IconPath = iconPath;
    }
}
