/*
 * Bundles one club with its articles, players and ranking tables, each behind a getter and setter;
 * getArticleList and setArticleList read and write the field named Articles.
 */
package com.torberel.bongda24h.Objects;

import java.util.List;

public class ClubArticlesView {
	public List<ArticlesView> getArticleList() {
		return Articles;
	}

	public void setArticleList(List<ArticlesView> articleList) {
		Articles = articleList;
	}

	public Club getClub() {
		return Club;
	}

	public void setClub(Club club) {
		Club = club;
	}

	public List<Player> getPlayers() {
		return Players;
	}

	public void setPlayers(List<Player> players) {
		Players = players;
	}

	public List<RankingTable> getRankingTables() {
		return RankingTables;
	}

	public void setRankingTables(List<RankingTable> rankingTables) {
		RankingTables = rankingTables;
	}

	private List<ArticlesView> Articles;
	private Club Club;
	private List<Player> Players;
	private List<RankingTable> RankingTables;
	/**
	 * Results and Schedules are private and have no accessors here, so only reflection, such as a
	 * JSON mapper uses, can set or read them.
	 */
	private List<Object> Results;
	private List<Object> Schedules;

}
