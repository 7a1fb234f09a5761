/*
 * Fetches a match's line-up or statistics HTML page and shows it as a vertical stack of WebViews,
 * with ads placed between and after the pieces. Control runs from onAttach, which keeps the
 * context, to onCreate, which reads the match id and page kind from the arguments. onCreateView
 * then calls InitUI to bind the views, set up pull-to-refresh and read ad placements from cached
 * home data, and onViewCreated calls GetData. GetData's network callback collects the HTML into
 * mContenWeb and hands it to PrepareData, which rebuilds the container. The isLoading flag and the
 * refresh spinner are shared state: GetData sets them, and PrepareData, showMessage and the error
 * branches clear them so the next refresh can start.
 */
package com.torberel.bongda24h.v1.fragments;

import android.content.Context;
import android.graphics.Color;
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
import androidx.fragment.app.FragmentActivity;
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
import com.torberel.bongda24h.v1.apiimps.MatchService;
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

public class MatchStatisticFragment extends Fragment
{
    //region Parameter
    public static final String DOM_ADV_mobileadv = "mobileadv";
    public static final String DOM_ADV_advbottom = "advbottom";

    // the fragment initialization parameters
    private static final String ARG_MATCHID = "MatchId";
    private static final String ARG_MATCHWV = "MatchWV";

    /**
     * The two values of mMatchWV that GetData recognises; each selects a different match service
     * endpoint.
     */
    public static final String MatchWV_Statistic = "Statistic";
    public static final String MatchWV_LineUps = "LineUps";
    //endregion

    //region View Creation
    AppAdvLocation appAdvLocation_Artile_Middle_Content;
    AppAdvLocation appAdvLocation_Artile_Bottom_Content;
    private List<AppAdvLocation> appAdvLocations;

    private AppCompatActivity myAppCompatActivity;
    private Context mContext;
    private FragmentActivity myContext;
    private MatchService matchService;
    private WebSettings m_WebSettings;
    private SwipeRefreshLayout srlMatchWebView;
    private LinearLayout webviewContainer;
    private NestedScrollView nestedScrollView;
    //endregion

    //region Parameter
    private String mMatchId;
    /**
     * Default only; onCreate overwrites it with the argument value, which is null if the argument
     * was never set.
     */
    private String mMatchWV = MatchWV_LineUps;
    /**
     * Raw HTML of the last successful response, rebuilt from empty on each load.
     */
    private String mContenWeb;

    /**
     * Guards against overlapping requests; every path that ends a load must reset it.
     */
    private boolean isLoading = false;
    private MyWebClient mMyWebClient;
    /**
     * Replaced in InitUI by the user's setting; it drives both the font-size and line-height
     * substitutions.
     */
    private int fontSize = 16;
    /**
     * Theme id compared in onPageFinished to choose the text colour.
     */
    private int styleTheme = 0;
    //endregion

