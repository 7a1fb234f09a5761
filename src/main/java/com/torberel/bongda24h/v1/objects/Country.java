/*
 * A country's id, name and logo path, bound by Gson and nested inside CoachQuick. The short id has
 * the same type as Club's countryId.
 */
package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Country {
    @SerializedName("countryId")
    @Expose
    private short CountryId;

    @SerializedName("countryName")
    @Expose
    private String CountryName;

    @SerializedName("logoPath")
    @Expose
    private String LogoPath;

    public short getCountryId() {
        return CountryId;
    }

    public void setCountryId(short countryId) {
        CountryId = countryId;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public String getLogoPath() {
        return LogoPath;
    }

    public void setLogoPath(String logoPath) {
        LogoPath = logoPath;
    }
}
