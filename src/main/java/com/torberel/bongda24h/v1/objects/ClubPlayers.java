/*
 * Groups a full Club, a CoachQuick summary and a list of PositionPlayers entries, which Gson binds
 * from the club, coach and positionPlayers keys. Each field stays null when its key is missing.
 */
package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClubPlayers {
    @SerializedName("club")
    @Expose
    private Club Club;

    @SerializedName("coach")
    @Expose
    private CoachQuick Coach;

    @SerializedName("positionPlayers")
    @Expose
    private List<PositionPlayers> PositionPlayers;

    /**
     * The Club and PositionPlayers fields share their names with classes, so these accessors spell
     * out the package-qualified class names.
     */
    public com.torberel.bongda24h.v1.objects.Club getClub() {
        return Club;
    }

    public void setClub(com.torberel.bongda24h.v1.objects.Club club) {
        Club = club;
    }

    public CoachQuick getCoach() {
        return Coach;
    }

    public void setCoach(CoachQuick coach) {
        Coach = coach;
    }

    public List<com.torberel.bongda24h.v1.objects.PositionPlayers> getPositionPlayers() {
        return PositionPlayers;
    }

    public void setPositionPlayers(List<com.torberel.bongda24h.v1.objects.PositionPlayers> positionPlayers) {
        PositionPlayers = positionPlayers;
    }
}
