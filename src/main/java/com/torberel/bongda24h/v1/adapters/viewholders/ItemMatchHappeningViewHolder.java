/*
 * Renders one live-match feed row, built from either a live info line or a commentary entry, as a
 * minute label, an optional score, an optional event icon and a body. Each Bind overload turns its
 * source into time, goal and body strings and passes them, with the event, to BindByData.
 * BindByData writes the labels and shows the body either in a plain TextView or in a freshly built
 * WebView, choosing by ViewHelper.isHtmlString. A new WebView replaces and destroys any earlier
 * one in content_match_infor. Any exception is printed and swallowed, and the views keep whatever
 * the last completed step set.
 */
package com.torberel.bongda24h.v1.adapters.viewholders;

import android.graphics.Color;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.CustomView.MyWebClient;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.v1.adapters.viewmodels.ItemMatchHappeningViewModel;
import com.torberel.bongda24h.v1.objects.MatchCommentary;
import com.torberel.bongda24h.v1.objects.MatchEvent;
import com.torberel.bongda24h.v1.objects.MatchInfoLive;
import com.torberel.bongda24h.v1.utils.ViewHelper;
import com.squareup.picasso.Picasso;

public class ItemMatchHappeningViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout line_top;
    public final TextView time_match_infor;
    public final TextView match_goal;
    public final ImageView icon_match_infor;
    public final LinearLayout content_match_infor;
    public final RelativeLayout topLayout;
    public final TextView tvContent;


    public ItemMatchHappeningViewHolder(@NonNull View itemView) {
        super(itemView);
        line_top = itemView.findViewById(R.id.line_top);
        time_match_infor = itemView.findViewById(R.id.time_match_infor);
        match_goal = itemView.findViewById(R.id.match_goal);
        icon_match_infor = itemView.findViewById(R.id.icon_match_infor);
        content_match_infor = itemView.findViewById(R.id.content_match_infor);
        topLayout = itemView.findViewById(R.id.topLayout);
        tvContent = itemView.findViewById(R.id.tvContent);
    }

    /**
     * Type 1 reads the data as MatchInfoLive and type 2 as MatchCommentary, while any other type
     * passes empty strings and leaves the labels blank. A data object of the wrong class throws a
     * ClassCastException that is caught, so the holder keeps its previous content.
     */
    public void Bind(ItemMatchHappeningViewModel itemMatchHappeningViewModel, int fontSize, MyWebClient mMyWebClient, WebViewClient webViewClient) {
        try {
            String time = "";
            String infor = "";
            String goal = "";

            MatchEvent matchEvent = itemMatchHappeningViewModel.getMatchEvent();
            int type = itemMatchHappeningViewModel.getTypeId();
            if (type == 1) {
                MatchInfoLive data = (MatchInfoLive) itemMatchHappeningViewModel.getData();
                time = data.getTimeInMatch();
                // The text is split at every space, but only the first two pieces are kept. For
                // example, "45 1-0" becomes time "45" and goal "1-0", and then "45'".
                if (time.contains(" ")) {
                    String[] arr = time.split(" ");
                    if (arr.length > 1) {
                        time = arr[0].trim();
                        goal = arr[1].trim();
                    }
                }
                // The apostrophe marks a minute. It is left off empty times and off any time
                // containing the "KT" or "HT" markers, which are shown as they are.
                if (!time.isEmpty() && !time.contains("KT") && !time.contains("HT")) {
                    time += "'";
                }
                infor = data.getMatchInfo();
            } else if (itemMatchHappeningViewModel.getTypeId() == 2) {
                MatchCommentary data = (MatchCommentary) itemMatchHappeningViewModel.getData();
                // The cast truncates the minute, and added time follows a plus sign: min 45 with
                // minEx 2 shows "45+2", and minEx 0 shows "45". Commentary minutes never get an
                // apostrophe.
                time = (int) data.getMin() + "";
                if (data.getMinEx() > 0) {
                    time += "+" + (int) data.getMinEx();
                }
                infor = data.getTxtVi();
                goal = "";
            }
            BindByData(time, matchEvent, goal, infor, fontSize, mMyWebClient, webViewClient);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Applies the same commentary formatting as the type-2 branch, for a caller that supplies the
     * MatchCommentary and its event directly.
     */
    public void Bind(MatchCommentary itemMatchHappeningViewModel, MatchEvent matchEvent, int fontSize, MyWebClient mMyWebClient, WebViewClient webViewClient) {
        try {
            String time = "";
            String infor = "";
            String goal = "";

            time = (int) itemMatchHappeningViewModel.getMin() + "";
            if (itemMatchHappeningViewModel.getMinEx() > 0) {
                time += "+" + (int) itemMatchHappeningViewModel.getMinEx();
            }
            infor = itemMatchHappeningViewModel.getTxtVi();
            goal = "";
            BindByData(time, matchEvent, goal, infor, fontSize, mMyWebClient, webViewClient);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Applies the same live-info formatting as the type-1 branch, for a caller that holds a
     * MatchInfoLive and its event directly.
     */
    public void Bind(MatchInfoLive itemMatchHappeningViewModel, MatchEvent matchEvent, int fontSize, MyWebClient mMyWebClient, WebViewClient webViewClient) {
        try {
            String time = "";
            String infor = "";
            String goal = "";

            time = itemMatchHappeningViewModel.getTimeInMatch();
            if (time.contains(" ")) {
                String[] arr = time.split(" ");
                if (arr.length > 1) {
                    time = arr[0].trim();
                    goal = arr[1].trim();
                }
            }
            if (!time.isEmpty() && !time.contains("KT") && !time.contains("HT")) {
                time += "'";
            }
            infor = itemMatchHappeningViewModel.getMatchInfo();
            BindByData(time, matchEvent, goal, infor, fontSize, mMyWebClient, webViewClient);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * fontSize serves both plain text, where it is applied as a text size, and HTML, where it is
     * substituted into the markup together with a line height derived from it.
     */
    private void BindByData(String time, MatchEvent matchEvent, String goal, String infor, int fontSize, MyWebClient mMyWebClient, WebViewClient webViewClient) {
        try {
            time_match_infor.setText(time);
            match_goal.setText(goal);
            // A null event hides the icon with GONE, so the other views take over its space.
            if (matchEvent != null) {
                icon_match_infor.setVisibility(View.VISIBLE);
                Picasso.get().load(matchEvent.getIconPath()).into(icon_match_infor);
            } else {
                icon_match_infor.setVisibility(View.GONE);
            }

            if (!ViewHelper.isHtmlString(infor)) {
                tvContent.setVisibility(View.VISIBLE);
                content_match_infor.setVisibility(View.GONE);
                // The setTextSize(float) overload interprets the value in sp.
                tvContent.setTextSize(fontSize);
                tvContent.setText(infor);
            } else {
                // A new WebView is built on every HTML bind because the holder keeps no reference
                // to one between binds.
                WebView webView = new WebView(itemView.getContext());
                WebSettings webSettings = webView.getSettings();
                // TEXT_AUTOSIZING exists only from API 19, so older devices keep the default
                // layout algorithm.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                }
                // Every match of the font-size pattern becomes the bare font size, and every
                // line-height match becomes 1.3 times that size, rounded up. For fontSize 16 the
                // line height is 20.8, written as 21.
                infor = infor.replaceAll(Constant.regexFontSizeHtml, fontSize + "");
                double lineHeight = 1.3 * fontSize;
                infor = infor.replaceAll(Constant.regexLineHeightHtml, "" + (int) Math.ceil(lineHeight));
                webSettings.setDomStorageEnabled(true);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setSupportZoom(true);
                webSettings.setBuiltInZoomControls(false);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                // Both clients come from the caller, so a single instance can serve every row.
                webView.setWebViewClient(webViewClient);
                webView.setWebChromeClient(mMyWebClient);
                // The transparent background lets the row's own background show behind the HTML.
                webView.setBackgroundColor(Color.TRANSPARENT);
                // Swallow drag gestures so the embedded page does not scroll
                webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return event.getAction() == MotionEvent.ACTION_MOVE;
                    }
                });
                // A null base URL loads the markup as inline data, decoded as UTF-8.
                webView.loadDataWithBaseURL(null, infor, "text/html", "UTF-8", null);
                webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

                // The children are copied out before removeAllViews because the container no
                // longer lists them afterwards. Each old WebView is destroyed only after it has
                // been detached, so WebViews do not pile up across rebinds.
                int oldCount = content_match_infor.getChildCount();
                View[] oldViews = new View[oldCount];
                for (int i = 0; i < oldCount; i++) {
                    oldViews[i] = content_match_infor.getChildAt(i);
                }
                content_match_infor.removeAllViews();
                for (View oldView : oldViews) {
                    if (oldView instanceof WebView) {
                        ((WebView) oldView).destroy();
                    }
                }
                // From here on, the container holds only the new WebView.
                content_match_infor.addView(webView);

                tvContent.setVisibility(View.GONE);
                content_match_infor.setVisibility(View.VISIBLE);
            }

            // Setting new layout parameters requests a layout, so the row's height is measured
            // again for the content just bound.
            topLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
