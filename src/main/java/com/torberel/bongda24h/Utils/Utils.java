package com.torberel.bongda24h.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torberel.bongda24h.AsyncTasks.AsyncNotifyClickLog;
import com.torberel.bongda24h.Objects.AppAdvLocation;
import com.torberel.bongda24h.Objects.NotifyClickLog;
import com.torberel.bongda24h.R;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's helpers: values cached in preferences (account, device id, theme, font size, media
 * prefixes, notification switches), theme and keyboard handling, ads lookups, sharing and the
 * push topic subscriptions.
 */
public class Utils {

    /**
     * An optional-upgrade prompt that was dismissed stays hidden this long (one day).
     */
    private static final long TIME_DISMISS_UPDATE_VERSION = 24L * 60 * 60 * 1000;

    // region account and device

    /**
     * 0 until the service has created the account (first start).
     */
    public static int getCustomerId(Context context) {
        return PreferenceUtility.readInt(context, Constant.data_cache_CustomerId, 0);
    }

    public static void setCustomerId(Context context, int customerId) {
        PreferenceUtility.writeInt(context, Constant.data_cache_CustomerId, customerId);
    }

    /**
     * The device id saved after the account was created, or Constant.data_cache_DeviceID_default
     * ("identify") before that.
     */
    public static String getDeviceId(Context context) {
        return PreferenceUtility.readString(context, Constant.data_cache_DeviceID, Constant.data_cache_DeviceID_default);
    }

    public static String getNickName(Context context) {
        return PreferenceUtility.readString(context, Constant.data_cache_NickName, "");
    }

    public static void setNickName(Context context, String nickName) {
        PreferenceUtility.writeString(context, Constant.data_cache_NickName, nickName);
    }

    public static String getUserFullName(Context context) {
        return PreferenceUtility.readString(context, Constant.data_cache_FullName, "");
    }

