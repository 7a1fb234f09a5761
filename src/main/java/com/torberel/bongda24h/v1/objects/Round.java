/*
 * Describes one round of a competition read from JSON: a byte id, name, description, acronym and
 * whether it is the current round. Gson maps fields by their keys, so the accessor names do not
 * affect parsing.
 */
package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Round {

	 /**
	  * The field is named roundID but bound to the key roundId; the key string, not the field
	  * name, decides the mapping.
	  */
	 @Expose
	 @SerializedName("roundId")
	 private byte roundID;

	 @Expose
	 @SerializedName("roundName")
	 private String roundName;

	 @Expose
	 @SerializedName("roundDesc")
	 private String roundDesc;

	 @Expose
	 @SerializedName("roundAcronym")
	 private String roundAcronym;

	 @Expose
	 @SerializedName("isCurrent")
	 private boolean isCurrent;

	 public byte getRoundID() {
	      return roundID;
	   }
	public void setRoundID( byte roundID ) {
		this.roundID = roundID;
	}

	public String getRoundName() {
	      return roundName;
	   }
	public void setRoundName( String roundName ) {
		this.roundName = roundName;
	}

	public String getRoundDesc() {
	      return roundDesc;
	   }
	public void setRoundDesc( String roundDesc ) {
		this.roundDesc = roundDesc;
	}

	public String getRoundAcronym() {
	      return roundAcronym;
	   }
	public void setRoundAcronym( String roundAcronym ) {
		this.roundAcronym = roundAcronym;
	}

	/**
	 * The getter and setter follow the boolean is/set pattern for the isCurrent field. The
	 * parameter is named current, so the setter can assign without this.
	 */
	public boolean isCurrent() {
		return isCurrent;
	}

	public void setCurrent(boolean current) {
		isCurrent = current;
	}
}
