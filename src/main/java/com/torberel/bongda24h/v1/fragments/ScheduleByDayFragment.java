/*
 * Shows one day's football matches grouped by league, or the matches now live, with a calendar
 * mode for picking the day. The mode comes from the fragment argument and is handled by
 * refreshData after the view exists. getData or getDataLive starts a Retrofit request whose shared
 * callback stores the leagues in datas. PrepareData then flattens them into header, match and
 * single ad rows for ScheduleAdapter, whose taps come back through the ScheduleAdapterHandler
 * methods to open detail screens. The isLoading flag keeps one request running at a time and is
 * cleared by hideMessage, showMessage and PrepareData, while vlDateView holds the date that the
 * refresh button and swipe reload.
 */
package com.torberel.bongda24h.v1.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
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
import com.torberel.bongda24h.v1.adapters.ScheduleAdapter;
import com.torberel.bongda24h.v1.adapters.ScheduleAdapterHandler;
import com.torberel.bongda24h.v1.adapters.viewmodels.ItemSchedule;
import com.torberel.bongda24h.v1.apiimps.APIService;
import com.torberel.bongda24h.v1.apiimps.FootballResultService;
import com.torberel.bongda24h.v1.objects.Article;
import com.torberel.bongda24h.v1.objects.League;
import com.torberel.bongda24h.v1.objects.LeagueMatches;
import com.torberel.bongda24h.v1.objects.Match;
import com.torberel.bongda24h.v1.objects.ResponseObj;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Use the {@link ScheduleByDayFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ScheduleByDayFragment extends Fragment implements ScheduleAdapterHandler {
    /**
     * Bundle key under which newInstance stores the mode or date string that onCreate reads back.
     */
    private static final String ARG_PARAM = "TypeDateSchedule";

    /**
     * The three mode values; refreshData treats any other argument as a literal request date.
     */
    public static final String TAB_LIVE = "Live";
    public static final String TAB_NOW = "Now";
    public static final String TAB_SELECTDATE = "SelectDate";
    /**
     * Date pattern shared by the today request, the calendar's parsing of vlDateView and the
     * string built when a day is picked.
     */
    public static final String formatDate = "dd-MM-yyyy";

    private int styleTheme = 0;
    /**
     * Mode taken from the arguments; compared against the TAB_ constants in refreshData, the swipe
     * listener and setupCalendar.
     */
    private String TypeDateSeleted = "";
    /**
     * Date currently shown and re-requested by the refresh button and swipe; stays empty in live
     * mode.
     */
    private String vlDateView = "";

    private FragmentActivity myContext;
    private AppCompatActivity myAppCompatActivity;
    private Context mContext;
    private View view;
    private RecyclerView schedule_list;
    private ScheduleAdapter scheduleAdapter;
    private FootballResultService footballResultService;

    /**
     * Last league list from the server; showMessage checks it to decide between an inline message
     * (no data yet) and a toast (data already on screen).
     */
    private List<LeagueMatches> datas = new ArrayList<>();
    /**
     * Flattened rows handed to the adapter, rebuilt from scratch on each PrepareData call.
     */
    private List<ItemSchedule> lItemSchedules = new ArrayList<ItemSchedule>();

    /**
     * Pass a TAB_ constant, or a date string in the same dd-MM-yyyy shape, which refreshData sends
     * to GetByDate unchanged.
     */
    public static ScheduleByDayFragment newInstance(String TypeDateSeleted) {
        ScheduleByDayFragment fragment = new ScheduleByDayFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, TypeDateSeleted);
        fragment.setArguments(args);
        return fragment;
    }

    public ScheduleByDayFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the mode stays empty and refreshData falls to its last branch with an
        // empty date, so getData starts no request and shows the no-network message.
        if (getArguments() != null) {
            TypeDateSeleted = getArguments().getString(ARG_PARAM);
        }
        // mContext is already set here because onAttach runs before onCreate.
        styleTheme = Utils.getThemeTypeId(mContext);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // Both casts throw ClassCastException unless the host activity is an AppCompatActivity.
        myContext = (FragmentActivity) context;
        myAppCompatActivity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_schedule_by_day, container, false);
        initUI(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Ads are read before the first load so PrepareData can place the ad row.
        initAds();
        refreshData();
    }

    /**
     * Picks the first load from the mode: today's date formatted with formatDate, the live feed,
     * the calendar (which loads nothing until a day is picked), or the argument used as the date.
     */
    private void refreshData() {
        if (TAB_NOW.equals(TypeDateSeleted)) {
            vlDateView = DateTimeUtility.getCurrentDateTimeString(this.formatDate);

            getData(vlDateView);

        } else if (TAB_LIVE.equals(TypeDateSeleted)) {

            getDataLive();

        } else if (TAB_SELECTDATE.equals(TypeDateSeleted)) {

            setupCalendar();

        } else {
            // Keeping the argument in vlDateView lets the refresh button and swipe reload the same
            // day.
            vlDateView = TypeDateSeleted;
            getData(TypeDateSeleted);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forces the next PrepareData to rebuild the layout manager and divider for the recycler
        // view.
        setupRV = false;
    }

    private void initUI(View view) {
        try {
            footballResultService = APIService.getFootballResultService();

            pbLoading = view.findViewById(R.id.pbLoading);
            tvMsg = view.findViewById(R.id.tvMsg);
            btnRefresh = view.findViewById(R.id.btnRefresh);
            msg_err_layout = view.findViewById(R.id.msg_err_layout);
            // The refresh button always requests by date, so in live mode, where vlDateView is
            // empty, getData starts nothing and shows the no-network message instead.
            btnRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getData(vlDateView);
                }
            });
            viewCalendarTitle = view.findViewById(R.id.viewCalendarTitle);
            calendarView = view.findViewById(R.id.calendarView);
            viewCalendar = view.findViewById(R.id.viewCalendar);
            dateTimeView = view.findViewById(R.id.dateTimeView);
            btnDateNow = view.findViewById(R.id.btnDateNow);
            dateNowTime = view.findViewById(R.id.dateNowTime);
            btnDate = view.findViewById(R.id.btnDate);
            tabItemIcon = view.findViewById(R.id.tabItemIcon);

            schedule_list = view.findViewById(R.id.schedule_list);
            swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
            // Swipe reloads the live feed in live mode and the current date otherwise.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (TAB_LIVE.equals(TypeDateSeleted)) {
                        getDataLive();
                    } else {
                        getData(vlDateView);
                    }
                }
            });

            // Calendar starts hidden; setupCalendar relies on this to run its one-time setup.
            viewCalendar.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Guards SetuRecycleView so setup runs once per resume rather than on every data load.
     */
    private boolean setupRV = false;

    /**
     * Sets a vertical list with a divider drawable chosen by theme, dark or default.
     */
    private void SetuRecycleView() {
        try {
            if (!setupRV) {
                LinearLayoutManager layoutManager
                        = new LinearLayoutManager(myAppCompatActivity.getApplicationContext());
                schedule_list.setLayoutManager(layoutManager);
                schedule_list.setItemAnimator(new DefaultItemAnimator());

                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext,
                        DividerItemDecoration.VERTICAL);
                dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration));
                if (styleTheme == Constant.THEME_BD24H_DARK) {
                    dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration_dark));
                } else {
                    dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration));
                }
                // Removing existing decorations first keeps repeated setup after onResume from
                // stacking dividers.
                for (int i = schedule_list.getItemDecorationCount() - 1; i >= 0; i--) {
                    schedule_list.removeItemDecorationAt(i);
                }
                schedule_list.addItemDecoration(dividerItemDecoration);

                // Only reached when setup finished without throwing, so a failure is retried on
                // the next load.
                setupRV = true;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Ad placement for the ad row; stays null when no cached home data or matching location is
     * found.
     */
    private AppAdvLocation appAdvLocation;

    /*Init Advertisements*/
    private void initAds () {
        try {
            HomeData homeData = new HomeData();
            // Reads cached home data from local storage by its category id and parses its JSON
            // with Gson, then looks up the ad location by its code.
            CategoryDatas categoryDatas = new CategoryDatas().getCategoryDatasById(myAppCompatActivity, Constant.CategoryDataId_HomeData);

            if (categoryDatas != null) {
                try {
                    // A parse failure is caught here and leaves appAdvLocation unchanged.
                    homeData = new Gson().fromJson(String.valueOf(categoryDatas.getData()), HomeData.class);

                    if (homeData != null) {
                        appAdvLocation  = Utils.getDetailByLocationCode(homeData.getAdvLocations(), Constant.Adv_Cate_Middle_NewsList) ;
                    }
                } catch (Exception exx) {
                    exx.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shared by the date and live requests, so both end in PrepareData or showMessage, and either
     * one clears isLoading and the swipe spinner.
     */
    Callback<ResponseObj<List<LeagueMatches>>> callbackLeagueMatches = new Callback<ResponseObj<List<LeagueMatches>>>() {
        @Override
        public void onResponse(Call<ResponseObj<List<LeagueMatches>>> call, Response<ResponseObj<List<LeagueMatches>>> response) {

            if (response.isSuccessful() && response.body() != null) {
                if (response.body().isSuccessed()) {
                    // datas is replaced only on a successful reply; the other branches keep the
                    // previous list, so showMessage toasts when earlier data is on screen.
                    datas = response.body().getResultObj();
                    PrepareData();
                }else {
                    // Server reported failure: its own message is shown.
                    showMessage(response.body().getMessage());
                }
            } else {
                // HTTP error or empty body: a generic load error is shown, as in onFailure.
                showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
            }
        }

        @Override
        public void onFailure(Call<ResponseObj<List<LeagueMatches>>> call, Throwable t) {
            t.printStackTrace();
            showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
        }
    };

    private ProgressBar pbLoading;
    private TextView tvMsg;
    private FloatingActionButton btnRefresh;
    public boolean isLoading = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout msg_err_layout;
    private LinearLayout viewCalendarTitle, btnDateNow, btnDate;
    private CalendarView calendarView;
    private LinearLayout viewCalendar;
    private TextView dateTimeView, dateNowTime;
    private ImageView tabItemIcon;

    /**
     * Requests the leagues and matches for one date string; the callback fills the list.
     */
    private void getData(String vlDay) {
        try {
            // A request starts only with a network, a non-empty date and no load already running.
            // Otherwise, unless a load is running, the no-network message is shown.
            if (Utils.checkNetworkEnable(myAppCompatActivity) && !vlDay.isEmpty() && !isLoading) {
                // hideMessage clears isLoading, so it must come before isLoading is set to true
                // here.
                hideMessage();
                isLoading = true;

                swipeRefreshLayout.setRefreshing(true);
                Call<ResponseObj<List<LeagueMatches>>> call = footballResultService.GetByDate(vlDay);
                call.enqueue(callbackLeagueMatches);
            } else if (!isLoading) {
                // Shown whenever the request cannot start and no load is running, including when
                // the date is empty.
                showMessage(mContext.getResources().getString(R.string.msg_not_network));
            }
        } catch (Exception ex) {
            // If starting the call throws, the flag and spinner are reset so later refreshes are
            // not blocked.
            isLoading = false;
            swipeRefreshLayout.setRefreshing(false);
            ex.printStackTrace();
        }
    }

    /**
     * Same flow as getData but calls the live endpoint, which takes no date.
     */
    private void getDataLive() {
        try {
            if (Utils.checkNetworkEnable(myAppCompatActivity) && !isLoading) {
                hideMessage();
                isLoading = true;
                swipeRefreshLayout.setRefreshing(true);
                Call<ResponseObj<List<LeagueMatches>>> call = footballResultService.GetLiving();
                call.enqueue(callbackLeagueMatches);
            } else if (!isLoading) {
                showMessage(mContext.getResources().getString(R.string.msg_not_network));
            }
        } catch (Exception ex) {
            isLoading = false;
            swipeRefreshLayout.setRefreshing(false);
            ex.printStackTrace();
        }
    }

    /**
     * Builds rows as, for each league with at least one match, a league row followed by its match
     * rows, plus one ad row.
     */
    private void PrepareData() {
        try {
            lItemSchedules = new ArrayList<ItemSchedule>();
            // The ad row goes in once, after the first league that brings the row count to 7 or
            // more; e.g. a league with 3 matches gives 4 rows, then a league with 2 matches gives
            // 7, so the ad follows the second league.
            boolean isAddedAds = false;

            if (datas != null && datas.size() > 0) {
                LeagueMatches leagueMatches;
                List<Match> lMatches;
                int sizeALLM = datas.size();
                for (int i = 0; i < sizeALLM; i++) {
                    leagueMatches = datas.get(i);
                    lMatches = leagueMatches.getMatches();

                    if (lMatches != null && lMatches.size() > 0) {
                        // 1 = league header row
                        lItemSchedules.add(new ItemSchedule(ItemSchedule.TYPE_LEAGUE, leagueMatches.getLeague()));

                        int sizeMatches = lMatches.size();
                        for (int j = 0; j < sizeMatches; j++) {
                            // 2 = match row
                            lItemSchedules.add(new ItemSchedule(ItemSchedule.TYPE_MATCH, lMatches.get(j)));
                        }
                    }
                    // The check runs even for a league without matches, so the ad can also follow
                    // such a league once earlier rows reach 7.
                    if (lItemSchedules.size() >= 7 && !isAddedAds) {
                        // 3 = advertisement row, inserted once
                        lItemSchedules.add(new ItemSchedule(ItemSchedule.TYPE_ADS, appAdvLocation));
                        isAddedAds = true;
                    }
                }
            }


            SetuRecycleView();

            // The adapter is created once and later reused; the setAdapter call in the else branch
            // reattaches it, then the new rows are swapped in and redrawn.
            if (scheduleAdapter == null) {
                scheduleAdapter = new ScheduleAdapter(mContext, this, lItemSchedules);
                schedule_list.setAdapter(scheduleAdapter);
            }else {
                schedule_list.setAdapter(scheduleAdapter);
                scheduleAdapter.setlItemSchedules(lItemSchedules);
                scheduleAdapter.notifyDataSetChanged();
            }

            // An empty row list, including a null or empty reply, shows the empty-schedule
            // message.
            if (lItemSchedules.size() == 0) {
                showMessage(mContext.getResources().getString(R.string.msg_empty_schedule_data));
            } else {
                hideMessage();
            }

        } catch (Exception exx) {
            exx.printStackTrace();
        } finally {
            // Runs whether or not row building threw, so the spinner always stops and new loads
            // are allowed.
            swipeRefreshLayout.setRefreshing(false);
            isLoading = false;
        }
    }

    /**
     * Ends a load with a message: inline when no leagues are held, as a short toast when earlier
     * data is still listed.
     */
    private void showMessage(String msg) {

        try {
            // datas is checked rather than the new reply, so a failed refresh keeps the old list
            // visible.
            if (datas == null || datas.size() <= 0) {
                tvMsg.setText(msg);
                msg_err_layout.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exx) {
            exx.printStackTrace();
        } finally {
            isLoading = false;
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Besides hiding the message panel, also resets isLoading and the spinner, which getData and
     * getDataLive depend on.
     */
    private void hideMessage() {
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        msg_err_layout.setVisibility(View.GONE);
    }

    /**
     * One-time setup of the calendar panel in select-date mode, guarded by the panel being hidden.
     */
    private void setupCalendar() {
        try {
            if (TAB_SELECTDATE.equals(TypeDateSeleted)) {
                // initUI hides the panel, so the first call sets it up; later calls while it is
                // shown do nothing.
                if (viewCalendar.getVisibility() != View.VISIBLE) {
                    viewCalendar.setVisibility(View.VISIBLE);
                    Utils.expand(viewCalendarTitle);
                    dateNowTime.setText(DateTimeUtility.getCurrentDateTimeString("dd/MM"));

                    Date dateMax;
                    Date dateMin;

                    // Selectable range runs from 10 years before now to 1 year after now.
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.YEAR, 1);
                    dateMax = calendar.getTime();

                    // Calendar is reset to now because it still holds the date one year ahead.
                    calendar.setTime(new Date());
                    calendar.add(Calendar.YEAR, -10);
                    dateMin = calendar.getTime();

                    // The listener is removed while the date and range are set and added back only
                    // once the calendar is configured.
                    calendarView.setOnDateChangeListener(null);
                    calendarView.invalidate();
                    if (vlDateView != null && !vlDateView.isEmpty()) {
                        Date date = DateTimeUtility.stringToDate(vlDateView, formatDate);
                        if (date == null) {
                            date = new Date();
                        }
                        calendarView.setDate(date.getTime());

                    } else {
                        // With no date yet, today's date becomes vlDateView so swipe or refresh
                        // loads today, though no request is started here.
                        vlDateView = DateTimeUtility.getCurrTimeWithFormat(formatDate);
                        calendarView.setDate(new Date().getTime());
                    }
                    calendarView.setClickable(true);
                    // 2 is Calendar.MONDAY, so weeks start on Monday.
                    calendarView.setFirstDayOfWeek(2);
                    calendarView.setMinDate(dateMin.getTime());
                    calendarView.setMaxDate(dateMax.getTime());
                    calendarView.refreshDrawableState();
                    calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
                        @Override
                        public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                            // month is zero-based, so 1 is added and a zero is padded below 10;
                            // e.g. dayOfMonth 5 and month 2 display as 05/03/ followed by the
                            // year.
                            String date = (dayOfMonth <= 9 ? "0" : "") + dayOfMonth + "/";
                            date += (month < 9 ? "0" : "") + (month + 1) + "/" + year;
                            dateTimeView.setText(date);
                            Utils.collapse(viewCalendar);
                            // Same padding in formatDate's dash form for the request, so the same
                            // pick gives 05-03- followed by the year.
                            vlDateView = (dayOfMonth <= 9 ? "0" : "") + dayOfMonth + "-" + (month >= 9 ? "" : "0") + (month + 1) + "-" + year;
                            getData(vlDateView);
                        }
                    });

                    // Icon tint follows the panel: one color when open, another when collapsed in
                    // the btnDate toggle.
                    tabItemIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.bg_tabMatch_normal));
                    btnDateNow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only acts when the parent is a ScheduleRankTableFragment, asking it
                            // to select its tab at index 3.
                            if (getParentFragment() instanceof ScheduleRankTableFragment) {
                                ((ScheduleRankTableFragment) getParentFragment()).selectedTab(3);
                            }
                        }
                    });
                    // Toggles the calendar panel open or closed and tints the icon to match.
                    btnDate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (viewCalendar.getVisibility() == View.VISIBLE) {
                                tabItemIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_tabMatch_text_dark));
                                Utils.collapse(viewCalendar);
                            } else {
                                tabItemIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.bg_tabMatch_normal));
                                Utils.expand(viewCalendar);
                            }
                        }
                    });
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getTypeDateSeleted() {
        return TypeDateSeleted;
    }

    @Override
    public void onTapMatch(Match match) {
        // Only positive ids open the match screen; the id is passed as a string extra.
        if (match != null && match.getMatchID() > 0) {
            Intent intent = new Intent(mContext, MatchActivity.class);
            intent.putExtra(Constant.Extra_MatchId, "" + match.getMatchID());
            startActivity(intent);
        }
    }

    @Override
    public void onTapArticleMatch(Match match) {
        // Needs both an attached article and a positive article id; the id goes as a string extra.
        if (match != null && match.getArticleIdentify() != null && match.getArticleIdentify().getArticleId() > 0) {
            Article articleIdentify = match.getArticleIdentify();
            Intent intent = new Intent(mContext, ArticleDetailActivity.class);
            intent.putExtra(Constant.Extra_ArticleId, "" + articleIdentify.getArticleId());
            startActivity(intent);
        }
    }

    @Override
    public void onTapLeague(League league) {
        // Passes the league id unchanged along with its name; ids of zero or less are ignored.
        if (league != null && league.getLeagueID() > 0) {
            Intent intent = new Intent(mContext, OneLeagueActivity.class);
            intent.putExtra(Constant.Extra_LeagueId, league.getLeagueID());
            intent.putExtra(Constant.Extra_LeagueName, league.getLeagueName());
            startActivity(intent);
        }
    }
}
