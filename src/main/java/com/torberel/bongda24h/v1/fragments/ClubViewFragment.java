/*
 * Shows a club's detail screen: a collapsible header with name, logo, stadium and website link,
 * tinted with the club's colors, above a tab strip whose pages come from
 * ClubViewFragmentPagerAdapter. The club arrives as JSON in the arguments and onCreate parses it
 * once into mClub. InitUI then finds the views and installs the back, retry and header-collapse
 * listeners, and onViewCreated calls BindView. BindView fills the header, applies colors, builds
 * the eight-tab menu through GetMenuItems and attaches a fresh pager adapter. If binding throws,
 * the retry box appears, and tapping it runs BindView again with the same mClub.
 */
package com.torberel.bongda24h.v1.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.torberel.bongda24h.Objects.MenuItem;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.v1.adapters.ClubViewFragmentPagerAdapter;
import com.torberel.bongda24h.v1.objects.Club;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Both back buttons close the whole host activity instead of removing only this fragment.
 */
public class ClubViewFragment extends Fragment {
    private ImageView back_button;
    private ImageView back_button2;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView club_logo;
    private TextView club_name;
    private LinearLayout viewWebsite;
    private LinearLayout viewStadium;
    private TextView tvStadium;
    private TextView tvWebsite;
    private ImageView ivStadium;
    private ImageView ivUrl;

    private AppBarLayout clubAppBarLayout;
    private Toolbar toolbar;
    private LinearLayout btnBack;

    private ProgressBar pbLoading;

    private LinearLayout btnBack2;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ImageView club_logo2;
    private TextView club_name2;

    private List<MenuItem> menuItemList;
    private ClubViewFragmentPagerAdapter adapter;
    private boolean isFromActivity = false;
    /**
     * Holds the club's main color so it can be passed to the pager adapter; it is set from the
     * club even when the theme skips coloring.
     */
    private String colorStyle = "";

    private LinearLayout collapsing_layout;

    private static final String ARG_CLUBID = "ClubId";
    private static final String ARG_DATA = "Data";

    /**
     * Club id passed separately from the JSON and handed to the pager adapter; it defaults to 0.
     */
    private short ClubId = 0;
    /**
     * Parsed club; it stays null when the JSON is missing, empty or unreadable, and BindView then
     * leaves the screen unbound.
     */
    private Club mClub;

    private Context mContext;
    private AppCompatActivity myAppCompatActivity;
    private FragmentActivity myContext;

    private int styleTheme = 0;

    /**
     * Retry box, shown only when BindView throws; tapping its inner layoutRefresh reruns BindView.
     */
    private RelativeLayout boxRefresh;
    private LinearLayout layoutRefresh;
    private TextView tvMsgGetData;

    public ClubViewFragment() {
        // Required empty public constructor
    }

