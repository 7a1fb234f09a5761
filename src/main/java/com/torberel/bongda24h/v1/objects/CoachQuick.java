/*
 * A coach summary, with an int id, a name, an image path and a nested Country, that Gson binds
 * from JSON. ClubPlayers carries one instance as its coach.
 */
package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoachQuick {
    @SerializedName("coachId")
    @Expose
    private int CoachId;

    @SerializedName("coachName")
    @Expose
    private String CoachName;

    @SerializedName("imagePath")
    @Expose
    private String ImagePath;

    /**
     * The nested object is null when the country key is missing. Because the field shares its name
     * with the class, the accessors use the package-qualified Country type.
     */
    @SerializedName("country")
    @Expose
    private Country Country;

    public int getCoachId() {
        return CoachId;
    }

    public void setCoachId(int coachId) {
        CoachId = coachId;
    }

    public String getCoachName() {
        return CoachName;
    }

    public void setCoachName(String coachName) {
        CoachName = coachName;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public com.torberel.bongda24h.v1.objects.Country getCountry() {
        return Country;
    }

    public void setCountry(com.torberel.bongda24h.v1.objects.Country country) {
        Country = country;
    }
}
