/*
 * Shows a paged list of football news articles, either for one category or for the newest
 * articles, and mixes native ad rows into it. Creation state comes from the constructors, the
 * arguments bundle or the SQLite copy of the home data. A first request for page 1 runs once the
 * view exists, swipe-to-refresh and the retry button reload page 1, and scrolling to the end asks
 * for the next page. Each page goes through bindUI, which replaces or extends the shared mArticles
 * list and inserts ad placeholders. Page 1 of each source is written to SQLite and read back when
 * the network is off.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.torberel.bongda24h.Adapters.ArticleListAdapter;
import com.torberel.bongda24h.ArticleDetailActivity;
import com.torberel.bongda24h.AsyncTasks.AsyncGetArticlesByCate;
import com.torberel.bongda24h.AsyncTasks.AsyncGetNewArticles;
import com.torberel.bongda24h.MatchActivity;
import com.torberel.bongda24h.ObjectSQLite.CategoryDatas;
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

/**
 * The hosting context must be an AppCompatActivity that also implements
 * OnFragmentInteractionListener, because onAttach casts it to both and each load goes through the
 * activity reference.
 */
public class CategoryArticleFragment extends Fragment implements ArticleListAdapter.OnClickHandler {
    /**
     * Keys of the arguments bundle that onCreate reads back; ARG_HOMEDATA and ARG_ADVLOCATION hold
     * Gson JSON strings, or an empty string when there was no object.
     */
    private static final String ARG_CATEID = "categoryId";
    private static final String ARG_HOMEDATA = "HomeData";
    private static final String ARG_TYPEFORM = "typeForm";
    private static final String ARG_ADVLOCATION = "AppAdvLocation";

    private NestedScrollView nsvCategoryArticle;
    private RecyclerView rvCategoryArticleView;
    private SwipeRefreshLayout srlCategoryArticleView; // Refresh screen
    private ArticleListAdapter mAdapter;
    private int styleTheme = 0;

    /**
     * The newest native ad from the AdLoader; it is handed to the adapter, destroyed when a
     * different ad replaces it, and destroyed again in onDestroy.
     */
    NativeAd tmpAd;  // Quảng cáo native
    /**
     * Upper bound on ads added to later pages in the default placement mode; page 1 and configured
     * positions do not check it.
     */
    public int NUM_NATIVE_ADS_MAX = 10;
    /**
     * Number of ad placeholders inserted since the last page 1 bind; bindUI resets it to 0 on page
     * 1, and it also indexes Constant.CateArticleAdsPosition while page 1 is built.
     */
    public int count_native_ads = 0;

    private OnFragmentInteractionListener mListener;
    private FragmentActivity myContext;
    private AppCompatActivity myAppCompatActivity;
    private Context mContext;
    private String categoryId = "";
    /**
     * Last page that was loaded and bound. It changes only after a successful load, so a failed
     * load-more leaves it as it was and the next scroll asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Items asked for per request; a page that comes back with exactly this many items is taken to
     * mean more may follow.
     */
    private int pageSize = Constant.Article_By_Cate_Page;
    private CategoryArticlesView categoryArticlesView;
    private TextView tvMsg;
    private FloatingActionButton btnRefresh;

    /**
     * True from taskPreExcute until taskPostExcute of the running request; both loaders and the
     * scroll listener check it so that a second request is not started.
     */
    public boolean isLoading = false;
    /**
     * Cleared whenever a page comes back short, fails or cannot be read from the cache, which
     * stops the scroll listener from asking for more pages.
     */
    public boolean flagLoadMore = true;
    /**
     * Scroll listener scratch values: rows attached to the RecyclerView, total adapter items, and
     * the position of the first visible row.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Rows shown by the adapter, articles and "NATIVE ADS" placeholders together; page 1 replaces
     * it and later pages append to it.
     */
    List<ArticlesView> mArticles = new ArrayList<ArticlesView>();

    private int typeForm = 0; // 0:fragment trên màn hình home, 1:Tin liên quan, 2:tin nóng

    /**
     * Ad configuration for this list; ads are inserted only when it is non-null and its advStatus
     * is 1.
     */
    private AppAdvLocation appAdvLocation;
    private HomeData mHomeData;

