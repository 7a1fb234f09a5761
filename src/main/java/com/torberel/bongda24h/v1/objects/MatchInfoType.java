/*
 * Describes one type of live match info as mapped by Gson: a byte id, a name and a description,
 * each behind a plain getter and setter. Its id key matches the one in MatchInfoLive.
 */
package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MatchInfoType {
    /**
     * Ids outside -128..127 do not fit this byte field.
     */
    @Expose
    @SerializedName("matchInfoTypeId")
    private byte MatchInfoTypeId;
    @Expose
    @SerializedName("matchInfoTypeName")
    private String MatchInfoTypeName;
    @Expose
    @SerializedName("matchInfoTypeDesc")
    private String MatchInfoTypeDesc;

    public byte getMatchInfoTypeId() {
        return MatchInfoTypeId;
    }

    public void setMatchInfoTypeId(byte matchInfoTypeId) {
        MatchInfoTypeId = matchInfoTypeId;
    }

    public String getMatchInfoTypeName() {
        return MatchInfoTypeName;
    }

    public void setMatchInfoTypeName(String matchInfoTypeName) {
        MatchInfoTypeName = matchInfoTypeName;
    }

    public String getMatchInfoTypeDesc() {
        return MatchInfoTypeDesc;
    }

    public void setMatchInfoTypeDesc(String matchInfoTypeDesc) {
        MatchInfoTypeDesc = matchInfoTypeDesc;
    }
}
