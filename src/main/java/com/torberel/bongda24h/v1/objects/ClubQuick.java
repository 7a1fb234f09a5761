/*
 * A reduced club view that Gson binds from club JSON and that ClubNews nests. Each key and Java
 * type here matches a field in Club, so the same JSON object fits both classes. When bound to this
 * one, keys it lacks, such as stadium or contact details, are skipped. There is no logic beyond
 * accessors that pass values straight through.
 */
package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClubQuick {
    /**
     * Short, the same type Club uses, so ids from both views compare directly.
     */
    @SerializedName("clubId")
    @Expose
    private short ClubId;

    @SerializedName("clubFullName")
    @Expose
    private String ClubFullName;

    @SerializedName("logoPath")
    @Expose
    private String LogoPath;

    /**
     * MainColor and ContrastColor are kept as the raw strings from JSON. Nothing here converts
     * them into colour values.
     */
    @SerializedName("mainColor")
    @Expose
    private String MainColor;

    @SerializedName("clubShortName")
    @Expose
    private String ClubShortName;

    /**
     * The four social link fields are plain strings stored without format checks. Each is null
     * when its key is absent.
     */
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

    /**
     * Image path string taken verbatim from JSON. It is null if the key is missing.
     */
    @SerializedName("bannerImagePath")
    @Expose
    private String BannerImagePath;

    /**
     * BiographyArticleId and StatisticalArticleId are int, the type Article uses for articleId, so
     * they match its values directly. Each is 0 when absent.
     */
    @SerializedName("biographyArticleId")
    @Expose
    private int BiographyArticleId;

    @SerializedName("statisticalArticleId")
    @Expose
    private int StatisticalArticleId;

    /**
     * Copied straight from JSON and never derived from any article list.
     */
    @SerializedName("totalArticle")
    @Expose
    private int TotalArticle;

    /**
     * Accessors return and assign fields directly, with no null checks, copying or validation.
     */
    public short getClubId() {
        return ClubId;
    }

    public void setClubId(short clubId) {
        ClubId = clubId;
    }

    public String getClubFullName() {
        return ClubFullName;
    }

    public void setClubFullName(String clubFullName) {
        ClubFullName = clubFullName;
    }

    public String getLogoPath() {
        return LogoPath;
    }

    public void setLogoPath(String logoPath) {
        LogoPath = logoPath;
    }

    public String getMainColor() {
        return MainColor;
    }

    public void setMainColor(String mainColor) {
        MainColor = mainColor;
    }

    public String getClubShortName() {
        return ClubShortName;
    }

    public void setClubShortName(String clubShortName) {
        ClubShortName = clubShortName;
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
}
