/*
 * Holds integer counts tied to one match id for home wins, draws and away wins, plus an integer
 * width percentage; the class only stores and returns these values and computes nothing.
 */
package com.torberel.bongda24h.Objects;

public class AsiaHandicapStatistic {
    /**
     * All fields are primitive ints, so an unset value reads as 0 and cannot be told apart from a
     * real zero.
     */
    private int MatchId;
    private int HomeWin;
    private int Draw;
    private int AwayWin;
    private int WidthPercent;

    public int getMatchId() {
        return MatchId;
    }

    public void setMatchId(int matchId) {
        MatchId = matchId;
    }

    public int getHomeWin() {
        return HomeWin;
    }

    public void setHomeWin(int homeWin) {
        HomeWin = homeWin;
    }

    public int getDraw() {
        return Draw;
    }

    public void setDraw(int draw) {
        Draw = draw;
    }

    public int getAwayWin() {
        return AwayWin;
    }

    public void setAwayWin(int awayWin) {
        AwayWin = awayWin;
    }

    public int getWidthPercent() {
        return WidthPercent;
    }

    public void setWidthPercent(int widthPercent) {
        WidthPercent = widthPercent;
    }
}
