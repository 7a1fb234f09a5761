/*
 * Retrofit interface for club data: info, lists by league or keyword, paged lives, news and
 * videos, players, schedules, results and ranking tables. Most calls wrap parsed JSON in
 * ResponseObj, but the two ClubWV calls return a raw ResponseBody for the caller to read as is.
 * Club ids are short while league ids are int and season ids long, so callers must narrow a club
 * id to fit.
 */
package com.torberel.bongda24h.v1.apiimps;

import com.torberel.bongda24h.v1.objects.Article;
import com.torberel.bongda24h.v1.objects.Club;
import com.torberel.bongda24h.v1.objects.ClubGroup;
import com.torberel.bongda24h.v1.objects.ClubNews;
import com.torberel.bongda24h.v1.objects.ClubPlayers;
import com.torberel.bongda24h.v1.objects.Match;
import com.torberel.bongda24h.v1.objects.RankingTableLeaguesSeasons;
import com.torberel.bongda24h.v1.objects.ResponseObj;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ClubService {
    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL; paths without a slash are appended to the base URL instead. With the host-only
     * base URL APIService uses, both forms reach the same place.
     */
    @GET("/api/Club/Infos/{clubId}")
    Call<ResponseObj<Club>> ClubInfo(@Path(value = "clubId") short clubId);

    @GET("/api/Club/ClubsByLeague/{leagueId}")
    Call<ResponseObj<List<Club>>> ClubsByLeague(@Path(value = "leagueId") int leagueId);

    /**
     * Retrofit URL-encodes path values by default, so spaces or other reserved characters in a
     * search term reach the server encoded.
     */
    @GET("api/Club/ListClubs/{keyword}")
    Call<ResponseObj<List<ClubGroup>>> ClubByKeyword(@Path(value = "keyword") String keyword);

    // News and Posts
    @GET("api/Club/Lives/{clubId}/{pageIndex}")
    Call<ResponseObj<List<Article>>> ClubNewLivesPager(@Path(value = "clubId") short clubId, @Path(value = "pageIndex") int pageIndex);

    /**
     * Returns a ClubNews wrapper, whereas the lives and videos pagers next to it return a plain
     * list of Article.
     */
    @GET("api/Club/News/{clubId}/{pageIndex}")
    Call<ResponseObj<ClubNews>> ClubNewsPager(@Path(value = "clubId") short clubId, @Path(value = "pageIndex") int pageIndex);

    @GET("api/Club/Videos/{clubId}/{pageIndex}")
    Call<ResponseObj<List<Article>>> ClubVideosPager(@Path(value = "clubId") short clubId, @Path(value = "pageIndex") int pageIndex);

    // pages
    @GET("ClubWV/Overview/{clubId}")
    Call<ResponseBody> ClubOverviewWV(@Path(value = "clubId") short clubId);

    @GET("ClubWV/Biography/{clubId}")
    Call<ResponseBody> ClubBiographyWV(@Path(value = "clubId") short clubId);

    @GET("api/Club/Players/{clubId}")
    Call<ResponseObj<ClubPlayers>> GetPlayers(@Path(value = "clubId") short clubId);

    @GET("api/Club/Schedules/{clubId}")
    Call<ResponseObj<List<Match>>> GetSchedules(@Path(value = "clubId") short clubId);

    @GET("api/Club/Results/{clubId}")
    Call<ResponseObj<List<Match>>> GetResults(@Path(value = "clubId") short clubId);

    /**
     * All three ids are path segments, so every one must be supplied; no league or season is
     * optional.
     */
    @GET("api/Club/RankingTables/{clubId}/{leagueId}/{seasonId}")
    Call<ResponseObj<RankingTableLeaguesSeasons>> GetRankingTables(@Path(value = "clubId") short clubId,
                                                                   @Path(value = "leagueId") int leagueId,
                                                                   @Path(value = "seasonId") long seasonId);
}
