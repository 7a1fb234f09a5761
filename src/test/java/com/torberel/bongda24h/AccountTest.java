/*
 * Drives the account flow under Robolectric. A splash launch registers a user, the navigation
 * drawer opens the account screen, and the profile form's values travel to the server and come
 * back on the account and profile screens. Screens are chained by reading the Intent each activity
 * started and building the next activity from it. The server is started anew in setUp and stopped
 * in tearDown, and server.writes gives the JSON bodies posted under each call name for the
 * assertions. The inbox test also checks how read state and the stored font size reach the message
 * list and detail screens.
 */
package com.torberel.bongda24h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ReplacementServer;

/** The account screen, the profile sent to the server, the system inbox. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Set anew for each test in setUp, so the writes recorded on it come only from that test's
     * clicks.
     */
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        // The path is relative to the working directory; removing the file first keeps profile
        // rows saved by an earlier test from showing on the account screen.
        new File("data/data/com.torberel.bongda24h/bongda24h.db").delete();
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Takes any root view, so callers can pass a decor view or a list row and read the text shown
     * in one of its TextViews.
     */
    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Sets the field's text directly, with no key events, which is all the submit handler reads
     * from the form.
     */
    private static void type(ProfileActivity profile, int id, String value) {
        ((EditText) profile.findViewById(id)).setText(value);
    }

    @Test
    public void profileSentComesBackAndTheAccountShowsIt() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent[] home = new Intent[1];
        // Splash ends by starting the home activity; the one-element array lets the lambda hand
        // out the captured Intent, since a lambda can't assign a local variable.
        TestApp.waitUntil("registered", () -> (home[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // Building MainActivity from that Intent passes on whatever extras splash set.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home[0]).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_taikhoan, 0);
        // The controller is kept, not just the activity, so the test can pause and resume the
        // account screen after the profile changes.
        ActivityController<AccountActivity> accountScreen =
                Robolectric.buildActivity(AccountActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        AccountActivity account = accountScreen.get();
        View screen = account.getWindow().getDecorView();
        // The account id and the unread count of two come from the replies to the registration and
        // inbox calls.
        assertEquals("5002", text(screen, R.id.account_id1));
        assertEquals("2", text(screen, R.id.inbox_count));

        account.findViewById(R.id.profile).performClick();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        type(profile, R.id.fullname, "Trần Thị Bình");
        type(profile, R.id.username, "binh_fan");
        type(profile, R.id.Password, "mk2024");
        type(profile, R.id.RePassword, "mk2024");
        type(profile, R.id.email, "binh.tran@example.com");
        type(profile, R.id.mobile, "0987654321");
        profile.findViewById(R.id.birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month index 2 is the third month; the birthday
        // field shows day/month/year, which is why the expected text puts the day first and then
        // month 3.
        picker.updateDate(1998, 2, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The field is set from the dialog's listener after the button press, so the text is
        // waited for rather than read at once.
        TestApp.waitUntil("date picked", () -> text(profile.getWindow().getDecorView(), R.id.birthday).equals("9/3/1998"));
        profile.findViewById(R.id.club).performClick();
        // The seventh item of the club chooser is the one expected to become FanClubId 37 in the
        // sent body and the club name shown when the profile is reopened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
        profile.findViewById(R.id.update_profile).performClick();
        // The profile screen finishing after the submit marks the end of the update, so the write
        // is only checked after it.
        TestApp.waitUntil("profile closed", profile::isFinishing);

        // With a fresh database and server, the first recorded updateAccount body is the one this
        // form sent.
        JsonObject sent = server.writes("updateAccount").get(0).getAsJsonObject();
        assertEquals("9/3/1998", sent.get("DateOfBirth").getAsString());
        assertEquals(37, sent.get("FanClubId").getAsInt());
        // Pausing and resuming runs the account screen's resume path, where the shown name must
        // pick up the saved profile.
        accountScreen.pause().resume();
        assertEquals("Trần Thị Bình", text(screen, R.id.account_name1));
        account.findViewById(R.id.profile).performClick();
        // A reopened profile fills the form from what was saved, so username and club must match
        // what was entered.
        ProfileActivity reopened = Robolectric.buildActivity(ProfileActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        assertEquals("binh_fan", text(reopened.getWindow().getDecorView(), R.id.username));
        assertEquals("Barcelona", text(reopened.getWindow().getDecorView(), R.id.club));
    }

    @Test
    public void malformedEmailOrUnmatchedPasswordSendsNothing() throws Exception {
        // Built without an Intent, so the form begins with no extras and only the typed fields
        // matter.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        type(profile, R.id.username, "binh_fan");
        type(profile, R.id.Password, "mk2024");
        type(profile, R.id.RePassword, "mk2024");
        // The passwords match here, so the error can only come from the email lacking a dot after
        // the at-sign part.
        type(profile, R.id.email, "binh.tran@example");
        profile.findViewById(R.id.update_profile).performClick();
        assertEquals(profile.getString(R.string.msg_err_email_valid), String.valueOf(((EditText) profile.findViewById(R.id.email)).getError()));

        type(profile, R.id.email, "binh.tran@example.com");
        // Now the email is valid and only the confirmation differs, so the error moves to
        // RePassword.
        type(profile, R.id.RePassword, "mk2025");
        profile.findViewById(R.id.update_profile).performClick();
        assertEquals(profile.getString(R.string.msg_err_pass_error), String.valueOf(((EditText) profile.findViewById(R.id.RePassword)).getError()));

        // a valid form is sent: the only write the server gets is this one
        type(profile, R.id.RePassword, "mk2024");
        type(profile, R.id.email, "binh@example.vn");
        profile.findViewById(R.id.update_profile).performClick();
        // The request is recorded asynchronously; the exact count of one right after shows the two
        // refused clicks posted nothing.
        TestApp.waitUntil("valid profile sent", () -> !server.writes("updateAccount").isEmpty());
        assertEquals(1, server.writes("updateAccount").size());
        assertEquals("binh@example.vn", server.writes("updateAccount").get(0).getAsJsonObject().get("Email").getAsString());
        // The screen stays open after this submit, so success here is shown by the recorded write
        // and not by the screen closing.
        assertFalse(profile.isFinishing());
    }

    /**
     * Waits until all four messages are laid out before collecting each row's content TextView;
     * reading earlier could give only part of the list.
     */
    private static List<TextView> rows(InboxActivity inbox) throws Exception {
        RecyclerView list = inbox.findViewById(R.id.inbox_list);
        TestApp.waitUntil("inbox rows", () -> list.getChildCount() == 4);
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i).findViewById(R.id.contentinbox));
        return rows;
    }

    @Test
    public void inboxListsTheMessagesAndOpenedOneShowsAndCountsAsRead() throws Exception {
        // The font size is stored before the detail screen is built, and its webview and title
        // sizes are checked against it below.
        Utils.setFontSize(org.robolectric.RuntimeEnvironment.getApplication(), Constant.FontSize_Aticle_3);
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();
        List<TextView> rows = rows(inbox);
        List<String> titles = new ArrayList<>();
        for (TextView row : rows) titles.add(row.getText().toString());
        assertEquals(Arrays.asList("Trực tiếp: Liverpool - Arsenal đang diễn ra", "Thông báo bảo trì hệ thống",
                "Lịch thi đấu cuối tuần đã được cập nhật", "Chào mừng bạn đến với ứng dụng"), titles);
        int unread = ContextCompat.getColor(inbox, R.color.color_text_inbox);
        int read = ContextCompat.getColor(inbox, R.color.color_text_inbox_readed);
        // Read and unread rows differ only by text colour: the first two messages are unread, the
        // last two read.
        assertEquals(Arrays.asList(unread, unread, read, read), Arrays.asList(rows.get(0).getCurrentTextColor(),
                rows.get(1).getCurrentTextColor(), rows.get(2).getCurrentTextColor(), rows.get(3).getCurrentTextColor()));

        RecyclerView list = inbox.findViewById(R.id.inbox_list);
        View first = list.getChildAt(0);
        // Replays a DOWN then UP gesture 50 ms apart at the centre of the first row through the
        // RecyclerView, so the list's touch handling sees a tap on that row.
        float x = first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        SystemInboxMessageDetail detail = Robolectric.buildActivity(SystemInboxMessageDetail.class,
                shadowOf(inbox).getNextStartedActivity()).setup().get();
        TextView title = detail.findViewById(R.id.tvTittemedetail);
        // The detail screen loads the message after setup, so the title is empty until it arrives.
        TestApp.waitUntil("message shown", () -> title.getText().length() > 0);

        assertEquals(titles.get(0), title.getText().toString());
        // The time shows two digits, two digits and four digits separated by slashes, then hours
        // and minutes.
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tvtime).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d"));
        WebView contents = detail.findViewById(R.id.wvsysmessegedetail);
        assertTrue(shadowOf(contents).getLastLoadDataWithBaseURL().data.contains("Trận đấu giữa Liverpool và Arsenal đang diễn ra"));
        assertEquals(Constant.FontSize_Aticle_3, contents.getSettings().getDefaultFontSize());
        // getTextSize is in pixels; dividing by scaledDensity gives sp, so the title must be
        // exactly 4 sp larger than the stored body font size.
        assertEquals(Constant.FontSize_Aticle_3 + 4, title.getTextSize() / detail.getResources().getDisplayMetrics().scaledDensity, 0.01);

        // A new inbox reads the messages again, and the first one, opened above, now has the read
        // colour, so opening it marked it read beyond the life of the first activity.
        InboxActivity again = Robolectric.buildActivity(InboxActivity.class).setup().get();
        assertEquals(read, rows(again).get(0).getCurrentTextColor());
    }
}
