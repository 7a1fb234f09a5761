/*
 * A league record bound by Gson. Unlike the other classes, its fields are camelCase. The id is an
 * int, while Category refers to leagues through a short leagueId.
 */
package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class League {
    @SerializedName("leagueId")
    @Expose
    private int leagueID;

    @SerializedName("leagueCode")
    @Expose
    private String leagueCode;

    @SerializedName("leagueName")
    @Expose
    private String leagueName;

    /**
     * isBXH, displayType and featured are bytes rather than booleans, so the JSON must give
     * numbers, and a true or false value would not bind to them.
     */
    @SerializedName("isBXH")
    @Expose
    private byte isBXH;

    @SerializedName("displayType")
    @Expose
    private byte displayType;

    @SerializedName("featured")
    @Expose
    private byte featured;

    /**
     * Unlike the byte flags above, this is a real boolean that defaults to false when the key is
     * missing.
     */
    @SerializedName("isCurrent")
    @Expose
    private boolean isCurrent;

    /**
     * Comparing this with Category.getLeagueId widens the short to int.
     */
    public int getLeagueID() {
        return leagueID;
    }

    public void setLeagueID(int leagueID) {
        this.leagueID = leagueID;
    }

    public String getLeagueCode() {
        return leagueCode;
    }

    public void setLeagueCode(String leagueCode) {
        this.leagueCode = leagueCode;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public byte getIsBXH() {
        return isBXH;
    }

    public void setIsBXH(byte isBXH) {
        this.isBXH = isBXH;
    }

    public byte getDisplayType() {
        return displayType;
    }

    public void setDisplayType(byte displayType) {
        this.displayType = displayType;
    }

    public byte getFeatured() {
        return featured;
    }

    public void setFeatured(byte featured) {
        this.featured = featured;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }
}
