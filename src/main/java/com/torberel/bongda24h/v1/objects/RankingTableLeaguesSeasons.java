/*
 * Bundles the data of one standings reply: the full, home and away tables as lists of RankingTable
 * rows, the leagues and seasons on offer, and notes that tie rank spans to text and colors. Gson
 * fills each list by its key. The accessors pass the list references through unchanged, so changes
 * made by callers show up in this object.
 */
package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankingTableLeaguesSeasons {

	 /**
	  * The three table lists are independent. Nothing here keeps their rows in step, and any of
	  * them is null when its key is absent.
	  */
	 @Expose
    @SerializedName("allRankingTables")
    private List<RankingTable> AllRankingTables;

	 @Expose
    @SerializedName("homeRankingTables")
    private List<RankingTable> HomeRankingTables;

	 @Expose
    @SerializedName("awayRankingTables")
    private List<RankingTable> AwayRankingTables;

	 @Expose
    @SerializedName("leagues")
    private List<League> Leagues;

	 @Expose
    @SerializedName("seasons")
    private List<FootballSeason> Seasons;

	 @Expose
    @SerializedName("notes")
    private List<RankingTableNote> Notes;

	 public List<RankingTable> getAllRankingTables() {
      return AllRankingTables;
   }
   public void setAllRankingTables( List<RankingTable> allRankingTables ) {
      AllRankingTables = allRankingTables;
   }
   public List<RankingTable> getHomeRankingTables() {
      return HomeRankingTables;
   }
   public void setHomeRankingTables( List<RankingTable> homeRankingTables ) {
      HomeRankingTables = homeRankingTables;
   }
   public List<RankingTable> getAwayRankingTables() {
      return AwayRankingTables;
   }
   public void setAwayRankingTables( List<RankingTable> awayRankingTables ) {
      AwayRankingTables = awayRankingTables;
   }
   public List<League> getLeagues() {
      return Leagues;
   }
   public void setLeagues( List<League> leagues ) {
      Leagues = leagues;
   }
   public List<FootballSeason> getSeasons() {
      return Seasons;
   }
   public void setSeasons( List<FootballSeason> seasons ) {
      Seasons = seasons;
   }
   public List<RankingTableNote> getNotes() {
      return Notes;
   }
   public void setNotes( List<RankingTableNote> notes ) {
      Notes = notes;
   }
}
