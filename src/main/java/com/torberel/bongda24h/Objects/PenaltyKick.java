/*
 * Holds one penalty kick: an int IsGoal value, an order number and the player name.
 */
package com.torberel.bongda24h.Objects;

public class PenaltyKick {
    /**
     * IsGoal is an int, not a boolean, so any value is accepted; PlayerName starts null.
     */
    private int IsGoal ;
    private int Order ;
    private String PlayerName ;

    public int getIsGoal() {
        return IsGoal;
    }

    public void setIsGoal(int isGoal) {
        IsGoal = isGoal;
    }

    public int getOrder() {
        return Order;
    }

    public void setOrder(int order) {
        Order = order;
    }

    public String getPlayerName() {
        return PlayerName;
    }

    public void setPlayerName(String playerName) {
        PlayerName = playerName;
    }
}
