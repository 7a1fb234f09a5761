/*
 * Retrofit interface for one match's data, each call keyed by the same string match id. Five calls
 * return ResponseObj wrappers around live info, overview, achievements, news and the ranking
 * table. The two MatchWV calls return a raw ResponseBody for the caller to read directly. All
 * paths are relative, so they resolve under whatever base URL the proxy was created with.
 */
package com.torberel.bongda24h.v1.apiimps;

import com.torberel.bongda24h.v1.objects.MatchAchievement;
import com.torberel.bongda24h.v1.objects.MatchLiveInfos;
import com.torberel.bongda24h.v1.objects.MatchNews;
import com.torberel.bongda24h.v1.objects.MatchOverview;
import com.torberel.bongda24h.v1.objects.RankingTableLeaguesSeasons;
import com.torberel.bongda24h.v1.objects.ResponseObj;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface MatchService {
    // Get /api/Match/MatchLiveInfos
    @GET("api/Match/MatchLiveInfos/{matchId}")
    Call<ResponseObj<MatchLiveInfos>> MatchLiveInfos(@Path(value = "matchId") String matchId);

    // Get /api/Match/MatchOverview
    @GET("api/Match/MatchOverview/{matchId}")
    Call<ResponseObj<MatchOverview>> MatchOverview(@Path(value = "matchId") String matchId);

    // Get /api/Match/MatchAchievements
    @GET("api/Match/MatchAchievements/{matchId}")
    Call<ResponseObj<MatchAchievement>> MatchAchievements(@Path(value = "matchId") String matchId);

    // Get /api/Match/News
    @GET("api/Match/News/{matchId}")
    Call<ResponseObj<MatchNews>> News(@Path(value = "matchId") String matchId);

    // Get /api/Match/RankingTable
    @GET("api/Match/RankingTable/{matchId}")
    Call<ResponseObj<RankingTableLeaguesSeasons>> RankingTable(@Path(value = "matchId") String matchId);

    // Get /MatchWV/LineUps
    @GET("MatchWV/LineUps/{matchId}")
    Call<ResponseBody> MatchLineUpWV(@Path(value = "matchId") String matchId);

    // Get /MatchWV/Statistic
    @GET("MatchWV/Statistic/{matchId}")
    Call<ResponseBody> MatchStatisticWV(@Path(value = "matchId") String matchId);
}
