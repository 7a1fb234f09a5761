/*
 * Callbacks that schedule rows use to report taps on leagues, matches and match articles.
 */
package com.torberel.bongda24h.v1.adapters;

import com.torberel.bongda24h.v1.objects.League;
import com.torberel.bongda24h.v1.objects.Match;

public interface ScheduleAdapterHandler {
    void onTapLeague(League league);

    void onTapMatch(Match match);

    void onTapArticleMatch(Match match);
}
