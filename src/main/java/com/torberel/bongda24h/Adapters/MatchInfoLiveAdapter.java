/*
 * Binds MatchInfoLive entries into rows that show a minute label, an optional score taken from the
 * same time string, an event icon and an HTML body. Each bind builds a fresh WebView, fills the
 * font-size and line-height placeholders in the HTML, and loads it. After the page loads,
 * JavaScript sets the text colour for the current theme. The WebView replaces any earlier WebView
 * in the row's content container. Theme, font size and the WebChromeClient are held on the adapter
 * and shared by every row.
 */
package com.torberel.bongda24h.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.CustomView.Browser;
import com.torberel.bongda24h.CustomView.MyWebClient;
import com.torberel.bongda24h.Objects.MatchInfoLive;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

import java.util.List;

public class MatchInfoLiveAdapter extends RecyclerView.Adapter {
    //Context
    Context mContext;
    /**
     * Only used to build a MyWebClient when none was passed in.
     */
    Activity mActivity;
    //Style
    int styleTheme = 0;
    /**
     * The default is replaced in the constructor; the value sizes the time label in dp and fills
     * the HTML placeholders.
     */
    int fontSize = 16;
    //Data
    List<MatchInfoLive> matchInfoLives;
    //Webview
    MyWebClient mMyWebClient;

    public MatchInfoLiveAdapter(Context context, List<MatchInfoLive> matchInfoLives, Activity activity, MyWebClient myWebClient) {
        this.mContext = context;
        this.mActivity = activity;
        this.matchInfoLives = matchInfoLives;
        this.styleTheme = Utils.getThemeTypeId(context);
        this.fontSize = Utils.getFontSize(mContext);
        this.mMyWebClient = myWebClient;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_infor_content, parent, false);
        return new MatchInfoLiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Also covers a null list, since getItemCount then returns 0.
            if (getItemCount() <= 0)
            {
                return;
            }
            MatchInfoLive mMatchInfoLive = matchInfoLives.get(position);
            if (mMatchInfoLive == null) {
                return;
            }

            MatchInfoLiveViewHolder holder_ = (MatchInfoLiveViewHolder) holder;
            String time = "";
            String match_goal = "";

            if (position == 0) {
                // GONE on the first row, so no line is drawn above the first entry.
                holder_.line_top.setVisibility(View.GONE);
            } else {
                holder_.line_top.setVisibility(View.VISIBLE);
            }

            Drawable icon_drawable = null;

            //Set data
            time = mMatchInfoLive.getTimeInMatch();

            // Example: "45 1-0" gives time "45" and match_goal "1-0". Only the first two
            // space-separated parts are used.
            if (time.contains(" ")) {
                String[] results = time.split(" ");
                if (results != null && results.length > 1) {
                    time = results[0].trim();
                    match_goal = results[1].trim();
                }
            }

            // An apostrophe is added unless the label is empty or contains "KT" or "HT", so "45"
            // becomes "45'" while "HT" stays as it is.
            if (!time.isEmpty() && !time.contains("KT") && !time.contains("HT")) {
                time = time + "'";
            }

