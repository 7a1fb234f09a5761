package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A group of clubs in the club search reply. The search screen flattens the groups into one list.
 */
public class ClubGroup {
    @Expose
    @SerializedName("clubs")
    private List<Club> Clubs;

    public List<Club> getClubs() {
        return Clubs;
    }
}
