/*
 * Gathers a match's live content as mapped by Gson: a list of MatchInfoLive updates, a list of
 * MatchCommentary entries, and five strings. The strings sit under the keys videoTongHop,
 * thongTinTruocTran, linkXem, doiHinh and tongThuat. All members are plain fields with getters and
 * setters, and nothing is derived or checked.
 */
package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchLiveInfos {
    /**
     * Both lists are null, not empty, when their key is missing, so callers must check before
     * iterating.
     */
    @Expose
    @SerializedName("infoLives")
    private List<MatchInfoLive> InfoLives;

    @Expose
    @SerializedName("commentaries")
    private List<MatchCommentary> Commentaries;

    /**
     * The five string fields are independent, and each stays null unless its key is present.
     */
    @Expose
    @SerializedName("videoTongHop")
    private String VideoTongHop;

    @Expose
    @SerializedName("thongTinTruocTran")
    private String ThongTinTruocTran;

    @Expose
    @SerializedName("linkXem")
    private String LinkXem;

    @Expose
    @SerializedName("doiHinh")
    private String DoiHinh;

    @Expose
    @SerializedName("tongThuat")
    private String TongThuat;

    /**
     * The accessors run in the reverse of the field order, but Gson uses the fields, so this order
     * has no effect.
     */
    public String getTongThuat() {
        return TongThuat;
    }

    public void setTongThuat(String tongThuat) {
        TongThuat = tongThuat;
    }

    public String getDoiHinh() {
        return DoiHinh;
    }

    public void setDoiHinh(String doiHinh) {
        DoiHinh = doiHinh;
    }

    public String getLinkXem() {
        return LinkXem;
    }

    public void setLinkXem(String linkXem) {
        LinkXem = linkXem;
    }

    public String getThongTinTruocTran() {
        return ThongTinTruocTran;
    }

    public void setThongTinTruocTran(String thongTinTruocTran) {
        ThongTinTruocTran = thongTinTruocTran;
    }

    public String getVideoTongHop() {
        return VideoTongHop;
    }

    public void setVideoTongHop(String videoTongHop) {
        VideoTongHop = videoTongHop;
    }

    public List<MatchInfoLive> getInfoLives() {
        return InfoLives;
    }

    public void setInfoLives(List<MatchInfoLive> infoLives) {
        InfoLives = infoLives;
    }

    public List<MatchCommentary> getCommentaries() {
        return Commentaries;
    }

    public void setCommentaries(List<MatchCommentary> commentaries) {
        Commentaries = commentaries;
    }
}
