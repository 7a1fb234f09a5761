/*
 * Builds one ranking page per menu entry from a RankingTableLeaguesSeasons object. The chosen
 * table list and the notes are serialised to JSON strings with Gson and passed to
 * RankingByTypeFragment. The constructor used decides which newInstance overload getItem picks: a
 * positive club id wins, then a positive match id, otherwise league and season. Built fragments
 * are held as weak references keyed by position, so getItem can return one that is still alive.
 * setRankingTableLeaguesSeasons clears that cache, and POSITION_NONE makes notifyDataSetChanged
 * rebuild every page.
 */
package com.torberel.bongda24h.v1.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.torberel.bongda24h.Objects.MenuItem;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.v1.fragments.RankingByTypeFragment;
import com.torberel.bongda24h.v1.objects.RankingTableLeaguesSeasons;

import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.List;

public class RankingTypePagerAdapter extends FragmentStatePagerAdapter {
    private List<MenuItem> menusViews;
    private Context mContext;
    private RankingTableLeaguesSeasons rankingTableLeaguesSeasons;
    /**
     * Set only by the league and club constructors or the setters. The match constructor leaves
     * LeagueId and FootballSeasonId at 0.
     */
    private int LeagueId;
    private byte FootballSeasonId;
    private int MatchId;
    private long HomeTeamId = 0;
    private long AwayTeamId = 0;
    private short ClubId = 0;
    /**
     * Weak values let a fragment be collected once nothing else holds it. A cleared reference
     * reads as null, and getItem then builds a new fragment for that position.
     */
    protected Hashtable<Integer, WeakReference<Fragment>> fragmentReferences;

    public RankingTypePagerAdapter(Context c, List<MenuItem> menusViewList, FragmentManager fm,
                                   RankingTableLeaguesSeasons rankingTableLeaguesSeasons,
                                   int leagueId,  byte footballSeasonId ) {
        super(fm);
        mContext = c;
        menusViews = menusViewList;
        fragmentReferences = new Hashtable<>();
        this.rankingTableLeaguesSeasons = rankingTableLeaguesSeasons;
        LeagueId = leagueId;
        FootballSeasonId = footballSeasonId;
    }

    /**
     * Leaves ClubId at 0, so getItem takes the match branch as long as matchId is positive.
     */
    public RankingTypePagerAdapter(Context c, List<MenuItem> menusViewList, FragmentManager fm,
                                   RankingTableLeaguesSeasons rankingTableLeaguesSeasons,
                                    int matchId, long homeTeamId, long awayTeamId ) {
        super(fm);
        mContext = c;
        menusViews = menusViewList;
        fragmentReferences = new Hashtable<>();
        this.rankingTableLeaguesSeasons = rankingTableLeaguesSeasons;
        MatchId = matchId;
        HomeTeamId = homeTeamId;
        AwayTeamId = awayTeamId;
    }

    public RankingTypePagerAdapter(Context c, List<MenuItem> menusViewList, FragmentManager fm,
                                   RankingTableLeaguesSeasons rankingTableLeaguesSeasons,
                                   short clubId,
                                   int leagueId, byte footballSeasonId) {
        super(fm);
        mContext = c;
        menusViews = menusViewList;
        fragmentReferences = new Hashtable<>();
        this.rankingTableLeaguesSeasons = rankingTableLeaguesSeasons;
        ClubId = clubId;
        LeagueId = leagueId;
        FootballSeasonId = footballSeasonId;
    }

    public RankingTableLeaguesSeasons getRankingTableLeaguesSeasons() {
        return rankingTableLeaguesSeasons;
    }

    public void setRankingTableLeaguesSeasons(RankingTableLeaguesSeasons rankingTableLeaguesSeasons) {
        this.rankingTableLeaguesSeasons = rankingTableLeaguesSeasons;
        // The map is replaced with an empty one. getFragment then finds none of the old fragments,
        // so getItem builds fresh fragments from the new data.
        fragmentReferences = new Hashtable<>();
    }

    public int getLeagueId() {
        return LeagueId;
    }

