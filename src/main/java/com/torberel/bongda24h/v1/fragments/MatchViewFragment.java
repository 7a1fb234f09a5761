/*
 * Shows one football match: a collapsing header with both teams' logos, names, score or kick-off
 * time and status, plus a tabbed pager of match sections. After the view is inflated, GetMatch
 * asks MatchService for the match overview by id; a successful reply goes through BindView, which
 * builds the tab list and pager adapter, and then RefreshView, which fills the header. The
 * isLoading flag is shared by GetMatch, showMessage and hideMessage so that only one request runs
 * at a time, and a refresh button retries after an error. An EventBus subscription lets a posted
 * MsgEvent replace the overview and redraw the header without a new request.
 */
package com.torberel.bongda24h.v1.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.torberel.bongda24h.ArticleDetailActivity;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Objects.MenuItem;
import com.torberel.bongda24h.Objects.MsgEvent;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.DateTimeUtility;
import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.v1.adapters.MatchViewFragmentPagerAdapter;
import com.torberel.bongda24h.v1.apiimps.APIService;
import com.torberel.bongda24h.v1.apiimps.MatchService;
import com.torberel.bongda24h.v1.objects.Match;
import com.torberel.bongda24h.v1.objects.MatchOverview;
import com.torberel.bongda24h.v1.objects.ResponseObj;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own click listener for the refresh, back, btnNhanDinh and btnLive views, and
 * onClick tells them apart by view id.
 */
public class MatchViewFragment extends Fragment implements View.OnClickListener {

    private Context mContext;
    /**
     * Holds the theme type read in onCreate; nothing else in this class reads it.
     */
    private int styleTheme = 0;
    /**
     * Bundle keys used by newInstance to write the arguments and by onCreate to read them back.
     */
    private static final String ARG_MATCHID = "MatchId";
    private static final String ARG_COLORSTYLE = "ColorStyle";
    private String mMatchId;
    /**
     * Latest overview, set by a successful request or a MsgEvent; the adapter, the header and the
     * article buttons all read from it.
     */
    private MatchOverview mMatchOverview;
    private AppCompatActivity myAppCompatActivity;
    private FragmentActivity myContext;
    private TextView btnNhanDinh, btnLive;
    private MatchService matchService;
    /**
     * Drawable Picasso shows in each team logo view while a logo loads.
     */
    private int id_article_no_image = R.drawable.ic_clb_macdinh;
    private List<MenuItem> menuItemList;
    private TabLayout tabTopMatch;
    private ViewPager viewPageTabMatch;
    private ProgressBar pbLoadingMatch;
    private RelativeLayout boxRefresh;
    private TextView tvMsgGetData;
    private FloatingActionButton btnRefresh;
    private MatchViewFragmentPagerAdapter adapter;
    private EventBus eventBus = EventBus.getDefault();
    /**
     * True from the moment a request is queued until a success, a shown message or an exception
     * clears it; GetMatch does nothing while it is set.
     */
    private boolean isLoading = false;
    private String colorStyle;
    private Toolbar mToolbar;
    private LinearLayout mTitleContainer;
    private AppBarLayout mAppBarLayout;
    private LinearLayout layoutRefresh;
    private AppBarLayout app_bar_layout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private LinearLayout btnBack, btnBack2;
    /**
     * Two copies of the header: the large set sits in the title container and the set ending in 2
     * in the collapsed toolbar, and RefreshView writes the same data to both.
     */
    private CircleImageView doibong1_large, doibong2_large;
    private TextView match_result_large, doibong1_name, doibong2_name, match_result_desc;
    private CircleImageView doibong1_large2, doibong2_large2;
    private TextView match_result_large2, doibong1_name2, doibong2_name2;

