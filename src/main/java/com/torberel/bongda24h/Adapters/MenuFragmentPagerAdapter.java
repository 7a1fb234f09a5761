/*
 * Supplies the pages of a tabbed pager: each MenuItem in the list becomes one page, whose fragment
 * is chosen by its menu id and whose title becomes the tab label. The four constructors fill
 * different subsets of the shared fields: league id and name, club header views with toolbar and
 * tabs, or an image view. The setters add home data, the article view and the colour style, and
 * any field left unfilled stays null or zero. Values reach a fragment only when getItem builds it,
 * so setters must run before the pager first asks for that page.
 */
package com.torberel.bongda24h.Adapters;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.torberel.bongda24h.Fragments.ClubArticleFragment;
import com.torberel.bongda24h.Fragments.ClubOverViewFragment;
import com.torberel.bongda24h.Fragments.LeagueArticleFragment;
import com.torberel.bongda24h.Fragments.PlayersFragment;
import com.torberel.bongda24h.Fragments.RankingByLeagueAndRound;
import com.torberel.bongda24h.Fragments.ScheduleByDay;
import com.torberel.bongda24h.Objects.ClubArticlesView;
import com.torberel.bongda24h.Objects.HomeData;
import com.torberel.bongda24h.Objects.MenuItem;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.v1.fragments.ClubsByLeagueFragment;
import com.torberel.bongda24h.v1.fragments.LeagueRankingTableFragment;
import com.torberel.bongda24h.v1.fragments.ScheduleResultLeagueFragment;

import java.util.List;

public class MenuFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Source of both pages and titles; its size is the page count, and it can be replaced through
     * setMenusViews.
     */
    private List<MenuItem> menusViews;
    private HomeData homeData;
    private int clubId;
    private ClubArticlesView clubArticlesView;

    private Context mContext;
    /**
     * Passed as the id to every league and club fragment built below; it stays 0 when the
     * image-view constructor is used.
     */
    private int leagueId = 0;
    private String leagueName;
    private String colorStyle;
    private boolean fromActivity = false;
    /**
     * Header views and bars handed on to the club news page; they are null unless the first
     * constructor was used.
     */
    private ImageView club_logo;
    private TextView club_name;
    private TabLayout tabLayout;
    private Toolbar toolbar;
    /**
     * Only the schedule page receives this view; the league and club constructors leave it null.
     */
    private ImageView imv;

    /**
     * Club screens use this constructor, keeping the header views, toolbar and tabs so the club
     * news page can receive them.
     */
    public MenuFragmentPagerAdapter(Context context, List<MenuItem> menusViewList, FragmentManager fm, int leagueId, ImageView club_logo, TextView club_name, Toolbar toolbar, TabLayout tabLayout) {
        super(fm);

        mContext = context;
        menusViews = menusViewList;
        this.leagueId = leagueId;
        this.club_logo = club_logo;
        this.club_name = club_name;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }

    public MenuFragmentPagerAdapter(Context context, List<MenuItem> menusViewList, FragmentManager fm, int leagueId, String leagueName) {
        super(fm);

        mContext = context;
        menusViews = menusViewList;
        this.leagueId = leagueId;
        this.leagueName = leagueName;
    }

    public MenuFragmentPagerAdapter(Context context, List<MenuItem> menusViewList, FragmentManager fm, int leagueId, String leagueName, boolean fromActivity) {
        super(fm);

        mContext = context;
        menusViews = menusViewList;
        this.leagueId = leagueId;
        this.leagueName = leagueName;
        this.fromActivity = fromActivity;
    }

    /**
     * Keeps only the image view for the schedule page; leagueId stays 0 and the league and club
     * fields stay null.
     */
    public MenuFragmentPagerAdapter(Context context, List<MenuItem> menusViewList, FragmentManager fm, ImageView imv) {
        super(fm);

        mContext = context;
        menusViews = menusViewList;
        this.imv = imv;
    }

    /**
     * Builds a new fragment for page i from the menu id at that index. It returns null when the
     * list is null or empty, when the entry is null, when the id matches no case, or when any step
     * throws, because the exception is only printed. Example: an entry with
     * Constant.menus_ranking_league and leagueId 5 yields a LeagueRankingTableFragment given "5".
     */
    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        try {
            if (menusViews != null && menusViews.size() > 0) {
                MenuItem menuView = menusViews.get(i);
                if (menuView != null) {
                    switch (menuView.getMenuId()) {
                        case Constant.menus_schedule:
                            fragment = ScheduleByDay.newInstance(imv);
                            break;
                        case Constant.menus_ranking:
                            // The overall ranking page always gets the fixed arguments "0" and
                            // "0", whatever leagueId holds.
                            fragment = RankingByLeagueAndRound.newInstance("0", "0");
                            break;
                        case Constant.menus_schedule_league:
                            fragment = ScheduleResultLeagueFragment.newInstance(leagueId);
                            break;
                        case Constant.menus_ranking_league:
                            fragment = LeagueRankingTableFragment.newInstance(leagueId + "");
                            break;
                        case Constant.menus_club_league:
                            fragment = ClubsByLeagueFragment.newInstance(leagueId);
                            break;
                        case Constant.menus_news_league:
                            // homeData is read when the page is built, so setHomeData must be
                            // called before this page is first created.
                            fragment = new LeagueArticleFragment("" + leagueId, homeData);
                            break;
                        case Constant.menus_news_club:
                            // The club news page gets leagueId as its string id plus every header
                            // view and the article view; any that the chosen constructor or setter
                            // did not supply arrive as null.
                            fragment = new ClubArticleFragment("" + leagueId, homeData, club_logo, club_name, toolbar, tabLayout, clubArticlesView);
                            break;
                        case Constant.menus_overview_club:
                            // colorStyle comes from setColorStyle and is null if that was not
                            // called first.
                            fragment = new ClubOverViewFragment(leagueId, colorStyle);
                            break;
                        case Constant.menus_player_club:
                            fragment = PlayersFragment.newInstance(leagueId);
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        try {
            MenuItem menuView = menusViews.get(position);
            return menuView.getMenuTitle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        // A null list throws inside the try, so the count falls back to 0 and the pager shows no
        // pages.
        try {
            return menusViews.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    public List<MenuItem> getMenusViews() {
        return menusViews;
    }

    /**
     * Swapping the list alone does not refresh the pager; the caller still has to call
     * notifyDataSetChanged.
     */
    public void setMenusViews(List<MenuItem> menusViews) {
        this.menusViews = menusViews;
    }

    public HomeData getHomeData() {
        return homeData;
    }

    public void setHomeData(HomeData homeData) {
        this.homeData = homeData;
    }

    public int getClubId() {
        return clubId;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public ClubArticlesView getClubArticlesView() {
        return clubArticlesView;
    }

    public void setClubArticlesView(ClubArticlesView clubArticlesView) {
        this.clubArticlesView = clubArticlesView;
    }

    public String getColorStyle() {
        return colorStyle;
    }

    public void setColorStyle(String colorStyle) {
        this.colorStyle = colorStyle;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
