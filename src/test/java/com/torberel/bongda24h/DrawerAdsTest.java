/*
 * Drives MainActivity's navigation drawer under Robolectric and checks, for each item, either the
 * intent it starts or the fragment it switches to. It then checks the ad slots and the analytics
 * hits against a replacement server that is started before each test and stopped after it. tap
 * runs a menu action, drains the main looper and takes the next started activity. Each tap
 * therefore returns the intent from that item only, or null when the item switched a fragment
 * instead. startTheApp runs the splash screen first, so the home data and its ad locations are
 * cached before the list and article screens are built.
 */
package com.torberel.bongda24h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.navigation.NavigationView;
import com.torberel.bongda24h.Adapters.BannerAdViewHolder;
import com.torberel.bongda24h.CustomView.AdsViewCustom;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.v1.fragments.ScheduleRankTableFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import stubserver.ReplacementServer;

/**
 * The drawer's other items, the ad slots answered "no fill" by the ad stand-in, and the
 * screen views kept by the analytics stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerAdsTest {

    /**
     * The web store page: the shared text ends with it, and the rate item falls back to it when no
     * app handles the market: link.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.torberel.bongda24h";
    /**
     * The Robolectric application context, used here to read strings, the package manager and
     * system services.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A new server is started for each test, and tearDown stops it so the next test can bind
     * again.
     */
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The shadow's getNextStartedActivity removes the intent it returns, so one tap never sees an
     * intent started by an earlier tap.
     */
    private static Intent tap(MainActivity main, int itemId) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(itemId, 0);
        // Lets work posted by the menu handler, such as fragment transactions and drawer closing,
        // run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        // Only called with explicit intents; a null intent or one without a component would throw
        // here.
        return intent.getComponent().getClassName();
    }

    /** The splash screen loads the home data (with its ad locations) and caches it, as on a start. */
    private void startTheApp() throws Exception {
        // setup() takes the activity through create, start and resume, which triggers the home
        // data load.
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The splash finishing itself means the data has been loaded and the next screen has been
        // launched.
        TestApp.waitUntil("the splash screen to hand over", () -> splash.get().isFinishing());
    }

    /** The content of the article the pager shows (its neighbours are built beside it). */
    private static ViewGroup shown(ArticleDetailActivity article) {
        // Only the current page's fragment is read, so the neighbouring pages built by the pager
        // are not mixed in.
        return article.getAdapterState().getCurrentFragment().getView().findViewById(R.id.webviewContainer);
    }

    @Test
    public void eachDrawerItemStartsWhatItNames() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Share is wrapped in a chooser, so the SEND intent with the text is read from
        // EXTRA_INTENT.
        Intent share = tap(main, R.id.nav_chiase);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
        // Activity checks are off by default, so the market: link is started directly; the next
        // test covers the fallback.
        Intent rate = tap(main, R.id.nav_danhgia);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=com.torberel.bongda24h"), rate.getData());
        Intent mail = tap(main, R.id.nav_gopy);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:" + context.getString(R.string.emailcontact)), mail.getData());
        Intent developer = tap(main, R.id.nav_nhaphattrien);
        assertEquals(Intent.ACTION_VIEW, developer.getAction());
        assertTrue(developer.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        // These items start explicit activities, so the intent's component class is enough to
        // identify each screen.
        assertEquals(TermsOfUserActivity.class.getName(), screen(tap(main, R.id.nav_dieukhoansudung)));
        assertEquals(AccountActivity.class.getName(), screen(tap(main, R.id.nav_taikhoan)));
        assertEquals(NewHotActivity.class.getName(), screen(tap(main, R.id.nav_moi)));
        assertEquals(LeaguesActivity.class.getName(), screen(tap(main, R.id.nav_giaidau)));

        // "Kết quả" opens the schedule tab, whose by-day lists hold the results, as live score does.
        assertNull(tap(main, R.id.nav_ketqua));
        // Nothing was started; the item switched MainActivity's current fragment instead.
        assertTrue(main.getCurrentFragment() instanceof ScheduleRankTableFragment);
        // Switches away first, so that live score has to install the schedule fragment again
        // rather than find it already shown.
        tap(main, R.id.nav_tinnong);
        assertNull(tap(main, R.id.nav_livescore));
        assertTrue(main.getCurrentFragment() instanceof ScheduleRankTableFragment);
        // Live score shows the schedule with the ranking-table frame hidden, unlike the ranking
        // item in the next test.
        assertEquals(View.GONE, main.findViewById(R.id.frameLayoutRankingTable).getVisibility());
    }

    @Test
    public void theRankingItemOpensTheRankingTableOnce() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        // The ranking item reuses the schedule fragment but shows the ranking-table frame.
        assertNull(tap(main, R.id.nav_bangxephang));
        assertTrue(main.getCurrentFragment() instanceof ScheduleRankTableFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.frameLayoutRankingTable).getVisibility());
        // Waits for a fragment in frameContent, so that the later check runs after the table has
        // been attached.
        TestApp.waitUntil("table", () -> main.getSupportFragmentManager().findFragmentById(R.id.frameContent) != null);

        // The bottom bar's schedule tab, opened later, shows the schedule again.
        tap(main, R.id.nav_tinnong);
        // The bottom bar's schedule button is clicked directly, and the idle that follows runs the
        // resulting transaction.
        main.findViewById(R.id.page_schedule).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The ranking frame is hidden again, so the ranking state does not carry over into the
        // plain schedule view.
        assertEquals(View.GONE, main.findViewById(R.id.frameLayoutRankingTable).getVisibility());
    }

    @Test
    public void rateFallsBackToTheStorePageAndTheDeveloperPageNeedsTheNetwork() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No store app: only the web page resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A fake browser that resolves only the store's web URL; with activity checks on, the
        // market: link now resolves to nothing.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), browser);

        // Rate therefore starts the web page instead of the market: link.
        assertEquals(Uri.parse(STORE), tap(main, R.id.nav_danhgia).getData());

        // A null active network makes the app see itself as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no network the developer item starts nothing.
        assertNull(tap(main, R.id.nav_nhaphattrien));
    }

    @Test
    public void theFooterShowsTheVersionInTheThemesColourAndTheTermsScreenGoesBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView footer = main.findViewById(R.id.viewInfoAppFooter);
        // The footer HTML is passed through loadDataWithBaseURL, and its data carries the version
        // label.
        assertTrue(shadowOf(footer).getLastLoadDataWithBaseURL().data.contains("Phiên bản 2.0.6"));
        // Firing onPageFinished makes the client inject the theme's text colour through a
        // javascript: URL.
        shadowOf(footer).getWebViewClient().onPageFinished(footer, "");
        // Masking drops the alpha byte, so 0xFF333333 gives "333333"; the expected script uses the
        // same conversion as the one under test.
        String colour = Integer.toHexString(ContextCompat.getColor(main, R.color.textColorNormal) & 0x00ffffff);
        assertEquals("javascript:document.body.style.setProperty(\"color\", \"#" + colour + "\");", shadowOf(footer).getLastLoadedUrl());

        // The terms screen is built from the very intent the drawer started.
        TermsOfUserActivity terms = Robolectric.buildActivity(TermsOfUserActivity.class, tap(main, R.id.nav_dieukhoansudung)).setup().get();
        // clickMenuItem returns true only when the activity handled the Up button.
        assertTrue(shadowOf(terms).clickMenuItem(android.R.id.home));
        assertTrue(terms.isFinishing());
    }

    @Test
    @Config(qualifiers = "h8000dp") // a tall screen: every row of the list is laid out
    public void aListWithAnAdSlotShowsItsArticlesAndNoEmptyAdRow() throws Exception {
        // Ad locations come from the cached home data, so the splash has to run before the list is
        // built.
        startTheApp();
        NewHotActivity news = Robolectric.buildActivity(NewHotActivity.class).setup().get();
        RecyclerView list = news.findViewById(R.id.rvCategoryArticleView);
        // Articles arrive asynchronously, and the idle that follows lets the RecyclerView lay out
        // the new rows.
        TestApp.waitUntil("the articles", () -> list.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();

        // A full first page (20) with the two ad rows the "Cate_Middle_NewsList" location turns on.
        assertEquals(22, list.getChildCount());
        int ads = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Ad rows are told apart by their view holder type, not by position.
            if (list.getChildViewHolder(row) instanceof BannerAdViewHolder) {
                ads++;
                // A no-fill answer leaves the ad row GONE, so it takes no space in the list.
                assertEquals(View.GONE, row.getVisibility());
            } else {
                // Every article row has been laid out with a real height.
                assertTrue(row.getHeight() > 0);
            }
        }
        assertEquals(2, ads);
    }

    @Test
    public void theArticleScreenRecordsItsScreenView() {
        // The hit list is static and shared, so it is cleared first; the last entry is then the
        // one this screen sent.
        Tracker.getSentHits().clear();
        Intent intent = new Intent(context, ArticleDetailActivity.class).putExtra(Constant.Extra_ArticleId, "1001");
        Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup();

        Map<String, String> hit = Tracker.getSentHits().get(Tracker.getSentHits().size() - 1);
        // "&t" is the hit type parameter and "&cd" is the screen name; the screen name carries the
        // app's version prefix.
        assertEquals("screenview", hit.get("&t"));
        assertEquals("Bongda24h.v2.0~" + Constant.GA_NAME_SCREEN_ARTICLE_DETAIL, hit.get("&cd"));
    }

    @Test
    public void theArticlesMiddleAndBottomSlotsAnswerNoFillAndTheTextStays() throws Exception {
        startTheApp();
        // This article's layout places both a middle slot and a bottom slot between its text
        // blocks.
        Intent intent = new Intent(context, ArticleDetailActivity.class).putExtra(Constant.Extra_ArticleId, "1006");
        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        // The text is added to the container asynchronously, and the idle lets the ad callbacks
        // settle before the checks.
        TestApp.waitUntil("the article's text", () -> shown(article).getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();

        // Text, middle ad, text, bottom ad: the bottom banner hid itself, the empty native ad
        // takes no room, and the activity's own banner stays hidden.
        ViewGroup content = shown(article);
        assertEquals(4, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof WebView);
        assertTrue(content.getChildAt(1).findViewById(R.id.ad_view) instanceof NativeAdView);
        assertTrue(content.getChildAt(2) instanceof WebView);
        assertTrue(content.getChildAt(3) instanceof AdsViewCustom);
        assertEquals(View.GONE, content.getChildAt(3).getVisibility());
        // The native ad view is present but measures zero height after the no-fill answer.
        assertEquals(0, content.getChildAt(1).getHeight());
        // This ad_view lookup runs on the activity itself, so it finds the activity-level banner,
        // not the one inside the article.
        assertEquals(View.GONE, article.findViewById(R.id.ad_view).getVisibility());
    }
}