    public static MatchStatisticFragment newInstance(String matchId, String matchWV)
    {
        // Values travel in the arguments bundle so they survive when the framework recreates the
        // fragment through the empty constructor.
        MatchStatisticFragment fragment = new MatchStatisticFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MATCHID, matchId);
        args.putString(ARG_MATCHWV, matchWV);
        fragment.setArguments(args);
        return fragment;
    }

    public MatchStatisticFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // mContext is already set here because the framework calls onAttach before onCreate.
        styleTheme = Utils.getThemeTypeId(mContext);

        if (getArguments() != null) {
            mMatchId = getArguments().getString(ARG_MATCHID);
            mMatchWV = getArguments().getString(ARG_MATCHWV);
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        mContext = context;
        // Both casts require the host activity to be an AppCompatActivity; any other host throws
        // ClassCastException.
        myContext = (FragmentActivity) context;
        myAppCompatActivity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_match_statistic, container, false);
        InitUI(root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The first load starts only after the view exists, since GetData touches srlMatchWebView.
        GetData();
    }

    private void InitUI(View root)
    {
        try {
            matchService = APIService.getMatchService();
            fontSize = Utils.getFontSize(mContext);

            srlMatchWebView = (SwipeRefreshLayout) root.findViewById(R.id.srlMatchWebView);
            webviewContainer = root.findViewById(R.id.webviewContainer);
            nestedScrollView = root.findViewById(R.id.nsv_match_statistic);

            srlMatchWebView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh()
                {
                    // When offline or already loading, the spinner that the gesture turned on is
                    // switched off here, because no load will clear it.
                    if (Utils.checkNetworkEnable(myAppCompatActivity) && !isLoading) {
                        GetData();
                    } else {
                        srlMatchWebView.setRefreshing(false);
                    }
                }
            });

            // Ad placements come from the home data JSON stored locally; a parse failure is
            // swallowed, and the page then shows without ads.
            CategoryDatas categoryDatas = new CategoryDatas().getCategoryDatasById(mContext, Constant.CategoryDataId_HomeData);
            if (categoryDatas != null) {
                try {
                    Gson gson = new Gson();
                    String data = String.valueOf(categoryDatas.getData());

                    HomeData homeData = gson.fromJson(data, HomeData.class);
                    if (homeData != null) {
                        appAdvLocations = homeData.getAdvLocations();
                        appAdvLocation_Artile_Middle_Content = Utils.getDetailByLocationCode(appAdvLocations, Constant.Adv_Artile_Middle_Content);
                        appAdvLocation_Artile_Bottom_Content = Utils.getDetailByLocationCode(appAdvLocations, Constant.Adv_Artile_Bottom_Content);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void GetData()
    {
        try {

            // With no network or a load in progress this returns silently and leaves the spinner
            // as it was.
            if (Utils.checkNetworkEnable(myAppCompatActivity) && !isLoading) {

                isLoading = true;

                Call<ResponseBody> call = null;
                // Any value other than the two known kinds leaves call null, and no request is
                // sent.
                if (mMatchWV.equals(MatchWV_LineUps)) {
                    call = matchService.MatchLineUpWV(mMatchId);
                } else if (mMatchWV.equals(MatchWV_Statistic)) {
                    call = matchService.MatchStatisticWV(mMatchId);
                }

                srlMatchWebView.setRefreshing(true);

                if (call != null) {
                    call.enqueue(new Callback<ResponseBody>()
                    {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
                        {
                            // Lines are joined with no separators because readLine strips line
                            // terminators.
                            if (response.isSuccessful()) {
                                mContenWeb = "";
                                BufferedReader reader = null;
                                try {
                                    reader = new BufferedReader(response.body().charStream());

                                    String line;
                                    while ((line = reader.readLine()) != null) {
                                        mContenWeb += line;
                                    }

                                    // Retrofit delivers this callback on the Android main thread,
                                    // so PrepareData may modify views here.
                                    PrepareData();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    isLoading = false;
                                    srlMatchWebView.setRefreshing(false);
                                } finally {
                                    // The body is closed whether reading succeeded or failed.
                                    response.body().close();
                                }
                            } else {
                                // For a non-2xx response, showMessage also clears the loading flag
                                // and the spinner.
                                showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t)
                        {
                            t.printStackTrace();
                            showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                        }
                    });
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            isLoading = false;
            srlMatchWebView.setRefreshing(false);
        }
    }

    private void PrepareData()
    {
        try {
            String contenWeb = mContenWeb;
            // The page is loaded with a null base URL, so relative stylesheet paths under /css/
            // would not resolve; they are rewritten to an absolute host.
            if (contenWeb.contains("type=\"text/css\" href=\"/css/")) {
                contenWeb = contenWeb.replaceAll("type=\"text/css\" href=\"/css/", "type=\"text/css\" href=\"https://api.sports-news.example/css/");
            }

            // Every match of Constant.regexFontSizeHtml becomes the user's font size.
            String webData = contenWeb.replaceAll(Constant.regexFontSizeHtml, "" + fontSize);

            double lineHeight = fontSize * 1.3;
            // The line height is 1.3 times the font size, rounded up; for example, 16 gives 20.8,
            // written as 21.
            webData = webData.replaceAll("\\[LINE\\_HEIGHT\\]", "" + (int) Math.ceil(lineHeight));

            // the content is split at each inline ad marker
            List<String> result = new ArrayList<>();
            boolean isAdvBottom = webData.contains(DOM_ADV_advbottom);
            if (!webData.contains(DOM_ADV_mobileadv)) {
                result.add(webData);
            } else {
                // For example, "A mobileadv B mobileadv C" yields three segments: "A ", " B " and
                // " C". Trailing empty pieces are dropped by split, and the marker contains no
                // regex metacharacters.
                result = Arrays.asList(webData.split(DOM_ADV_mobileadv));
            }

            // Clearing first makes a refresh replace the old views instead of appending to them.
            webviewContainer.removeAllViews();
            for (int i = 0; i < result.size(); i++) {

                String encodedHtml = result.get(i);

                // An ad goes before every segment except the first, so n segments get n-1 inline
                // ads, and only while the placement's status is 1.
                if (i > 0 && appAdvLocation_Artile_Middle_Content != null && appAdvLocation_Artile_Middle_Content.getAdvStatus() == 1) {
                    // The ad layout is added right away and filled asynchronously once the native
                    // ad loads; on failure only the error code is logged and the layout stays
                    // empty.
                    View adView = LayoutInflater.from(getActivity()).inflate(R.layout.ad_content, null, false);
                    webviewContainer.addView(adView);

                    NativeAdView adView1 = adView.findViewById(R.id.ad_view);
                    AdLoader.Builder builder = new AdLoader.Builder(mContext, mContext.getResources().getString(R.string.ad_unit_id));
                    builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener()
                    {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd)
                        {
                            Utils.populateContentAdView(nativeAd, adView1);
                        }
                    });

                    NativeAdOptions options = new NativeAdOptions.Builder()
                            .build();
                    builder.withNativeAdOptions(options);
                    AdLoader adLoader = builder.withAdListener(new AdListener()
                    {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError)
                        {
                            Log.e("MainActivity", "Failed to load native ad: "
                                    + adError.getCode());
                        }
                    }).build();
                    adLoader.loadAd(new AdRequest.Builder().build());
                }

                // Each segment gets its own WebView; m_WebSettings ends up holding the settings of
                // the last one created.
                WebView web = new WebView(mContext);
                m_WebSettings = web.getSettings();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    m_WebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                }

                m_WebSettings.setDomStorageEnabled(true);
                m_WebSettings.setJavaScriptEnabled(true);
                m_WebSettings.setSupportZoom(true);
                m_WebSettings.setBuiltInZoomControls(false);
                m_WebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

                // All WebViews share the single webViewClient, and one chrome client is created
                // lazily and then reused.
                web.setWebViewClient(webViewClient);
                if (mMyWebClient == null) {
                    mMyWebClient = new MyWebClient(mContext, getActivity());
                }
                web.setWebChromeClient(mMyWebClient);
                web.setBackgroundColor(Color.TRANSPARENT);
                web.loadDataWithBaseURL(null, encodedHtml, "text/html", "UTF-8", null);
                // WRAP_CONTENT height lets each WebView grow to its content while the
                // NestedScrollView does the scrolling.
                web.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                webviewContainer.addView(web);
            }

            // The bottom banner is added after all segments, only when the page contains the
            // advbottom marker and that placement's status is 1.
            if (isAdvBottom) {
                if (appAdvLocation_Artile_Bottom_Content != null && appAdvLocation_Artile_Bottom_Content.getAdvStatus() == 1) {
                    AdView adView = new AdView(mContext);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Margins are in pixels: 20 above and 20 below.
                    layoutParams.setMargins(0, 20, 0, 20);
                    adView.setLayoutParams(layoutParams);

                    AdSize adSize = Utils.getAdSizeByKey(appAdvLocation_Artile_Bottom_Content.getAdvSize());
                    // If the stored size key maps to no AdSize, the banner falls back to
                    // MEDIUM_RECTANGLE.
                    adView.setAdSize(adSize != null ? adSize : AdSize.MEDIUM_RECTANGLE);
                    adView.setAdUnitId(getString(R.string.admob_publisher_ID));

                    AdRequest adRequest1 = new AdRequest.Builder().build();
                    adView.loadAd(adRequest1);

                    webviewContainer.addView(adView);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // This runs even after an exception, so a failed render still ends the load and hides
            // the spinner.
            isLoading = false;
            srlMatchWebView.setRefreshing(false);
        }
    }

    /**
     * A single client instance shared by every segment WebView; it themes each page and handles
     * link taps.
     */
    WebViewClient webViewClient = new Browser()
    {

        @Override
        public void onPageFinished(WebView view, String url)
        {
            try {

                if (mContext != null) {
                    int normalColor = ContextCompat.getColor(mContext, R.color.textColorNormal);
                    // Masking with 0xffffff drops the alpha byte, so for example 0xFF333333
                    // becomes "#333333".
                    String normalColorHex = String.format("#%06x", normalColor & 0xffffff);
                    String setColor = normalColorHex;
                    if (styleTheme == Constant.THEME_BD24H_DARK) {
                        int darkColor = ContextCompat.getColor(mContext, R.color.textColorDark);
                        String darkColorHex = String.format("#%06x", darkColor & 0xffffff);
                        setColor = darkColorHex;
                    }

                    // After each page finishes, the body text colour is set through JavaScript to
                    // match the normal or dark theme.
                    String colorJS = "javascript:document.body.style.setProperty(\"color\", \"" + setColor + "\");";
                    view.loadUrl(colorJS);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // This runs for every finished segment, so the scroll position returns to the top each
            // time a piece loads.
            nestedScrollView.scrollTo(0, 0);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url)
        {
            System.out.println("when you click on any interlink on webview that time you got url :-" + url);

            ViewHelper.checkUrl(url, mContext, myAppCompatActivity);

            // Returning true stops the WebView from navigating itself; every tapped link is passed
            // to ViewHelper.checkUrl instead.
            return true;
        }
    };

    private void showMessage(String message)
    {
        try {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The flag and the spinner are cleared even when the toast itself fails.
        isLoading = false;
        srlMatchWebView.setRefreshing(false);
    }
}
