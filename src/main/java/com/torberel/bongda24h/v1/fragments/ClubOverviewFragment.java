/*
 * Shows a club's overview or biography page as server-supplied HTML, split across several WebViews
 * with ads between the pieces. Arguments set the club id and which page to fetch. onAttach
 * supplies the context that onCreate and InitUI use, and onViewCreated starts the first load.
 * GetData enqueues a Retrofit call and reads the raw body into mContenWeb. PrepareData then
 * rewrites stylesheet paths, font size and line height, splits the HTML at a marker, and rebuilds
 * webviewContainer with WebViews, native ads and an optional bottom banner. The isLoading flag,
 * shared with pull-to-refresh, blocks a second request until PrepareData, showMessage or an
 * exception handler clears it.
 */
package com.torberel.bongda24h.v1.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;
import com.torberel.bongda24h.CustomView.Browser;
import com.torberel.bongda24h.CustomView.MyWebClient;
import com.torberel.bongda24h.ObjectSQLite.CategoryDatas;
import com.torberel.bongda24h.Objects.AppAdvLocation;
import com.torberel.bongda24h.Objects.HomeData;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.v1.apiimps.APIService;
import com.torberel.bongda24h.v1.apiimps.ClubService;
import com.torberel.bongda24h.v1.utils.ViewHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClubOverviewFragment extends Fragment {
    /**
     * Values for the page-type argument; GetData compares DataClubWVType against these to choose
     * the endpoint.
     */
    public static final String ClubWV_Overview = "Overview";
    public static final String ClubWV_Biography = "Biography";
    /**
     * Markers searched for in the returned HTML: text split at mobileadv gets a native ad between
     * the pieces, and advbottom anywhere in the page enables the bottom banner.
     */
    public static final String DOM_ADV_mobileadv = "mobileadv";
    public static final String DOM_ADV_advbottom = "advbottom";
    private static final String ARG_CLUBID = "ClubId";
    private static final String ARG_CLUBWV = "ClubWV";

    private short ClubId = 0;
    private String DataClubWVType = ClubWV_Overview;
    /**
     * True while a request or rebuild is running; GetData and the refresh listener both refuse to
     * start another load while it is set.
     */
    private boolean isLoading = false;
    /**
     * Default text size, replaced in InitUI by the user's setting and injected into the HTML in
     * PrepareData.
     */
    private int fontSize = 16;
    /**
     * Theme id read in onCreate; onPageFinished compares it with the dark theme constant to choose
     * the body text color.
     */
    private int styleTheme = 0;

    private ClubService clubService;
    private Context mContext;
    private AppCompatActivity myAppCompatActivity;
    private SwipeRefreshLayout srlClubWebView;
    private NestedScrollView nestedScrollView;
    private WebSettings m_WebSettings;
    private MyWebClient mMyWebClient;
    /**
     * Raw HTML of the last successful response, built in onResponse and consumed by PrepareData.
     */
    private String mContenWeb;
    /**
     * Holds the generated WebViews and ads; PrepareData clears and refills it on every load.
     */
    private LinearLayout webviewContainer;


    private List<AppAdvLocation> appAdvLocations;
    /**
     * Ad settings picked from cached home data in InitUI; when null or not status 1, the matching
     * ads are skipped.
     */
    AppAdvLocation appAdvLocation_Artile_Middle_Content;
    AppAdvLocation appAdvLocation_Artile_Bottom_Content;

    /**
     * Stores the club id and page type as fragment arguments, which onCreate reads back.
     */
    public static ClubOverviewFragment newInstance(short ClubId,String ClubWV) {
        ClubOverviewFragment fragment = new ClubOverviewFragment();
        Bundle args = new Bundle();
        args.putShort(ARG_CLUBID, ClubId);
        args.putString(ARG_CLUBWV, ClubWV);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate in the fragment lifecycle, so mContext is already set
        // here.
        styleTheme = Utils.getThemeTypeId(mContext);
        if (getArguments() != null) {
            // Missing arguments fall back to club 0 and the overview page.
            ClubId = getArguments().getShort(ARG_CLUBID,((short)0));
            DataClubWVType = getArguments().getString(ARG_CLUBWV,ClubWV_Overview);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_overview2, container, false);
        // InitUI must run before onViewCreated calls GetData, because GetData uses the views and
        // service it assigns.
        InitUI(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast requires the host to be an AppCompatActivity; the activity is used for network
        // checks and URL handling.
        myAppCompatActivity =  (AppCompatActivity) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GetData();
    }

    private void InitUI(View view) {
        try {
            clubService = APIService.getClubService();
            fontSize = Utils.getFontSize(mContext);
            srlClubWebView = view.findViewById(R.id.srlClubWebView);
            webviewContainer = view.findViewById(R.id.webviewContainer);
            nestedScrollView = view.findViewById(R.id.nsv_match_statistic);

            srlClubWebView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    boolean internetconnected = Utils.checkNetworkEnable(myAppCompatActivity);
                    // A refresh gesture while offline or already loading only stops the spinner
                    // and starts no second request.
                    if (!internetconnected || isLoading)
                        srlClubWebView.setRefreshing(false);
                    else
                        GetData();
                }
            });

            // Ad placement settings come from locally cached home data parsed from JSON with Gson;
            // a parse failure is only logged and leaves the ad fields null, so no ads are shown.
            CategoryDatas categoryDatas = new CategoryDatas().getCategoryDatasById(mContext, Constant.CategoryDataId_HomeData);
            if(categoryDatas != null){
                try {
                    Gson gson = new Gson();
                    HomeData homeData = gson.fromJson(String.valueOf(categoryDatas.getData()), HomeData.class);
                    if (homeData != null) {
                        appAdvLocations = homeData.getAdvLocations();
                        appAdvLocation_Artile_Middle_Content = Utils.getDetailByLocationCode(appAdvLocations, Constant.Adv_Artile_Middle_Content);
                        appAdvLocation_Artile_Bottom_Content = Utils.getDetailByLocationCode(appAdvLocations, Constant.Adv_Artile_Bottom_Content);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void GetData(){
        try {
            boolean isAvailable = Utils.checkNetworkEnable(myAppCompatActivity);
            // Offline or already loading: return without touching the spinner or the flag.
            if (!isAvailable || isLoading)
                return;

            // Set before enqueueing so a refresh during the request is ignored.
            isLoading = true;
            srlClubWebView.setRefreshing(true);


            Call<ResponseBody> call = null;
            // The page type picks the endpoint; both take the club id and return the body as raw
            // HTML.
            if(DataClubWVType.equals(ClubWV_Overview)){
                call = clubService.ClubOverviewWV(ClubId);
            }else if(DataClubWVType.equals(ClubWV_Biography)){
                call = clubService.ClubBiographyWV(ClubId);
            }
            if(call != null) call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        mContenWeb = "";
                        BufferedReader bufferedReader;
                        try {
                            // The body is read as characters, and each line is appended with no
                            // separator between lines.
                            bufferedReader = new BufferedReader(response.body().charStream());
                            String line;
                            while ((line = bufferedReader.readLine()) != null) {
                                mContenWeb += line;
                            }

                            // PrepareData clears isLoading and the spinner in its finally block,
                            // so this path needs no reset here.
                            PrepareData();

                        } catch (IOException e) {
                            e.printStackTrace();
                            // A read error skips PrepareData, so the flag and spinner are reset
                            // here instead.
                            isLoading = false;
                            srlClubWebView.setRefreshing(false);
                        } finally {
                            // Closes the response body whether or not reading succeeded.
                            response.body().close();
                        }
                    } else {
                        // showMessage also clears isLoading and the spinner for HTTP errors and
                        // network failures.
                        showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                }
            });

        }catch (Exception ex){
            // Covers exceptions thrown before or while enqueueing.
            ex.printStackTrace();
            isLoading = false;
            srlClubWebView.setRefreshing(false);
        }
    }

    private void PrepareData(){
        try {

            // Relative stylesheet links are made absolute because each piece is loaded with a null
            // base URL, which cannot resolve relative paths.
            String contentWeb = mContenWeb.contains("type=\"text/css\" href=\"/css/")
                    ? mContenWeb.replaceAll("type=\"text/css\" href=\"/css/","type=\"text/css\" href=\"https://api.football-news.example/css/") : mContenWeb;

            // Placeholders matched by the Constant patterns get the font size and a line height
            // 1.3 times larger, rounded up; for size 16 that is 16 and ceil(20.8) = 21.
            contentWeb = contentWeb.replaceAll(Constant.regexFontSizeHtml, fontSize+"");
            contentWeb = contentWeb.replaceAll(Constant.regexLineHeightHtml, ""+(int) Math.ceil(fontSize * 1.3));

            List<String> txtContentList = new ArrayList<>();
            // Checked before splitting, because the bottom banner depends on the marker appearing
            // anywhere in the page.
            boolean isPresentBottomTags = contentWeb.contains(DOM_ADV_advbottom);
            if(!contentWeb.contains(DOM_ADV_mobileadv)){
                txtContentList.add(contentWeb);
            }
            else{
                // Splitting drops the markers: text A, marker, B, marker, C yields three pieces,
                // and String.split discards trailing empty pieces.
                txtContentList = Arrays.asList(contentWeb.split(DOM_ADV_mobileadv));
            }

            // Clearing first makes a refresh replace the previous content instead of appending to
            // it.
            webviewContainer.removeAllViews();
            for (int i = 0; i < txtContentList.size(); i++) {
                String txtCont = txtContentList.get(i);

                // A native ad goes before every piece except the first, so n pieces get n−1 ads
                // when the middle placement is active.
                if(i > 0) {
                    if(appAdvLocation_Artile_Middle_Content != null && appAdvLocation_Artile_Middle_Content.getAdvStatus() == 1) {
                        // The ad layout is added before loading, so it holds its place between the
                        // pieces while the ad loads asynchronously.
                        View adViewContent = LayoutInflater.from(getActivity()).inflate(R.layout.ad_content, null, false);
                        webviewContainer.addView(adViewContent);

                        NativeAdView adView = (NativeAdView) adViewContent.findViewById(R.id.ad_view);
                        // Each ad slot builds its own loader, and the loaded ad is bound to this
                        // slot's captured adView.
                        AdLoader.Builder builder = new AdLoader.Builder(mContext, mContext.getResources().getString(R.string.ad_unit_id));
                        builder.forNativeAd(
                                new NativeAd.OnNativeAdLoadedListener() {
                                    //Populate the ad view with gained content
                                    @Override
                                    public void onNativeAdLoaded(NativeAd nativeAd) {
                                        Utils.populateContentAdView(nativeAd, adView);
                                    }
                                });
                        NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
                        builder.withNativeAdOptions(adOptions);
                        builder.withAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError error) {
                                        // A load failure only logs the error code; the unfilled ad
                                        // layout stays in the container.
                                        Log.e("MainActivity", "Failed to load native ad: "
                                                + error.getCode());
                                    }
                                });
                        AdLoader adLoader = builder.build();
                        adLoader.loadAd(new AdRequest.Builder().build());

                    }
                }

                // Each piece gets its own WebView, sized to its content height in the container's
                // column.
                WebView webView = new WebView(mContext);
                m_WebSettings = webView.getSettings();

                // The text autosizing layout exists only from KitKat on, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    m_WebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);

                m_WebSettings.setDomStorageEnabled(true);
                m_WebSettings.setJavaScriptEnabled(true);
                m_WebSettings.setSupportZoom(true);
                m_WebSettings.setBuiltInZoomControls(false);
                m_WebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

                // Use custom WebClient
                webView.setWebViewClient(webViewClient);
                // Use custom ChromeClient
                if (mMyWebClient == null)
                    mMyWebClient = new MyWebClient(mContext, getActivity());
                // The chrome client is created on first use and then shared by every WebView this
                // fragment builds.
                webView.setWebChromeClient(mMyWebClient);

                // A fully transparent background lets the fragment's own background show behind
                // the HTML.
                webView.setBackgroundColor(0x00000000);
                // With a null base URL only absolute links in the piece resolve, which is why the
                // stylesheet paths were rewritten above.
                webView.loadDataWithBaseURL(null, txtCont, "text/html", "UTF-8", null);
                webView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                webviewContainer.addView(webView);
            }

            // The bottom banner appears only when the page contained the advbottom marker and the
            // bottom placement is active.
            if(isPresentBottomTags && appAdvLocation_Artile_Bottom_Content != null && appAdvLocation_Artile_Bottom_Content.getAdvStatus() == 1){
                AdView mAdView = new AdView(mContext);
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParam.setMargins(0,20,0,20);
                mAdView.setLayoutParams(layoutParam);

                AdSize adSize = Utils.getAdSizeByKey(appAdvLocation_Artile_Bottom_Content.getAdvSize());
                // Unknown size keys fall back to a medium rectangle.
                mAdView.setAdSize(adSize != null ? adSize : AdSize.MEDIUM_RECTANGLE);
                mAdView.setAdUnitId(getString(R.string.admob_publisher_ID));

                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);

                webviewContainer.addView(mAdView);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            // Runs after success and after any exception, ending the load that GetData started.
            isLoading = false;
            srlClubWebView.setRefreshing(false);
        }
    }

    /**
     * Shared by all generated WebViews: it recolors the text after each page loads and handles
     * link taps itself instead of letting the WebView navigate.
     */
    WebViewClient webViewClient = new Browser() {
        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                if (mContext != null) {
                    // The alpha byte is masked off and the color printed as six hex digits, so
                    // 0xFF333333 becomes #333333 for CSS.
                    String data_window = String.format("#%06x", ContextCompat.getColor(mContext, R.color.textColorNormal) & 0x00ffffff);
                    String data_nigh = String.format("#%06x", ContextCompat.getColor(mContext, R.color.textColorDark) & 0x00ffffff);
                    String colorText = styleTheme == Constant.THEME_BD24H_DARK ? data_nigh : data_window;
                    // Applies the theme color to the body text by running a script in the loaded
                    // page.
                    view.loadUrl("javascript:document.body.style.setProperty(\"color\", \"" + colorText + "\");");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each WebView that finishes loading scrolls the outer view back to the top.
            nestedScrollView.scrollTo(0, 0);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
            System.out.println("when you click on any interlink on webview that time you got url :-" + paramString);
            ViewHelper.checkUrl(paramString, mContext, myAppCompatActivity);
            // Returning true stops the WebView from navigating; ViewHelper.checkUrl decides what
            // to open instead.
            return true;
        }
    };

    /**
     * Shows a short toast, then ends the current load by clearing the flag and spinner; a toast
     * failure is only logged.
     */
    private void showMessage(String msg) {
        try {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        isLoading = false;
        srlClubWebView.setRefreshing(false);
    }

}
