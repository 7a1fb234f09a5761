/*
 * Robolectric tests that drive the news screens against a replacement server started fresh for
 * each test, with the app's SQLite file deleted first so that no cached page survives from an
 * earlier test. Most tests reach MainActivity through the splash via openMain, wait for a list's
 * adapter to fill, and then read row texts by scrolling each position into view. The home test
 * builds its expected order from the same server's home data through Bongda24hService rather than
 * from fixed strings. Offline cases clear the active network after an online load or a manual save
 * has filled the cache. The version prompt tests pass home data JSON straight to MainActivity,
 * with the version and upgrade flag rewritten.
 */
package com.torberel.bongda24h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.torberel.bongda24h.ObjectSQLite.CategoryDatas;
import com.torberel.bongda24h.Objects.ArticlesView;
import com.torberel.bongda24h.Objects.CategoryArticlesView;
import com.torberel.bongda24h.Objects.HomeData;
import com.torberel.bongda24h.Objects.RequestObject;
import com.torberel.bongda24h.Sevices.Bongda24hService;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ReplacementServer;

/** The news: home tab, category tabs with paging, new/hot, a category's screen, the version prompts. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * Started in setUp and stopped in tearDown, so each test talks to its own server instance.
     */
    private ReplacementServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The database is deleted before each test so that the offline checks only see pages
        // cached during that test. The relative path resolves against the working directory.
        new File("data/data/com.torberel.bongda24h/bongda24h.db").delete();
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Lets the splash run against the server and opens MainActivity with the intent it starts. */
    private MainActivity openMain() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda store the intent it polls for, because a lambda
        // may only capture effectively final locals. waitUntil keeps polling until the splash has
        // started an activity.
        TestApp.waitUntil("MainActivity started", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // Building MainActivity from the captured intent gives it exactly the extras the splash
        // attached.
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    private static void idle() {
        // Advancing the main looper by 20 ms lets layout and bind work posted by a scroll run
        // before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static RecyclerView loadedList(View root, int id) throws Exception {
        RecyclerView rv = root.findViewById(id);
        // The wait checks the adapter's item count, not child views, so a list counts as loaded as
        // soon as data has arrived.
        TestApp.waitUntil("list loaded", () -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    /** The text of the view id in each row; null where the row has none (ads) or, for titles, holds a strip of its own. */
    private static List<String> rowTexts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Each position is scrolled into view and the looper idled so that
            // findViewHolderForAdapterPosition returns a bound holder. For a row far off screen it
            // would return null and the next line would throw.
            rv.scrollToPosition(i);
            idle();
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            // A row holding a nested rvArticleList is a strip. Its titleArticle lookup would find
            // a title inside the strip, so for titles it yields null, while any other id is looked
            // up normally.
            TextView text = id == R.id.titleArticle && row.findViewById(R.id.rvArticleList) != null ? null : row.findViewById(id);
            out.add(text == null ? null : text.getText().toString());
        }
        // Scrolls back to the top so that later scrolls and clicks start from the first row.
        rv.scrollToPosition(0);
        idle();
        return out;
    }

    private static List<String> articleTitles(RecyclerView rv) {
        List<String> titles = rowTexts(rv, R.id.titleArticle);
        // Arrays.asList((String) null) is a one-element list holding null, and removeAll drops
        // every null, leaving only article titles. The cast stops null from being passed as the
        // varargs array itself.
        titles.removeAll(Arrays.asList((String) null));
        return titles;
    }

    private static List<String> titles(CategoryArticlesView... blocks) {
        List<String> out = new ArrayList<>();
        // Flattens the blocks in argument order, so the order of the arguments fixes the expected
        // order of titles.
        for (CategoryArticlesView block : blocks) for (ArticlesView a : block.getArticleList()) out.add(a.getArticleTitle());
        return out;
    }

    private HomeData serverHomeData() {
        // Calls the service directly with a fixed device id to get the same home data the app
        // loads, for use in building expectations.
        return (HomeData) Bongda24hService.getHomeData(new RequestObject(app), "test-device").getData();
    }

    private Fragment page(MainActivity main, String title) {
        ViewPager pager = main.findViewById(R.id.viewPageTab);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // String.valueOf turns a null page title into "null", so a tab without a title never
            // matches and the loop moves on.
            if (title.equals(String.valueOf(pager.getAdapter().getPageTitle(i)))) {
                // Switches without animation and idles so that the chosen page's fragment is
                // attached and has a view.
                pager.setCurrentItem(i, false);
                idle();
                // For a page that already exists, instantiateItem hands back its fragment, which
                // the callers then read views from.
                return (Fragment) pager.getAdapter().instantiateItem(pager, i);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    private void goOffline() {
        // A null active network makes connectivity checks report no connection, which sends the
        // screens to their cached data.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void homeTabListsTheHomeBlocksInTheirOrder() throws Exception {
        MainActivity main = openMain();
        HomeData home = serverHomeData();
        RecyclerView rv = loadedList(main.findViewById(R.id.viewPageTab), R.id.rvItemViewHome);

        // Hot news, then the first home category, the TDP block after it, then the other home categories.
        List<CategoryArticlesView> cates = home.getHomeCates();
        // With home categories A, B and C, the expected order is hot news, A, TDP, B, C.
        List<String> expected = titles(home.getHotNewsCate(), cates.get(0), home.getTDPCate());
        // subList(1, size) skips the first category, which the previous line already placed before
        // the TDP block.
        for (CategoryArticlesView c : cates.subList(1, cates.size())) expected.addAll(titles(c));
        assertEquals(expected, articleTitles(rv));
        // The event category is one strip under its own header.
        assertTrue(rowTexts(rv, R.id.titleArticleList).contains(home.getEventCate().getCategoryName()));
    }

    @Test
    public void categoryTabShowsPageOneThenAppendsPageTwoAtTheEnd() throws Exception {
        MainActivity main = openMain();
        View tab = page(main, "Bóng đá Italia").getView();
        RecyclerView rv = loadedList(tab, R.id.rvCategoryArticleView);
        List<String> pageOne = articleTitles(rv);
        // Page one holds 20 articles, so reaching the end of the list is what asks for page two.
        assertEquals(20, pageOne.size());
        assertEquals("Cuộc đua vô địch Serie A hấp dẫn đến phút chót", pageOne.get(0));

        // The row count is captured before scrolling so that growth can be detected afterwards.
        int rows = rv.getAdapter().getItemCount();
        // Scrolling by far more than the list height reaches its end, which triggers loading the
        // next page.
        rv.scrollBy(0, 100000);
        TestApp.waitUntil("page 2 appended", () -> rv.getAdapter().getItemCount() > rows);
        List<String> all = articleTitles(rv);
        // Page one must stay intact in front, and the single page-two article must follow it.
        assertEquals(pageOne, all.subList(0, 20));
        assertEquals(Arrays.asList("Lecce nhận án phạt vì pháo sáng trên khán đài"), all.subList(20, all.size()));

        // Offline, a pull-to-refresh puts the cached page one in place of both pages.
        goOffline();
        // Refreshing while offline replaces the list, so the page-two row must disappear and leave
        // exactly the cached page one.
        Screen.pullToRefresh(tab.findViewById(R.id.srlCategoryArticleView));
        assertEquals(pageOne, articleTitles(rv));
    }

    @Test
    public void newHotShowsTheNewestArticlesAndTapsOpenArticleOrMatch() throws Exception {
        MainActivity main = openMain();
        // The toolbar's new button only starts NewHotActivity, so the test builds that activity
        // itself from the recorded intent.
        main.findViewById(R.id.newToolbar).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewHotActivity.class.getName(), intent.getComponent().getClassName());
        NewHotActivity newHot = Robolectric.buildActivity(NewHotActivity.class, intent).setup().get();
        RecyclerView rv = loadedList(newHot.findViewById(R.id.container), R.id.rvCategoryArticleView);

        List<String> shown = articleTitles(rv);
        assertEquals(20, shown.size());
        assertEquals(Arrays.asList("Trực tiếp Liverpool - Arsenal: Cuộc đua ngôi đầu nóng lên",
                "MU thắng kịch tính Liverpool ở Old Trafford",
                "Siêu kinh điển rực lửa: Barcelona và Real Madrid chia điểm"), shown.subList(0, 3));
        assertEquals("Tin nóng", newHot.getSupportActionBar().getTitle());

        rv.scrollToPosition(1);
        idle();
        // Row 1 is an ordinary article, so tapping it opens the detail screen with that row's id
        // passed as a string.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent article = shadowOf(newHot).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1001", article.getStringExtra(Constant.Extra_ArticleId));

        // The live report of match 9003 (ArticleTypeId "6") opens the match instead.
        rv.scrollToPosition(0);
        // Idling after the scroll binds row 0 before it is clicked.
        idle();
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent match = shadowOf(newHot).getNextStartedActivity();
        assertEquals(MatchActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("9003", match.getStringExtra(Constant.Extra_MatchId));
    }

    private TeamActicleActivity openCategory(String cate) {
        // The "Cate" extra carries the category id as a string, the same form used for both the
        // known and the unknown category.
        Intent intent = new Intent(app, TeamActicleActivity.class).putExtra("Cate", cate);
        return Robolectric.buildActivity(TeamActicleActivity.class, intent).setup().get();
    }

    @Test
    public void categoryScreenShowsCachedPageOneOfflineAndAMessageForAnUnknownCategory() throws Exception {
        TeamActicleActivity online = openCategory("172");
        List<String> pageOne = articleTitles(loadedList(online.findViewById(R.id.container), R.id.rvCategoryArticleView));
        // Category 172 has seven articles on page one. The same list is what the offline open must
        // later reproduce from the cache.
        assertEquals(7, pageOne.size());

        TeamActicleActivity unknown = openCategory("999");
        TextView msg = unknown.findViewById(R.id.tvMsg);
        // The message shows only after the request for category 999 has failed, so the test waits
        // for visibility instead of reading it at once.
        TestApp.waitUntil("message shown", () -> msg.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.msg_splash_error_load_data_cate), msg.getText().toString());
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.btnRefresh).getVisibility());
        // On the error path the list stays empty and the refresh button is offered.
        assertEquals(0, ((RecyclerView) unknown.findViewById(R.id.rvCategoryArticleView)).getAdapter().getItemCount());

        goOffline();
        TeamActicleActivity offline = openCategory("172");
        // The database is not cleared between the opens, so this offline screen reads page one
        // cached by the first online open.
        assertEquals(pageOne, articleTitles(loadedList(offline.findViewById(R.id.container), R.id.rvCategoryArticleView)));
    }

    @Test
    public void logoBackAndMenuButtonNavigate() throws Exception {
        MainActivity main = openMain();
        ViewPager pager = main.findViewById(R.id.viewPageTab);
        page(main, "Chuyển nhượng");
        // The logo sends the pager back to the first tab, whichever tab is selected.
        main.findViewById(R.id.ivLogoBD24h).performClick();
        assertEquals(0, pager.getCurrentItem());

        page(main, "Hậu trường");
        // Back on a later tab returns to the first tab rather than finishing the activity.
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());

        BottomNavigationView bottom = main.findViewById(R.id.bottomNavView);
        bottom.setSelectedItemId(R.id.page_club);
        idle();
        // Back from another bottom section returns to the news section and its HomeFragment.
        main.onBackPressed();
        idle();
        assertEquals(R.id.page_news, bottom.getSelectedItemId());
        assertTrue(main.getCurrentFragment() instanceof com.torberel.bongda24h.Fragments.HomeFragment);

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        shadowOf(main).clickMenuItem(android.R.id.home);
        // A second of looper time lets the drawer's open animation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll applies one frame of the slide, which gives the drawer a non-zero offset
        // so that isDrawerVisible reports true.
        drawer.computeScroll(); // a frame of the slide
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));
    }

    private String homeDataWithVersion(String version, int requireUpgrade) {
        // Starts from the server's real home data, so only the version and the upgrade flag differ
        // from a normal start.
        HomeData home = serverHomeData();
        home.setCurrentAppVersion(version);
        home.setRequireUpgrade(requireUpgrade);
        return new Gson().toJson(home);
    }

    private MainActivity openMainWith(String homeData) {
        Intent intent = new Intent(app, MainActivity.class)
                .putExtra(Constant.Extra_HomeData, homeData).putExtra(Constant.Extra_Main_Bottom_Menu_Select, 0);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void optionalUpgradeIsOfferedThenHeldBackOnceDismissed() throws Exception {
        String newer = homeDataWithVersion("2.1", 0);
        openMainWith(homeDataWithVersion("2.0.6", 0));
        // A null latest dialog means no dialog at all has been created in this test so far, so
        // 2.0.6 offers nothing.
        assertNull(ShadowDialog.getLatestDialog());

        openMainWith(newer);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals(String.format(app.getString(R.string.newversion_desc), "2.1"), shadowOf(offer).getMessage().toString());
        // Pressing the positive button dismisses the offer.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(offer.isShowing());

        openMainWith(newer);
        // assertSame checks that the latest dialog is still the dismissed one, which shows that a
        // second open with the same newer version built no new prompt.
        assertSame(offer, ShadowDialog.getLatestDialog());
    }

    @Test
    public void requiredUpgradeHoldsTheSplash() throws Exception {
        // An offline start with a cached home data that requires a newer version.
        String required = homeDataWithVersion("2.1", 1);
        openMainWith(required);
        // Passed straight to MainActivity, a required upgrade shows no dialog there. The check
        // belongs to the splash.
        assertNull(ShadowDialog.getLatestDialog());
        // A stored customer id and a home data row saved under its fixed id form the cached start
        // that the offline splash reads.
        Utils.setCustomerId(app, 5001);
        CategoryDatas cached = new CategoryDatas();
        cached.setCategoryDataId(Constant.CategoryDataId_HomeData);
        cached.setCategoryId(Constant.CategoryDataId_HomeData);
        cached.setData(required);
        cached.saveToSqlite(app);
        goOffline();

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Three seconds of looper time let the splash's posted and timed work run before the
        // dialog is inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(String.format(app.getString(R.string.newversion_desc_required), "2.1"), shadowOf(dialog).getMessage().toString());
        // No started activity means the required prompt kept the splash from moving on to the main
        // screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
