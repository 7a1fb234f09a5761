package com.torberel.bongda24h.Objects;

/**
 * A season of the ranking reply, listed in the season spinner.
 */
public class FootballSeason {
    private int SeasonId;
    private String SeasonName;

    public int getSeasonId() {
        return SeasonId;
    }

    public String getSeasonName() {
        return SeasonName;
    }
}