            //Get drawable
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Maps the event id to an icon; unknown ids leave it null, and the icon view is
                // then hidden.
                switch (mMatchInfoLive.getMatchEventId()) {
                    case 1:
                        icon_drawable = mContext.getResources().getDrawable(R.drawable.ic_red_card);
                        break;
                    case 2:
                        icon_drawable = mContext.getResources().getDrawable(R.drawable.ic_yellow_card);
                        break;
                    case 3:
                        icon_drawable = mContext.getResources().getDrawable(R.drawable.ic_vao_18dp);
                        break;
                    case 4:
                        icon_drawable = mContext.getResources().getDrawable(R.drawable.ic_yellow_red_card);
                        break;
                    case 5:
                        icon_drawable = mContext.getResources().getDrawable(R.drawable.ic_nogoal);
                        break;
                    case 6:
                        icon_drawable = mContext.getResources().getDrawable(R.drawable.ic_substitution_card);
                        break;
                    default:
                }
            } else {
                switch (mMatchInfoLive.getMatchEventId()) {
                    case 1:
                        icon_drawable = mContext.getResources().getDrawable(R.drawable.red_card);
                        break;
                    case 2:
                        icon_drawable = mContext.getResources().getDrawable(R.drawable.yellow_card);
                        break;
                    case 3:
                        icon_drawable = mContext.getResources().getDrawable(R.drawable.goal);
                        break;
                    case 4:
                        icon_drawable = mContext.getResources().getDrawable(R.drawable.yellow_red_card);
                        break;
                    case 5:
                        icon_drawable = mContext.getResources().getDrawable(R.drawable.nogoal);
                        break;
                    case 6:
                        icon_drawable = mContext.getResources().getDrawable(R.drawable.substitution_card);
                        break;
                    default:
                }
            }

            //Set data
            if (match_goal.isEmpty()) {
                // INVISIBLE keeps the slot's space, so the rows stay aligned whether or not a
                // score is shown.
                holder_.match_goal.setVisibility(View.INVISIBLE);
            } else {
                holder_.match_goal.setVisibility(View.VISIBLE);
                holder_.match_goal.setText(match_goal);
            }

            //Time
            holder_.time_match_infor.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
            holder_.time_match_infor.setText(time);

            //Icon
            if (icon_drawable == null) {
                holder_.icon_match_infor.setVisibility(View.INVISIBLE);
            } else {
                holder_.icon_match_infor.setVisibility(View.VISIBLE);
                holder_.icon_match_infor.setImageDrawable(icon_drawable);
            }

            //Content
            WebView mWebView = new WebView(mContext);
            WebSettings webSettings = mWebView.getSettings();

            if (Build.VERSION.SDK_INT >= 19) {
                // Lets the WebView resize text to fit; this needs API 19 or later.
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            }

            //Replace font size
            Utils.getSizeName(fontSize);
            if (time.equals("44'")) {
                time = "44'";
            }

            // Every match of Constant.regexFontSizeHtml becomes the numeric font size.
            // "[LINE_HEIGHT]" becomes ceil(fontSize * 1.3); for example, a size of 16 gives
            // ceil(20.8) = 21.
            String html = mMatchInfoLive.getMatchInfo()
                    .replaceAll(Constant.regexFontSizeHtml, fontSize + "");
            html = html.replaceAll("\\[LINE[_]HEIGHT\\]", (int) Math.ceil(fontSize * 1.3) + "");

            //Html config
            webSettings.setDomStorageEnabled(true);
            // JavaScript must be enabled for the javascript: URL loaded in onPageFinished to run.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            mWebView.setWebViewClient(new Browser() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Runs after the page has loaded, so document.body exists when the colour is
                    // set.
                    try {
                        if (mContext != null) {
                            //Get color
                            String textColorDedault = String.format("#%06x", ContextCompat.getColor(mContext, R.color.textColorNormal) & 0x00ffffff);
                            // The dark theme uses textColorDark, and every other theme uses
                            // textColorNormal.
                            String myJavaScript = "javascript:document.body.style.setProperty(\"color\", \""
                                    + ((styleTheme == Constant.THEME_BD24H_DARK)
                                    ? String.format("#%06x", ContextCompat.getColor(mContext, R.color.textColorDark) & 0x00ffffff) : textColorDedault) + "\");";

                            view.loadUrl(myJavaScript);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            if (mMyWebClient == null) {
                mMyWebClient = new MyWebClient(mContext, mActivity);
            }
            // Every row's WebView shares this one chrome client.
            mWebView.setWebChromeClient(mMyWebClient);

            // A fully transparent background lets the row's own background show through.
            mWebView.setBackgroundColor(0x00000000);

            mWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning true on ACTION_MOVE consumes drag events, so the WebView never
                    // scrolls on its own. Taps and other actions pass through to it.
                    if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                        return true;
                    }
                    return false;
                }
            });

            // A null base URL means relative links in the HTML resolve against no page origin.
            mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mWebView.setLayoutParams(params);
            // The loop walks backwards so that removing a child does not shift the indexes still
            // to be visited. Each removed WebView is destroyed to free its resources.
            for (int i = holder_.content_match_infor.getChildCount() - 1; i >= 0; i--) {
                View child = holder_.content_match_infor.getChildAt(i);
                if (child instanceof WebView) {
                    holder_.content_match_infor.removeViewAt(i);
                    ((WebView) child).destroy();
                }
            }
            // At most one WebView sits in the container after each bind.
            holder_.content_match_infor.addView(mWebView);
            // New params request a fresh layout, so the row's height wraps the new content.
            holder_.topLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return (matchInfoLives == null) ? 0 : matchInfoLives.size();
    }

    /**
     * Caches each row's child views once per inflated layout.
     */
    public class MatchInfoLiveViewHolder extends RecyclerView.ViewHolder {
        //View
        public final LinearLayout
                line_top,
                content_match_infor;
        public final TextView
                time_match_infor,
                match_goal;
        public final ImageView
                icon_match_infor;
        public final RelativeLayout topLayout;

        public MatchInfoLiveViewHolder(View view) {
            super(view);
            line_top = view.findViewById(R.id.line_top);
            time_match_infor = view.findViewById(R.id.time_match_infor);
            match_goal = view.findViewById(R.id.match_goal);
            icon_match_infor = view.findViewById(R.id.icon_match_infor);
            content_match_infor = view.findViewById(R.id.content_match_infor);
            topLayout = view.findViewById(R.id.topLayout);
        }
    }
}
