/*
 * Holds the full club record that Gson binds from a club JSON object, and ClubPlayers nests it.
 * Every key and Java type in ClubQuick also appears here, so the same club JSON can be bound to
 * either class. Gson skips JSON keys that have no matching field. Fields whose key is missing keep
 * Java defaults: 0 for numbers and null for strings. There is no logic beyond getters and setters
 * that pass values straight through.
 */
package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Club {
    /**
     * Short, matching the clubId type in ClubQuick, so ids from the two views compare without
     * conversion.
     */
    @SerializedName("clubId")
    @Expose
    private short ClubId;

    /**
     * Byte, so only values from -128 to 127 fit.
     */
    @SerializedName("clubTypeId")
    @Expose
    private byte ClubTypeId;

    @SerializedName("clubAlias")
    @Expose
    private String ClubAlias;

    @SerializedName("clubFullName")
    @Expose
    private String ClubFullName;

    @SerializedName("clubDesc")
    @Expose
    private String ClubDesc;

    /**
     * Same short type as countryId in Country, so the two can be matched directly.
     */
    @SerializedName("countryId")
    @Expose
    private short CountryId;

    /**
     * The stadium is kept flat as an int id plus a name, whereas ClubNews carries a nested Stadium
     * object instead.
     */
    @SerializedName("stadiumId")
    @Expose
    private int StadiumId;

    @SerializedName("stadiumName")
    @Expose
    private String StadiumName;

    @SerializedName("chairman")
    @Expose
    private String Chairman;

    @SerializedName("address")
    @Expose
    private String Address;

    @SerializedName("website")
    @Expose
    private String Website;

    @SerializedName("logoPath")
    @Expose
    private String LogoPath;

    @SerializedName("shirtModel")
    @Expose
    private String ShirtModel;

    @SerializedName("awayShirtModel")
    @Expose
    private String AwayShirtModel;

    @SerializedName("telephone")
    @Expose
    private String Telephone;

    @SerializedName("email")
    @Expose
    private String Email;

    /**
     * Kept as a raw string. Unlike Article.getPublishTimeDate, nothing here parses it into a Date.
     */
    @SerializedName("fifaTimeJoin")
    @Expose
    private String FifaTimeJoin;

    @SerializedName("showTag")
    @Expose
    private byte ShowTag;

    /**
     * Trophies, TransferInfos and ClubInfos are all plain strings. Any structure inside them is
     * left for the caller to interpret.
     */
    @SerializedName("trophies")
    @Expose
    private String Trophies;

    @SerializedName("transferInfos")
    @Expose
    private String TransferInfos;

    @SerializedName("clubInfos")
    @Expose
    private String ClubInfos;

    /**
     * StatusId, Index and ShowTag are bytes, so each is limited to -128 to 127, and each reads 0
     * when its key is absent.
     */
    @SerializedName("statusId")
    @Expose
    private byte StatusId;

    @SerializedName("index")
    @Expose
    private byte Index;

    @SerializedName("mainColor")
    @Expose
    private String MainColor;

    /**
     * Int with no range check. A missing key leaves it at 0.
     */
    @SerializedName("weight")
    @Expose
    private int Weight;

    /**
     * Another raw time string, stored without parsing just like FifaTimeJoin.
     */
    @SerializedName("addTime")
    @Expose
    private String AddTime;

    @SerializedName("clubUrl")
    @Expose
    private String ClubUrl;

    @SerializedName("clubShortName")
    @Expose
    private String ClubShortName;

    @SerializedName("ownerName")
    @Expose
    private String OwnerName;

    @SerializedName("otherShirtModel")
    @Expose
    private String OtherShirtModel;

    @SerializedName("linkFacebook")
    @Expose
    private String LinkFacebook;

    @SerializedName("linkTwitter")
    @Expose
    private String LinkTwitter;

    @SerializedName("linkYoutube")
    @Expose
    private String LinkYoutube;

    @SerializedName("linkInstagram")
    @Expose
    private String LinkInstagram;

    @SerializedName("contrastColor")
    @Expose
    private String ContrastColor;

    @SerializedName("bannerImagePath")
    @Expose
    private String BannerImagePath;

    /**
     * VideoTagId and LiveTagId stay 0 when the JSON omits them, because they are primitives.
     */
    @SerializedName("videoTagId")
    @Expose
    private int VideoTagId;

    @SerializedName("liveTagId")
    @Expose
    private int LiveTagId;

    /**
     * BiographyArticleId and StatisticalArticleId are int, the same type as Article's articleId,
     * so they compare directly with it. Both default to 0 when absent.
     */
    @SerializedName("biographyArticleId")
    @Expose
    private int BiographyArticleId;

    @SerializedName("statisticalArticleId")
    @Expose
    private int StatisticalArticleId;

    /**
     * Int counter copied from JSON as is. Nothing in this class recomputes it from articles.
     */
    @SerializedName("totalArticle")
    @Expose
    private int TotalArticle;

    /**
     * Each accessor reads or writes its field with no validation or copying. Setters accept any
     * value, including null for strings.
     */
    public short getClubId() {
        return ClubId;
    }

    public void setClubId(short clubId) {
        ClubId = clubId;
    }

    public byte getClubTypeId() {
        return ClubTypeId;
    }

    public void setClubTypeId(byte clubTypeId) {
        ClubTypeId = clubTypeId;
    }

    public String getClubAlias() {
        return ClubAlias;
    }

    public void setClubAlias(String clubAlias) {
        ClubAlias = clubAlias;
    }

    public String getClubFullName() {
        return ClubFullName;
    }

    public void setClubFullName(String clubFullName) {
        ClubFullName = clubFullName;
    }

    public String getClubDesc() {
        return ClubDesc;
    }

    public void setClubDesc(String clubDesc) {
        ClubDesc = clubDesc;
    }

    public short getCountryId() {
        return CountryId;
    }

    public void setCountryId(short countryId) {
        CountryId = countryId;
    }

    public String getChairman() {
        return Chairman;
    }

    public void setChairman(String chairman) {
        Chairman = chairman;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String website) {
        Website = website;
    }

    public String getLogoPath() {
        return LogoPath;
    }

    public void setLogoPath(String logoPath) {
        LogoPath = logoPath;
    }

    public String getShirtModel() {
        return ShirtModel;
    }

    public void setShirtModel(String shirtModel) {
        ShirtModel = shirtModel;
    }

    public String getAwayShirtModel() {
        return AwayShirtModel;
    }

    public void setAwayShirtModel(String awayShirtModel) {
        AwayShirtModel = awayShirtModel;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getFifaTimeJoin() {
        return FifaTimeJoin;
    }

    public void setFifaTimeJoin(String fifaTimeJoin) {
        FifaTimeJoin = fifaTimeJoin;
    }

    public byte getShowTag() {
        return ShowTag;
    }

    public void setShowTag(byte showTag) {
        ShowTag = showTag;
    }

    public String getTrophies() {
        return Trophies;
    }

    public void setTrophies(String trophies) {
        Trophies = trophies;
    }

    public String getTransferInfos() {
        return TransferInfos;
    }

    public void setTransferInfos(String transferInfos) {
        TransferInfos = transferInfos;
    }

    public String getClubInfos() {
        return ClubInfos;
    }

    public void setClubInfos(String clubInfos) {
        ClubInfos = clubInfos;
    }

    public byte getStatusId() {
        return StatusId;
    }

    public void setStatusId(byte statusId) {
        StatusId = statusId;
    }

    public byte getIndex() {
        return Index;
    }

    public void setIndex(byte index) {
        Index = index;
    }

    public String getMainColor() {
        return MainColor;
    }

    public void setMainColor(String mainColor) {
        MainColor = mainColor;
    }

    public int getWeight() {
        return Weight;
    }

    public void setWeight(int weight) {
        Weight = weight;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getClubUrl() {
        return ClubUrl;
    }

    public void setClubUrl(String clubUrl) {
        ClubUrl = clubUrl;
    }

    public String getClubShortName() {
        return ClubShortName;
    }

    public void setClubShortName(String clubShortName) {
        ClubShortName = clubShortName;
    }

    public String getOwnerName() {
        return OwnerName;
    }

    public void setOwnerName(String ownerName) {
        OwnerName = ownerName;
    }

    public String getOtherShirtModel() {
        return OtherShirtModel;
    }

    public void setOtherShirtModel(String otherShirtModel) {
        OtherShirtModel = otherShirtModel;
    }

    public String getLinkFacebook() {
        return LinkFacebook;
    }

    public void setLinkFacebook(String linkFacebook) {
        LinkFacebook = linkFacebook;
    }

    public String getLinkTwitter() {
        return LinkTwitter;
    }

    public void setLinkTwitter(String linkTwitter) {
        LinkTwitter = linkTwitter;
    }

    public String getLinkYoutube() {
        return LinkYoutube;
    }

    public void setLinkYoutube(String linkYoutube) {
        LinkYoutube = linkYoutube;
    }

    public String getLinkInstagram() {
        return LinkInstagram;
    }

    public void setLinkInstagram(String linkInstagram) {
        LinkInstagram = linkInstagram;
    }

    public String getContrastColor() {
        return ContrastColor;
    }

    public void setContrastColor(String contrastColor) {
        ContrastColor = contrastColor;
    }

    public String getBannerImagePath() {
        return BannerImagePath;
    }

    public void setBannerImagePath(String bannerImagePath) {
        BannerImagePath = bannerImagePath;
    }

    public int getVideoTagId() {
        return VideoTagId;
    }

    public void setVideoTagId(int videoTagId) {
        VideoTagId = videoTagId;
    }

    public int getLiveTagId() {
        return LiveTagId;
    }

    public void setLiveTagId(int liveTagId) {
        LiveTagId = liveTagId;
    }

    public int getBiographyArticleId() {
        return BiographyArticleId;
    }

    public void setBiographyArticleId(int biographyArticleId) {
        BiographyArticleId = biographyArticleId;
    }

    public int getStatisticalArticleId() {
        return StatisticalArticleId;
    }

    public void setStatisticalArticleId(int statisticalArticleId) {
        StatisticalArticleId = statisticalArticleId;
    }

    public int getTotalArticle() {
        return TotalArticle;
    }

    public void setTotalArticle(int totalArticle) {
        TotalArticle = totalArticle;
    }

    /**
     * The stadium accessors sit after the others, out of field order, but they work the same way
     * on StadiumId and StadiumName.
     */
    public int getStadiumId() {
        return StadiumId;
    }

    public void setStadiumId(int stadiumId) {
        StadiumId = stadiumId;
    }

    public String getStadiumName() {
        return StadiumName;
    }

    public void setStadiumName(String stadiumName) {
        StadiumName = stadiumName;
    }
}
