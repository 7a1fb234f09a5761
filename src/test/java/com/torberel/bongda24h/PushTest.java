/*
 * Tests the app's messaging service by calling onMessageReceived and onNewToken directly with
 * hand-built payloads, then reading the posted notifications and their content intents from
 * Robolectric's shadow NotificationManager. The body helper builds the JSON that the service
 * parses. Its notiId becomes the notification id, its typeId picks the screen (1 article, 2 inbox
 * message, 3 match, as the assertions show), and its nested object supplies the title, text and
 * ids. The click-log and token tests then open the target activities or MainActivity and read what
 * reached the replacement server through server.writes.
 */
package com.torberel.bongda24h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.torberel.bongda24h.Sevices.MyFirebaseMessagingService;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.PreferenceUtility;
import com.torberel.bongda24h.Utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import stubserver.ReplacementServer;

/**
 * The test plays the push server, handing messages and tokens to the app's messaging
 * service; the notifications' content intents open the screens against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ReplacementServer server;
    /**
     * Built through Robolectric's service lifecycle, so onCreate has run before any message is
     * handed to it.
     */
    private MyFirebaseMessagingService service;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        // No screen of the app is visible (the flags are static: other tests may have left them).
        BongDa24hApplication.activityPaused();
        BongDa24hApplication.removeActivityVisible(MainActivity.class.toString());
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The title is inserted into the JSON unescaped, so it must contain no quote or backslash, or
     * the payload stops being valid JSON.
     */
    private static String body(int notiId, int typeId, int id, String title) {
        return "{\"notiId\":" + notiId + ",\"typeId\":" + typeId + ",\"notification\":{\"artId\":" + id
                + ",\"catId\":279,\"artTitle\":\"" + title + "\",\"artLead\":\"Sapo của tin\","
                + "\"artPhoto\":\"2024/05/anh.jpg\",\"catName\":\"Tin nóng\"}}";
    }

    private void push(String body) {
        // The service receives a data message whose only key is "body", carrying the JSON string.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("body", body)));
    }

    private NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private List<Notification> notifications() {
        return shadowOf(manager()).getAllNotifications();
    }

    private Intent contentIntentOf(int notiId) {
        // Unwraps the notification's PendingIntent to the Intent it was created with, which is
        // what a tap would start.
        return shadowOf(shadowOf(manager()).getNotification(notiId).contentIntent).getSavedIntent();
    }

    @Test
    public void eachTypeOfMessagePostsANotificationThatOpensItsScreen() {
        push(body(11, 1, 1001, "Tin bài"));
        push(body(12, 2, 303, "Thư hệ thống"));
        push(body(13, 3, 9003, "Trận đấu"));
        push(body(14, 1, 1002, "Tin bài khác"));

        // Four distinct notiIds give four separate notifications.
        assertEquals(4, notifications().size());
        Notification article = shadowOf(manager()).getNotification(11);
        assertEquals("com.torberel.bongda24h", article.getChannelId());
        assertEquals("Tin bài", article.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tin nóng", article.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Sapo của tin", article.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

        Intent a = contentIntentOf(11);
        assertEquals(ArticleDetailActivity.class.getName(), a.getComponent().getClassName());
        assertEquals("1001", a.getStringExtra(Constant.Extra_ArticleId));
        assertTrue(a.getBooleanExtra(Constant.Extra_FromNotify, false));
        // No customer id is set in this test, so the log embedded in the intent carries CustomerId
        // 0 next to the notification's own ids.
        assertEquals("{\"CustomerId\":0,\"NotiId\":11,\"ObjectId\":1001,\"TypeId\":1}", a.getStringExtra(Constant.Extra_NotifyClickLog));
        Intent m = contentIntentOf(12);
        assertEquals(SystemInboxMessageDetail.class.getName(), m.getComponent().getClassName());
        // For an inbox message the id travels as an int extra, unlike the string ids used for
        // articles and matches.
        assertEquals(303, m.getIntExtra(Constant.Extra_SystemInboxMessageId, 0));
        Intent match = contentIntentOf(13);
        assertEquals(MatchActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("9003", match.getStringExtra(Constant.Extra_MatchId));
        // Each notification still shown opens its own article.
        assertEquals("1002", contentIntentOf(14).getStringExtra(Constant.Extra_ArticleId));
    }

    @Test
    public void aRepeatedIdReplacesAndAMessageWithoutTitleOrJsonPostsNothing() {
        push(body(21, 1, 1001, "Bản đầu"));
        // Reusing notiId 21 replaces the first notification rather than adding a second one.
        push(body(21, 1, 1002, "Bản sau"));
        // The remaining messages are skipped: an empty title, article id 0, a body that is not
        // JSON, and a message with no body key at all.
        push(body(22, 1, 1003, ""));
        push(body(23, 1, 0, "Không có bài"));
        push("không phải JSON");
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("title", "Chỉ có tiêu đề")));

        // Out of six messages only the replacement for id 21 remains.
        assertEquals(1, notifications().size());
        assertEquals("Bản sau", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void soundAndVibrationFollowTheSettings() {
        // Zero turns off both the sound and the vibration settings before the message arrives.
        Utils.setNotifySound(context, 0);
        Utils.setNotifyVibrate(context, 0);
        push(body(31, 1, 1001, "Im lặng"));

        Notification n = notifications().get(0);
        // The mask checks that neither default sound nor default vibration is requested on the
        // notification itself.
        assertEquals(0, n.defaults & (Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE));
        assertNull(n.sound);
        // The channel must also carry no sound, since on Android 8 and later the channel's
        // settings decide what plays.
        assertNull(manager().getNotificationChannel("com.torberel.bongda24h").getSound());
    }

    @Test
    public void aNotificationPostedWhileTheMainScreenIsShownDoesNotRestartTheApp() {
        // Setting up MainActivity marks the main screen visible, which changes how the content
        // intent is built.
        Robolectric.buildActivity(MainActivity.class).setup();
        push(body(41, 3, 9003, "Trận đấu"));

        // Without the from-notify flag, opening the match does not go back through the app's start
        // when it is closed.
        assertFalse(contentIntentOf(41).hasExtra(Constant.Extra_FromNotify));
    }

    @Test
    public void openingAnArticleFromItsNotificationSendsOneClickLogAndBackStartsTheApp() throws Exception {
        // This customer id must come back in the click log that the server receives.
        Utils.setCustomerId(context, 5001);
        push(body(51, 1, 1001, "Tin bài"));

        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, contentIntentOf(51)).setup().get();
        // The log is sent in the background, so the test waits until the server has recorded
        // exactly one.
        TestApp.waitUntil("the click log", () -> server.writes("notifyClickLog").size() == 1);
        JsonObject log = server.writes("notifyClickLog").get(0).getAsJsonObject();
        assertEquals(5001, log.get("CustomerId").getAsInt());
        assertEquals(51, log.get("NotiId").getAsInt());
        assertEquals(1001, log.get("ObjectId").getAsInt());
        assertEquals(1, log.get("TypeId").getAsInt());

        // Back on a screen opened from a notification starts the splash and finishes the activity.
        activity.onBackPressed();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The count is still one, so going back does not send the log again.
        assertEquals(1, server.writes("notifyClickLog").size());
    }

    @Test
    public void anInboxMessageOpenedFromItsNotificationLogsTheClickAndBackStartsTheApp() throws Exception {
        push(body(61, 2, 303, "Thư hệ thống"));

        SystemInboxMessageDetail activity = Robolectric.buildActivity(SystemInboxMessageDetail.class, contentIntentOf(61)).setup().get();
        TestApp.waitUntil("the click log", () -> server.writes("notifyClickLog").size() == 1);
        assertEquals(2, server.writes("notifyClickLog").get(0).getAsJsonObject().get("TypeId").getAsInt());
        assertEquals(303, server.writes("notifyClickLog").get(0).getAsJsonObject().get("ObjectId").getAsInt());

        activity.onBackPressed();
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewTokenIsStoredAndReachesTheServerOnceForTheStoredCustomer() throws Exception {
        // The stored user JSON supplies the customer id. FCM_SAVE is preset to true so that its
        // reset by onNewToken is visible.
        PreferenceUtility.writeString(context, "Preference_USER", "{\"CustomerId\":5001}");
        PreferenceUtility.writeBoolean(context, "FCM_SAVE", true);
        // Unsubscribing first means that the later contains check proves onNewToken subscribed to
        // the global topic again.
        FirebaseMessaging.getInstance().unsubscribeFromTopic(Constant.TOPIC_GLOBAL);

        service.onNewToken("token-moi-01");

        assertEquals("token-moi-01", PreferenceUtility.readString(context, "FCM_TOKEN", ""));
        // False marks the new token as not yet sent to the server.
        assertFalse(PreferenceUtility.readBoolean(context, "FCM_SAVE", true));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains(Constant.TOPIC_GLOBAL));

        Robolectric.buildActivity(MainActivity.class).setup();
        // Opening MainActivity sends the pending token and sets FCM_SAVE back to true once it
        // succeeds.
        TestApp.waitUntil("the token marked sent", () -> PreferenceUtility.readBoolean(context, "FCM_SAVE", false));
        assertEquals(1, server.writes("updateDeviceToken").size());
        JsonObject sent = server.writes("updateDeviceToken").get(0).getAsJsonObject();
        assertEquals(5001, sent.get("CustomerId").getAsInt());
        assertEquals("token-moi-01", sent.get("DeviceToken").getAsString());

        // A second open with FCM_SAVE already true must not send again. The sleep and the idle
        // give any stray request time to arrive before the count is checked.
        Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, server.writes("updateDeviceToken").size());
    }
}
