/*
 * Shows one football article at a time in a swipeable pager of neighbouring articles, with a
 * header video or image, a comment bar and a reading font-size panel. onCreate reads the optional
 * intent extras (article ID, notification log, club colour, ad locations), builds the views and
 * calls getArticle. Its response is stored in mResArticle, and bindViewPager turns it into an
 * ordered list of newer, current and older article IDs that feeds the ViewPager adapter. Each page
 * change swaps mResArticleCurrent, the header media, the comment count and the editor's tag, which
 * sentComment later reads as the target article ID. Scrolling near either end fetches more IDs
 * through getOlderOrNewerArticles, and font-size choices are saved and broadcast on the default
 * EventBus. Async tasks report back through taskPostExcute overrides, and the sentComment and
 * moreComment flags block a second request while one is in flight.
 */
package com.torberel.bongda24h;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torberel.bongda24h.Adapters.ArticleDetailFragmentStatePagerAdapter;
import com.torberel.bongda24h.Adapters.ItemViewArticleRelateAdapter;
import com.torberel.bongda24h.AsyncTasks.AsyncAddCommentForArticle;
import com.torberel.bongda24h.AsyncTasks.AsyncGetArticle;
import com.torberel.bongda24h.AsyncTasks.AsyncGetArticleComments;
import com.torberel.bongda24h.AsyncTasks.AsyncGetOlderOrNewerArticles;
import com.torberel.bongda24h.CustomView.MyWebClient;
import com.torberel.bongda24h.Fragments.ArticleDetailFragment;
import com.torberel.bongda24h.Fragments.OnFragmentInteractionListener;
import com.torberel.bongda24h.ObjectSQLite.CategoryDatas;
import com.torberel.bongda24h.Objects.AppAdvLocation;
import com.torberel.bongda24h.Objects.ArticleDetail;
import com.torberel.bongda24h.Objects.ArticleDiscussion;
import com.torberel.bongda24h.Objects.ArticlesView;
import com.torberel.bongda24h.Objects.CategoryArticlesView;
import com.torberel.bongda24h.Objects.HomeData;
import com.torberel.bongda24h.Objects.InforAD;
import com.torberel.bongda24h.Objects.InsertComment;
import com.torberel.bongda24h.Objects.ItemRecycleViewHome;
import com.torberel.bongda24h.Objects.MsgEvent;
import com.torberel.bongda24h.Objects.NotifyClickLog;
import com.torberel.bongda24h.Objects.ResArticle;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles clicks on its own header buttons and font-size labels (View.OnClickListener) and on
 * related-article and comment rows (ItemViewArticleRelateAdapter.OnClickHandler). It also
 * implements OnFragmentInteractionListener with an empty callback.
 */
public class ArticleDetailActivity extends AppCompatActivity implements View.OnClickListener, ItemViewArticleRelateAdapter.OnClickHandler, OnFragmentInteractionListener {
    /**
     * Starts at the constant default, but onCreate replaces it with the saved size from
     * Utils.getFontSize. setSelectFontSize highlights a label only when this equals one of the
     * four FontSize_Aticle constants.
     */
    private int fontSize = Constant.FontSize_Aticle;
    private String categoryId;
    private ArticleDetailFragmentStatePagerAdapter adapterState;
    private ViewPager viewPageTab;
    /**
     * Ordered IDs shown by the pager: newer articles first (added in reverse), then the opened
     * article, then older ones. bindGetOlderOrNewerArticles grows it at either end, so pager
     * positions shift when IDs are prepended.
     */
    private List<Integer> mAricleIds;
    /**
     * ID from the launching intent. It stays the opened article even after paging, and
     * getArticleComments requests comments for this ID.
     */
    private String articleId;
    private NotifyClickLog notifyClickLog;
    private ArticlesView articlesView;
    private List<AppAdvLocation> appAdvLocations;
    private RelativeLayout boxRefresh;
    private LinearLayout layoutRefresh;
    private TextView tvMsgGetData;
    private ImageView detail_image;
    private ProgressBar pbLoading;

    private Toolbar toolbar;
    private AppBarLayout appbar;
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Counts of newer and older IDs in the first response. Only bindViewPager sets them, and only
     * on API 21 and later. onPageSelected compares them with 10 to decide whether to fetch more.
     */
    private int sizeOlder = 0, sizeNewer = 0;
    /**
     * Last page fetched in each direction. getOlderOrNewerArticles asks for the page after it and
     * increments it only after a successful reply, so a failed request retries the same page next
     * time.
     */
    private int pageIndexOlder = 1, pageIndexNewer = 1;
    /**
     * Top-level comments added by getArticleComments. Its size plus a new batch is compared with
     * countComment to detect the final batch.
     */
    List<ArticleDiscussion> lComments = new ArrayList<>();
    private ImageView topDetailShare, topDetailComment, topDetailZoom;
    private TextView topDetailCommentCount;
    /**
     * Row list behind itemViewArticleRelateAdapter. getArticleComments inserts comment rows (type
     * 3) and reply rows (type 6) into it and can remove the row at the clicked position.
     */
    List<ItemRecycleViewHome> itemRecycleViewHomes = new ArrayList<>();
    ItemViewArticleRelateAdapter itemViewArticleRelateAdapter;
    /**
     * Comment total of the article on screen. It comes from mResArticle on the first bind and from
     * the selected page's response afterwards.
     */
    int countComment = 0;
    private RelativeLayout containerSettingFontSize, commentEditTextContainer;
    private LinearLayout outsiteSettingFontSize;
    private TextView size1, size2, size3, size4;
    private TextView tvReply;
    private EditText editorComment;
    private LinearLayout btnSent;
    /**
     * sentComment and moreComment are true while a comment post or a comment-page request is in
     * flight, and they block a second one. showKeyBoard follows the editor's focus. firstBind is
     * set by a scroll state change and cleared after the next page selection, so end-of-list
     * loading only runs for a selection that follows a scroll.
     */
    private Boolean sentComment = false, moreComment = false, showKeyBoard = false, firstBind = false;
    /**
     * Last comment page loaded. getArticleComments requests pageComment + 1 and increments it only
     * on success.
     */
    private int pageComment = 1;
    /**
     * Stays -1 until the pager reports its first selection. onPageSelected updates it together
     * with articleIdSelected.
     */
    private int posSelected = -1;
    private String articleIdSelected = "";
    /**
     * mResArticle is the response for the opened article. mResArticleCurrent is the response for
     * the page on screen, and it drives share and the comment button.
     */
    private ResArticle mResArticle, mResArticleCurrent;
    /**
     * Static, so every instance of this activity shares the tracker last fetched in onCreate.
     */
    private static Tracker mTracker;
    /**
     * Club colour as hex digits without the leading '#'; empty means the theme's own colours
     * apply. It is also passed to the pager adapter and to screens opened from related rows.
     */
    private String colorStyle = "";
    private int styleTheme = 0;
    /**
     * Placeholder drawable for header images. onCreate switches to the dark variant unless the
     * theme is the normal one.
     */
    private int id_article_no_image = R.drawable.article_no_image;

