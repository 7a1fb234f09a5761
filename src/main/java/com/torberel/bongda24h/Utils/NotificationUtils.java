/*
 * Builds and posts one notification per call from a title, message, time stamp and tap intent,
 * turning it into a picture layout when an image can be fetched. The four-argument overload passes
 * a null image url to the full method. The full method assembles a NotificationCompat builder,
 * reads the sound and vibrate switches through Utils, and tries getBitmapFromURL when the url
 * passes the length and pattern checks. It then registers the channel and posts, with
 * getTimeMilliSec supplying the shown time. The only state is the context given at construction.
 */
package com.torberel.bongda24h.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.torberel.bongda24h.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Posts the app's push notifications on Constant.CHANNEL_ID: a text one (Constant.NOTIFICATION_ID)
 * or, when an image url is given and loads, one with the big picture
 * (Constant.NOTIFICATION_ID_BIG_IMAGE). Tapping it starts the given intent. Sound and vibration
 * follow the settings screen's switches. The image is downloaded on the calling thread, so call it
 * from a background thread (the messaging service does).
 */
public class NotificationUtils {

    private static final String TAG = NotificationUtils.class.getSimpleName();

    /**
     * Used for the builder, the preference reads, the notification service and the pending intent.
     */
    private Context mContext;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        // A null image url makes the full method take the text-only path.
        showNotificationMessage(title, message, timeStamp, intent, null);
    }

    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent, String imageUrl) {
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, Constant.CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher_bd24h)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setWhen(getTimeMilliSec(timeStamp))
                    .setAutoCancel(true);

            // Defaults start empty so an off switch adds nothing; with sound 1 and vibrate 0 the
            // flags become DEFAULT_SOUND alone.
            int defaults = 0;
            if (Utils.getNotifySound(mContext) == 1) {
                defaults |= Notification.DEFAULT_SOUND;
            }
            if (Utils.getNotifyVibrate(mContext) == 1) {
                defaults |= Notification.DEFAULT_VIBRATE;
            }
            builder.setDefaults(defaults);

            // notify with an id that is already showing updates that notification, so text posts
            // replace the last text post and picture posts the last picture post.
            int notificationId = Constant.NOTIFICATION_ID;
            Bitmap bitmap = null;
            // The checks keep malformed urls from opening a connection; a url that passes but
            // fails to load still leaves bitmap null.
            if (imageUrl != null && imageUrl.length() > 4 && imageUrl.matches(Constant.regexUrl)) {
                bitmap = getBitmapFromURL(imageUrl);
            }
            // A failed download falls back to the expanded text layout and keeps the text id.
            if (bitmap != null) {
                builder.setLargeIcon(bitmap);
                builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(message));
                notificationId = Constant.NOTIFICATION_ID_BIG_IMAGE;
            } else {
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
            }

            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from Android O and must be registered before notify there;
            // recreating one with the same id keeps the user's settings for it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(Constant.CHANNEL_ID,
                        mContext.getPackageName(), NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }
            // The notification id doubles as the request code, so text and picture intents stay
            // apart, and FLAG_UPDATE_CURRENT swaps in this intent's extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, notificationId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(pendingIntent);
            notificationManager.notify(notificationId, builder.build());
        } catch (Exception ex) {
            // Any failure, such as a null service, drops the notification with only a stack trace.
            ex.printStackTrace();
        }
    }

    /**
     * Null when the image cannot be loaded.
     */
    private Bitmap getBitmapFromURL(String strURL) {
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            connection = (HttpURLConnection) new URL(strURL).openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            // decodeStream yields null for data that is not an image, which the caller treats like
            // a failed download.
            return BitmapFactory.decodeStream(input);
        } catch (Exception ex) {
            Log.e(TAG, "getBitmapFromURL: " + ex.getMessage());
            return null;
        } finally {
            // The stream and connection are released on every path, including the early return
            // from the try.
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The time stamp in the app's format (dd/MM/yyyy HH:mm:ss), or now when it does not parse.
     */
    private static long getTimeMilliSec(String timeStamp) {
        try {
            // A fresh formatter per call avoids sharing SimpleDateFormat across threads; parsing
            // uses the default time zone, and a null or differently shaped string throws and falls
            // back to now.
            return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).parse(timeStamp).getTime();
        } catch (Exception ex) {
            return System.currentTimeMillis();
        }
    }
}
