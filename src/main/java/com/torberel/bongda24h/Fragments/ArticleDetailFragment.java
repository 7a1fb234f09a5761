/*
 * Shows one news article with its related lists and comments, inside a host ArticleDetailActivity.
 * The article payload (ResArticle) either arrives through a constructor or is fetched by
 * AsyncGetArticle in onViewCreated, and bindData then fills the title, time, club tags, HTML body
 * and three RecyclerViews. setContent renders the HTML in one or more WebViews, splitting it at an
 * ad marker and placing native ads between the pieces. The comment list, lComments, pageComment
 * and countComment together drive comment paging and like/dislike updates. onAttach must run
 * before onCreate, because onCreate reads mContext, and onCreateView resolves the ad slots that
 * bindData and setContent later read.
 */
package com.torberel.bongda24h.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.torberel.bongda24h.Adapters.ItemViewArticleRelateAdapter;
import com.torberel.bongda24h.ArticleDetailActivity;
import com.torberel.bongda24h.AsyncTasks.AsyncGetArticle;
import com.torberel.bongda24h.AsyncTasks.AsyncGetArticleComments;
import com.torberel.bongda24h.AsyncTasks.AsyncLikeOrDislikeComment;
import com.torberel.bongda24h.ClubActivity;
import com.torberel.bongda24h.CustomView.AdsViewCustom;
import com.torberel.bongda24h.CustomView.Browser;
import com.torberel.bongda24h.CustomView.MyWebClient;
import com.torberel.bongda24h.CustomView.TagClub;
import com.torberel.bongda24h.CustomView.TagLayout;
import com.torberel.bongda24h.DisplayImageActivity;
import com.torberel.bongda24h.MatchActivity;
import com.torberel.bongda24h.Objects.AppAdvLocation;
import com.torberel.bongda24h.Objects.ArticleDetail;
import com.torberel.bongda24h.Objects.ArticleDiscussion;
import com.torberel.bongda24h.Objects.ArticlesView;
import com.torberel.bongda24h.Objects.CategoryArticlesView;
import com.torberel.bongda24h.Objects.Club;
import com.torberel.bongda24h.Objects.InforAD;
import com.torberel.bongda24h.Objects.ItemRecycleViewHome;
import com.torberel.bongda24h.Objects.LikeComment;
import com.torberel.bongda24h.Objects.MsgEvent;
import com.torberel.bongda24h.Objects.ResArticle;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.ScheduleActivity;
import com.torberel.bongda24h.TeamActicleActivity;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.DateTimeUtility;
import com.torberel.bongda24h.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives three kinds of clicks: plain view clicks, which do nothing here; article and comment
 * row clicks from ItemViewArticleRelateAdapter; and club tag clicks from TagClub.
 */