    /**
     * Returns true while the comment editor has focus, as tracked by its focus listener.
     */
    public Boolean getShowKeyBoard() {
        return showKeyBoard;
    }

    public ArticleDetailFragmentStatePagerAdapter getAdapterState() {
        return adapterState;
    }

    private MyWebClient myWebClient;
    /**
     * Set from the notify extra. It makes onBackPressed start the app's launch intent instead of a
     * plain back, and it is handed to the pager adapter.
     */
    private boolean fromNotify = false;

    /**
     * Created lazily, either in the posted bind step when the first article has a video or on the
     * first video page reached by swiping. onDestroy releases it and sets it to null.
     */
    SimpleExoPlayer exoPlayer;
    SimpleExoPlayerView exoPlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated views use it. styleTheme is
        // read afterwards to choose the placeholder and to decide whether the club colour applies.
        Utils.onActivityCreateSetTheme(this);
        setContentView(R.layout.activity_article_detail);
        styleTheme = Utils.getThemeTypeId(this);
        mTracker = ((BongDa24hApplication) getApplication()).getDefaultTracker();
        id_article_no_image = styleTheme == Constant.THEME_BD24H_NORMAL ? R.drawable.article_no_image : R.drawable.article_no_image_dark;
        // Starts the mobile ads SDK. The completion callback is empty, so nothing here waits for
        // it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        Intent intent = getIntent();
        // Every extra is optional. Without Extra_ArticleId, articleId stays null and no article is
        // requested at the end of onCreate.
        if (intent.hasExtra(Constant.Extra_ArticleId)) {
            articleId = intent.getStringExtra(Constant.Extra_ArticleId);
        }
        if (intent.hasExtra(Constant.Extra_FromNotify)) {
            fromNotify = intent.getBooleanExtra(Constant.Extra_FromNotify, false);
            Log.e("fromNotify", "OKeyyyyyyy");
        } else
            Log.e("fromNotify", "Nooooooooo");

