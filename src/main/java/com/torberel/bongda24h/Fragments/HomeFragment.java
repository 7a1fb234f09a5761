/*
 * Builds the home screen's top tab strip and its pager. Category tabs come from home data that is
 * supplied in one of three ways: as JSON arguments, as a preset object, or from a network fetch.
 * They are filtered and ordered by the category order saved on the device. onAttach captures the
 * host, onCreate registers for EventBus and reads the arguments, onCreateView finds the views, and
 * onViewCreated sets up the toolbar and calls bindData, which parses or fetches the data and then
 * builds the adapter and tabs. A later EventBus message reorders the tabs on the existing adapter,
 * and selectTab records which kind of page is showing.
 */
package com.torberel.bongda24h.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.torberel.bongda24h.Adapters.SimpleFragmentPagerAdapter;
import com.torberel.bongda24h.AsyncTasks.AsyncGetHomeData;
import com.torberel.bongda24h.BongDa24hApplication;
import com.torberel.bongda24h.NewHotActivity;
import com.torberel.bongda24h.ObjectSQLite.CategoryOrders;
import com.torberel.bongda24h.Objects.HomeData;
import com.torberel.bongda24h.Objects.MenusView;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment {

    private OnFragmentInteractionListener mListener;
    /**
     * Parsed, preset or fetched home data; when it is non-null at bind time, bindData skips both
     * JSON parsing and the network fetch.
     */
    private HomeData mHomeData;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Ordered menus backing the tabs, in the same order as the pager pages; rebuilt by bindTabTop
     * and onMessageEvent.
     */
    private List<MenusView> menusViewList;
    /**
     * Assigned only in bindTabTop; the page listener, setFocusSelectTab and onMessageEvent
     * dereference it, so they rely on the tabs having been bound first.
     */
    private SimpleFragmentPagerAdapter adapter;
    private FragmentActivity myContext;
    private AppCompatActivity myAppCompatActivity;
    private Toolbar toolbar;
    private static final String ARG_HOMEDATA = "jsonHomeData";
    private static final String ARG_SELECT_TAB = "selectTab";
    /**
     * Raw home data JSON from the arguments; stays empty when no arguments were set, so bindData
     * falls through to the network fetch if mHomeData is also null.
     */
    private String jsonHomeData = "";
    private Context mContext;
    /**
     * Kind of page in view: the first page listener stores 1 for the first page, 3 for the last
     * and 2 for any other; a value of 3 at view creation or after a fetch jumps to the last tab.
     */
    private int selectTab = 0;
    /**
     * Device identifier sent with the home data request; replaced by a random UUID when the stored
     * one is null, empty or the default.
     */
    private String DeviceId = "";
    private LinearLayout btnSetupMenuTopHome;
    private ImageView ivSetupMenuTopHome;
    /**
     * Static, so every instance shares the tracker most recently fetched in onCreate.
     */
    private static Tracker mTracker;
    /**
     * Theme id read once in onCreate; compared with the dark theme constant to pick dark or light
     * icons for tabs and the setup button.
     */
    private int styleTheme = 0;
    /**
     * Default bus; registration in onCreate is paired with the unregister in onDestroy.
     */
    private EventBus eventBus = EventBus.getDefault();
    private ImageView newToolbar;
    private ImageView ivLogoBD24h;

    /**
     * No-argument constructor the framework uses to re-create the fragment; state then comes from
     * the arguments set by newInstance.
     */
    public HomeFragment() {

    }

    /**
     * Stores the data and tab in fields only, not in the arguments bundle; with data present,
     * bindData binds it directly without parsing or fetching.
     */
    public HomeFragment(HomeData mHomeData, int selectTab) {
        this.mHomeData = mHomeData;
        this.selectTab = selectTab;
    }

    /**
     * Puts the JSON and the starting tab in the arguments bundle, which onCreate reads back.
     */
    public static HomeFragment newInstance(String jsonHomeData, int selectTab) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_HOMEDATA, jsonHomeData);
        args.putInt(ARG_SELECT_TAB, selectTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is already set here because onAttach runs before onCreate.
        styleTheme = Utils.getThemeTypeId(mContext);
        eventBus.register(this);
        // Casts the application to BongDa24hApplication to get the analytics tracker; any other
        // application class fails this cast.
        mTracker = ((BongDa24hApplication) getActivity().getApplication()).getDefaultTracker();
        // Without arguments, jsonHomeData stays empty and selectTab keeps its field value (0, or
        // the value given to the two-argument constructor).
        if (getArguments() != null) {
            jsonHomeData = getArguments().getString(ARG_HOMEDATA);
            selectTab = getArguments().getInt(ARG_SELECT_TAB, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        try {
            tabLayout = (TabLayout) view.findViewById(R.id.tabTopHome);
            viewPager = (ViewPager) view.findViewById(R.id.viewPageTab);
            btnSetupMenuTopHome = (LinearLayout) view.findViewById(R.id.btnSetupMenuTopHome);
            ivSetupMenuTopHome = (ImageView) view.findViewById(R.id.ivSetupMenuTopHome);
            toolbar = (Toolbar) view.findViewById(R.id.toolbar);
            newToolbar = (ImageView) view.findViewById(R.id.newToolbar);
            ivLogoBD24h = (ImageView) view.findViewById(R.id.ivLogoBD24h);
            // Posted so it runs after onViewCreated has called bindData and the tabs may exist; a
            // starting selectTab of 3 then opens the last tab.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    if (selectTab == 3) {
                        focusSettingTab();
                    }
                }
            });
            // Keeps selectTab in step with swipes and taps. With five pages, position 0 gives 1,
            // position 4 gives 3 and position 2 gives 2.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    List<MenusView> menusViewList1 = adapter.getMenusViews();
                    if (position == 0) {
                        selectTab = 1;
                    } else if (menusViewList1 != null && position == menusViewList1.size() - 1) {
                        selectTab = 3;
                    } else {
                        selectTab = 2;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError while finding views is only logged; the view is still returned,
            // and any field not yet assigned stays null.
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Makes this fragment's toolbar the host's action bar, replaces the up indicator with a
        // menu icon and hides the title.
        myAppCompatActivity.setSupportActionBar(toolbar);
        ActionBar actionBar = myAppCompatActivity.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_move);
        actionBar.setDisplayShowTitleEnabled(false);

        newToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getActivity(), NewHotActivity.class);
                getActivity().startActivity(myIntent);
            }
        });

        ivLogoBD24h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches only when selectTab is not already 1, the value recorded for the first
                // page.
                if (selectTab != 1) {
                    setFocusSelectTab(1, "");
                }
            }
        });

        // Runs after the toolbar and click handlers are set up, using the views found in
        // onCreateView.
        bindData();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reports a screen view each time the fragment resumes; any failure in these analytics
            // calls is logged and ignored.
            mTracker.setScreenName("Bongda24h.v2.0~SCREEN_HOME");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Both casts run before the listener check, so a host that is not an AppCompatActivity
        // fails with ClassCastException before the RuntimeException below can be thrown.
        myContext = (FragmentActivity) context;
        myAppCompatActivity = (AppCompatActivity) context;
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Chooses the data source in order: existing mHomeData, then the JSON arguments, then a
     * network fetch. The first two bind at once; the fetch binds in its callback. Exceptions,
     * including Gson errors on malformed JSON, are logged and leave the tabs unbuilt.
     */
    public void bindData() {
        try {
            if (mHomeData == null && !jsonHomeData.isEmpty()) {
                Gson myGSON = new Gson();
                mHomeData = myGSON.fromJson(jsonHomeData, HomeData.class);
            }
            if (mHomeData == null) {
                getHomeData();
            } else {
                bindUI();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMessage() {
    }

    public void bindUI() {
        bindTabTop();
        bindDataTabHome();
    }

    /**
     * Sets menusViewList to the menus exactly as the home data holds them, without the local
     * ordering or the added home and settings entries that bindTabTop applies.
     */
    public void bindDataTabHome() {
        try {
            if (mHomeData != null) {
                menusViewList = mHomeData.getMenus();
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    public void setSelectTab(int selectTab) {
        this.selectTab = selectTab;
    }

    public int getSelectTab() {
        return selectTab;
    }

    /**
     * Records the requested kind and then moves the pager. Home goes to page 0; category goes to
     * the first page whose category id equals cate; settings goes to the last page; any other
     * value goes to page 0. When no category matches, the pager does not move, but selectTab has
     * already been set.
     */
    public void setFocusSelectTab(int selectTab, String cate) {
        this.selectTab = selectTab;
        switch (selectTab) {
            case Constant.TabTopType_Home:
                viewPager.setCurrentItem(0);
                break;
            case Constant.TabTopType_Category:
                List<MenusView> menusViewList = adapter.getMenusViews();
                if (menusViewList != null) {
                    for (int i = 0; i < menusViewList.size(); i++) {
                        if (menusViewList.get(i).getCategoryId().equals(cate)) {
                            tabLayout.setScrollPosition(i, 0, true);
                            viewPager.setCurrentItem(i, true);
                            break;
                        }
                    }
                }
                break;
            case Constant.TabTopType_SettingTab:
                focusSettingTab();
                break;
            default:
                viewPager.setCurrentItem(0);
                break;
        }
    }

    /**
     * Linear search that returns the first menu whose category id equals CategoryId, or null when
     * none does or the list is empty.
     */
    private MenusView checkExitListWithCategoryId(List<MenusView> menusViewList, String CategoryId) {
        MenusView menus = null;
        for (MenusView n_menus : menusViewList) {
            if (n_menus.getCategoryId().equals(CategoryId)) {
                menus = n_menus;
                break;
            }
        }
        return menus;
    }

    /**
     * Rebuilds the tabs from scratch and does nothing when mHomeData is null. It keeps only the
     * server menus whose id appears in the local order, in that order, then adds a home entry "1"
     * at the front and a settings entry "2" at the end if either is missing. Example: local order
     * 5, 1, 7 with server menus 1 and 5 gives 5, 1, and then 2 is appended, so the tabs are 5, 1,
     * 2.
     */
    public void bindTabTop() {
        try {
            if (mHomeData != null) {

                CategoryOrders db = new CategoryOrders();
                List<MenusView> menusViews = db.getMenusViewLocal(mContext);

                List<MenusView> menusViewsTemp = mHomeData.getMenus();
                menusViewList = new ArrayList<>();
                for (int i = 0; i < menusViews.size(); i++) {
                    // Ids are compared as strings, so the local id is joined to an empty string
                    // first.
                    MenusView menusView = checkExitListWithCategoryId(menusViewsTemp, "" + menusViews.get(i).getCategoryId());
                    if (menusView != null) {
                        menusViewList.add(menusView);
                    }
                }
                // An existing "1" stays where the local order put it; only a missing one is
                // inserted at index 0.
                if (checkExitListWithCategoryId(menusViewList, "1") == null) {
                    MenusView menusView = new MenusView();
                    menusView.setCategoryId("1");
                    menusView.setCategoryName(getString(R.string.menusview_catename_home));
                    menusViewList.add(0, menusView);
                }
                if (checkExitListWithCategoryId(menusViewList, "2") == null) {
                    MenusView menusView = new MenusView();
                    menusView.setCategoryId("2");
                    menusView.setCategoryName(getString(R.string.menusview_catename_setting));
                    menusViewList.add(menusView);
                }
                if (menusViewList != null && menusViewList.size() > 0) {
                    // A new adapter is made on every rebuild; setupWithViewPager recreates the
                    // tabs from it, so the labels and icons below must be set after that call.
                    tabLayout.removeAllTabs();
                    adapter = new SimpleFragmentPagerAdapter(mContext, menusViewList, getChildFragmentManager());
                    adapter.setHomeData(mHomeData);
                    viewPager.setAdapter(adapter);
                    tabLayout.setupWithViewPager(viewPager);
                    adapter.notifyDataSetChanged();

                    for (int i = 0; i < menusViewList.size(); i++) {
                        MenusView menusView = menusViewList.get(i);
                        if (menusView != null) {
                            // Tab i matches page i because the tabs were just generated from this
                            // adapter.
                            TabLayout.Tab mTab = tabLayout.getTabAt(i);
                            mTab.setText(menusView.getCategoryName());
                            // Context.getDrawable exists from API 21; older devices use
                            // Resources.getDrawable with the v19 drawables.
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // The first and last tabs show only an icon chosen by theme, with
                                // text cleared; middle tabs show only the category name.
                                if (i == 0) {
                                    if (styleTheme != Constant.THEME_BD24H_DARK) {
                                        mTab.setIcon(mContext.getDrawable(R.drawable.icon_home_top));
                                    } else {
                                        mTab.setIcon(mContext.getDrawable(R.drawable.icon_home_top_dark));
                                    }
                                    mTab.setText(null);
                                } else if (i == menusViewList.size() - 1) {
                                    if (styleTheme != Constant.THEME_BD24H_DARK) {
                                        mTab.setIcon(mContext.getDrawable(R.drawable.icon_setting_menu_top));
                                    } else {
                                        mTab.setIcon(mContext.getDrawable(R.drawable.icon_setting_menu_top_dark));
                                    }
                                    mTab.setText(null);
                                } else {
                                    mTab.setIcon(null);
                                }
                            } else {
                                if (i == 0) {
                                    if (styleTheme != Constant.THEME_BD24H_DARK) {
                                        mTab.setIcon(mContext.getResources().getDrawable(R.drawable.v19_home_top));
                                    } else {
                                        mTab.setIcon(mContext.getResources().getDrawable(R.drawable.v19_home_top_dark));
                                    }
                                    mTab.setText(null);
                                } else if (i == menusViewList.size() - 1) {
                                    if (styleTheme != Constant.THEME_BD24H_DARK) {
                                        mTab.setIcon(mContext.getResources().getDrawable(R.drawable.v19_setting_menu_top));
                                    } else {
                                        mTab.setIcon(mContext.getResources().getDrawable(R.drawable.v19_setting_menu_top_dark));
                                    }
                                    mTab.setText(null);
                                } else {
                                    mTab.setIcon(null);
                                }
                            }
                        }
                    }

                }
                // The separate setup button also jumps to the last tab.
                if (btnSetupMenuTopHome != null) {
                    btnSetupMenuTopHome.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            focusSettingTab();
                        }
                    });
                }
                // Added on each rebuild, alongside the listener from onCreateView: shows the
                // selected setup icon while the last page is showing and the plain icon otherwise,
                // picking the dark or light variant by theme.
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (position == tabLayout.getTabCount() - 1) {
                            if (styleTheme != Constant.THEME_BD24H_DARK) {
                                ivSetupMenuTopHome.setImageResource(R.drawable.ic_tuychon_select);
                            } else {
                                ivSetupMenuTopHome.setImageResource(R.drawable.ic_tuychon_dark_select);
                            }
                        } else {
                            if (styleTheme != Constant.THEME_BD24H_DARK) {
                                ivSetupMenuTopHome.setImageResource(R.drawable.ic_tuychon);
                            } else {
                                ivSetupMenuTopHome.setImageResource(R.drawable.ic_tuychon_dark);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * Moves both the tab indicator and the pager to the last tab, the one bindTabTop gives the
     * settings icon.
     */
    public void focusSettingTab() {
        int position = tabLayout.getTabCount() - 1;
        tabLayout.setScrollPosition(position, 0, true);
        viewPager.setCurrentItem(position, true);
    }

    public void getHomeData() {
        // Fetches only when the network is enabled; otherwise nothing happens and the tabs stay
        // unbuilt.
        if (Utils.checkNetworkEnable(myAppCompatActivity)) {
            DeviceId = Utils.getDeviceId(myAppCompatActivity);
            if (DeviceId == null || DeviceId.isEmpty() || DeviceId.equals(Constant.data_cache_DeviceID_default)) {
                DeviceId = UUID.randomUUID().toString();
            }
            AsyncGetHomeData asyncGetHomeData = new AsyncGetHomeData(myAppCompatActivity, DeviceId) {
                @Override
                protected void taskPreExcute() {
                    super.taskPreExcute();
                }

                @Override
                protected void taskPostExcute(ResponseObject results) {
                    super.taskPostExcute(results);
                    // Binds only when the result is non-null, has the done status and carries
                    // data; any other outcome goes to showMessage.
                    if (results != null && results.getStatus() == Constant.ResponseDone && results.getData() != null) {
                        mHomeData = (HomeData) results.getData();
                        bindUI();
                        // Reapplies a request for the last tab that could not take effect while
                        // the tabs did not yet exist.
                        if (selectTab == 3) {
                            focusSettingTab();
                        }
                    } else {
                        showMessage();
                    }
                }
            };
            asyncGetHomeData.execute();
        }
    }

    /**
     * Delivered on the main thread because it touches views. The list payload is only checked for
     * null; the new order itself is read back from the local database.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(List<CategoryOrders> messageEvent) {
        if (messageEvent != null) {
            try {
                CategoryOrders db = new CategoryOrders();
                List<MenusView> menusViews = db.getMenusViewLocal(mContext);

                // Uses the same filtering and home/settings rules as bindTabTop, but hands the
                // result to the existing adapter rather than creating a new one, so bindTabTop
                // must have run first.
                List<MenusView> menusViewsTemp = mHomeData.getMenus();
                List<MenusView> menusViewList = new ArrayList<>();
                for (int i = 0; i < menusViews.size(); i++) {
                    MenusView menusView = checkExitListWithCategoryId(menusViewsTemp, "" + menusViews.get(i).getCategoryId());
                    if (menusView != null) {
                        menusViewList.add(menusView);
                    }
                }
                if (checkExitListWithCategoryId(menusViewList, "1") == null) {
                    MenusView menusView = new MenusView();
                    menusView.setCategoryId("1");
                    menusView.setCategoryName(getString(R.string.menusview_catename_home));
                    menusViewList.add(0, menusView);
                }
                if (checkExitListWithCategoryId(menusViewList, "2") == null) {
                    MenusView menusView = new MenusView();
                    menusView.setCategoryId("2");
                    menusView.setCategoryName(getString(R.string.menusview_catename_setting));
                    menusViewList.add(menusView);
                }

                this.menusViewList = menusViewList;
                adapter.setMenusViews(menusViewList);
                // Notifying the adapter makes the TabLayout, linked by setupWithViewPager,
                // repopulate its tabs, so the labels and icons below are reapplied after this
                // call.
                viewPager.getAdapter().notifyDataSetChanged();

                for (int i = 0; i < this.menusViewList.size(); i++) {
                    MenusView menusView = this.menusViewList.get(i);
                    if (menusView != null) {
                        TabLayout.Tab mTab = tabLayout.getTabAt(i);
                        mTab.setText(menusView.getCategoryName());
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (i == 0) {
                                if (styleTheme != Constant.THEME_BD24H_DARK) {
                                    mTab.setIcon(mContext.getDrawable(R.drawable.icon_home_top));
                                } else {
                                    mTab.setIcon(mContext.getDrawable(R.drawable.icon_home_top_dark));
                                }
                                mTab.setText(null);
                            } else if (i == this.menusViewList.size() - 1) {
                                if (styleTheme != Constant.THEME_BD24H_DARK) {
                                    mTab.setIcon(mContext.getDrawable(R.drawable.icon_setting_menu_top));
                                } else {
                                    mTab.setIcon(mContext.getDrawable(R.drawable.icon_setting_menu_top_dark));
                                }
                                mTab.setText(null);
                            } else {
                                mTab.setIcon(null);
                            }
                        } else {
                            if (i == 0) {
                                if (styleTheme != Constant.THEME_BD24H_DARK) {
                                    mTab.setIcon(mContext.getResources().getDrawable(R.drawable.v19_home_top));
                                } else {
                                    mTab.setIcon(mContext.getResources().getDrawable(R.drawable.v19_home_top_dark));
                                }
                                mTab.setText(null);
                            } else if (i == this.menusViewList.size() - 1) {
                                if (styleTheme != Constant.THEME_BD24H_DARK) {
                                    mTab.setIcon(mContext.getResources().getDrawable(R.drawable.v19_setting_menu_top));
                                } else {
                                    mTab.setIcon(mContext.getResources().getDrawable(R.drawable.v19_setting_menu_top_dark));
                                }
                                mTab.setText(null);
                            } else {
                                mTab.setIcon(null);
                            }
                        }
                    }
                }
                // Returns to the first page after reordering, whichever page was showing before.
                viewPager.setCurrentItem(0);
            } catch (Throwable e) {
                // Any Throwable raised during the reorder is logged and ignored.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown, so no further events reach this fragment.
        eventBus.unregister(this);
        super.onDestroy();
    }
}
