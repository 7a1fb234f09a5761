/*
 * Holds one match page's data as read from JSON by Gson: the match itself, its event and penalty
 * lists, related articles, event type definitions, a set of per-section visibility flags and the
 * index of the tab to open first. Each field is bound to a camel-case JSON key through its
 * SerializedName. The getters and setters only read and write those fields, with no checks or
 * copying.
 */
package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchOverview {

    /**
     * A public no-argument constructor lets Gson or any caller create an empty instance. Every
     * reference field then starts as null, every flag as false and the tab index as 0.
     */
    public MatchOverview() {
    }

    /**
     * When Gson is built with excludeFieldsWithoutExposeAnnotation, only fields marked Expose are
     * read and written, so each field here carries it.
     */
    @Expose
    @SerializedName("articles")
    private List<Article> Articles;

    @Expose
    @SerializedName("categoryArticles")
    private CategoryArticles CategoryArticles;

    @Expose
    @SerializedName("match")
    private Match Match;

    @Expose
    @SerializedName("matchEvents")
    private List<MatchDetail> MatchEvents;

    /**
     * Home and away penalty entries use the same MatchDetail type as the ordinary events but are
     * kept in separate lists, one per side.
     */
    @Expose
    @SerializedName("homePens")
    private List<MatchDetail> HomePens;

    @Expose
    @SerializedName("awayPens")
    private List<MatchDetail> AwayPens;

    @Expose
    @SerializedName("eventTypes")
    private List<MatchEvent> EventTypes;

    /**
     * Each show flag is a primitive, so a key missing from the JSON leaves it false rather than
     * null.
     */
    @Expose
    @SerializedName("showOverview")
    private boolean ShowOverview;

    @Expose
    @SerializedName("showHappening")
    private boolean ShowHappening;

    @Expose
    @SerializedName("showLineUp")
    private boolean ShowLineUp;

    @Expose
    @SerializedName("showStatistic")
    private boolean ShowStatistic;

    @Expose
    @SerializedName("showHeadToHead")
    private boolean ShowHeadToHead;

    @Expose
    @SerializedName("showRankingTable")
    private boolean ShowRankingTable;

    @Expose
    @SerializedName("showNews")
    private boolean ShowNews;

    /**
     * Stored as a byte, so the tab index can only hold -128 to 127; a missing key gives 0.
     */
    @Expose
    @SerializedName("activeTabIndex")
    private byte ActiveTabIndex;

    /**
     * The field has the same name as its type. Inside an expression the simple name resolves to
     * the field, so this return and the assignment below touch the field, not the class.
     */
    public Match getMatch() {
        return Match;
    }

    public void setMatch(Match match) {
        Match = match;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object too.
     */
    public List<MatchDetail> getMatchEvents() {
        return MatchEvents;
    }

    public void setMatchEvents(List<MatchDetail> matchEvents) {
        MatchEvents = matchEvents;
    }

    public List<MatchDetail> getHomePens() {
        return HomePens;
    }

    public void setHomePens(List<MatchDetail> homePens) {
        HomePens = homePens;
    }

    public List<MatchDetail> getAwayPens() {
        return AwayPens;
    }

    public void setAwayPens(List<MatchDetail> awayPens) {
        AwayPens = awayPens;
    }

    public List<Article> getArticles() {
        return Articles;
    }

    public void setArticles(List<Article> articles) {
        Articles = articles;
    }

    public CategoryArticles getCategoryArticles() {
        return CategoryArticles;
    }

    public void setCategoryArticles(CategoryArticles categoryArticles) {
        CategoryArticles = categoryArticles;
    }

    public List<MatchEvent> getEventTypes() {
        return EventTypes;
    }

    public void setEventTypes(List<MatchEvent> eventTypes) {
        EventTypes = eventTypes;
    }

    public boolean isShowOverview() {
        return ShowOverview;
    }

    public void setShowOverview(boolean showOverview) {
        ShowOverview = showOverview;
    }

    public boolean isShowHappening() {
        return ShowHappening;
    }

    public void setShowHappening(boolean showHappening) {
        ShowHappening = showHappening;
    }

    public boolean isShowLineUp() {
        return ShowLineUp;
    }

    public void setShowLineUp(boolean showLineUp) {
        ShowLineUp = showLineUp;
    }

    public boolean isShowStatistic() {
        return ShowStatistic;
    }

    public void setShowStatistic(boolean showStatistic) {
        ShowStatistic = showStatistic;
    }

    public boolean isShowHeadToHead() {
        return ShowHeadToHead;
    }

    public void setShowHeadToHead(boolean showHeadToHead) {
        ShowHeadToHead = showHeadToHead;
    }

    public boolean isShowRankingTable() {
        return ShowRankingTable;
    }

    public void setShowRankingTable(boolean showRankingTable) {
        ShowRankingTable = showRankingTable;
    }

    public boolean isShowNews() {
        return ShowNews;
    }

    public void setShowNews(boolean showNews) {
        ShowNews = showNews;
    }

    public byte getActiveTabIndex() {
        return ActiveTabIndex;
    }

    public void setActiveTabIndex(byte activeTabIndex) {
        ActiveTabIndex = activeTabIndex;
    }

}
