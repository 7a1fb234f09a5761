/*
 * Turns a list of menu entries into swipeable pages. getItem builds a fragment from the entry's
 * category id, getPageTitle uses its category name, and getCount uses the list size. The home data
 * is held here and passed to the home and category fragments when they are created, so each
 * fragment gets whatever value setHomeData last stored. Lookup errors give an empty page, the
 * default title or zero pages instead of an exception.
 */
package com.torberel.bongda24h.Adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;
import com.torberel.bongda24h.Fragments.CategoryArticleFragment;
import com.torberel.bongda24h.Fragments.NewHomeFragment;
import com.torberel.bongda24h.Fragments.SettingMenuFragment;
import com.torberel.bongda24h.Objects.HomeData;
import com.torberel.bongda24h.Objects.MenusView;
import com.torberel.bongda24h.Utils.Constant;

import java.util.List;

public class SimpleFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private Context mContext;
    private List<MenusView> menusViews;
    private HomeData homeData;
    public SimpleFragmentPagerAdapter(Context context, List<MenusView> menusViewList, FragmentManager fm) {
        super(fm);
        mContext = context;
        this.menusViews = menusViewList;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Any exception, including a null category id in the switch, is printed and an empty
        // page is returned instead. An empty or null list also gives an empty page.
        try {
            if (menusViews != null && menusViews.size() > 0) {
                MenusView menusView = menusViews.get(position);
                if (menusView != null) {
                    String cid = menusView.getCategoryId();
                    switch (cid) {
                        case Constant.menusview_cateid_home:
                            // The home page receives the held home data, which can still be null.
                            fragment = new NewHomeFragment(this.homeData);
                            break;
                        case Constant.menusview_cateid_setting:
                            // The settings page gets the menus as JSON. It gets an empty string
                            // when there is no home data or no menus, or when serialization fails.
                            String jsonData = "";
                            try {
                                if (this.homeData != null && this.homeData.getMenus() != null) {
                                    Gson gson = new Gson();
                                    jsonData = gson.toJson(this.homeData.getMenus());
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            fragment = SettingMenuFragment.newInstance(jsonData);
                            break;

                        default:
                            // Any other id opens a category page for that id.
                            fragment = new CategoryArticleFragment(menusView.getCategoryId(), this.homeData);
                            break;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Also covers positions past the end of the list, because their lookup above throws and is
        // caught.
        if (fragment == null) {
            fragment = new Fragment();
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        try {
            // A null list or an out-of-range position throws here and falls back to the default
            // title.
            MenusView menusView = menusViews.get(position);
            if (menusView != null) {
                return menusView.getCategoryName();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        try {
            // A null list throws here, and the adapter reports zero pages.
            return menusViews.size();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0;
    }

    public List<MenusView> getMenusViews() {
        return menusViews;
    }

    public void setMenusViews(List<MenusView> menusViews) {
        this.menusViews = menusViews;
    }

    public HomeData getHomeData() {
        return homeData;
    }

    public void setHomeData(HomeData homeData) {
        this.homeData = homeData;
    }
}
