/*
 * Checks the leagues list opened from the drawer and a league's tabbed page against the
 * replacement server's data. Row texts are read through the Screen helper, and the class runs on a
 * tall screen so that more rows get laid out. openLeague builds the league screen from the same id
 * and name extras a league row sends. list switches the pager to a tab and waits until that tab's
 * RecyclerView exists and has children, which is the order every tab check depends on.
 */
package com.torberel.bongda24h;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.torberel.bongda24h.Utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import stubserver.ReplacementServer;

/** Browse leagues and a league's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class LeaguesTest {
    /**
     * A new server is started before each test and stopped after it.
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

    /** The league screen as a league row opens it. */
    private static OneLeagueActivity openLeague(int id, String name) {
        // The intent has no component, because Robolectric.buildActivity supplies the activity
        // class itself.
        Intent intent = new Intent().putExtra(Constant.Extra_LeagueId, id).putExtra(Constant.Extra_LeagueName, name);
        return Robolectric.buildActivity(OneLeagueActivity.class, intent).setup().get();
    }

    /**
     * The view is looked up again on every poll, because the tab's fragment view is only created
     * after the pager has switched to it.
     */
    private static RecyclerView list(OneLeagueActivity league, int tab, int listId) throws Exception {
        ((ViewPager) league.findViewById(R.id.viewpager)).setCurrentItem(tab, false);
        // A one-slot array lets the lambda store the list it found, since captured locals must be
        // effectively final.
        RecyclerView[] list = new RecyclerView[1];
        TestApp.waitUntil("tab " + tab, () -> (list[0] = league.findViewById(listId)) != null && list[0].getChildCount() > 0);
        return list[0];
    }

    @Test
    public void drawersLeaguesItemListsTheLeaguesFilteredAsTyped() throws Exception {
        // MainActivity is given an empty home-data extra and the first bottom tab, so it starts
        // without waiting on the splash.
        Intent intent = new Intent().putExtra(Constant.Extra_HomeData, "").putExtra(Constant.Extra_Main_Bottom_Menu_Select, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_giaidau, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LeaguesActivity.class.getName(), started.getComponent().getClassName());

        LeaguesActivity leagues = Robolectric.buildActivity(LeaguesActivity.class, started).setup().get();
        RecyclerView list = leagues.findViewById(R.id.league_list);
        TestApp.waitUntil("leagues", () -> list.getChildCount() > 0);
        // Rows come back in the server's order.
        assertEquals(asList("Ngoại hạng Anh", "La Liga", "Cúp C1 châu Âu"), Screen.rows(list));

        ((SearchView) leagues.findViewById(R.id.searchView)).setQuery("c1", false);
        TestApp.waitUntil("filtered", () -> Screen.rows(list).equals(asList("Cúp C1 châu Âu")));
        // The tapped row of the filtered list is the league opened.
        Screen.tap(list, list.getChildAt(0));
        started = shadowOf(leagues).getNextStartedActivity();
        assertEquals(OneLeagueActivity.class.getName(), started.getComponent().getClassName());
        // The league id comes from the filtered data at the tapped position: position 0 of the
        // filtered list is the third league overall.
        assertEquals(4, started.getIntExtra(Constant.Extra_LeagueId, 0));
        assertEquals("Cúp C1 châu Âu", started.getStringExtra(Constant.Extra_LeagueName));
    }

    @Test
    public void scheduleTabShowsTheCurrentRoundThenThePickedOnes() throws Exception {
        OneLeagueActivity league = openLeague(2, "La Liga");
        assertEquals("La Liga", ((TextView) league.findViewById(R.id.toolbar_title)).getText().toString());
        // Tab 0 is the schedule, and its list is filled for the current round.
        RecyclerView matches = list(league, 0, R.id.result_table);
        Spinner rounds = league.findViewById(R.id.round_of_league);
        assertEquals("Vòng 11", Screen.text(rounds));
        // Rows interleave a date header built by day(offset) with that day's matches, so the
        // expected list follows the date of the run.
        assertEquals(asList(day(0), "Real Madrid 20:00 Sevilla NĐ", day(1), "Hoãn Sevilla 02:00 Barcelona",
                day(2), "Atletico Madrid 03:00 Barcelona"), Screen.rows(matches));
        Screen.row(matches, "Real Madrid 20:00 Sevilla NĐ").performClick();
        Intent started = shadowOf(league).getNextStartedActivity();
        assertEquals(MatchActivity.class.getName(), started.getComponent().getClassName());
        // The tapped row's match id is passed to MatchActivity as a string extra.
        assertEquals("9011", started.getStringExtra(Constant.Extra_MatchId));

        // Spinner positions start at 0, so position 9 is "Vòng 10".
        Screen.pick(rounds, 9);
        TestApp.waitUntil("round 10", () -> Screen.rows(matches).equals(asList(day(-2),
                "FT Sevilla 0-1 Atletico Madrid 0-0", "FT Barcelona 2-2 Real Madrid 1-1")));
        // The reply marks the picked round, so the picker stays on it.
        assertEquals("Vòng 10", Screen.text(rounds));

        Screen.pick(rounds, 0); // no match in round 1
        // The empty-round message lives beside the list under the same parent, not inside the
        // list.
        TextView msg = ((View) matches.getParent()).findViewById(R.id.msg);
        // isShown is true only when the view and all its ancestors are visible.
        TestApp.waitUntil("empty round", msg::isShown);
        assertEquals("Không có trận đấu nào", msg.getText().toString());
    }

    /**
     * Formats today plus offset days in the default time zone; for example, -2 gives the date two
     * days before the run.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
    }

    @Test
    @Config(qualifiers = "h4000dp") // a tall screen: every row of the list is laid out
    public void rankingClubsAndNewsTabsShowTheLeagues() throws Exception {
        OneLeagueActivity league = openLeague(1, "Ngoại hạng Anh");
        // Row index 1 holds the first-placed club's line; the row at index 0 comes before it.
        assertEquals("1 Manchester United 3 2 1 0 +3 7", Screen.rows(list(league, 1, R.id.rvRanking)).get(1));

        RecyclerView clubs = list(league, 2, R.id.rvView);
        assertEquals(asList("Manchester United", "Liverpool", "Arsenal", "Chelsea"), Screen.rows(clubs));
        Screen.row(clubs, "Liverpool").performClick();
        Intent started = shadowOf(league).getNextStartedActivity();
        assertEquals(ClubActivity.class.getName(), started.getComponent().getClassName());
        // The club id is read as a Number, so the check passes whether the extra was put as an int
        // or a long.
        assertEquals(2, ((Number) started.getExtras().get("ClubID")).intValue());

        // The league's seven articles, newest first.
        RecyclerView news = list(league, 3, R.id.rvCategoryArticleView);
        // Waits for exactly seven children, and the adapter count check below rules out rows
        // beyond the first seven.
        TestApp.waitUntil("news rows", () -> news.getChildCount() == 7);
        List<String> rows = Screen.rows(news);
        // The titles are matched as prefixes because each row's text goes on past the title; the
        // row text is the failure message.
        assertTrue(rows.get(0), rows.get(0).startsWith("Trực tiếp Liverpool - Arsenal: Cuộc đua ngôi đầu nóng lên "));
        assertTrue(rows.get(1), rows.get(1).startsWith("MU thắng kịch tính Liverpool ở Old Trafford "));
        assertTrue(rows.get(2), rows.get(2).startsWith("Arsenal và Chelsea chia điểm trong trận derby London "));
        assertEquals(7, news.getAdapter().getItemCount());
    }
}
