/*
 * Opens MatchActivity for a match id against the replacement server, optionally flagged as opened
 * from a notification, and checks the header, the tabs and their lists. texts walks a view tree
 * depth first and collects the text of visible TextViews, skipping any subtree that is not
 * VISIBLE. all collects every view with a given id. tabs waits for the ViewPager adapter and reads
 * its page titles, and showTab selects a page by its title. Each test waits for asynchronous data
 * before it asserts, and the last tests also stop and restart the server or flip the task-root
 * flag.
 */
package com.torberel.bongda24h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.ReplacementServer;

/** Following a match on MatchActivity against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {
    /**
     * Started before each test; loadErrorsShowTheMessageAndRefreshLoadsAgain replaces it, and
     * tearDown stops whichever instance is current.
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

    /** The texts of the shown TextViews under a view, in layout order. */
    static List<String> texts(View v) {
        List<String> list = new ArrayList<>();
        // A null view or a non-VISIBLE one yields an empty list, so hidden subtrees, such as
        // unused rows, add nothing.
        if (v == null || v.getVisibility() != View.VISIBLE) return list;
        if (v instanceof TextView) list.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            // Children are visited in index order, which is the layout order of the text.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) list.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return list;
    }

    /** Every view with this id under a view. */
    static List<View> all(View v, int id) {
        List<View> list = new ArrayList<>();
        // A view and its descendants are all checked, so nested matches are found too.
        if (v.getId() == id) list.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) list.addAll(all(((ViewGroup) v).getChildAt(i), id));
        }
        return list;
    }

    private static MatchActivity open(String matchId, boolean fromNotify) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchActivity.class);
        intent.putExtra(Constant.Extra_MatchId, matchId);
        // The notification flag is only put when it is set, so the "false" case has no extra at
        // all.
        if (fromNotify) intent.putExtra(Constant.Extra_FromNotify, true);
        return Robolectric.buildActivity(MatchActivity.class, intent).setup().get();
    }

    private static String text(MatchActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> tabs(MatchActivity a) throws Exception {
        ViewPager pager = a.findViewById(R.id.viewPageTabMatch);
        // The adapter is set after the match loads, so the titles are read only once it has at
        // least one page.
        TestApp.waitUntil("tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) list.add(pager.getAdapter().getPageTitle(i).toString());
        return list;
    }

    /**
     * The title must be one of the current tabs; the tab set depends on the match's state.
     */
    private static void showTab(MatchActivity a, String title) throws Exception {
        ((ViewPager) a.findViewById(R.id.viewPageTabMatch)).setCurrentItem(tabs(a).indexOf(title));
    }

    @Test
    public void finishedMatchShowsClubsScoreAndEvents() throws Exception {
        MatchActivity a = open("9001", false);
        // The header fills in asynchronously, so the home club's name is the signal that the match
        // has loaded.
        TestApp.waitUntil("header", () -> "Manchester United".equals(text(a, R.id.doibong1_name)));
        assertEquals("Liverpool", text(a, R.id.doibong2_name));
        assertEquals("2-1", text(a, R.id.match_result_large));
        assertEquals("FT", text(a, R.id.match_result_desc));
        TestApp.waitUntil("events", () -> texts(a.findViewById(R.id.rvMatchInfor)).contains("Jack Hartley"));
        List<String> events = texts(a.findViewById(R.id.rvMatchInfor));
        // Home events on the left, away ones on the right, in the order of the match.
        assertTrue(events.indexOf("Liam Ingram") < events.indexOf("Reece Fairbank"));
        // Minutes, including added time written as 90+2', and the bracketed event labels all
        // appear as separate texts.
        assertTrue(events.containsAll(java.util.Arrays.asList("23'", "57'", "88'", "90+2'", "[Bàn thắng]", "[Thẻ vàng]")));
        assertEquals("Ngoại hạng Anh: Vòng 3", text(a, R.id.text_match_round));
    }

    @Test
    public void headerFollowsTheMatchStatusAndTabsTheOverview() throws Exception {
        MatchActivity pens = open("9014", false);
        // A match decided on penalties keeps the 1-1 score in the large field and puts the
        // shoot-out in the description.
        TestApp.waitUntil("penalties", () -> "FT | Pen: 4-3".equals(text(pens, R.id.match_result_desc)));
        assertEquals("1-1", text(pens, R.id.match_result_large));

        MatchActivity postponed = open("9012", false);
        TestApp.waitUntil("postponed", () -> "Hoãn".equals(text(postponed, R.id.match_result_desc)));
        // A postponed match shows its scheduled time where the score would be.
        assertEquals("02:00", text(postponed, R.id.match_result_large));

        MatchActivity notStarted = open("9004", false);
        TestApp.waitUntil("kick-off", () -> "23:30".equals(text(notStarted, R.id.match_result_large)));
        // Before kick-off the description is INVISIBLE, so it keeps its space, and the tabs have
        // no events or statistics pages.
        assertEquals(View.INVISIBLE, notStarted.findViewById(R.id.match_result_desc).getVisibility());
        assertEquals(java.util.Arrays.asList("Tổng quan", "Đối đầu", "Tin tức", "Bảng xếp hạng"), tabs(notStarted));
    }

    @Test
    public void happeningsOfTheLiveMatchListItsLiveInfos() throws Exception {
        MatchActivity a = open("9003", false);
        // For a live match the description shows the current minute.
        TestApp.waitUntil("live header", () -> "67'".equals(text(a, R.id.match_result_desc)));
        showTab(a, "Diễn biến");
        View list = a.findViewById(R.id.srl_match_happening);
        // The commentary text loads after the live infos, so the wait holds until both are shown.
        TestApp.waitUntil("happenings", () -> texts(list).contains("Arsenal đang dồn ép tìm bàn gỡ."));
        List<String> rows = texts(list);
        // Live infos first, newest first, the score after a goal; then the commentary.
        assertEquals(java.util.Arrays.asList("55'", "", "39'", "1-0", "18'", ""), rows.subList(0, 6));
        // Page 1 is the 39' goal row; its WebView content is read from the last
        // loadDataWithBaseURL call.
        List<View> pages = all(list, R.id.content_match_infor);
        String goal = shadowOf((WebView) ((ViewGroup) pages.get(1)).getChildAt(0)).getLastLoadDataWithBaseURL().data;
        assertTrue(goal, goal.contains("Bàn thắng</b>: Lewis Ashford (Liverpool)"));

        // A pull-to-refresh binds the rows again: each row holds one event's text, not the old above it.
        SwipeRefreshLayout srl = (SwipeRefreshLayout) list;
        Screen.pullToRefresh(srl);
        TestApp.waitUntil("refreshed", () -> !srl.isRefreshing());
        for (View row : all(list, R.id.content_match_infor)) {
            // Exactly one child per visible row means that binding clears the container before it
            // adds the event's WebView.
            if (row.getVisibility() == View.VISIBLE) assertEquals(1, ((ViewGroup) row).getChildCount());
        }
    }

    @Test
    public void happeningsLoadTheLiveInfosPastTheFirstTen() throws Exception {
        // Eleven events: the oldest, a yellow card at 21', comes when the list is scrolled to its end.
        MatchActivity a = open("9002", false);
        showTab(a, "Diễn biến");
        View list = a.findViewById(R.id.srl_match_happening);
        // The RecyclerView inside the SwipeRefreshLayout holds the rows; its adapter appears once
        // the first page loads.
        RecyclerView rows = list.findViewById(R.id.rvView);
        TestApp.waitUntil("happenings", () -> rows.getAdapter() != null);
        TestApp.waitUntil("the eleventh live info", () -> {
            // Every poll scrolls to the current last item and advances the looper by a second, so
            // a load of more items can start and bind.
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return texts(list).contains("21'");
        });
    }

    @Test
    public void happeningsTakeTheDarkThemeTextColour() throws Exception {
        // The theme preference is written before the activity is built, so the activity reads the
        // dark theme as it starts.
        PreferenceUtility.writeInt(RuntimeEnvironment.getApplication(), Constant.data_cache_ThemeBD24h, Constant.THEME_BD24H_DARK);
        MatchActivity a = open("9003", false);
        showTab(a, "Diễn biến");
        View list = a.findViewById(R.id.srl_match_happening);
        TestApp.waitUntil("happenings", () -> !all(list, R.id.content_match_infor).isEmpty());
        WebView page = (WebView) ((ViewGroup) all(list, R.id.content_match_infor).get(0)).getChildAt(0);
        // Firing onPageFinished makes the row's client inject its text colour into the page.
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
        // %06x keeps leading zeros and the mask drops alpha, so 0xFF0A0B0C gives "#0a0b0c".
        String dark = String.format("#%06x", a.getColor(R.color.textColorDark) & 0xffffff);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains(dark));
    }

    @Test
    public void headerButtonsOpenThePredictionAndLiveArticles() throws Exception {
        MatchActivity preview = open("9004", false);
        // The prediction button only becomes visible once the match data links a prediction
        // article.
        TestApp.waitUntil("prediction", () -> preview.findViewById(R.id.btnNhanDinh).getVisibility() == View.VISIBLE);
        preview.findViewById(R.id.btnNhanDinh).performClick();
        Intent started = shadowOf(preview).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1004", started.getStringExtra(Constant.Extra_ArticleId));

        MatchActivity live = open("9003", false);
        TestApp.waitUntil("live", () -> live.findViewById(R.id.btnLive).getVisibility() == View.VISIBLE);
        live.findViewById(R.id.btnLive).performClick();
        // For the live match, the live button opens the live article instead.
        assertEquals("1003", shadowOf(live).getNextStartedActivity().getStringExtra(Constant.Extra_ArticleId));
    }

    @Test
    public void headToHeadCountsTheStoredMeetingsOfTheTwoClubs() throws Exception {
        // Barcelona - Real Madrid: this 2-2 and an older 3-1 win of Real at home.
        MatchActivity a = open("9007", false);
        showTab(a, "Đối đầu");
        // The total of 2 counts both stored meetings of the two clubs.
        TestApp.waitUntil("head to head", () -> "2".equals(text(a, R.id.total_matches)));
        assertEquals("Barcelona", text(a, R.id.home_club));
        // Seen from the home club: 0 wins and the away club's 1 win (the older 3-1), 1 draw (this
        // 2-2), 1 home loss and 0 away losses.
        assertEquals("0", text(a, R.id.win_home));
        assertEquals("1", text(a, R.id.win_away));
        assertEquals("1", text(a, R.id.draw_home));
        assertEquals("1", text(a, R.id.loss_home));
        assertEquals("0", text(a, R.id.loss_away));
        List<String> rows = texts(a.findViewById(R.id.head_to_head_list));
        // Both meetings are listed as score rows, in whatever order.
        assertTrue(rows.toString(), rows.contains("2 - 2") && rows.contains("3 - 1"));
    }

    @Test
    public void rankingTabMarksBothClubs() throws Exception {
        MatchActivity a = open("9001", false);
        showTab(a, "Bảng xếp hạng");
        // Ranking rows may only exist in the ranking tab, so the search is limited to the pager.
        TestApp.waitUntil("table", () -> !all(a.findViewById(R.id.viewPageTabMatch), R.id.viewContent).isEmpty());
        // The marking colour is read from the app's resources, because the row backgrounds are
        // plain ColorDrawables.
        int marked = a.getResources().getColor(R.color.bgSelectRanking_normal, null);
        for (View row : all(a.findViewById(R.id.viewPageTabMatch), R.id.viewContent)) {
            String club = ((TextView) row.findViewById(R.id.tvClubName)).getText().toString();
            int color = ((ColorDrawable) row.getBackground()).getColor();
            // A row is marked exactly when its club plays in this match; the club name is the
            // failure message.
            assertEquals(club, club.equals("Manchester United") || club.equals("Liverpool"), color == marked);
        }
    }

    @Test
    public void aRefreshedStatisticPageShowsItsContentOnce() throws Exception {
        MatchActivity a = open("9001", false);
        showTab(a, "Thống kê");
        ViewGroup[] page = new ViewGroup[1];
        // The statistics page is searched for across the whole window, and the first container
        // with content is kept.
        TestApp.waitUntil("statistics", () -> (page[0] = (ViewGroup) all(a.getWindow().getDecorView(), R.id.webviewContainer)
                .stream().findFirst().orElse(null)) != null && page[0].getChildCount() > 0);
        int shown = page[0].getChildCount();
        View srlView = page[0];
        while (!(srlView instanceof SwipeRefreshLayout)) srlView = (View) srlView.getParent();
        SwipeRefreshLayout srl = (SwipeRefreshLayout) srlView;
        Screen.pullToRefresh(srl);
        TestApp.waitUntil("refreshed", () -> !srl.isRefreshing());
        // The same child count after refresh means the content was replaced, not appended.
        assertEquals(shown, page[0].getChildCount());
    }

    @Test
    public void loadErrorsShowTheMessageAndRefreshLoadsAgain() throws Exception {
        // A match id the server does not know gives the not-found message in the refresh box.
        MatchActivity unknown = open("9999", false);
        TestApp.waitUntil("unknown match", () -> unknown.findViewById(R.id.boxRefresh).getVisibility() == View.VISIBLE);
        assertEquals("Không tìm thấy trận đấu", text(unknown, R.id.tvMsgGetData));

        // The port is kept so the restarted server answers at the same address the app uses.
        int port = server.port();
        // With the server stopped, the load fails and the generic load-error message appears.
        server.stop();
        MatchActivity a = open("9001", false);
        TestApp.waitUntil("load error", () -> a.findViewById(R.id.boxRefresh).getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.msg_splash_error_load_data), text(a, R.id.tvMsgGetData));
        server = ReplacementServer.start(port);
        // The refresh button reloads the match; on success the header fills in and the box is
        // hidden.
        a.findViewById(R.id.btnRefresh).performClick();
        TestApp.waitUntil("loaded", () -> "Manchester United".equals(text(a, R.id.doibong1_name)));
        assertEquals(View.GONE, a.findViewById(R.id.boxRefresh).getVisibility());
    }

    @Test
    public void backFromANotificationStartsTheAppWhenItWasNotRunning() throws Exception {
        // Opened from a notification as the task's root, back starts the splash screen so the app
        // comes up.
        MatchActivity notified = open("9001", true);
        notified.onBackPressed();
        Intent started = shadowOf(notified).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(notified.isFinishing());

        MatchActivity opened = open("9001", false);
        // Without the notification flag, back only finishes.
        opened.onBackPressed();
        assertNull(shadowOf(opened).getNextStartedActivity());
        assertTrue(opened.isFinishing());

        MatchActivity running = open("9001", true);
        // With another activity under it, the app is treated as running, so back finishes without
        // starting the splash screen.
        shadowOf(running).setIsTaskRoot(false);
        running.onBackPressed();
        assertNull(shadowOf(running).getNextStartedActivity());
        assertTrue(running.isFinishing());
    }
}
