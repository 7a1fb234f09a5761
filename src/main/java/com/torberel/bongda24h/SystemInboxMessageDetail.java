/*
 * Shows one system inbox message: it reads the message id and notification flags from the
 * launching intent, fetches the detail through AsyncGetInboxDetail, and renders the title, time
 * and HTML body. The body goes into a transparent WebView whose font size comes from the user
 * setting and whose text color is injected by script after each page load to match the theme. When
 * opened from a notification, Back relaunches the app if Utils.isRunning reports it is not
 * running.
 */
package com.torberel.bongda24h;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.torberel.bongda24h.AsyncTasks.AsyncGetInboxDetail;
import com.torberel.bongda24h.Objects.InboxMessageDetail;
import com.torberel.bongda24h.Objects.NotifyClickLog;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

public class SystemInboxMessageDetail extends AppCompatActivity {
    private Toolbar toolbar;
    private ProgressBar pbLoading;
    private TextView title;
    private TextView time;
    private WebView wb;
    private int SystemInboxMessageId = 0;
    private InboxMessageDetail message;
    private WebSettings wsettings ;
    private int MessageId;
    /**
     * User font size from Utils; the title, time and WebView sizes are all derived from it.
     */
    private int fontSize;
    /**
     * Theme id read after the theme is applied; it picks the text color injected into the page.
     */
    private int styleTheme = 0;
    private boolean fromNotify = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated views use it.
        Utils.onActivityCreateSetTheme(this);
        setContentView(R.layout.inbox_detail);
        styleTheme = Utils.getThemeTypeId(this);
        toolbar = findViewById(R.id.toolbar);
        pbLoading = findViewById(R.id.pbLoading);
        title = findViewById(R.id.tvTittemedetail);
        time = findViewById(R.id.tvtime);
        wb = findViewById(R.id.wvsysmessegedetail);
        wsettings = wb.getSettings();
        fontSize = Utils.getFontSize(this);
        Intent intent = getIntent();
        if (intent.hasExtra(Constant.Extra_SystemInboxMessageId)) {
            // Without the extra the id stays 0, and inItData shows an error toast instead of
            // fetching.
            SystemInboxMessageId = intent.getIntExtra(Constant.Extra_SystemInboxMessageId, 0);
        }
        if (intent.hasExtra(Constant.Extra_FromNotify)) {
            fromNotify = intent.getBooleanExtra(Constant.Extra_FromNotify, false);
        }
        if (intent.hasExtra(Constant.Extra_NotifyClickLog)) {
            String NotifyClickLogStr = intent.getStringExtra(Constant.Extra_NotifyClickLog);
            if (NotifyClickLogStr != null && !NotifyClickLogStr.isEmpty()) {
                try {
                    //thống kê click
                    NotifyClickLog mNotifyClickLog = new Gson().fromJson(NotifyClickLogStr, NotifyClickLog.class);
                    if (mNotifyClickLog != null) {
                        Utils.notifyClickLog(this, mNotifyClickLog);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        inItData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // From a notification, Back starts the app's launch intent when Utils.isRunning reports
        // false, so the user lands in the app instead of leaving it; otherwise Back behaves
        // normally.
        if (fromNotify) {
            if (!Utils.isRunning(this)) {
                startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
                finish();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    private void inItData() {
        if (Utils.checkNetworkEnable(this) && SystemInboxMessageId > 0) {
            new AsyncGetInboxDetail(this, SystemInboxMessageId) {
                @Override
                protected void taskPreExcute() {
                    super.taskPreExcute();
                    pbLoading.setVisibility(View.VISIBLE);
                }

                @Override
                protected void taskPostExcute(ResponseObject result) {
                    super.taskPostExcute(result);
                    // The spinner is hidden for every result; a null result or a status other than
                    // ResponseDone leaves the page blank without a message.
                    pbLoading.setVisibility(View.GONE);
                    if (result != null) {
                        if (result.getStatus() == Constant.ResponseDone) {
                            InboxMessageDetail message = (InboxMessageDetail) result.getData();
                            // The title is parsed as HTML inside bold tags, so markup in the title
                            // is rendered too.
                            title.setText(Html.fromHtml("<b>" + message.getTitle() + "</b>"));
                            time.setText(message.getCrDateTime());
                            // Title is the user size plus 4 and time is the title minus 6, so for
                            // font size 16 the title is 20 and the time 14.
                            int titleSize = fontSize + 4;
                            title.setTextSize(titleSize);

                            int timeSize = titleSize - 6;
                            if (timeSize < 12 && timeSize > 14)
                                time.setTextSize(14);
                            else
                                time.setTextSize(timeSize);

                            String ListContent = message.getContents();
                            // Every "font-size" text is removed, so a declaration like
                            // "font-size:10px" becomes ":10px", which the browser ignores, and
                            // setDefaultFontSize sets the text size.
                            ListContent = ListContent.replace("font-size", "");
                            // Transparent so the themed activity background shows behind the
                            // message.
                            wb.setBackgroundColor(Color.TRANSPARENT);
                            // JavaScript must be on for the javascript: URL run in onPageFinished.
                            wsettings.setJavaScriptEnabled(true);
                            wb.setWebViewClient(new WebViewClient() {
                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    try {
                                        //apply css color
                                        String primaryColor = String.format("#%06x", ContextCompat.getColor(SystemInboxMessageDetail.this, R.color.textColorNormal) & 0x00ffffff);
                                        if (styleTheme == Constant.THEME_BD24H_DARK) {
                                            primaryColor = String.format("#%06x", ContextCompat.getColor(SystemInboxMessageDetail.this, R.color.textColorDark) & 0x00ffffff);

                                        }
                                        view.loadUrl("javascript:" +
                                                "document.body.style.setProperty(\"color\", \"" + primaryColor + "\");"
                                        );
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                            wsettings.setDefaultFontSize(fontSize);
                            // The client is set before this call, so onPageFinished runs for this
                            // load; with a null base URL the HTML is loaded from the string as
                            // UTF-8.
                            wb.loadDataWithBaseURL(null, ListContent, "text/html", "UTF-8", null);

                        }
                    }
                }
            }.execute();
        } else {
            Toast.makeText(this, getString(R.string.msg_splash_error_load_data), Toast.LENGTH_LONG).show();
        }
    }

}
