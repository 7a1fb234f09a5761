/*
 * Holds one row of a standings table read from JSON. A row holds the team, its home and away
 * match, win, draw and loss counts, goal counts on each side, total mark, table type, group and
 * display text. Gson fills the fields by their SerializedName keys. Most accessors return fields
 * unchanged, while getLogoPath turns a relative logo path into a full address using
 * Constant.domain_web.
 */
package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torberel.bongda24h.Utils.Constant;

public class RankingTable {

	 @Expose
    @SerializedName("teamId")
    private long TeamId;

	 /**
	  * The JSON keys homeMacth and awayMacth are spelled this way and must match the incoming data
	  * exactly; changing the key string breaks the mapping.
	  */
	 @Expose
    @SerializedName("homeMacth")
    private byte HomeMacth;

	 @Expose
    @SerializedName("awayMacth")
    private byte AwayMacth;

	 /**
	  * All counts here are bytes and so hold -128 to 127; a missing key leaves 0.
	  */
	 @Expose
    @SerializedName("homeWin")
    private byte HomeWin;

	 @Expose
    @SerializedName("homeDraw")
    private byte HomeDraw;

	 @Expose
    @SerializedName("homeLoss")
    private byte HomeLoss;

	 @Expose
    @SerializedName("awayWin")
    private byte AwayWin;

	 @Expose
    @SerializedName("awayDraw")
    private byte AwayDraw;

	 @Expose
    @SerializedName("awayLoss")
    private byte AwayLoss;

	 @Expose
    @SerializedName("homeLossGoal")
    private byte HomeLossGoal;

	 @Expose
    @SerializedName("homeWinGoal")
    private byte HomeWinGoal;

	 @Expose
    @SerializedName("awayLossGoal")
    private byte AwayLossGoal;

	 @Expose
    @SerializedName("awayWinGoal")
    private byte AwayWinGoal;

	 @Expose
    @SerializedName("totalMark")
    private byte TotalMark;

	 @Expose
    @SerializedName("rankingTableTypeId")
    private byte RankingTableTypeId;

	 /**
	  * The difference arrives as a String, not a number, and is passed on unchanged.
	  */
	 @Expose
    @SerializedName("diffirence")
    private String Diffirence;

	 @Expose
    @SerializedName("rankingTableDesc")
    private String RankingTableDesc;

	 @Expose
    @SerializedName("teamName")
    private String TeamName;

	 @Expose
    @SerializedName("groupName")
    private String GroupName;

	 @Expose
    @SerializedName("logoPath")
    private String LogoPath;

	 /**
	  * Index and LastMatchesQuick are public, so callers can read and write them directly as well
	  * as through their accessors.
	  */
	 @Expose
	 @SerializedName("index")
	 public int Index;

	 @Expose
	 @SerializedName("lastMatchesQuick")
	 public String LastMatchesQuick;

	 public long getTeamId() {
		 return TeamId;
	 }
	 public void setTeamId( long teamId ) {
		 TeamId = teamId;
	 }
	 public byte getHomeMacth() {
		 return HomeMacth;
	 }
	 public void setHomeMacth( byte homeMacth ) {
		 HomeMacth = homeMacth;
	 }
	 public byte getAwayMacth() {
		 return AwayMacth;
	 }
	 public void setAwayMacth( byte awayMacth ) {
		 AwayMacth = awayMacth;
	 }
	 public byte getHomeWin() {
		 return HomeWin;
	 }
	 public void setHomeWin( byte homeWin ) {
		 HomeWin = homeWin;
	 }
	 public byte getHomeDraw() {
		 return HomeDraw;
	 }
	 public void setHomeDraw( byte homeDraw ) {
		 HomeDraw = homeDraw;
	 }
	 public byte getHomeLoss() {
		 return HomeLoss;
	 }
	 public void setHomeLoss( byte homeLoss ) {
		 HomeLoss = homeLoss;
	 }
	 public byte getAwayWin() {
		 return AwayWin;
	 }
	 public void setAwayWin( byte awayWin ) {
		 AwayWin = awayWin;
	 }
	 public byte getAwayDraw() {
		 return AwayDraw;
	 }
	 public void setAwayDraw( byte awayDraw ) {
		 AwayDraw = awayDraw;
	 }
	 public byte getAwayLoss() {
		 return AwayLoss;
	 }
	 public void setAwayLoss( byte awayLoss ) {
		 AwayLoss = awayLoss;
	 }
	 public byte getHomeLossGoal() {
		 return HomeLossGoal;
	 }
	 public void setHomeLossGoal( byte homeLossGoal ) {
		 HomeLossGoal = homeLossGoal;
	 }
	 public byte getHomeWinGoal() {
		 return HomeWinGoal;
	 }
	 public void setHomeWinGoal( byte homeWinGoal ) {
		 HomeWinGoal = homeWinGoal;
	 }
	 public byte getAwayLossGoal() {
		 return AwayLossGoal;
	 }
	 public void setAwayLossGoal( byte awayLossGoal ) {
		 AwayLossGoal = awayLossGoal;
	 }
	 public byte getAwayWinGoal() {
		 return AwayWinGoal;
	 }
	 public void setAwayWinGoal( byte awayWinGoal ) {
		 AwayWinGoal = awayWinGoal;
	 }
	 public byte getTotalMark() {
		 return TotalMark;
	 }
	 public void setTotalMark( byte totalMark ) {
		 TotalMark = totalMark;
	 }
	 public byte getRankingTableTypeId() {
		 return RankingTableTypeId;
	 }
	 public void setRankingTableTypeId( byte rankingTableTypeId ) {
		 RankingTableTypeId = rankingTableTypeId;
	 }
	 public String getDiffirence() {
		 return Diffirence;
	 }
	 public void setDiffirence( String diffirence ) {
		 Diffirence = diffirence;
	 }
	 public String getRankingTableDesc() {
		 return RankingTableDesc;
	 }
	 public void setRankingTableDesc( String rankingTableDesc ) {
		 RankingTableDesc = rankingTableDesc;
	 }
	 public String getTeamName() {
		 return TeamName;
	 }
	 public void setTeamName( String teamName ) {
		 TeamName = teamName;
	 }

	 public String getGroupName() {
		 return GroupName;
	 }
	 public void setGroupName( String groupName ) {
		 GroupName = groupName;
	 }
	 /**
	  * Null or empty paths are returned as they are, and a path starting with "http" is treated as
	  * already absolute. Anything else gets Constant.domain_web in front: "/logo/1.png", for
	  * example, becomes Constant.domain_web + "/logo/1.png". The field itself is never changed, so
	  * repeated calls never add the prefix twice.
	  */
	 public String getLogoPath() {
      if (LogoPath != null && !LogoPath.isEmpty()) {
         // startsWith("http") also matches "https" addresses, so both pass through unchanged.
         if (LogoPath.startsWith("http"))
            return LogoPath;
         else
            return (Constant.domain_web + LogoPath);
      }
      return LogoPath;
   }
   /**
    * Stores the raw value; the prefix is applied only on read, in getLogoPath.
    */
   public void setLogoPath( String logoPath ) {
      LogoPath = logoPath;
   }

	public int getIndex() {
		return Index;
	}

	public void setIndex(int index) {
		Index = index;
	}

	public String getLastMatchesQuick() {
		return LastMatchesQuick;
	}

	public void setLastMatchesQuick(String lastMatchesQuick) {
		LastMatchesQuick = lastMatchesQuick;
	}
}
