/*
 * Retrofit interface for the paged head-to-head history between two teams.
 */
package com.torberel.bongda24h.v1.apiimps;

import com.torberel.bongda24h.Objects.HeadToHeadView;
import com.torberel.bongda24h.Objects.ResponseObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface BongDaService {
    /**
     * The Request-Infos header value is passed on every call; the three path values fill the URL
     * in the order home, away, page.
     */
    @GET("getHeadToHeadHistories/{home}/{away}/{page}")
    Call<ResponseObject<HeadToHeadView>> getHeadToHeadHistories(
            @Header("Request-Infos") String requestInfos,
            @Path("home") long homeId,
            @Path("away") long awayId,
            @Path("page") int pageIndex
    );
}