    /**
     * The club travels as a JSON string so it fits in the arguments bundle; onCreate turns it back
     * into a Club.
     */
    public static ClubViewFragment newInstance(short clubId, String jsonClub) {
        ClubViewFragment fragment = new ClubViewFragment();
        Bundle args = new Bundle();
        args.putShort(ARG_CLUBID, clubId);
        args.putString(ARG_DATA, jsonClub);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mContext is set by onAttach, which runs before onCreate.
        styleTheme = Utils.getThemeTypeId(mContext);
        if (getArguments() != null) {
            try{
                ClubId = getArguments().getShort(ARG_CLUBID, (short) 0);
                String jsonClub = getArguments().getString(ARG_DATA);

                // A parse error is caught below and leaves mClub null.
                if(jsonClub != null && !jsonClub.isEmpty()){
                    Gson gson = new Gson();
                    mClub = gson.fromJson(jsonClub, Club.class);
                }
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_club_view, container, false);
        InitUI(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until InitUI has found every view, since BindView writes to them directly.
        BindView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast means any host that is not an AppCompatActivity throws here.
        myAppCompatActivity = (AppCompatActivity) context;
    }

    private void InitUI(View view){
        try{
            clubAppBarLayout = (AppBarLayout) view.findViewById(R.id.clubAppBarLayout);
            toolbar = (Toolbar) view.findViewById(R.id.toolbar);
            btnBack = (LinearLayout) view.findViewById(R.id.btnBack);
            btnBack2 = (LinearLayout) view.findViewById(R.id.btnBack2);

            boxRefresh = (RelativeLayout) view.findViewById(R.id.boxRefresh);
            layoutRefresh = (LinearLayout) view.findViewById(R.id.layoutRefresh);
            tvMsgGetData = (TextView) view.findViewById(R.id.tvMsgGetData);

            pbLoading = (ProgressBar) view.findViewById(R.id.pbLoadingActivity);

            viewPager = (ViewPager) view.findViewById(R.id.viewpager);
            club_logo = (ImageView) view.findViewById(R.id.club_logo);
            club_name = (TextView) view.findViewById(R.id.club_name);
            club_logo2 = (ImageView) view.findViewById(R.id.club_logo2);
            club_name2 = (TextView) view.findViewById(R.id.club_name2);

            viewStadium = (LinearLayout) view.findViewById(R.id.viewStadium);
            viewWebsite = (LinearLayout) view.findViewById(R.id.viewWebsite);
            tvStadium = (TextView) view.findViewById(R.id.tvStadium);
            tvWebsite = (TextView) view.findViewById(R.id.tvWebsite);
            ivStadium = (ImageView) view.findViewById(R.id.ivStadium);
            ivUrl = (ImageView) view.findViewById(R.id.ivUrl);

            back_button = (ImageView) view.findViewById(R.id.back_button);
            back_button2 = (ImageView) view.findViewById(R.id.back_button2);

            tabLayout = (TabLayout) view.findViewById(R.id.tabs);

            //Default
            boxRefresh.setVisibility(View.GONE);
            // Retry reruns the whole bind from the already-parsed mClub; no data is fetched again.
            layoutRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BindView();
                }
            });
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });

            collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.main_collapsing);
            collapsing_layout = (LinearLayout) view.findViewById(R.id.collapsing_layout);
            btnBack2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
            // The offset i is 0 when the header is fully expanded and goes negative as it
            // collapses, so height + i is the visible header height. Example: height 600, minimum
            // height 150 and offset -440 give 160, which is below 170, so the toolbar replaces the
            // expanded layout.
            AppBarLayout.OnOffsetChangedListener listener = new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                    // Show the toolbar once the header is almost collapsed
                    if(collapsingToolbarLayout.getHeight() + i < ViewCompat.getMinimumHeight(collapsingToolbarLayout) + 20){
                        toolbar.animate().alpha(1).setDuration(600);
                        toolbar.setVisibility(View.VISIBLE);
                        collapsing_layout.setVisibility(View.INVISIBLE);
                    }
                    else{
                        toolbar.animate().alpha(2).setDuration(600);
                        toolbar.setVisibility(View.GONE);
                        collapsing_layout.setVisibility(View.VISIBLE);
                    }
                }
            };
            clubAppBarLayout.addOnOffsetChangedListener(listener);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void BindView(){
        try{
            // When mClub is null nothing is bound and the retry box stays hidden.
            if(mClub != null){

                club_name.setText(mClub.getClubFullName());
                club_name2.setText(mClub.getClubFullName());
                // Color.parseColor throws on a null or malformed color string, and the catch below
                // then shows the retry box.
                club_name2.setTextColor(Color.parseColor(mClub.getContrastColor()));
                club_name.setTextColor(Color.parseColor(mClub.getContrastColor()));

                //Load logo
                String logoPath = mClub.getLogoPath();
                // An empty path hides only the expanded logo; club_logo2 keeps what the layout
                // gives it. A null path throws and shows the retry box.
                if(logoPath.isEmpty()){
                    club_logo.setVisibility(View.GONE);
                }
                else{
                    club_logo.setVisibility(View.VISIBLE);
                    // Picasso loads in the background and shows the default club image until the
                    // download finishes.
                    Picasso.get().load(logoPath)
                            .placeholder(R.drawable.ic_clb_macdinh)
                            .into(club_logo);
                    Picasso.get().load(logoPath)
                            .placeholder(R.drawable.ic_clb_macdinh)
                            .into(club_logo2);
                }

                //set colors
                colorStyle = mClub.getMainColor();
                String contrastColor = mClub.getContrastColor();
                // Club colors are applied only in the normal theme and only when a main color is
                // present; otherwise tabs, toolbar and status bar keep their layout colors.
                if(styleTheme == Constant.THEME_BD24H_NORMAL){
                    if(colorStyle != null && !colorStyle.isEmpty()){
                        //set background color tab
                        tabLayout.setBackgroundColor(Color.parseColor(colorStyle));
                        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(contrastColor));
                        // Selected and unselected tab text both use the contrast color, so only
                        // the indicator marks the current tab.
                        tabLayout.setTabTextColors(Color.parseColor(mClub.getContrastColor()), Color.parseColor(mClub.getContrastColor()));
                        //ic back
                        back_button2.setColorFilter(Color.parseColor(contrastColor));
                        back_button.setColorFilter(Color.parseColor(contrastColor));
                        //background toolbar
                        collapsingToolbarLayout.setBackgroundColor(Color.parseColor(colorStyle));
                        toolbar.setBackgroundColor(Color.parseColor(colorStyle));

                        Window window = getActivity().getWindow();

                        // The status bar color set below takes effect only when the window is not
                        // translucent and draws its own system bar backgrounds, hence these two
                        // flag changes to the host activity's window.
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                        if (Build.VERSION.SDK_INT >= 21) {
                            // Inserting 95 after the '#' turns a six-digit color into the
                            // eight-digit form that parseColor reads with the first pair as alpha,
                            // so #112233 becomes #95112233. A main color already in eight-digit
                            // form would give ten digits, which parseColor rejects.
                            window.setStatusBarColor(Color.parseColor(colorStyle.replace("#", "#95")));
                        }
                    }
                }

                //Set info
                tvStadium.setText(mClub.getStadiumName());
                tvStadium.setTextColor(Color.parseColor(mClub.getContrastColor()));

                // The scheme is stripped only for display; the click handler rereads the full
                // website from mClub.
                String website = mClub.getWebsite();
                if(website != null && !website.isEmpty()){
                    website = website.replace("http://", "");
                    website = website.replace("https://", "");

                    viewWebsite.setVisibility(View.VISIBLE);
                    tvWebsite.setText(website);
                    tvWebsite.setTextColor(Color.parseColor(mClub.getContrastColor()));
                    viewWebsite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String web = mClub.getWebsite();
                            if(!web.startsWith("http://") && !web.startsWith("https://")){
                                web = "http://" + web;
                            }
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(web));
                            startActivity(intent);
                        }
                    });
                }
                else{
                    viewWebsite.setVisibility(View.GONE);
                }

                // The header appears only once binding has succeeded up to this point.
                clubAppBarLayout.setVisibility(View.VISIBLE);

                // Clears tabs left by an earlier bind, such as a retry, before the new adapter
                // fills them again.
                tabLayout.removeAllTabs();

                // menuItemList must be rebuilt before the adapter is created, since the adapter
                // receives that list.
                GetMenuItems();

                // Each bind creates a new adapter on the child fragment manager, so the tab pages
                // are nested inside this fragment; it also receives the club id, the main color
                // and the club.
                adapter = new ClubViewFragmentPagerAdapter(
                        getChildFragmentManager(),
                        menuItemList,
                        mContext,
                        ClubId,
                        colorStyle,
                        mClub
                );

                viewPager.setAdapter(adapter);
                // setupWithViewPager creates the tabs from the new adapter, replacing the ones
                // removed above.
                tabLayout.setupWithViewPager(viewPager);
                adapter.notifyDataSetChanged();
                // Reaching this point means binding succeeded, so any retry box from an earlier
                // failure is hidden.
                boxRefresh.setVisibility(View.GONE);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
            // If the failure happened before InitUI found the box, it is still null, hence the
            // check.
            if(boxRefresh != null){
                boxRefresh.setVisibility(View.VISIBLE);
            }
        }
    }

    private void GetMenuItems(){
        try{
            // Eight fixed tabs are listed in this order, each pairing an adapter tab constant with
            // its localized title, and the pager adapter receives them in that order. If a title
            // lookup throws, the list keeps only the items added so far.
            menuItemList = new ArrayList<MenuItem>();

            menuItemList.add(new MenuItem(ClubViewFragmentPagerAdapter.TAB_OVERVIEW, mContext.getResources().getString(R.string.title_club_tab_overview)));
            menuItemList.add(new MenuItem(ClubViewFragmentPagerAdapter.TAB_NEW, mContext.getResources().getString(R.string.title_club_tab_news)));
            menuItemList.add(new MenuItem(ClubViewFragmentPagerAdapter.TAB_SCHEDULE, mContext.getResources().getString(R.string.title_club_tab_schedule)));
            menuItemList.add(new MenuItem(ClubViewFragmentPagerAdapter.TAB_RESULT, mContext.getResources().getString(R.string.title_club_tab_result)));
            menuItemList.add(new MenuItem(ClubViewFragmentPagerAdapter.TAB_RANKINGTABLE, mContext.getResources().getString(R.string.title_club_tab_ranking)));
            menuItemList.add(new MenuItem(ClubViewFragmentPagerAdapter.TAB_PLAYER, mContext.getResources().getString(R.string.title_club_tab_player)));
            menuItemList.add(new MenuItem(ClubViewFragmentPagerAdapter.TAB_VIDEO, mContext.getResources().getString(R.string.title_club_tab_video)));
            menuItemList.add(new MenuItem(ClubViewFragmentPagerAdapter.TAB_BIOGRAPHY, mContext.getResources().getString(R.string.title_club_tab_biography)));

        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
