/*
 * Shows one league's matches for one round, fetched from a football-results service, grouped by
 * date with an optional advert row. A spinner lets the user pick another round. The league id
 * comes from the arguments set in newInstance, and RoundId starts at 0 until the user taps a
 * round. getData starts an asynchronous request, and PrepareData turns the result into a flat list
 * of date, advert and match rows for ScheduleAdapter. showMessage and hideMessage manage the
 * progress bar, the isLoading guard and the error text, while taps on rows come back through the
 * ScheduleAdapterHandler methods and open other activities.
 */
package com.torberel.bongda24h.v1.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torberel.bongda24h.ArticleDetailActivity;
import com.torberel.bongda24h.MatchActivity;
import com.torberel.bongda24h.ObjectSQLite.CategoryDatas;
import com.torberel.bongda24h.Objects.AppAdvLocation;
import com.torberel.bongda24h.Objects.HomeData;
import com.torberel.bongda24h.OneLeagueActivity;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.DateTimeUtility;
import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.v1.adapters.RoundAdapter;
import com.torberel.bongda24h.v1.adapters.ScheduleAdapter;
import com.torberel.bongda24h.v1.adapters.ScheduleAdapterHandler;
import com.torberel.bongda24h.v1.adapters.viewmodels.ItemSchedule;
import com.torberel.bongda24h.v1.apiimps.APIService;
import com.torberel.bongda24h.v1.apiimps.FootballResultService;
import com.torberel.bongda24h.v1.objects.Article;
import com.torberel.bongda24h.v1.objects.League;
import com.torberel.bongda24h.v1.objects.LeagueRoundsMatches;
import com.torberel.bongda24h.v1.objects.Match;
import com.torberel.bongda24h.v1.objects.ResponseObj;
import com.torberel.bongda24h.v1.objects.Round;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's callback interface, so match, article and league taps on schedule rows
 * are handled here.
 */
public class ScheduleResultLeagueFragment extends Fragment implements ScheduleAdapterHandler
{
    private Context mContext;
    private FragmentActivity myContext;
    private AppCompatActivity myAppCompatActivity;
    /**
     * Read in onCreate, which runs after onAttach, so mContext is already set when the theme is
     * looked up. InitUI uses it to choose the divider drawable.
     */
    private int styleTheme = 0;

    private static final String ARG_LEAGUEID = "ARG_LEAGUEID";
    private int LeagueId = 0;
    /**
     * Sent with the league id in every request. It keeps its initial 0 until the user picks a
     * round in the spinner.
     */
    private byte RoundId = 0;

    /**
     * Guards getData against overlapping requests. It is set true before enqueueing and cleared by
     * showMessage, by a successful response or by an exception in getData.
     */
    public boolean isLoading = false;
    private RecyclerView result_table;
    private TextView msg_txt;
    private Spinner round_spinner;
    private RelativeLayout round_layout;
    private ProgressBar pbLoading;

    private ScheduleAdapter scheduleAdapter;
    private RoundAdapter roundAdapter;
    /**
     * Holds the last successful result. showMessage checks it to choose between a Toast, when
     * matches are already on screen, and the inline message.
     */
    private LeagueRoundsMatches leagueRoundsMatches = null;
    /**
     * Set by the spinner's touch listener, so onItemSelected can tell a user choice from the
     * setSelection call in BindRound.
     */
    private boolean isTouchRound = false;
    /**
     * The flat row list handed to ScheduleAdapter. PrepareData replaces it with a new list on
     * every load rather than appending to it.
     */
    private List<ItemSchedule> lItemSchedules = new ArrayList<>();
    private FootballResultService footballResultService;

    /**
     * Data for the advert row, built as ItemSchedule TYPE_ADS. It stays null when no stored home
     * data or no matching location is found, and it is then passed to the row as null.
     */
    private AppAdvLocation appAdvLocation;

    public ScheduleResultLeagueFragment() {
        // Required empty public constructor
    }