public class ArticleDetailFragment extends Fragment implements View.OnClickListener, ItemViewArticleRelateAdapter.OnClickHandler,
        TagClub.OnClickHandler {


    /**
     * Top-level comments loaded so far: the first batch from the article payload plus every page
     * that getArticleComments appends. Its size is compared with countComment to decide when the
     * "more" row goes away.
     */
    List<ArticleDiscussion> lComments;
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_AID = "ArticleId";
    private static final String ARG_CID = "CategoryId";
    private static final String ARG_COLORSTYLE = "ColorStyle";

    private ImageView imgArticle;
    private String articleId;
    private TextView titleArticle;
    private TextView timeArticle, tvReply;
    /**
     * Settings of the WebView created most recently; setContent overwrites it for each content
     * piece it builds.
     */
    private WebSettings m_WebSettings;
    private TextView topDetailCommentCount;
    /**
     * Host callback, set in onAttach and cleared in onDetach, so onButtonPressed does nothing
     * while the fragment is detached.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Ad slot configurations resolved in onCreateView. Each is null when the activity's list has
     * no matching location code, and an ad is shown only when its advStatus equals 1.
     */
    AppAdvLocation appAdvLocation_Artile_Middle_Content;
    AppAdvLocation appAdvLocation_Artile_Bottom_Content;
    AppAdvLocation appAdvLocation_Artile_Bottom_TinMoi;
    private ArticlesView articlesView;
    private LinearLayout articleContainer;
    private ImageView topDetailComment;
    /**
     * Screen metrics filled in onCreate and handed to each adapter built in bindData.
     */
    private DisplayMetrics displayMetrics;


    /**
     * One adapter per RecyclerView, all created in bindData. The comment adapter is notified again
     * after likes and after paging.
     */
    ItemViewArticleRelateAdapter itemViewArticleRelateAdapter;
    ItemViewArticleRelateAdapter itemViewArticleRelateAdapterComment;
    ItemViewArticleRelateAdapter itemViewArticleRelateAdapterOlder;

    /**
     * All three context fields point at the same host object and are assigned in onAttach.
     */
    private Context mContext;
    private FragmentActivity myContext;
    private AppCompatActivity myAppCompatActivity;
    private RecyclerView rvArticleViewRelate, rvArticleViewComment, rvArticleViewOlder;
    private TagLayout tagLayoutTagClubs;
    private ProgressBar pbLoading;
    private LinearLayout webviewContainer;
    private EditText editorComment;
    private NestedScrollView nestedScrollViewArticleDetail;
    /**
     * Theme id compared with THEME_BD24H_DARK when a page finishes loading, to pick the body text
     * colour.
     */
    private int styleTheme = 0;
    /**
     * Base text size in sp. It starts at 16, is replaced from Utils in initUI and from type-1
     * MsgEvents, and setContent derives the title, time and HTML sizes from it.
     */
    private int fontSize = 16;
    /**
     * Registered in onCreate and unregistered in onDestroy, so onMessageEvent can fire for as long
     * as the fragment exists.
     */
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Rows for the three lists: related and same-category articles, comments with replies, and
     * older articles. bindData rebuilds all three.
     */
    List<ItemRecycleViewHome> itemRecycleViewHomes = new ArrayList<>();
    List<ItemRecycleViewHome> itemRecycleViewHomeComment = new ArrayList<>();
    List<ItemRecycleViewHome> itemRecycleViewHomeOlder = new ArrayList<>();
    /**
     * True while a comment page request is in flight; getArticleComments ignores further "more"
     * taps until it is reset in taskPostExcute.
     */
    private Boolean moreComment = false;
    private Boolean showKeyBoard = false;
    /**
     * Last comment page held. The first page comes with the article, so the next request asks for
     * pageComment + 1, and the counter only advances on a successful response.
     */
    private int pageComment = 1;
    /**
     * Total comment count reported by the server for this article.
     */
    int countComment = 0;
    /**
     * Article and category ids. checkUrl overwrites both when an in-page link points at another
     * article.
     */
    private String mArticleId;
    private String mCategoryId;
    /**
     * Chrome client shared by every content WebView; setContent creates one lazily when the
     * constructor did not supply it.
     */
    private MyWebClient mMyWebClient;
    /**
     * Club colour style forwarded as an extra to every MatchActivity or ArticleDetailActivity this
     * fragment opens.
     */
    private String colorStyle;
    /**
     * Forwarded as Extra_FromNotify, and only when it is true.
     */
    private boolean fromNotify;
    /**
     * Article payload. When it is already set before the view exists, onViewCreated binds it at
     * once and makes no network call.
     */
    private ResArticle mResArticle;
    private List<AppAdvLocation> appAdvLocations;

    /**
     * Used by the framework when it recreates the fragment; the ids then come back only from the
     * arguments bundle read in onCreate.
     */
    public ArticleDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Leaves mResArticle null, so onViewCreated fetches the article by id.
     */
    public ArticleDetailFragment(String articleId, String categoryId, MyWebClient myWebClient, String _colorStyle, boolean _fromNotify) {
        mArticleId = articleId;
        mCategoryId = categoryId;
        mMyWebClient = myWebClient;
        colorStyle = _colorStyle;
        fromNotify = _fromNotify;
    }

    /**
     * Takes a payload that is already loaded, so onViewCreated calls bindData directly.
     */
    public ArticleDetailFragment(String articleId, String categoryId, ResArticle resArticle, MyWebClient myWebClient, String _colorStyle, boolean _fromNotify) {
        mArticleId = articleId;
        mCategoryId = categoryId;
        mResArticle = resArticle;
        colorStyle = _colorStyle;
        mMyWebClient = myWebClient;
        fromNotify = _fromNotify;

    }


    /**
     * Stores only the two ids; onCreate then reads a missing colour key, and colorStyle becomes
     * null.
     */
    public static ArticleDetailFragment newInstance(String articleId, String categoryId) {
        ArticleDetailFragment fragment = new ArticleDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_AID, articleId);
        args.putString(ARG_CID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the two-argument factory, plus the colour style under ARG_COLORSTYLE.
     */
    public static ArticleDetailFragment newInstance(String articleId, String categoryId, String _colorStyle) {
        ArticleDetailFragment fragment = new ArticleDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_AID, articleId);
        args.putString(ARG_CID, categoryId);
        args.putString(ARG_COLORSTYLE, _colorStyle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is assigned in onAttach, which the framework calls before onCreate, so it is
        // set here.
        styleTheme = Utils.getThemeTypeId(mContext);
        eventBus.register(this);
        displayMetrics = new DisplayMetrics();
        // Fills displayMetrics with the current display size for the adapters built later in
        // bindData.
        getActivity().getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        // When arguments exist, all three fields are overwritten, including colorStyle with null
        // if the bundle lacks that key, replacing any constructor values.
        if (getArguments() != null) {
            mArticleId = getArguments().getString(ARG_AID);
            mCategoryId = getArguments().getString(ARG_CID);
            colorStyle = getArguments().getString(ARG_COLORSTYLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_article_detail, container, false);
        initUI(view);

        // The host must be an ArticleDetailActivity, or this cast throws; the slot lookups below
        // must finish before onViewCreated runs bindData.
        appAdvLocations = ((ArticleDetailActivity) getActivity()).getAppAdvLocations();
        appAdvLocation_Artile_Middle_Content = Utils.getDetailByLocationCode(appAdvLocations, Constant.Adv_Artile_Middle_Content);
        appAdvLocation_Artile_Bottom_Content = Utils.getDetailByLocationCode(appAdvLocations, Constant.Adv_Artile_Bottom_Content);
        appAdvLocation_Artile_Bottom_TinMoi = Utils.getDetailByLocationCode(appAdvLocations, Constant.Adv_Artile_Bottom_TinMoi);
        return view;


    }

    private void initUI(View view) {
        try {

            // Starts the Mobile Ads SDK before any banner or native ad is requested in setContent;
            // the completion callback is left empty.
            MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });
            nestedScrollViewArticleDetail = view.findViewById(R.id.nestedScrollViewArticleDetail);
            // Reads the stored font size, which replaces the default of 16 before any content is
            // rendered.
            fontSize = Utils.getFontSize(mContext);
            articleContainer = view.findViewById(R.id.articleContainer);
            titleArticle = view.findViewById(R.id.titleArticle);
            pbLoading = view.findViewById(R.id.pbLoading);
            timeArticle = view.findViewById(R.id.timeArticle);
            tagLayoutTagClubs = view.findViewById(R.id.tagLayoutTagClubs);
            webviewContainer = view.findViewById(R.id.webviewContainer);
            rvArticleViewRelate = view.findViewById(R.id.rvArticleViewRelate);
            rvArticleViewComment = view.findViewById(R.id.rvArticleViewComment);
            rvArticleViewOlder = view.findViewById(R.id.rvArticleViewOlder);
            // These four views are looked up in the host activity's layout, not in this fragment's
            // view. Every fragment of that activity therefore shares the same badge, reply banner
            // and comment editor.
            topDetailCommentCount = getActivity().findViewById(R.id.topDetailCommentCount);
            topDetailComment = getActivity().findViewById(R.id.topDetailComment);
            tvReply = getActivity().findViewById(R.id.tvReply);
            editorComment = getActivity().findViewById(R.id.editorComment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collapses the app bar and scrolls so the comment list's top edge sits at the top of the
     * scroll view. It does nothing when there are no comment rows.
     */
    public void focusComment() {

        if (itemRecycleViewHomeComment.size() > 0) {
            AppBarLayout appBarLayout = getActivity().findViewById(R.id.appbar);
            appBarLayout.setExpanded(false, true);
            // The offset is measured relative to the nested scroll view, which is the coordinate
            // scrollTo expects.
            int positionScroll = findTopRelativeToParent(nestedScrollViewArticleDetail, rvArticleViewComment);
            nestedScrollViewArticleDetail.scrollTo(0, positionScroll);
        }
    }


    /**
     * Exposed to page script under the name "Bongda24h" by setContent, which also rewrites the
     * page's showImage( calls to reach it. Android runs such bridge methods on a WebView
     * background thread, and this one opens the image viewer with the given URL.
     */
    @JavascriptInterface  // For API 17+
    public void showImage(String imgUrl) {
        Intent intent = new Intent(mContext, DisplayImageActivity.class);
        intent.putExtra("imgUrl", imgUrl);
        startActivity(intent);
    }

    // Sums the top offsets of the descendant and its parents up to the given ancestor
    private int findTopRelativeToParent(ViewGroup ancestor, View descendant) {
        // Example: a list at top 300 inside a layout at top 50 that sits directly in the scroll
        // view gives 300 + 50 = 350.
        int offset = 0;
        while (true) {
            offset += descendant.getTop();
            descendant = (View) descendant.getParent();
            // The match is by view id, not by identity, so the walk stops at the first parent
            // whose id equals the ancestor's.
            if (descendant.getId() == ancestor.getId())
                return offset;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mResArticle != null) bindData(); // article data already available
        else getArticle();
    }

    /**
     * Shows the spinner, requests the article, and on a done status with data stores the payload
     * and calls bindData. Every failure path hides the spinner and goes through showMessage.
     */
    private void getArticle() {
        try {
            // An empty id skips the request altogether.
            if (!mArticleId.isEmpty()) {
                if (Utils.checkNetworkEnable(mContext)) {
                    new AsyncGetArticle(mContext, mArticleId) {
                        @Override
                        protected void taskPreExcute() {
                            // The content stays invisible until bindData makes it visible again
                            // after a successful load.
                            pbLoading.setVisibility(View.VISIBLE);
                            super.taskPreExcute();
                            articleContainer.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        protected void taskPostExcute(ResponseObject result) {
                            super.taskPostExcute(result);
                            // A null result and a result without a done status or without data are
                            // both treated as ERRORGETDATA.
                            if (result != null) {
                                if (result.getStatus() == Constant.ResponseDone && result.getData() != null) {
                                    mResArticle = (ResArticle) result.getData();
                                    bindData();
                                } else {
                                    pbLoading.setVisibility(View.GONE);
                                    showMessage(ArticleDetailActivity.typeMessageArticleDetail.ERRORGETDATA);
                                }
                            } else {
                                pbLoading.setVisibility(View.GONE);
                                showMessage(ArticleDetailActivity.typeMessageArticleDetail.ERRORGETDATA);
                            }
                        }
                    }.execute();
                } else {
                    showMessage(ArticleDetailActivity.typeMessageArticleDetail.NONETWORK);
                }
            } else {
                showMessage(ArticleDetailActivity.typeMessageArticleDetail.ERRORGETDATA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Linear search of the activity's cache for the entry whose article id matches. It returns
     * null for a null or empty list, for an id of zero or less, and on any exception.
     */
    private InforAD checkExit(List<InforAD> items, int articleId) {
        InforAD result = null;
        try {
            if (items != null) {
                if (items.size() > 0) {
                    if (articleId > 0) {
                        for (InforAD item : items) {
                            if (item.getArticleId() == articleId) {
                                result = item;
                                break;
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Rebuilds every view from mResArticle: caches the payload in the activity, sets title, time
     * and comment badge, renders the body, lays out club tags, and fills the three row lists and
     * their adapters. Row type codes are 1 for related, 2 for category and older items, 3 for a
     * comment, 6 for a reply, 4 for "more" and 7 for an ad.
     */
    private void bindData() {
        try {
            if (mResArticle != null) {
                ArticleDetailActivity parnetActivity = ((ArticleDetailActivity) getActivity());
                // Cache of loaded payloads kept in the activity's adapter state; an empty list
                // stands in when none exists yet.
                List<InforAD> iDlist = parnetActivity.getAdapterState().getInforADList();
                if (iDlist == null) {
                    iDlist = new ArrayList<InforAD>();
                }
                parnetActivity.getPosSelected();
                // Id of the page the activity currently shows; only the fragment whose article
                // matches it updates the shared badge and editor below.
                String articleIdSelected = parnetActivity.getArticleIdSelected();

                // Fresh lists, so that binding again does not duplicate rows.
                itemRecycleViewHomes = new ArrayList<>();
                itemRecycleViewHomeComment = new ArrayList<>();
                itemRecycleViewHomeOlder = new ArrayList<>();


                pbLoading.setVisibility(View.GONE);
                articleContainer.setVisibility(View.VISIBLE);
                ArticleDetail article = mResArticle.getArticle();
                CategoryArticlesView articleSameCate = mResArticle.getArticleSameCate();

                // Adds this payload to the cache once per article id; because checkExit never
                // matches an id of zero or less, such an article is added on every bind.
                if (checkExit(iDlist, article.getArticleId()) == null) {
                    iDlist.add(new InforAD(article.getArticleId(), mResArticle));
                }
                // Written back so that a list created above also becomes the activity's cache.
                parnetActivity.getAdapterState().setInforADList(iDlist);


                if (article != null) {
                    titleArticle.setText(article.getTitle());
                    // The formatter with Locale.US fixes the AM/PM markers; DateTimeUtility
                    // receives both formatters and chooses the displayed text.
                    SimpleDateFormat simpleDateFormatTime = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.US);
                    SimpleDateFormat simpleDateFormatTomorrow = new SimpleDateFormat("dd/MM/yyyy");

                    timeArticle.setText(DateTimeUtility.getStringTimeArticle(article.getPDate(), simpleDateFormatTime, simpleDateFormatTomorrow));
                    articleSameCate.getCategoryName();
                }

                // Kept for getArticleComments, which compares it with the number of comments
                // loaded so far.
                countComment = mResArticle.getCommentCount();

                // The selected id is a String, so the numeric id is turned into text first:
                // article id 123 is compared as "123".
                if (articleIdSelected.equals(article.getArticleId() + "")) {

                    // A count of zero clears the badge instead of showing "0".
                    if (countComment > 0) topDetailCommentCount.setText(countComment + "");
                    else topDetailCommentCount.setText(null);

                    // Tags the shared comment editor with the article shown on screen.
                    editorComment.setTag(articleIdSelected);
                }


                setContent(article);


                // Clears the tags from any earlier bind before adding the current clubs.
                tagLayoutTagClubs.removeAllViews();
                List<Club> Clubs = mResArticle.getClubs();
                LayoutInflater minflater = LayoutInflater.from(mContext);
                if (Clubs != null) {
                    if (Clubs.size() > 0) {
                        for (int i = 0; i < Clubs.size(); i++) {
                            final Club club = Clubs.get(i);
                            if (club != null) {
                                try {
                                    // Each club becomes one inflated text tag, and a failure
                                    // inflating one tag is logged without stopping the others.
                                    View viewClubText = minflater.inflate(R.layout.tag_club_text, null, false);
                                    TextView tvClubTextTag = viewClubText.findViewById(R.id.tagTextView);
                                    tvClubTextTag.setText(club.getClubFullName());
                                    // Routes by the club's URL: one containing "club" opens
                                    // ClubActivity, and otherwise one containing "cate" has
                                    // "cate-" removed and the rest passed as "Cate", so "cate-42"
                                    // gives "42". A URL with neither opens nothing, and a null or
                                    // empty URL shows a toast.
                                    tvClubTextTag.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String link = club.getClubUrl();
                                            if (link != null && link.length() > 0) {
                                                if (link.contains("club")) {
                                                    Intent intent = new Intent(mContext, ClubActivity.class);
                                                    // The club id is put as a short extra.
                                                    intent.putExtra("ClubID", (short) club.getClubId());
                                                    startActivity(intent);
                                                } else if (link.contains("cate")) {
                                                    link = link.replace("cate-", "");

                                                    Intent intent = new Intent(mContext, TeamActicleActivity.class);
                                                    intent.putExtra("Cate", link);
                                                    intent.putExtra("ClubName", club.getClubFullName());
                                                    startActivity(intent);
                                                }
                                            } else {
                                                Toast.makeText(mContext, "Đang cập nhật!", Toast.LENGTH_LONG).show();
                                            }

                                        }
                                    });


                                    tagLayoutTagClubs.addView(viewClubText);


                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                        }
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    }

                }

                // Related articles come first as type-1 rows with no header.
                List<ArticlesView> articleRelate = mResArticle.getArticleRelate();
                if (articleRelate != null) {
                    if (articleRelate.size() > 0) {
                        for (int i = 0; i < articleRelate.size(); i++) {
                            ArticlesView item = articleRelate.get(i);
                            if (item != null) {
                                ItemRecycleViewHome itemRecycleViewHome = new ItemRecycleViewHome();
                                itemRecycleViewHome.setTypeView(1);
                                itemRecycleViewHome.setHeadGroup(false);
                                itemRecycleViewHome.setObjectItem(item);
                                itemRecycleViewHomes.add(itemRecycleViewHome);
                            }
                        }
                    }
                }

                // Same-category articles are appended to the same list as type-2 rows; only the
                // first one carries a header with the category name.
                List<ArticlesView> articleList = articleSameCate.getArticleList();
                if (articleList != null) {
                    if (articleList.size() > 0) {
                        for (int i = 0; i < articleList.size(); i++) {
                            ArticlesView item = articleList.get(i);
                            if (item != null) {
                                ItemRecycleViewHome itemRecycleViewHome = new ItemRecycleViewHome();
                                itemRecycleViewHome.setTypeView(2);
                                if (i == 0) {
                                    itemRecycleViewHome.setHeadGroup(true);
                                    itemRecycleViewHome.setHeadTitle(articleSameCate.getCategoryName());
                                } else {
                                    itemRecycleViewHome.setHeadGroup(false);
                                }


                                itemRecycleViewHome.setObjectItem(item);
                                itemRecycleViewHomes.add(itemRecycleViewHome);
                            }
                        }
                    }
                }

                // Adds one ad row after the article rows when the bottom slot exists and its
                // status is 1.
                if (appAdvLocation_Artile_Bottom_TinMoi != null) {
                    if (appAdvLocation_Artile_Bottom_TinMoi.getAdvStatus() == 1) {
                        ItemRecycleViewHome itemRecycleViewHome = new ItemRecycleViewHome();
                        itemRecycleViewHome.setTypeView(7);
                        itemRecycleViewHome.setHeadGroup(false);
                        itemRecycleViewHome.setObjectItem(appAdvLocation_Artile_Bottom_TinMoi);
                        itemRecycleViewHomes.add(itemRecycleViewHome);
                    }
                }

                // Builds a flat list: each top-level comment as a type-3 row followed by its
                // replies as type-6 rows. Comments A with two replies and B give [A (header), a1,
                // a2, B].
                lComments = mResArticle.getComments();
                if (lComments != null) {
                    if (lComments.size() > 0) {
                        for (int i = 0; i < lComments.size(); i++) {
                            ArticleDiscussion item = lComments.get(i);

                            ItemRecycleViewHome itemRecycleViewHome = new ItemRecycleViewHome();
                            itemRecycleViewHome.setTypeView(3);
                            // Only the first top-level comment carries the comments section
                            // header.
                            if (i == 0) {
                                itemRecycleViewHome.setHeadGroup(true);
                                itemRecycleViewHome.setHeadTitle(getString(R.string.article_title_comment));
                            } else {
                                itemRecycleViewHome.setHeadGroup(false);
                            }
                            itemRecycleViewHome.setObjectItem(item);
                            itemRecycleViewHomeComment.add(itemRecycleViewHome);

                            List<ArticleDiscussion> reps = item.getReplies();
                            if (reps != null) {
                                if (reps.size() > 0) {
                                    for (int j = 0; j < reps.size(); j++) {
                                        ArticleDiscussion repcomment = reps.get(j);

                                        ItemRecycleViewHome itemRep = new ItemRecycleViewHome();
                                        itemRep.setTypeView(6);

                                        itemRep.setHeadGroup(false);


                                        itemRep.setObjectItem(repcomment);
                                        itemRecycleViewHomeComment.add(itemRep);
                                    }
                                }

                            }
                        }


                        // With at least 10 top-level comments in the first batch, a type-4 "more"
                        // row with no object closes the list; tapping it reaches onClick action 4
                        // with this row's position.
                        if (lComments.size() >= 10) {
                            ItemRecycleViewHome itemRecycleViewHome = new ItemRecycleViewHome();
                            itemRecycleViewHome.setTypeView(4);
                            itemRecycleViewHome.setHeadGroup(false);
                            itemRecycleViewHome.setObjectItem(null);
                            itemRecycleViewHomeComment.add(itemRecycleViewHome);
                        }
                    }
                }

                // Older articles go to their own list as type-2 rows, the first with the "older"
                // header.
                List<ArticlesView> articleOlder = mResArticle.getArticleOlder();
                if (articleOlder != null) {
                    if (articleOlder.size() > 0) {
                        for (int i = 0; i < articleOlder.size(); i++) {
                            ArticlesView item = articleOlder.get(i);
                            if (item != null) {
                                ItemRecycleViewHome itemRecycleViewHome = new ItemRecycleViewHome();
                                itemRecycleViewHome.setTypeView(2);
                                if (i == 0) {
                                    itemRecycleViewHome.setHeadGroup(true);
                                    itemRecycleViewHome.setHeadTitle(getString(R.string.article_title_older));
                                } else {
                                    itemRecycleViewHome.setHeadGroup(false);
                                }
                                itemRecycleViewHome.setObjectItem(item);
                                itemRecycleViewHomeOlder.add(itemRecycleViewHome);
                            }
                        }
                    }
                }

                // Each list gets a new adapter and vertical layout manager on every bind; the
                // fragment is passed as the click handler for all three.
                itemViewArticleRelateAdapter = new ItemViewArticleRelateAdapter(mContext, displayMetrics, this);
                LinearLayoutManager layoutManagerRelate = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
                rvArticleViewRelate.setLayoutManager(layoutManagerRelate);
                rvArticleViewRelate.setHasFixedSize(true);
                rvArticleViewRelate.setAdapter(itemViewArticleRelateAdapter);
                itemViewArticleRelateAdapter.setItemRecycleViewHomes(itemRecycleViewHomes);
                itemViewArticleRelateAdapter.notifyDataSetChanged();

                itemViewArticleRelateAdapterComment = new ItemViewArticleRelateAdapter(mContext, displayMetrics, this);
                LinearLayoutManager layoutManagerComment = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
                rvArticleViewComment.setLayoutManager(layoutManagerComment);
                rvArticleViewComment.setHasFixedSize(true);
                rvArticleViewComment.setAdapter(itemViewArticleRelateAdapterComment);
                itemViewArticleRelateAdapterComment.setItemRecycleViewHomes(itemRecycleViewHomeComment);
                itemViewArticleRelateAdapterComment.notifyDataSetChanged();

                itemViewArticleRelateAdapterOlder = new ItemViewArticleRelateAdapter(mContext, displayMetrics, this);
                LinearLayoutManager layoutManagerOlder = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
                rvArticleViewOlder.setLayoutManager(layoutManagerOlder);
                rvArticleViewOlder.setHasFixedSize(true);
                rvArticleViewOlder.setAdapter(itemViewArticleRelateAdapterOlder);
                itemViewArticleRelateAdapterOlder.setItemRecycleViewHomes(itemRecycleViewHomeOlder);
                itemViewArticleRelateAdapterOlder.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes margins only when the view's layout params support margins; with any other params it
     * does nothing.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }


    /**
     * Clears the content area and loads the activity's banner. It sizes title and time, rewrites
     * the HTML for font size, line height, links and image taps, and renders it as one WebView or
     * as pieces separated by native ads. A bottom banner follows when the HTML asks for it.
     */
    private void setContent(ArticleDetail article) {
        try {

            // setContent runs again on font changes, so earlier WebViews and ads are removed
            // first.
            webviewContainer.removeAllViews();
            AdRequest adRequestBanner = new AdRequest.Builder().build();
            // This banner lives in the activity layout; the listener shows it on load and hides it
            // on failure.
            AdView ad_view = getActivity().findViewById(R.id.ad_view);
            ad_view.loadAd(adRequestBanner);
            ad_view.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (ad_view.getVisibility() != View.VISIBLE) {
                        ad_view.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Code to be executed when an ad request fails.
                    Log.d("Adview", "onAdFailedToLoad: " + loadAdError.getMessage());
                    if (ad_view.getVisibility() == View.VISIBLE) {
                        ad_view.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }

                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }

                @Override
                public void onAdImpression() {
                    // Code to be executed when an impression is recorded for an ad.
                }
            });

            // Title is fontSize + 4. Time is v = fontSize + 4 - 6 capped at 14: fontSize 16 gives
            // v = 14 and size 14, 20 gives 18 capped to 14, and 10 gives 8.
            int titleSizeOffset = 4;
            titleArticle.setTextSize(fontSize + titleSizeOffset);

            timeArticle.setTextSize((fontSize + titleSizeOffset - 6) > 12 ? (
                    (fontSize + titleSizeOffset - 6) > 14 ? 14 : (fontSize + titleSizeOffset - 6)) : fontSize + titleSizeOffset - 6);
            // Both replacements use patterns from Constant; line height is ceil(fontSize × 1.3),
            // so 16 gives ceil(20.8) = 21.
            String str = article.getContent().replaceAll(Constant.regexFontSizeHtml, "" + fontSize);
            str = str.replaceAll(Constant.regexLineHeightHtml, "" + (int) Math.ceil(fontSize * 1.3));
            // Relative links into one section are made absolute, so checkUrl receives the full
            // site address when they are tapped.
            str = str.replace("href=\"/bong-da-anh", "href=\"https://sportnews.example/bong-da-anh");
            // Every showImage( call in the page becomes a call on the bridge object registered as
            // "Bongda24h", which reaches showImage in this fragment.
            str = str.replace("showImage(", "Bongda24h.showImage(");
            Utils.getSizeName(fontSize);

            // Without the ad marker the whole body goes into a single WebView.
            if (!str.contains("<mobileadv>")) {
                WebView web_content = new WebView(mContext);
                m_WebSettings = web_content.getSettings();
                // TEXT_AUTOSIZING is only applied on KitKat and later.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    m_WebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                }

                m_WebSettings.setDomStorageEnabled(true);
                m_WebSettings.setJavaScriptEnabled(true);
                m_WebSettings.setSupportZoom(true);
                // Exposes this fragment's @JavascriptInterface methods to the page under
                // "Bongda24h".
                web_content.addJavascriptInterface(this, "Bongda24h");

                m_WebSettings.setBuiltInZoomControls(false);
                m_WebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                web_content.setWebViewClient(new Browser() {

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        try {
                            if (mContext != null) {
                                // Masking with 0xffffff drops the alpha byte, so 0xFF333333
                                // becomes "#333333"; the dark theme swaps in the other colour, and
                                // the value is injected into the body style once the page has
                                // loaded.
                                String color = String.format("#%06x", ContextCompat.getColor(mContext, R.color.textColorNormal) & 0xffffff);
                                if (styleTheme == Constant.THEME_BD24H_DARK)
                                    color = String.format("#%06x", ContextCompat.getColor(mContext, R.color.textColorDark) & 0xffffff);
                                view.loadUrl("javascript:document.body.style.setProperty(\"color\", \"" + color + "\");");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Each finished page scrolls back to the top, so with several pieces the
                        // last one to finish sets the final scroll position.
                        nestedScrollViewArticleDetail.scrollTo(0, 0);
                    }

                    @Override
                    // Response when a link is clicked in the webview
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        System.out.println("when you click on any interlink on webview that time you got url :-" + url);
                        checkUrl(url);

                        return true;
                    }

                });

                // Created on first use and then shared by every WebView of this fragment.
                if (mMyWebClient == null) mMyWebClient = new MyWebClient(mContext, getActivity());
                web_content.setWebChromeClient(mMyWebClient);
                web_content.setBackgroundColor(Color.TRANSPARENT);
                // Loaded as a data string with no base URL.
                web_content.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                web_content.setLayoutParams(layoutParams);
                webviewContainer.addView(web_content);
            } else {
                // Splitting yields the pieces between markers: "A<mobileadv>B<mobileadv>C" becomes
                // A, B, C, and an ad is placed before every piece except the first. String.split
                // drops trailing empty strings, so "A<mobileadv>" yields only A and no ad.
                String[] items = str.split("<mobileadv>");
                for (int i = 0; i < items.length; i++) {
                    if (i > 0) {
                        if (appAdvLocation_Artile_Middle_Content != null) {
                            if (appAdvLocation_Artile_Middle_Content.getAdvStatus() == 1) {
                                // The ad layout is added before the load starts, so it keeps its
                                // place in the sequence; Utils fills it when the ad arrives, and a
                                // failure is only logged while the layout stays.
                                View adViewAd_Parent = LayoutInflater.from(getActivity()).inflate(R.layout.ad_content, null, false);
                                webviewContainer.addView(adViewAd_Parent);
                                final NativeAdView adView = (NativeAdView) adViewAd_Parent.findViewById(R.id.ad_view);
                                // The ad unit id comes from string resources.
                                AdLoader.Builder builder = new AdLoader.Builder(mContext, mContext.getResources().getString(R.string.ad_unit_id));

                                // OnLoadedListener implementation.
                                builder.forNativeAd(
                                        new NativeAd.OnNativeAdLoadedListener() {
                                            @Override
                                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                                Utils.populateContentAdView(nativeAd, adView);
                                            }
                                        });


                                NativeAdOptions adOptions = new NativeAdOptions.Builder()
                                        .build();

                                builder.withNativeAdOptions(adOptions);
                                AdLoader adLoader = builder.withAdListener(new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        Log.e("MainActivity",
                                                "Failed to load native ad: " + loadAdError.getCode());
                                    }
                                }).build();

                                adLoader.loadAd(new AdRequest.Builder().build());

                            }
                        }

                    }
                    // Each piece gets its own WebView with the same settings, bridge and clients
                    // as the single-view path.
                    WebView web_content_items = new WebView(mContext);
                    m_WebSettings = web_content_items.getSettings();
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                        m_WebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                    }

                    m_WebSettings.setDomStorageEnabled(true);
                    m_WebSettings.setJavaScriptEnabled(true);
                    m_WebSettings.setSupportZoom(true);

                    m_WebSettings.setBuiltInZoomControls(false);
                    m_WebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                    web_content_items.addJavascriptInterface(this, "Bongda24h");

                    web_content_items.setWebViewClient(new Browser() {

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            try {
                                if (mContext != null) {
                                    String color = String.format("#%06x", ContextCompat.getColor(mContext, R.color.textColorNormal) & 0xffffff);
                                    if (styleTheme == Constant.THEME_BD24H_DARK)
                                        color = String.format("#%06x", ContextCompat.getColor(mContext, R.color.textColorDark) & 0xffffff);
                                    view.loadUrl("javascript:document.body.style.setProperty(\"color\", \"" + color + "\");");

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            nestedScrollViewArticleDetail.scrollTo(0, 0);

                        }

                        @Override
                        // Response when a link is clicked in the webview
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            System.out.println("when you click on any interlink on webview that time you got url :-" + url);
                            checkUrl(url);

                            return true;
                        }
                    });


                    if (mMyWebClient == null) mMyWebClient = new MyWebClient(mContext, getActivity());

                    web_content_items.getSettings().setJavaScriptEnabled(true);
                    web_content_items.setWebChromeClient(mMyWebClient);
                    web_content_items.setBackgroundColor(Color.TRANSPARENT);
                    web_content_items.loadDataWithBaseURL(null, items[i], "text/html", "UTF-8", null);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    web_content_items.setLayoutParams(layoutParams);
                    webviewContainer.addView(web_content_items);


                }

            }

            // The bottom banner appears when "<advbottom>" occurs anywhere in the HTML and the
            // bottom slot's status is 1; it is added after all content views.
            boolean isShowAdv = str.contains("<advbottom>");
            if (isShowAdv) {
                if (appAdvLocation_Artile_Bottom_Content != null) {
                    if (appAdvLocation_Artile_Bottom_Content.getAdvStatus() == 1) {
                        AdRequest adRequestBannerBottom = new AdRequest.Builder().build();

                        final AdsViewCustom adsViewCustom = new AdsViewCustom(mContext);

                        adsViewCustom.getAdView().loadAd(adRequestBannerBottom);
                        adsViewCustom.getAdView().setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                // Shows the wrapper once loaded; on failure the wrapper is hidden
                                // only when the inner ad view is visible.
                                if (adsViewCustom.getVisibility() != View.VISIBLE) {
                                    adsViewCustom.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Code to be executed when an ad request fails.
                                Log.d("Adview", "onAdFailedToLoad: " + loadAdError.getMessage());
                                if (adsViewCustom.getAdView().getVisibility() == View.VISIBLE) {
                                    adsViewCustom.setVisibility(View.GONE);
                                }

                            }

                            @Override
                            public void onAdOpened() {
                                // Code to be executed when an ad opens an overlay that
                                // covers the screen.
                            }

                            @Override
                            public void onAdClicked() {
                                // Code to be executed when the user clicks on an ad.
                            }

                            @Override
                            public void onAdClosed() {
                                // Code to be executed when the user is about to return
                                // to the app after tapping on an ad.
                            }

                            @Override
                            public void onAdImpression() {
                                // Code to be executed when an impression is recorded for an ad.
                            }
                        });
                        webviewContainer.addView(adsViewCustom);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    private void showMessage(ArticleDetailActivity.typeMessageArticleDetail message) {
        try {
            switch (message) {
                case ERRORGETDATA:
                    break;
                case NONETWORK:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Passes the URI to the host only while a listener is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * The casts throw a ClassCastException unless the host is an AppCompatActivity; a host that
     * does not implement OnFragmentInteractionListener gets a RuntimeException.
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
        mListener = null;
    }

    /**
     * While the keyboard is up, a tap only hides it and clears focus. Otherwise a live match item
     * opens MatchActivity, any other item opens a new ArticleDetailActivity, and the current
     * activity finishes in both cases.
     */
    @Override
    public void onClick(ArticlesView item) {
        if (((ArticleDetailActivity) getActivity()).getShowKeyBoard()) {
            Utils.hideKeyboard(getActivity());
            if (getActivity().getWindow().getCurrentFocus() != null)
                getActivity().getWindow().getCurrentFocus().clearFocus();
        } else {
            if (item != null)
                if (!item.getArticleId().isEmpty()) {
                    // The match route needs a non-empty match id above zero and an article type
                    // equal to the live-match constant.
                    if (item.getMatchId() != null && !item.getMatchId().isEmpty() && Integer.parseInt(item.getMatchId()) > 0
                            && item.getArticleTypeId().equals(Constant.ArticleTypeId_MatchLive)
                    ) {
                        Intent intent = new Intent(mContext, MatchActivity.class);
                        intent.putExtra(Constant.Extra_MatchId, item.getMatchId());
                        intent.putExtra(Constant.Extra_ClubColorStyle, colorStyle);
                        if (fromNotify) intent.putExtra(Constant.Extra_FromNotify, fromNotify);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                        String strArticleview = "";
                        String str_AppAdvLocation = "";
                        try {
                            // The item and the ad slot list travel as JSON strings; a
                            // serialisation failure sends an empty string instead.
                            strArticleview = new Gson().toJson(item);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        try {
                            str_AppAdvLocation = new Gson().toJson(appAdvLocations);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        intent.putExtra(Constant.Extra_ArticleView, strArticleview);
                        intent.putExtra(Constant.Extra_ArticleId, item.getArticleId());
                        intent.putExtra(Constant.Extra_AppAdvLocation, str_AppAdvLocation);
                        intent.putExtra(Constant.Extra_ClubColorStyle, colorStyle);
                        if (fromNotify) intent.putExtra(Constant.Extra_FromNotify, fromNotify);
                        startActivity(intent);
                    }
                    // Finishing replaces the current article screen rather than stacking a new one
                    // on top of it.
                    getActivity().finish();
                }
        }

    }

    @Override
    public void onClick(View v) {


    }

    /**
     * While the keyboard is up, a tap only hides it. Otherwise action 1 likes and action 2
     * dislikes, each skipped when already recorded on the device. Action 3 prepares a reply to
     * this comment, and action 4 loads the next comment page at posItem.
     */
    @Override
    public void onClick(final ArticleDiscussion comment, final int posItem, final int action) {
        if (((ArticleDetailActivity) getActivity()).getShowKeyBoard()) {
            Utils.hideKeyboard(getActivity());
            if (getActivity().getWindow().getCurrentFocus() != null)
                getActivity().getWindow().getCurrentFocus().clearFocus();
        } else {
            switch (action) {
                case 1:
                    if (!Utils.checkExistArticleLike(mContext, comment.getArticleDiscussionid())) {
                        likeOrDislikeComment(comment, Constant.IsLike_Like, posItem);
                    }
                    break;
                case 2:
                    if (!Utils.checkExistArticleDisLike(mContext, comment.getArticleDiscussionid())) {
                        likeOrDislikeComment(comment, Constant.IsLike_DisLike, posItem);
                    }
                    break;
                case 3:
                    tvReply.setVisibility(View.VISIBLE);
                    // The resource string is a format whose placeholder receives the sender name,
                    // and it is parsed as HTML.
                    tvReply.setText(Html.fromHtml(String.format(
                            mContext.getResources().getString(R.string.title_reply_for),
                            comment.getSender())));
                    // The reply banner carries the comment and the editor carries the article id.
                    tvReply.setTag(comment);
                    editorComment.setTag(mArticleId);
                    editorComment.requestFocus();
                    Utils.showKeyboard(getActivity(), editorComment);
                    break;
                case 4:

                    // posItem is the position of the "more" row, where the new comments will be
                    // inserted.
                    getArticleComments(posItem);
                    break;
            }
        }

    }

    /**
     * Sends a like or dislike for the comment. On a done status it records the action on the
     * device, so the same action is not sent again, updates the counter of the row at posItem and
     * refreshes that row. Without a network nothing happens.
     */
    public void likeOrDislikeComment(final ArticleDiscussion comment, final int act, final int posItem) {

        try {
            if (Utils.checkNetworkEnable(mContext)) {
                final LikeComment likeComment = new LikeComment();
                likeComment.setArticleDiscussionId(comment.getArticleDiscussionid());
                likeComment.setIsLike(act);
                likeComment.setCommentType(Constant.CommentType_Comment);
                new AsyncLikeOrDislikeComment(mContext, likeComment) {
                    @Override
                    protected void taskPreExcute() {
                        super.taskPreExcute();
                    }

                    @Override
                    protected void taskPostExcute(ResponseObject result) {
                        super.taskPostExcute(result);
                        if (result != null) {
                            if (result.getStatus() == Constant.ResponseDone) {
                                // The row is looked up by position in the current list at response
                                // time.
                                ItemRecycleViewHome posComment = itemRecycleViewHomeComment.get(posItem);
                                ArticleDiscussion itemComments = (ArticleDiscussion) posComment.getObjectItem();

                                int value = -1;
                                try {
                                    // The server may return the new count as a string; when
                                    // parsing fails the value stays -1, and the local counter is
                                    // raised by one instead. A reply of "7" sets the count to 7,
                                    // and a null reply adds 1.
                                    value = Integer.parseInt((String) result.getData());

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                if (act == Constant.IsLike_Like) {
                                    Utils.setArticleLike(mContext, comment.getArticleDiscussionid());

                                    if (value > -1) itemComments.setLike(value);
                                    else itemComments.setLike(itemComments.getLike() + 1);
                                } else if (act == Constant.IsLike_DisLike) {
                                    Utils.setArticleDisLike(mContext, comment.getArticleDiscussionid());

                                    if (value > -1) itemComments.setDisLike(value);
                                    else itemComments.setDisLike(itemComments.getDisLike() + 1);
                                }

                                // Only the changed row is redrawn.
                                itemViewArticleRelateAdapterComment.notifyItemChanged(posItem);

                            }
                        }
                    }
                }.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Requests page pageComment + 1 and splices the new comments and their replies into the list
     * at the "more" row's position. The "more" row is removed once the total is reached or the
     * page comes back empty. Offline, a dialog is shown.
     */
    public void getArticleComments(final int posItemComment) {
        if (Utils.checkNetworkEnable(mContext)) {
            if (!mArticleId.isEmpty()) {
                // A request already in flight makes further taps do nothing.
                if (!moreComment) {
                    new AsyncGetArticleComments(mContext, mArticleId, pageComment + 1) {
                        @Override
                        protected void taskPreExcute() {
                            super.taskPreExcute();
                            moreComment = true;
                        }

                        @Override
                        protected void taskPostExcute(ResponseObject result) {
                            super.taskPostExcute(result);
                            moreComment = false;
                            if (result != null && result.getStatus() == Constant.ResponseDone && result.getData() != null) {
                                pageComment++;
                                List<ArticleDiscussion> articleDiscussionList = (List<ArticleDiscussion>) result.getData();

                                int posIndexAdd = posItemComment;


                                if (articleDiscussionList != null && articleDiscussionList.size() > 0) {
                                    // When this page brings the top-level count to countComment,
                                    // the "more" row is removed first and the new rows fill its
                                    // place. Example: countComment 15, 10 loaded, 5 arrive gives
                                    // 15, so the row is removed; otherwise the row stays and is
                                    // pushed below the inserted rows.
                                    if (articleDiscussionList.size() + lComments.size() == countComment)
                                        itemRecycleViewHomeComment.remove(posItemComment);

                                    for (int i = 0; i < articleDiscussionList.size(); i++) {
                                        ArticleDiscussion item = articleDiscussionList.get(i);
                                        lComments.add(item);
                                        ItemRecycleViewHome itemRecycleViewHome = new ItemRecycleViewHome();
                                        itemRecycleViewHome.setTypeView(3);
                                        itemRecycleViewHome.setHeadGroup(false);
                                        itemRecycleViewHome.setObjectItem(item);
                                        // posIndexAdd advances after each insert, so a comment is
                                        // followed by its replies in server order.
                                        itemRecycleViewHomeComment.add(posIndexAdd, itemRecycleViewHome);
                                        posIndexAdd++;
                                        List<ArticleDiscussion> reps = item.getReplies();
                                        if (reps != null) {
                                            if (reps.size() > 0) {
                                                for (int j = 0; j < reps.size(); j++) {
                                                    ArticleDiscussion repcomment = reps.get(j);

                                                    ItemRecycleViewHome itemRep = new ItemRecycleViewHome();
                                                    itemRep.setTypeView(6);

                                                    itemRep.setHeadGroup(false);


                                                    itemRep.setObjectItem(repcomment);
                                                    itemRecycleViewHomeComment.add(posIndexAdd, itemRep);
                                                    posIndexAdd++;
                                                }
                                            }

                                        }

                                    }
                                    itemViewArticleRelateAdapterComment.notifyDataSetChanged();
                                } else {
                                    // An empty page means nothing is left, so the "more" row goes
                                    // away.
                                    itemRecycleViewHomeComment.remove(posItemComment);
                                    itemViewArticleRelateAdapterComment.notifyDataSetChanged();

                                }
                            } else {
                                // pageComment is not advanced on failure, so a later tap asks for
                                // the same page again.
                                Toast.makeText(mContext, getString(R.string.more_comment_error), Toast.LENGTH_SHORT).show();
                            }


                        }
                    }.execute();
                }
            }


        } else {
            showPopMsg();
        }
    }


    /**
     * Non-cancelable dialog telling the user there is no network; its only button closes it.
     */
    private void showPopMsg() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(getString(R.string.msg_not_network));
        builder.setMessage(getString(R.string.msg_content_not_network))
                .setCancelable(false)
                .setPositiveButton("Đóng", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }


    public ResArticle getmResArticle() {
        return mResArticle;
    }

    /**
     * Delivered on the main thread. A type-1 event carries the new font size as text: empty text
     * keeps the current size, and non-numeric text throws and is logged. The body is rebuilt only
     * once the article has loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgEvent event) {
        try {
            if (event != null && event.getType() == 1) {
                if (mResArticle != null) {
                    if (!event.getData().isEmpty()) {
                        fontSize = Integer.parseInt(event.getData());

                    }
                    Utils.getFontSize(mContext);

                    ArticleDetail article = mResArticle.getArticle();
                    setContent(article);
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Title becomes size + 4 and time min(size - 2, 14): size 18 gives 22 and 14. Each WebView
     * child then calls the page's resetStyle function with Utils' name for the size, and the
     * layout params are set again, which requests a new layout.
     */
    public void updateTextSize(int size) {
        titleArticle.setTextSize(size + 4);

        timeArticle.setTextSize((size - 2) > 12 ? (
                (size - 2) > 14 ? 14 : (size - 2)) : size - 2);
        if (webviewContainer != null) {
            for (int i = 0; i < webviewContainer.getChildCount(); i++) {
                View view = webviewContainer.getChildAt(i);
                if (view instanceof WebView) {
                    WebView web_content = (WebView) view;
                    String strCSS = Utils.getSizeName(size);

                    web_content.loadUrl("javascript:resetStyle(\"" + strCSS + "\");");

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    web_content.setLayoutParams(layoutParams);
                    layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    webviewContainer.setLayoutParams(layoutParams);
                }
            }
        }

    }

    /**
     * Pairs with the registration in onCreate, so no events reach the fragment after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);

    }

    /**
     * Opens ClubActivity for a tapped club tag, with the id put as returned by getClubId.
     */
    @Override
    public void onClick(final Club club) {
        Intent intent = new Intent(mContext, ClubActivity.class);
        intent.putExtra("ClubID", club.getClubId());
        getActivity().startActivity(intent);
    }


    /**
     * Decides what a tapped page link opens. Links with ".html" lose the extension and the site
     * prefix: schedule, result and table links open ScheduleActivity, and otherwise the last path
     * segment is split on '-'. For "abc-def-5-987", cate "5" and id "987" open article 987. Links
     * without ".html" open the image viewer only when they contain ".png" or ".jpg".
     */
    private void checkUrl(String link) {
        if (link.contains(".html")) {
            link = link.replace(".html", "").replace("https://sportnews.example/", "");
            String[] urlParts = link.split("/");
            // These are substring checks, so the words may appear anywhere in the remaining path.
            if (link.contains("ket-qua") || link.contains("lich-thi-dau") || link.contains("bang-xep-hang")) {
                Intent intent = new Intent(mContext, ScheduleActivity.class);
                intent.putExtra(Constant.Extra_ArticleId, mArticleId);
                startActivity(intent);
            } else {
                // Only paths of one to three segments are examined, and the last segment is used.
                if (urlParts.length == 2 || urlParts.length == 1 || urlParts.length == 3) {
                    String title = urlParts[urlParts.length - 1];
                    if (title.indexOf('-') >= 0) {
                        String[] s = title.split("-");

                        // At least three dash-separated parts are needed, so that both the last
                        // and second-last parts exist.
                        if (s.length > 2) {
                            String articleid = s[s.length - 1].trim();
                            String cate = s[s.length - 2].trim();
                            try {
                                // A "c…" category part followed by a "p…" id part has its number
                                // parsed and then returns without opening anything.
                                if (cate.indexOf("c") == 0 && articleid.indexOf("p") == 0) {
                                    Integer.parseInt(cate.replace("c", ""));
                                    return;
                                } else {
                                    // For a tag link the number is parsed and nothing opens.
                                    if ("tag".equals(articleid)) {
                                        Integer.parseInt(cate);
                                    } else {
                                        int ArticleId = Integer.parseInt(articleid);
                                        // The fields are overwritten before the id is checked, so
                                        // an id of zero still replaces them without opening a
                                        // screen.
                                        mArticleId = articleid;
                                        mCategoryId = cate;
                                        if (ArticleId > 0) {
                                            Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                                            intent.putExtra(Constant.Extra_ArticleId, mArticleId);
                                            startActivity(intent);
                                            getActivity().finish();
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }
                }
            }
        } else {
            // Any other link is ignored.
            if (link.contains(".png") || link.contains(".jpg")) {
                Intent intent = new Intent(mContext, DisplayImageActivity.class);
                intent.putExtra("imgUrl", link);
                startActivity(intent);
            }
        }

    }
}
