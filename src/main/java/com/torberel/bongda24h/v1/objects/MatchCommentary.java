/*
 * Holds one commentary entry for a match as mapped by Gson: a minute, an extra value for that
 * minute, the text in txtVi, and the event id with its description. It only stores and returns
 * values through plain accessors, and a missing numeric key reads as 0.
 */
package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MatchCommentary {
    /**
     * A short, so the minute must fit in -32768..32767, while MinEx is a byte and must fit in
     * -128..127.
     */
    @Expose
    @SerializedName("min")
    private short Min;

    @Expose
    @SerializedName("minEx")
    private byte MinEx;

    @Expose
    @SerializedName("txtVi")
    private String TxtVi;

    @Expose
    @SerializedName("matchEventId")
    private byte MatchEventId;

    @Expose
    @SerializedName("matchEventDesc")
    private String MatchEventDesc;


    public short getMin() {
        return Min;
    }

    public void setMin(short min) {
        Min = min;
    }

    public byte getMinEx() {
        return MinEx;
    }

    public void setMinEx(byte minEx) {
        MinEx = minEx;
    }

    public String getTxtVi() {
        return TxtVi;
    }

    public void setTxtVi(String txtVi) {
        TxtVi = txtVi;
    }

    public byte getMatchEventId() {
        return MatchEventId;
    }

    public void setMatchEventId(byte matchEventId) {
        MatchEventId = matchEventId;
    }

    public String getMatchEventDesc() {
        return MatchEventDesc;
    }

    public void setMatchEventDesc(String matchEventDesc) {
        MatchEventDesc = matchEventDesc;
    }
}