    public static void setUserFullName(Context context, String fullName) {
        PreferenceUtility.writeString(context, Constant.data_cache_FullName, fullName);
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes, 32 characters. Returns "" if hashing fails.
     */
    public static String MD5Hash(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(input.getBytes("UTF-8"));
            String hash = new BigInteger(1, digest).toString(16);
            while (hash.length() < 32) {
                hash = "0" + hash;
            }
            return hash;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Sends the click on a push notification to the service in the background, for the stored
     * customer. Nothing is done with the reply.
     */
    public static void notifyClickLog(Context context, NotifyClickLog notifyClickLog) {
        try {
            notifyClickLog.setCustomerId(getCustomerId(context));
            new AsyncNotifyClickLog(context, notifyClickLog).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // endregion

    // region photo and video prefixes (from the home data)

    public static String getPhotoDomain(Context context) {
        return PreferenceUtility.readString(context, Constant.Cache_PhotoDomain, Constant.PhotoDomain);
    }

    public static void setPhotoDomain(Context context, String value) {
        PreferenceUtility.writeString(context, Constant.Cache_PhotoDomain, value);
    }

    public static void setVideoDomain(Context context, String value) {
        PreferenceUtility.writeString(context, Constant.Cache_VideoDomain, value);
    }

    public static String getPhotoOrigiFolder(Context context) {
        return PreferenceUtility.readString(context, Constant.Cache_PhotoOrigiFolder, Constant.PhotoOrigiFolder);
    }

    public static void setPhotoOrigiFolder(Context context, String value) {
        PreferenceUtility.writeString(context, Constant.Cache_PhotoOrigiFolder, value);
    }

    public static String getPhotoStandardFolder(Context context) {
        return PreferenceUtility.readString(context, Constant.Cache_PhotoStandardFolder, Constant.PhotoStandardFolder);
    }

    public static void setPhotoStandardFolder(Context context, String value) {
        PreferenceUtility.writeString(context, Constant.Cache_PhotoStandardFolder, value);
    }

    public static String getPhotoMobileFolder(Context context) {
        return PreferenceUtility.readString(context, Constant.Cache_PhotoMobileFolder, Constant.PhotoMobileFolder);
    }

    public static void setPhotoMobileFolder(Context context, String value) {
        PreferenceUtility.writeString(context, Constant.Cache_PhotoMobileFolder, value);
    }

    public static String getPhotoThumnailFolder(Context context) {
        return PreferenceUtility.readString(context, Constant.Cache_PhotoThumnailFolder, Constant.PhotoThumnailFolder);
    }

    public static void setPhotoThumnailFolder(Context context, String value) {
        PreferenceUtility.writeString(context, Constant.Cache_PhotoThumnailFolder, value);
    }

    public static void setPhotoIconFolder(Context context, String value) {
        PreferenceUtility.writeString(context, Constant.Cache_PhotoIconFolder, value);
    }

    // endregion

    // region theme and font size

    /**
     * Constant.THEME_BD24H_NORMAL (0) or Constant.THEME_BD24H_DARK (1).
     */
    public static int getThemeTypeId(Context context) {
        return PreferenceUtility.readInt(context, Constant.data_cache_ThemeBD24h, Constant.THEME_BD24H_NORMAL);
    }

    /**
     * Call before setContentView, so the layout inflates with the chosen theme.
     */
    public static void onActivityCreateSetTheme(Activity activity) {
        if (getThemeTypeId(activity) == Constant.THEME_BD24H_DARK) {
            activity.setTheme(R.style.AppTheme_Dark);
        } else {
            activity.setTheme(R.style.AppTheme);
        }
    }

    /**
     * Stores the theme and starts the activity again, so it is rebuilt with the new theme.
     */
    public static void changeToTheme(Activity activity, int theme) {
        PreferenceUtility.writeInt(activity, Constant.data_cache_ThemeBD24h, theme);
        activity.finish();
        activity.startActivity(new Intent(activity, activity.getClass()));
    }

    /**
     * Article text size in sp: 14, 16, 20 or 24; Constant.FontSize_Aticle (16) until one is chosen.
     */
    public static int getFontSize(Context context) {
        return PreferenceUtility.readInt(context, Constant.data_cache_FontSize, Constant.FontSize_Aticle);
    }

    public static void setFontSize(Context context, int fontSize) {
        PreferenceUtility.writeInt(context, Constant.data_cache_FontSize, fontSize);
    }

    /**
     * The CSS size name the article pages know for a font size: 14 small, 20 large, 24 big, any
     * other normal.
     */
    public static String getSizeName(int fontSize) {
        switch (fontSize) {
            case Constant.FontSize_Aticle_1:
                return Constant.FontSize_Aticle_Small;
            case Constant.FontSize_Aticle_3:
                return Constant.FontSize_Aticle_Large;
            case Constant.FontSize_Aticle_4:
                return Constant.FontSize_Aticle_Big;
            default:
                return Constant.FontSize_Aticle_Normal;
        }
    }

    // endregion

    // region notification switches and push topics

    public static int getNotifyHotNew(Context context) {
        return PreferenceUtility.readInt(context, Constant.data_cache_NotifyHotNew, Constant.status_default_NotifyHotNew);
    }

    public static void setNotifyHotNew(Context context, int value) {
        PreferenceUtility.writeInt(context, Constant.data_cache_NotifyHotNew, value);
    }

    public static int getMailAdmin(Context context) {
        return PreferenceUtility.readInt(context, Constant.data_cache_MailAdmin, Constant.status_default_MailAdmin);
    }

    public static void setMailAdmin(Context context, int value) {
        PreferenceUtility.writeInt(context, Constant.data_cache_MailAdmin, value);
    }

    public static int getNotifyVibrate(Context context) {
        return PreferenceUtility.readInt(context, Constant.data_cache_NotifyVibrate, Constant.status_default_NotifyVibrate);
    }

    public static void setNotifyVibrate(Context context, int value) {
        PreferenceUtility.writeInt(context, Constant.data_cache_NotifyVibrate, value);
    }

    public static int getNotifySound(Context context) {
        return PreferenceUtility.readInt(context, Constant.data_cache_NotifySound, Constant.status_default_NotifySound);
    }

    public static void setNotifySound(Context context, int value) {
        PreferenceUtility.writeInt(context, Constant.data_cache_NotifySound, value);
    }

    /**
     * Subscribes to the hot-news topic and the admin-mail topic when their switches are on (1),
     * and unsubscribes when they are off.
     */
    public static void FCMSubToTopics(Context context) {
        try {
            FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
            if (getNotifyHotNew(context) == 1) {
                firebaseMessaging.subscribeToTopic(Constant.TOPIC_GLOBAL);
            } else {
                firebaseMessaging.unsubscribeFromTopic(Constant.TOPIC_GLOBAL);
            }
            if (getMailAdmin(context) == 1) {
                firebaseMessaging.subscribeToTopic(Constant.MAIL_TOPIC_GLOBAL);
            } else {
                firebaseMessaging.unsubscribeFromTopic(Constant.MAIL_TOPIC_GLOBAL);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // endregion

    // region liked and disliked comments (the last max_cache_ArticleLikeDisLike ids)

    public static boolean checkExistArticleLike(Context context, int articleDiscussionId) {
        return readIds(context, Constant.data_cache_ArticleLike).contains(articleDiscussionId);
    }

    public static void setArticleLike(Context context, int articleDiscussionId) {
        addId(context, Constant.data_cache_ArticleLike, articleDiscussionId);
    }

    public static boolean checkExistArticleDisLike(Context context, int articleDiscussionId) {
        return readIds(context, Constant.data_cache_ArticleDisLike).contains(articleDiscussionId);
    }

    public static void setArticleDisLike(Context context, int articleDiscussionId) {
        addId(context, Constant.data_cache_ArticleDisLike, articleDiscussionId);
    }

    private static List<Integer> readIds(Context context, String key) {
        List<Integer> ids = null;
        try {
            String json = PreferenceUtility.readString(context, key, "");
            if (!json.isEmpty()) {
                ids = new Gson().fromJson(json, new TypeToken<List<Integer>>() {
                }.getType());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ids != null ? ids : new ArrayList<Integer>();
    }

    private static void addId(Context context, String key, int id) {
        List<Integer> ids = readIds(context, key);
        if (!ids.contains(id)) {
            ids.add(id);
            // The oldest ids are dropped once the list is full.
            while (ids.size() > Constant.max_cache_ArticleLikeDisLike) {
                ids.remove(0);
            }
            PreferenceUtility.writeString(context, key, new Gson().toJson(ids));
        }
    }

    // endregion

    // region update prompt

    /**
     * True when the optional-upgrade prompt may show: it was never dismissed, or the last
     * dismissal is more than a day old.
     */
    public static boolean checkTimeDismissUpdateVersion(Context context) {
        long dismissed = PreferenceUtility.readLong(context, Constant.data_cache_DismissUpdateVersion, 0);
        return System.currentTimeMillis() - dismissed > TIME_DISMISS_UPDATE_VERSION;
    }

    public static void setTimeDismissUpdateVersion(Context context) {
        PreferenceUtility.writeLong(context, Constant.data_cache_DismissUpdateVersion, System.currentTimeMillis());
    }

    // endregion

    // region system

    public static boolean checkNetworkEnable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * True when other screens of the app are below this one in its task, i.e. the app was already
     * open when this screen was started (e.g. from a notification).
     */
    public static boolean isRunning(Activity activity) {
        return !activity.isTaskRoot();
    }

    public static void hideKeyboard(Activity activity) {
        try {
            View view = activity.getCurrentFocus();
            if (view == null) {
                view = activity.getWindow().getDecorView();
            }
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void showKeyboard(Activity activity, View view) {
        try {
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static int convertDPToPix(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float convertPixelsToDp(float px, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return px / ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Shows the view at once and grows it from 0 to its wrap-content height.
     */
    public static void expand(final View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();

        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(animationDuration(targetHeight, view.getContext()));
        view.startAnimation(animation);
    }

    /**
     * Shrinks the view to 0 and then hides it (GONE).
     */
    public static void collapse(final View view) {
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(animationDuration(initialHeight, view.getContext()));
        view.startAnimation(animation);
    }

    // 1 ms per dp of height
    private static long animationDuration(int heightPx, Context context) {
        return (long) (heightPx / context.getResources().getDisplayMetrics().density);
    }

    // endregion

    // region ads

    /**
     * The ad location with the given code, or null when the list has none.
     */
    public static AppAdvLocation getDetailByLocationCode(List<AppAdvLocation> appAdvLocations, String locationCode) {
        try {
            if (appAdvLocations != null) {
                for (AppAdvLocation appAdvLocation : appAdvLocations) {
                    if (appAdvLocation != null && locationCode.equals(appAdvLocation.getLocationCode())) {
                        return appAdvLocation;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * The banner size named by an ad location's AdvSize (Constant.AdSize_*), or null for an
     * unknown name.
     */
    public static AdSize getAdSizeByKey(String key) {
        if (key == null) {
            return null;
        }
        switch (key) {
            case Constant.AdSize_BANNER:
                return AdSize.BANNER;
            case Constant.AdSize_LARGE_BANNER:
                return AdSize.LARGE_BANNER;
            case Constant.AdSize_MEDIUM_RECTANGLE:
                return AdSize.MEDIUM_RECTANGLE;
            case Constant.AdSize_FULL_BANNER:
                return AdSize.FULL_BANNER;
            case Constant.AdSize_LEADERBOARD:
                return AdSize.LEADERBOARD;
            case Constant.AdSize_SMART_BANNER:
                return AdSize.SMART_BANNER;
            case Constant.AdSize_WIDE_SKYSCRAPER:
                return AdSize.WIDE_SKYSCRAPER;
            case Constant.AdSize_FLUID:
                return AdSize.FLUID;
            case Constant.AdSize_SEARCH:
                return AdSize.SEARCH;
            default:
                return null;
        }
    }

    /**
     * Binds a loaded native ad to its view (the ad layouts hold no asset views of their own).
     */
    public static void populateContentAdView(NativeAd nativeAd, NativeAdView adView) {
        try {
            adView.setNativeAd(nativeAd);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // endregion

    // region share, rate, mail

    public static void shareApp(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) + ": "
                    + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
            context.startActivity(Intent.createChooser(intent, "Chia sẻ ứng dụng"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the app's page in the store app, or in the browser when no store app is installed.
     */
    public static void rateApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent web = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(web);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Opens the mail app with a new message to the given address.
     */
    public static void startSendMail(Context context, String email) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Góp ý " + context.getString(R.string.app_name));
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // endregion
}
