/*
 * Shows a paged list of articles for one league, with pull-to-refresh and load-more on scroll, and
 * opens either a live match screen or an article detail screen when an item is tapped. onAttach
 * stores the host, onCreate restores the league id and the Gson-encoded HomeData from the
 * arguments, and onViewCreated builds the adapter, requests a native ad and fetches page 1. Each
 * fetch runs through getArticlesByCate, whose task callback sets isLoading, flagLoadMore and
 * pageIndex and then calls bindUI. bindUI either replaces the list (page 1) or appends to it
 * (later pages), inserting "NATIVE ADS" marker entries into full pages when the ad location is
 * enabled.
 */
package com.torberel.bongda24h.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.gson.Gson;
import com.torberel.bongda24h.Adapters.ArticleListAdapter;
import com.torberel.bongda24h.ArticleDetailActivity;
import com.torberel.bongda24h.AsyncTasks.AsyncGetArticlesByLeague;
import com.torberel.bongda24h.MatchActivity;
import com.torberel.bongda24h.Objects.AppAdvLocation;
import com.torberel.bongda24h.Objects.ArticlesView;
import com.torberel.bongda24h.Objects.CategoryArticlesView;
import com.torberel.bongda24h.Objects.HomeData;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LeagueArticleFragment extends Fragment implements ArticleListAdapter.OnClickHandler {

    private OnFragmentInteractionListener mListener;
    private AppCompatActivity myAppCompatActivity;
    private FragmentActivity myContext;
    private Context mContext;
    private int styleTheme = 0;

    private RecyclerView rvCategoryArticleView;
    private SwipeRefreshLayout srlCategoryArticleView;
    private CategoryArticlesView categoryArticlesView;

    private TextView msg_txt;
    private RelativeLayout msg_layout;

    private String leagueId = "";
    /**
     * Number of the last page that was bound; the scroll listener asks for pageIndex + 1. It
     * changes only after a successful response, so a failed page is requested again with the same
     * number.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    private static final String ARG_CATEID = "leagueId";
    private static final String ARG_HOMEDATA = "HomeData";

    int visibleItemCount;
    int pastVisiblesItems;
    int totalItemCount;
    /**
     * True from the task's pre-execute step until its post-execute step; getArticlesByCate returns
     * early while it is set, so only one request runs at a time.
     */
    public boolean isLoading = false;
    /**
     * True only while the last bound page came back with exactly pageSize articles. For example,
     * 20 articles keep it true, while 13 set it false and stop further load-more requests.
     */
    public boolean flagLoadMore = true;
    /**
     * The list the adapter shows. On page 1 it becomes the response's own article list, with ad
     * markers inserted into it; on later pages, articles and markers are appended to it in place.
     */
    List<ArticlesView> mArticles = new ArrayList<>();
    private ArticleListAdapter mAdapter;
    private HomeData mHomeData;
    private AppAdvLocation appAdvLocation;
    /**
     * Most recently loaded native ad, handed to the adapter; it is destroyed when a different ad
     * replaces it and in onDestroy.
     */
    NativeAd tmpAd;

    /**
     * Native ads
     */
    public int NUM_NATIVE_ADS_MAX = 10;
    /**
     * Number of ad markers placed since the last page 1 bind, where it is reset to 0. It indexes
     * into Constant.CateArticleAdsPosition on page 1, and on later pages it is checked against
     * NUM_NATIVE_ADS_MAX.
     */
    public int count_native_ads = 0;

    public LeagueArticleFragment() {
    }

    /**
     * Sets the fields directly and puts nothing in the arguments, so these values are kept only by
     * this instance.
     */
    public LeagueArticleFragment(String _leagueId, HomeData _homeData) {
        this.leagueId = _leagueId;
        this.mHomeData = _homeData;
        if (_homeData != null) {
            appAdvLocation = Utils.getDetailByLocationCode(_homeData.getAdvLocations(), Constant.Adv_Cate_Middle_NewsList);
        }
    }

    /**
     * Stores the league id and the HomeData serialized to JSON in the arguments, using an empty
     * string when HomeData is null; onCreate parses them back.
     */
    public static LeagueArticleFragment newInstance(String _leagueId, HomeData _homeData) {
        LeagueArticleFragment fragment = new LeagueArticleFragment();
        try {
            Bundle args = new Bundle();
            args.putString(ARG_CATEID, _leagueId);
            args.putString(ARG_HOMEDATA, _homeData != null ? new Gson().toJson(_homeData) : "");

            fragment.setArguments(args);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // mContext is already set here because onAttach runs before onCreate.
            styleTheme = Utils.getThemeTypeId(mContext);
            if (getArguments() != null) {
                leagueId = getArguments().getString(ARG_CATEID);
                String homedata = getArguments().getString(ARG_HOMEDATA);
                // An empty string means newInstance received no HomeData, so mHomeData and
                // appAdvLocation stay unset.
                if (!homedata.isEmpty()) {
                    mHomeData = new Gson().fromJson(homedata, HomeData.class);
                }
                if (mHomeData != null) {
                    appAdvLocation = Utils.getDetailByLocationCode(mHomeData.getAdvLocations(), Constant.Adv_Cate_Middle_NewsList);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        this.setRetainInstance(false);
        View view = inflater.inflate(R.layout.fragment_league_article, container, false);
        try {
            rvCategoryArticleView = (RecyclerView) view.findViewById(R.id.rvCategoryArticleView);
            srlCategoryArticleView = (SwipeRefreshLayout) view.findViewById(R.id.srlCategoryArticleView);
            msg_txt = (TextView) view.findViewById(R.id.msg);
            msg_layout = (RelativeLayout) view.findViewById(R.id.msg_layout);
            srlCategoryArticleView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Refreshing reloads page 1, which bindUI treats as a full replacement of the
                    // list and of the ad count.
                    getArticlesByCate(1);
                }
            });

        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The adapter must exist before the first fetch below, because bindUI writes the
            // results into mAdapter.
            mAdapter = new ArticleListAdapter(mContext, this, appAdvLocation, displayMetrics);

            AdLoader.Builder builder = new AdLoader.Builder(mContext, mContext.getResources().getString(R.string.ad_unit_id));
            builder.forNativeAd(
                    new NativeAd.OnNativeAdLoadedListener() {
                        // OnLoadedListener implementation.
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            // A newly delivered ad replaces the previous one, which is destroyed
                            // first unless the same object was delivered again.
                            if (tmpAd != null && tmpAd != nativeAd) {
                                tmpAd.destroy();
                            }
                            tmpAd = nativeAd;
                            mAdapter.setTmpAd(tmpAd);
                        }
                    });
            NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
            builder.withNativeAdOptions(adOptions);
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.e("MainActivity", "Failed to load native ad: " + loadAdError.getCode());
                }
            }).build();

            adLoader.loadAd(new AdRequest.Builder().build());

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            rvCategoryArticleView.setLayoutManager(linearLayoutManager);
            rvCategoryArticleView.setHasFixedSize(true);
            rvCategoryArticleView.setAdapter(mAdapter);
            DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);

            if (styleTheme != Constant.THEME_BD24H_DARK) {
                divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration));
            } else {
                divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration_dark));
            }
            rvCategoryArticleView.addItemDecoration(divider);
            // Initial load. The scroll listener added after this call is what requests the later
            // pages.
            getArticlesByCate(1);

            rvCategoryArticleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only downward scrolls can page. flagLoadMore is false once a short page or a
                    // failed first page has come back.
                    if (dy > 0) {
                        if (flagLoadMore) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) rvCategoryArticleView.getLayoutManager();
                            visibleItemCount = layoutManager.getChildCount();
                            totalItemCount = layoutManager.getItemCount();
                            pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                            if (!isLoading) {
                                // Loads the next page when the last item is on screen. For
                                // example, with 22 items, 6 children visible and first visible
                                // position 16, 6 + 16 >= 22 requests page pageIndex + 1.
                                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                    int tmpPage = pageIndex + 1;
                                    getArticlesByCate(tmpPage);
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    public void getArticlesByCate(final int _pageIndex) {
        // With no network or an empty league id, no request is made; only the refresh spinner is
        // stopped.
        if (Utils.checkNetworkEnable(myAppCompatActivity)) {
            if (!leagueId.isEmpty()) {
                // Prevents overlapping requests, such as a pull-to-refresh while a load-more is
                // still running.
                if (isLoading) {
                    return;
                }
                new AsyncGetArticlesByLeague(myAppCompatActivity, leagueId, _pageIndex, pageSize) {
                    @Override
                    protected void taskPreExcute() {
                        super.taskPreExcute();
                        isLoading = true;
                    }

                    @Override
                    protected void taskPostExcute(ResponseObject responseObject) {
                        // Cleared before anything else in the callback, so load-more can resume
                        // even if the response is a failure.
                        isLoading = false;
                        super.taskPostExcute(responseObject);
                        srlCategoryArticleView.setRefreshing(false);
                        if (responseObject != null && responseObject.getStatus() == Constant.ResponseDone
                                && responseObject.getData() != null) {
                            categoryArticlesView = (CategoryArticlesView) responseObject.getData();
                            // A page of exactly pageSize articles means more may follow; a shorter
                            // or missing list ends paging.
                            if (categoryArticlesView != null
                                    && categoryArticlesView.getArticleList() != null
                                    && categoryArticlesView.getArticleList().size() == pageSize) {
                                flagLoadMore = true;
                            } else {
                                flagLoadMore = false;
                            }
                            // Recorded before bindUI, which decides between replacing and
                            // appending by pageIndex == 1.
                            pageIndex = _pageIndex;
                            bindUI();
                        } else {
                            // A failed first page shows the empty message and stops paging. A
                            // failed later page keeps the shown articles and can be retried.
                            if (_pageIndex == 1) {
                                showMessage();
                                flagLoadMore = false;
                            }
                        }

                    }
                }.execute();
            } else {
                srlCategoryArticleView.setRefreshing(false);
            }
        } else {
            srlCategoryArticleView.setRefreshing(false);
        }
    }

    private void bindUI() {
        try {
            // With pageSize 20 this is 10, the spacing used for ad markers when no position table
            // is configured.
            int half = (int) (pageSize / 2);
            if (pageIndex == 1) {
                count_native_ads = 0;
                mArticles = new ArrayList<>();
                if (categoryArticlesView != null) {
                    mArticles = categoryArticlesView.getArticleList();
                }
                // An empty first page shows the message view; any articles hide it again, for
                // example after a refresh.
                if (mArticles.size() == 0) {
                    msg_layout.setVisibility(View.VISIBLE);
                    msg_txt.setText("Chưa có thông tin cho giải đấu này");
                    msg_txt.setVisibility(View.VISIBLE);
                } else {
                    msg_txt.setVisibility(View.GONE);
                    msg_layout.setVisibility(View.GONE);
                }

                try {
                    if (Utils.checkNetworkEnable(mContext)) {
                        if (Constant.CateArticleAdsPosition != null && Constant.CateArticleAdsPosition.length > 0) {
                            // Ads are inserted only into a full first page, and only if the
                            // network is up and the ad location's status is 1.
                            if (mArticles.size() == pageSize) {
                                if (appAdvLocation != null && appAdvLocation.getAdvStatus() == 1) {
                                    for (int i = 0; i < pageSize; i++) {
                                        // Uses the configured positions in order, one marker per
                                        // matching index. For example, positions {3, 8} put
                                        // markers at indexes 3 and 8. A position of pageSize or
                                        // more never matches, and any position after it is never
                                        // reached.
                                        if (count_native_ads < Constant.CateArticleAdsPosition.length && i == Constant.CateArticleAdsPosition[count_native_ads]) {
                                            ArticlesView articlesView = new ArticlesView();
                                            articlesView.setArticleTitle("NATIVE ADS");
                                            mArticles.add(i, articlesView);
                                            count_native_ads++;
                                        }
                                    }
                                }
                            }
                        } else {
                            if (mArticles.size() == pageSize) {
                                if (appAdvLocation != null && appAdvLocation.getAdvStatus() == 1) {
                                    // For pageSize 20 the loop visits i = 9, then 19. The list
                                    // grows to 21 after the first insert, so the second marker
                                    // lands at index 19, and the list ends with 22 items and 2
                                    // markers.
                                    for (int i = half - 1; i < pageSize; i += half) {
                                        ArticlesView articlesView = new ArticlesView();
                                        articlesView.setArticleTitle("NATIVE ADS");
                                        mArticles.add(i, articlesView);
                                        count_native_ads++;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mAdapter.setArticleList(mArticles);
                mAdapter.notifyDataSetChanged();
            } else if (pageIndex > 1) {
                // Appends a later page. Null entries are skipped, and markers are added only when
                // no position table is configured.
                List<ArticlesView> list = categoryArticlesView.getArticleList();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) != null) {
                            mArticles.add(list.get(i));
                        }
                        try {
                            if ((Constant.CateArticleAdsPosition == null || Constant.CateArticleAdsPosition.length <= 0)) {
                                if (count_native_ads < NUM_NATIVE_ADS_MAX) {
                                    if (list.size() == pageSize) {
                                        if (appAdvLocation != null && appAdvLocation.getAdvStatus() == 1) {
                                            if (Utils.checkNetworkEnable(mContext)) {
                                                // For a full page of 20 this appends a marker after
                                                // the article at index 9 and after the last one,
                                                // index 19, as long as fewer than 10 markers have
                                                // been placed since page 1.
                                                if (i == (half - 1) || i == (list.size() - 1)) {
                                                    ArticlesView articlesView = new ArticlesView();
                                                    articlesView.setArticleTitle("NATIVE ADS");
                                                    mArticles.add(articlesView);
                                                    count_native_ads++;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs only when the page had articles; an empty later page changes neither
                    // the list nor the view.
                    mAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showMessage() {

        msg_layout.setVisibility(View.VISIBLE);
        msg_txt.setText("Chưa có thông tin cho giải đấu này");
        msg_txt.setVisibility(View.VISIBLE);

    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        myContext = (FragmentActivity) context;
        myAppCompatActivity = (AppCompatActivity) context;
        // Creation fails if the host activity doesn't implement OnFragmentInteractionListener. The
        // casts above also require the host to be an AppCompatActivity.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        // Releases the last native ad held for the adapter when the fragment is destroyed.
        if (tmpAd != null) {
            tmpAd.destroy();
            tmpAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(ArticlesView article) {
        try {
            // Items with an empty article id, including the ad markers, do nothing when tapped.
            if (article != null && !article.getArticleId().isEmpty()) {
                String matchId = article.getMatchId();
                // Opens the match screen only for a live-match article type with a positive
                // numeric match id. A non-numeric id makes parseInt throw, which the outer catch
                // absorbs, so nothing opens.
                if (matchId != null && !matchId.isEmpty() && Integer.parseInt(matchId) > 0
                        && article.getArticleTypeId().equals(Constant.ArticleTypeId_MatchLive)) {
                    Intent matchActivity = new Intent(myContext, MatchActivity.class);
                    matchActivity.putExtra(Constant.Extra_MatchId, article.getMatchId());
                    startActivity(matchActivity);
                } else {
                    Intent articleDetailIntent = new Intent(myContext, ArticleDetailActivity.class);
                    String json = "";
                    try {
                        json = new Gson().toJson(article);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    String AdsLocation = "";
                    try {
                        // If mHomeData is null, the exception is caught and the ad locations are
                        // passed as an empty string.
                        AdsLocation = new Gson().toJson(mHomeData.getAdvLocations());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    articleDetailIntent.putExtra(Constant.Extra_ArticleView, json);
                    articleDetailIntent.putExtra(Constant.Extra_ArticleId, article.getArticleId());
                    articleDetailIntent.putExtra(Constant.Extra_AppAdvLocation, AdsLocation);
                    startActivity(articleDetailIntent);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
