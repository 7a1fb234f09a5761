/*
 * Handles Firebase Cloud Messaging events for the app. A new token is saved in preferences and the
 * topics are subscribed again. A data message flows from onMessageReceived to handleDataMessage,
 * which reads the notification id, type and message object, may download the article photo, and
 * then calls displayNotification. There, NotifyHotNew pulls the article fields out of the message,
 * the type picks the article, inbox or match screen, and a notification is posted that opens that
 * screen with a click log attached. A parse error drops the message, while a failed photo download
 * only leaves out the large icon.
 */
package com.torberel.bongda24h.Sevices;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.torberel.bongda24h.ArticleDetailActivity;
import com.torberel.bongda24h.BongDa24hApplication;
import com.torberel.bongda24h.MainActivity;
import com.torberel.bongda24h.MatchActivity;
import com.torberel.bongda24h.Objects.NotifyClickLog;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.SystemInboxMessageDetail;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.NotificationUtils;
import com.torberel.bongda24h.Utils.PreferenceUtility;
import com.torberel.bongda24h.Utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * Replaced with a new NotificationUtils on every call to either show method.
     */
    private NotificationUtils notificationUtils;

    @Override
    public void onNewToken(String refreshedToken) {
        Log.d(TAG, "Refreshed token received");

        sendRegistrationToServer(refreshedToken);

        // Saving reg id to shared preferences
        storeRegIdInPref(refreshedToken);
        //Sub toi cac topic
        Utils.FCMSubToTopics(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage == null)
            return;
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0){

            try{
                // The data map is rebuilt as text and parsed as JSON; a failure is printed here,
                // so a malformed payload produces no notification.
                JSONObject json = new JSONObject(remoteMessage.getData().toString());
                handleDataMessage(json);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void sendRegistrationToServer(final String token) {
        Log.e(TAG, "sendRegistrationToServer");
    }

    /**
     * Inner class holding the article fields read from the message object; displayNotification
     * uses ArticleId as the article id, the inbox message id or the match id, depending on the
     * type.
     */
    public class NotifyHotNew {
        private int ArticleId;
        private int CategoryId;
        private String ArticleTitle;
        private String ArticleLead;
        private String ArticlePhoto;
        private String CategoryName;

        /**
         * Zero ids and empty strings mean a default instance fails the ArticleId > 0 check in
         * displayNotification, so it never produces a notification.
         */
        public NotifyHotNew() {
            ArticleId = 0;
            CategoryId = 0;
            ArticleTitle = "";
            ArticleLead = "";
            ArticlePhoto = "";
            CategoryName = "";

        }

        public NotifyHotNew(int aid, int cid, String aTitle, String aLead, String aPhoto, String cName) {
            ArticleId = aid;
            CategoryId = cid;
            ArticleTitle = aTitle;
            ArticleLead = aLead;
            ArticlePhoto = aPhoto;
            CategoryName = cName;
        }

        /**
         * If the text is not valid JSON the fields keep Java defaults (0 and null), not the empty
         * strings of the no-arg constructor; a JSON array passes isJSONValid, but new JSONObject
         * then throws, and the exception is only printed.
         */
        public NotifyHotNew(String jsonStr) {
            try {
                if (isJSONValid(jsonStr) == true) {
                    JSONObject obj = new JSONObject(jsonStr);
                    // Keys missing from the object give 0 for ids and an empty string for text
                    // fields.
                    this.ArticleId = obj.optInt(Constant.TagMqttService.Tag_MsgJson_ArticleId);
                    this.CategoryId = obj.optInt(Constant.TagMqttService.Tag_MsgJson_CategoryId);
                    this.ArticleTitle = obj.optString(Constant.TagMqttService.Tag_MsgJson_ArticleTitle);
                    this.ArticleLead = obj.optString(Constant.TagMqttService.Tag_MsgJson_ArticleLead);
                    this.ArticlePhoto = obj.optString(Constant.TagMqttService.Tag_MsgJson_ArticlePhoto);
                    this.CategoryName = obj.optString(Constant.TagMqttService.Tag_MsgJson_CategoryName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns null on any exception, for example a malformed URL or an HTTP error;
     * BitmapFactory.decodeStream also returns null when the bytes are not an image. The finally
     * block closes the stream and disconnects after decoding, on success as well as failure.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            Log.e(TAG, "getBitmapfromUrl: OK" );
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getBitmapfromUrl: NO" );
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Expects the parsed payload to hold a "body" object that contains the message object, the
     * notification id and the type id; getJSONObject and getInt throw when any of these is
     * missing, and the message is then dropped.
     */
    private void handleDataMessage(JSONObject json) {
        try {

            JSONObject data = json.getJSONObject("body");
            JSONObject payload = data.getJSONObject(Constant.TagMqttService.Tag_MsgJson_Message);
            int notiId = data.getInt(Constant.TagMqttService.Tag_MsgJson_NotificationId);
            int typeId = data.getInt(Constant.TagMqttService.Tag_MsgJson_NotificationTypeId);

            Log.e(TAG, "typeId: " + typeId );

            String artPhoto = data.getJSONObject(Constant.TagMqttService.Tag_MsgJson_Message).optString(Constant.TagMqttService.Tag_MsgJson_ArticlePhoto);
            // The photo is downloaded only when it is non-empty, matches Constant.regexUrl and the
            // device is not on API level 24 (N); in every other case the notification is built
            // without a large icon.
            if(artPhoto!=null
                    && !artPhoto.isEmpty()
                    && artPhoto.matches(Constant.regexUrl)
                    && Build.VERSION.SDK_INT != Build.VERSION_CODES.N)
            {
                Bitmap bImage = getBitmapfromUrl(artPhoto);
                displayNotification(notiId, typeId, payload, bImage);
            }else {
                displayNotification(notiId, typeId, payload, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Showing notification with text only
     */
    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent) {
        // FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK makes the target activity start in
        // a new task, clearing any activities already in that task.
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
    }

    /**
     * Showing notification with text and image
     */
    private void showNotificationMessageWithBigImage(Context context, String title, String message, String timeStamp, Intent intent, String imageUrl) {
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent, imageUrl);
    }
    /*
     * Checks whether the string is a valid JSON object or JSON array
     * */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    /*
     * Displays the push notification; typeId selects the screen it opens
     * */
    private void displayNotification(int notificationId, int typeId, JSONObject notifyObj, Bitmap bitmap) {
        try {
            String jsonStr = notifyObj.toString();
            Class clazz = null;
            // Only these three types map to a screen; for any other typeId clazz stays null, so
            // the clazz.equals check further down throws and the outer catch ends the method
            // before anything is posted.
            switch (typeId) {
                case Constant.NotificationTypes.NEW_FRAGMENT:
                    clazz = ArticleDetailActivity.class;
                    break;
                case Constant.NotificationTypes.INBOX:
                    clazz = SystemInboxMessageDetail.class;
                    break;
                case Constant.NotificationTypes.LIVE:
                    clazz = MatchActivity.class;
                    break;
            }

            NotifyHotNew nhn = new NotifyHotNew(jsonStr);

            String ArticleTitle = "";
            String ArticleLead = "";
            String CategoryName = "";
            // A payload whose id is missing or 0 leaves the title empty, and the check below then
            // posts no notification.
            if (nhn.ArticleId > 0) {
                ArticleTitle = nhn.ArticleTitle;
                ArticleLead = nhn.ArticleLead;
                CategoryName = nhn.CategoryName;
            }

            // The click log records the type, notification id and object id as Gson JSON and is
            // passed to the opened screen; if serialization fails, an empty string is passed
            // instead.
            String jsonNotify = "";
            try {
                NotifyClickLog clickLog = new NotifyClickLog();
                clickLog.setTypeId(typeId);
                clickLog.setNotiId(notificationId);
                clickLog.setObjectId(nhn.ArticleId);
                Gson gson = new Gson();
                jsonNotify = gson.toJson(clickLog);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (ArticleTitle != null && !ArticleTitle.isEmpty()) {
                String NOTIFICATION_CHANNEL_ID = Constant.CHANNEL_ID;

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.mipmap.ic_launcher_bd24h)
                        .setContentTitle(ArticleTitle)
                        .setContentText(CategoryName)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(ArticleLead))
                        .setAutoCancel(true);


                // A sound setting of 0 silences the builder; in both branches a vibrate setting of
                // 1 uses the pattern 100 ms wait, 250 ms buzz, 100 ms pause, 500 ms buzz, and any
                // other value uses all-zero timings.
                int notifySound = Utils.getNotifySound(getBaseContext());
                if (notifySound == 0) {
                    notificationBuilder.setSound(null);
                    int rung = Utils.getNotifyVibrate(getBaseContext());
                    if(rung == 1){
                        notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
                        notificationBuilder.setVibrate(new long[]{100, 250, 100, 500});
                    }else{
                        notificationBuilder.setVibrate(new long[]{0, 0, 0, 0});
                    }
                }else{

                    int rung = Utils.getNotifyVibrate(getBaseContext());
                    if(rung == 1){
                        // setDefaults replaces the whole mask on each call, so only this branch
                        // asks for both default vibration and default sound.
                        notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
                        notificationBuilder.setVibrate(new long[]{100, 250, 100, 500});
                    }else{
                        notificationBuilder.setVibrate(new long[]{0, 0, 0, 0});
                        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
                    }
                }
                if (bitmap != null) {
                    notificationBuilder.setLargeIcon(bitmap);
                }

                // All three branches build the same kind of intent and differ only in the target
                // screen and the id extra. Extra_FromNotify is set only when BongDa24hApplication
                // reports neither the app nor MainActivity as visible.
                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the activity
                // forward instead of stacking a new one. FLAG_UPDATE_CURRENT replaces the extras
                // of a pending intent that matches.
                if(clazz.equals(ArticleDetailActivity.class)) {
                    Intent intent = new Intent(this, clazz);
                    intent.putExtra(Constant.Extra_ArticleId, "" + nhn.ArticleId);
                    if(!BongDa24hApplication.isActivityVisible()
                            && !BongDa24hApplication.isActivityVisible(MainActivity.class.toString())){
                        intent.putExtra(Constant.Extra_FromNotify, true);
                    }
                    intent.putExtra(Constant.Extra_NotifyClickLog, jsonNotify);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // Extras do not distinguish PendingIntents, so the notification id is the
                    // request code: each notification still shown keeps its own extras.
                    notificationBuilder.setContentIntent(PendingIntent.getActivity(this, notificationId /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                }else if(clazz.equals(SystemInboxMessageDetail.class)){
                    Intent intent = new Intent(this, clazz);
                    // The inbox id is passed as an int, while the article and match ids are passed
                    // as strings.
                    intent.putExtra(Constant.Extra_SystemInboxMessageId, nhn.ArticleId);
                    if(!BongDa24hApplication.isActivityVisible()
                            && !BongDa24hApplication.isActivityVisible(MainActivity.class.toString())){
                        intent.putExtra(Constant.Extra_FromNotify, true);
                    }
                    intent.putExtra(Constant.Extra_NotifyClickLog, jsonNotify);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    notificationBuilder.setContentIntent(PendingIntent.getActivity(this, notificationId /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                }else if(clazz.equals(MatchActivity.class)){
                    Intent intent = new Intent(this, clazz);
                    // The match id also comes from the ArticleId field of the payload.
                    intent.putExtra(Constant.Extra_MatchId, "" + nhn.ArticleId);
                    if(!BongDa24hApplication.isActivityVisible()
                            && !BongDa24hApplication.isActivityVisible(MainActivity.class.toString())){
                        intent.putExtra(Constant.Extra_FromNotify, true);
                    }
                    intent.putExtra(Constant.Extra_NotifyClickLog, jsonNotify);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    notificationBuilder.setContentIntent(PendingIntent.getActivity(this, notificationId /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                }


                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    // Since android Oreo notification channel is needed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // On Android O and later the channel's importance, not the builder's
                        // priority, decides how the alert behaves; the package name serves as the
                        // channel's visible name.
                        NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                                getPackageName(),
                                NotificationManager.IMPORTANCE_DEFAULT);
                        // Clears the channel sound when the user has turned notification sound
                        // off.
                        if(Utils.getNotifySound(getBaseContext()) == 0) {
                            channel.setSound(null, null);
                        }
                        notificationManager.createNotificationChannel(channel);
                    }

                // Posting with the server's notification id means a later message with the same id
                // replaces the notification still on screen.
                notificationManager.notify(notificationId /* ID of notification */, notificationBuilder.build());

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Store token in preference for later use
    private void storeRegIdInPref(String token) {
        // Mode 0 is MODE_PRIVATE; commit writes synchronously. The token is stored twice, under
        // "regId" in Constant.SHARED_PREF and under "FCM_TOKEN" through PreferenceUtility, and
        // "FCM_SAVE" is reset to false.
        SharedPreferences pref = getApplicationContext().getSharedPreferences(Constant.SHARED_PREF, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", token);
        editor.commit();
        PreferenceUtility.writeString(getApplicationContext(), "FCM_TOKEN", token);
        PreferenceUtility.writeBoolean(getApplicationContext(), "FCM_SAVE", false);
    }
}
