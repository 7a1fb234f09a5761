/*
 * Groups the players of one position, pairing a position id and name with a list of PlayerQuick
 * entries, all mapped from JSON keys by Gson.
 */
package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PositionPlayers {

	 @Expose
    @SerializedName("positionId")
    private byte PositionId;

	 @Expose
    @SerializedName("positionName")
    private String PositionName;

	 @Expose
    @SerializedName("players")
    private List<PlayerQuick> Players;

	 public byte getPositionId() {
      return PositionId;
   }
   public void setPositionId( byte positionId ) {
      PositionId = positionId;
   }
   public String getPositionName() {
      return PositionName;
   }
   public void setPositionName( String positionName ) {
      PositionName = positionName;
   }
   /**
    * Returns the stored list itself; it is null when the JSON has no players key.
    */
   public List<PlayerQuick> getPlayers() {
      return Players;
   }
   public void setPlayers( List<PlayerQuick> players ) {
      Players = players;
   }
}
