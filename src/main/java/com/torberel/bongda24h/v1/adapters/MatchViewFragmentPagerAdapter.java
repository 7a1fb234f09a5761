/*
 * Supplies the pages and titles for a match-detail pager. Each page is chosen by the menu id of
 * the MenuItem at that position, so the order of the menu list sets the order of the tabs. The
 * full constructor and setmMatchOverview store the match overview and copy the home and away team
 * ids out of it. getItem then hands the match id, colour style, overview or team ids to whichever
 * fragment the menu id selects. getItem, getPageTitle and getCount each catch and print
 * exceptions, so a bad list or missing overview gives a blank page, the default title or zero
 * pages.
 */
package com.torberel.bongda24h.v1.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.torberel.bongda24h.Objects.MenuItem;
import com.torberel.bongda24h.v1.fragments.MatchHappeningFragment;
import com.torberel.bongda24h.v1.fragments.MatchHeadToHeadFragment;
import com.torberel.bongda24h.v1.fragments.MatchNewsFragment;
import com.torberel.bongda24h.v1.fragments.MatchOverviewFragment;
import com.torberel.bongda24h.v1.fragments.MatchRankingTableFragment;
import com.torberel.bongda24h.v1.fragments.MatchStatisticFragment;
import com.torberel.bongda24h.v1.objects.MatchOverview;

import java.util.List;

public class MatchViewFragmentPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * These constants are compared with MenuItem.getMenuId(), not with the page position. An entry
     * with id 3 yields the lineup page wherever it sits in the list.
     */
    public static final int TAB_OVERVIEW = 1;
    public static final int TAB_HAPPENING = 2;
    public static final int TAB_LINEUP = 3;
    public static final int TAB_STATISTIC = 4;
    public static final int TAB_HEADTOHEAD = 5;
    public static final int TAB_RANKINGTABLE = 6;
    public static final int TAB_NEW = 7;
    private List<MenuItem> menuItemList;
    private Context mContext;
    private String mMatchId;
    private String ColorStyle;
    private MatchOverview mMatchOverview;
    /**
     * Both ids stay 0 until setTeamId finds a match. With the two shorter constructors they remain
     * 0, and the ranking-table page then receives 0 for both teams.
     */
    private long homeTeamId = 0;
    private long awayTeamId = 0;

    /**
     * This constructor leaves the menu list null, so getCount reports 0 pages until
     * setMenuItemList supplies one.
     */
    public MatchViewFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public MatchViewFragmentPagerAdapter(FragmentManager fm, List<MenuItem> menus, Context context)
    {
        super(fm);

        menuItemList = menus;
        mContext = context;
    }

    public MatchViewFragmentPagerAdapter(FragmentManager fm, List<MenuItem> menus, Context context, String matchId, String colorStyleBackground, MatchOverview matchOverview) {
        super(fm);

        menuItemList = menus;
        mContext = context;

        mMatchId = matchId;
        ColorStyle = colorStyleBackground;
        mMatchOverview = matchOverview;
        setTeamId();
    }

    public void setMenuItemList(List<MenuItem> menuItemList) {
        this.menuItemList = menuItemList;
    }

    /**
     * Re-reads the team ids from the new overview. A null overview, or one with no match, leaves
     * the previously stored ids in place rather than resetting them to 0.
     */
    public void setmMatchOverview(MatchOverview mMatchOverview) {
        this.mMatchOverview = mMatchOverview;
        setTeamId();
    }

    private void setTeamId(){
        try {
            if(mMatchOverview != null && mMatchOverview.getMatch() != null){
                homeTeamId = mMatchOverview.getMatch().getHomeID();
                awayTeamId = mMatchOverview.getMatch().getAwayID();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns an empty placeholder fragment when the entry is null, its menu id matches no TAB_
     * constant, or any step throws. Exceptions are printed and not rethrown.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        try {
            MenuItem menuItem =  menuItemList.get(position);

            if (menuItem != null) {
                switch (menuItem.getMenuId()) {
                    case TAB_OVERVIEW:
                        MatchOverviewFragment matchOverviewFragment = MatchOverviewFragment.newInstance(mMatchId, ColorStyle);
                        matchOverviewFragment.setmMatchOverview(mMatchOverview);
                        fragment = matchOverviewFragment;
                        break;
                    case TAB_HAPPENING:
                        MatchHappeningFragment matchHappeningFragment = MatchHappeningFragment.newInstance(mMatchId);
                        // The happening and head-to-head pages dereference mMatchOverview
                        // directly. If it or its match is null, the exception is caught below and
                        // an empty Fragment is shown for that tab.
                        matchHappeningFragment.setMatchEvents(mMatchOverview.getEventTypes());
                        fragment = matchHappeningFragment;
                        break;
                    case TAB_LINEUP:
                        // Lineup and statistic pages are the same fragment class, told apart only
                        // by the second argument.
                        fragment = MatchStatisticFragment.newInstance(mMatchId, "LineUps");
                        break;
                    case TAB_STATISTIC:
                        fragment = MatchStatisticFragment.newInstance(mMatchId, "Statistic");
                        break;
                    case TAB_HEADTOHEAD:
                        fragment = MatchHeadToHeadFragment.newInstance(mMatchId, mMatchOverview.getMatch().getHomeID(), mMatchOverview.getMatch().getAwayID(), ColorStyle);
                        ((MatchHeadToHeadFragment)fragment).setmMatch(mMatchOverview.getMatch());
                        break;
                    case TAB_RANKINGTABLE:
                        // The ranking page uses the ids cached by setTeamId, while head-to-head
                        // reads them from the overview at the moment the page is built.
                        fragment = MatchRankingTableFragment.newInstance(mMatchId, homeTeamId, awayTeamId);
                        break;
                    case TAB_NEW:
                        fragment = MatchNewsFragment.newInstance(mMatchId, ColorStyle);
                        break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return fragment != null ? fragment : new Fragment();
    }



    @Override
    public CharSequence getPageTitle(int position) {
        try {
            MenuItem menuItem =  menuItemList.get(position);
            if(menuItem != null) {
                return menuItem.getMenuTitle();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Reached when the entry is null or the position is out of range. PagerAdapter's default
        // title is null, so the tab shows no text.
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        int count = 0;
        try {
            // A null list counts as zero pages, which keeps getItem and getPageTitle from being
            // called with it.
            count = menuItemList != null ? menuItemList.size() : 0;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return count;
    }
}
