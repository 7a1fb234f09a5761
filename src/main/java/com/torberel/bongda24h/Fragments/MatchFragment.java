/*
 * Shows one match's detail screen: a collapsing header with both teams' logos, names and score or
 * kickoff time, above a tab strip whose pages come from MatchFragmentPagerAdapter. The match id
 * and color arrive in the arguments Bundle. onViewCreated tints the bars with that color and calls
 * getArticleLive, whose background task stores mResArticleLive and calls bindUI; bindUI fills the
 * header through refreshData and builds the pager. Later EventBus messages replace mResArticleLive
 * and rerun only refreshData. Scrolling the app bar feeds onOffsetChanged, which fades the title
 * block, and a failed load or no network swaps the progress bar for a tappable retry box.
 */
package com.torberel.bongda24h.Fragments;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.torberel.bongda24h.Adapters.MatchFragmentPagerAdapter;
import com.torberel.bongda24h.AsyncTasks.AsyncGetArticleLive;
import com.torberel.bongda24h.CustomView.MyWebClient;
import com.torberel.bongda24h.Objects.Match;
import com.torberel.bongda24h.Objects.MatchLive;
import com.torberel.bongda24h.Objects.MsgEvent;
import com.torberel.bongda24h.Objects.PenaltyKick;
import com.torberel.bongda24h.Objects.ResArticleLive;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Added as the app bar's offset listener in onViewCreated, so every scroll of the header reaches
 * onOffsetChanged.
 */
public class MatchFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener {
    private FragmentActivity myContext;
    private AppCompatActivity myAppCompatActivity;
    /**
     * Set in onAttach; onCreate, getArticleLive and bindUI all read it, so they depend on onAttach
     * having run first.
     */
    private Context mContext;
    private OnFragmentInteractionListener mListener;
    FragmentManager childFragMang;
    private static final String ARG_MATCHID = "MatchId";
    private static final String ARG_COLORSTYLE = "ColorStyle";
    private static final String ARG_FROMNOTIFY = "FromNotify";
    /**
     * Theme id read in onCreate; the custom color is applied only under THEME_BD24H_NORMAL, and
     * the logo placeholder also depends on it.
     */
    private int styleTheme = 0;
    /**
     * Placeholder shown while Picasso loads a logo; onCreate switches to the dark variant unless
     * the theme is THEME_BD24H_NORMAL.
     */
    private int id_article_no_image = R.drawable.article_no_image;

    private String mMatchId;
    /**
     * Hex digits without a leading '#', e.g. "1a73e8"; onViewCreated adds the '#' before
     * Color.parseColor.
     */
    private String colorStyle;

    private Toolbar mToolbar;
    private LinearLayout mTitleContainer;
    private AppBarLayout mAppBarLayout;
    private CircleImageView doibong1_large;
    private CircleImageView doibong2_large;
    private ProgressBar pbLoadingMatch;
    private TextView match_result_large;
    private TextView doibong1_name;
    private TextView doibong2_name;
    private TextView match_result_desc;
    private RelativeLayout boxRefresh;
    private LinearLayout layoutRefresh;
    private TextView tvMsgGetData;

    private TabLayout tabTopMatch;
    private ViewPager viewPageTabMatch;
    MatchFragmentPagerAdapter adapter;

    /**
     * Both thresholds are fractions of the app bar's total scroll range, 0 when expanded and 1
     * when fully collapsed.
     */
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.6f;
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f;
    private static final int ALPHA_ANIMATIONS_DURATION = 200;
    /**
     * These flags record the last state so that each threshold crossing acts once; the container
     * flag starts true because the title block is shown before any scroll.
     */
    private boolean mIsTheTitleVisible = false;
    private boolean mIsTheTitleContainerVisible = true;
    /**
     * Latest match data, replaced by each successful load and by each parsed EventBus message.
     */
    private ResArticleLive mResArticleLive;
    private EventBus eventBus = EventBus.getDefault();

    MyWebClient mMyWebClient;
    boolean fromNotify;


    /**
     * Used by newInstance and by the framework when it recreates the fragment; state then comes
     * only from the arguments Bundle.
     */
    public MatchFragment() {
        // Required empty public constructor
    }

    /**
     * Like newInstance, puts the match id and color in the arguments Bundle that onCreate reads
     * back; the web client is kept in a field only.
     */
    public MatchFragment(String mMatchId, String colorStyle, MyWebClient myWebClient, boolean fromNotify) {
        this.mMatchId = mMatchId;
        this.colorStyle = colorStyle;
        this.mMyWebClient = myWebClient;
        this.fromNotify = fromNotify;
        // The fields are also set directly, but onCreate overwrites them from these arguments.
        Bundle args = new Bundle();
        args.putString(ARG_MATCHID, mMatchId);
        args.putString(ARG_COLORSTYLE, colorStyle);
        args.putBoolean(ARG_FROMNOTIFY, fromNotify);
        setArguments(args);
    }

