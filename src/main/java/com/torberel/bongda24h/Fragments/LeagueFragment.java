/*
 * Builds a league screen: a toolbar with a back arrow and the league name, plus a ViewPager whose
 * four tabs (schedule and results, ranking, clubs, news) come from MenuFragmentPagerAdapter. The
 * league id, name, starting tab and fromActivity flag come from one of the newInstance variants;
 * they are saved to the arguments and restored in onCreate. onCreateView inflates the layout and
 * calls inItControl, which also reads cached HomeData from SQLite and gives it to the adapter when
 * it parses.
 */
package com.torberel.bongda24h.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.torberel.bongda24h.Adapters.MenuFragmentPagerAdapter;
import com.torberel.bongda24h.ObjectSQLite.CategoryDatas;
import com.torberel.bongda24h.Objects.HomeData;
import com.torberel.bongda24h.Objects.MenuItem;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class LeagueFragment extends Fragment {
    private static final String ARG_LEAGUEID = "leagueId";
    private static final String ARG_LEAGUENAME = "leagueName";
    private static final String ARG_POSITION = "position";
    private static final String ARG_FROMACTIVITY = "fromActivity";
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView toolbar_title;
    private MenuFragmentPagerAdapter adapter;
    private Context mContext;
    private AppCompatActivity myAppCompatActivity;
    private FragmentActivity myContext;
    /**
     * Index of the tab selected on open. It only applies as 0 to 3, following the order of the
     * menu items built in inItControl.
     */
    private int posistion=0;
    private boolean fromActivity = false;
    private int leagueId;
    private String leagueName;
    private View view;

    /**
     * Each newInstance variant copies its fields into the arguments Bundle, which onCreate reads
     * back after the system re-creates the fragment through the no-arg constructor.
     */
    public static LeagueFragment newInstance(int _LeagueId,String _LeagueName) {
        LeagueFragment fragment = new LeagueFragment();
        fragment.leagueId=_LeagueId;
        fragment.leagueName=_LeagueName;
        fragment.putStateArgs();
        return fragment;
    }
    /**
     * Variant that also records whether the screen was opened from an activity; the flag is passed
     * through to the pager adapter.
     */
    public static LeagueFragment newInstance(int _LeagueId,String _LeagueName,boolean _fromActivity) {
        LeagueFragment fragment = new LeagueFragment();
        fragment.leagueId=_LeagueId;
        fragment.leagueName=_LeagueName;
        fragment.fromActivity=_fromActivity;
        fragment.putStateArgs();
        return fragment;
    }
    /**
     * Variant that picks the starting tab; the other variants leave it at 0.
     */
    public static LeagueFragment newInstance(int _LeagueId,String _LeagueName, int position) {
        LeagueFragment fragment = new LeagueFragment();
        fragment.leagueId = _LeagueId;
        fragment.leagueName = _LeagueName;
        fragment.posistion =  position;

        fragment.putStateArgs();
        return fragment;
    }
    public static LeagueFragment newInstance(int _LeagueId) {
        LeagueFragment fragment = new LeagueFragment();
        fragment.leagueId=_LeagueId;
        fragment.putStateArgs();
        return fragment;
    }
    public LeagueFragment() {

    }

    /**
     * Writes all four fields, so the defaults of an unused parameter (position 0, fromActivity
     * false, a null name) are stored too.
     */
    private void putStateArgs() {
        Bundle args = new Bundle();
        args.putInt(ARG_LEAGUEID, leagueId);
        args.putString(ARG_LEAGUENAME, leagueName);
        args.putInt(ARG_POSITION, posistion);
        args.putBoolean(ARG_FROMACTIVITY, fromActivity);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Each read falls back to the current field value when a key is absent.
            leagueId = getArguments().getInt(ARG_LEAGUEID, leagueId);
            leagueName = getArguments().getString(ARG_LEAGUENAME, leagueName);
            posistion = getArguments().getInt(ARG_POSITION, posistion);
            fromActivity = getArguments().getBoolean(ARG_FROMACTIVITY, fromActivity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_league, container, false);
        inItControl();
        return view;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        myContext = (FragmentActivity) context;
        myAppCompatActivity = (AppCompatActivity) context;
    }
    private void inItControl() {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // Takes over the host's action bar, which is why onAttach must already have cast the
        // context to AppCompatActivity.
        myAppCompatActivity.setSupportActionBar(toolbar);
        ActionBar actionBar = myAppCompatActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setDisplayShowTitleEnabled(false);

        }
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        toolbar_title=(TextView) view.findViewById(R.id.toolbar_title);
        tabLayout.removeAllTabs();
        tabLayout.setupWithViewPager(viewPager);
        List<MenuItem> menuItems = new ArrayList<>();

        menuItems.add(new MenuItem(Constant.menus_schedule_league, "LỊCH THI ĐẤU-KQ"));
        menuItems.add(new MenuItem(Constant.menus_ranking_league, "BXH"));
        menuItems.add(new MenuItem(Constant.menus_club_league, "CLB"));
        menuItems.add(new MenuItem(Constant.menus_news_league, "TIN TỨC"));
        adapter = new MenuFragmentPagerAdapter(myAppCompatActivity, menuItems, getChildFragmentManager(),leagueId,leagueName,fromActivity);

        // Cached home data keyed by Constant.CategoryDataId_HomeData. The pager still works
        // without it; the adapter just never receives HomeData.
        CategoryDatas tmpCategoryDatas = new CategoryDatas().getCategoryDatasById(mContext, Constant.CategoryDataId_HomeData);
        if (tmpCategoryDatas != null) {
            try {
                // Appending "" turns a null payload into the text null, which Gson parses to null,
                // so the check below covers a missing payload. A malformed payload throws and is
                // caught.
                HomeData homeData = new Gson().fromJson(tmpCategoryDatas.getData() + "", HomeData.class);
                if (homeData != null) {
                    adapter.setHomeData(homeData);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        viewPager.setAdapter(adapter);
        // Called again now that the adapter is attached, so the tabs are built from the adapter's
        // pages rather than from the still empty pager of the first call.
        tabLayout.setupWithViewPager(viewPager);
        adapter.notifyDataSetChanged();
        toolbar_title.setText(leagueName);
        // Selects the starting tab after the adapter is set; before that, the pager has no pages
        // to select.
        viewPager.setCurrentItem(posistion);
    }


}
