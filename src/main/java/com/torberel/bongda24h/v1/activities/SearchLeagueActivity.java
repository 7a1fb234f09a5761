package com.torberel.bongda24h.v1.activities;

import com.torberel.bongda24h.LeaguesActivity;
import com.torberel.bongda24h.R;

/**
 * League search, opened from the schedule screen's search button: the league list with its name
 * filter, as LeaguesActivity shows it, under its own title.
 */
public class SearchLeagueActivity extends LeaguesActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_league;
    }

    @Override
    protected String getScreenTitle() {
        return "Tìm giải đấu";
    }
}
