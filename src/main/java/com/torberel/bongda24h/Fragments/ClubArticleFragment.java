/*
 * Shows one club's articles as a paged list with pull-to-refresh, endless scrolling and native-ad
 * placeholder rows, and opens a match or article screen on tap. The fragment is built either by a
 * constructor that stores header views, club id, HomeData and optionally an already-fetched
 * ClubArticlesView, or by newInstance, which puts the club id and Gson-serialized HomeData into
 * arguments that onCreate reads back. onViewCreated builds the adapter, starts one native ad
 * request, then binds the given data or fetches page 1 through AsyncGetArticlesByClub; scrolling
 * to the end asks for pageIndex + 1. Each result flows through bindData into bindUI, which
 * replaces the list on page 1 and appends on later pages, while the fields isLoading,
 * flagLoadMore, pageIndex and count_native_ads carry paging and ad state between calls.
 */
package com.torberel.bongda24h.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.torberel.bongda24h.Adapters.ArticleListAdapter;
import com.torberel.bongda24h.ArticleDetailActivity;
import com.torberel.bongda24h.AsyncTasks.AsyncGetArticlesByClub;
import com.torberel.bongda24h.MatchActivity;
import com.torberel.bongda24h.Objects.AppAdvLocation;
import com.torberel.bongda24h.Objects.ArticlesView;
import com.torberel.bongda24h.Objects.ClubArticlesView;
import com.torberel.bongda24h.Objects.HomeData;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The host activity must be an AppCompatActivity that implements OnFragmentInteractionListener
 * (checked in onAttach), and taps on list rows arrive through onClick.
 */
public class ClubArticleFragment extends Fragment implements ArticleListAdapter.OnClickHandler {
    private FragmentActivity myContext;
    private AppCompatActivity myAppCompatActivity;

    private Context mContext;
    private RecyclerView rvCategoryArticleView;
    private SwipeRefreshLayout srlCategoryArticleView;
    private TextView msg_txt;
    private RelativeLayout msg_layout;
    /**
     * Most recently loaded native ad; it is destroyed when a different ad replaces it and again in
     * onDestroy.
     */
    NativeAd tmpAd;

    private ProgressBar pbLoading;
    private ArticleListAdapter mAdapter;
    /**
     * Number of ad placeholders inserted so far; reset to 0 when page 1 is bound, and on later
     * pages compared with NUM_NATIVE_ADS_MAX.
     */
    public int count_native_ads = 0;
    private String clubId = "";

    /**
     * Page result to bind next: either the one passed to the constructor or the latest fetch
     * result, overwritten before every bind.
     */
    private ClubArticlesView clubArticlesView;

    /**
     * Last page bound successfully; bindUI branches on this field rather than on its argument, so
     * the constructor-supplied data binds as page 1 through this default value.
     */
    private int pageIndex = 1;
    /**
     * A page returning exactly this many items means more may follow; anything shorter ends
     * paging.
     */
    private int pageSize = 20;
    /**
     * Set in taskPreExcute and cleared in taskPostExcute so that scroll and refresh cannot start
     * overlapping requests.
     */
    public boolean isLoading = false;
    /**
     * Stays true while full pages keep arriving; a short page or a failed request turns it off
     * until a later full page turns it back on.
     */
    public boolean flagLoadMore = true;
    /**
     * Scroll metrics refreshed from the layout manager on each downward scroll.
     */
    int totalItemCount;
    int visibleItemCount;
    int pastVisiblesItems;
    /**
     * List shown by the adapter; on page 1 it becomes the same list object returned by
     * getArticleList(), so ad placeholders are inserted into that list too, and later pages append
     * to it without calling setArticleList again.
     */
    List<ArticlesView> mArticles = new ArrayList<>();

    private ImageView club_logo;
    private TextView club_name;
    /**
     * Club main color taken from page 1 and passed to whichever activity a tap opens.
     */
    private String colorStyle = "";
    private Toolbar toolbar;
    private TabLayout tabLayout;
    /**
     * Selects the light or dark divider drawable in onViewCreated.
     */
    private int styleTheme = 0;

