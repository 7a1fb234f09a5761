/*
 * Static factory for Retrofit service proxies. Each getter asks APIRetrofitClient for a client
 * bound to one of two base URLs and creates the requested interface from it. BongDaService uses
 * baseUrl2 and every other service uses baseUrl. Both URL fields are public and non-final, so
 * reassigning one changes where services created afterwards send requests.
 */
package com.torberel.bongda24h.v1.apiimps;

public class APIService {
    public static String baseUrl =  "https://api.sportsnews.example/";
    public static String baseUrl2 = "http://apps.sportsnews.example/webservices/sportsnews_vs3.svc/";

    /**
     * Each call builds a new service proxy from getClient.
     */
    public static FootballResultService getFootballResultService() {
        return APIRetrofitClient.getClient(baseUrl).create(FootballResultService.class);
    }

    // get ranking-table api service
    public static RankingTableService getRankingTableService() {
        return APIRetrofitClient.getClient(baseUrl).create(RankingTableService.class);
    }

    public static MatchService getMatchService() {
        return APIRetrofitClient.getClient(baseUrl).create(MatchService.class);
    }

    /**
     * Only service built on the second base URL; its paths have no leading slash, so they resolve
     * under that URL's path instead of the host root.
     */
    public static BongDaService getBongDaService() {
        return APIRetrofitClient.getClient(baseUrl2).create(BongDaService.class);
    }

    public static ClubService getClubService() {
        return APIRetrofitClient.getClient(baseUrl).create(ClubService.class);
    }
}
