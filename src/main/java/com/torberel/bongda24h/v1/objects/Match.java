/*
 * Holds one football match as mapped by Gson, with a getter and setter for each field. Most
 * getters return the stored value, but three derive one. getEstimateStartTimeDate parses the
 * start-time string into a Date, trying two patterns from Constant. getHomeLogoPath and
 * getAwayLogoPath turn relative logo paths into full addresses with Constant.domain_web. Setters
 * store values unchanged, so the raw strings stay in the fields and the derived values are rebuilt
 * on every call.
 */
package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.DateTimeUtility;

import java.util.Date;

/**
 * Đối tượng thể hiện thông tin về một trận đấu
 */
public class Match {

    /**
     * Hoãn
     */
    public static final String HOAN = "Hoãn";

    /**
     * Abandoned
     */
    public static final String ABAND = "Aband";

    /**
     * Tạm hoãn
     */
    public static final String POSTP = "Postp";

    /**
     * Hủy
     */
    public static final String CANC = "Canc";

    /**
     * Kết thúc (full time)
     */
    public static final String FT = "FT";


    /**
     * ID của trận đấu
     */
    @Expose
    @SerializedName("matchId")
    private long matchID;

    /**
     * Thời gian dự kiến thi đấu
     */
    @Expose
    @SerializedName("estimateStartTime")
    private String estimateStartTime;

    /**
     * Thời gian đang thi đấu (30' - Hiệp 1 ...)
     */
    @Expose
    @SerializedName("timePlaying")
    private String timePlaying;

    /**
     * ID đội nhà
     */
    @Expose
    @SerializedName("homeId")
    private long homeID;

    /**
     * ID đội khách
     */
    @Expose
    @SerializedName("awayId")
    private long awayID;

    /**
     * Số bàn thắng nhà
     */
    @Expose
    @SerializedName("homeGoals")
    private long homeGoals;

    /**
     * Số bàn thắng khách
     */
    @Expose
    @SerializedName("awayGoals")
    private long awayGoals;

    /**
     * Tên đội nhà
     */
    @Expose
    @SerializedName("homeName")
    private String homeName;

    /**
     * Tên đội khách
     */
    @Expose
    @SerializedName("awayName")
    private String awayName;

    /**
     * Group name
     * Tên của group trong pha group của một giải đấu (ví dụ: Bảng A, Group C...).
     */
    @Expose
    @SerializedName("groupName")
    private String groupName;


    /**
     * Holds the path exactly as received or set, and the domain prefix is added only in
     * getHomeLogoPath. Gson reads fields directly, so it writes the raw path back out.
     */
    @Expose
    @SerializedName("homeLogoPath")
    private String homeLogoPath;

    /**
     * Stored raw like homeLogoPath, and getAwayLogoPath applies the same prefix rule.
     */
    @Expose
    @SerializedName("awayLogoPath")
    private String awayLogoPath;

    /**
     * The score strings from here to mainTimeScore are kept as text, apart from the numeric
     * homeGoals and awayGoals. Nothing in the class derives one from the other or keeps them
     * consistent.
     */
    @Expose
    @SerializedName("htScore")
    private String htScore;

    @Expose
    @SerializedName("apScore")
    private String apScore;

    @Expose
    @SerializedName("awayMatchScore")
    private String awayMatchScore;

    @Expose
    @SerializedName("totalScore")
    private String totalScore;

    @Expose
    @SerializedName("penScore")
    private String penScore;

    @Expose
    @SerializedName("redCard")
    private String redCard;


    @Expose
    @SerializedName("mainTimeScore")
    private String mainTimeScore;

    @Expose
    @SerializedName("linkChannel")
    private String linkChannel;


    /**
     * A long rather than a boolean, so it holds whatever number the JSON sends and reads 0 when
     * the key is absent.
     */
    @Expose
    @SerializedName("isLive")
    private long isLive;


    @Expose
    @SerializedName("stadiumName")
    private String stadiumName;

