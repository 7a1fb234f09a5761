/*
 * Models one row of a standings table and can fetch a whole table from a web service.
 * getRankingTables asks ServiceCallUtility for a JSON object, reads its TablesList array and
 * passes each element to parseRankingTables, which copies eight keys onto a new instance. The JSON
 * keys match the field names letter for letter, MacthesCount and Diffirence included, so renaming
 * a key on either side loses that value without error, as a missing key just reads as 0.
 */
package com.torberel.bongda24h.Objects;

import com.torberel.bongda24h.Sevices.ServiceCallUtility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankingTable {
    /**
     * GroupName, TeamIcon, LogoPath and the three league fields are never filled by
     * parseRankingTables, so rows built there keep them null, or 0 for LeagueId.
     */
    private String GroupName;
    private String TeamName;
    private int MacthesCount;
    private int Order;
    private int Diffirence;
    private int DrawMatches;
    private String LogoPath;
    private int RankingTableId;
    private int LossMatches;
    private String TeamIcon;
    private int TotalMark;
    private int WinMatches;
    private int LeagueId;
    private String LeagueName;
    private String LeagueImage;

    public int getRankingTableId() {
        return RankingTableId;
    }

    public void setRankingTableId(int rankingTableId) {
        RankingTableId = rankingTableId;
    }

    public int getOrder() {
        return Order;
    }

    public void setOrder(int order) {
        Order = order;
    }

    public String getTeamName() {
        return TeamName;
    }

    public void setTeamName(String teamName) {
        TeamName = teamName;
    }

    public int getMacthesCount() {
        return MacthesCount;
    }

    public void setMacthesCount(int macthesCount) {
        MacthesCount = macthesCount;
    }

    public int getWinMatches() {
        return WinMatches;
    }

    public void setWinMatches(int winMatches) {
        WinMatches = winMatches;
    }

    public int getDrawMatches() {
        return DrawMatches;
    }

    public void setDrawMatches(int drawMatches) {
        DrawMatches = drawMatches;
    }

    public int getLossMatches() {
        return LossMatches;
    }

    public void setLossMatches(int lossMatches) {
        LossMatches = lossMatches;
    }

    public int getDiffirence() {
        return Diffirence;
    }

    public void setDiffirence(int diffirence) {
        Diffirence = diffirence;
    }

    public int getTotalMark() {
        return TotalMark;
    }

    public void setTotalMark(int totalMark) {
        TotalMark = totalMark;
    }

    /**
     * optInt yields 0 for an absent or non-numeric key, so a partial object still becomes a row,
     * with zeros where data is missing.
     */
    public static RankingTable parseRankingTables(JSONObject json) {
        RankingTable rankingTable = new RankingTable();
        rankingTable.setRankingTableId(json.optInt("RankingTableId"));
        rankingTable.setOrder(json.optInt("Order"));
        String s;
        // optString returns an empty string for an absent key, so TeamName becomes "" in that case
        // rather than staying null.
        s = json.optString("TeamName");
        if (s != null) rankingTable.setTeamName(s);
        rankingTable.setMacthesCount(json.optInt("MacthesCount"));
        rankingTable.setWinMatches(json.optInt("WinMatches"));
        rankingTable.setDrawMatches(json.optInt("DrawMatches"));
        rankingTable.setLossMatches(json.optInt("LossMatches"));
        rankingTable.setDiffirence(json.optInt("Diffirence"));
        rankingTable.setTotalMark(json.optInt("TotalMark"));
        return rankingTable;
    }

    /**
     * Returns a list and never null: it is empty when the service gives null, when TablesList is
     * missing or not an array, or when the first element fails to parse.
     */
    public static List<RankingTable> getRankingTables(){
        List<RankingTable> rankingTables = new ArrayList<>();
        RankingTable rankingTable = new RankingTable();
        try {
            // The request parameters are fixed in the URL string, so every call asks for the same
            // table; false is passed on to ServiceCallUtility unchanged.
            final JSONObject json = ServiceCallUtility
                    .getJsonObjectFromService(
                            "http://apps.sports-news.example/webservices/NewsService.svc/getRankingTables/1,7,DEVICE_ID,APP_ID,Android,1_5,0,APP_KEY",
                            false);
            if (json != null) {
                final JSONArray jarr = json
                        .optJSONArray("TablesList");
                if (jarr != null) {
                    for (int i = 0; i < jarr
                            .length(); i++) {
                        // If an element is not a JSON object, optJSONObject gives null and
                        // parseRankingTables throws on it; the catch below ends the loop and the
                        // rows already added are still returned. Example: a three-element array
                        // whose second element is a number yields a list of one row.
                        rankingTable = parseRankingTables(jarr.optJSONObject(i));
                        rankingTables.add(rankingTable);
                    }
                }
            }
        }catch(Exception e){
            // A failure is only printed, not rethrown, so callers cannot tell an error from an
            // empty table.
            e.printStackTrace();
        }
        return rankingTables;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getTeamIcon() {
        return TeamIcon;
    }

    public void setTeamIcon(String teamIcon) {
        TeamIcon = teamIcon;
    }

    public String getLogoPath() {
        return LogoPath;
    }

    public void setLogoPath(String logoPath) {
        LogoPath = logoPath;
    }

    public int getLeagueId() {
        return LeagueId;
    }

    public void setLeagueId(int leagueId) {
        LeagueId = leagueId;
    }

    public String getLeagueName() {
        return LeagueName;
    }

    public void setLeagueName(String leagueName) {
        LeagueName = leagueName;
    }

    public String getLeagueImage() {
        return LeagueImage;
    }

    public void setLeagueImage(String leagueImage) {
        LeagueImage = leagueImage;
    }
}
