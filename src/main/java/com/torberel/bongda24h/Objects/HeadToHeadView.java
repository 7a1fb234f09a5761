/*
 * Holds a head-to-head summary: three integer tallies named HomeWin, Draw and HomeLoss plus a list
 * of Match records.
 */
package com.torberel.bongda24h.Objects;

import java.util.List;

public class HeadToHeadView {
	public int getDraw() {
		return Draw;
	}

	public void setDraw(int draw) {
		Draw = draw;
	}

	public int getHomeLoss() {
		return HomeLoss;
	}

	public void setHomeLoss(int homeLoss) {
		HomeLoss = homeLoss;
	}

	public int getHomeWin() {
		return HomeWin;
	}

	public void setHomeWin(int homeWin) {
		HomeWin = homeWin;
	}

	public List<Match> getMatches() {
		return Matches;
	}

	public void setMatches(List<Match> matches) {
		Matches = matches;
	}

	/**
	 * The tallies are stored apart from Matches; nothing here recomputes them from the list.
	 */
	private int Draw;
	private int HomeLoss;
	private int HomeWin;
	private List<Match> Matches;

}