    @Expose
    @SerializedName("arbitrator")
    private String arbitrator;

    /**
     * The explicit null is the same as Java's default for object fields. When the JSON has no
     * round key the field stays null, so callers must check before use.
     */
    @Expose
    @SerializedName("round")
    private Round round = null;

    /**
     * Each of the three Article fields is independent and stays null unless its own key is
     * present.
     */
    @Expose
    @SerializedName("articleIdentify")
    private Article articleIdentify = null;

    @Expose
    @SerializedName("articleLive")
    private Article articleLive = null;

    @Expose
    @SerializedName("articleVideo")
    private Article articleVideo = null;


    /**
     * The JSON key is ishot, so the getter is isIshot, and a missing key leaves it false.
     */
    @Expose
    @SerializedName("ishot")
    private boolean ishot;

    @Expose
    @SerializedName("homeForm")
    private String homeForm;

    @Expose
    @SerializedName("awayForm")
    private String awayForm;

    /**
     * An int, unlike the long team ids, so a league id in the JSON must fit the int range.
     */
    @Expose
    @SerializedName("leagueId")
    private int leagueId;

    @Expose
    @SerializedName("leagueName")
    private String leagueName;

    /**
     * getLeagueImage returns this as stored, with no domain prefix, unlike the two team logo
     * paths.
     */
    @Expose
    @SerializedName("leagueImage")
    private String leagueImage;


    public long getMatchID() {
        return matchID;
    }

    public void setMatchID(long matchID) {
        this.matchID = matchID;
    }

    public String getEstimateStartTime() {
        return estimateStartTime;
    }

    /**
     * Parses on every call with no caching, so a later setEstimateStartTime changes the next
     * result. The string is tried first with Constant.DATE_FORMAT_OFFSET_DATETIME. Only when
     * DateTimeUtility.stringToDate returns null for it is it tried again with
     * Constant.DATE_FORMAT_OFFSET_DATETIME2. The second attempt's result is returned as is, so the
     * method can still return null.
     */
    public Date getEstimateStartTimeDate() {
        Date date = null;

        // Null or empty strings return null before any parse is tried.
        if (this.estimateStartTime == null || this.estimateStartTime.isEmpty()) {
            return date;
        }

        date = DateTimeUtility.stringToDate(this.estimateStartTime, Constant.DATE_FORMAT_OFFSET_DATETIME);

        // The second pattern is used only as a fallback and is never tried when the first
        // succeeds.
        if (date == null) {
            date = DateTimeUtility.stringToDate(this.estimateStartTime, Constant.DATE_FORMAT_OFFSET_DATETIME2);
        }

        return date;
    }

    public void setEstimateStartTime(String estimateStartTime) {
        this.estimateStartTime = estimateStartTime;
    }

    public String getTimePlaying() {
        return timePlaying;
    }

    public void setTimePlaying(String timePlaying) {
        this.timePlaying = timePlaying;
    }

    public long getHomeID() {
        return homeID;
    }

    public void setHomeID(long homeID) {
        this.homeID = homeID;
    }

    public long getAwayID() {
        return awayID;
    }

    public void setAwayID(long awayID) {
        this.awayID = awayID;
    }

    /**
     * Goal counts are longs that read 0 when the JSON omits them, so a 0 here cannot tell a
     * missing value from no goals.
     */
    public long getHomeGoals() {
        return homeGoals;
    }

    public void setHomeGoals(long homeGoals) {
        this.homeGoals = homeGoals;
    }

    public long getAwayGoals() {
        return awayGoals;
    }