    private HomeData mHomeData;
    /**
     * Ad settings for this list; placeholders are inserted only when its status is 1.
     */
    private AppAdvLocation appAdvLocation;

    public ClubArticleFragment() {}
    /**
     * Header views, club id and HomeData live only in fields here, not in arguments, so they exist
     * only on the instance built by this call.
     */
    public ClubArticleFragment(String _clubId, HomeData homeData, ImageView club_logo, TextView club_name, Toolbar toolbar, TabLayout tabLayout) {
        try{
            this.club_logo = club_logo;
            this.club_name = club_name;
            this.toolbar = toolbar;
            this.tabLayout = tabLayout;
            clubId = _clubId;

            mHomeData = homeData;
            if(mHomeData != null){
                // onCreate recomputes appAdvLocation with the Adv_Cate_Middle_NewsList code
                // whenever mHomeData is non-null, so that value replaces this one.
                appAdvLocation = Utils.getDetailByLocationCode(homeData.getAdvLocations(), Constant.Adv_Artile_Middle_Content);
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Same as the other constructor, but also keeps already-fetched data so onViewCreated binds it
     * instead of making a network request.
     */
    public ClubArticleFragment(String _clubId, HomeData homeData, ImageView club_logo, TextView club_name, Toolbar toolbar, TabLayout tabLayout, ClubArticlesView _clubArticlesView) {
        try{
            this.club_logo = club_logo;
            this.club_name = club_name;
            this.toolbar = toolbar;
            this.tabLayout = tabLayout;
            clubId = _clubId;

            mHomeData = homeData;
            if(mHomeData != null){
                appAdvLocation = Utils.getDetailByLocationCode(homeData.getAdvLocations(), Constant.Adv_Cate_Middle_NewsList);
            }
            clubArticlesView = _clubArticlesView;

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private static final String ARG_HOMEDATA = "HomeData";
    private static final String ARG_CATEID = "clubId";
    /**
     * Only the club id and HomeData go into the arguments; the header views are assigned straight
     * to fields.
     */
    public static ClubArticleFragment newInstance(String _clubId, HomeData homeData, ImageView club_logo, TextView club_name, Toolbar toolbar, TabLayout tabLayout) {
        ClubArticleFragment fragment = new ClubArticleFragment();
        fragment.club_logo = club_logo;
        fragment.club_name = club_name;
        fragment.toolbar = toolbar;
        fragment.tabLayout = tabLayout;
        try{
            Bundle args = new Bundle();
            args.putString(ARG_CATEID,_clubId);

            String hmJson = "";
            if(homeData != null){
                Gson gson = new Gson();
                // HomeData is stored as JSON and an empty string stands for no data, which
                // onCreate tests with isEmpty before parsing.
                hmJson = gson.toJson(homeData);
            }
            args.putString(ARG_HOMEDATA, hmJson);


            fragment.setArguments(args);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return fragment;
    }

    /**
     * Same as the other factory without header views.
     */
    public static ClubArticleFragment newInstance(String _clubId, HomeData homeData) {
        ClubArticleFragment fragment = new ClubArticleFragment();
        try{
            Bundle args = new Bundle();
            args.putString(ARG_CATEID,_clubId);

            String hmJson = "";
            if(homeData != null){
                Gson gson = new Gson();
                hmJson = gson.toJson(homeData);
            }
            args.putString(ARG_HOMEDATA, hmJson);


            fragment.setArguments(args);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return fragment;
    }

    private OnFragmentInteractionListener mListener;
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // mContext is already set because onAttach runs before onCreate.
            styleTheme = Utils.getThemeTypeId(mContext);
            if (getArguments() != null) {
                // With no arguments (constructor path) the field values set by the constructor are
                // kept.
                clubId = getArguments().getString(ARG_CATEID);

                String hmJson = getArguments().getString(ARG_HOMEDATA);
                if(!hmJson.isEmpty()) {
                    Gson gson = new Gson();
                    mHomeData = gson.fromJson(hmJson, HomeData.class);
                }
            }

            if(mHomeData != null) appAdvLocation = Utils.getDetailByLocationCode(mHomeData.getAdvLocations(), Constant.Adv_Cate_Middle_NewsList);

        }catch (Exception ex){
            ex.printStackTrace();
        }
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation sits outside the try, so only the view lookups and listener setup are covered
        // by the catch.
        setRetainInstance(false);
        View view = inflater.inflate(R.layout.fragment_league_article, container, false);
        try{
            rvCategoryArticleView = view.findViewById(R.id.rvCategoryArticleView);
            srlCategoryArticleView = view.findViewById(R.id.srlCategoryArticleView);
            pbLoading = view.findViewById(R.id.pbLoading);
            msg_txt = view.findViewById(R.id.msg);
            msg_layout = view.findViewById(R.id.msg_layout);


            srlCategoryArticleView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // With no network the spinner is stopped at once, since getArticlesByCate also
                    // returns early and no task would stop it.
                    if(!Utils.checkNetworkEnable(myAppCompatActivity)) srlCategoryArticleView.setRefreshing(false);
                    // Refresh always loads page 1, which replaces the whole list; if a load is
                    // already running the call is dropped and that load's completion stops the
                    // spinner.
                    getArticlesByCate(1);
                }
            });

        }catch (OutOfMemoryError ex){
            ex.printStackTrace();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try{


            mAdapter = new ArticleListAdapter(mContext, this, appAdvLocation);
            // One native ad request is made per view creation; the loaded ad is only handed to the
            // adapter, not added as a list row here.
            AdLoader.Builder builder = new AdLoader.Builder(mContext, mContext.getResources().getString(R.string.ad_unit_id));
            builder.forNativeAd(
                    new NativeAd.OnNativeAdLoadedListener() {
                        // OnLoadedListener implementation.
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            // Destroys the previous ad when a different one arrives so only one ad
                            // object is held at a time.
                            if (tmpAd != null && tmpAd != nativeAd) {
                                tmpAd.destroy();
                            }
                            tmpAd = nativeAd;
                            mAdapter.setTmpAd(tmpAd);
                        }
                    });

            // Set options for the ad.
            NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.withAdListener(
                    new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // Handle the failure by logging.
                            Log.e("MainActivity", "Failed to load native ad: "
                                    + adError.getCode());
                        }
                    }).build();

            adLoader.loadAd(new AdRequest.Builder().build());

            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            rvCategoryArticleView.setLayoutManager(layoutManager);
            // Divider choice follows styleTheme: the dark drawable only for THEME_BD24H_DARK, the
            // default one for every other theme.
            rvCategoryArticleView.setHasFixedSize(true);
            rvCategoryArticleView.setAdapter(mAdapter);

            DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            if(this.styleTheme != Constant.THEME_BD24H_DARK){
                itemDecoration.setDrawable(ContextCompat.getDrawable(mContext,R.drawable.divider_item_decoration));
            }else{
                itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration_dark));
            }
            rvCategoryArticleView.addItemDecoration(itemDecoration);

