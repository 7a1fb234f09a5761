/*
 * Models one match with team, score, league, venue, time and penalty kick fields, and fetches
 * match lists from the service. Each static fetch method builds a URL from Constant.servicePath
 * plus a method name and path segments, writes the method name and data into the caller's
 * RequestObject, and sends its JSON through ServiceCallUtility. It then maps the response with
 * Gson into a ResponseObject whose Data is replaced by a typed view. getFromJson turns an already
 * fetched JSON array into Match objects. Failures are printed and swallowed, so callers receive a
 * default ResponseObject or an empty list rather than an exception.
 */
package com.torberel.bongda24h.Objects;

import com.google.gson.Gson;
import com.torberel.bongda24h.Sevices.ServiceCallUtility;
import com.torberel.bongda24h.Utils.Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Match {
    private int ArticleId;
    private String Arbitration;
    private int AwayGoals;
    private int AwayId;
    private String AwayLink;
    private String AwayLogo;
    private String AwayName;
    private String GroupName;
    private int HomeGoals;
    private int HomeId;
    private String HomeLink;
    private String HomeLogo;
    private String HomeName;
    /**
     * Penalty kicks are stored per side as lists that stay null until they are set or filled from
     * JSON that contains them.
     */
    private List<PenaltyKick> HomePenaltyKicks;
    private List<PenaltyKick> AwayPenaltyKicks;
    private int LeagueId;
    private String LeagueImage;
    private String LeagueName;
    private int MatchId;
    private String PlayingTime;
    private String Stadium;
    private String StartDate;
    private String StartTime;
    private String StadiumName;
    private int IsLive;

    public String getLeagueName() {
        return LeagueName;
    }

    public void setLeagueName(String leagueName) {
        LeagueName = leagueName;
    }

    public int getMatchId() {
        return MatchId;
    }

    public void setMatchId(int matchId) {
        MatchId = matchId;
    }

    public String getArbitration() {
        return Arbitration;
    }

    public void setArbitration(String arbitration) {
        Arbitration = arbitration;
    }

    public int getAwayGoals() {
        return AwayGoals;
    }

    public void setAwayGoals(int awayGoals) {
        AwayGoals = awayGoals;
    }

    public String getAwayLogo() {
        return AwayLogo;
    }

    public void setAwayLogo(String awayLogo) {
        AwayLogo = awayLogo;
    }

    public String getAwayName() {
        return AwayName;
    }

    public void setAwayName(String awayName) {
        AwayName = awayName;
    }

    public int getHomeGoals() {
        return HomeGoals;
    }

    public void setHomeGoals(int homeGoals) {
        HomeGoals = homeGoals;
    }

    public String getHomeLogo() {
        return HomeLogo;
    }

    public void setHomeLogo(String homeLogo) {
        HomeLogo = homeLogo;
    }

    public String getHomeName() {
        return HomeName;
    }

    public void setHomeName(String homeName) {
        HomeName = homeName;
    }

    public String getPlayingTime() {
        return PlayingTime;
    }

    public void setPlayingTime(String playingTime) {
        PlayingTime = playingTime;
    }

    public String getStadium() {
        return Stadium;
    }

    public void setStadium(String stadium) {
        Stadium = stadium;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getStadiumName() {
        return StadiumName;
    }

    public void setStadiumName(String stadiumName) {
        StadiumName = stadiumName;
    }

    /**
     * This getter lacks the get prefix, so callers must use ArticleId(), since this class has no
     * getArticleId().
     */
    public int ArticleId(){ return  ArticleId;}

    public void setArticleId(int articleId){ ArticleId = articleId;}

    public int getAwayId() {
        return AwayId;
    }

    public void setAwayId(int awayId) {
        AwayId = awayId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public int getHomeId() {
        return HomeId;
    }

    public void setHomeId(int homeId) {
        HomeId = homeId;
    }

    public int getLeagueId() {
        return LeagueId;
    }

    public void setLeagueId(int leagueId) {
        LeagueId = leagueId;
    }

    public String getLeagueImage() {
        return LeagueImage;
    }

    public void setLeagueImage(String leagueImage) {
        LeagueImage = leagueImage;
    }

    public String getAwayLink() {
        return AwayLink;
    }

    public void setAwayLink(String awayLink) {
        AwayLink = awayLink;
    }

    public String getHomeLink() {
        return HomeLink;
    }

    public void setHomeLink(String homeLink) {
        HomeLink = homeLink;
    }

    /**
     * Fetches a schedule for one league and round. For example, leagueId 5 and roundId 3 give
     * servicePath + methodName_getSchedule + "/5/3". setMethodName runs before the try, so a null
     * request object throws out of this method, unlike in the date methods below. If the service
     * returns null or anything throws, the method returns the fresh ResponseObject or the partly
     * filled one.
     */
    public static ResponseObject getMatchesScheduleDetail(RequestObject mRequestObject, int leagueId, int roundId) {
        ResponseObject res = new ResponseObject();
        String url = Constant.servicePath + Constant.methodName_getSchedule + "/" + leagueId + "/" + roundId;
        mRequestObject.setMethodName(Constant.methodName_getSchedule);
        mRequestObject.setData(leagueId);
        List<Match> returnValue = new ArrayList<>();
        Match result = new Match();
        try {
            String json = mRequestObject.toJson();
            JSONObject jsonObj = ServiceCallUtility.getJsonObjectFromService(url, json, false);
            if (jsonObj != null ) {
                // Gson first maps the whole response so that fields other than Data are kept; Data
                // is then overwritten with an explicitly typed ScheduleView parse.
                res = new Gson().fromJson(String.valueOf(jsonObj), ResponseObject.class);
                // optJSONObject returns null when Data is absent or is not a JSON object, for
                // example an array or null, and in that case Data is cleared to null rather than
                // left as Gson mapped it.
                if(jsonObj.optJSONObject("Data") == null){
                    res.setData(null);
                }
                else {
                    ScheduleView schedulesView = new Gson().fromJson(String.valueOf(jsonObj.optJSONObject("Data")), ScheduleView.class);
                    res.setData(schedulesView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Returns a default ResponseObject without calling the service when mRequestObject is null.
     * For example, pageIndex 2 gives servicePath + methodName_getScheduleByDate + "/" + date +
     * "/2"; date is appended as given and is also placed in the request data.
     */
    public static ResponseObject getMatchesScheduleByDate(RequestObject mRequestObject,
                                                          String date, int pageIndex){
        ResponseObject res = new ResponseObject();
        if(mRequestObject != null) {
            String url = Constant.servicePath + Constant.methodName_getScheduleByDate + "/" + date + "/" + pageIndex;
            mRequestObject.setData(date);
            mRequestObject.setMethodName(Constant.methodName_getScheduleByDate);
            try {
                String json = mRequestObject.toJson();
                JSONObject jsonObj = ServiceCallUtility.getJsonObjectFromService(url, json, false);
                List<Match> data = new ArrayList<>();
                Match match = new Match();
                if(jsonObj != null ){
                    res = new Gson().fromJson(String.valueOf(jsonObj), ResponseObject.class);
                    // Data is replaced with a ScheduleByDayView only when it is a JSON array;
                    // otherwise res keeps whatever Gson mapped for Data. An empty array still
                    // yields a view with an empty match list.
                    JSONArray array = jsonObj.optJSONArray("Data");
                    if(array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            // getJSONObject throws if an entry is not an object, and the catch
                            // then leaves res as mapped at the Gson step, without the partial
                            // match list.
                            JSONObject object = array.getJSONObject(i);
                            data.add(new Gson().fromJson(String.valueOf(object), Match.class));
                        }
                        ScheduleByDayView returnValue = new ScheduleByDayView();
                        returnValue.setMatches(data);
                        res.setData(returnValue);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Same flow as getMatchesScheduleByDate, differing only in using methodName_getResultByDate
     * for both the URL segment and the request method name, so a change to one of the two methods
     * usually needs mirroring in the other.
     */
    public static ResponseObject getResultByDate(RequestObject mRequestObject,
                                                          String date, int pageIndex){
        ResponseObject res = new ResponseObject();
        if(mRequestObject != null) {
            String url = Constant.servicePath + Constant.methodName_getResultByDate + "/" + date + "/" + pageIndex;
            mRequestObject.setData(date);
            mRequestObject.setMethodName(Constant.methodName_getResultByDate);
            try {
                String json = mRequestObject.toJson();
                JSONObject jsonObj = ServiceCallUtility.getJsonObjectFromService(url, json, false);
                List<Match> data = new ArrayList<>();
                Match match = new Match();
                if(jsonObj != null ){
                    res = new Gson().fromJson(String.valueOf(jsonObj), ResponseObject.class);
                    JSONArray array = jsonObj.optJSONArray("Data");
                    if(array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            data.add(new Gson().fromJson(String.valueOf(object), Match.class));
                        }
                        ScheduleByDayView returnValue = new ScheduleByDayView();
                        returnValue.setMatches(data);
                        res.setData(returnValue);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return res;
    }

    public List<PenaltyKick> getHomePenaltyKicks() {
        return HomePenaltyKicks;
    }

    public void setHomePenaltyKicks(List<PenaltyKick> homePenaltyKicks) {
        HomePenaltyKicks = homePenaltyKicks;
    }

    public List<PenaltyKick> getAwayPenaltyKicks() {
        return AwayPenaltyKicks;
    }

    public void setAwayPenaltyKicks(List<PenaltyKick> awayPenaltyKicks) {
        AwayPenaltyKicks = awayPenaltyKicks;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    /**
     * Parses each element into a Match with its own Gson instance; a null array gives an empty
     * list, and the result is never null.
     */
    public static List<Match> getFromJson(JSONArray array) {
        List<Match> matches = new ArrayList<>();
        if (array != null) {
            try {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    // A default Gson matches JSON keys to field names exactly, so keys such as
                    // HomeGoals must keep this capitalisation; missing keys leave ints at 0 and
                    // references null.
                    matches.add(new Gson().fromJson(String.valueOf(jsonObject), Match.class));
                }
            } catch (Exception e) {
                // Parsing stops at the first bad entry; matches read so far are returned
            }
        }
        return matches;
    }

    public int getIsLive() {
        return IsLive;
    }

    public void setIsLive(int isLive) {
        IsLive = isLive;
    }
}