    public void setAwayGoals(long awayGoals) {
        this.awayGoals = awayGoals;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getAwayName() {
        return awayName;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Builds the logo address at read time. Null or empty values come back unchanged, and values
     * starting with "http" (which also covers "https") are returned as they are. Anything else
     * gets Constant.domain_web prepended, so a stored "/logos/12.png" returns Constant.domain_web
     * + "/logos/12.png".
     */
    public String getHomeLogoPath() {

        if (homeLogoPath != null && !homeLogoPath.isEmpty()) {
            if (homeLogoPath.startsWith("http")) {
                return homeLogoPath;
            }

            return Constant.domain_web + homeLogoPath;
        }

        // Reached only for null or empty input, which is passed back unchanged rather than turned
        // into a bare domain.
        return homeLogoPath;
    }

    /**
     * Stores the value as given. Passing back a value the getter returned stores the prefixed
     * form, and the getter returns that unchanged only if Constant.domain_web begins with "http".
     */
    public void setHomeLogoPath(String homeLogoPath) {
        this.homeLogoPath = homeLogoPath;
    }

    /**
     * Applies the same rule as getHomeLogoPath to awayLogoPath. Null or empty values are
     * unchanged, an "http" prefix is kept, and anything else gets Constant.domain_web prepended.
     */
    public String getAwayLogoPath() {

        if (awayLogoPath != null && !awayLogoPath.isEmpty()) {
            if (awayLogoPath.startsWith("http")) {
                return awayLogoPath;
            }

            return Constant.domain_web + awayLogoPath;
        }

        return awayLogoPath;
    }

    public void setAwayLogoPath(String awayLogoPath) {
        this.awayLogoPath = awayLogoPath;
    }

    public String getHtScore() {
        return htScore;
    }

    public void setHtScore(String htScore) {
        this.htScore = htScore;
    }

    public String getApScore() {
        return apScore;
    }

    public void setApScore(String apScore) {
        this.apScore = apScore;
    }

    public String getAwayMatchScore() {
        return awayMatchScore;
    }

    public void setAwayMatchScore(String awayMatchScore) {
        this.awayMatchScore = awayMatchScore;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getPenScore() {
        return penScore;
    }

    public void setPenScore(String penScore) {
        this.penScore = penScore;
    }

    public String getRedCard() {
        return redCard;
    }

    public void setRedCard(String redCard) {
        this.redCard = redCard;
    }

    public String getMainTimeScore() {
        return mainTimeScore;
    }

    public void setMainTimeScore(String mainTimeScore) {
        this.mainTimeScore = mainTimeScore;
    }


    public String getLinkChannel() {
        return linkChannel;
    }

    public void setLinkChannel(String linkChannel) {
        this.linkChannel = linkChannel;
    }

    public boolean isIshot() {
        return ishot;
    }

    public void setIshot(boolean ishot) {
        this.ishot = ishot;
    }


    public long getIsLive() {
        return isLive;
    }

    public void setIsLive(long isLive) {
        this.isLive = isLive;
    }

    public String getStadiumName() {
        return stadiumName;
    }

    public void setStadiumName(String stadiumName) {
        this.stadiumName = stadiumName;
    }

    public String getArbitrator() {
        return arbitrator;
    }

    public void setArbitrator(String arbitrator) {
        this.arbitrator = arbitrator;
    }

    public Round getRound() {
        return round;
    }

    public void setRound(Round round) {
        this.round = round;
    }

    public Article getArticleIdentify() {
        return articleIdentify;
    }

    public void setArticleIdentify(Article articleIdentify) {
        this.articleIdentify = articleIdentify;
    }

    public Article getArticleLive() {
        return articleLive;
    }

    public void setArticleLive(Article articleLive) {
        this.articleLive = articleLive;
    }

    public Article getArticleVideo() {
        return articleVideo;
    }

    public void setArticleVideo(Article articleVideo) {
        this.articleVideo = articleVideo;
    }

    public String getHomeForm() {
        return homeForm;
    }

    public void setHomeForm(String homeForm) {
        this.homeForm = homeForm;
    }

    public String getAwayForm() {
        return awayForm;
    }

    public void setAwayForm(String awayForm) {
        this.awayForm = awayForm;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getLeagueImage() {
        return leagueImage;
    }

    public void setLeagueImage(String leagueImage) {
        this.leagueImage = leagueImage;
    }
}
