/*
 * A season record bound by Gson: a long id, a display name and the isCurrent flag.
 */
package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FootballSeason {
    @SerializedName("footballSeasonId")
    @Expose
    private long FootballSeasonId;

    @SerializedName("footballSeasonName")
    @Expose
    private String FootballSeasonName;

    /**
     * A primitive boolean, so it reads false whenever the JSON omits isCurrent.
     */
    @SerializedName("isCurrent")
    @Expose
    private boolean IsCurrent;

    public long getFootballSeasonId() {
        return FootballSeasonId;
    }

    public void setFootballSeasonId(long footballSeasonId) {
        FootballSeasonId = footballSeasonId;
    }

    public String getFootballSeasonName() {
        return FootballSeasonName;
    }

    public void setFootballSeasonName(String footballSeasonName) {
        FootballSeasonName = footballSeasonName;
    }

    /**
     * Boolean accessors follow the isX/setX pattern, so the getter is isCurrent and the setter is
     * setCurrent.
     */
    public boolean isCurrent() {
        return IsCurrent;
    }

    public void setCurrent(boolean current) {
        IsCurrent = current;
    }
}