    /**
     * Passing the id and color style through the argument bundle lets the fragment recover them in
     * onCreate after the system recreates it.
     */
    public static MatchViewFragment newInstance(String matchId, String colorStyle) {
        MatchViewFragment fragment = new MatchViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MATCHID, matchId);
        args.putString(ARG_COLORSTYLE, colorStyle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is already set here because onAttach runs before onCreate in the fragment
        // lifecycle.
        styleTheme = Utils.getThemeTypeId(mContext);
        // Registration here is paired with unregister in onDestroy, so events are received for the
        // fragment's whole life, even while its view is torn down.
        eventBus.register(this);
        if (getArguments() != null) {
            mMatchId = getArguments().getString(ARG_MATCHID);
            colorStyle = getArguments().getString(ARG_COLORSTYLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewRoot = inflater.inflate(R.layout.fragment_match_view, container, false);
        // InitUI must finish before onViewCreated calls GetMatch, because GetMatch and its
        // callbacks use the views and matchService found here.
        InitUI(viewRoot);
        return viewRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starting the load here means the request is sent again each time the fragment's view is
        // recreated.
        GetMatch();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Both casts assume the host is an AppCompatActivity; any other host throws
        // ClassCastException here.
        myContext = (FragmentActivity) context;
        myAppCompatActivity = (AppCompatActivity) context;
    }

    @Override
    public void onDestroy() {
        eventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * Any exception is swallowed, so a failure partway leaves the later fields null and the
     * failure shows up later as caught exceptions in the methods that use them.
     */
    private void InitUI(View viewRoot) {
        try {
            matchService = APIService.getMatchService();
            tabTopMatch = viewRoot.findViewById(R.id.tabTopMatch);
            viewPageTabMatch = viewRoot.findViewById(R.id.viewPageTabMatch);
            pbLoadingMatch = viewRoot.findViewById(R.id.pbLoadingMatch);
            boxRefresh = viewRoot.findViewById(R.id.boxRefresh);
            layoutRefresh = viewRoot.findViewById(R.id.layoutRefresh);
            tvMsgGetData = viewRoot.findViewById(R.id.tvMsgGetData);
            btnRefresh = viewRoot.findViewById(R.id.btnRefresh);
            mToolbar = viewRoot.findViewById(R.id.main_toolbar);
            mTitleContainer = viewRoot.findViewById(R.id.main_linearlayout_title);
            mAppBarLayout = viewRoot.findViewById(R.id.main_appbar);
            // The fragment's own toolbar becomes the host activity's action bar, and the Up button
            // and title are turned off so only the custom header shows.
            myAppCompatActivity.setSupportActionBar(mToolbar);
            ActionBar action = myAppCompatActivity.getSupportActionBar(); //get the actionbar
            action.setDisplayHomeAsUpEnabled(false); //disable Up button
            action.setDisplayShowTitleEnabled(false); //remove title
            collapsingToolbarLayout = viewRoot.findViewById(R.id.main_collapsing);
            app_bar_layout = viewRoot.findViewById(R.id.main_appbar);
            btnBack = viewRoot.findViewById(R.id.btnBack);
            btnBack2 = viewRoot.findViewById(R.id.btnBack2);

            doibong1_large = viewRoot.findViewById(R.id.doibong1_large);
            doibong2_large = viewRoot.findViewById(R.id.doibong2_large);
            match_result_large = viewRoot.findViewById(R.id.match_result_large);
            doibong1_name = viewRoot.findViewById(R.id.doibong1_name);
            doibong2_name = viewRoot.findViewById(R.id.doibong2_name);
            match_result_desc = viewRoot.findViewById(R.id.match_result_desc);

            doibong1_large2 = viewRoot.findViewById(R.id.doibong1_large2);
            doibong2_large2 = viewRoot.findViewById(R.id.doibong2_large2);
            match_result_large2 = viewRoot.findViewById(R.id.match_result_large2);
            doibong1_name2 = viewRoot.findViewById(R.id.doibong1_name2);
            doibong2_name2 = viewRoot.findViewById(R.id.doibong2_name2);

            btnNhanDinh = viewRoot.findViewById(R.id.btnNhanDinh);
            btnLive = viewRoot.findViewById(R.id.btnLive);

            btnRefresh.setOnClickListener(this);
            // Swaps between the expanded title container and the compact toolbar as the app bar
            // scrolls. verticalOffset is 0 when fully expanded and grows more negative as it
            // collapses, so height_collapsing + verticalOffset is the visible height. Example:
            // collapsing height 600, minimum 112, threshold 112 + 56 = 168; at offset -450 the
            // visible 150 is under 168, so the toolbar shows, while at -400 the visible 200 keeps
            // the title container shown.
            AppBarLayout.OnOffsetChangedListener offsetChanged = new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    int height_toolbar = mToolbar.getHeight();
                    int height_collapsing = collapsingToolbarLayout.getHeight();
                    int min_collapsing = ViewCompat.getMinimumHeight(collapsingToolbarLayout);
                    int lech = height_collapsing + verticalOffset;
                    int vaiphan_hide = min_collapsing + (min_collapsing / 2);
                    Log.e("x", height_toolbar + " | " + height_collapsing + " | " + min_collapsing + " | " + verticalOffset + " | " + lech + " | " + vaiphan_hide);
                    // Same test as lech < vaiphan_hide, computed again from the raw values.
                    if ((height_collapsing + verticalOffset) < (min_collapsing + (min_collapsing / 2))) {
                        mToolbar.animate().alpha(1.0f).setDuration(600);
                        mToolbar.setVisibility(View.VISIBLE);
                        mTitleContainer.setVisibility(View.INVISIBLE);
                    } else {
                        mToolbar.animate().alpha(2.0f).setDuration(600);
                        mToolbar.setVisibility(View.GONE);
                        mTitleContainer.setVisibility(View.VISIBLE);
                    }
                }
            };

            app_bar_layout.addOnOffsetChangedListener(offsetChanged);

            btnBack.setOnClickListener(this);
            btnBack2.setOnClickListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void GetMatch() {
        try {
            // With a request already running, neither branch acts, so a second tap on refresh is
            // ignored; without a network and with no request running, only the no-network message
            // is shown.
            if (Utils.checkNetworkEnable(myAppCompatActivity) && !isLoading) {
                pbLoadingMatch.setVisibility(View.VISIBLE);
                hideMessage();
                // Set after hideMessage because hideMessage itself clears the flag.
                isLoading = true;
                Call<ResponseObj<MatchOverview>> call = matchService.MatchOverview(mMatchId);
                // Retrofit runs the call in the background and delivers these callbacks on the
                // Android main thread, so they can touch views directly.
                call.enqueue(new Callback<ResponseObj<MatchOverview>>() {
                    @Override
                    public void onResponse(Call<ResponseObj<MatchOverview>> call, Response<ResponseObj<MatchOverview>> response) {
                        // Three outcomes: HTTP success with a body whose success flag is set binds
                        // the data, a body that reports failure shows the server's message, and
                        // anything else shows the generic load error.
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().isSuccessed()) {
                                // Only the success path clears the flag here; every other path
                                // clears it through showMessage.
                                isLoading = false;
                                mMatchOverview = response.body().getResultObj();
                                BindView();
                            } else {
                                showMessage(response.body().getMessage());
                            }
                        } else {
                            showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseObj<MatchOverview>> call, Throwable t) {
                        t.printStackTrace();
                        showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                    }
                });
            } else if (!isLoading) {
                showMessage(mContext.getResources().getString(R.string.msg_not_network));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Also clears the flag and spinner so the refresh button can start another request
            // after an unexpected error.
            isLoading = false;
            pbLoadingMatch.setVisibility(View.GONE);
        }
    }

    /**
     * The first successful load creates the adapter and links the tabs to the pager; later loads
     * hand the new tab list and overview to the same adapter and only notify it.
     */
    private void BindView() {
        try {
            pbLoadingMatch.setVisibility(View.GONE);
            //Init MenuItem
            GetMenuItems();
            if (adapter == null) {
                adapter = new MatchViewFragmentPagerAdapter(getChildFragmentManager(), menuItemList, mContext, mMatchId, colorStyle, mMatchOverview);
                viewPageTabMatch.setAdapter(adapter);
                tabTopMatch.setupWithViewPager(viewPageTabMatch);
                adapter.notifyDataSetChanged();
            } else {
                adapter.setMenuItemList(menuItemList);
                adapter.setmMatchOverview(mMatchOverview);
                adapter.notifyDataSetChanged();
            }
            // The header is filled after the tabs, so a failure while filling the header leaves
            // the tabs already bound.
            RefreshView();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills both header copies from mMatchOverview; called after each load and after each MsgEvent
     * update.
     */
    private void RefreshView() {
        try {
            Match match = mMatchOverview.getMatch();
            Picasso.get().load(match.getHomeLogoPath()).placeholder(id_article_no_image).into(doibong1_large);
            doibong1_name.setText(match.getHomeName());
            Picasso.get().load(match.getAwayLogoPath()).placeholder(id_article_no_image).into(doibong2_large);
            doibong2_name.setText(match.getAwayName());
            Picasso.get().load(match.getHomeLogoPath()).placeholder(id_article_no_image).into(doibong1_large2);
            doibong1_name2.setText(match.getHomeName());
            Picasso.get().load(match.getAwayLogoPath()).placeholder(id_article_no_image).into(doibong2_large2);
            doibong2_name2.setText(match.getAwayName());

            // A null status becomes an empty string, so the checks below can call equals and
            // contains without a null guard.
            String hienThiTrangThaiTran = match.getTimePlaying() == null ? "" : match.getTimePlaying();
            boolean btnNhanDinh_isView = false;
            boolean btnLive_isView = false;
            String time_str = "";
            if (hienThiTrangThaiTran != null && hienThiTrangThaiTran.length() > 0) {
                hienThiTrangThaiTran = hienThiTrangThaiTran.replace("&nbsp;", "");
            }
            // Kick-off text: the parsed start date is formatted as "HH:mm"; otherwise the raw
            // start string is split at "T" and ":", so a value ending in "T19:45:00" gives
            // "19:45". A raw value without "T" throws, which the inner catch swallows, leaving
            // time_str empty.
            try {
                // Kick-off time from the estimated start time
                Date estimateTime = match.getEstimateStartTimeDate();
                if (estimateTime != null) {
                    time_str = DateTimeUtility.getDateTimeString(estimateTime, "HH:mm");
                } else {
                    String est_time = match.getEstimateStartTime();
                    String[] list_timer = est_time.split("T")[1].split(":");
                    time_str = String.format("%s:%s", list_timer[0], list_timer[1]);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Prediction and live buttons are shown only when their articles exist
            if (match.getArticleIdentify() != null && match.getArticleIdentify().getArticleId() > 0)
                btnNhanDinh_isView = true;
            if (match.getArticleLive() != null && match.getArticleLive().getArticleId() > 0)
                btnLive_isView = true;
            btnNhanDinh.setVisibility(((btnNhanDinh_isView) ? (View.VISIBLE) : (View.GONE)));
            // The listener is removed whenever the button is hidden, so onClick only sees these
            // ids when the matching article id is positive.
            if (btnNhanDinh_isView)
                btnNhanDinh.setOnClickListener(this);
            else
                btnNhanDinh.setOnClickListener(null);

            btnLive.setVisibility(((btnLive_isView) ? (View.VISIBLE) : (View.GONE)));
            if (btnLive_isView)
                btnLive.setOnClickListener(this);
            else
                btnLive.setOnClickListener(null);

            // Main time score
            String mainTimeScore = match.getMainTimeScore();
            // When no main-time score is given, the score is built from the goal counts, e.g. 2
            // and 1 give "2-1".
            if (mainTimeScore == null || mainTimeScore.isEmpty()) {
                mainTimeScore = match.getHomeGoals() + "-" + match.getAwayGoals();
            }
            match_result_desc.setVisibility(View.VISIBLE);
            // An exact "FT" check runs before the substring checks. The "&nbsp;" removal above is
            // what lets a padded status compare equal.
            if (hienThiTrangThaiTran.equals("FT")) {
                match_result_large.setText(mainTimeScore);
                match_result_large2.setText(mainTimeScore);
                // A penalty score is appended to the status, e.g. "FT" with penalties "4-3"
                // becomes "FT | Pen: 4-3".
                if (match.getPenScore() != null && !match.getPenScore().isEmpty()) {
                    // penalty shoot-out
                    hienThiTrangThaiTran += " | Pen: " + match.getPenScore();
                }
                match_result_desc.setText(hienThiTrangThaiTran);
            } else if (hienThiTrangThaiTran.contains("Ho\u00e3n") || hienThiTrangThaiTran.contains("Postp")) {
                match_result_large.setText(time_str);
                match_result_large2.setText(time_str);
                match_result_desc.setText("Ho\u00e3n");
            } else if (hienThiTrangThaiTran.contains("Aband")) {
                match_result_large.setText(time_str);
                match_result_large2.setText(time_str);
                match_result_desc.setText("Hu\u1ef7");
            } else if (hienThiTrangThaiTran.length() > 0) {
                // match in progress
                if (hienThiTrangThaiTran.indexOf("&#39;") > -1) {
                    // Turns the encoded apostrophe into a real one, e.g. "67&#39;" becomes "67'".
                    hienThiTrangThaiTran = hienThiTrangThaiTran.replaceAll("&#39;", "'");
                }
                if (match.getPenScore() != null && !match.getPenScore().isEmpty()) {
                    // penalty shoot-out
                    hienThiTrangThaiTran += " | Pen: " + match.getPenScore();
                }
                match_result_large.setText(mainTimeScore);
                match_result_large2.setText(mainTimeScore);
                match_result_desc.setText(hienThiTrangThaiTran);
            } else {
                match_result_large.setText(time_str);
                match_result_large2.setText(time_str);
                match_result_desc.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds the tab list from scratch on each call, adding only the sections the overview
     * enables, always in the same order from overview to ranking table. A null overview yields an
     * empty list.
     */
    private void GetMenuItems() {
        try {
            menuItemList = new ArrayList<MenuItem>();
            if (mMatchOverview != null) {
                if (mMatchOverview.isShowOverview()) {
                    menuItemList.add(new MenuItem(MatchViewFragmentPagerAdapter.TAB_OVERVIEW, mContext.getResources().getString(R.string.title_match_tab_overview)));
                }
                if (mMatchOverview.isShowHappening()) {
                    menuItemList.add(new MenuItem(MatchViewFragmentPagerAdapter.TAB_HAPPENING, mContext.getResources().getString(R.string.title_match_tab_happening)));
                }
                if (mMatchOverview.isShowLineUp()) {
                    menuItemList.add(new MenuItem(MatchViewFragmentPagerAdapter.TAB_LINEUP, mContext.getResources().getString(R.string.title_match_tab_lineup)));
                }
                if (mMatchOverview.isShowStatistic()) {
                    menuItemList.add(new MenuItem(MatchViewFragmentPagerAdapter.TAB_STATISTIC, mContext.getResources().getString(R.string.title_match_tab_statistic)));
                }
                if (mMatchOverview.isShowHeadToHead()) {
                    menuItemList.add(new MenuItem(MatchViewFragmentPagerAdapter.TAB_HEADTOHEAD, mContext.getResources().getString(R.string.title_match_tab_headtohead)));
                }
                if (mMatchOverview.isShowNews()) {
                    menuItemList.add(new MenuItem(MatchViewFragmentPagerAdapter.TAB_NEW, mContext.getResources().getString(R.string.title_match_tab_news)));
                }
                if (mMatchOverview.isShowRankingTable()) {
                    menuItemList.add(new MenuItem(MatchViewFragmentPagerAdapter.TAB_RANKINGTABLE, mContext.getResources().getString(R.string.title_match_tab_rankingtable)));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Error path: hides the spinner, shows the refresh box with the message and clears isLoading,
     * even when updating the views fails.
     */
    private void showMessage(String message_str) {
        try {
            pbLoadingMatch.setVisibility(View.GONE);
            boxRefresh.setVisibility(View.VISIBLE);
            tvMsgGetData.setText(message_str);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        isLoading = false;
    }

    /**
     * Hides the error box; GetMatch calls this just before marking a new request as running.
     */
    private void hideMessage() {
        isLoading = false;
        boxRefresh.setVisibility(View.GONE);
    }

    // Called on the main thread when a MsgEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgEvent event) {
        try {
            // Reacts only to MsgEvent type 100001, whose data is parsed with Gson as a
            // MatchOverview.
            if (event == null) return;
            int type = event.getType();
            // Updated match overview
            if (type == 100001) {
                String jsData = event.getData();
                if (jsData != null && !jsData.isEmpty()) {
                    Gson gson = new Gson();
                    MatchOverview matchoverview = gson.fromJson(jsData, MatchOverview.class);
                    // Only the header is redrawn; the tab list and pager adapter keep the overview
                    // they were given in BindView.
                    if (matchoverview != null) {
                        mMatchOverview = matchoverview;
                        RefreshView();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRefresh:
                GetMatch();
                break;
            case R.id.btnBack:
            case R.id.btnBack2:
                // Both back views close the whole host activity rather than popping this fragment.
                myAppCompatActivity.finish();
                break;
            case R.id.btnNhanDinh:
            case R.id.btnLive:
                // Opens the prediction or live article of the match the header was bound with.
                Match match = mMatchOverview.getMatch();
                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                // The tapped button picks which article's id is sent; prefixing "" turns the int
                // into a String extra. Because RefreshView attaches this listener only when that
                // article's id is positive, the chosen article is not null here.
                intent.putExtra(Constant.Extra_ArticleId, "" + (v.getId() == R.id.btnNhanDinh ? match.getArticleIdentify() : match.getArticleLive()).getArticleId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
