/*
 * Carries a short player record read from JSON: numeric id, name, image path, shirt number and
 * country. Each value is bound to a camel-case key and exposed through plain getters and setters.
 */
package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlayerQuick {

	 @Expose
    @SerializedName("playerId")
    private int PlayerId;

	 @Expose
    @SerializedName("playerName")
    private String PlayerName;

	 @Expose
    @SerializedName("imagePath")
    private String ImagePath;

	 /**
	  * Stored as a byte, so shirt numbers are limited to -128 to 127; a missing key leaves 0.
	  */
	 @Expose
    @SerializedName("shirtNumber")
    private byte ShirtNumber;

	 @Expose
    @SerializedName("country")
    private Country Country;

	 public int getPlayerId() {
      return PlayerId;
   }
   public void setPlayerId( int playerId ) {
      PlayerId = playerId;
   }

	 public String getPlayerName() {
      return PlayerName;
   }
   public void setPlayerName( String playerName ) {
      PlayerName = playerName;
   }
   /**
    * Returns the path exactly as received, with no domain prefix added.
    */
   public String getImagePath() {
      return ImagePath;
   }
   public void setImagePath( String imagePath ) {
      ImagePath = imagePath;
   }
   public byte getShirtNumber() {
      return ShirtNumber;
   }
   public void setShirtNumber( byte shirtNumber ) {
      ShirtNumber = shirtNumber;
   }
   public Country getCountry() {
      return Country;
   }
   public void setCountry( Country country ) {
      Country = country;
   }
}