    /**
     * Leaves ARG_FROMNOTIFY out, so onCreate falls back to the field's default false; no web
     * client is given, so mMyWebClient stays null.
     */
    public static MatchFragment newInstance(String matchId, String colorStyle) {
        MatchFragment fragment = new MatchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MATCHID, matchId);
        args.putString(ARG_COLORSTYLE, colorStyle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is already set here because onAttach runs before onCreate.
        styleTheme = Utils.getThemeTypeId(mContext);
        id_article_no_image = styleTheme == Constant.THEME_BD24H_NORMAL ? R.drawable.article_no_image : R.drawable.article_no_image_dark;
        // Registered here and unregistered in onDestroy, so events reach the fragment for its
        // whole life, including the time after its view is destroyed but before onDestroy.
        eventBus.register(this);
        if (getArguments() != null) {
            mMatchId = getArguments().getString(ARG_MATCHID);
            colorStyle = getArguments().getString(ARG_COLORSTYLE);
            // The default argument keeps the current field value when the key is absent, as it is
            // for newInstance.
            fromNotify = getArguments().getBoolean(ARG_FROMNOTIFY, fromNotify);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match, container, false);

        childFragMang = getChildFragmentManager();
        mToolbar = (Toolbar) view.findViewById(R.id.main_toolbar);
        // Makes this fragment's toolbar the host's action bar, so the back arrow and hidden title
        // set below apply to it; each new view replaces the previous action bar.
        myAppCompatActivity.setSupportActionBar(mToolbar);
        ActionBar actionBar = myAppCompatActivity.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);