    public static ScheduleResultLeagueFragment newInstance(int leagueId) {
        ScheduleResultLeagueFragment fragment = new ScheduleResultLeagueFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LEAGUEID, leagueId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        styleTheme = Utils.getThemeTypeId(mContext);

        if (getArguments() != null) {
            // Missing arguments leave LeagueId at 0, and that value is still sent to the service.
            LeagueId = getArguments().getInt(ARG_LEAGUEID, 0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // Both casts require the host to be an AppCompatActivity; any other host throws
        // ClassCastException here.
        this.myContext = (FragmentActivity) context;
        this.myAppCompatActivity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_result_league, container, false);
        InitUI(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first load starts once the view exists, because getData touches pbLoading and
        // msg_txt, which InitUI finds.
        getData();
    }

    private void InitUI(View _view) {
        // Exceptions here are printed and swallowed, so the fragment still returns its view even
        // if a lookup fails.
        try {
            footballResultService = APIService.getFootballResultService();

            round_layout = _view.findViewById(R.id.round_layout);
            round_spinner = _view.findViewById(R.id.round_of_league);

            result_table = _view.findViewById(R.id.result_table);
            pbLoading = _view.findViewById(R.id.pbLoading);
            msg_txt = _view.findViewById(R.id.msg);

            // The round list starts empty. BindRound fills it once a response carries rounds.
            roundAdapter = new RoundAdapter(mContext, android.R.layout.simple_spinner_item);
            roundAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            round_spinner.setAdapter(roundAdapter);
            round_spinner.post(new Runnable() {
                @Override
                public void run() {
                }
            });

            // Runs synchronously before getData, which is called from onViewCreated, so
            // appAdvLocation is already known when PrepareData builds rows.
            initAds();

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(myAppCompatActivity.getApplicationContext());
            result_table.setLayoutManager(mLayoutManager);
            result_table.setItemAnimator(new DefaultItemAnimator());
            final DividerItemDecoration itemDecorator = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            // theme type 1 is the dark theme
            if (styleTheme != Constant.THEME_BD24H_DARK) {
                itemDecorator.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration));
            } else {
                itemDecorator.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration_dark));
            }
            result_table.addItemDecoration(itemDecorator);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initAds() {
        try {
            HomeData objHomeData = new HomeData();
            // Looks up a stored home-data record by a fixed id, then parses its data as JSON into
            // HomeData to find the advert location.
            CategoryDatas databaseItem = new CategoryDatas().getCategoryDatasById(myAppCompatActivity, Constant.CategoryDataId_HomeData);
            if (databaseItem != null) {
                try {
                    // A JSON parse failure is caught here, leaving appAdvLocation null so the
                    // schedule can still be shown.
                    objHomeData = new Gson().fromJson(String.valueOf(databaseItem.getData()), HomeData.class);
                    if (objHomeData != null) {
                        appAdvLocation = Utils.getDetailByLocationCode(objHomeData.getAdvLocations(), Constant.Adv_Cate_Middle_NewsList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getData() {
        try {
            // Loads only when there is a network and no request in flight. With no network and
            // nothing loading, the no-network text is shown; a call made while loading does
            // nothing.
            if (Utils.checkNetworkEnable(myAppCompatActivity) && !isLoading) {
                hideMessage();
                isLoading = true;
                pbLoading.setVisibility(View.VISIBLE);

                // LeagueId and RoundId are read at call time, so the next request asks for
                // whatever round was last picked in the spinner.
                Call<ResponseObj<LeagueRoundsMatches>> call = footballResultService.GetByLeague(LeagueId, RoundId);
                //asynchronous call
                call.enqueue(new Callback<ResponseObj<LeagueRoundsMatches>>() {
                    @Override
                    public void onResponse(Call<ResponseObj<LeagueRoundsMatches>> call, Response<ResponseObj<LeagueRoundsMatches>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // The HTTP call can succeed while the service reports failure in its
                            // body. In that case the service's own message is shown.
                            if (response.body().isSuccessed()) {
                                isLoading = false;
                                leagueRoundsMatches = response.body().getResultObj();
                                PrepareData();
                            } else {
                                showMessage(response.body().getMessage());
                            }
                        } else {
                            // A non-successful status or an empty body falls back to the generic
                            // load-error text.
                            showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseObj<LeagueRoundsMatches>> call, Throwable t) {
                        t.printStackTrace();
                        // Network failures end the same way as an empty body: showMessage clears
                        // isLoading and hides the progress bar.
                        showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                    }
                } );
            } else if (!isLoading) {
                showMessage(mContext.getResources().getString(R.string.msg_not_network));
            }
        } catch (Exception ex) {
            isLoading = false;
            ex.printStackTrace();
        }
    }

    /**
     * Returns the index of the first round flagged current. It returns 0 when no round is current,
     * the list is empty, or an exception occurs. For example, rounds [past, past, current, future]
     * give 2.
     */
    private int getRoundIndexSelected(List<Round> roundList) {
        try {
            int count = roundList.size();
            for (int i = 0; i < count; i++) {
                if (roundList.get(i).isCurrent()) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Called on every successful load that has rounds, so both listeners are set again each time,
     * replacing the earlier ones.
     */
    private void BindRound(List<Round> roundList) {
        try {
            round_layout.setVisibility(View.VISIBLE);

            roundAdapter.setRoundList(roundList);
            roundAdapter.notifyDataSetChanged();
            // The spinner can report this selection to the listener later, after it is attached.
            // isTouchRound is false at that point, so no reload follows.
            round_spinner.setSelection(getRoundIndexSelected(roundList));

            // Only reload on selections made by the user, not programmatic ones
            round_spinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning false lets the spinner still handle the touch and open its
                    // dropdown. The flag only marks that the next selection comes from the user.
                    isTouchRound = true;
                    return false;
                }
            });
            round_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (isTouchRound) {
                        Round round = roundAdapter.getItem(i);
                        // The round is stored before getData, so the new request asks for it. The
                        // flag is reset afterward, so later programmatic selections are ignored
                        // until the next touch.
                        RoundId = round.getRoundID();

                        getData();
                        isTouchRound = false;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void PrepareData() {
        try {
            // Rounds and rows are rebuilt only when the response holds at least one match.
            // Otherwise the empty-schedule text is shown inline, since showMessage finds no
            // matches.
            if (leagueRoundsMatches != null && leagueRoundsMatches.getMatches() != null && leagueRoundsMatches.getMatches().size() > 0) {
                if (leagueRoundsMatches.getRounds() != null && leagueRoundsMatches.getRounds().size() > 0) {
                    BindRound(leagueRoundsMatches.getRounds());
                }

                // Example: day A has 5 matches and day B has 3. The rows are A's header and 5
                // matches, 6 items in all, so no advert goes before B's header. A third day would
                // follow 10 items and get the advert first.
                lItemSchedules = new ArrayList<>();
                List<Match> aLMatch = leagueRoundsMatches.getMatches();
                if (aLMatch != null && aLMatch.size() > 0) {
                    boolean isAddListNews = false;
                    String curDateName = "";
                    int matchCount = aLMatch.size();
                    for (int i = 0; i < matchCount; i++) {
                        // One header is added per run of equal dd/MM/yyyy strings. A day that
                        // reappears after another day gets a second header.
                        String subtitle = DateTimeUtility.getDateTimeString(aLMatch.get(i).getEstimateStartTimeDate(), "dd/MM/yyyy");
                        if (!subtitle.equals(curDateName)) {
                            // Insert the ad once, before a date header after at least 7 items
                            if (lItemSchedules.size() >= 7 && !isAddListNews) {
                                lItemSchedules.add(new ItemSchedule(ItemSchedule.TYPE_ADS, appAdvLocation));
                                isAddListNews = true;
                            }
                            lItemSchedules.add(new ItemSchedule(ItemSchedule.TYPE_DATE, subtitle));
                            curDateName = subtitle;
                        }
                        lItemSchedules.add(new ItemSchedule(ItemSchedule.TYPE_MATCH, aLMatch.get(i)));
                    }
                }

                // The adapter is created once and then reused with each new list. The getAdapter
                // check reattaches it if the RecyclerView holds a different adapter.
                if (scheduleAdapter == null) {
                    scheduleAdapter = new ScheduleAdapter(mContext, this, lItemSchedules);
                    result_table.setAdapter(scheduleAdapter);
                } else {
                    if (result_table.getAdapter() != scheduleAdapter)
                        result_table.setAdapter(scheduleAdapter);
                    scheduleAdapter.setlItemSchedules(lItemSchedules);
                    scheduleAdapter.notifyDataSetChanged();
                }
            } else {
                showMessage(mContext.getResources().getString(R.string.msg_empty_schedule_data));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Placed outside the try, so the progress bar hides even when building the rows throws.
        pbLoading.setVisibility(View.GONE);
    }

    /**
     * Chooses where the message goes by whether the last result had matches: with rows on screen a
     * Toast leaves them in place, otherwise the inline text view shows it. The lines after the try
     * then clear isLoading and the progress bar, ending the load.
     */
    private void showMessage(String msg) {
        try {
            if (leagueRoundsMatches != null && leagueRoundsMatches.getMatches() != null && leagueRoundsMatches.getMatches().size() > 0) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            } else {
                msg_txt.setText(msg);
                msg_txt.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        isLoading = false;
        pbLoading.setVisibility(View.GONE);
    }

    private void hideMessage() {
        // Clears the inline message before a new request. getData then sets isLoading and shows
        // the progress bar again, so these resets are overridden at once.
        isLoading = false;
        msg_txt.setVisibility(View.GONE);
        pbLoading.setVisibility(View.GONE);
    }

    @Override
    public void onTapMatch(Match match) {
        // Taps are ignored unless the match id is positive. The id is sent as a String extra,
        // while the league id in onTapLeague is sent as an int.
        if (match != null && match.getMatchID() > 0) {
            Intent intent = new Intent(mContext, MatchActivity.class);
            intent.putExtra(Constant.Extra_MatchId, "" + match.getMatchID());
            startActivity(intent);
        }
    }

    @Override
    public void onTapArticleMatch(Match _objMatch) {
        // Opens the article only when the match carries one with a positive id; that id is also
        // sent as a String extra.
        if (_objMatch != null && _objMatch.getArticleIdentify() != null && _objMatch.getArticleIdentify().getArticleId() > 0) {
            Article _objArticle = _objMatch.getArticleIdentify();
            Intent intent = new Intent(mContext, ArticleDetailActivity.class);
            intent.putExtra(Constant.Extra_ArticleId, "" + _objArticle.getArticleId());
            startActivity(intent);
        }
    }

    @Override
    public void onTapLeague(League objLeague) {
        // Needs a positive league id. The league name goes along with it, so the next screen has
        // both values.
        if (objLeague != null && objLeague.getLeagueID() > 0) {
            Intent intent = new Intent(mContext, OneLeagueActivity.class);
            intent.putExtra(Constant.Extra_LeagueId, objLeague.getLeagueID());
            intent.putExtra(Constant.Extra_LeagueName, objLeague.getLeagueName());
            startActivity(intent);
        }
    }

}
