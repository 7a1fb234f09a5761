package com.torberel.bongda24h.Objects;

import java.util.List;

/**
 * Schedule of a league: its rounds, the round the reply is for, and that round's matches.
 */
public class ScheduleView {
    private Round SelectedRound;
    private List<Round> Rounds;
    private List<Match> Matches;

    public Round getSelectedRound() {
        return SelectedRound;
    }

    public List<Round> getRounds() {
        return Rounds;
    }

    public List<Match> getMatches() {
        return Matches;
    }
}
