/*
 * Pairs a home and an away PenaltyKick. The empty constructor leaves both null; the two-argument
 * constructor takes home first and then away, so swapping the arguments swaps the sides with no
 * error.
 */
package com.torberel.bongda24h.Objects;

public class ItemPenalty {
    private PenaltyKick HomePenaltyKick;
    private PenaltyKick AwayPenaltyKick;

    public ItemPenalty(){}

    public ItemPenalty(PenaltyKick homePenaltyKick, PenaltyKick awayPenaltyKick){
        this.HomePenaltyKick = homePenaltyKick;
        this.AwayPenaltyKick = awayPenaltyKick;
    }

    public PenaltyKick getHomePenaltyKick() {
        return HomePenaltyKick;
    }

    public void setHomePenaltyKick(PenaltyKick homePenaltyKick) {
        HomePenaltyKick = homePenaltyKick;
    }

    public PenaltyKick getAwayPenaltyKick() {
        return AwayPenaltyKick;
    }

    public void setAwayPenaltyKick(PenaltyKick awayPenaltyKick) {
        AwayPenaltyKick = awayPenaltyKick;
    }
}
