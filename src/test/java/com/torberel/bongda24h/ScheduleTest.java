/*
 * Tests the schedule, ranking and league search screens against the replacement server, using a
 * tall screen qualifier so that more list rows get laid out. The helpers find the current page of
 * the day pager or the ranking pager through the app's own pager adapters. They then wait until
 * its list has child views or its error layout shows. Screen.rows reads the laid-out rows as text.
 * The live match row is removed before comparing, because the day it falls on depends on the
 * clock. Ranking waits happen in two stages: first for the ranking adapter, then for team rows.
 */
package com.torberel.bongda24h;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.v1.activities.SearchLeagueActivity;
import com.torberel.bongda24h.v1.adapters.RankingTypePagerAdapter;
import com.torberel.bongda24h.v1.adapters.SchedulePagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;

import stubserver.ReplacementServer;

/** Schedules, results and live scores by day; ranking tables; league search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ScheduleTest {
    /** The live match kicked off 82 minutes ago: on today's page, or yesterday's before 01:22. */
    private static final String LIVE = "67' Liverpool 1-0 Arsenal 1-0";

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static MainActivity openMain() {
        // As the splash screen opens it.
        Intent intent = new Intent().putExtra(Constant.Extra_HomeData, "").putExtra(Constant.Extra_Main_Bottom_Menu_Select, 0);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The schedule page the day tabs show. */
    private static View page(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Reads the fragment behind the selected day tab through the app's adapter, since
        // ViewPager itself gives no direct access to it.
        return ((SchedulePagerAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem()).getView();
    }

    /** The list of the schedule page the day tabs show, once it has rows or its message. */
    private static RecyclerView dayPage(Activity activity) throws Exception {
        View page = page(activity);
        RecyclerView list = page.findViewById(R.id.schedule_list);
        // getChildCount only counts laid-out rows, so the wait ends when rows are on screen or the
        // empty-day message is shown.
        TestApp.waitUntil("day page", () -> list.getChildCount() > 0 || page.findViewById(R.id.msg_err_layout).isShown());
        return list;
    }

    private static void tab(View screen, int index) {
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(index).select();
    }

    @Test
    public void scheduleTabShowsEachDaysMatchesUnderTheirLeagues() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.page_schedule).performClick();
        // Idling lets the schedule section's fragment transaction and its first request start.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView today = dayPage(main);
        List<String> rows = Screen.rows(today);
        // remove(Object) drops the first matching row and does nothing when the live match sits on
        // another day.
        rows.remove(LIVE);
        assertEquals(asList("Ngoại hạng Anh", "Chelsea 23:30 Manchester United NĐ", "La Liga", "Real Madrid 20:00 Sevilla NĐ"), rows);

        Screen.row(today, "Chelsea 23:30 Manchester United NĐ").performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchActivity.class.getName(), started.getComponent().getClassName());
        // A match row opens MatchActivity with that match's id as a string.
        assertEquals("9004", started.getStringExtra(Constant.Extra_MatchId));
        Screen.row(today, "La Liga").performClick();
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(OneLeagueActivity.class.getName(), started.getComponent().getClassName());
        // A league header row opens that league, passing its id 2 and its name.
        assertEquals(2, started.getIntExtra(Constant.Extra_LeagueId, 0));
        assertEquals("La Liga", started.getStringExtra(Constant.Extra_LeagueName));

        tab(main.getWindow().getDecorView(), 2); // yesterday: results, a red card, a penalty shoot-out
        rows = Screen.rows(dayPage(main));
        rows.remove(LIVE);
        // Rows encode the status, scores, red cards and shoot-out, so, for example, "Pen: 4-3"
        // appears only on the match decided on penalties.
        assertEquals(asList("Ngoại hạng Anh", "FT Manchester United 2-1 Liverpool 1-0", "FT Arsenal 1-1 1 Chelsea 0-1",
                "Cúp C1 châu Âu", "FT Real Madrid 1-1 Manchester United Pen: 4-3 0-1"), rows);
    }

    @Test
    public void liveAndPickedDaysFromAnArticleLink() throws Exception {
        // Arriving with an article id is how the schedule opens from an article link.
        Intent intent = new Intent().putExtra(Constant.Extra_ArticleId, "1001");
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class, intent).setup().get();
        tab(activity.getWindow().getDecorView(), 0);
        // Tab 0 holds only live matches, so its single league groups just the live match.
        assertEquals(asList("Ngoại hạng Anh", LIVE), Screen.rows(dayPage(activity)));

        tab(activity.getWindow().getDecorView(), 6);
        View page = page(activity);
        RecyclerView picked = page.findViewById(R.id.schedule_list);
        CalendarView calendar = page.findViewById(R.id.calendarView);
        // The date listener is read from private fields of the calendar's delegate, so the test
        // can fire a pick directly. It depends on those field names.
        CalendarView.OnDateChangeListener pick = ReflectionHelpers.getField(
                ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        Calendar day = Calendar.getInstance();
        // Yesterday is the day that holds the finished Manchester United against Liverpool match.
        day.add(Calendar.DATE, -1);
        pick.onSelectedDayChange(calendar, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        TestApp.waitUntil("picked day", () -> Screen.rows(picked).contains("FT Manchester United 2-1 Liverpool 1-0"));

        // A day with no match (padded as dd-MM-yyyy, else the server refuses the date).
        pick.onSelectedDayChange(calendar, day.get(Calendar.YEAR) + 1, 2, 5);
        // Waits for the list to empty before checking the no-match message and its layout.
        TestApp.waitUntil("empty day", () -> Screen.rows(picked).isEmpty());
        assertEquals("Không có trận đấu nào", ((TextView) page.findViewById(R.id.tvMsg)).getText().toString());
        assertTrue(page.findViewById(R.id.msg_err_layout).isShown());
    }

    @Test
    public void drawersRankingItemShowsTheTablesWithTheirColourBands() throws Exception {
        MainActivity main = openMain();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_bangxephang, 0);
        // Idling lets the drawer's action swap in the ranking frame before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.frameLayoutRankingTable).isShown());
        RecyclerView all = rankingPage(main);
        assertEquals(asList("# Đội ST T H B HS Đ", "1 Manchester United 3 2 1 0 +3 7", "2 Liverpool 3 2 0 1 +4 6",
                "3 Arsenal 3 0 3 0 0 3", "4 Chelsea 3 0 1 2 -4 1", "Dự vòng bảng Cúp C1", "Xuống hạng"), Screen.rows(all));
        // Row 0 is the header, so rows 1 to 4 are the four teams: blue bands for places 1 and 2,
        // none for 3, red for 4. getChildAt matches those positions only while the list is at its
        // top.
        assertEquals(asList(Color.parseColor("#1E88E5"), Color.parseColor("#1E88E5"), null, Color.parseColor("#E53935")),
                asList(band(all, 1), band(all, 2), band(all, 3), band(all, 4)));

        // Tab 1 is the table's second type. Manchester United's row stays the same there while
        // Liverpool's changes.
        tab(main.findViewById(R.id.frameLayoutRankingTable), 1);
        assertEquals("1 Manchester United 3 2 1 0 +3 7", Screen.rows(rankingPage(main)).get(1));
        assertEquals("2 Liverpool 1 1 0 0 +3 3", Screen.rows(rankingPage(main)).get(2));

        // Another league from the spinner.
        Screen.pick(main.findViewById(R.id.league), 1);
        // Picking the second spinner entry reloads the table, so the test waits for a La Liga row
        // rather than reading at once.
        TestApp.waitUntil("La Liga table", () -> Screen.rows(rankingPage(main)).contains("1 Real Madrid 10 7 2 1 +12 23"));
    }

    @Test
    public void aLeaguePickedAfterBackShowsItsTable() throws Exception {
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        schedule.findViewById(R.id.tabRankingTable).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Waiting here makes sure the table is fully shown before back is pressed.
        rankingPage(schedule);
        // Back takes the table away; a league picked then shows its own.
        schedule.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Screen.pick(schedule.findViewById(R.id.league), 1);
        // After back, the picked league must still bring its table back into the ranking frame.
        TestApp.waitUntil("La Liga table", () -> Screen.rows(rankingPage(schedule)).contains("1 Real Madrid 10 7 2 1 +12 23"));
    }

    private static RecyclerView rankingPage(AppCompatActivity activity) throws Exception {
        // The one-element arrays let the lambdas hand back what they found. The pager is looked up
        // again on each poll because it may not exist yet.
        ViewPager[] pager = new ViewPager[1];
        TestApp.waitUntil("ranking", () -> {
            pager[0] = activity.findViewById(R.id.frameLayoutRankingTable).findViewById(R.id.viewpager);
            return pager[0] != null && pager[0].getAdapter() instanceof RankingTypePagerAdapter;
        });
        RankingTypePagerAdapter adapter = (RankingTypePagerAdapter) pager[0].getAdapter();
        RecyclerView[] list = new RecyclerView[1];
        TestApp.waitUntil("ranking rows", () -> {
            list[0] = adapter.getFragment(pager[0].getCurrentItem()).getView().findViewById(R.id.rvRanking);
            // More than one child means the header and at least one team row are laid out.
            return list[0].getChildCount() > 1;
        });
        return list[0];
    }

    /** The colour of the rank band on a table row, null when the band is hidden. */
    private static Integer band(RecyclerView table, int row) {
        View bar = table.getChildAt(row).findViewById(R.id.vPositionRankingStatus);
        // The visible band's background is read as a ColorDrawable, so its colour compares
        // directly with Color.parseColor values.
        return bar.getVisibility() == View.VISIBLE ? ((ColorDrawable) bar.getBackground()).getColor() : null;
    }

    @Test
    public void searchButtonOpensTheLeagueSearch() throws Exception {
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        schedule.findViewById(R.id.btnSearchTop).performClick();
        Intent started = shadowOf(schedule).getNextStartedActivity();
        assertEquals(SearchLeagueActivity.class.getName(), started.getComponent().getClassName());

        SearchLeagueActivity search = Robolectric.buildActivity(SearchLeagueActivity.class, started).setup().get();
        RecyclerView list = search.findViewById(R.id.league_list);
        // Waits until all three leagues are laid out before filtering.
        TestApp.waitUntil("leagues", () -> list.getChildCount() == 3);
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("LIGA", false);
        // The query "LIGA" matches "La Liga", so the filter ignores case and keeps only that
        // league.
        TestApp.waitUntil("filtered", () -> Screen.rows(list).equals(asList("La Liga")));
    }
}
