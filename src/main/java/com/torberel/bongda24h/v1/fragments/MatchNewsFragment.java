/*
 * Lists the news articles for one match in a pull-to-refresh list. GetData fetches them from the
 * match service by match id, BindView turns them into article rows, and a text message takes the
 * list's place when nothing comes back or the load fails. newInstance stores the match id, the
 * colour style and, in one overload, a from-notification flag; onCreate reads these together with
 * the screen metrics used to size article images. The isLoading flag allows only one request at a
 * time: GetData sets it, and BindView, showMessage or hideMessage clear it. Both the first load in
 * onViewCreated and the swipe-refresh listener go through GetData, and tapping an article opens
 * ArticleDetailActivity with that article as JSON.
 */
package com.torberel.bongda24h.v1.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.torberel.bongda24h.ArticleDetailActivity;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.v1.adapters.ArticleAdapter;
import com.torberel.bongda24h.v1.adapters.ArticleAdapterHandler;
import com.torberel.bongda24h.v1.adapters.viewmodels.ItemArticleViewModel;
import com.torberel.bongda24h.v1.apiimps.APIService;
import com.torberel.bongda24h.v1.apiimps.MatchService;
import com.torberel.bongda24h.v1.objects.Article;
import com.torberel.bongda24h.v1.objects.MatchNews;
import com.torberel.bongda24h.v1.objects.ResponseObj;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchNewsFragment extends Fragment implements ArticleAdapterHandler {
    private static final String ARG_MATCHID = "MatchId";
    private static final String ARG_COLORSTYLE = "ColorStyle";
    private static final String ARG_FROMNOTIFY = "FromNotify";
    /**
     * Forwarded to ArticleDetailActivity on tap. onCreate overwrites this default with the
     * argument value whenever arguments exist.
     */
    private String colorStyle = "";
    /**
     * When true, onTapArticle adds it as an extra on the detail intent.
     */
    private boolean fromNotify;
    private String mMatchId;

    private Context mContext;
    private AppCompatActivity myAppCompatActivity;
    private FragmentActivity myContext;

    private MatchService matchService;

    private RecyclerView rvArticle;
    private TextView tvMsg;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Filled in onCreate; only its pixel width is used, to size article images.
     */
    private DisplayMetrics displayMetrics;

    /**
     * Row models for the adapter, rebuilt from scratch on every bind.
     */
    private List<ItemArticleViewModel> itemArticleViewModels = new ArrayList<>();

    /**
     * Created on the first bind and reused afterwards, so later loads only swap its item list.
     */
    private ArticleAdapter adapter;
    private MatchNews mMatchNews;

    private int styleTheme = 0;
    private boolean isLoading = false;
    private boolean isFirstBind = false;

    public MatchNewsFragment() {
        // Required empty public constructor
    }

    /**
     * This overload leaves ARG_FROMNOTIFY out of the bundle, so onCreate falls back to false.
     */
    public static MatchNewsFragment newInstance(String matchId, String colorStyle) {
        MatchNewsFragment fragment = new MatchNewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MATCHID, matchId);
        args.putString(ARG_COLORSTYLE, colorStyle);
        fragment.setArguments(args);
        return fragment;
    }

    public static MatchNewsFragment newInstance(String matchId, String colorStyle, boolean _fromNotify) {
        MatchNewsFragment fragment = new MatchNewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MATCHID, matchId);
        args.putString(ARG_COLORSTYLE, colorStyle);
        args.putBoolean(ARG_FROMNOTIFY, _fromNotify);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs the host activity, which is attached by the time onCreate runs.
        displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        if (getArguments() != null) {
            mMatchId = getArguments().getString(ARG_MATCHID);
            colorStyle = getArguments().getString(ARG_COLORSTYLE);
            fromNotify = getArguments().getBoolean(ARG_FROMNOTIFY, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_match_news, container, false);

        InitUi(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load starts once InitUi has found the views.
        GetData();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mContext = activity;
        // Both casts throw ClassCastException unless the host is an AppCompatActivity.
        myContext = (FragmentActivity) activity;
        myAppCompatActivity = (AppCompatActivity) activity;
    }

    private void InitUi(View view) {
        try {
            matchService = APIService.getMatchService();

            swipeRefreshLayout = view.findViewById(R.id.srl_match_news);
            rvArticle = view.findViewById(R.id.rvArticle);
            tvMsg = view.findViewById(R.id.tvMsg);

            // A pull without a network, or during a running load, only stops the spinner. Unlike
            // GetData's own else branch, it shows no message.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (Utils.checkNetworkEnable(myAppCompatActivity) && !isLoading) {
                        GetData();
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void GetData() {
        try {
            if (Utils.checkNetworkEnable(myAppCompatActivity) && !isLoading) {
                // hideMessage also clears isLoading, so the flag is set again right after it.
                hideMessage();
                isLoading = true;
                swipeRefreshLayout.setRefreshing(true);

                // Only the match id is sent; the callback either binds the result or shows a
                // message.
                matchService.News(mMatchId).enqueue(new Callback<ResponseObj<MatchNews>>() {
                    @Override
                    public void onResponse(Call<ResponseObj<MatchNews>> call, Response<ResponseObj<MatchNews>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // isSuccessed reports the server's own outcome; on false, the server
                            // message is shown in tvMsg.
                            if (response.body().isSuccessed()) {
                                mMatchNews = response.body().getResultObj();
                                BindView();
                            } else {
                                showMessage(response.body().getMessage());
                            }
                        } else {
                            showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseObj<MatchNews>> call, Throwable t) {
                        t.printStackTrace();
                        showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                    }
                });
            } else if (!isLoading) {
                showMessage(mContext.getResources().getString(R.string.msg_not_network));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Resetting both here keeps a thrown exception from leaving the list locked in a
            // loading state.
            isLoading = false;
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void BindView() {
        try {
            // A fresh list each time, so rows from an earlier load are replaced rather than
            // appended to.
            itemArticleViewModels = new ArrayList<>();
            if (mMatchNews != null) {
                // The image height is derived from the screen width. If widthPixels is 1080 and
                // convertDPToPix returns 60 for 20, the width is 1020, 1020 × 136 / 340 = 408, and
                // 408 × 9 / 16 = 229.5 pixels.
                float article_image_width = displayMetrics.widthPixels - Utils.convertDPToPix(20, mContext);
                float article_image_height = (((article_image_width * 136f) / 340f) * 9f) / 16f;
                // The match's own articles come first; category articles are appended after them
                // in the next block.
                if (mMatchNews.getArticles() != null && mMatchNews.getArticles().size() > 0) {
                    int count = mMatchNews.getArticles().size();
                    for (int i = 0; i < count; i++) {
                        Article entry = mMatchNews.getArticles().get(i);
                        ItemArticleViewModel itemLatestNewsViewModel = new ItemArticleViewModel<Article>(ArticleAdapter.ARTICLE_ROW, entry);
                        itemLatestNewsViewModel.setImageViewHeight(article_image_height);
                        itemArticleViewModels.add(itemLatestNewsViewModel);
                    }
                }
                // No size check is needed here, because an empty list simply runs the loop zero
                // times.
                if (mMatchNews.getCategoryArticles() != null && mMatchNews.getCategoryArticles().getArticles() != null) {
                    int count = mMatchNews.getCategoryArticles().getArticles().size();
                    for (int j = 0; j < count; j++) {
                        Article entry = mMatchNews.getCategoryArticles().getArticles().get(j);
                        ItemArticleViewModel itemLatestNewsViewModel = new ItemArticleViewModel<Article>(ArticleAdapter.ARTICLE_ROW, entry);
                        itemLatestNewsViewModel.setImageViewHeight(article_image_height);
                        itemArticleViewModels.add(itemLatestNewsViewModel);
                    }
                }
            }

            // On the first bind, the adapter, a vertical layout manager and the fixed-size flag
            // are set up once.
            if (adapter == null) {
                //Set up adapter
                adapter = new ArticleAdapter(this, itemArticleViewModels, mContext);

                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                rvArticle.setLayoutManager(layoutManager);

                rvArticle.setHasFixedSize(true);
                rvArticle.setAdapter(adapter);
            } else {
                adapter.setItemArticleViewModels(itemArticleViewModels);
                adapter.notifyDataSetChanged();
                // After onCreateView inflates a new view, rvArticle is a new RecyclerView with no
                // adapter, so the kept adapter and a new layout manager are attached to it again.
                if (rvArticle.getAdapter() != adapter) {
                    rvArticle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                    rvArticle.setHasFixedSize(true);
                    rvArticle.setAdapter(adapter);
                }
            }

            // An empty result shows the empty-item text in place of the list; otherwise any old
            // message is hidden.
            if (itemArticleViewModels.size() == 0) {
                showMessage(mContext.getResources().getString(R.string.empty_item));
            } else {
                hideMessage();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            isLoading = false;
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Shows msg in tvMsg and stops the refresh spinner. The flag is cleared outside the try, so it
     * is reset even if a view call fails.
     */
    private void showMessage(String msg) {
        try {
            swipeRefreshLayout.setRefreshing(false);
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(msg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        isLoading = false;
    }

    /**
     * Also used at the start of GetData, which is why it clears isLoading before the flag is set
     * again.
     */
    private void hideMessage() {
        isLoading = false;
        tvMsg.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onTapArticle(Article article) {
        try {
            // Only articles with a positive id open the detail screen; other taps are ignored.
            if (article != null && article.getArticleId() > 0) {
                Intent iArticle = new Intent(mContext, ArticleDetailActivity.class);

                // If serialisation fails, the extra is sent as an empty string while the id is
                // still passed.
                String articleDetailJson = "";
                try {
                    Gson gson = new Gson();
                    articleDetailJson = gson.toJson(article);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                iArticle.putExtra(Constant.Extra_ArticleView, articleDetailJson);
                iArticle.putExtra(Constant.Extra_ArticleId, "" + article.getArticleId());
                // The ad location extra is always sent empty from this screen.
                iArticle.putExtra(Constant.Extra_AppAdvLocation, "");
                iArticle.putExtra(Constant.Extra_ClubColorStyle, colorStyle);
                // The flag is added only when true, so the detail screen sees no extra at all
                // otherwise.
                if (fromNotify) {
                    iArticle.putExtra(Constant.Extra_FromNotify, fromNotify);
                }
                startActivity(iArticle);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