            // Data passed to the second constructor is shown without a request; otherwise page 1
            // is fetched.
            if(clubArticlesView == null){
                getArticlesByCate(1);
            }else {
                bindData(1);
            }


            rvCategoryArticleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only downward scrolling can trigger a next-page load.
                    if (dy > 0) //check for scroll down
                    {
                        if(flagLoadMore){
                            LinearLayoutManager layoutManager = (LinearLayoutManager) rvCategoryArticleView.getLayoutManager();
                            visibleItemCount = layoutManager.getChildCount();
                            totalItemCount = layoutManager.getItemCount();
                            pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                            if (!isLoading) {
                                // Loads the next page once the last item is visible; e.g. 30
                                // items, first visible at 22 with 8 children on screen gives 22 +
                                // 8 = 30 >= 30, so page pageIndex + 1 is requested.
                                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                    getArticlesByCate(pageIndex + 1);
                                }
                            }
                        }
                    }
                }
            });

        }catch (Exception ex){
            ex.printStackTrace();
        }


        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Returns without doing anything when there is no network, the club id is empty, or a load is
     * already running.
     */
    public void getArticlesByCate(int _pageIndex) {
        if(!Utils.checkNetworkEnable(myAppCompatActivity)) return;
        if(clubId.isEmpty()) return;


        if(isLoading) {
            return;
        }
        AsyncGetArticlesByClub getData = new AsyncGetArticlesByClub(myAppCompatActivity,
                clubId, _pageIndex, pageSize) {
            @Override
            protected void taskPreExcute() {
                super.taskPreExcute();
                // isLoading is raised here, when the task starts, rather than at call time; the
                // guard above relies on it.
                isLoading = true;
                pbLoading.setVisibility(View.VISIBLE);
            }

            @Override
            protected void taskPostExcute(ResponseObject result) {
                isLoading = false;
                super.taskPostExcute(result);
                srlCategoryArticleView.setRefreshing(false);
                pbLoading.setVisibility(View.GONE);
                // A missing or failed response stops further paging; a pull-to-refresh still asks
                // for page 1 and can turn paging back on.
                if(result == null || result.getStatus() != Constant.ResponseDone || result.getData() == null){
                    showMessage();
                    flagLoadMore = false;
                    return;
                }

                clubArticlesView = (ClubArticlesView) result.getData();
                // Exactly pageSize items (20) keeps paging on; 0 to 19 items, or no list, turns it
                // off.
                if(clubArticlesView != null
                        && clubArticlesView.getArticleList() != null
                        && clubArticlesView.getArticleList().size() == pageSize){
                    flagLoadMore = true;

                }else{
                    flagLoadMore = false;
                }
                // pageIndex advances only after a successful response, so bindUI appends or
                // replaces according to the page just received.
                pageIndex = _pageIndex;
                bindData(_pageIndex);
            }
        };

        getData.execute();
    }
    /**
     * Page 1 also records the club's main color; this reads getClub() from the current result.
     */
    private void bindData(int _pageIndex){
        if(_pageIndex == 1) colorStyle = clubArticlesView.getClub().getMainColor();

        bindUI();
    }

    private void bindUI() {
        try{
            // Spacing for the fallback ad layout; with pageSize 20 this is 10.
            int adNumber = pageSize/2;
            if(pageIndex == 1){
                count_native_ads = 0;
                mArticles = new ArrayList<>();
                if(clubArticlesView != null && clubArticlesView.getArticleList() != null)  mArticles = clubArticlesView.getArticleList();

                // An empty first page shows a fixed message instead of the list.
                if(mArticles.size() == 0){
                    // DisplayMessage..
                    msg_layout.setVisibility(View.VISIBLE);
                    msg_txt.setText("Chưa có thông tin cho CLB này");
                    msg_txt.setVisibility(View.VISIBLE);

                } else {
                    msg_txt.setVisibility(View.GONE);
                    msg_layout.setVisibility(View.GONE);
                }

                try{
                    if(Utils.checkNetworkEnable(mContext)) {
                        // When a position table is configured, placeholders go at those indices in
                        // order; count_native_ads only advances on a match, so positions must
                        // ascend, and only indices below pageSize are used, e.g. positions {3, 10}
                        // insert at 3 and then at 10 of the already grown list.
                        if (Constant.CateArticleAdsPosition != null && Constant.CateArticleAdsPosition.length > 0) {
                            // Ads are only added to a full page, so a short first page never gets
                            // placeholders.
                            if (mArticles.size() == pageSize) {
                                if (appAdvLocation != null && appAdvLocation.getAdvStatus() == 1) {
                                    for (int i = 0; i < pageSize; i++) {
                                        if (count_native_ads < Constant.CateArticleAdsPosition.length) {
                                            if (i == Constant.CateArticleAdsPosition[count_native_ads]) {
                                                ArticlesView adArticle = new ArticlesView();
                                                adArticle.setArticleTitle("NATIVE ADS");
                                                mArticles.add(i, adArticle);
                                                count_native_ads++;
                                            }
                                        }
                                    }
                                }
                            }

                        } else {
                            if (mArticles.size() == pageSize) {
                                if (appAdvLocation != null && appAdvLocation.getAdvStatus() == 1) {
                                    // Fallback layout with adNumber 10 inserts at i = 9 and i =
                                    // 19: after the first insert the list holds 21 items, the
                                    // second lands at index 19, giving 22 rows.
                                    for (int i = adNumber - 1; i < pageSize; i = i + adNumber) {
                                        ArticlesView adArticle = new ArticlesView();
                                        adArticle.setArticleTitle("NATIVE ADS");
                                        mArticles.add(i, adArticle);
                                        count_native_ads++;
                                    }
                                }
                            }
                        }
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }


                // Handing the list to the adapter happens only on page 1; later pages rely on the
                // shared list and notifyDataSetChanged.
                mAdapter.setArticleList(mArticles);
                mAdapter.notifyDataSetChanged();
            }else if(pageIndex > 1){
                List<ArticlesView> listArticles = clubArticlesView.getArticleList();
                if (listArticles != null && listArticles.size() > 0) {
                    for (int i = 0; i < listArticles.size(); i++) {
                        if (listArticles.get(i) != null) mArticles.add(listArticles.get(i));
                        // add Ads:
                        try {
                            if((Constant.CateArticleAdsPosition == null || Constant.CateArticleAdsPosition.length <= 0)
                                    && count_native_ads < NUM_NATIVE_ADS_MAX && listArticles.size() == pageSize){
                                if (appAdvLocation != null && appAdvLocation.getAdvStatus() == 1 && Utils.checkNetworkEnable(mContext) && (i == adNumber-1 || i == listArticles.size()-1 )) {
                                    ArticlesView adArticle = new ArticlesView();
                                    adArticle.setArticleTitle("NATIVE ADS");
                                    mArticles.add(adArticle);
                                    count_native_ads++;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Refreshes the whole list after appending, even when only the tail changed.
                    mAdapter.notifyDataSetChanged();
                }

            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Forwards a URI to the host listener when one is attached.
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
        // The casts run before the interface check, so a host that is not an AppCompatActivity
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

    @Override
    public void onDestroy() {
        // Releases the held native ad when the fragment is destroyed.
        if (tmpAd != null) {
            tmpAd.destroy();
            tmpAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no callback reaches a detached host.
        mListener = null;
    }

    /**
     * Called when a fetch fails or returns no data.
     */
    private void showMessage(){
    }

// #region Ads

    public int NUM_NATIVE_ADS_MAX = 10;


// #endregion

    @Override
    public void onClick(ArticlesView article) {
        // Rows without an article id are ignored.
        if(article == null) return;
        try {
            if(article.getArticleId().isEmpty()) return;
            if(article.getMatchId() != null) {
                // A positive numeric match id on a live-match article opens the match screen; a
                // non-numeric id makes parseInt throw, which the outer catch absorbs, so nothing
                // opens.
                if(!article.getMatchId().isEmpty() && Integer.parseInt(article.getMatchId()) > 0 && article.getArticleTypeId().equals(Constant.ArticleTypeId_MatchLive)) {
                    Intent matchIntent = new Intent(myContext, MatchActivity.class);
                    matchIntent.putExtra(Constant.Extra_MatchId, article.getMatchId());
                    matchIntent.putExtra(Constant.Extra_ClubColorStyle, colorStyle);
                    startActivity(matchIntent);
                    return;
                }
            }
            // Every other article opens the detail screen with the article as JSON, its id, the ad
            // locations as JSON and the club color.
            Intent articleIntent = new Intent(myContext, ArticleDetailActivity.class);

            String articleJson = "";
            try{
                Gson gson = new Gson();
                articleJson = gson.toJson(article);
            }catch (Exception ex){
                ex.printStackTrace();
            }

            String appAdvLocationsJson = "";
            try{
                Gson gson = new Gson();
                // If mHomeData is null the call throws, the catch absorbs it, and the ad locations
                // extra stays an empty string.
                appAdvLocationsJson = gson.toJson(mHomeData.getAdvLocations());
            }catch (Exception ex){
                ex.printStackTrace();
            }

            articleIntent.putExtra(Constant.Extra_ArticleView, articleJson);
            articleIntent.putExtra(Constant.Extra_ArticleId, article.getArticleId());
            articleIntent.putExtra(Constant.Extra_AppAdvLocation, appAdvLocationsJson);

            articleIntent.putExtra(Constant.Extra_ClubColorStyle, colorStyle);

            startActivity(articleIntent);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
