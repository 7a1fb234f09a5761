/*
 * Pager adapter for a club screen that builds one fragment per MenuItem tab. Each tab's menu id
 * picks the fragment class and a mode string, and every fragment is given the club id from the
 * constructor. Page titles come from the same menu items, and getCount follows the list size.
 * setMenuItemList replaces that list but does not notify the pager itself.
 */
package com.torberel.bongda24h.v1.adapters;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.torberel.bongda24h.Objects.MenuItem;
import com.torberel.bongda24h.v1.fragments.ClubNewsFragment;
import com.torberel.bongda24h.v1.fragments.ClubOverviewFragment;
import com.torberel.bongda24h.v1.fragments.ClubPlayerFragment;
import com.torberel.bongda24h.v1.fragments.ClubScheduleResultFragment;
import com.torberel.bongda24h.v1.fragments.RankingMainFragment;
import com.torberel.bongda24h.v1.objects.Club;

import java.util.List;

public class ClubViewFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<MenuItem> menuItems;
    private Context mContext;

    private String ColorStyle;
    private short ClubId=0;
    private Club mClub;

    /**
     * These ids are matched against MenuItem.getMenuId(). Schedule and result share one fragment
     * class with different mode strings, and so do overview and biography.
     */
    public static final int TAB_OVERVIEW = 1;
    public static final int TAB_NEW = 2;
    public static final int TAB_SCHEDULE = 3;
    public static final int TAB_RESULT = 4;
    public static final int TAB_RANKINGTABLE  = 5;
    public static final int TAB_PLAYER = 6;
    public static final int TAB_VIDEO = 7;
    public static final int TAB_BIOGRAPHY = 8;

    public ClubViewFragmentPagerAdapter(FragmentManager fm, List<MenuItem> menuItems, Context mContext, short ClubId,String ColorStyle, Club Club) {
        super(fm);
        this.menuItems = menuItems;
        this.mContext = mContext;
        this.ClubId = ClubId;
        this.ColorStyle = ColorStyle;
        this.mClub=Club;
    }

    public void setMenuItemList(List<MenuItem> menuItemList){
        this.menuItems = menuItemList;
    }

    @Override
    public Fragment getItem(int position) {
        // The method returns null when the position is outside the list (the exception is caught),
        // when the item is null, or when its menu id is not one of the eight tab ids.
        Fragment fragment = null;
        try{
            MenuItem menuItem = menuItems.get(position);

            if(menuItem != null){
                switch (menuItem.getMenuId()){
                    case TAB_OVERVIEW:
                        fragment = ClubOverviewFragment.newInstance(ClubId,"Overview");
                        break;
                    case TAB_NEW:
                        fragment = ClubNewsFragment.newInstance(ClubId);
                        break;
                    case TAB_SCHEDULE:
                        fragment = ClubScheduleResultFragment.newInstance(ClubId,"Schedule");
                        break;
                    case TAB_RESULT:
                        fragment = ClubScheduleResultFragment.newInstance(ClubId,"Result");
                        break;
                    case TAB_RANKINGTABLE:
                        fragment = RankingMainFragment.newInstance(ClubId);
                        break;
                    // The video tab reuses the news fragment, with the mode string "VIDEOS".
                    case TAB_VIDEO:
                        fragment = ClubNewsFragment.newInstance(ClubId, "VIDEOS");
                        break;
                    case TAB_PLAYER:
                        fragment = ClubPlayerFragment.newInstance(ClubId);
                        break;
                    case TAB_BIOGRAPHY:
                        fragment = ClubOverviewFragment.newInstance(ClubId,"Biography");
                        break;
                }
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        try{
            MenuItem menuItem = menuItems.get(position);
            if(menuItem != null){
                return menuItem.getMenuTitle();
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        // Reached when the item is null or the lookup throws. The base class returns null here.
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        int itemCount = 0;
        try{
            // A null list yields zero tabs.
            itemCount = menuItems == null ? 0 : menuItems.size();

        }
        catch (Exception ex){
            ex.printStackTrace();
            itemCount = 0;
        }
        return itemCount;
    }
}
