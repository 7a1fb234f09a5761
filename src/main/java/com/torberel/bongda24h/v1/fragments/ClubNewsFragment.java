/*
 * A fragment that shows one club's articles, either news or videos, as a paged list that can be
 * pulled to refresh and carries native ad rows. The host's context is captured in onAttach, the
 * screen metrics and arguments are read in onCreate, and the views, listeners and ad settings are
 * wired up by InitUI. onViewCreated then requests the first page. GetDataByPage sends each page
 * request to the news or the video endpoint, and every successful reply flows through
 * PrepareDataArticle, which rebuilds or extends the shared view-model list, inserts ad slots,
 * refreshes the adapter and then calls BindAds. The isLoading flag keeps requests from
 * overlapping; PrepareDataArticle, showMessage and hideMessage each clear it.
 */
package com.torberel.bongda24h.v1.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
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
import com.torberel.bongda24h.ArticleDetailActivity;
import com.torberel.bongda24h.ObjectSQLite.CategoryDatas;
import com.torberel.bongda24h.Objects.AppAdvLocation;
import com.torberel.bongda24h.Objects.HomeData;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.v1.adapters.ArticleAdapter;
import com.torberel.bongda24h.v1.adapters.ArticleAdapterHandler;
import com.torberel.bongda24h.v1.adapters.viewmodels.ItemArticleViewModel;
import com.torberel.bongda24h.v1.apiimps.APIService;
import com.torberel.bongda24h.v1.apiimps.ClubService;
import com.torberel.bongda24h.v1.objects.Article;
import com.torberel.bongda24h.v1.objects.ClubNews;
import com.torberel.bongda24h.v1.objects.ResponseObj;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClubNewsFragment extends Fragment implements ArticleAdapterHandler {
    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_CLUBID = "ClubId";
    private static final String ARG_TYPEID = "TypeId";
    private short ClubId = 0;
    /**
     * Chooses the endpoint in GetDataByPage; any value other than NEWS or VIDEOS makes every load
     * a no-op.
     */
    private String TypeId = NEWS;

    public static final String NEWS = "NEWS";
    public static final String VIDEOS = "VIDEOS";

    private Context mContext;
    private AppCompatActivity myAppCompatActivity;
    private ArticleAdapter adapter;

    /**
     * Overwritten by the scroll listener on every downward scroll and only used there for the
     * end-of-list test.
     */
    private int totalItemCount, pastVisiblesItems, visibleItemCount;
    /**
     * Set just before a request is enqueued; a second load or a refresh is refused while it is
     * true.
     */
    private boolean isLoading = false;
    /**
     * Counts the ad rows in the current list and doubles as the index into
     * Constant.CateArticleAdsPosition; it is reset together with the list on a StartPage load.
     */
    public int count_native_ads = 0;
    private ClubService clubService;

    private DisplayMetrics displayMetrics;
    /**
     * The last page that returned articles; 0 means none did, which stops scroll paging until a
     * refresh succeeds.
     */
    private int PageIndex = 0;
    private int StartPage = 1;//Chỉ số Page bắt đầu lấy data
    private int visibleThreshold = 3;

    private boolean isTouchScroll = false;

    //UI khai báo
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rvArticle;
    private TextView tvMsg;

    /**
     * One native ad that is kept across refreshes and handed to the adapter again, and released in
     * onDestroy.
     */
    private NativeAd tmpAd = null;

    /**
     * The rows shown by the adapter: article rows mixed with ad-slot rows.
     */
    private List<ItemArticleViewModel> itemArticleViewModels = new ArrayList<>();
    /**
     * Stays null unless initAds finds and parses cached ad settings.
     */
    private AppAdvLocation appAdvLocation;


    /**
     * Sets no type argument, so onCreate falls back to NEWS.
     */
    public static ClubNewsFragment newInstance(short clubId) {
        ClubNewsFragment fragment = new ClubNewsFragment();
        Bundle args = new Bundle();
        args.putShort(ARG_CLUBID, clubId);
        fragment.setArguments(args);
        return fragment;
    }

    public static ClubNewsFragment newInstance(short clubId, String typeId) {
        ClubNewsFragment fragment = new ClubNewsFragment();
        Bundle args = new Bundle();
        args.putShort(ARG_CLUBID, clubId);
        args.putString(ARG_TYPEID, typeId);
        fragment.setArguments(args);
        return fragment;
    }

    public ClubNewsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        displayMetrics = new DisplayMetrics();
        // myAppCompatActivity is already set here because onAttach runs before onCreate; the width
        // is used later to size row images.
        myAppCompatActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        if (getArguments() != null) {
            ClubId = getArguments().getShort(ARG_CLUBID, (short) 0);
            TypeId = getArguments().getString(ARG_TYPEID, NEWS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_club_news, container, false);

        InitUI(root);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Lấy dữ liệu
        GetDataByPage(StartPage);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        mContext = context;
        // The host must be an AppCompatActivity, or this cast throws.
        myAppCompatActivity = (AppCompatActivity) context;
    }

    @Override
    public void onDestroy() {
        // Releases the native ad's resources; it is cleared so that no later code reuses a
        // destroyed ad.
        if (tmpAd != null) {
            tmpAd.destroy();
            tmpAd = null;
        }
        super.onDestroy();
    }


    //region InitUI


    private void InitUI(View view) {
        try {
            clubService = APIService.getClubService();
            swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_clubs_news);

            rvArticle = (RecyclerView) view.findViewById(R.id.rvArticle);
            tvMsg = (TextView) view.findViewById(R.id.tvMsg);

            //Init swipeRefreshLayout
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Refresh always restarts at StartPage. When it is refused, the spinner is
                    // stopped here because nothing else would stop it.
                    if (Utils.checkNetworkEnable(myAppCompatActivity) && !isLoading) {
                        GetDataByPage(StartPage);
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });

            LinearLayoutManager _layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            rvArticle.setLayoutManager(_layoutManager);
            rvArticle.setHasFixedSize(true);
            rvArticle.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Paging is checked only on downward scrolls.
                    if (dy > 0) {
                        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                        Log.e("rvArticle", visibleItemCount + "-" + pastVisiblesItems + "-" + totalItemCount);

                        // Loads the next page once the last visible row reaches the end of the
                        // list. For example, 5 visible rows starting at index 10 out of 15 items
                        // gives 5 + 10 >= 15, so page PageIndex + 1 is requested. PageIndex > 0
                        // blocks paging after an empty page.
                        if (!isLoading) {
                            //Kiểm tra còn load trang được ko
                            if (PageIndex > 0 && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                GetDataByPage(PageIndex + 1);
                            }
                        }
                    }
                }
            });

            // Loads the ad settings only; the ad itself is fetched later in BindAds.
            initAds();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initAds() {
        try {
            HomeData homeData = new HomeData();
            // Reads locally stored home-screen data as JSON; any parse failure is caught and
            // leaves appAdvLocation null.
            CategoryDatas categoryDatas = new CategoryDatas().getCategoryDatasById(myAppCompatActivity, Constant.CategoryDataId_HomeData);
            if (categoryDatas != null) {
                //Kiểm tra và update dữ liệu setting
                Gson gson = new Gson();

                try {
                    String categoryObj = String.valueOf(categoryDatas.getData());
                    HomeData tmpObj = gson.fromJson(categoryObj, HomeData.class);
                    // The settings are used only when the JSON parses to an object, and then only
                    // the ad location for the middle of the news list is kept.
                    if (tmpObj != null) {
                        homeData = tmpObj;

                        //Lấy Setting Ads Detail
                        appAdvLocation = Utils.getDetailByLocationCode(homeData.getAdvLocations(), Constant.Adv_Cate_Middle_NewsList);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //endregion


    //region LoadData


    private void GetDataByPage(int page) {
        // Sends the request to the endpoint that TypeId selects.
        if (TypeId.equals(NEWS))
            GetData(page);
        else if (TypeId.equals(VIDEOS))
            GetDataVideo(page);
    }

    private void GetData(final int page) {
        try {
            if (Utils.checkNetworkEnable(mContext) && !isLoading) {
                // hideMessage resets isLoading to false, so it has to run before isLoading is set
                // to true; it also stops the spinner, which is restarted on the next line.
                hideMessage();

                isLoading = true;
                swipeRefreshLayout.setRefreshing(true);

                Call<ResponseObj<ClubNews>> call = clubService.ClubNewsPager(ClubId, page);
                call.enqueue(new Callback<ResponseObj<ClubNews>>() {
                    @Override
                    public void onResponse(Call<ResponseObj<ClubNews>> call, Response<ResponseObj<ClubNews>> response) {
                        // A failed HTTP status or an empty body shows the generic error text,
                        // while a body whose isSuccessed is false shows the server's own message.
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().isSuccessed()) {
                                //Xử lý dữ liệu và hiển thị
                                PrepareData(response.body().getResultObj(), page);
                            } else {
                                showMessage(response.body().getMessage());
                            }
                        } else {
                            showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseObj<ClubNews>> call, Throwable t) {
                        t.printStackTrace();
                        showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void GetDataVideo(final int page) {
        try {
            if (Utils.checkNetworkEnable(mContext) && !isLoading) {
                hideMessage();

                isLoading = true;
                swipeRefreshLayout.setRefreshing(true);

                // Works like GetData, but the reply is a plain article list, so it goes straight
                // to PrepareDataArticle.
                Call<ResponseObj<List<Article>>> call = clubService.ClubVideosPager(ClubId, page);
                call.enqueue(new Callback<ResponseObj<List<Article>>>() {
                    @Override
                    public void onResponse(Call<ResponseObj<List<Article>>> call, Response<ResponseObj<List<Article>>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().isSuccessed()) {
                                //Xử lý dữ liệu và hiển thị
                                PrepareDataArticle(response.body().getResultObj(), page);
                            } else {
                                showMessage(response.body().getMessage());
                            }
                        } else {
                            showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseObj<List<Article>>> call, Throwable t) {
                        t.printStackTrace();
                        showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void PrepareDataArticle(List<Article> articleList, int page) {
        try {
            // A StartPage load replaces the list and the ad counter, so a refresh rebuilds the
            // list instead of appending to it.
            if (page == StartPage) {
                itemArticleViewModels = new ArrayList<>();
                count_native_ads = 0;
            }

            // The image height is the list width minus 20dp, scaled by 136/340 and then by 9/16.
            // For example, a width of 1080 and 60 px for the 20dp gives 1020 × 0.4 = 408, and 408
            // × 0.5625 = 229.5.
            float imgHeight = (displayMetrics.widthPixels -  Utils.convertDPToPix(20, mContext)) * 136.0F / 340.0F * 9.0F / 16.0F;

            if (articleList != null && articleList.size() > 0) {
                // PageIndex moves forward only when the page had articles; an empty page sets it
                // to 0 below.
                PageIndex = page;

                // For NEWS, the first row of the whole list gets the top style and the rest the
                // normal style; VIDEOS keeps the top style for every row.
                int articleStypeID = ArticleAdapter.ARTICLE_ROW_TOP;

                for (Article it : articleList) {
                    if (TypeId.equals(NEWS))
                        articleStypeID = itemArticleViewModels.size() == 0 ? ArticleAdapter.ARTICLE_ROW_TOP : ArticleAdapter.ARTICLE_ROW;

                    ItemArticleViewModel item = new ItemArticleViewModel(articleStypeID, it);
                    item.setImageViewHeight(imgHeight);
                    itemArticleViewModels.add(item);

                    //logic ads
                    if (count_native_ads < Constant.CateArticleAdsPosition.length) {
                        // After each article is added, the list size, which includes earlier ad
                        // rows, is compared with the next configured ad position. For example, a
                        // position of 3 inserts an ad row right after the third row, which makes
                        // the size 4.
                        int adPos = Constant.CateArticleAdsPosition[count_native_ads];
                        if (itemArticleViewModels.size() == adPos) {
                            // ARTICLE_ADS_LIST marks an ad slot. It carries appAdvLocation, which stays
                            // null if initAds found no cached settings.
                            ItemArticleViewModel itemAds = new ItemArticleViewModel(ArticleAdapter.ARTICLE_ADS_LIST, appAdvLocation);
                            itemArticleViewModels.add(itemAds);
                            count_native_ads++;
                        }
                    }
                }
            } else {
                PageIndex = 0;
            }

            // The adapter is created once; later loads hand it the current list, because a refresh
            // assigns a new list object, and reattach it if the RecyclerView holds a different
            // one.
            if (adapter == null) {
                adapter = new ArticleAdapter(this, itemArticleViewModels, mContext);
                rvArticle.setAdapter(adapter);
            } else {
                if (rvArticle.getAdapter() != adapter)
                    rvArticle.setAdapter(adapter);
                adapter.setItemArticleViewModels(itemArticleViewModels);
                adapter.notifyDataSetChanged();
            }

            //Kiểm tra số lượng item
            if (itemArticleViewModels.size() == 0) {
                // The list is empty at this point, so showMessage puts the text in tvMsg rather
                // than in a toast.
                showMessage(mContext.getResources().getString(R.string.empty_item));
            } else {
                hideMessage();
            }

            // Runs after the adapter exists because BindAds does nothing while adapter is null.
            BindAds();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs even if building the rows throws, so a failed page never leaves loading stuck
            // on.
            isLoading = false;
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void PrepareData(ClubNews clubNews, int page) {
        PrepareDataArticle(clubNews.getArticles(), page);
    }

    private void BindAds() {
        try {
            // Works only when the adapter has no ad yet. An ad already held by the fragment is
            // reused; otherwise one native ad is requested for the string resource's unit id.
            if (adapter != null && adapter.getTmpAd() == null) {
                if (tmpAd == null) {
                    //Khởi tạo
                    AdLoader.Builder builder = new AdLoader.Builder(mContext, mContext.getResources().getString(R.string.ad_unit_id));
                    builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd newAd) {
                            // The ad arrives asynchronously, and then it is kept for reuse and
                            // pushed into the adapter.
                            tmpAd = newAd;

                            adapter.ReloadAd(tmpAd);
                        }
                    });

                    NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
                    builder.withNativeAdOptions(adOptions);
                    AdLoader adLoader = builder.withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // A failed ad load is only logged, so the ad rows stay without an ad.
                            Log.e("MainActivity", "Failed to load native ad: "
                                    + adError.getCode());
                        }
                    }).build();
                    adLoader.loadAd(new AdRequest.Builder().build());
                } else {
                    adapter.ReloadAd(tmpAd);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    //endregion


    //region Message

    private void showMessage(String msg) {
        try {
            swipeRefreshLayout.setRefreshing(false);

            // When rows are already shown, an error appears as a toast and the list stays visible;
            // only an empty list shows the text in tvMsg.
            if (itemArticleViewModels != null && itemArticleViewModels.size() > 0) {
                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                tvMsg.setVisibility(View.GONE);
            } else {
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText(msg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Cleared outside the try block so that a failure or a message always ends the loading
        // state.
        isLoading = false;
    }

    private void hideMessage() {
        isLoading = false;
        tvMsg.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    //endregion


    @Override
    public void onTapArticle(Article tappedItem) {
        try {
            // Opens the detail screen only for articles with a positive id.
            if (tappedItem != null && tappedItem.getArticleId() > 0) {
                Intent intent = new Intent(mContext, ArticleDetailActivity.class);

                String articleObj = "";

                // If serialization fails, the extra stays as an empty string, and the id is still
                // passed separately as a string.
                try {
                    articleObj = new Gson().toJson(tappedItem);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                intent.putExtra(Constant.Extra_ArticleView, articleObj);
                intent.putExtra(Constant.Extra_ArticleId, tappedItem.getArticleId() + "");
                // Sends an empty ad location to the detail screen.
                intent.putExtra(Constant.Extra_AppAdvLocation, "");

                startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
