/*
 * Holds a stadium's details read from JSON: id, name, description, capacity, country id, address,
 * website, image path, page link and the id of a biography article. Each field maps to its
 * camel-case key. Every accessor returns or stores the value unchanged, with no path prefixing.
 */
package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Stadium {

	 @Expose
    @SerializedName("stadiumId")
    private int StadiumId;

	 @Expose
    @SerializedName("stadiumName")
    private String StadiumName;

	 @Expose
    @SerializedName("stadiumDesc")
    private String StadiumDesc;

	 /**
	  * Capacity is an int, so it is 0 rather than null when the key is missing.
	  */
	 @Expose
    @SerializedName("capacity")
    private int Capacity;

	 /**
	  * The country is referenced only by a short id here, not by a Country object as in
	  * PlayerQuick.
	  */
	 @Expose
    @SerializedName("countryId")
    private short CountryId;

	 @Expose
    @SerializedName("address")
    private String Address;

	 @Expose
    @SerializedName("website")
    private String Website;

	 @Expose
    @SerializedName("imagePath")
    private String ImagePath;

	 @Expose
    @SerializedName("stadiumUrl")
    private String StadiumUrl;

	 /**
	  * A missing biography article id reads as 0, the int default.
	  */
	 @Expose
    @SerializedName("biographyArticleId")
    private int BiographyArticleId;

	 public int getStadiumId() {
      return StadiumId;
   }
   public void setStadiumId( int stadiumId ) {
      StadiumId = stadiumId;
   }
   public String getStadiumName() {
      return StadiumName;
   }
   public void setStadiumName( String stadiumName ) {
      StadiumName = stadiumName;
   }
   public String getStadiumDesc() {
      return StadiumDesc;
   }
   public void setStadiumDesc( String stadiumDesc ) {
      StadiumDesc = stadiumDesc;
   }
   public int getCapacity() {
      return Capacity;
   }
   public void setCapacity( int capacity ) {
      Capacity = capacity;
   }
   public short getCountryId() {
      return CountryId;
   }
   public void setCountryId( short countryId ) {
      CountryId = countryId;
   }
   public String getAddress() {
      return Address;
   }
   public void setAddress( String address ) {
      Address = address;
   }
   public String getWebsite() {
      return Website;
   }
   public void setWebsite( String website ) {
      Website = website;
   }
   /**
    * Returns the image path as received; unlike RankingTable.getLogoPath, it adds no domain.
    */
   public String getImagePath() {
      return ImagePath;
   }
   public void setImagePath( String imagePath ) {
      ImagePath = imagePath;
   }
   public String getStadiumUrl() {
      return StadiumUrl;
   }
   public void setStadiumUrl( String stadiumUrl ) {
      StadiumUrl = stadiumUrl;
   }
   
	public int getBiographyArticleId() {
		return BiographyArticleId;
	}
	public void setBiographyArticleId( int biographyArticleId ) {
		BiographyArticleId = biographyArticleId;
	}
	
}
