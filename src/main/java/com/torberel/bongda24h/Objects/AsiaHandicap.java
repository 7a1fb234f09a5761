/*
 * Holds one Asian handicap line as three strings, a home value, an away value and the handicap
 * itself, each with a plain getter and setter.
 */
package com.torberel.bongda24h.Objects;

public class AsiaHandicap {
    /**
     * No field has an initializer, so each getter returns null until its setter runs.
     */
    private  String away ;
    private String handicapAsia ;
    private String home ;


    public String getAway() {
        return away;
    }

    public void setAway(String away) {
        this.away = away;
    }

    public String getHandicapAsia() {
        return handicapAsia;
    }

    public void setHandicapAsia(String handicapAsia) {
        this.handicapAsia = handicapAsia;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }
}
