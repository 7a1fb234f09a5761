package com.torberel.bongda24h.Objects;

import java.util.List;

/**
 * The matches of one day (schedule or results), built by the app from the reply's Data array.
 */
public class ScheduleByDayView {
    private List<Match> Matches;

    public List<Match> getMatches() {
        return Matches;
    }

    public void setMatches(List<Match> matches) {
        Matches = matches;
    }
}
