/*
 * Shows one live football match inside a fragment: team logos and names, kick-off time, stadium,
 * referee, penalty shoot-out rows, match events, an HTML overview in a WebView, live commentary
 * entries with paging, and related articles. A ResArticleLive response arrives either as JSON in
 * the arguments (newInstance, parsed in onCreate) or directly through the four-argument
 * constructor, and bindUI pushes it into the views once onViewCreated has run. Fresh data comes
 * from getArticleLive, started by swipe-to-refresh or by the repeating timer in doTimerTask; its
 * result goes through liveInforMatch, which rebinds everything and posts the JSON as a MsgEvent.
 * The fragment registers on the default EventBus in onCreate and unregisters in onDestroy, so
 * those two calls must stay paired.
 */
package com.torberel.bongda24h.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.torberel.bongda24h.Adapters.ItemViewArticleRelateAdapter;
import com.torberel.bongda24h.Adapters.MatchDetailAdapter;
import com.torberel.bongda24h.Adapters.MatchInfoLiveAdapter;
import com.torberel.bongda24h.Adapters.PenaltyAdapter;
import com.torberel.bongda24h.ArticleDetailActivity;
import com.torberel.bongda24h.AsyncTasks.AsyncGetArticleLive;
import com.torberel.bongda24h.AsyncTasks.AsyncGetMatchInfoLives;
import com.torberel.bongda24h.CustomView.Browser;
import com.torberel.bongda24h.CustomView.MyWebClient;
import com.torberel.bongda24h.MatchActivity;
import com.torberel.bongda24h.Objects.ArticleDiscussion;
import com.torberel.bongda24h.Objects.ArticlesView;
import com.torberel.bongda24h.Objects.CategoryArticlesView;
import com.torberel.bongda24h.Objects.ItemPenalty;
import com.torberel.bongda24h.Objects.ItemRecycleViewHome;
import com.torberel.bongda24h.Objects.Match;
import com.torberel.bongda24h.Objects.MatchDetail;
import com.torberel.bongda24h.Objects.MatchInfoLive;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchArticleFragment extends Fragment implements ItemViewArticleRelateAdapter.OnClickHandler {
    /**
     * Bundle key under which newInstance stores the response JSON and onCreate reads it back.
     */
    private static final String ARG_ResArticleLive = "ResArticleLive";

    private OnFragmentInteractionListener mListener;
    /**
     * Response currently bound to the views; liveInforMatch replaces it, and bindUI returns at
     * once while it is null.
     */
    private ResArticleLive mResArticleLive;
    /**
     * WebChromeClient shared by the overview WebView and MatchInfoLiveAdapter; bindUI creates one
     * only when the constructor did not supply it.
     */
    private MyWebClient mMyWebClient;
    private FragmentActivity myContext;
    private AppCompatActivity myAppCompatActivity;
    private Context mContext;
    private DisplayMetrics displayMetrics;
    /**
     * Match_Id stays empty until bindUI finds a Match, and the commentary paging, the timer and
     * refresh all skip their requests while it is empty.
     */
    private String Match_Id = "", colorStyle = "";
    /**
     * Number of commentary pages held in matchInfoLives; bindUI resets it to 1 and each successful
     * extra page adds one, so the next request asks for this value plus one.
     */
    private int MatchInfoLives_Page = 1;
    /**
     * Set while a commentary page request is running, so repeated taps on the "more" button cannot
     * start overlapping requests.
     */
    private Boolean flagGetMatchInfoLives = false;
    private LinearLayout box_penalty, box_match_infor, box_match_infor_2, llMatchInforContentMore, box_match_infor_content, box_article_relate;
    private RecyclerView rvPenalty, rvMatchInfor, rvMatchInforContent, rvArticleRelate;
    private CircleImageView logo_doibong1, logo_doibong2;
    private TextView text_match_time, text_match_pitch, text_match_coi, name_doibong1, name_doibong2, btnMatchInforContentMore;
    private WebView article_overview;
    List<ItemPenalty> itemPenalties;
    PenaltyAdapter penaltyAdapter;
    List<MatchDetail> matchDetails;
    MatchDetailAdapter matchDetailAdapter;
    List<MatchInfoLive> matchInfoLives;
    MatchInfoLiveAdapter matchInfoLiveAdapter;
    List<ItemRecycleViewHome> ArticleRelates = new ArrayList<>();
    ItemViewArticleRelateAdapter itemViewArticleRelateAdapter;
    /**
     * loadData is true while an AsyncGetArticleLive request runs, so refresh and timer ticks that
     * arrive meanwhile are dropped; fromNotify is forwarded as an extra on the intents started by
     * onClick.
     */
    private boolean loadData = false, fromNotify;
    private SwipeRefreshLayout srlMatchLive;
    /**
     * Created on the thread that constructs the fragment; timer ticks post through it so that
     * requests and view updates run on that thread instead of the Timer's background thread.
     */
    private final Handler handler = new Handler();
    private Timer t = new Timer();
    private TimerTask mTimerTask;
    /**
     * Placeholder image shown while team logos load; onCreate swaps in the dark variant unless the
     * normal theme is active.
     */
    private int styleTheme = 0, id_article_no_image=R.drawable.article_no_image;
    /**
     * Latest response delivered by liveInforMatch, kept separately so refreshData can compare it
     * with the lists already bound.
     */
    private ResArticleLive mResArticleLiveNew;
    private EventBus eventBus = EventBus.getDefault();

    public MatchArticleFragment() {
        // Required empty public constructor
    }
    /**
     * Values passed here live only in fields, while newInstance puts its JSON in the arguments
     * bundle, which onCreate reads.
     */
    public MatchArticleFragment(ResArticleLive resArticleLive, String _colorStyle, MyWebClient myWebClient, boolean _fromNotify) {
        mResArticleLive = resArticleLive;
        colorStyle = _colorStyle;
        mMyWebClient = myWebClient;
        fromNotify = _fromNotify;
    }
    /**
     * Stores the raw JSON string; parsing is deferred to onCreate, where an empty string leaves
     * mResArticleLive unchanged.
     */
    public static MatchArticleFragment newInstance(String jsonResArticleLive) {
        MatchArticleFragment fragment = new MatchArticleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ResArticleLive, jsonResArticleLive);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is already set here because onAttach runs before onCreate.
        styleTheme = Utils.getThemeTypeId(mContext);
        id_article_no_image = styleTheme == Constant.THEME_BD24H_NORMAL ? R.drawable.article_no_image : R.drawable.article_no_image_dark;
        displayMetrics = new DisplayMetrics();
        // The screen metrics are later handed to ItemViewArticleRelateAdapter when the
        // related-article list is built.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Registered here and unregistered in onDestroy; registering twice on the same bus would
        // throw, so the two calls must stay matched.
        eventBus.register(this);

        if (getArguments() != null) {
            String jsonResArticleLive = getArguments().getString(ARG_ResArticleLive);
            try {
                // A missing string makes isEmpty throw inside this try, so the exception is
                // printed and mResArticleLive keeps whatever the constructor set.
                if (!jsonResArticleLive.isEmpty()) {
                    mResArticleLive = new Gson().fromJson(jsonResArticleLive, ResArticleLive.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only looks up views and wires the "more" button; data binding waits until onViewCreated
        // so every field found here is set before bindUI reads it.
        View view =  inflater.inflate(R.layout.fragment_match_article, container, false);
        srlMatchLive = view.findViewById(R.id.srlMatchLive);

        box_penalty = view.findViewById(R.id.box_penalty);
        box_match_infor = view.findViewById(R.id.box_match_infor);
        box_match_infor_2 = view.findViewById(R.id.box_match_infor_2);
        box_match_infor_content = view.findViewById(R.id.box_match_infor_content);
        box_article_relate = view.findViewById(R.id.box_article_relate);
        llMatchInforContentMore = view.findViewById(R.id.llMatchInforContentMore);
        btnMatchInforContentMore = view.findViewById(R.id.btnMatchInforContentMore);
        rvPenalty = view.findViewById(R.id.rvPenalty);
        rvMatchInfor = view.findViewById(R.id.rvMatchInfor);
        // Nested scrolling is turned off on the inner lists so they do not scroll on their own
        // inside the page's scrolling layout.
        rvMatchInfor.setNestedScrollingEnabled(false);
        rvPenalty.setNestedScrollingEnabled(false);

        logo_doibong1 = view.findViewById(R.id.logo_doibong1);
        logo_doibong2 = view.findViewById(R.id.logo_doibong2);
        text_match_time = view.findViewById(R.id.text_match_time);
        text_match_pitch = view.findViewById(R.id.text_match_pitch);
        text_match_coi = view.findViewById(R.id.text_match_coi);

        name_doibong1 = view.findViewById(R.id.name_doibong1);
        name_doibong2 = view.findViewById(R.id.name_doibong2);
        article_overview = view.findViewById(R.id.article_overview);

        rvMatchInforContent = view.findViewById(R.id.rvMatchInforContent);
        btnMatchInforContentMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the field Match_Id, which bindUI fills, so a tap before any binding finds
                // it empty and requests nothing.
                getMatchInfoLives(Match_Id);
            }
        });

        rvArticleRelate = view.findViewById(R.id.rvArticleRelate);

        return view;
    }
    /**
     * Loads the next page of commentary entries and appends them to matchInfoLives; bindUI shows
     * the "more" button only when the bound list holds exactly 10 entries, so a tap normally finds
     * matchInfoLives and its adapter already set.
     */
    public void getMatchInfoLives(String idMatch){
        try {
            // The guard tests the field Match_Id, while the request itself uses the idMatch
            // argument.
            if(!flagGetMatchInfoLives && !Match_Id.isEmpty()) {
                // Asks for page MatchInfoLives_Page + 1: with the first page bound,
                // MatchInfoLives_Page is 1 and page 2 is requested.
                AsyncGetMatchInfoLives asyncGetMatchInfoLives = new AsyncGetMatchInfoLives(mContext, idMatch, MatchInfoLives_Page + 1) {
                    @Override
                    protected void taskPreExcute() {
                        flagGetMatchInfoLives = true;
                        super.taskPreExcute();
                    }
                    @Override
                    protected void taskPostExcute(ResponseObject result) {
                        super.taskPostExcute(result);
                        // Cleared before the result is checked, so a failed or empty response also
                        // frees the button for another try.
                        flagGetMatchInfoLives = false;
                        if (result != null && result.getStatus() == Constant.ResponseDone && result.getData() != null) {
                            List<MatchInfoLive> resultMatchInfoLive = (List<MatchInfoLive>) result.getData();
                            for (int i =0 ; i< resultMatchInfoLive.size(); i++){
                                matchInfoLives.add(resultMatchInfoLive.get(i));
                            }
                            // Only a successful response moves the counter, so a failed page is
                            // requested again on the next tap.
                            MatchInfoLives_Page++;

                            // A full page of 10 entries implies more may follow. Example: the
                            // first 10 entries show the button, a second page of 7 raises the list
                            // to 17, MatchInfoLives_Page becomes 2 and the button hides.
                            if (resultMatchInfoLive.size() ==  10){
                                llMatchInforContentMore.setVisibility(View.VISIBLE);
                            } else {
                                llMatchInforContentMore.setVisibility(View.GONE);
                            }

                            rvMatchInfor.setNestedScrollingEnabled(false);
                            matchInfoLiveAdapter.notifyDataSetChanged();
                        }
                    }
                };
                asyncGetMatchInfoLives.execute();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Pull-to-refresh is enabled only while the match's playing time is present and is not "FT";
     * for a finished match it is disabled and any running spinner is stopped. If the response,
     * match or playing time is missing, the layout's own setting stays.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(mResArticleLive != null) {
            MatchLive matchLive = mResArticleLive.getMatchLive();
            if (matchLive != null) {
                Match match = matchLive.getMatch();
                if (match != null) {
                    if (match.getPlayingTime() != null && !match.getPlayingTime().equals("FT")) {
                        srlMatchLive.setEnabled(true);
                        srlMatchLive.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                getArticleLive(Match_Id, "");
                            }
                        });
                    }else {
                        srlMatchLive.setRefreshing(false);
                        srlMatchLive.setEnabled(false);
                    }
                }
            }
        }
        // Runs after the listener setup whether or not refresh was enabled, so every view is
        // filled either way.
        bindUI();
    }
    /**
     * Fills every section from mResArticleLive. Each list section builds a new adapter, so calling
     * this again after liveInforMatch replaces all lists and drops commentary pages loaded
     * earlier. An exception in the outer try skips every binding after it, while the
     * related-article block has its own try so its failure does not reach the match sections.
     */
    private void bindUI(){
        try {
            if(mResArticleLive == null) return;

            MatchLive matchLive = mResArticleLive.getMatchLive();

            // The font size read here is applied to the overview HTML further down.
            int fontSize = Utils.getFontSize(mContext);
            Utils.getSizeName(fontSize);

            if(matchLive != null) {
                Match match = matchLive.getMatch();
                if (match != null) {
                    // The id is turned into a string for the paging, timer and refresh requests.
                    Match_Id = match.getMatchId()+"";
                    Picasso.get().load(match.getHomeLogo())
                            .placeholder(id_article_no_image)
                            .into(logo_doibong1);

                    Picasso.get().load(match.getAwayLogo())
                            .placeholder(id_article_no_image)
                            .into(logo_doibong2);

                    List<PenaltyKick> listPenaltyHome = match.getHomePenaltyKicks();
                    List<PenaltyKick> listPenaltyAway = match.getAwayPenaltyKicks();
                    // Pairs home and away kicks by index into rows; the shorter side leaves its
                    // slot empty. Example: 5 home kicks and 4 away kicks give 5 rows, the last
                    // holding only the home kick.
                    if((listPenaltyHome != null && listPenaltyHome.size() > 0) || (listPenaltyAway != null && listPenaltyAway.size() > 0)){
                        int lengthPenaltyHome = 0, lengthPenaltyAway = 0;
                        if (listPenaltyHome != null) lengthPenaltyHome = listPenaltyHome.size();
                        if (listPenaltyAway != null) lengthPenaltyAway = listPenaltyAway.size();

                        // Using the longer side's count keeps its extra kicks; the i < length
                        // checks keep the shorter list from being read past its end.
                        int maxLength = lengthPenaltyHome > lengthPenaltyAway ? lengthPenaltyHome : lengthPenaltyAway;

                        itemPenalties = new ArrayList<>();
                        for(int i = 0; i < maxLength; i++){
                            ItemPenalty itemPenalty = new ItemPenalty();
                            if(i < lengthPenaltyHome) itemPenalty.setHomePenaltyKick(listPenaltyHome.get(i));
                            if(i < lengthPenaltyAway) itemPenalty.setAwayPenaltyKick(listPenaltyAway.get(i));
                            itemPenalties.add(itemPenalty);
                        }

                        // Only reachable with at least one kick, so maxLength is at least 1 and
                        // this check always passes here.
                        if(itemPenalties.size() > 0) {
                            box_penalty.setVisibility(View.VISIBLE);

                            penaltyAdapter = new PenaltyAdapter(mContext, itemPenalties);
                            LinearLayoutManager mLayoutManagerPenalty = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                            rvPenalty.setLayoutManager(mLayoutManagerPenalty);
                            rvPenalty.setHasFixedSize(true);
                            rvPenalty.setNestedScrollingEnabled(false);
                            rvPenalty.setAdapter(penaltyAdapter);
                        }else {
                            box_penalty.setVisibility(View.GONE);
                        }
                    }else {
                        box_penalty.setVisibility(View.GONE);
                    }
                name_doibong1.setText(match.getHomeName());
                name_doibong2.setText(match.getAwayName());

                // Kick-off text keeps the first space-separated token of the start time, then one
                // space and the date. Example: "19:30 ABC" with date "20/05" becomes "19:30
                // 20/05", and "19:30" alone gives the same result.
                String StartTime = match.getStartTime();
                String StartDate = match.getStartDate();
                // A missing start time throws here, and the outer catch then skips everything
                // below, including the related articles.
                if(StartTime.contains(" ")){
                    String[] splitStartTime = StartTime.split(" ");
                    StartTime = splitStartTime[0] + " ";
                } else {
                    StartTime += " ";
                }
                StartTime += StartDate;
                text_match_time.setText(StartTime);
                text_match_pitch.setText(match.getStadiumName());
                text_match_coi.setText(match.getArbitration());
                }

                // Details come from MatchLive, not Match, so they are bound even when the match
                // itself is null.
                this.matchDetails = matchLive.getMatchDetails();
                if(matchDetails != null && matchDetails.size() > 0) {
                    box_match_infor.setVisibility(View.VISIBLE);
                    matchDetailAdapter = new MatchDetailAdapter(mContext, matchDetails);
                    LinearLayoutManager mLayoutManagerMatchDetails = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                    rvMatchInfor.setLayoutManager(mLayoutManagerMatchDetails);
                    rvMatchInfor.setHasFixedSize(true);
                    rvMatchInfor.setNestedScrollingEnabled(false);
                    rvMatchInfor.setAdapter(matchDetailAdapter);
                } else {
                    box_match_infor.setVisibility(View.GONE);
                }

                // A null overview throws in replaceAll, ending the outer try before the commentary
                // and related articles are bound.
                String html = matchLive.getOverView();
                String htmlOverview = html.replaceAll(Constant.regexFontSizeHtml, fontSize+"");
                // Line height is the font size times 1.3, rounded up. Example: size 16 gives 20.8,
                // then 21.
                htmlOverview = htmlOverview.replaceAll(Constant.regexLineHeightHtml, (int) Math.ceil(fontSize * 1.3) +"");
                /// Setup Webview
                WebSettings webViewSettings = article_overview.getSettings();
                webViewSettings.setDomStorageEnabled(true);
                webViewSettings.setJavaScriptEnabled(true);
                webViewSettings.setSupportZoom(true);
                webViewSettings.setBuiltInZoomControls(false);
                webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                article_overview.setBackgroundColor(Color.TRANSPARENT);
                // After each page load the body text colour is set through JavaScript to the theme
                // colour; masking with 0xffffff drops the alpha byte so %06x prints six hex
                // digits, for example 0xFF333333 becomes "#333333".
                article_overview.setWebViewClient(new Browser() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        try {
                            // The callback can arrive after the fragment has left its host, when
                            // mContext may be unset, so the colour step is skipped without it.
                            if (mContext != null) {
                                String ArticleOverviewColor = String.format("#%06x", ContextCompat.getColor(mContext, R.color.textColorNormal)&0xffffff);
                                view.loadUrl("javascript:document.body.style.setProperty(\"color\", \"" + ((styleTheme == Constant.THEME_BD24H_DARK) ? String.format("#%06x", ContextCompat.getColor(mContext, R.color.textColorDark) & 0xffffff) : ArticleOverviewColor) + "\");");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                /// Setup Custom Toast Fullscreen
                if (mMyWebClient == null) {
                    mMyWebClient = new MyWebClient(mContext, getActivity()) {
                        @Override
                        public void onHideCustomView() {
                            super.onHideCustomView();
                            Toast.makeText(mContext, "Exit", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onShowCustomView(View paramView, WebChromeClient.CustomViewCallback paramCustomViewCallback) {
                            super.onShowCustomView(paramView, paramCustomViewCallback);
                            Toast.makeText(mContext, "Fullscreen", Toast.LENGTH_SHORT).show();
                        }
                    };
                }
                article_overview.setWebChromeClient(mMyWebClient);
                // Chặn vuốt
                article_overview.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning true for ACTION_MOVE consumes drag events so the WebView never
                        // scrolls itself; taps and other actions return false and reach the
                        // WebView as usual.
                        return (event.getAction() == MotionEvent.ACTION_MOVE);
                    }
                });
                // A null base URL loads the HTML with no origin, so relative links in the overview
                // have nothing to resolve against.
                article_overview.loadDataWithBaseURL(null, htmlOverview, "text/html", "UTF-8", null);
                // Wrap-content height lets the WebView grow to the full height of its content.
                article_overview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                // getMatchInfoLives appends to this field and then notifies matchInfoLiveAdapter,
                // which is built from it below.
                this.matchInfoLives = matchLive.getMatchInfoLives();
                // Each rebind treats the bound list as page 1, so the next "more" tap asks for
                // page 2.
                MatchInfoLives_Page = 1;
                int totalItemsMatchInfoLive = 0;
                if (matchInfoLives != null && matchInfoLives.size() >0){
                    totalItemsMatchInfoLive = matchInfoLives.size();

                    box_match_infor_content.setVisibility(View.VISIBLE);
                    matchInfoLiveAdapter = new MatchInfoLiveAdapter(mContext, matchInfoLives, getActivity(), mMyWebClient);
                    LinearLayoutManager mLayoutManagerMatchInfoLive = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                    rvMatchInforContent.setLayoutManager(mLayoutManagerMatchInfoLive);
                    rvMatchInforContent.setHasFixedSize(true);
                    rvMatchInforContent.setAdapter(matchInfoLiveAdapter);
                } else {
                    box_match_infor_content.setVisibility(View.GONE);
                }

                // Stays 0 when the list is null or empty, so the "more" button is hidden unless
                // exactly one full page of 10 is bound.
                if (totalItemsMatchInfoLive == 10){
                    llMatchInforContentMore.setVisibility(View.VISIBLE);
                } else {
                    llMatchInforContentMore.setVisibility(View.GONE);
                }
            }

            // Match articles come first; only when they are missing or empty do the same-category
            // articles take their place, with the category name as the section title instead of
            // the default string.
            try {
                String ArticleRelateTitle = mContext.getResources().getString(R.string.article_relate_title);
                List<ArticlesView> listArticlesRelate = mResArticleLive.getMatchArticles();
                if(listArticlesRelate==null ||  listArticlesRelate.size() == 0) {
                    CategoryArticlesView categoryArticlesView = mResArticleLive.getArticleSameCate();
                    if(categoryArticlesView != null){
                        listArticlesRelate = categoryArticlesView.getArticleList();
                        ArticleRelateTitle = categoryArticlesView.getCategoryName();
                    }
                }
                // A category block with a null list leaves listArticlesRelate null, so this check
                // hides the section.
                if(listArticlesRelate != null && listArticlesRelate.size() > 0){
                    box_article_relate.setVisibility(View.VISIBLE);

                    ArticleRelates = new ArrayList<>();

                    // Null entries are skipped; the header flag goes only to the entry at index 0,
                    // so when that entry is null no row carries the title.
                    for(int p=0; p< listArticlesRelate.size(); p++){
                        ArticlesView articlesView_relate = listArticlesRelate.get(p);
                        if(articlesView_relate != null ) {
                            ItemRecycleViewHome itemRecycleViewHome = new ItemRecycleViewHome();
                            // Every related article row uses view type 2.
                            itemRecycleViewHome.setTypeView(2);
                            if(p==0){
                                itemRecycleViewHome.setHeadGroup(true);
                                itemRecycleViewHome.setHeadTitle(ArticleRelateTitle);
                            }else {
                                itemRecycleViewHome.setHeadGroup(false);
                            }
                            itemRecycleViewHome.setObjectItem(articlesView_relate);
                            ArticleRelates.add(itemRecycleViewHome);
                        }
                    }
                    // This fragment is the adapter's click handler; taps come back through
                    // onClick(ArticlesView).
                    itemViewArticleRelateAdapter = new ItemViewArticleRelateAdapter(mContext, ArticleRelates, displayMetrics, this);
                    LinearLayoutManager mLayoutManagerArticleRelate = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                    rvArticleRelate.setLayoutManager(mLayoutManagerArticleRelate);
                    rvArticleRelate.setHasFixedSize(true);
                    rvArticleRelate.setAdapter(itemViewArticleRelateAdapter);
                } else {
                    box_article_relate.setVisibility(View.GONE);
                }

            } catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules getArticleLive to run at once and then every Constant.timeLiveMatch milliseconds.
     * The mTimerTask check keeps a second call from scheduling another task while one exists.
     */
    public void doTimerTask(){
        if(mTimerTask==null) {
            mTimerTask = new TimerTask() {
                public void run() {
                    // TimerTask.run executes on the Timer's background thread; posting through
                    // handler moves the request, and the view changes it makes, onto the handler's
                    // thread.
                    handler.post(new Runnable() {
                        public void run() {
                            // Ticks before bindUI has set Match_Id are skipped.
                            if (!Match_Id.isEmpty()) {
                                getArticleLive(Match_Id, "");
                            }
                        }
                    });
                }
            };
            t.schedule(mTimerTask, 0, Constant.timeLiveMatch);
        }
    }
    /**
     * Cancels the Timer, which stops all of its scheduled tasks, then cancels and clears the task
     * reference.
     */
    public void stopTask(){
        if (t != null) {
            t.cancel();
            t = null;
        }
        if(mTimerTask!=null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }
    /**
     * Fetches a fresh response for the match. The Match_Id parameter shadows the field, so callers
     * decide which id is used. With no network, a request already running, or an empty id, no
     * request starts and the spinner is stopped.
     */
    public void getArticleLive(String Match_Id, String DateTime) {
        if(!Match_Id.isEmpty()) {
            if (Utils.checkNetworkEnable(mContext) && !loadData) {
                /// -----------------/// Do Async Get Data /// -----------------///
                if(DateTime.isEmpty()) DateTime = 0+"";
                AsyncGetArticleLive asyncGetArticleLive = new AsyncGetArticleLive(mContext, Match_Id, DateTime) {
                    @Override
                    protected void taskPreExcute() {
                        super.taskPreExcute();
                        // loadData is set in the pre-execute step and cleared in the post-execute
                        // step, so at most one request from this method runs at a time.
                        srlMatchLive.setRefreshing(true);
                        loadData = true;
                    }

                    @Override
                    protected void taskPostExcute(ResponseObject result) {
                        super.taskPostExcute(result);
                        srlMatchLive.setRefreshing(false);
                        // Cleared before the result is checked, so a failed response still lets
                        // the next refresh or tick try again.
                        loadData = false;
                        if (result != null && result.getStatus() == Constant.ResponseDone && result.getData() != null) {
                            liveInforMatch((ResArticleLive) result.getData());
                        }
                    }
                };
                asyncGetArticleLive.execute();
            } else {
                srlMatchLive.setRefreshing(false);
            }
        }else {
            srlMatchLive.setRefreshing(false);
        }
    }
    /**
     * Applies a fetched response: it becomes both the bound data and the latest-received copy, the
     * whole UI is rebound, and then it is broadcast.
     */
    private void liveInforMatch(ResArticleLive resArticleLive_new) {
        try {
            if(resArticleLive_new != null) {
                mResArticleLiveNew = resArticleLive_new;
                mResArticleLive = resArticleLive_new;

                bindUI();

                MsgEvent msgEvent = new MsgEvent();
                msgEvent.setType(2);
                msgEvent.setData(new Gson().toJson(resArticleLive_new));
                // Posted with type 2 and the response as JSON on the default bus; this fragment is
                // registered on that same bus, so its own onMessageEvent also receives it.
                EventBus.getDefault().post(msgEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Compares the latest fetched response with the lists already bound and, section by section,
     * notifies the adapters when a list's size differs.
     */
    private void refreshData(){
        try {
            if (mResArticleLiveNew != null) {
                MatchLive matchLive_new = mResArticleLiveNew.getMatchLive();
                if (matchLive_new != null) {
                    Match match_new = matchLive_new.getMatch();
                    if (match_new != null) {
                        /// Check Penals
                        List<PenaltyKick> listPenaltyHome_new = match_new.getHomePenaltyKicks();
                        List<PenaltyKick> listPenaltyAway_new = match_new.getAwayPenaltyKicks();

                        if ((listPenaltyHome_new != null && listPenaltyHome_new.size() > 0) || (listPenaltyAway_new != null && listPenaltyAway_new.size() > 0)) {
                            int lengthPenaltyHome_new = 0, lengthPenaltyAway_new = 0;
                            if (listPenaltyHome_new != null) lengthPenaltyHome_new = listPenaltyHome_new.size();
                            if (listPenaltyAway_new != null) lengthPenaltyAway_new = listPenaltyAway_new.size();

                            // Same index pairing as in bindUI: the longer side sets the row count
                            // and the shorter side leaves empty slots.
                            int maxLength_new = lengthPenaltyHome_new > lengthPenaltyAway_new ? lengthPenaltyHome_new : lengthPenaltyAway_new;

                            List<ItemPenalty> itemPenalties_new = new ArrayList<>();
                            for (int i = 0; i < maxLength_new; i++) {
                                ItemPenalty itemPenalty = new ItemPenalty();
                                if (i < lengthPenaltyHome_new)
                                    itemPenalty.setHomePenaltyKick(listPenaltyHome_new.get(i));
                                if (i < lengthPenaltyAway_new)
                                    itemPenalty.setAwayPenaltyKick(listPenaltyAway_new.get(i));
                                itemPenalties_new.add(itemPenalty);
                            }

                            // Penalties are only refreshed once the first binding has built them
                            if (itemPenalties != null) {
                                if (itemPenalties_new.size() > 0) {
                                    box_penalty.setVisibility(View.VISIBLE);

                                    if (itemPenalties != null) {
                                        if (itemPenalties.size() == itemPenalties_new.size()) {

                                        } else {
                                            itemPenalties = itemPenalties_new;
                                            penaltyAdapter.notifyDataSetChanged();
                                        }
                                    } else {

                                        if (itemPenalties == null) {

                                            penaltyAdapter = new PenaltyAdapter(mContext, itemPenalties);
                                            LinearLayoutManager mLayoutManagerPenalty = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                                            rvPenalty.setLayoutManager(mLayoutManagerPenalty);
                                            rvPenalty.setHasFixedSize(true);
                                            rvPenalty.setNestedScrollingEnabled(false);
                                            rvPenalty.setAdapter(penaltyAdapter);
                                        }
                                    }
                                } else {
                                    box_penalty.setVisibility(View.GONE);
                                }
                            }

                        } else {
                            box_penalty.setVisibility(View.GONE);
                        }
                    }

                    /// Check Match Details
                    List<MatchDetail> matchDetails_new = matchLive_new.getMatchDetails();
                    if (matchDetails_new != null && matchDetails_new.size() > 0) {
                        box_match_infor.setVisibility(View.VISIBLE);
                        if (matchDetails != null) {
                            if (matchDetails.size() != matchDetails_new.size()) {
                                matchDetails = matchDetails_new;

                                matchDetailAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (matchDetails == null) {
                                this.matchDetails = matchDetails_new;
                                matchDetailAdapter = new MatchDetailAdapter(mContext, this.matchDetails);
                                LinearLayoutManager mLayoutManagerMatchDetails = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                                rvMatchInfor.setLayoutManager(mLayoutManagerMatchDetails);
                                rvMatchInfor.setHasFixedSize(true);
                                rvMatchInfor.setNestedScrollingEnabled(false);
                                rvMatchInfor.setAdapter(matchDetailAdapter);
                            }
                        }
                    } else {
                        box_match_infor.setVisibility(View.GONE);
                    }

                    /// Check Over View
                    if (mResArticleLive.getMatchLive().getOverView() != matchLive_new.getOverView()) {
                        article_overview.loadDataWithBaseURL(null, matchLive_new.getOverView(), "text/html", "UTF-8", null);
                        article_overview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }

                    /// Check Match Info Lives
                    List<MatchInfoLive> matchInfoLives_new = matchLive_new.getMatchInfoLives();
                    int totalItemsMatchInfoLive = 0;
                    if (matchInfoLives_new != null && matchInfoLives_new.size() > 0) {
                        if (matchInfoLives != null) {
                            if (matchInfoLives.size() != matchInfoLives_new.size()) {
                                matchInfoLives = matchInfoLives_new;

                                matchInfoLiveAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (matchInfoLives == null) {
                                this.matchInfoLives = matchInfoLives_new;
                                matchInfoLiveAdapter = new MatchInfoLiveAdapter(mContext, this.matchInfoLives, getActivity(), mMyWebClient);
                                LinearLayoutManager mLayoutManagerMatchInfoLive = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                                rvMatchInforContent.setLayoutManager(mLayoutManagerMatchInfoLive);
                                rvMatchInforContent.setHasFixedSize(true);
                                rvMatchInforContent.setAdapter(matchInfoLiveAdapter);
                            }
                        }
                        totalItemsMatchInfoLive = matchInfoLives.size();
                        box_match_infor_content.setVisibility(View.VISIBLE);
                    } else {
                        box_match_infor_content.setVisibility(View.GONE);
                    }

                    if (totalItemsMatchInfoLive == 10) {
                        llMatchInforContentMore.setVisibility(View.VISIBLE);
                    } else {
                        llMatchInforContentMore.setVisibility(View.GONE);
                    }
                }

                /// Check ArticleRelate
                try {
                    // Same related-article source choice as in bindUI: match articles first, then
                    // the same-category list and its name.
                    String ArticleRelateTitle = mContext.getResources().getString(R.string.article_relate_title);
                    List<ArticlesView> listArticlesRelate = mResArticleLive.getMatchArticles();
                    if(listArticlesRelate==null ||  listArticlesRelate.size() == 0) {
                        CategoryArticlesView categoryArticlesView = mResArticleLive.getArticleSameCate();
                        if(categoryArticlesView != null){
                            listArticlesRelate = categoryArticlesView.getArticleList();
                            ArticleRelateTitle = categoryArticlesView.getCategoryName();
                        }
                    }
                    if(listArticlesRelate != null && listArticlesRelate.size() > 0) {
                        box_article_relate.setVisibility(View.VISIBLE);
                        List<ItemRecycleViewHome> articleRelates_new = new ArrayList<>();

                        for(int p=0; p< listArticlesRelate.size(); p++){
                            ArticlesView articlesView_relate = listArticlesRelate.get(p);
                            if(articlesView_relate != null ) {
                                ItemRecycleViewHome itemRecycleViewHome = new ItemRecycleViewHome();
                                itemRecycleViewHome.setTypeView(2);
                                if(p==0){
                                    itemRecycleViewHome.setHeadGroup(true);
                                    itemRecycleViewHome.setHeadTitle(ArticleRelateTitle);
                                }else {
                                    itemRecycleViewHome.setHeadGroup(false);
                                }
                                itemRecycleViewHome.setObjectItem(articlesView_relate);
                                articleRelates_new.add(itemRecycleViewHome);
                            }
                        }

                        if(articleRelates_new.size()>0) {
                            if (ArticleRelates != null) {
                                if (ArticleRelates.size() != articleRelates_new.size()) {
                                    ArticleRelates = articleRelates_new;
                                    itemViewArticleRelateAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (listArticlesRelate == null) {
                                    itemViewArticleRelateAdapter = new ItemViewArticleRelateAdapter(mContext, ArticleRelates, displayMetrics, this);
                                    LinearLayoutManager mLayoutManagerArticleRelate = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                                    rvArticleRelate.setLayoutManager(mLayoutManagerArticleRelate);
                                    rvArticleRelate.setHasFixedSize(true);
                                    rvArticleRelate.setAdapter(itemViewArticleRelateAdapter);
                                }
                            }
                        }
                    } else {
                        box_article_relate.setVisibility(View.GONE);
                    }

                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Passes the URI to the host through the listener while attached; after onDetach mListener is
     * null and nothing is sent.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Both casts throw ClassCastException unless the host activity is an AppCompatActivity.
        myContext = (FragmentActivity) context;
        myAppCompatActivity =(AppCompatActivity) context;
        // The host must implement OnFragmentInteractionListener; any other host makes attachment
        // fail with a RuntimeException.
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
        // Cleared so the fragment no longer calls into its host after detachment.
        mListener = null;
    }

    /**
     * Returns whatever liveInforMatch last stored, or the initial response before any refresh.
     */
    public ResArticleLive getmResArticleLive() {
        return mResArticleLive;
    }

    /**
     * Only replaces the field; the views are redrawn the next time bindUI runs.
     */
    public void setmResArticleLive(ResArticleLive mResArticleLive) {
        this.mResArticleLive = mResArticleLive;
    }

    @Override
    public void onClick(ArticlesView articlesView) {
        // A live-match article opens MatchActivity and finishes the current activity; the check
        // needs a match id above 0 and the live-match article type id. Every other article opens
        // ArticleDetailActivity and leaves the current screen in place.
        if (articlesView != null && !articlesView.getArticleId().isEmpty()) {
            if(articlesView.getMatchId() != null && !articlesView.getMatchId().isEmpty() && Integer.parseInt(articlesView.getMatchId())>0 && articlesView.getArticleTypeId().equals(Constant.ArticleTypeId_MatchLive)) {
                Intent intent = new Intent(mContext, MatchActivity.class);
                intent.putExtra(Constant.Extra_MatchId, articlesView.getMatchId());
                // The club colour style and, when set, the from-notification flag are forwarded so
                // the next screen can use the same settings.
                intent.putExtra(Constant.Extra_ClubColorStyle, colorStyle);
                if(fromNotify){
                    intent.putExtra(Constant.Extra_FromNotify, fromNotify);
                }
                startActivity(intent);
                getActivity().finish();
            } else {
                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                // If serialisation fails the extra stays an empty string, and the article id
                // passed next still identifies the article.
                String ArticleViewJson = "";
                try {
                    ArticleViewJson = new Gson().toJson(articlesView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.putExtra(Constant.Extra_ArticleView, ArticleViewJson);
                intent.putExtra(Constant.Extra_ArticleId, articlesView.getArticleId());
                intent.putExtra(Constant.Extra_AppAdvLocation, "");
                intent.putExtra(Constant.Extra_ClubColorStyle, colorStyle);
                if (fromNotify) {
                    intent.putExtra(Constant.Extra_FromNotify, fromNotify);
                }
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(ArticleDiscussion articleDiscussion, int position, int typeClick) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgEvent msgEvent) {
        if (msgEvent != null) {
            try{
                msgEvent.getType();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Unregisters before the superclass teardown, matching the registration done in onCreate.
     */
    @Override
    public void onDestroy() {
        eventBus.unregister(this);
        super.onDestroy();
    }
}