    /**
     * No-argument constructor, used by newInstance; the fragment then gets all its state from the
     * arguments bundle or from SQLite in onCreate.
     */
    public CategoryArticleFragment() {
    }

    /**
     * Keeps categoryId empty, so with typeForm 2 the list is filled by getNewArticles;
     * putStateArgs copies the values into the bundle.
     */
    public CategoryArticleFragment(int _typeForm, AppAdvLocation _appAdvLocation) {
        appAdvLocation = _appAdvLocation;
        typeForm = _typeForm;
        putStateArgs();
    }

    /**
     * Writes the current fields into a fresh arguments bundle so onCreate can read them back;
     * ARG_HOMEDATA is always written empty here, so onCreate then looks for the home data in
     * SQLite.
     */
    private void putStateArgs() {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPEFORM, typeForm);
        args.putString(ARG_CATEID, categoryId);
        args.putString(ARG_HOMEDATA, "");
        args.putString(ARG_ADVLOCATION, appAdvLocation != null ? new Gson().toJson(appAdvLocation) : "");
        setArguments(args);
    }

    /**
     * Category list with typeForm fixed to 1, which makes bindUI set up the activity toolbar with
     * the hot-news title.
     */
    public CategoryArticleFragment(String _categoryId, AppAdvLocation _appAdvLocation) {
        appAdvLocation = _appAdvLocation;
        categoryId = _categoryId;
        typeForm = 1;
        putStateArgs();
    }

    /**
     * typeForm stays 0 and no bundle is set, so onCreate skips its bundle branch and uses these
     * fields as given; it falls back to SQLite only when homeData is null.
     */
    public CategoryArticleFragment(String _categoryId, HomeData homeData) {
        mHomeData = homeData;
        categoryId = _categoryId;
    }

    /**
     * Does not put ARG_TYPEFORM, so onCreate's getInt falls back to the field's current value of
     * 0.
     */
    public static CategoryArticleFragment newInstance(String _categoryId, HomeData homeData) {
        CategoryArticleFragment fragment = new CategoryArticleFragment();
        try {
            Bundle args = new Bundle();
            args.putString(ARG_CATEID, _categoryId);
            // newInstance and the ad-location constructors put state into the arguments bundle.
            // Values given to the HomeData constructor are held only in fields.
            args.putString(ARG_HOMEDATA, homeData != null ? new Gson().toJson(homeData) : "");
            fragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is already set here because onAttach runs before onCreate.
        styleTheme = Utils.getThemeTypeId(mContext);
        try {
            if (getArguments() != null) {
                categoryId = getArguments().getString(ARG_CATEID);
                // The current field value is the default, so a bundle without this key keeps the
                // typeForm the constructor gave.
                typeForm = getArguments().getInt(ARG_TYPEFORM, typeForm);
                // An ad location from the bundle wins; only when it is missing is one looked up in
                // the home data's location list.
                String strAdvLocation = getArguments().getString(ARG_ADVLOCATION);
                if (strAdvLocation != null && !strAdvLocation.isEmpty()) {
                    appAdvLocation = new Gson().fromJson(strAdvLocation, AppAdvLocation.class);
                }
                String strHomeData = getArguments().getString(ARG_HOMEDATA);
                if (!strHomeData.isEmpty()) {
                    mHomeData = new Gson().fromJson(strHomeData, HomeData.class);
                }
            }
            // With no home data from a constructor or the bundle, the cached row under
            // Constant.CategoryDataId_HomeData is parsed, and its locations fill appAdvLocation if
            // that is still empty.
            if (mHomeData == null) { // Lấy HomeData đã lưu trong SQLite
                CategoryDatas categoryDatas = new CategoryDatas().getCategoryDatasById(mContext, Constant.CategoryDataId_HomeData);
                if (categoryDatas != null) {
                    try {
                        mHomeData = new Gson().fromJson(String.valueOf(categoryDatas.getData()), HomeData.class);
                        // Looked up by the code Constant.Adv_Cate_Middle_NewsList; a parse failure
                        // just leaves appAdvLocation null, which turns off ad insertion in bindUI.
                        if (appAdvLocation == null) {
                            appAdvLocation = Utils.getDetailByLocationCode(mHomeData.getAdvLocations(), Constant.Adv_Cate_Middle_NewsList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Same lookup as the SQLite branch, for home data that came from a constructor or
                // the bundle.
                if (appAdvLocation == null && mHomeData != null) {
                    appAdvLocation = Utils.getDetailByLocationCode(mHomeData.getAdvLocations(), Constant.Adv_Cate_Middle_NewsList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_article, container, false);
        try {
            nsvCategoryArticle = view.findViewById(R.id.nsvCategoryArticle);
            rvCategoryArticleView = view.findViewById(R.id.rvCategoryArticleView);
            srlCategoryArticleView = view.findViewById(R.id.srlCategoryArticleView);
            // A pull reloads page 1 from the source that typeForm picks, new articles for 2 and
            // the category for anything else; bindUI then replaces the list.
            srlCategoryArticleView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (typeForm == 2) {
                        getNewArticles(1);
                    } else {
                        getArticlesByCate(1);
                    }
                }
            });

            tvMsg = view.findViewById(R.id.tvMsg);
            btnRefresh = view.findViewById(R.id.btnRefresh);
            tvMsg.setVisibility(View.GONE);
            btnRefresh.setVisibility(View.GONE);
            // The retry button shown by showMessage does the same page 1 reload as a pull.
            btnRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (typeForm == 2) {
                        getNewArticles(1);
                    } else {
                        getArticlesByCate(1);
                    }
                }
            });

        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            //----RecyclerView
            // Chiều màn hình
            DisplayMetrics metrics = new DisplayMetrics();
            // The screen metrics are handed to the adapter when it is built.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Adapter
            mAdapter = new ArticleListAdapter(mContext, this, appAdvLocation, metrics);

            // Cấu hình quảng cáo
            AdLoader.Builder builder = new AdLoader.Builder(mContext, mContext.getResources().getString(R.string.ad_unit_id));
            // Each request made here yields a native ad, which is kept in tmpAd and given to the
            // adapter for the placeholder rows.
            builder.forNativeAd(
                    new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            // The previous ad is destroyed only when it is a different object, so
                            // the same ad delivered twice is not destroyed while the adapter still
                            // holds it.
                            if (tmpAd != null && tmpAd != nativeAd) {
                                tmpAd.destroy();
                            }
                            tmpAd = nativeAd;
                            mAdapter.setTmpAd(tmpAd);
                        }
                    });

            // Thiết lập quảng cáo Native
            NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
            // Thiết lập AdMob
            builder.withNativeAdOptions(adOptions)
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed ad load is only logged; the placeholder rows stay in the
                            // list and tmpAd keeps whatever it held before.
                            Log.e("MainActivity", "Failed to load native ad: " + loadAdError.getCode());
                        }
                    }).build()
                    .loadAd(new AdRequest.Builder().build());

            // Vertical, non-reversed layout; the scroll listener casts the layout manager back to
            // LinearLayoutManager, so it must stay one.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            rvCategoryArticleView.setLayoutManager(layoutManager);
            rvCategoryArticleView.setHasFixedSize(true);
            rvCategoryArticleView.setAdapter(mAdapter);

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            // Any theme other than THEME_BD24H_DARK gets the light divider drawable.
            if (styleTheme != Constant.THEME_BD24H_DARK) { // Style light
                dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration));
            } else { // Style dark
                dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration_dark));
            }
            rvCategoryArticleView.addItemDecoration(dividerItemDecoration);

            // The first load runs after the adapter is set, so bindUI's setArticleList and
            // notifyDataSetChanged reach an attached RecyclerView.
            if (typeForm == 2) {
                getNewArticles(1);
            } else {
                // Lấy bài viết theo CategoryId
                getArticlesByCate(1);
            }

            // Load-more trigger. For example, with 5 rows attached, the first visible at position
            // 15 and 20 items in total, 5 + 15 >= 20, so page pageIndex + 1 is asked for.
            rvCategoryArticleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only downward scrolls count, and flagLoadMore must still be set, so reaching
                    // the end of a short last page asks for nothing.
                    if (dy > 0) {
                        if (flagLoadMore) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager)
                                    rvCategoryArticleView.getLayoutManager();

                            visibleItemCount = layoutManager.getChildCount();
                            totalItemCount = layoutManager.getItemCount();
                            pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                            if (!isLoading) {
                                // The item count includes ad placeholders, so the sum is taken
                                // over all adapter rows and not only articles.
                                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                    if (typeForm == 2) {
                                        getNewArticles(pageIndex + 1);
                                    } else {
                                        getArticlesByCate(pageIndex + 1);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Loads one page of the current category. With network and a non-empty categoryId it fetches
     * the page in the background, caches page 1 and binds it; otherwise it binds the cached page 1
     * or shows a message. With an empty categoryId and no network nothing is loaded or shown.
     */
    public void getArticlesByCate(int _pageIndex) {
        tvMsg.setVisibility(View.GONE);
        btnRefresh.setVisibility(View.GONE);

        // With network on but an empty categoryId, control also drops to the else branch, which
        // only stops the refresh spinner.
        if (Utils.checkNetworkEnable(myAppCompatActivity) && !categoryId.isEmpty()) {
            // The message and button are hidden before this check, so a call made during a running
            // load still clears them.
            if (isLoading) {
                return;
            }
            new AsyncGetArticlesByCate(myAppCompatActivity, categoryId, _pageIndex, pageSize) {

                @Override
                protected void taskPreExcute() {
                    super.taskPreExcute();
                    // isLoading is raised here and not before execute, so the lock holds only from
                    // the task's pre-execute step onward.
                    isLoading = true;
                    srlCategoryArticleView.setRefreshing(true);
                }

                @Override
                protected void taskPostExcute(ResponseObject result) {
                    // Cleared before anything else so that a later failure in this method still
                    // allows the next request.
                    isLoading = false;
                    super.taskPostExcute(result);
                    srlCategoryArticleView.setRefreshing(false);

                    // Any null result, non-done status or missing data counts as a load error and
                    // shows message type 2 with the retry button.
                    if (result != null && result.getStatus() == Constant.ResponseDone && result.getData() != null) {
                        categoryArticlesView = (CategoryArticlesView) result.getData();
                        // Only page 1 is cached, keyed by the numeric category id as both category
                        // id and data id; categoryId must therefore parse as an integer.
                        if (categoryArticlesView != null && _pageIndex == 1) { // write to SQLite
                            CategoryDatas categoryDatas = new CategoryDatas();
                            categoryDatas.setCategoryId(Integer.parseInt(categoryId));
                            categoryDatas.setCategoryDataId(Integer.parseInt(categoryId));
                            categoryDatas.setData(new Gson().toJson(categoryArticlesView));
                            categoryDatas.saveToSqlite(getContext());
                        }

                        // Exactly pageSize items keeps paging on; for example a page size of 20
                        // with 12 items returned ends paging.
                        if (categoryArticlesView != null && categoryArticlesView.getArticleList() != null
                                && categoryArticlesView.getArticleList().size() == pageSize) {
                            flagLoadMore = true;
                        } else {
                            flagLoadMore = false;
                        }
                        // Set before bindUI, which decides by pageIndex whether to replace the
                        // list (page 1) or append to it.
                        pageIndex = _pageIndex;
                        bindUI();
                    } else {
                        showMessage(2);
                        flagLoadMore = false;
                    }
                }
            }.execute();
        } else {
            // Offline path: the cached page 1 is shown instead, and a missing or unreadable row
            // gives message type 1 with the retry button.
            srlCategoryArticleView.setRefreshing(false);
            // Lấy dữ liệu từ SQLite
            CategoryDatas categoryDatas = new CategoryDatas();
            if (!categoryId.isEmpty()) {
                categoryDatas = categoryDatas.getCategoryDatasById(getContext(), Integer.parseInt(categoryId));
                if (categoryDatas != null) {
                    try {
                        CategoryArticlesView result = new Gson().fromJson(String.valueOf(categoryDatas.getData()), CategoryArticlesView.class);
                        if (result != null) {
                            this.categoryArticlesView = result;
                            if (categoryArticlesView != null && categoryArticlesView.getArticleList() != null
                                    && categoryArticlesView.getArticleList().size() == pageSize) {
                                flagLoadMore = true;
                            } else {
                                flagLoadMore = false;
                            }
                            // The cache holds only page 1, so pageIndex is set to 1 before bindUI
                            // to replace the list.
                            pageIndex = 1;
                            bindUI();
                        } else {
                            showMessage(1);
                            flagLoadMore = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessage(1);
                        flagLoadMore = false;
                    }
                } else {
                    showMessage(1);
                    flagLoadMore = false;
                }
            }
        }
    }

    /**
     * Same flow as getArticlesByCate for the newest articles, without a category id; its cache row
     * uses Constant.CategoryDataId_NewArticle as both ids.
     */
    public void getNewArticles(int _pageIndex) {
        tvMsg.setVisibility(View.GONE);
        btnRefresh.setVisibility(View.GONE);

        // No categoryId check here, so this source works with the empty id that the typeForm
        // constructor leaves.
        if (Utils.checkNetworkEnable(myAppCompatActivity)) {
            if (isLoading) {
                return;
            }
            new AsyncGetNewArticles(myAppCompatActivity, _pageIndex, pageSize) {

                @Override
                protected void taskPreExcute() {
                    super.taskPreExcute();
                    isLoading = true;
                    srlCategoryArticleView.setRefreshing(true);
                }

                @Override
                protected void taskPostExcute(ResponseObject result) {
                    isLoading = false;
                    super.taskPostExcute(result);
                    srlCategoryArticleView.setRefreshing(false);

                    if (result != null && result.getStatus() == Constant.ResponseDone && result.getData() != null) {
                        categoryArticlesView = (CategoryArticlesView) result.getData();
                        if (categoryArticlesView != null && _pageIndex == 1) { // write to SQLite
                            CategoryDatas categoryDatas = new CategoryDatas();
                            // Only page 1 is stored, so the offline branch can never show more
                            // than the first page.
                            categoryDatas.setCategoryId(Constant.CategoryDataId_NewArticle);
                            categoryDatas.setCategoryDataId(Constant.CategoryDataId_NewArticle);
                            categoryDatas.setData(new Gson().toJson(categoryArticlesView));
                            categoryDatas.saveToSqlite(mContext);
                        }

                        if (categoryArticlesView != null && categoryArticlesView.getArticleList() != null
                                && categoryArticlesView.getArticleList().size() == pageSize) {
                            flagLoadMore = true;
                        } else {
                            flagLoadMore = false;
                        }
                        pageIndex = _pageIndex;
                        bindUI();
                    } else {
                        showMessage(2);
                        flagLoadMore = false;
                    }
                }
            }.execute();
        } else {
            srlCategoryArticleView.setRefreshing(false);
            // Lấy dữ liệu từ SQLite
            CategoryDatas categoryDatas = new CategoryDatas();
            // The row is read under the same id that the online branch writes page 1 to.
            categoryDatas = categoryDatas.getCategoryDatasById(mContext, Constant.CategoryDataId_NewArticle);
            if (categoryDatas != null) {
                try {
                    CategoryArticlesView result = new Gson().fromJson(String.valueOf(categoryDatas.getData()), CategoryArticlesView.class);
                    if (result != null) {
                        this.categoryArticlesView = result;
                        if (categoryArticlesView != null && categoryArticlesView.getArticleList() != null
                                && categoryArticlesView.getArticleList().size() == pageSize) {
                            flagLoadMore = true;
                        } else {
                            flagLoadMore = false;
                        }
                        pageIndex = 1;
                        bindUI();
                    } else {
                        showMessage(1);
                        flagLoadMore = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage(1);
                    flagLoadMore = false;
                }
            } else {
                showMessage(1);
                flagLoadMore = false;
            }
        }
    }

    /**
     * Turns categoryArticlesView into rows. Page 1 starts a new list and may insert ad
     * placeholders at configured or default positions. Later pages append their items and may add
     * ads after the middle and last item. A page index below 1 changes nothing.
     */
    private void bindUI() {
        try {
            tvMsg.setVisibility(View.GONE);
            // Midpoint used by default ad placement; for example, a page size of 20 gives 10.
            int pageMiddle = pageSize / 2;
            // Page 1 resets the ad count and takes the fetched list as mArticles, so ads are
            // inserted straight into that list.
            if (pageIndex == 1) {
                count_native_ads = 0;
                mArticles = new ArrayList<>();
                // Bottom padding of 60 dp for the home-screen form; forms 1 and 2 reset it to 0
                // below.
                nsvCategoryArticle.setPadding(0, 0, 0, Utils.convertDPToPix(60, mContext));
                if (categoryArticlesView != null) {
                    mArticles = categoryArticlesView.getArticleList();
                    // Forms 1 and 2 make the activity's R.id.toolbar its support action bar and
                    // show the hot-news title.
                    if (typeForm == 1 || typeForm == 2) { // show toolbar in CategoryArticleFragment khi màn hình là tin tức liên quan hoặc tin nóng
                        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
                        myAppCompatActivity.setSupportActionBar(toolbar);
                        ActionBar actionBar = myAppCompatActivity.getSupportActionBar();
                        actionBar.setDisplayShowTitleEnabled(true);
                        actionBar.setTitle(getContext().getResources().getString(R.string.title_cate_hotnew));
                        nsvCategoryArticle.setPadding(0, 0, 0, 0);
                    }
                }
                try { // Nếu vị trí hiển thị quảng cáo được cấu hình, chèn quảng cáo theo cấu hình
                    if (Utils.checkNetworkEnable(mContext)) {
                        // A non-empty Constant.CateArticleAdsPosition selects the configured
                        // placement; otherwise the default placement below is used.
                        if (Constant.CateArticleAdsPosition != null && Constant.CateArticleAdsPosition.length > 0) {
                            // Ads go only into a full first page, with an active ad location and
                            // network on; a short page gets none.
                            if (mArticles.size() == pageSize && appAdvLocation != null && appAdvLocation.getAdvStatus() == 1) {
                                for (int i = 0; i < pageSize; i++) {
                                    if (count_native_ads < Constant.CateArticleAdsPosition.length) {
                                        // Positions are matched in ascending order against indices
                                        // of the growing list. For example, {3, 8} puts an ad at
                                        // 3, then another at 8. A position not above the one
                                        // before it is never reached, and neither is any later
                                        // one. Positions at or above pageSize are never matched
                                        // either.
                                        if (i == Constant.CateArticleAdsPosition[count_native_ads]) {
                                            ArticlesView articlesView = new ArticlesView();
                                            articlesView.setArticleTitle("NATIVE ADS");
                                            mArticles.add(i, articlesView);
                                            count_native_ads++;
                                        }
                                    } else {
                                        // Stops once every configured position has been used.
                                        break;
                                    }
                                }
                            }
                        } else { // Nếu vị trí hiển thị quảng cáo không được cấu hình, chèn quảng cáo theo mặc định (ở giữa và cuối mảng)
                            if (mArticles.size() == pageSize && appAdvLocation != null && appAdvLocation.getAdvStatus() == 1) {
                                // Default placement starts at pageMiddle - 1 and steps by
                                // pageMiddle. With a page size of 20, ads go in at 9 and at 19 of
                                // the then 21-row list; the next step, 29, ends the loop.
                                int i = pageMiddle - 1;
                                while (i < pageSize) {
                                    ArticlesView articlesView = new ArticlesView();
                                    articlesView.setArticleTitle("NATIVE ADS");
                                    mArticles.add(i, articlesView);
                                    count_native_ads++;
                                    i += pageMiddle;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The adapter receives the list object that later pages append to.
                mAdapter.setArticleList(mArticles);
                mAdapter.notifyDataSetChanged();
            } else if (pageIndex > 1) {
                // Later pages append to mArticles; null entries in the fetched page are skipped.
                List<ArticlesView> mArticleList = categoryArticlesView.getArticleList();
                if (mArticleList != null && mArticleList.size() > 0) {
                    ArticlesView articlesView;
                    for (int i = 0; i < mArticleList.size(); i++) {
                        if (mArticleList.get(i) != null) {
                            mArticles.add(mArticleList.get(i));
                        }
                        try {
                            // Later pages get ads only in default mode, so with configured
                            // positions just the first page carries ads.
                            if (Constant.CateArticleAdsPosition == null || Constant.CateArticleAdsPosition.length <= 0) {
                                if (count_native_ads < NUM_NATIVE_ADS_MAX && mArticleList.size() == pageSize && appAdvLocation != null && appAdvLocation.getAdvStatus() == 1
                                        && Utils.checkNetworkEnable(mContext)) {
                                    // With a page size of 20, an ad row follows the page's 10th
                                    // and 20th items, as long as fewer than NUM_NATIVE_ADS_MAX ads
                                    // have been added since page 1.
                                    if (i == pageMiddle - 1 || i == mArticleList.size() - 1) {
                                        articlesView = new ArticlesView();
                                        articlesView.setArticleTitle("NATIVE ADS");
                                        mArticles.add(articlesView);
                                        count_native_ads++;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Only notifyDataSetChanged is called here; setArticleList is not called again
                    // for later pages.
                    mAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Hiển thị thông báo lỗi khi không tải được dữ liệu
    private void showMessage(int TypeMessage) {
        try {
            // Type 1 is the no-network text, and any other value is the load-error text; both show
            // the retry button.
            if (TypeMessage == 1) { // Lỗi không có mạng
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText(getContext().getResources().getString(R.string.msg_not_network_cate));
                btnRefresh.setVisibility(View.VISIBLE);
            } else {
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText(getContext().getResources().getString(R.string.msg_splash_error_load_data_cate));
                btnRefresh.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the uri to the listener, if one is attached; mListener is null after onDetach.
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
        // Casting to both activity types comes before the listener check, so a context that is not
        // an AppCompatActivity fails here with a ClassCastException.
        myContext = (FragmentActivity) context;
        myAppCompatActivity = (AppCompatActivity) context;
        // A host without OnFragmentInteractionListener makes attaching fail with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        // Frees the last loaded native ad when the fragment is destroyed.
        if (tmpAd != null) {
            tmpAd.destroy();
            tmpAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener makes onButtonPressed do nothing after detach.
        mListener = null;
    }

    /**
     * Mở bản tin chi tiết ra khi click vào tin
     */
    @Override
    public void onClick(ArticlesView articlesView) {
        // Any exception, for example a matchId that is not numeric, is caught and printed, and the
        // click then does nothing.
        try {
            String articleView = "", strHomeData = "";
            // Offline, a click only shows a short toast and opens nothing.
            if (Utils.checkNetworkEnable(mContext)) {
                if (articlesView != null && !articlesView.getArticleId().isEmpty()) {
                    // A live-match article, meaning type ArticleTypeId_MatchLive with a matchId
                    // above 0, opens MatchActivity with that id. Every other article opens
                    // ArticleDetailActivity.
                    if (articlesView.getMatchId() != null && !articlesView.getMatchId().isEmpty() && Integer.parseInt(articlesView.getMatchId()) > 0
                            && articlesView.getArticleTypeId().equals(Constant.ArticleTypeId_MatchLive)) { // bài viết loại 6 và MatchId>0 -> mở trực tiếp thông tin trận đấu
                        Intent intent = new Intent(mContext, MatchActivity.class);
                        intent.putExtra(Constant.Extra_MatchId, articlesView.getMatchId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                        try {
                            articleView = new Gson().toJson(articlesView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // The extra under Extra_AppAdvLocation holds the JSON of the home
                            // data's whole location list, or an empty string when there is no home
                            // data.
                            if (mHomeData != null) {
                                strHomeData = new Gson().toJson(mHomeData.getAdvLocations());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // If serializing the article failed, the extra is the empty string, and
                        // the article id is still passed on its own.
                        intent.putExtra(Constant.Extra_ArticleView, articleView);
                        intent.putExtra(Constant.Extra_ArticleId, articlesView.getArticleId());
                        intent.putExtra(Constant.Extra_AppAdvLocation, strHomeData);
                        startActivity(intent);
                    }
                }
            } else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.msg_not_network), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
