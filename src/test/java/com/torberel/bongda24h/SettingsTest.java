/*
 * Drives the settings screens under Robolectric against a replacement server that each test starts
 * after deleting the app's database file, and stops afterwards. Screens are reached through the
 * navigation drawer before their views are looked up. Tests that need stored categories go through
 * SplashScreenActivity first. Finger drags and taps are played on the category list. Results are
 * checked through Utils' stored values, FirebaseMessaging's topic set and the titles of the
 * rebuilt news tabs.
 */
package com.torberel.bongda24h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.torberel.bongda24h.Adapters.SettingMenuAdapter;
import com.torberel.bongda24h.ObjectSQLite.CategoryOrders;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import stubserver.ReplacementServer;

/** The settings tab (theme, font size, notifications) and the order of the news tab's categories. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        // Removing the database means the stored categories and cache come from this test's
        // server, not from an earlier test.
        new File("data/data/com.torberel.bongda24h/bongda24h.db").delete();
        // A fresh server per test, stopped in tearDown.
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** As the launcher does: the splash registers, stores the categories and starts MainActivity. */
    private static MainActivity startFromSplash() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // A one-element array lets the lambda keep the intent it found, since a lambda may only
        // capture effectively final locals.
        Intent[] main = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the condition both takes and
        // stores it; the loop repeats until the splash has started something.
        TestApp.waitUntil("main screen started", () -> (main[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return waitForTabs(Robolectric.buildActivity(MainActivity.class, main[0]).setup().get());
    }

    private static MainActivity waitForTabs(MainActivity main) throws Exception {
        TabLayout tabs = main.findViewById(R.id.tabTopHome);
        // A count above one is taken as the category tabs having been added after the first tab.
        TestApp.waitUntil("news tabs", () -> tabs.getTabCount() > 1);
        return main;
    }

    private static void drawer(MainActivity main, int item) throws Exception {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // The condition is already true; the call is kept only for waitUntil's own stepping, so
        // the chosen screen is in place before its views are read.
        TestApp.waitUntil("drawer item shown", () -> true);
    }

    private static boolean isDark(Activity activity) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, value.data holds the resolved colour itself, so it can be
        // compared with the dark background colour; only an exact match counts as dark.
        activity.getTheme().resolveAttribute(R.attr.pageBackground, value, true);
        return value.data == ContextCompat.getColor(activity, R.color.bgHomeView_dark);
    }

    @Test
    public void darkThemeRecreatesMainDarkAndStaysOnTheNextStart() throws Exception {
        MainActivity main = waitForTabs(Robolectric.buildActivity(MainActivity.class).setup().get());
        drawer(main, R.id.nav_caidat);
        assertFalse(isDark(main));

        ((Switch) main.findViewById(R.id.switchDark)).performClick();

        // Toggling the theme finishes this MainActivity and starts a new one from the intent
        // checked below.
        assertTrue(main.isFinishing());
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(isDark(waitForTabs(Robolectric.buildActivity(MainActivity.class, again).setup().get())));

        // A fresh start through the splash must still be dark, so the choice is stored rather than
        // carried only in the restart intent.
        MainActivity next = startFromSplash();
        assertTrue(isDark(next));
        drawer(next, R.id.nav_caidat);
        assertTrue(((Switch) next.findViewById(R.id.switchDark)).isChecked());
    }

    @Test
    public void chosenFontSizeIsStoredAndTheArticleUsesIt() throws Exception {
        MainActivity main = waitForTabs(Robolectric.buildActivity(MainActivity.class).setup().get());
        drawer(main, R.id.nav_caidat);

        main.findViewById(R.id.llTextSizeArticle).performClick();
        main.findViewById(R.id.itemSize4).performClick();

        // Choosing the fourth size both stores FontSize_Aticle_4 and updates the label shown under
        // the setting.
        assertEquals(Constant.FontSize_Aticle_4, Utils.getFontSize(main));
        assertEquals(main.getString(R.string.font_size_big), ((TextView) main.findViewById(R.id.tvFontSizeText)).getText().toString());

        Intent intent = new Intent(main, ArticleDetailActivity.class);
        intent.putExtra(Constant.Extra_ArticleId, "1001");
        // Article 1001 is loaded from the server, so the title is empty until the load finishes.
        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        // getTextSize is in pixels; the later check divides by scaledDensity to compare in sp,
        // with a tolerance of 0.01.
        TextView title = article.findViewById(R.id.titleArticle);
        TestApp.waitUntil("article title", () -> title.getText().length() > 0);
        // the article's title is drawn 4 sp above the chosen size
        assertEquals(Constant.FontSize_Aticle_4 + 4, title.getTextSize() / article.getResources().getDisplayMetrics().scaledDensity, 0.01);
    }

    @Test
    public void notificationSwitchesSubscribeTheirTopicsAndAreKept() throws Exception {
        MainActivity main = waitForTabs(Robolectric.buildActivity(MainActivity.class).setup().get());
        drawer(main, R.id.nav_caidat);
        // The set is read once and checked after each click, so the checks rely on it reflecting
        // later subscriptions.
        Set<String> topics = FirebaseMessaging.getInstance().getSubscribedTopics();
        CheckBox hotNews = main.findViewById(R.id.ckNotifyHotNew);
        assertTrue(hotNews.isChecked());

        // Unchecking hot news drops TOPIC_GLOBAL but leaves MAIL_TOPIC_GLOBAL, so each row governs
        // its own topic.
        main.findViewById(R.id.itemNotifyHotNew).performClick();
        assertFalse(hotNews.isChecked());
        assertFalse(topics.contains(Constant.TOPIC_GLOBAL));
        assertTrue(topics.contains(Constant.MAIL_TOPIC_GLOBAL));

        main.findViewById(R.id.itemNotifyHotNew).performClick();
        assertTrue(topics.contains(Constant.TOPIC_GLOBAL));

        // The mail row is independent too: it removes its topic while the hot-news topic, just
        // resubscribed, stays.
        main.findViewById(R.id.itemMailAdmin).performClick();
        assertFalse(topics.contains(Constant.MAIL_TOPIC_GLOBAL));
        assertTrue(topics.contains(Constant.TOPIC_GLOBAL));

        // One click on each switch leaves both stored as 0.
        main.findViewById(R.id.switchNotifyVibrate).performClick();
        main.findViewById(R.id.switchNotifySound).performClick();
        assertEquals(0, Utils.getNotifyVibrate(main));
        assertEquals(0, Utils.getNotifySound(main));
    }

    private static RecyclerView openCategorySettings(MainActivity main) throws Exception {
        drawer(main, R.id.nav_tuychonchuyenmuc);
        // The category screen's list does not exist until the drawer action has shown that screen.
        TestApp.waitUntil("category settings", () -> main.findViewById(R.id.rvSettingMenu) != null);
        RecyclerView rows = main.findViewById(R.id.rvSettingMenu);
        // More than two rows guarantees the row at position 2, which the drags use, is laid out.
        TestApp.waitUntil("category rows", () -> rows.getChildCount() > 2);
        return rows;
    }

    /** Drags a row by its handle, as a finger does, by the given number of rows (negative: up). */
    private static void drag(RecyclerView rv, int position, int rows) throws Exception {
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        View handle = row.findViewById(R.id.itemIconMove);
        // The handle's centre in list coordinates: the row's offset in the list plus the handle's
        // offset in the row.
        float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + handle.getTop() + handle.getHeight() / 2f;
        // The drag overshoots by a fifth of a row, so with rows -1 and a 100 px row, dy is -120.
        // Math.signum(0) is 0, so rows 0 gives no movement.
        float dy = row.getHeight() * (rows + Math.signum(rows) * 0.2f);
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves of a fifth of dy each, 20 ms apart (for dy -120: -24, -48, ... -120). Each
        // waits for layout so the list can swap rows before the next move.
        for (int i = 1; i <= 5; i++) {
            TestApp.waitUntil("rows laid out", () -> !rv.isLayoutRequested());
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        }
        // The UP comes 20 ms after the last move, at the full distance.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        TestApp.waitUntil("rows laid out", () -> !rv.isLayoutRequested());
    }

    private static void tapRow(RecyclerView rv, int position) throws Exception {
        // Scrolling first puts a far row such as 8 on screen; its holder is null until it is laid
        // out.
        rv.scrollToPosition(position);
        TestApp.waitUntil("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static List<String> rowNames(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        // Names come from the adapter's list, which gives the order the adapter keeps, including
        // rows that are not laid out.
        for (CategoryOrders row : ((SettingMenuAdapter) rv.getAdapter()).getCategoryOrdersList()) names.add(row.getCategoryName());
        return names;
    }

    /** The category tabs between the home tab and the settings tab. */
    private static List<String> categoryTabs(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.tabTopHome);
        List<String> names = new ArrayList<>();
        // Starts at 1 and stops before the last tab, skipping the home and settings tabs.
        for (int i = 1; i < tabs.getTabCount() - 1; i++) names.add(String.valueOf(tabs.getTabAt(i).getText()));
        return names;
    }

    @Test
    public void movingAndHidingCategoriesReordersTheNewsTabs() throws Exception {
        MainActivity main = startFromSplash();
        RecyclerView rows = openCategorySettings(main);

        // Moves the row at position 2 up one place, then taps row 8; the save rebuilds the tabs.
        drag(rows, 2, -1);
        tapRow(rows, 8);
        main.findViewById(R.id.btnSaveSettingMenu).performClick();
        // The first category tab changing from "Tin nóng" is taken as the rebuilt order having
        // arrived.
        TestApp.waitUntil("tabs rebuilt", () -> !categoryTabs(main).get(0).equals("Tin nóng"));

        // The moved category now leads the tabs, and seven tabs remain.
        assertEquals(Arrays.asList("Bóng đá Anh", "Tin nóng", "Bóng đá Tây Ban Nha", "Bóng đá châu Âu",
                "Bóng đá Việt Nam", "Bóng đá Italia", "Chuyển nhượng"), categoryTabs(main));
    }

    @Test
    public void lockedRowsStayInPlaceAndSevenRowsStayShown() throws Exception {
        MainActivity main = startFromSplash();
        RecyclerView rows = openCategorySettings(main);
        List<String> before = rowNames(rows);

        // Dragging row 1 changes nothing, so row 1 is locked in place.
        drag(rows, 1, -1);
        assertEquals(before, rowNames(rows));

        tapRow(rows, 1);
        tapRow(rows, 2);
        tapRow(rows, 3);
        tapRow(rows, 4);
        // After the four taps, the latest toast is the minimum-shown message.
        assertEquals(main.getString(R.string.msg_min_menu_show), ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.btnSaveSettingMenu).performClick();
        // After saving, five category tabs remain.
        TestApp.waitUntil("tabs rebuilt", () -> categoryTabs(main).size() == 5);

        assertEquals(Arrays.asList("Bóng đá châu Âu", "Bóng đá Việt Nam", "Bóng đá Italia", "Chuyển nhượng", "Hậu trường"),
                categoryTabs(main));
    }
}
