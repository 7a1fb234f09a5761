/*
 * Covers the club tab of MainActivity and the club screens against the server each test starts.
 * The search tests drive the main looper's clock by hand with idleFor, so the delay before a
 * keyword search can be crossed or held off exactly. Other tests open a club's page from the list
 * or by id, then read its header and tabs, and check the theme colours on club screens. Lists are
 * read as text through MatchTest.texts, and the tab helper selects a ViewPager page by its title
 * and returns that fragment's view.
 */
package com.torberel.bongda24h;

import static com.torberel.bongda24h.MatchTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.PreferenceUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.ReplacementServer;

/** The club tab's list and search, and a club's page in ClubActivity, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ClubTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** MainActivity with its club tab tapped, once the first list has come. */
    private static MainActivity clubTab() throws Exception {
        // The wait for nine clubs means the club tab's first request has finished before the test
        // goes on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.page_club).performClick();
        TestApp.waitUntil("club list", () -> texts(main.findViewById(R.id.club_list)).size() == 9);
        return main;
    }

    private static void type(MainActivity main, String keyword) {
        ((SearchView) main.findViewById(R.id.searchView)).setQuery(keyword, false);
    }

    /**
     * Drops empty TextViews so the assertions list only the text actually shown.
     */
    private static List<String> shown(View v) {
        List<String> list = texts(v);
        list.removeIf(String::isEmpty);
        return list;
    }

    /** The page of that tab, once shown. */
    private static View tab(View root, String title) throws Exception {
        ViewPager pager = root.findViewById(R.id.viewpager);
        // Tabs are built after the club loads, so the adapter can be null or empty at first.
        TestApp.waitUntil("tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.equals(pager.getAdapter().getPageTitle(i).toString())) {
                pager.setCurrentItem(i);
                // Idling the main looper lets the pager create the chosen page before its fragment
                // is looked up.
                shadowOf(Looper.getMainLooper()).idle();
                // For a page already created, instantiateItem returns its existing fragment, whose
                // view holds the tab's content.
                return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
            }
        }
        // Failing with the title names the tab the pager didn't offer.
        throw new AssertionError("no tab " + title);
    }

    @Test
    public void clubTabListsClubsAndSearchesByKeywordAfterAPause() throws Exception {
        MainActivity main = clubTab();
        assertEquals(Arrays.asList("Manchester United", "Liverpool", "Arsenal", "Chelsea", "Barcelona", "Real Madrid",
                "Atletico Madrid", "Sevilla", "Đội tuyển Việt Nam"), texts(main.findViewById(R.id.club_list)));

        // The search waits for a second without typing.
        type(main, "madrid");
        // 900 ms of looper time falls short of the one-second wait; the real 300 ms sleep after it
        // adds wall time but not looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Still nine clubs after 1.2 s of wall time, so the delay runs on the looper's clock only.
        assertEquals(9, texts(main.findViewById(R.id.club_list)).size());
        // The last 100 ms complete the second, and the search for the keyword is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestApp.waitUntil("found", () -> texts(main.findViewById(R.id.club_list)).size() == 2);
        // Two clubs match the lower-case keyword, listed in the order the server replied.
        assertEquals(Arrays.asList("Real Madrid", "Atletico Madrid"), texts(main.findViewById(R.id.club_list)));

        type(main, "zzz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView message = main.findViewById(R.id.tvMsg);
        TestApp.waitUntil("empty message", () -> message.getVisibility() == View.VISIBLE);
        // A search with no result shows this message in tvMsg.
        assertEquals("Không tìm thấy câu lạc bộ nào phù hợp", message.getText().toString());
    }

    @Test
    public void refreshButtonSendsAFailedSearchAgain() throws Exception {
        MainActivity main = clubTab();
        // The port is kept so the restarted server listens where the app already sends requests.
        int port = server.port();
        // With the server down, the search fails and tvMsg shows the load error text.
        server.stop();
        type(main, "madrid");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView message = main.findViewById(R.id.tvMsg);
        TestApp.waitUntil("load error", () -> message.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.msg_splash_error_load_data), message.getText().toString());

        server = ReplacementServer.start(port);
        // Refresh sends the failed keyword again, so the same two clubs appear without typing.
        main.findViewById(R.id.btnRefresh).performClick();
        TestApp.waitUntil("found", () -> texts(main.findViewById(R.id.club_list)).size() == 2);
        assertEquals(Arrays.asList("Real Madrid", "Atletico Madrid"), texts(main.findViewById(R.id.club_list)));
    }

    @Test
    @Config(qualifiers = "h2000dp") // every article of the category is laid out
    public void aClubFollowedThroughANewsCategoryOpensThatCategorysArticles() throws Exception {
        MainActivity main = clubTab();
        // Unlike the other rows, this club opens TeamActicleActivity, the article list of a
        // category.
        Screen.row(main.findViewById(R.id.club_list), "Đội tuyển Việt Nam").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TeamActicleActivity.class.getName(), intent.getComponent().getClassName());

        TeamActicleActivity team = Robolectric.buildActivity(TeamActicleActivity.class, intent).setup().get();
        View list = team.findViewById(R.id.rvCategoryArticleView);
        // The taller screen from Config lets every article row be laid out, so texts sees all four
        // titles.
        TestApp.waitUntil("articles", () -> texts(list).contains("Đội tuyển Việt Nam hội quân chuẩn bị cho vòng loại"));
        assertTrue(texts(list).containsAll(Arrays.asList("HLV trưởng công bố danh sách 26 cầu thủ",
                "Sân Mỹ Đình được cải tạo mặt cỏ trước trận đấu quan trọng", "Cầu thủ trẻ Việt Nam nhận lời mời thử việc ở châu Âu")));
    }

    @Test
    public void clubScreensAreShownInTheChosenTheme() throws Exception {
        // The theme choice is stored before building, so the screens read it as they are created.
        PreferenceUtility.writeInt(RuntimeEnvironment.getApplication(), Constant.data_cache_ThemeBD24h, Constant.THEME_BD24H_DARK);
        // A Cate extra is enough to build this screen; only its window background is checked.
        TeamActicleActivity team = Robolectric.buildActivity(TeamActicleActivity.class, new Intent().putExtra("Cate", "1")).setup().get();
        // Theme.AppCompat's dark window background, behind the layout.
        assertEquals(0xFF303030, ((ColorDrawable) team.getWindow().getDecorView().getBackground()).getColor());

        // A loaded piece of the club overview is given the dark theme's text colour.
        ClubActivity club = Robolectric.buildActivity(ClubActivity.class, new Intent().putExtra("ClubID", (short) 1)).setup().get();
        View overview = tab(club.findViewById(R.id.container), club.getString(R.string.title_club_tab_overview));
        ViewGroup pieces = overview.findViewById(R.id.webviewContainer);
        // Overview pieces are WebViews added to the container once they load.
        TestApp.waitUntil("overview", () -> pieces.getChildCount() > 0);
        WebView piece = (WebView) pieces.getChildAt(0);
        // The page-finished callback is fired by hand; after it the piece is expected to load a
        // URL that carries the dark text colour.
        shadowOf(piece).getWebViewClient().onPageFinished(piece, "about:blank");
        // Masking with 0xffffff drops the alpha byte and %06x prints six lower-case hex digits, so
        // 0xFF303030 would give #303030.
        String dark = String.format("#%06x", club.getColor(R.color.textColorDark) & 0xffffff);
        assertTrue(shadowOf(piece).getLastLoadedUrl(), shadowOf(piece).getLastLoadedUrl().contains(dark));
    }

    @Test
    public void tappedClubOpensItsPageWithHeaderAndPlayersByPosition() throws Exception {
        MainActivity main = clubTab();
        RecyclerView list = main.findViewById(R.id.club_list);
        // Child 1 is the second club of the list, the one whose header is checked below.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ClubActivity a = Robolectric.buildActivity(ClubActivity.class, intent).setup().get();

        TestApp.waitUntil("header", () -> "Liverpool".equals(((TextView) a.findViewById(R.id.club_name)).getText().toString()));
        assertEquals("Anfield", ((TextView) a.findViewById(R.id.tvStadium)).getText().toString());
        assertEquals("www.liverpoolfc.com", ((TextView) a.findViewById(R.id.tvWebsite)).getText().toString());
        // The collapsing header is painted in the club's own colour from the reply.
        assertEquals(0xFFC8102E, ((ColorDrawable) a.findViewById(R.id.main_collapsing).getBackground()).getColor());

        View players = tab(a.findViewById(R.id.container), "Cầu thủ");
        TestApp.waitUntil("players", () -> texts(players.findViewById(R.id.rvView)).contains("Hậu vệ"));
        // Players are grouped by position: a position header, then each player's number and name.
        assertEquals(Arrays.asList("Thủ môn", "1", "Oliver Everton", "Hậu vệ", "2", "Harry Holloway"),
                shown(players.findViewById(R.id.rvView)).subList(0, 6));
    }

    @Test
    public void clubPageByIdListsComingMatchesAndResultsByLeague() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubActivity.class);
        intent.putExtra("ClubID", (short) 1);
        ClubActivity a = Robolectric.buildActivity(ClubActivity.class, intent).setup().get();
        TestApp.waitUntil("club loaded", () -> a.findViewById(R.id.club_name) != null
                && "Manchester United".equals(((TextView) a.findViewById(R.id.club_name)).getText().toString()));

        View schedule = tab(a.findViewById(R.id.container), "Lịch thi đấu");
        TestApp.waitUntil("schedule", () -> texts(schedule.findViewById(R.id.rvView)).contains("Arsenal"));
        // A single league header covers both coming matches.
        assertEquals(Arrays.asList("Ngoại hạng Anh", "Chelsea", "23:30", "Manchester United", "NĐ", "Arsenal", "21:00", "Manchester United"),
                shown(schedule.findViewById(R.id.rvView)));

        View results = tab(a.findViewById(R.id.container), "Kết quả");
        TestApp.waitUntil("results", () -> texts(results.findViewById(R.id.rvView)).contains("Pen: 4-3"));
        List<String> finished = shown(results.findViewById(R.id.rvView));
        // Latest first, with a league header whenever the league changes: four league matches, then the cup's.
        assertEquals(Arrays.asList("Ngoại hạng Anh", "FT", "Manchester United", "2-1", "Liverpool"), finished.subList(0, 5));
        int cup = finished.indexOf("Cúp C1 châu Âu");
        // Four FT rows before the cup header mean the four league results come first.
        assertEquals(4, Collections.frequency(finished.subList(0, cup), "FT"));
        // The cup match ended level, so its row ends with an extra line giving the penalty score.
        assertEquals(Arrays.asList("FT", "Real Madrid", "1-1", "Manchester United", "Pen: 4-3"), finished.subList(cup + 1, cup + 6));

        ((RecyclerView) results.findViewById(R.id.rvView)).getChildAt(1).performClick();
        // Child 1 is the first result under the header; its match id 9001 is passed on to
        // MatchActivity.
        Intent match = shadowOf(a).getNextStartedActivity();
        assertEquals(MatchActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("9001", match.getStringExtra(Constant.Extra_MatchId));
    }

    @Test
    public void unknownClubIdShowsTheServersMessage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubActivity.class);
        intent.putExtra("ClubID", (short) 999);
        ClubActivity a = Robolectric.buildActivity(ClubActivity.class, intent).setup().get();
        // An unknown id gets a failed reply, whose message is shown as a toast.
        TestApp.waitUntil("message", () -> "Không tìm thấy câu lạc bộ".equals(ShadowToast.getTextOfLatestToast()));
        // The loading spinner is hidden on failure as well, not just after a successful load.
        assertEquals(View.GONE, a.findViewById(R.id.pbLoading).getVisibility());
    }
}