        // The notification log arrives as JSON. When it parses, Utils.notifyClickLog is called
        // once here, and the non-null value also switches the analytics screen name in onResume.
        // Parse errors are printed and ignored.
        if (intent.hasExtra(Constant.Extra_NotifyClickLog)) {
            String notifyClickLogStr = intent.getStringExtra(Constant.Extra_NotifyClickLog);
            if (notifyClickLogStr != null && !notifyClickLogStr.isEmpty()) {
                try {
                    Gson gson = new Gson();
                    notifyClickLog = gson.fromJson(notifyClickLogStr, NotifyClickLog.class);
                    if (notifyClickLog != null)
                        Utils.notifyClickLog(this, notifyClickLog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Parses the summary of the tapped article. If anything fails, articlesView is left null.
        if (intent.hasExtra(Constant.Extra_ArticleView)) {
            try {
                String articleViewStr = intent.getStringExtra(Constant.Extra_ArticleView);
                if (!articleViewStr.isEmpty()) {
                    Gson gson = new Gson();
                    articlesView = gson.fromJson(articleViewStr, ArticlesView.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (intent.hasExtra(Constant.Extra_ClubColorStyle)) {
            try {
                colorStyle = intent.getStringExtra(Constant.Extra_ClubColorStyle);
                // The club colour applies only under the normal theme. The toolbar scrim gets the
                // digits as they are, and the status bar gets '#95' plus the same digits, an ARGB
                // value with an added alpha byte. For 1A2B3C the scrim is #1A2B3C and the status
                // bar #951A2B3C. An unparsable value throws, and the catch ignores it.
                if (!colorStyle.isEmpty() && styleTheme == Constant.THEME_BD24H_NORMAL) {
                    CollapsingToolbarLayout toolbar_layout = (CollapsingToolbarLayout) this.findViewById(R.id.toolbar_layout);
                    int color = Color.parseColor("#" + colorStyle);
                    toolbar_layout.setContentScrimColor(color);
                    Window window = this.getWindow();
                    // The translucent flag is cleared and bar-background drawing enabled so that
                    // setStatusBarColor takes effect. That call only exists from API 21.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    if (android.os.Build.VERSION.SDK_INT >= 21) {
                        window.setStatusBarColor(Color.parseColor("#95" + colorStyle));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Ad locations come from the intent when present. Otherwise they are read from the cached
        // home data stored under CategoryDataId_HomeData. Either way, a parse error leaves
        // appAdvLocations null.
        if (intent.hasExtra(Constant.Extra_AppAdvLocation)) {
            try {
                String appAdvLocationStr = intent.getStringExtra(Constant.Extra_AppAdvLocation);
                if (!appAdvLocationStr.isEmpty()) {
                    Gson gson = new Gson();
                    final TypeToken<List<AppAdvLocation>> typeToken = new TypeToken<List<AppAdvLocation>>() {
                    };
                    appAdvLocations = gson.fromJson(appAdvLocationStr, typeToken.getType());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CategoryDatas categoryDatas = new CategoryDatas();
            CategoryDatas categoryData = categoryDatas.getCategoryDatasById(this, Constant.CategoryDataId_HomeData);
            if (categoryData != null) {
                try {
                    Gson gson = new Gson();
                    HomeData homeData = gson.fromJson(String.valueOf(categoryData.getData()), HomeData.class);
                    if (homeData != null) {
                        appAdvLocations = homeData.getAdvLocations();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        appbar = findViewById(R.id.appbar);
        // The app bar height is set to 9/16 of the screen width, a 16:9 box for the header image
        // or video. For a 1080-pixel-wide screen, 1080 * 9 / 16 = 607 after integer division.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ArticleDetailActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
        params.height = displayMetrics.widthPixels * 9 / 16;

        // Registered here and unregistered in onDestroy. The subscriber method is onMessageEvent.
        eventBus.register(this);
        toolbar = findViewById(R.id.toolbar);
        topDetailShare = findViewById(R.id.topDetailShare);
        topDetailComment = findViewById(R.id.topDetailComment);
        topDetailCommentCount = findViewById(R.id.topDetailCommentCount);
        topDetailZoom = findViewById(R.id.topDetailZoom);

        // The toolbar becomes the action bar, so its up arrow reaches onOptionsItemSelected as
        // android.R.id.home.
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.ic_back);
        ab.setDisplayShowTitleEnabled(false);

        topDetailShare.setOnClickListener(this);
        topDetailComment.setOnClickListener(this);
        topDetailZoom.setOnClickListener(this);
        viewPageTab = findViewById(R.id.viewPageTab);
        boxRefresh = findViewById(R.id.boxRefresh);
        layoutRefresh = findViewById(R.id.layoutRefresh);
        tvMsgGetData = findViewById(R.id.tvMsgGetData);
        detail_image = findViewById(R.id.detail_image);
        pbLoading = findViewById(R.id.pbLoadingActivity);
        containerSettingFontSize = findViewById(R.id.containerSettingFontSize);
        commentEditTextContainer = findViewById(R.id.commentEditTextContainer);
        // The comment bar and the font-size panel are shown one at a time. Tapping the area
        // outside the panel closes it and brings the comment bar back.
        commentEditTextContainer.setVisibility(View.VISIBLE);
        outsiteSettingFontSize = findViewById(R.id.outsiteSettingFontSize);
        outsiteSettingFontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                containerSettingFontSize.setVisibility(View.GONE);
                containerSettingFontSize.setVisibility(View.GONE);
                commentEditTextContainer.setVisibility(View.VISIBLE);
            }
        });
        size1 = findViewById(R.id.size1);
        size2 = findViewById(R.id.size2);
        size3 = findViewById(R.id.size3);
        size4 = findViewById(R.id.size4);
        // Each label is drawn at the size it selects, so the row previews the four choices. The
        // saved size is then loaded and its label highlighted before the click listeners are
        // attached.
        size1.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constant.FontSize_Aticle_1);
        size2.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constant.FontSize_Aticle_2);
        size3.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constant.FontSize_Aticle_3);
        size4.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constant.FontSize_Aticle_4);
        fontSize = Utils.getFontSize(this);
        setSelectFontSize();
        size1.setOnClickListener(this);
        size2.setOnClickListener(this);
        size3.setOnClickListener(this);
        size4.setOnClickListener(this);

        tvReply = findViewById(R.id.tvReply);
        editorComment = findViewById(R.id.editorComment);
        btnSent = findViewById(R.id.btnSent);

        // Gaining focus raises the editor's maximum height and switches its hint. Losing focus
        // shrinks it to the one-line height and calls refreshEditorComment, which discards any
        // unsent text and reply target.
        editorComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    showKeyBoard = true;
                    editorComment.setHint(getString(R.string.comment_hint_focus));
                    editorComment.setMaxHeight((int) getResources().getDimension(R.dimen.maxH_edittext_comment));
                } else {
                    showKeyBoard = false;
                    editorComment.setHint(getString(R.string.comment_hint));
                    editorComment.setMaxHeight((int) getResources().getDimension(R.dimen.maxH_edittext_comment_one));
                    refreshEditorComment();
                }
            }
        });
        // Sending goes through sentComment, which checks the text and the in-flight flag before
        // anything is posted.
        btnSent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sentComment();
            }
        });
        // One web client instance is handed to every page through the pager adapter. onBackPressed
        // also uses it to leave a custom view in landscape.
        myWebClient = new MyWebClient(this, this);
        boxRefresh.setVisibility(View.GONE);
        // The refresh box stays hidden until a load fails. Tapping it retries getArticle.
        layoutRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (articleId != null)
                    getArticle();
            }
        });
        // This is the only initial network load. Everything pager-related waits for its response
        // in bindViewPager.
        if (articleId != null)
            getArticle();
    }

    /**
     * Removes any padding on the pager whenever a configuration change reaches this activity.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (viewPageTab != null)
            viewPageTab.setPadding(0, 0, 0, 0);
    }

    /**
     * Reports a screen view on every resume. The name uses the notify variant when a notification
     * log was parsed in onCreate. Tracker errors are swallowed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            String action = notifyClickLog != null ? Constant.GA_NAME_SCREEN_ARTICLE_DETAIL_NOTIFY : Constant.GA_NAME_SCREEN_ARTICLE_DETAIL;
            mTracker.setScreenName("Bongda24h.v2.0~" + action);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
        }
    }

    /**
     * Offers the article link as plain text through the system chooser. The title is used as the
     * subject and in the chooser heading.
     */
    private void shareTextUrl(String title, String sharedLink) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        share.putExtra(Intent.EXTRA_SUBJECT, title);
        share.putExtra(Intent.EXTRA_TEXT, sharedLink);
        startActivity(Intent.createChooser(share, getString(R.string.title_share_article) + " " + title));
    }

    /**
     * Builds the pager's ID list and adapter from mResArticle, schedules the header media and
     * wires page-change handling. Nothing happens while no response is stored.
     */
    private void bindViewPager() {

        if (mResArticle != null) {
            appbar.setVisibility(View.VISIBLE);
            mResArticleCurrent = mResArticle;
            List<Integer> articleNewer = mResArticle.getNewerArticleIds();
            List<Integer> articleOlder = mResArticle.getOlderArticleIds();
            // Newer IDs are added in reverse, then the opened article, then older IDs in order.
            // With newer [7, 8, 9] and older [5, 4], the list is 9, 8, 7, current, 5, 4, and
            // posFocus is 3. Below API 21 neither side is added, so the list holds only the opened
            // article and posFocus is 0.
            mAricleIds = new ArrayList<>();
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                if (articleNewer != null && articleNewer.size() > 0) {
                    sizeNewer = articleNewer.size();
                    for (int i = articleNewer.size() - 1; i >= 0; i--) {
                        mAricleIds.add(articleNewer.get(i));
                    }
                }
            }
            int posFocus = mAricleIds.size();
            // articleId must parse as an integer here. It also becomes the editor's tag, which is
            // the article ID sentComment posts to until another page is selected.
            mAricleIds.add(Integer.parseInt(articleId));
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                if (articleOlder != null && articleOlder.size() > 0) {
                    sizeOlder = articleOlder.size();
                    for (int i = 0; i < articleOlder.size(); i++) {
                        mAricleIds.add(articleOlder.get(i));
                    }
                }
            }
            editorComment.setTag(Integer.parseInt(articleId));
            // categoryId comes from the same-category block of the response and is sent with every
            // older or newer request. It stays null when that block is absent.
            CategoryArticlesView categoryArticles = mResArticle.getArticleSameCate();
            if (categoryArticles != null) {
                categoryId = "" + categoryArticles.getCategoryId();
            }
            adapterState = new ArticleDetailFragmentStatePagerAdapter(this, mAricleIds, mResArticle, categoryId, colorStyle, myWebClient, fromNotify, getSupportFragmentManager());
            viewPageTab.setAdapter(adapterState);
            pbLoading.setVisibility(View.GONE);
            //add any number to posFocus to set any first article view
            final int finalPosFocus = posFocus;
            // Posted to the pager's queue so the current item is set after the new adapter has
            // been attached. The bounds check keeps the index inside the ID list.
            viewPageTab.post(new Runnable() {
                @Override
                public void run() {
                    if (finalPosFocus > -1 && finalPosFocus < mAricleIds.size()) {
                        viewPageTab.setCurrentItem(finalPosFocus);
                        // A zero count clears the badge text instead of showing 0.
                        countComment = mResArticle.getCommentCount();
                        if (countComment > 0)
                            topDetailCommentCount.setText("" + countComment);
                        else
                            topDetailCommentCount.setText(null);

                        String videoUrl = mResArticle.getVideoPath();
                        // The header shows the player only when the response has a video path and
                        // the article body lacks the mediaplayercontent marker. Otherwise it falls
                        // back to the header image.
                        if (videoUrl != null && videoUrl.length() > 0 && ! mResArticle.getArticle().getContent().contains("mediaplayercontent")){
                            exoPlayerView = (SimpleExoPlayerView)findViewById(R.id.idExoPlayerVIew);
                            detail_image.setVisibility(View.GONE);
                            exoPlayerView.setVisibility(View.VISIBLE);
                            // Builds an adaptive track selector and an HTTP-backed extractor
                            // source for the video URL, attaches the player to the view and starts
                            // playback once it is ready. A setup exception is logged, and the
                            // player view, already made visible, stays without playback.
                            try {
                                // 1. Create a default TrackSelector
                                BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                                TrackSelection.Factory videoTrackSelectionFactory =
                                        new AdaptiveTrackSelection.Factory(bandwidthMeter);
                                TrackSelector trackSelector =
                                        new DefaultTrackSelector(videoTrackSelectionFactory);

                                // 2. Create the player
                                exoPlayer =
                                        ExoPlayerFactory.newSimpleInstance(ArticleDetailActivity.this, trackSelector);

                                // Produces DataSource instances through which media data is loaded.
                                DataSource.Factory dataSourceFactory = new DefaultHttpDataSourceFactory(
                                        "exoplayer_video");
                                // Produces Extractor instances for parsing the media data.
                                ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                                // This is the MediaSource representing the media to be played.
                                MediaSource videoSource = new ExtractorMediaSource(Uri.parse(videoUrl),
                                        dataSourceFactory, extractorsFactory, null, null);

                                // Prepare the player with the source.
                                exoPlayerView.setPlayer(exoPlayer);
                                exoPlayer.prepare(videoSource);
                                exoPlayer.setPlayWhenReady(true);
                            }
                            catch (Exception exp) {
                                Log.e("TAG", "Error : "+exp.toString());
                            }
                        }
                        else {
                            if (detail_image != null) {

                                // Image paths that do not match Constant.regexUrl are treated as
                                // relative and prefixed with the photo domain and the mobile
                                // folder, so images/a.jpg becomes domain + folder + images/a.jpg.
                                // An empty path hides the image view.
                                String imgUrl = mResArticle.getImagePath();
                                if (!imgUrl.isEmpty()) {
                                    String  expression = Constant.regexUrl;
                                    if (!imgUrl.matches(expression))
                                        imgUrl = Utils.getPhotoDomain(ArticleDetailActivity.this) + Utils.getPhotoMobileFolder(ArticleDetailActivity.this) + imgUrl;
                                }
                                if (imgUrl.isEmpty()) {
                                    detail_image.setVisibility(View.GONE);
                                } else {
                                    detail_image.setVisibility(View.VISIBLE);
                                    Picasso.get().load(imgUrl).placeholder(id_article_no_image).into(detail_image);
                                }
                            }
                        }

                    }
                }
            });
            viewPageTab.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // Finds the loaded page data for the selected ID among the adapter's InforAD
                // entries and makes it current. That switches the header between video and image,
                // retargets the comment editor and updates the comment count. Only the first
                // matching entry is used.
                @Override
                public void onPageSelected(int pos) {
                    try {
                        List<InforAD> infors = adapterState.getInforADList();
                        if (infors != null && infors.size() > 0) {
                            for (InforAD infor : infors) {
                                if (infor.getArticleId() == mAricleIds.get(pos).intValue()) {
                                    ResArticle resArticle = infor.getResArticle();
                                    mResArticleCurrent = resArticle;
                                    String videoUrl = mResArticleCurrent.getVideoPath();
                                    if (videoUrl != null && videoUrl.length() > 0 && ! mResArticleCurrent.getArticle().getContent().contains("mediaplayercontent")){
                                        // Produces DataSource instances through which media data is loaded.
                                        DataSource.Factory dataSourceFactory = new DefaultHttpDataSourceFactory(
                                                "exoplayer_video");
                                        // Produces Extractor instances for parsing the media data.
                                        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                                        // This is the MediaSource representing the media to be played.
                                        MediaSource videoSource = new ExtractorMediaSource(Uri.parse(videoUrl),
                                                dataSourceFactory, extractorsFactory, null, null);

                                        // Prepare the player with the source. A screen opened on
                                        // an article without video has no player yet.
                                        if (exoPlayer == null) {
                                            exoPlayer = ExoPlayerFactory.newSimpleInstance(ArticleDetailActivity.this, new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter())));
                                            exoPlayerView = (SimpleExoPlayerView) findViewById(R.id.idExoPlayerVIew);
                                            exoPlayerView.setPlayer(exoPlayer);
                                        }
                                        // One player is reused across pages. Calling prepare with
                                        // a new source replaces the previous one, so moving
                                        // between video pages restarts playback with the new URL.
                                        detail_image.setVisibility(View.GONE);
                                        exoPlayerView.setVisibility(View.VISIBLE);
                                        exoPlayer.prepare(videoSource);
                                        exoPlayer.setPlayWhenReady(true);
                                    }
                                    else {
                                        // Leaving a video page pauses the player and hides its
                                        // view without releasing it, so a later video page can
                                        // reuse it.
                                        if (exoPlayer != null) {
                                            exoPlayer.setPlayWhenReady(false);
                                            exoPlayerView.setVisibility(View.GONE);
                                        }
                                        if (detail_image != null) {

                                            String imgUrl = mResArticleCurrent.getImagePath();
                                            if (!imgUrl.isEmpty()) {
                                                String  expression = Constant.regexUrl;
                                                if (!imgUrl.matches(expression))
                                                    imgUrl = Utils.getPhotoDomain(ArticleDetailActivity.this) + Utils.getPhotoMobileFolder(ArticleDetailActivity.this) + imgUrl;
                                            }
                                            if (imgUrl.isEmpty()) {
                                                detail_image.setVisibility(View.GONE);
                                            } else {
                                                detail_image.setVisibility(View.VISIBLE);
                                                Picasso.get().load(imgUrl).placeholder(id_article_no_image).into(detail_image);
                                            }
                                        }
                                    }
                                    editorComment.setTag(mAricleIds.get(pos));
                                    countComment = resArticle.getCommentCount();
                                    if (countComment > 0)
                                        topDetailCommentCount.setText("" + countComment);
                                    else
                                        topDetailCommentCount.setText(null);
                                    break;
                                }
                            }
                        } else {
                            // With no loaded page data, the screen falls back to the first
                            // response and tags the editor with the selected page's ID.
                            mResArticleCurrent = mResArticle;
                            editorComment.setTag(mAricleIds.get(pos));
                        }
                        // The selection is recorded even when no page data matched the ID.
                        posSelected = pos;
                        articleIdSelected = "" + mAricleIds.get(pos);
                        // More IDs are fetched only for a selection that follows a scroll state
                        // change. Reaching one of the last two positions, when the first response
                        // had exactly 10 older IDs, fetches older ones. Reaching position 0 or 1,
                        // with exactly 10 newer IDs, fetches newer ones. With 16 IDs, position 14
                        // or 15 triggers the older request.
                        if (firstBind){
                            if (pos >= (mAricleIds.size() - 2) && sizeOlder == 10)
                                getOlderOrNewerArticles(1, pos);
                            else if (pos <= 1 && sizeNewer == 10)
                                getOlderOrNewerArticles(0, pos);
                            firstBind = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Any scroll state change arms the end-of-list check in onPageSelected.
                @Override
                public void onPageScrollStateChanged(int state) {
                    firstBind = true;
                }
            });
            viewPageTab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the next page of IDs beyond one end of the list. A get_older of 1 means older IDs,
     * anchored at the last ID; any other value means newer IDs, anchored at the first ID. pos is
     * passed through so the pager can keep its article after newer IDs are prepended.
     */
    public void getOlderOrNewerArticles(int get_older, int pos) {
        try {
            // Without a network, the refresh box shows the no-network message and no request is
            // made.
            if (Utils.checkNetworkEnable(this)) {
                // With pageIndexOlder at 1, the request asks for page 2. The stored index becomes
                // 2 only after a successful reply.
                int pageIndex = get_older == 1 ? pageIndexOlder : pageIndexNewer;
                pageIndex++;
                String anchorArticleId = "";
                if (get_older == 1)
                    anchorArticleId = "" + mAricleIds.get(mAricleIds.size() - 1);
                else
                    anchorArticleId = "" + mAricleIds.get(0);
                AsyncGetOlderOrNewerArticles asyncTask = new AsyncGetOlderOrNewerArticles(this, anchorArticleId, categoryId, get_older, pageIndex) {
                    @Override
                    protected void taskPreExcute() {
                        super.taskPreExcute();
                    }

                    @Override
                    protected void taskPostExcute(ResponseObject responseObject) {
                        super.taskPostExcute(responseObject);
                        // A failed or empty reply leaves the ID list and the page indices
                        // untouched and shows nothing to the user.
                        if (responseObject != null && responseObject.getStatus() == Constant.ResponseDone) {
                            if (responseObject.getData() != null) {
                                List<Integer> listResponse = (List<Integer>) responseObject.getData();
                                bindGetOlderOrNewerArticles(listResponse, get_older, pos);
                                if (get_older == 1)
                                    pageIndexOlder++;
                                else
                                    pageIndexNewer++;
                            }
                        }
                    }
                };
                asyncTask.execute();
            } else
                showMessage(typeMessageArticleDetail.NONETWORK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Older IDs are appended in the order received. Newer IDs are each inserted at index 0, so a
     * batch [a, b, c] ends up as c, b, a in front of the old first ID. After a newer batch, the
     * pager moves by the batch size without animation so the same article stays on screen; with 3
     * new IDs, position 1 becomes 4.
     */
    public void bindGetOlderOrNewerArticles(List<Integer> listResult, int get_older, int currentPos) {
        try {
            if (listResult != null && listResult.size() > 0) {
                if (get_older == 1) {
                    for (int i = 0; i < listResult.size(); i++) {
                        mAricleIds.add(listResult.get(i));
                    }
                } else {
                    for (int i = 0; i < listResult.size(); i++) {
                        mAricleIds.add(0, listResult.get(i));
                    }
                }
                // The adapter is notified before the pager is moved, so the shifted positions
                // exist when setCurrentItem runs.
                adapterState.notifyDataSetChanged();
                if (get_older == 0)
                    viewPageTab.setCurrentItem(listResult.size() + currentPos, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the editor's text as a comment on the article whose ID is in the editor's tag. When
     * the reply label is visible, the comment is posted as a reply.
     */
    public void sentComment() {
        try {
            String commentContent = editorComment.getText().toString();
            // Empty input does nothing. Text of five characters or fewer after trimming, or any
            // tap while a post is in flight, shows the hint toast instead.
            if (commentContent != null && commentContent.length() > 0) {
                commentContent = commentContent.trim();
                if (commentContent.length() > 5 && !sentComment) {
                    String articleId = "" + editorComment.getTag();
                    Log.e("sentComment","---------" + articleId + "-----------");
                    String articleDisCussionId = "";
                    try {
                        // The parent comes from the ArticleDiscussion that the row click handler
                        // stored on tvReply. A missing tag leaves the parent ID empty, the same
                        // value a top-level comment uses.
                        if (tvReply.getVisibility() == View.VISIBLE) {
                            ArticleDiscussion ad = (ArticleDiscussion) tvReply.getTag();
                            if(ad != null)
                                articleDisCussionId = "" + ad.getArticleDiscussionid();
                        }
                    } catch (Exception e) {
                    }
                    if (!articleId.isEmpty()) {
                        String userFullName;
                        InsertComment insertComment = new InsertComment();
                        insertComment.setIdentify(Utils.getDeviceId(this));
                        insertComment.setArticleId(articleId);
                        insertComment.setContent(commentContent);
                        insertComment.setUserId("" + Utils.getCustomerId(this));
                        insertComment.setParentArticleDiscussionId(articleDisCussionId);
                        userFullName = Utils.getUserFullName(this);
                        // The sender is the user's full name when one is set, otherwise the
                        // nickname.
                        String sender = (userFullName == null || userFullName.isEmpty()) ? Utils.getNickName(this) : userFullName;
                        insertComment.setSender(sender);
                        addCommentForArticle(insertComment);
                    }
                } else {
                    Toast.makeText(this, getString(R.string.comment_hint_focus), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the comment bar: clears the reply target and text, restores the idle hint, drops
     * focus from the focused view and hides the keyboard. It runs on focus loss and after a
     * successful post.
     */
    public void refreshEditorComment() {
        tvReply.setVisibility(View.GONE);
        tvReply.setText(null);
        editorComment.setText("");
        editorComment.setHint(getString(R.string.comment_hint));
        editorComment.setSelected(false);
        if (ArticleDetailActivity.this.getWindow().getCurrentFocus() != null)
            ArticleDetailActivity.this.getWindow().getCurrentFocus().clearFocus();
        Utils.hideKeyboard(ArticleDetailActivity.this);
    }

    /**
     * Loads the next comment page for the opened article and inserts it into the row list at pos,
     * the position of the row that was clicked. A second request is skipped while one is running.
     * Without a network, a dialog is shown instead.
     */
    public void getArticleComments(int pos) {
        if (Utils.checkNetworkEnable(this)) {
            if (!articleId.isEmpty()) {
                if (!moreComment) {
                    AsyncGetArticleComments asyncTask = new AsyncGetArticleComments(this, articleId, pageComment + 1) {
                        @Override
                        protected void taskPreExcute() {
                            super.taskPreExcute();
                            moreComment = true;
                        }

                        @Override
                        protected void taskPostExcute(ResponseObject responseObject) {
                            super.taskPostExcute(responseObject);
                            moreComment = false;
                            // On success pageComment advances. Each comment becomes a type 3 row
                            // followed by one type 6 row per reply, inserted in order starting at
                            // pos, which pushes the clicked row below them.
                            if (responseObject != null && responseObject.getStatus() == Constant.ResponseDone && responseObject.getData() != null) {
                                pageComment++;
                                List<ArticleDiscussion> listComment = (List<ArticleDiscussion>) responseObject.getData();
                                int currentPos = pos;
                                if (listComment != null && listComment.size() > 0) {
                                    // When this batch brings the loaded total to countComment, the
                                    // clicked row at pos is removed first so the new rows take its
                                    // place. With countComment 12, 10 comments loaded and 2
                                    // arriving, that row is dropped. An empty batch also removes
                                    // it.
                                    if (listComment.size() + lComments.size() == countComment)
                                        itemRecycleViewHomes.remove(pos);
                                    for (int i = 0; i < listComment.size(); i++) {
                                        ArticleDiscussion ad = listComment.get(i);
                                        lComments.add(ad);
                                        ItemRecycleViewHome itemRecycleViewHome = new ItemRecycleViewHome();
                                        itemRecycleViewHome.setTypeView(3);
                                        itemRecycleViewHome.setHeadGroup(false);
                                        itemRecycleViewHome.setObjectItem(ad);
                                        itemRecycleViewHomes.add(currentPos, itemRecycleViewHome);
                                        currentPos++;
                                        List<ArticleDiscussion> replies = ad.getReplies();
                                        if (replies != null && replies.size() > 0) {
                                            for (int j = 0; j < replies.size(); j++) {
                                                ArticleDiscussion reply = replies.get(j);
                                                ItemRecycleViewHome itemRecycleViewHome_reply = new ItemRecycleViewHome();
                                                itemRecycleViewHome_reply.setTypeView(6);
                                                itemRecycleViewHome_reply.setHeadGroup(false);
                                                itemRecycleViewHome_reply.setObjectItem(reply);
                                                itemRecycleViewHomes.add(currentPos, itemRecycleViewHome_reply);
                                                currentPos++;
                                            }
                                        }
                                    }
                                    itemViewArticleRelateAdapter.notifyDataSetChanged();
                                } else {
                                    itemRecycleViewHomes.remove(pos);
                                    itemViewArticleRelateAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // A failed request shows a toast and leaves pageComment unchanged,
                                // so the same page is requested again.
                                Toast.makeText(ArticleDetailActivity.this, ArticleDetailActivity.this.getString(R.string.more_comment_error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    };
                    asyncTask.execute();
                }
            }
        } else
            showPopMsg();
    }

    /**
     * Sends the comment asynchronously. sentComment is raised before the request and lowered when
     * it returns, whatever the outcome.
     */
    public void addCommentForArticle(InsertComment insertComment) {
        if (Utils.checkNetworkEnable(this)) {
            if (insertComment != null) {
                AsyncAddCommentForArticle asyncAddCommentForArticle = new AsyncAddCommentForArticle(this, insertComment) {
                    @Override
                    protected void taskPreExcute() {
                        super.taskPreExcute();
                        sentComment = true;
                    }

                    @Override
                    protected void taskPostExcute(ResponseObject responseObject) {
                        super.taskPostExcute(responseObject);
                        sentComment = false;
                        String msg = "";
                        // Success clears the editor and shows the server's message. Any other
                        // outcome keeps the typed text and shows the generic error.
                        if (responseObject != null && responseObject.getStatus() == Constant.ResponseDone && responseObject.getData() != null) {
                            refreshEditorComment();
                            Toast.makeText(ArticleDetailActivity.this, responseObject.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            msg = ArticleDetailActivity.this.getString(R.string.comment_sent_error);
                            Toast.makeText(ArticleDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                asyncAddCommentForArticle.execute();
            }
        } else
            showPopMsg();
    }

    /**
     * Shows a no-network dialog that cannot be cancelled by back or outside taps. Its only button
     * has an empty handler and relies on the dialog dismissing itself when a button is pressed.
     */
    private void showPopMsg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(getString(R.string.msg_not_network));
        builder.setMessage(getString(R.string.msg_content_not_network))
                .setCancelable(false)
                .setPositiveButton("Đóng", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Colours the label for the current fontSize with the accent colour, read with getColor on API
     * 23 and later and plain green before. The other three labels turn white. A size equal to none
     * of the four constants changes no colour.
     */
    public void setSelectFontSize() {
        try {
            switch (fontSize) {
                case Constant.FontSize_Aticle_1:
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        size1.setTextColor(getColor(R.color.bd24hcolorAccent));
                    } else {
                        size1.setTextColor(Color.GREEN);
                    }
                    size2.setTextColor(Color.WHITE);
                    size3.setTextColor(Color.WHITE);
                    size4.setTextColor(Color.WHITE);
                    break;
                case Constant.FontSize_Aticle_2:
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        size2.setTextColor(getColor(R.color.bd24hcolorAccent));
                    } else {
                        size2.setTextColor(Color.GREEN);
                    }
                    size1.setTextColor(Color.WHITE);
                    size3.setTextColor(Color.WHITE);
                    size4.setTextColor(Color.WHITE);
                    break;
                case Constant.FontSize_Aticle_3:
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        size3.setTextColor(getColor(R.color.bd24hcolorAccent));
                    } else {
                        size3.setTextColor(Color.GREEN);
                    }
                    size1.setTextColor(Color.WHITE);
                    size2.setTextColor(Color.WHITE);
                    size4.setTextColor(Color.WHITE);
                    break;
                case Constant.FontSize_Aticle_4:
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        size4.setTextColor(getColor(R.color.bd24hcolorAccent));
                    } else {
                        size4.setTextColor(Color.GREEN);
                    }
                    size1.setTextColor(Color.WHITE);
                    size2.setTextColor(Color.WHITE);
                    size3.setTextColor(Color.WHITE);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the article for articleId with page 1 and hands a successful response to
     * bindViewPager. Every failure path (empty ID, no network, bad response or exception) ends in
     * showMessage, which shows the refresh box.
     */
    private void getArticle() {
        try {
            if (!articleId.isEmpty()) {
                if (Utils.checkNetworkEnable(this)) {
                    AsyncGetArticle asyncTask = new AsyncGetArticle(this, articleId, 1) {
                        @Override
                        protected void taskPreExcute() {
                            // The loader is shown and the refresh box hidden before the request
                            // starts, so a retry from the refresh box looks like the first load.
                            pbLoading.setVisibility(View.VISIBLE);
                            boxRefresh.setVisibility(View.GONE);
                            super.taskPreExcute();
                        }

                        @Override
                        protected void taskPostExcute(ResponseObject responseObject) {
                            super.taskPostExcute(responseObject);
                            if (responseObject != null && responseObject.getStatus() == Constant.ResponseDone && responseObject.getData() != null) {
                                mResArticle = (ResArticle) responseObject.getData();
                                bindViewPager();
                            } else {
                                pbLoading.setVisibility(View.GONE);
                                showMessage(typeMessageArticleDetail.ERRORGETDATA);
                            }
                        }
                    };
                    asyncTask.execute();
                } else
                    showMessage(typeMessageArticleDetail.NONETWORK);
            } else
                showMessage(typeMessageArticleDetail.ERRORGETDATA);
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(typeMessageArticleDetail.ERRORGETDATA);
        }
    }

    /**
     * Opens a related article. While the keyboard is up, a tap only hides it. Live-match articles
     * with a positive match ID open MatchActivity. Any other article opens a new instance of this
     * activity, with the article, the ad locations and the club colour serialized into extras. In
     * both cases this screen then finishes.
     */
    @Override
    public void onClick(ArticlesView objectItem) {
        if (showKeyBoard) {
            Utils.hideKeyboard(ArticleDetailActivity.this);
        } else {
            if (objectItem != null && !objectItem.getArticleId().isEmpty()) {
                // The && chain calls parseInt only after the null and empty checks on the match ID
                // have passed.
                if (objectItem.getMatchId() != null && !objectItem.getMatchId().isEmpty() && Integer.parseInt(objectItem.getMatchId()) > 0 && objectItem.getArticleTypeId().equals(Constant.ArticleTypeId_MatchLive)) {
                    Intent intent = new Intent(this, MatchActivity.class);
                    intent.putExtra(Constant.Extra_MatchId, objectItem.getMatchId());
                    intent.putExtra(Constant.Extra_ClubColorStyle, colorStyle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ArticleDetailActivity.class);
                    String articleViewExtraStr = "";
                    try {
                        Gson gson = new Gson();
                        articleViewExtraStr = gson.toJson(objectItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String appAdvLocationStr = "";
                    try {
                        Gson gson1 = new Gson();
                        appAdvLocationStr = gson1.toJson(appAdvLocations);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // These extras match what onCreate reads, so the new screen takes its ad
                    // locations from the intent instead of the cached home data.
                    intent.putExtra(Constant.Extra_ArticleView, articleViewExtraStr);
                    intent.putExtra(Constant.Extra_ArticleId, objectItem.getArticleId());
                    intent.putExtra(Constant.Extra_AppAdvLocation, appAdvLocationStr);
                    intent.putExtra(Constant.Extra_ClubColorStyle, colorStyle);
                    startActivity(intent);
                }
                finish();
            }
        }
    }

    /**
     * Dispatches comment-row actions by type. Type 1 likes and type 2 dislikes the comment through
     * Utils, type 3 makes it the reply target and focuses the editor, and type 4 loads more
     * comments at the clicked position. Other types are ignored, and while the keyboard is up a
     * tap only hides it.
     */
    @Override
    public void onClick(ArticleDiscussion articleDiscussion, int pos, int type) {
        if (showKeyBoard) {
            Utils.hideKeyboard(ArticleDetailActivity.this);
        } else {
            switch (type) {
                case 1:
                    Utils.checkExistArticleLike(this, articleDiscussion.getArticleDiscussionid());
                    break;
                case 2:
                    Utils.checkExistArticleDisLike(this, articleDiscussion.getArticleDiscussionid());
                    break;
                case 3:
                    // sentComment reads the tag set here as the parent comment. Focusing the
                    // editor also sets showKeyBoard through its focus listener.
                    tvReply.setVisibility(View.VISIBLE);
                    tvReply.setTag(articleDiscussion);
                    editorComment.requestFocus();
                    break;
                case 4:
                    getArticleComments(pos);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Both cases stop the loader and show the refresh box with a different message. Exceptions are
     * printed and ignored.
     */
    private void showMessage(typeMessageArticleDetail type) {
        try {
            switch (type) {
                case NONETWORK:
                    pbLoading.setVisibility(View.GONE);
                    boxRefresh.setVisibility(View.VISIBLE);
                    tvMsgGetData.setText(getString(R.string.msg_not_network));
                    break;
                case ERRORGETDATA:
                    pbLoading.setVisibility(View.GONE);
                    boxRefresh.setVisibility(View.VISIBLE);
                    tvMsgGetData.setText(getString(R.string.msg_splash_error_load_data));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts MsgEvent type 1 with the size as text on the default bus. This activity's own
     * subscriber receives it as well.
     */
    private void refreshContentArticleDetail() {
        try {
            EventBus.getDefault().post(new MsgEvent(1, fontSize + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes clicks on the header buttons and the four font-size labels. Every header button hides
     * the keyboard first.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topDetailShare:
                Utils.hideKeyboard(ArticleDetailActivity.this);
                // Share uses the page on screen, not the opened article, and does nothing before
                // the first response arrives.
                if (mResArticleCurrent != null) {
                    ArticleDetail article = mResArticleCurrent.getArticle();
                    shareTextUrl(article.getTitle(), article.getWebLink());
                }
                break;
            case R.id.topDetailComment:
                Utils.hideKeyboard(ArticleDetailActivity.this);
                // Jumps to the comments of the fragment on screen, only when its response reports
                // at least one comment.
                if (mResArticleCurrent != null && mResArticleCurrent.getCommentCount() > 0) {
                    ArticleDetailFragment articleDetailFragment = (ArticleDetailFragment) adapterState.getCurrentFragment();
                    articleDetailFragment.focusComment();
                }
                break;
            case R.id.topDetailZoom:
                Utils.hideKeyboard(ArticleDetailActivity.this);
                // Toggles between the font-size panel and the comment bar, so only one of them is
                // visible at a time.
                if (containerSettingFontSize.getVisibility() == View.GONE) {
                    containerSettingFontSize.setVisibility(View.VISIBLE);
                    commentEditTextContainer.setVisibility(View.GONE);
                } else {
                    containerSettingFontSize.setVisibility(View.GONE);
                    commentEditTextContainer.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.size1:
                // A label that is already selected does nothing. Otherwise the size is saved, the
                // labels are recoloured and the change is broadcast.
                if (fontSize != Constant.FontSize_Aticle_1) {
                    Utils.setFontSize(this, Constant.FontSize_Aticle_1);
                    fontSize = Constant.FontSize_Aticle_1;
                    setSelectFontSize();
                    refreshContentArticleDetail();
                }
                break;
            case R.id.size2:
                if (fontSize != Constant.FontSize_Aticle_2) {
                    Utils.setFontSize(this, Constant.FontSize_Aticle_2);
                    fontSize = Constant.FontSize_Aticle_2;
                    setSelectFontSize();
                    refreshContentArticleDetail();
                }
                break;
            case R.id.size3:
                if (fontSize != Constant.FontSize_Aticle_3) {
                    Utils.setFontSize(this, Constant.FontSize_Aticle_3);
                    fontSize = Constant.FontSize_Aticle_3;
                    setSelectFontSize();
                    refreshContentArticleDetail();
                }
                break;
            case R.id.size4:
                if (fontSize != Constant.FontSize_Aticle_4) {
                    Utils.setFontSize(this, Constant.FontSize_Aticle_4);
                    fontSize = Constant.FontSize_Aticle_4;
                    setSelectFontSize();
                    refreshContentArticleDetail();
                }
                break;
        }
    }

    /**
     * The toolbar's up arrow goes through onBackPressed, so it follows the same panel, landscape
     * and notification rules as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Error states that showMessage displays in the refresh box.
     */
    public enum typeMessageArticleDetail {
        NONETWORK, ERRORGETDATA
    }
    /**
     * Returns -1 until a page has been selected.
     */
    public int getPosSelected() {
        return posSelected;
    }

    public String getArticleIdSelected() {
        return articleIdSelected;
    }

    /**
     * Returns null when neither the intent nor the cached home data supplied ad locations.
     */
    public List<AppAdvLocation> getAppAdvLocations() {
        return appAdvLocations;
    }

    /**
     * Required by OnFragmentInteractionListener; interactions are not acted on.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Runs on the main thread for each MsgEvent posted to the default bus, including this
     * activity's own font-size events. It only reads the event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgEvent messageEvent) {
        if (messageEvent != null) {
            try {
                messageEvent.getType();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Back is handled step by step. It first closes the font-size panel; then, in landscape, it
     * asks the web client to hide its custom view; only after that does it leave. A screen opened
     * from a notification starts the app's launch intent and finishes instead of returning.
     */
    @Override
    public void onBackPressed() {
        if (containerSettingFontSize.getVisibility() == View.VISIBLE) {
            containerSettingFontSize.setVisibility(View.GONE);
            commentEditTextContainer.setVisibility(View.VISIBLE);
        } else {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && myWebClient != null) {
                myWebClient.onHideCustomView();
            } else {
                if (fromNotify) {
                    Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                    startActivity(LaunchIntent);
                    finish();
                } else
                    super.onBackPressed();
            }
        }
    }


    /**
     * The bus registration from onCreate is undone here. The player is released and set to null so
     * its resources are freed with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }
}
