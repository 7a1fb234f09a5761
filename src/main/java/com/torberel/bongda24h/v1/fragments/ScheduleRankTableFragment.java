/*
 * Builds a screen with a toolbar, a search button and two top tabs that switch between a
 * day-by-day schedule pager and a ranking table. inItControl, called from onCreateView, wires the
 * toolbar into the host activity and fills the pager with seven pages: an icon page, five dated
 * pages from two days back to two days ahead, and a second icon page. It then selects the page for
 * today. refreshTabTop is the one place that swaps visibility between the two tab bodies and
 * records the choice in TabTopIndex. onAttach must run first, because both methods rely on the
 * stored activity.
 */
package com.torberel.bongda24h.v1.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torberel.bongda24h.Objects.MenuItem;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.DateTimeUtility;
import com.torberel.bongda24h.Utils.PreferenceUtility;
import com.torberel.bongda24h.v1.activities.SearchLeagueActivity;
import com.torberel.bongda24h.v1.adapters.SchedulePagerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Hosts two top tabs: the schedule, a ViewPager of day pages with its TabLayout strip, and the
 * ranking table, which is loaded into frameLayoutRankingTable the first time it is opened and
 * again whenever Back has removed it.
 */
public class ScheduleRankTableFragment extends Fragment {

    private Context mContext;
    /**
     * Set in onAttach by casting the context, so the host must be an AppCompatActivity.
     * inItControl uses it for the action bar, and refreshTabTop uses it for the fragment manager.
     */
    private AppCompatActivity myAppCompatActivity;

    // Toolbar
    private Toolbar toolbar;
    private ImageView btnSearchTop;

    // Tab Schedule
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private SchedulePagerAdapter adapter;

    // Tab Ranking table
    private FrameLayout frameLayoutRankingTable;

    // TabTop
    private LinearLayout tabSchedule;
    private TextView tvTabScheduleTitle;
    private LinearLayout viewTabScheduleLine;
    private LinearLayout tabRankingTable;
    private TextView tvTabRankingTableTitle;
    private LinearLayout viewTabRankingTableLine;

    // TabTopIndex = 1 => Lịch thi đấu
    // TabTopIndex = 2 => Bảng xếp hạng
    private int TabTopIndex = 1;

    /**
     * True once a ranking fragment has been committed into frameLayoutRankingTable. refreshTabTop
     * also checks the frame itself, so a fragment that Back has popped is still loaded again.
     */
    private boolean IsLoadRankingTable = false;

    public ScheduleRankTableFragment() {
        // Required empty public constructor
    }

    public static ScheduleRankTableFragment newInstance() {
        ScheduleRankTableFragment fragment = new ScheduleRankTableFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_rank_table, container, false);
        inItControl(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        this.myAppCompatActivity = (AppCompatActivity) context;
    }