    /**
     * Changing the league or season does not clear fragmentReferences. Cached pages keep their old
     * ids until setRankingTableLeaguesSeasons resets the cache.
     */
    public void setLeagueId(int leagueId) {
        LeagueId = leagueId;
    }

    public byte getFootballSeasonId() {
        return FootballSeasonId;
    }

    public void setFootballSeasonId(byte footballSeasonId) {
        FootballSeasonId = footballSeasonId;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        try {

            if (menusViews != null && menusViews.size() > 0) {
                MenuItem menuItem = menusViews.get(i);
                if (menuItem != null) {
                    // A still-live cached fragment is returned as is, without re-serialising the
                    // tables.
                    fragment = getFragment(i);
                    if (fragment != null) {
                        return fragment;
                    } else {
                        // If the season data is null, both strings stay empty and the fragment is
                        // still built with no ranking and no notes.
                        String ranking = "", rankingNote = "";
                        if (rankingTableLeaguesSeasons != null) {
                            rankingNote = new Gson().toJson(rankingTableLeaguesSeasons.getNotes());

                            // Menu ids: 1 all, 2 home, 3 away, 4 achievement
                            if (menuItem.getMenuId() == 1 || menuItem.getMenuId() == 4) {
                                // The achievement page reuses the full table list. A menu id
                                // outside 1 to 4 leaves ranking as an empty string.
                                ranking = new Gson().toJson(rankingTableLeaguesSeasons.getAllRankingTables());
                            } else if (menuItem.getMenuId() == 2) {
                                ranking = new Gson().toJson(rankingTableLeaguesSeasons.getHomeRankingTables());
                            } else if (menuItem.getMenuId() == 3) {
                                ranking = new Gson().toJson(rankingTableLeaguesSeasons.getAwayRankingTables());
                            }
                        }

                        // Example: the club constructor called with clubId 0 falls through to the
                        // league overload, because MatchId is also 0 there.
                        if (ClubId > 0) {
                            fragment = RankingByTypeFragment.newInstance(ClubId, LeagueId, FootballSeasonId, menuItem.getMenuId(), ranking, rankingNote);
                        } else {
                            if (MatchId > 0) {
                                fragment = RankingByTypeFragment.newInstance(MatchId, menuItem.getMenuId(), HomeTeamId, AwayTeamId, ranking, rankingNote);
                            } else {
                                fragment = RankingByTypeFragment.newInstance(LeagueId, FootballSeasonId, menuItem.getMenuId(), ranking, rankingNote);
                            }
                        }
                        // Cached by position only. If the menu list is reordered without clearing
                        // the map, a position can return the fragment built for another menu id.
                        fragmentReferences.put(i, new WeakReference<>(fragment));
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return fragment;
    }

    /**
     * Returns null when the position was never built, its fragment has been collected, or the
     * cache has been reset.
     */
    public Fragment getFragment(int position) {
        Fragment fragment = null;
        if (fragmentReferences != null) {
            WeakReference<Fragment> weakReference = fragmentReferences.get(position);
            if (weakReference != null)
                fragment = weakReference.get();
        }

        return fragment;
    }



    @Override
    public int getCount() {
        return menusViews != null ? menusViews.size() : 0;
    }

    public View getTabView(int position, TabLayout tab) {
        ColorStateList states = tab.getTabTextColors();
        // Inflated without a parent, so layout params on the XML root are not applied until
        // TabLayout attaches the view.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_tab_ranking_type, null);
        TextView titleTextView = (TextView) v.findViewById(R.id.tabItemTitle);
        // Copies the TabLayout's colour state list so the custom tab still changes colour when
        // selected.
        titleTextView.setTextColor(states);
        MenuItem menuItem = menusViews.get(position);
        // An empty title hides the text view instead of leaving a blank label. A null title would
        // throw here.
        if (menuItem.getMenuTitle().isEmpty()) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setText(menuItem.getMenuTitle());
            titleTextView.setVisibility(View.VISIBLE);
        }

        return v;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object)
    {
        // Marks every existing page as stale, so each notifyDataSetChanged makes the ViewPager
        // call getItem again for all positions. A page is rebuilt only when its weak cache entry
        // is gone or the cache was reset.
        return POSITION_NONE;
    }
}