        mTitleContainer = (LinearLayout) view.findViewById(R.id.main_linearlayout_title);
        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.main_appbar);

        doibong1_large = (CircleImageView) view.findViewById(R.id.doibong1_large);
        doibong2_large = (CircleImageView) view.findViewById(R.id.doibong2_large);
        pbLoadingMatch = (ProgressBar) view.findViewById(R.id.pbLoadingMatch);
        match_result_large = (TextView) view.findViewById(R.id.match_result_large);
        doibong1_name = (TextView) view.findViewById(R.id.doibong1_name);
        doibong2_name = (TextView) view.findViewById(R.id.doibong2_name);
        match_result_desc = (TextView) view.findViewById(R.id.match_result_desc);
        tabTopMatch = (TabLayout) view.findViewById(R.id.tabTopMatch);
        viewPageTabMatch = (ViewPager) view.findViewById(R.id.viewPageTabMatch);
        boxRefresh = (RelativeLayout) view.findViewById(R.id.boxRefresh);
        layoutRefresh = (LinearLayout) view.findViewById(R.id.layoutRefresh);
        tvMsgGetData = (TextView) view.findViewById(R.id.tvMsgGetData);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAppBarLayout.addOnOffsetChangedListener(this);

        try {
            // A null colorStyle, or a value parseColor rejects, throws into the catch and leaves
            // the layout's default colors; the dark theme skips tinting altogether.
            if (!colorStyle.isEmpty() && styleTheme == Constant.THEME_BD24H_NORMAL) {
                mAppBarLayout.setBackgroundColor(Color.parseColor("#" + colorStyle));
                mToolbar.setBackgroundColor(Color.parseColor("#" + colorStyle));
                tabTopMatch.setBackgroundColor(Color.parseColor("#" + colorStyle));

                // Set statusbar
                Window window = getActivity().getWindow();
                // The status bar color below only shows with the translucent flag cleared and
                // system bar backgrounds drawn.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Puts a fixed alpha byte in front of the six hex digits, giving the #AARRGGBB
                    // form parseColor accepts; e.g. "1a73e8" becomes "#951a73e8".
                    window.setStatusBarColor(Color.parseColor("#95" + colorStyle));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The retry box stays hidden until showMessage reports a problem; tapping it reloads the
        // first page.
        boxRefresh.setVisibility(View.GONE);
        layoutRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getArticleLive("");
            }
        });
        getArticleLive("");

    }

    /**
     * An empty argument requests page "0", and any other value is passed through as the page. The
     * task's callbacks drive the progress and retry views, and success stores the data and calls
     * bindUI. An empty mMatchId shows the error message, and a null one throws into the catch with
     * the same result.
     */
    public void getArticleLive(String getOlderNewer) {
        try {
            if (!mMatchId.isEmpty()) {
                if (Utils.checkNetworkEnable(mContext)) {
                    String page = getOlderNewer;
                    if (getOlderNewer.isEmpty()) {
                        page = "0";
                    }
                    new AsyncGetArticleLive(mContext, mMatchId, page) {
                        @Override
                        protected void taskPreExcute() {
                            super.taskPreExcute();
                            pbLoadingMatch.setVisibility(View.VISIBLE);
                            boxRefresh.setVisibility(View.GONE);
                        }

                        @Override
                        protected void taskPostExcute(ResponseObject result) {
                            super.taskPostExcute(result);
                            pbLoadingMatch.setVisibility(View.GONE);
                            // A null result, a status other than Constant.ResponseDone and missing
                            // data all count as a failed load.
                            if (result == null || result.getStatus() != Constant.ResponseDone || result.getData() == null) {
                                showMessage(typeMessageMatchDetail.ERRORGETDATA);
                            } else {
                                // Replaces any earlier data; bindUI then rebuilds both the header
                                // and the pager from it.
                                mResArticleLive = (ResArticleLive) result.getData();
                                bindUI();
                            }
                        }
                    }.execute();

                } else {
                    showMessage(typeMessageMatchDetail.NONETWORK);
                }

            } else {
                showMessage(typeMessageMatchDetail.ERRORGETDATA);
            }
        } catch (Exception ex){
            ex.printStackTrace();
            showMessage(typeMessageMatchDetail.ERRORGETDATA);
        }

    }

    /**
     * Both cases hide the progress bar and show the retry box, differing only in text; the try
     * also catches getString throwing when the fragment is no longer attached.
     */
    private void showMessage(typeMessageMatchDetail typeMess) {
        try {
            switch (typeMess) {
                case NONETWORK:
                    pbLoadingMatch.setVisibility(View.GONE);
                    boxRefresh.setVisibility(View.VISIBLE);
                    tvMsgGetData.setText(getString(R.string.msg_not_network));
                    break;
                case ERRORGETDATA:
                    pbLoadingMatch.setVisibility(View.GONE);
                    boxRefresh.setVisibility(View.VISIBLE);
                    tvMsgGetData.setText(getString(R.string.msg_splash_error_load_data));
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public enum typeMessageMatchDetail {
        NONETWORK, ERRORGETDATA
    }

    /**
     * Forwards the uri to the host listener only while attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * The casts throw ClassCastException if the host is not an AppCompatActivity, and a host
     * without OnFragmentInteractionListener is rejected with a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        myContext = (FragmentActivity) context;
        myAppCompatActivity = (AppCompatActivity) context;
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, onButtonPressed does nothing; mContext keeps the old host.
        mListener = null;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {

        // The offset is 0 when expanded and negative while collapsing, so the ratio runs from 0 to
        // 1; e.g. -120 over a 200 px range gives 0.6, which hides the title block (at least 0.3)
        // and sets the toolbar-title flag (at least 0.6). A zero range at offset 0 gives NaN,
        // which fails both comparisons and counts as expanded.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(offset) / (float) maxScroll;

        handleToolbarTitleChange(percentage);
        handleAlphaOnTitle(percentage);
    }

    /**
     * Only keeps mIsTheTitleVisible in step with the 0.6 threshold; no view changes here.
     */
    private void handleToolbarTitleChange(float percentage) {
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {

            if (!mIsTheTitleVisible) {
                mIsTheTitleVisible = true;
            }
        } else {

            if (mIsTheTitleVisible) {
                mIsTheTitleVisible = false;
            }
        }
    }

    /**
     * Fades the title block out at 0.3 or more and back in below it; the flag keeps a new
     * animation from starting on every scroll step.
     */
    private void handleAlphaOnTitle(float percentage) {
        if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
            if (mIsTheTitleContainerVisible) {
                startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleContainerVisible = false;
            }

        } else {

            if (!mIsTheTitleContainerVisible) {
                startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleContainerVisible = true;
            }
        }
    }

    /**
     * The visibility argument only selects fade-in or fade-out and the view's own visibility is
     * never set; setFillAfter keeps the final alpha once the animation ends.
     */
    public static void startAlphaAnimation(View v, long duration, int visibility) {
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);

        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    /**
     * Fills logos and names and calls refreshData for the score or start time. Whenever data is
     * present it then builds a new pager adapter from the whole response, so each successful load
     * replaces the tab pages.
     */
    private void bindUI() {
        try {
            if (mResArticleLive != null && mContext != null) {
                if (mResArticleLive != null) {
                    MatchLive matchLive = mResArticleLive.getMatchLive();
                    if (matchLive != null) {
                        Match match = matchLive.getMatch();
                        if (match != null) {
                            // Picasso shows the theme placeholder until each logo arrives.
                            Picasso.get().load(match.getAwayLogo()).placeholder(id_article_no_image).into(doibong2_large);
                            Picasso.get().load(match.getHomeLogo()).placeholder(id_article_no_image).into(doibong1_large);
                            doibong1_name.setText(match.getHomeName());
                            doibong2_name.setText(match.getAwayName());

                            refreshData();
                        }
                    }
                }

                // Built with this fragment's child fragment manager and the full response;
                // setupWithViewPager then takes the tab count and titles from this adapter.
                adapter = new MatchFragmentPagerAdapter(mContext, 3, colorStyle, mResArticleLive, mMyWebClient, fromNotify, childFragMang);
                viewPageTabMatch.setAdapter(adapter);
                tabTopMatch.setupWithViewPager(viewPageTabMatch);
                adapter.notifyDataSetChanged();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes only the header texts. It is called from bindUI and from onMessageEvent, so live
     * updates change the score and time without rebuilding the pager.
     */
    private void refreshData() {
        try {
            if (mResArticleLive != null) {
                MatchLive matchLive = mResArticleLive.getMatchLive();
                if (matchLive != null) {
                    Match match = matchLive.getMatch();
                    if (match != null) {
                        // An empty playing time selects the kickoff view, with the start time
                        // large and the date below; otherwise the score and playing time are
                        // shown.
                        if (match.getPlayingTime().isEmpty()) {
                            String _matchStartTime = match.getStartTime();
                            String _matchStartDate = match.getStartDate();

                            // Keeps only the text before the first space, e.g. "20:00 UTC" shows
                            // "20:00"; a value without a space is kept whole.
                            if (_matchStartTime.contains(" ")) {
                                String[] arrStartTime = _matchStartTime.split(" ");
                                _matchStartTime = arrStartTime[0];
                            }
                            match_result_large.setText(_matchStartTime);
                            match_result_desc.setVisibility(View.VISIBLE);
                            match_result_desc.setText(_matchStartDate);
                        } else {
                            // E.g. 2 home goals and 1 away goal give "2 - 1".
                            match_result_large.setText(match.getHomeGoals() + " - " + match.getAwayGoals());

                            String playingTime = match.getPlayingTime();
                            // The HTML apostrophe entity is turned back into "'", so "67&#39;"
                            // becomes "67'". The pattern has no regex metacharacters, so
                            // replaceAll matches it literally.
                            if (playingTime.indexOf("&#39;") > -1) {
                                playingTime = playingTime.replaceAll("&#39;", "'");
                            }

                            List<PenaltyKick> homePenaltyKicks = match.getHomePenaltyKicks();
                            List<PenaltyKick> awayPenaltyKicks = match.getAwayPenaltyKicks();

                            // The penalty line is added when either side has at least one kick; a
                            // null list counts as zero kicks.
                            if ((homePenaltyKicks != null && homePenaltyKicks.size() > 0) || (awayPenaltyKicks != null && awayPenaltyKicks.size() > 0)) {

                                int countHome = 0, countAway = 0, targetHome = 0, targetAway = 0;
                                if (homePenaltyKicks != null) {
                                    countHome = homePenaltyKicks.size();
                                }
                                if (awayPenaltyKicks != null) {
                                    countAway = awayPenaltyKicks.size();
                                }


                                // Counts kicks whose getIsGoal() is 1; e.g. home values 1,0,1,1
                                // and away values 1,1,0 give targetHome 3 and targetAway 2.
                                if (countHome > 0) {
                                    for (int i = 0; i < countHome; i++) {
                                        if (homePenaltyKicks.get(i).getIsGoal() == 1) {
                                            targetHome++;
                                        }
                                    }
                                }
                                if (countAway > 0) {
                                    for (int i = 0; i < countAway; i++) {
                                        if (awayPenaltyKicks.get(i).getIsGoal() == 1) {
                                            targetAway++;
                                        }
                                    }
                                }

                                // E.g. "Pens 3 - 2" on the first line and the playing time such as
                                // "120'" on the second.
                                playingTime = "Pens " + targetHome + " - " + targetAway + "\n" + playingTime;
                            }

                            if (playingTime.isEmpty()) {
                                match_result_desc.setVisibility(View.INVISIBLE);
                            } else {
                                match_result_desc.setVisibility(View.VISIBLE);
                                match_result_desc.setText(playingTime);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread, so views can be touched. Only type 2 messages are handled,
     * with their data parsed as ResArticleLive JSON; empty data keeps the current response, and
     * malformed JSON throws into the catch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgEvent msg) {
        try {
            if (msg != null) {
                if (msg.getType() == 2) {
                    String jsonResArticleLive = msg.getData();
                    if (jsonResArticleLive != null && !jsonResArticleLive.isEmpty()) {
                        ResArticleLive responseObject = new Gson().fromJson(jsonResArticleLive, ResArticleLive.class);
                        if (responseObject != null) {
                            this.mResArticleLive = responseObject;
                            // Only the header is refreshed; the pager keeps the adapter built from
                            // the earlier response.
                            refreshData();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so no events reach this instance after it is
        // destroyed.
        eventBus.unregister(this);

        super.onDestroy();
    }
}
