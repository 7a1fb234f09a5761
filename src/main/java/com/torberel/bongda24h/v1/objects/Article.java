/*
 * Gson binds an article JSON object to these fields through the camelCase keys in @SerializedName,
 * and @Expose includes every field when Gson is set to honour only exposed members. Apart from
 * plain accessors, the one piece of logic is getPublishTimeDate, which turns the raw PublishTime
 * text into a Date by trying two formats in turn.
 */
package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.DateTimeUtility;

import java.util.Date;

public class Article {
    @SerializedName("articleId")
    @Expose
    private int ArticleId;

    @SerializedName("title")
    @Expose
    private String Title;

    @SerializedName("imagePath")
    @Expose
    private String ImagePath;

    @SerializedName("articleUrl")
    @Expose
    private String ArticleUrl;

    /**
     * Held as long, wider than the short categoryId kept in Category.
     */
    @SerializedName("categoryId")
    @Expose
    private long CategoryId;

    @SerializedName("categoryDesc")
    @Expose
    private String CategoryDesc;

    @SerializedName("dataTypeId")
    @Expose
    private byte DataTypeId;

    @SerializedName("articleTypeId")
    @Expose
    private byte ArticleTypeId;

    /**
     * Stored exactly as received; setPublishTime does no checking, and all parsing is left to
     * getPublishTimeDate.
     */
    @SerializedName("publishTime")
    @Expose
    private String PublishTime;

    public int getArticleId() {
        return ArticleId;
    }

    public void setArticleId(int articleId) {
        ArticleId = articleId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getArticleUrl() {
        return ArticleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        ArticleUrl = articleUrl;
    }

    public long getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(long categoryId) {
        CategoryId = categoryId;
    }

    public String getCategoryDesc() {
        return CategoryDesc;
    }

    public void setCategoryDesc(String categoryDesc) {
        CategoryDesc = categoryDesc;
    }

    public byte getDataTypeId() {
        return DataTypeId;
    }

    public void setDataTypeId(byte dataTypeId) {
        DataTypeId = dataTypeId;
    }

    public byte getArticleTypeId() {
        return ArticleTypeId;
    }

    public void setArticleTypeId(byte articleTypeId) {
        ArticleTypeId = articleTypeId;
    }

    public String getPublishTime() {
        return PublishTime;
    }
    /**
     * A null or empty PublishTime returns null without calling the parser. Otherwise it parses
     * with Constant.DATE_FORMAT_OFFSET_DATETIME, and only if that yields null does it retry with
     * DATE_FORMAT_OFFSET_DATETIME2. If both yield null the result is null, so callers must check
     * it.
     */
    public Date getPublishTimeDate() {
        Date date = null;
        if (PublishTime != null && !PublishTime.isEmpty()) {
            date = DateTimeUtility.stringToDate(PublishTime, Constant.DATE_FORMAT_OFFSET_DATETIME);
            // A non-null first result is kept as is, so the second pattern is never tried once the
            // first one succeeds.
            if (date == null) {
                date = DateTimeUtility.stringToDate(PublishTime, Constant.DATE_FORMAT_OFFSET_DATETIME2);
            }
        }
        return date;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }
}
