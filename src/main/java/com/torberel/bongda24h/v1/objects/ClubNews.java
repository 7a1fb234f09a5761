/*
 * Bundles one club's summary, its stadium and a list of articles, which Gson binds from the club,
 * stadium and articles keys. The summary is a ClubQuick rather than the full Club.
 */
package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClubNews {
    @SerializedName("club")
    @Expose
    private ClubQuick Club;

    @SerializedName("stadium")
    @Expose
    private Stadium Stadium;

    /**
     * The list reference is stored and returned as is, and it is null when the key is absent from
     * the JSON.
     */
    @SerializedName("articles")
    @Expose
    private List<Article> Articles;

    public ClubQuick getClub() {
        return Club;
    }

    public void setClub(ClubQuick club) {
        Club = club;
    }

    public Stadium getStadium() {
        return Stadium;
    }

    public void setStadium(Stadium stadium) {
        Stadium = stadium;
    }

    public List<Article> getArticles() {
        return Articles;
    }

    public void setArticles(List<Article> articles) {
        Articles = articles;
    }
}
