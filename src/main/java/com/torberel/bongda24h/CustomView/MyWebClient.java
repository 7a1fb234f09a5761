package com.torberel.bongda24h.CustomView;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * WebChromeClient that plays a page's video full screen: the video view covers the activity's
 * window in landscape, and onHideCustomView (video's exit button, or the screen's back key while
 * in landscape) puts the page and the portrait orientation back.
 *
 * Only one video can be full screen at a time, so its state is shared by all instances: a screen
 * may close a video that a client created by one of its fragments opened.
 */
public class MyWebClient extends WebChromeClient {

    private static View mCustomView;
    private static WebChromeClient.CustomViewCallback mCustomViewCallback;
    private static Activity mFullScreenActivity;
    private static int mOriginalOrientation;
    private static int mOriginalSystemUiVisibility;

    private Activity mActivity;

    public MyWebClient(Context context, Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onShowCustomView(View paramView, WebChromeClient.CustomViewCallback paramCustomViewCallback) {
        if (mCustomView != null) {
            onHideCustomView();
        }
        try {
            mCustomView = paramView;
            mCustomViewCallback = paramCustomViewCallback;
            mFullScreenActivity = mActivity;
            mOriginalOrientation = mActivity.getRequestedOrientation();
            ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
            mOriginalSystemUiVisibility = decorView.getSystemUiVisibility();
            decorView.addView(mCustomView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onHideCustomView() {
        try {
            Activity activity = mFullScreenActivity != null ? mFullScreenActivity : mActivity;
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            if (mCustomView != null) {
                decorView.removeView(mCustomView);
                decorView.setSystemUiVisibility(mOriginalSystemUiVisibility);
                activity.setRequestedOrientation(mOriginalOrientation);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mCustomView = null;
        mCustomViewCallback = null;
        mFullScreenActivity = null;
    }
}