    private void inItControl(View _view) {
        // ToolBar
        toolbar = _view.findViewById(R.id.toolbar);
        // Makes this fragment's toolbar the activity's action bar, replacing any bar the activity
        // had. The home button then shows the menu drawable instead of a back arrow.
        myAppCompatActivity.setSupportActionBar(toolbar);
        ActionBar actionBar = myAppCompatActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_move);
        }

        btnSearchTop = _view.findViewById(R.id.btnSearchTop);

        // Tab Top
        viewPager = _view.findViewById(R.id.viewpager);
        tabLayout = _view.findViewById(R.id.tabs);
        frameLayoutRankingTable = _view.findViewById(R.id.frameLayoutRankingTable);

        tabSchedule = _view.findViewById(R.id.tabSchedule);
        tvTabScheduleTitle = _view.findViewById(R.id.tvTabScheduleTitle);
        viewTabScheduleLine = _view.findViewById(R.id.viewTabScheduleLine);
        tabRankingTable = _view.findViewById(R.id.tabRankingTable);
        tvTabRankingTableTitle = _view.findViewById(R.id.tvTabRankingTableTitle);
        viewTabRankingTableLine = _view.findViewById(R.id.viewTabRankingTableLine);

        tabLayout.setupWithViewPager(viewPager);

        // setup adapter
        List<MenuItem> menuList = new ArrayList<>();
        // Page ids 1 to 7 follow page order, so an id minus one equals its tab index. Id 1 is an
        // icon-only page with no date.
        menuList.add(new MenuItem(1, R.drawable.ic_live));

        Calendar cal = Calendar.getInstance();
        // Starts two days back, then steps one day per dated page. If today is Wednesday, the five
        // dated pages cover Monday to Friday, and the third of them, at tab index 3, is today.
        cal.add(Calendar.DATE, -2);
        Date cDate = cal.getTime();
        menuList.add(new MenuItem(2, DateTimeUtility.stringDayOfWeekNameViMin(cal.get(Calendar.DAY_OF_WEEK)), DateTimeUtility.getDateTimeString(cDate, "dd/MM"), cDate));
        cal.add(Calendar.DATE, 1);
        cDate = cal.getTime();
        menuList.add(new MenuItem(3, DateTimeUtility.stringDayOfWeekNameViMin(cal.get(Calendar.DAY_OF_WEEK)), DateTimeUtility.getDateTimeString(cDate, "dd/MM"), cDate));
        cal.add(Calendar.DATE, 1);
        cDate = cal.getTime();
        // The page whose date is today gets a fixed label in place of a weekday name, but it still
        // carries the date and the dd/MM text.
        menuList.add(new MenuItem(4, "Hôm nay", DateTimeUtility.getDateTimeString(cDate, "dd/MM"), cDate));
        cal.add(Calendar.DATE, 1);
        cDate = cal.getTime();
        menuList.add(new MenuItem(5, DateTimeUtility.stringDayOfWeekNameViMin(cal.get(Calendar.DAY_OF_WEEK)), DateTimeUtility.getDateTimeString(cDate, "dd/MM"), cDate));
        cal.add(Calendar.DATE, 1);
        cDate = cal.getTime();
        menuList.add(new MenuItem(6, DateTimeUtility.stringDayOfWeekNameViMin(cal.get(Calendar.DAY_OF_WEEK)), DateTimeUtility.getDateTimeString(cDate, "dd/MM"), cDate));
        // The last page is icon-only, and the page listener hides the date tab strip whenever this
        // page is shown.
        menuList.add(new MenuItem(7, R.drawable.ic_xemtrongngay));

        // The pager's pages are handled through this fragment's child fragment manager, unlike the
        // ranking table, which goes through the activity's manager.
        adapter = new SchedulePagerAdapter(myAppCompatActivity, menuList, getChildFragmentManager());
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
        adapter.notifyDataSetChanged();
        // Index 3 is the today page built above. Selecting it through the TabLayout also moves the
        // pager, because setupWithViewPager links the two.
        selectedTab(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                Log.i("onPageSelected", "page selected " + i);
                // The last page has no date tabs
                tabLayout.setVisibility(i == menuList.size() - 1 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // set tab icons / custom views
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Runs after setupWithViewPager, because that call creates the tabs from the adapter's
            // pages. getTabAt cannot return null here, since i stays below getTabCount.
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i, tabLayout));
        }

        tabSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on the tab already shown does nothing, so a repeat tap never re-runs
                // refreshTabTop.
                if (TabTopIndex != 1)
                    refreshTabTop(1);
            }
        });
        tabRankingTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TabTopIndex != 2)
                    refreshTabTop(2);
            }
        });
        // Initial state: schedule shown, ranking hidden and not yet loaded; the ranking table
        // instead when the drawer's ranking item asked for it (a one-shot flag).
        boolean rankingAsked = PreferenceUtility.readBoolean(mContext, Constant.BXH_NAVBAR_ITEMSELECTED, false);
        // The flag is cleared right after it is read, so the request applies to this one view
        // creation. A later recreation opens on the schedule unless the flag is set again.
        PreferenceUtility.writeBoolean(mContext, Constant.BXH_NAVBAR_ITEMSELECTED, false);
        refreshTabTop(rankingAsked ? 2 : 1);

        btnSearchTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchLeagueActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Selects the date tab at the given index. It does nothing if called before inItControl has
     * found tabLayout, or if the index is out of range, in which case getTabAt returns null.
     */
    public void selectedTab(int index) {
        if (tabLayout != null) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null)
                tab.select();
        }
    }

    // TabTopIndex = 1 => Lịch thi đấu
    // TabTopIndex = 2 => Bảng xếp hạng
    private void refreshTabTop(int _tabTopIndex) {
        // The field is set first because both branches below read it, and the click listeners
        // compare against it to skip repeat taps.
        TabTopIndex = _tabTopIndex;
        if (TabTopIndex == 1) {
            // The shown tab has its title set disabled and its underline visible. The other tab
            // gets the reverse in the matching branch.
            tvTabScheduleTitle.setEnabled(false);
            viewTabScheduleLine.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        } else {
            tvTabScheduleTitle.setEnabled(true);
            viewTabScheduleLine.setVisibility(View.INVISIBLE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }
        if (TabTopIndex == 2) {
            tvTabRankingTableTitle.setEnabled(false);
            viewTabRankingTableLine.setVisibility(View.VISIBLE);
            frameLayoutRankingTable.setVisibility(View.VISIBLE);
            // Example: on the first visit the flag is false, so a fragment is committed. On a
            // second visit with the fragment still present, the flag is true and the frame lookup
            // is non-null, so nothing is committed. After Back pops it, the lookup returns null
            // and a fresh fragment is committed.
            if (!IsLoadRankingTable || myAppCompatActivity.getSupportFragmentManager()
                    .findFragmentById(R.id.frameLayoutRankingTable) == null) {
                // The ranking fragment goes into the activity's fragment manager, not the child
                // one, and onto the back stack, so Back pops it. It is committed again only when
                // the frame no longer holds it.
                RankingMainFragment fragment = RankingMainFragment.newInstance();
                FragmentManager fragManager = myAppCompatActivity.getSupportFragmentManager();
                FragmentTransaction fragTransaction = fragManager.beginTransaction();
                fragTransaction.replace(R.id.frameLayoutRankingTable, fragment);
                fragTransaction.addToBackStack(null);
                fragTransaction.commit();
                // Set right after commit. Commit only schedules the transaction, so
                // findFragmentById can still return null until the transaction runs.
                IsLoadRankingTable = true;
            }
        } else {
            tvTabRankingTableTitle.setEnabled(true);
            viewTabRankingTableLine.setVisibility(View.INVISIBLE);
            frameLayoutRankingTable.setVisibility(View.GONE);
        }
    }
}
