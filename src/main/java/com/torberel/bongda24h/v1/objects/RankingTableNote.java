/*
 * Pairs a rank span, from RankFrom to RankTo, with note text and a color string, as one entry of
 * the notes list in RankingTableLeaguesSeasons.
 */
package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RankingTableNote {

	 @Expose
    @SerializedName("rankFrom")
    private int RankFrom;

	 @Expose
    @SerializedName("rankTo")
    private int RankTo;

	 @Expose
    @SerializedName("note")
    private String Note;

	 /**
	  * The color is kept as a String exactly as received; nothing here parses or checks it.
	  */
	 @Expose
    @SerializedName("rankColor")
    private String RankColor;

	 public int getRankFrom() {
      return RankFrom;
   }
   public void setRankFrom( int rankFrom ) {
      RankFrom = rankFrom;
   }
   public int getRankTo() {
      return RankTo;
   }
   public void setRankTo( int rankTo ) {
      RankTo = rankTo;
   }
   public String getNote() {
      return Note;
   }
   public void setNote( String note ) {
      Note = note;
   }
   public String getRankColor() {
      return RankColor;
   }
   public void setRankColor( String rankColor ) {
      RankColor = rankColor;
   }
}
