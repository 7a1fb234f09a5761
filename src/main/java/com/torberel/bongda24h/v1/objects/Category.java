/*
 * Gson maps a category JSON object onto these fields by their @SerializedName keys, and the class
 * has no logic beyond plain getters and setters. Its leagueId is held as short, while League
 * stores its own id as int.
 */
package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {
    /**
     * Short range is -32768 to 32767, narrower than the long that Article uses for the same
     * categoryId key.
     */
    @SerializedName("categoryId")
    @Expose
    private short CategoryId;

    @SerializedName("categoryName")
    @Expose
    private String CategoryName;

    @SerializedName("categoryDesc")
    @Expose
    private String CategoryDesc;

    @SerializedName("categoryUrl")
    @Expose
    private String CategoryUrl;

    /**
     * Held as short here, whereas Article keeps its dataTypeId as byte.
     */
    @SerializedName("dataTypeId")
    @Expose
    private short DataTypeId;

    @SerializedName("leagueId")
    @Expose
    private short LeagueId;

    public short getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(short categoryId) {
        CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getCategoryDesc() {
        return CategoryDesc;
    }

    public void setCategoryDesc(String categoryDesc) {
        CategoryDesc = categoryDesc;
    }

    public String getCategoryUrl() {
        return CategoryUrl;
    }

    public void setCategoryUrl(String categoryUrl) {
        CategoryUrl = categoryUrl;
    }

    public short getDataTypeId() {
        return DataTypeId;
    }

    public void setDataTypeId(short dataTypeId) {
        DataTypeId = dataTypeId;
    }

    public short getLeagueId() {
        return LeagueId;
    }

    public void setLeagueId(short leagueId) {
        LeagueId = leagueId;
    }
}
