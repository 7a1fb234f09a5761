/*
 * Pager adapter that builds one ScheduleByDayFragment per schedule tab from a list of menu items.
 * Positions 0, 3 and 6 are fixed pages (live, today, pick another day). Every other position
 * passes the Date held in its menu item's getDataOther, formatted as "dd-MM-yyyy", to the
 * fragment. Each created fragment is remembered through a weak reference keyed by position, so
 * getFragment can reach a page that is still alive without keeping it in memory. getTabView builds
 * the custom tab view for a position, tinted with the tab layout's own text colors.
 */
package com.torberel.bongda24h.v1.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.torberel.bongda24h.Objects.MenuItem;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.DateTimeUtility;
import com.torberel.bongda24h.v1.fragments.ScheduleByDayFragment;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

public class SchedulePagerAdapter extends FragmentPagerAdapter {

    /**
     * Position to fragment map. Weak references let the garbage collector reclaim pages, after
     * which getFragment returns null for that key.
     */
    protected Hashtable<Integer, WeakReference<Fragment>> fragmentReferences;
    private List<MenuItem> menusViews;
    private Context mContext;

    public SchedulePagerAdapter(Context mContext, List<MenuItem> menus, FragmentManager fm) {
        super(fm);
        this.mContext = mContext;
        this.menusViews = menus;
        this.fragmentReferences = new Hashtable<Integer, WeakReference<Fragment>>();
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null when the menu list is null or empty, when the item at this position is null,
        // or when the tab has no date object.
        Fragment fragment = null;
        try {
            if (this.menusViews != null && this.menusViews.size() > 0) {
                MenuItem pagerItem = this.menusViews.get(position);
                if (pagerItem != null) {
                    // A still-reachable fragment for this position is returned as is, so repeated
                    // calls do not build a second page.
                    fragment = getFragment(position);
                    if (fragment == null) {

                        // Case Live, Now, Select Day (Mặc định)
                        if (position == 0) { // Truc tiep - Live
                            fragment = ScheduleByDayFragment.newInstance("Live");
                        } else if (position == 3) { // Hom nay - Now
                            fragment = ScheduleByDayFragment.newInstance("Now");
                        } else if (position == 6) { // Xem ngay khac - Select Day
                            fragment = ScheduleByDayFragment.newInstance("SelectDate");
                        } else {
                            // neu Pager co Data Date
                            if (pagerItem.getDataOther() != null) {
                                fragment = ScheduleByDayFragment.newInstance(
                                        DateTimeUtility.getDateTimeString((Date) pagerItem.getDataOther(),
                                                "dd-MM-yyyy"));
                            }
                        }
                        // A null result is stored too; getFragment then still yields null, so the
                        // next call tries to build the page again.
                        fragmentReferences.put(position, new WeakReference<Fragment>(fragment));
                    }
                }
            }
        } catch (Exception e) {
            // Errors such as an index past the end of the list are swallowed, and whatever
            // fragment was assigned before the failure is returned.
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        try {
            // A null menu list throws here, and the catch turns it into zero pages.
            return this.menusViews.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        try {
            MenuItem menuItem = this.menusViews.get(position);
            return menuItem.getMenuTitle();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Falls back to the superclass title when the list is null or the position is out of
            // range.
            return super.getPageTitle(position);
        }
    }

    /**
     * Returns the live fragment cached for a position, or null when none was made or it has been
     * collected.
     */
    public Fragment getFragment(int key) {
        if (fragmentReferences != null) {
            WeakReference<Fragment> weakReference = fragmentReferences.get(key);
            return weakReference != null ? weakReference.get() : null;
        } else return null;
    }

    public View getTabView(int position, final TabLayout mTabLayout) {

        // color for icon tab - by ColorStateList
        ColorStateList colorStateList = mTabLayout.getTabTextColors();

        // Inflated without a parent, so its layout params come from whichever container later
        // takes the view.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_tab_schedule, null);

        final TextView tvTitleTabSchedule = (TextView) v.findViewById(R.id.tabItemTitle);
        final TextView tvDescTabSchedule = (TextView) v.findViewById(R.id.tabItemDesc);
        ImageView tabIcon = (ImageView) v.findViewById(R.id.tabItemIcon);

        tvTitleTabSchedule.setTextColor(colorStateList);
        tvDescTabSchedule.setTextColor(colorStateList);
        // setImageTintList is only available from API 21; on older devices the icon keeps its
        // drawable's own colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tabIcon.setImageTintList(colorStateList);
        }

        MenuItem menu = menusViews.get(position);

        // set icon when icon avaiable
        if (menu.getIconId() > 0) {
            tabIcon.setImageResource(menu.getIconId());
            tabIcon.setVisibility(View.VISIBLE);
        } else {
            tabIcon.setVisibility(View.GONE);
        }

        // set tab title
        if (menu.getMenuTitle().isEmpty()) {
            tvTitleTabSchedule.setVisibility(View.GONE);
        } else {
            tvTitleTabSchedule.setText(menu.getMenuTitle());
            tvTitleTabSchedule.setVisibility(View.VISIBLE);
        }

        // set tab desc
        if (menu.getMenuDesc().isEmpty()) {
            tvDescTabSchedule.setVisibility(View.GONE);
        } else {
            tvDescTabSchedule.setText(menu.getMenuDesc());
            tvDescTabSchedule.setVisibility(View.VISIBLE);
        }

        return v;
    }

    public List<MenuItem> getMenusViews() {
        return menusViews;
    }

    /**
     * Swaps the list only; cached fragments and the pager's page count are not refreshed here.
     */
    public void setMenusViews(List<MenuItem> listImgViews) {
        this.menusViews = listImgViews;
    }
}
