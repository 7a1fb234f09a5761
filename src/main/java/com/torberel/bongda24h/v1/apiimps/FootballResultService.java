/*
 * Retrofit interface for match results by league round, by date, and for matches in progress.
 */
package com.torberel.bongda24h.v1.apiimps;

import com.torberel.bongda24h.v1.objects.LeagueMatches;
import com.torberel.bongda24h.v1.objects.LeagueRoundsMatches;
import com.torberel.bongda24h.v1.objects.ResponseObj;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface FootballResultService {
    /**
     * roundId is a byte, so a round number above 127 cannot be sent.
     */
    @GET("api/FootballResult/FootballResultByLeague/{leagueId}/{roundId}")
    Call<ResponseObj<LeagueRoundsMatches>> GetByLeague(@Path("leagueId") int leagueId, @Path("roundId") byte roundId);

    /**
     * The JSON Accept header is set on these two calls only; GetByLeague sends no such header.
     */
    @Headers({ "Accept: application/json"})
    @GET("api/FootballResult/FootballResultByDate/{date}")
    Call<ResponseObj<List<LeagueMatches>>> GetByDate(@Path("date") String date);

    @Headers({ "Accept: application/json"})
    @GET("api/FootballResult/LivingMatches")
    Call<ResponseObj<List<LeagueMatches>>> GetLiving();
}
