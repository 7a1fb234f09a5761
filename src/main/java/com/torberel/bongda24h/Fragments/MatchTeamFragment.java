/*
 * Shows a match's lineups in a WebView along with its kickoff time, stadium name and arbitration
 * text, all taken from a ResArticleLive. The data arrives either as JSON through newInstance,
 * parsed in onCreate, or as an object through the second constructor or setmResArticleLive.
 * onViewCreated calls bindUI once. bindUI sets up the WebView, loads the lineup HTML, and after
 * the page loads injects a script that sets the page text color for the app theme.
 */
package com.torberel.bongda24h.Fragments;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.torberel.bongda24h.Objects.Match;
import com.torberel.bongda24h.Objects.MatchLive;
import com.torberel.bongda24h.Objects.ResArticleLive;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

public class MatchTeamFragment extends Fragment {
    private FragmentActivity myContext;
    private AppCompatActivity myAppCompatActivity;
    /**
     * Set in onAttach; onCreate reads the theme from it, and bindUI uses it for the font size and
     * text colors.
     */
    private Context mContext;
    private OnFragmentInteractionListener mListener;
    private static final String ARG_ResArticleLive = "ResArticleLive";
    /**
     * Comes from the JSON argument or from the constructor or setter; bindUI draws nothing while
     * it is null.
     */
    private ResArticleLive mResArticleLive;
    private int styleTheme = 0;

    private WebView wvLineUps;
    private TextView text_match_time;
    private TextView text_match_pitch;
    private TextView text_match_coi;


    public MatchTeamFragment() {
        // Required empty public constructor
    }

    /**
     * Sets the field without any arguments, so onCreate finds getArguments() null and keeps this
     * value.
     */
    public MatchTeamFragment(ResArticleLive mResArticleLive) {
        this.mResArticleLive = mResArticleLive;
    }

    /**
     * Stores the response as a JSON string in the arguments, so the fragment can be rebuilt from
     * its Bundle.
     */
    public static MatchTeamFragment newInstance(String jsonResArticleLive) {
        MatchTeamFragment fragment = new MatchTeamFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ResArticleLive, jsonResArticleLive);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        styleTheme = Utils.getThemeTypeId(mContext);

        if (getArguments() != null) {
            // A missing key gives null, and isEmpty then throws into the catch, leaving
            // mResArticleLive unchanged; malformed JSON is caught the same way.
            String jsonResArticleLive = getArguments().getString(ARG_ResArticleLive);
            try {
                if (!jsonResArticleLive.isEmpty()) {
                    ResArticleLive responseObject = new Gson().fromJson(jsonResArticleLive, ResArticleLive.class);
                    mResArticleLive = responseObject;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_team, container, false);
        wvLineUps = (WebView) view.findViewById(R.id.wvLineUps);
        text_match_time = (TextView) view.findViewById(R.id.text_match_time);
        text_match_pitch = (TextView) view.findViewById(R.id.text_match_pitch);
        text_match_coi = (TextView) view.findViewById(R.id.text_match_coi);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views exist at this point; data set later only appears after another bindUI call.
        bindUI();
    }

    public void bindUI() {
        try {
            if (mResArticleLive != null) {
                MatchLive matchLive = mResArticleLive.getMatchLive();
                if (matchLive != null) {
                    wvLineUps.setVisibility(View.VISIBLE);
                    Match match = matchLive.getMatch();

                    final WebSettings webSettings = wvLineUps.getSettings();
                    // getDimension returns pixels, which are truncated to an int and passed as the
                    // page's default font size.
                    webSettings.setDefaultFontSize((int) mContext.getResources().getDimension(R.dimen.match_text_size));
                    webSettings.setFixedFontFamily("Roboto-Light");
                    webSettings.setDomStorageEnabled(true);
                    // JavaScript has to be enabled for the color script in onPageFinished to run.
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setSupportZoom(true);
                    webSettings.setBuiltInZoomControls(false);
                    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                    wvLineUps.setBackgroundColor(Color.TRANSPARENT);

                    wvLineUps.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            try {
                                if (mContext != null) {
                                    // Masking off the alpha byte prints the color as six hex
                                    // digits, e.g. 0xFF212121 becomes "#212121".
                                    String colorTextResId = String.format("#%06x", ContextCompat.getColor(mContext, R.color.textColorNormal) & 0x00ffffff);
                                    if (styleTheme == Constant.THEME_BD24H_DARK)
                                        colorTextResId = String.format("#%06x", ContextCompat.getColor(mContext, R.color.textColorDark) & 0x00ffffff);
                                    // Runs a javascript: URL in the loaded page to set the body
                                    // text color; this waits for onPageFinished because the body
                                    // must already exist.
                                    view.loadUrl("javascript:document.body.style.setProperty(\"color\", \"" + colorTextResId + "\");");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });

                    wvLineUps.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Consume move events so the WebView content does not scroll.
                            return event.getAction() == MotionEvent.ACTION_MOVE;
                        }
                    });

                    // The lineup HTML is loaded directly from the string with no base URL.
                    wvLineUps.loadDataWithBaseURL(null, matchLive.getLineUps(), "text/html", "UTF-8", null);

                    wvLineUps.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    // A null match throws here into the catch after the lineup page has already
                    // started loading, so the three texts stay unset.
                    String _matchStartTime = match.getStartTime();
                    String _matchStartDate = match.getStartDate();

                    // Same trimming as MatchFragment.refreshData: "20:00 UTC" becomes "20:00",
                    // then one space and the start date are appended.
                    if (_matchStartTime.contains(" ")) {
                        String[] arrStartTime = _matchStartTime.split(" ");
                        _matchStartTime = arrStartTime[0];
                    }

                    String matchTime = _matchStartTime + " " + _matchStartDate;

                    text_match_time.setText(matchTime);
                    text_match_pitch.setText(match.getStadiumName());
                    text_match_coi.setText(match.getArbitration());

                } else {
                    // With no live data the WebView is hidden, and the texts keep their layout
                    // values.
                    wvLineUps.setVisibility(View.GONE);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        myContext = (FragmentActivity) context;
        myAppCompatActivity = (AppCompatActivity) context;
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public ResArticleLive getmResArticleLive() {
        return mResArticleLive;
    }

    /**
     * Only stores the value; the views change on the next bindUI call.
     */
    public void setmResArticleLive(ResArticleLive mResArticleLive) {
        this.mResArticleLive = mResArticleLive;
    }

}
