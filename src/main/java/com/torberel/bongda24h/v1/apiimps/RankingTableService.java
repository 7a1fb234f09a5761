/*
 * Retrofit interface that fetches a ranking table for one league and season.
 */
package com.torberel.bongda24h.v1.apiimps;

import com.torberel.bongda24h.v1.objects.RankingTableLeaguesSeasons;
import com.torberel.bongda24h.v1.objects.ResponseObj;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface RankingTableService {
    /**
     * Both ids are strings here, although ClubService takes the league id as an int, so callers
     * must format them before the call.
     */
    @GET("api/RankingTable/RankingTableByLeague/{leagueId}/{footballSeasonId}")
    Call<ResponseObj<RankingTableLeaguesSeasons>> RankingTableByLeague(@Path(value = "leagueId") String leagueId, @Path(value = "footballSeasonId") String footballSeasonId);
}
