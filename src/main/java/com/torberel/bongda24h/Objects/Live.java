/*
 * Holds paired home and away event text, with an event icon, event name, player name and playing
 * time as strings for each side. Every field starts as an empty string, so getters return ""
 * rather than null unless a caller passes null to a setter.
 */
package com.torberel.bongda24h.Objects;

public class Live {
    /**
     * Because of the empty-string defaults, a side with no event reads as "", so callers can test
     * isEmpty() instead of checking for null.
     */
    private String eventIconHome = "";
    private String eventNameHome = "";
    private String playerNameHome = "";
    private String timePlayingHome = "";

    /**
     * The away fields mirror the home fields one for one, and a setter on one side never touches
     * the other.
     */
    private String eventIconAway = "";
    private String eventNameAway = "";
    private String playerNameAway = "";
    private String timePlayingAway = "";


    public String getEventIconHome() {
        return eventIconHome;
    }

    public void setEventIconHome(String eventIconHome) {
        this.eventIconHome = eventIconHome;
    }

    public String getEventNameHome() {
        return eventNameHome;
    }

    public void setEventNameHome(String eventNameHome) {
        this.eventNameHome = eventNameHome;
    }

    public String getPlayerNameHome() {
        return playerNameHome;
    }

    public void setPlayerNameHome(String playerNameHome) {
        this.playerNameHome = playerNameHome;
    }

    public String getTimePlayingHome() {
        return timePlayingHome;
    }

    public void setTimePlayingHome(String timePlayingHome) {
        this.timePlayingHome = timePlayingHome;
    }

    public String getEventIconAway() {
        return eventIconAway;
    }

    public void setEventIconAway(String eventIconAway) {
        this.eventIconAway = eventIconAway;
    }

    public String getEventNameAway() {
        return eventNameAway;
    }

    public void setEventNameAway(String eventNameAway) {
        this.eventNameAway = eventNameAway;
    }

    public String getPlayerNameAway() {
        return playerNameAway;
    }

    public void setPlayerNameAway(String playerNameAway) {
        this.playerNameAway = playerNameAway;
    }

    public String getTimePlayingAway() {
        return timePlayingAway;
    }

    public void setTimePlayingAway(String timePlayingAway) {
        this.timePlayingAway = timePlayingAway;
    }
}
