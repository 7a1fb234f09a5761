/*
 * Shows football matches for a day in a RecyclerView and picks its behaviour from a type string
 * ("Now", "Live" or "SelectDate") held in its arguments. onAttach keeps the host, and onCreate
 * reads the theme and type. onCreateView then runs initControls, initDatePicker and refreshData in
 * that order, because refreshData needs the list and ad location that initControls sets up.
 * getData loads pages through AsyncScheduleMatch, and getDetailData flattens them into rows with
 * date, league and ad header rows; later pages are appended as the user scrolls. Pull-to-refresh
 * puts AsyncResultMatch pages at the top. The fields pageIndex, isLoading, flagLoadMore,
 * total_data, date_str and leagueName are shared by all these callbacks.
 */
package com.torberel.bongda24h.Fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.torberel.bongda24h.Adapters.ScheduleListAdapter;
import com.torberel.bongda24h.AsyncTasks.AsyncResultMatch;
import com.torberel.bongda24h.AsyncTasks.AsyncScheduleMatch;
import com.torberel.bongda24h.MatchActivity;
import com.torberel.bongda24h.ObjectSQLite.CategoryDatas;
import com.torberel.bongda24h.ObjectSQLite.FootballDatas;
import com.torberel.bongda24h.Objects.AppAdvLocation;
import com.torberel.bongda24h.Objects.HomeData;
import com.torberel.bongda24h.Objects.Match;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.Objects.ScheduleByDayView;
import com.torberel.bongda24h.OneLeagueActivity;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.v1.apiimps.APIService;
import com.torberel.bongda24h.v1.apiimps.FootballResultService;
import com.torberel.bongda24h.v1.fragments.ScheduleRankTableFragment;
import com.torberel.bongda24h.v1.objects.LeagueMatches;
import com.torberel.bongda24h.v1.objects.ResponseObj;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's OnClickHandler, so taps on list rows come back to onClick(Match), where
 * the row's matchId decides what opens.
 */
public class ScheduleByDay extends Fragment implements ScheduleListAdapter.OnClickHandler {
    /**
     * Bundle key under which newInstance(String) stores the type and onCreate reads it back.
     */
    private static final String ARG_TYPEDATE = "typeDate";

    private View view;
    private Context mContext;
    private AppCompatActivity myAppCompatActivity;
    private FragmentActivity myContext;
    private OnFragmentInteractionListener mListener;
    private RecyclerView schedule_list;
    private ScheduleListAdapter scheduleAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvMsg;
    private FloatingActionButton btnRefresh;
    /**
     * Scratch values that the scroll listener rewrites on every downward scroll, used only to tell
     * whether the last row is in view.
     */
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * pageIndex is the last schedule page loaded, starting at 1. pageIndex_result starts at 0, so
     * the first pull-to-refresh asks for result page 1.
     */
    private int pageIndex = 1, pageIndex_result = 0;
    /**
     * isLoading is true while a task is in flight and stops the scroll listener from starting
     * another one; flagLoadMore turns scroll paging off once a page comes back short or empty.
     */
    public boolean isLoading = false, flagLoadMore = true;
    /**
     * The rows the adapter shows, with the synthetic header and ad rows mixed in among the real
     * matches.
     */
    private List<Match> total_data = new ArrayList<>();
    private AppAdvLocation appAdvLocation;
    /**
     * Refilled from the current date on each tap of the calendar image, so the picker always opens
     * on today.
     */
    private int mYear = 0, mMonth =0 , mDay =0;
    /**
     * date is the string handed to the tasks and stays "date" until the picker sets a dd-MM-yyyy
     * value. date_str is the last date header that getDetailData or getDetailDataNoAds emitted,
     * kept across pages so a page that continues the same day gets no repeated header.
     */
    private String date ="date", date_str ="";
    private ImageView calendar_img;
    /**
     * Last league header emitted by getDetailData or getDetailDataNoAds; it is cleared whenever a
     * new date header starts.
     */
    private String leagueName = "";
    private ProgressBar pbLoading;
    private FootballResultService footballResultService;
    //CalendarView Variables
    private TextView dateTimeView;
    private CalendarView calendarView;
    private LinearLayout viewCalendar;
    private LinearLayout btnDateNow,btnDate;
    private TextView dateNowTime;
    private LinearLayout viewCalendarTitle;
    /**
     * The matches as received, without header rows, kept to build the offline cache.
     */
    private List<Match> raw_data = new ArrayList<>();
    private static final int DATE_DIALOG_ID = 0;
    /**
     * Compared against Constant.THEME_BD24H_DARK to choose the dark date picker theme and the dark
     * divider.
     */
    private int styleTheme =0;
    public ScheduleByDay() {
        // Required empty public constructor
    }
    /**
     * A plain no-argument callback type, separate from the adapter's OnClickHandler that this
     * class implements.
     */
    public interface OnClickHandler {
        void onClick();
    }
    /**
     * Chooses the branch in refreshData and gates setupCalendar; it is read only while the view is
     * being created.
     */
    private String TypeDateSeleted ="";
    public String getTypeDateSeleted() {
        return TypeDateSeleted;
    }
    public void setTypeDateSeleted(String typeDateSeleted) {
        TypeDateSeleted = typeDateSeleted;
    }

    /**
     * Keeps the image only on this instance and not in the arguments. A fragment the system
     * re-creates through the empty constructor has calendar_img null, and initDatePicker then
     * attaches no listener.
     */
    public static ScheduleByDay newInstance(ImageView cal_img) {
        ScheduleByDay fragment = new ScheduleByDay();
        fragment.calendar_img = cal_img;
        return fragment;
    }
    public static ScheduleByDay newInstance(String typeDate) {
        ScheduleByDay fragment = new ScheduleByDay();
        fragment.TypeDateSeleted =typeDate;
        // Kept in the arguments too, so a fragment the system re-creates has its type.
        Bundle args = new Bundle();
        args.putString(ARG_TYPEDATE, typeDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is already set here because onAttach runs before onCreate.
        styleTheme = Utils.getThemeTypeId(mContext);
        if (getArguments() != null) {
            // Falls back to the value the factory set when the bundle has no type.
            TypeDateSeleted = getArguments().getString(ARG_TYPEDATE, TypeDateSeleted);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field because initControls looks up every child view through it.
        view = inflater.inflate(R.layout.schedule_by_day_fragment, container, false);

        // Order matters: initControls creates the list, layout manager and appAdvLocation that
        // refreshData and getData use, and initDatePicker needs styleTheme from onCreate.
        initControls();
        initDatePicker();
        refreshData();

        return view;
    }

    private void refreshData() {
        // The adapter is created and attached here for every type, after initControls has read
        // appAdvLocation, which is null if no cached home data or matching ad location was found.
        scheduleAdapter = new ScheduleListAdapter(mContext, this, appAdvLocation);
        schedule_list.setAdapter(scheduleAdapter);
        // "Now" loads the first schedule page, and "SelectDate" opens the inline calendar. Any
        // other value, "Live" included, leaves the new adapter empty.
        if("Now".equals(TypeDateSeleted)){
            // On first creation pageIndex is 1, so taskPostExcute replaces the list and writes the
            // cache.
            getData(pageIndex, date);
        }
        else if("Live".equals(TypeDateSeleted)){
        }
        else if("SelectDate".equals(TypeDateSeleted)){
            setupCalendar();
        }
    }

    private void initDatePicker() {
        if (calendar_img != null) {
            int theme_calendar = R.style.DialogTheme;
            // Uses the device dark dialog theme when the app is dark, and the app's DialogTheme
            // otherwise.
            if (styleTheme == Constant.THEME_BD24H_DARK) {
                theme_calendar = AlertDialog.THEME_DEVICE_DEFAULT_DARK;
            }
            final int finalTheme_calendar = theme_calendar;
            calendar_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar c = Calendar.getInstance();
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog datePickerDialog = new DatePickerDialog(myContext, finalTheme_calendar,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    // Builds dd-MM-yyyy with zero padding. monthOfYear is
                                    // zero-based, so a value below 9 means months 1 to 9 and needs
                                    // a leading zero. For example, day 5 with monthOfYear 2 gives
                                    // "05-03-" plus the year.
                                    if ((monthOfYear < 9)) {
                                        if (dayOfMonth <= 9)
                                            date = "0" + dayOfMonth+"-0" + (monthOfYear + 1) + "-" + year;
                                        else
                                            date = dayOfMonth + "-0" + (monthOfYear + 1) + "-" + year;
                                    } else {
                                        if (dayOfMonth <= 9)
                                            date = "0" + dayOfMonth+"-" + (monthOfYear + 1) + "-" + year;
                                        else
                                            date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                    }
                                    // Going back to page 1 makes getData replace the rows instead
                                    // of appending the new date's matches to the old ones.
                                    pageIndex =1;
                                    getData(pageIndex, date);
                                }
                            }, mYear, mMonth, mDay);
                    // Inflates a custom title view so the dialog heading uses the app's own string
                    // and layout.
                    LayoutInflater inflater = getLayoutInflater();
                    View convertView = inflater.inflate(
                            R.layout.title_datedialog, null);
                    TextView tv = convertView.findViewById(R.id.tvTitleDateDialog);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    tv.setLayoutParams(params);
                    tv.setText(mContext.getResources().getString(R.string.title_datedialog_ltd));
                    datePickerDialog.setCustomTitle(convertView);
                    datePickerDialog.show();
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // These casts throw ClassCastException unless the host is an AppCompatActivity. Hosts that
        // don't implement OnFragmentInteractionListener fail on the explicit RuntimeException
        // below.
        myContext = (FragmentActivity) context;
        myAppCompatActivity = (AppCompatActivity)context;
        if (context instanceof OnFragmentInteractionListener)
            mListener = (OnFragmentInteractionListener) context;
        else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

    }

    private void initControls() {
      // The outer catch only logs. If a lookup fails partway, the fields after it stay null and
      // later callbacks that use them will throw.
      try{
          footballResultService = APIService.getFootballResultService();
          viewCalendarTitle = view.findViewById(R.id.viewCalendarTitle);
          calendarView = view.findViewById(R.id.calendarView);
          viewCalendar = view.findViewById(R.id.viewCalendar);
          dateTimeView = view.findViewById(R.id.dateTimeView);
          btnDateNow = view.findViewById(R.id.btnDateNow);
          dateNowTime = view.findViewById(R.id.dateNowTime);
          btnDate = view.findViewById(R.id.btnDate);
          schedule_list = (RecyclerView) view.findViewById(R.id.schedule_list);
          // Built on the application context, because the layout manager only needs resources, not
          // the activity.
          LinearLayoutManager layoutManager = new LinearLayoutManager(myAppCompatActivity.getApplicationContext());

          schedule_list.setLayoutManager(layoutManager);
          schedule_list.setItemAnimator(new DefaultItemAnimator());
          swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

          // Two divider drawables, light and dark, are chosen by styleTheme before the decoration
          // is added to the list.
          DividerItemDecoration itemDecor = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
          itemDecor.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration));
          pbLoading = (ProgressBar) view.findViewById(R.id.pbLoading);
          if(styleTheme!=Constant.THEME_BD24H_DARK){
              itemDecor.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration));
          }
          else{
              itemDecor.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration_dark));
          }
          schedule_list.addItemDecoration(itemDecor);
          // Endless scrolling. On a downward scroll with paging on and no task running, the next
          // page is requested once the last visible position reaches the item count. For example,
          // 10 visible rows, first visible 30 and 40 total gives 40 >= 40, so pageIndex + 1 is
          // loaded.
          schedule_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
              @Override
              public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                  super.onScrolled(recyclerView, dx, dy);
                  if (dy > 0) {
                      if (flagLoadMore) {
                          LinearLayoutManager linearLayoutManager = (LinearLayoutManager) schedule_list.getLayoutManager();
                          visibleItemCount = linearLayoutManager.getChildCount();
                          totalItemCount = linearLayoutManager.getItemCount();
                          pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                          if (!isLoading) {
                              if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                  getData(pageIndex + 1, date);
                              }
                          }
                      }
                  }
              }
          });
          // Pull-to-refresh asks for the next results page and puts it at the top of the list;
          // getResultMatch stops the spinner when the task finishes.
          swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
              @Override
              public void onRefresh() {
                  getResultMatch(pageIndex_result + 1, date);
              }
          });
          tvMsg = view.findViewById(R.id.tvMsg);
          btnRefresh = view.findViewById(R.id.btnRefresh);
          // Hidden until showMessage reports a failed load.
          tvMsg.setVisibility(View.GONE);
          btnRefresh.setVisibility(View.GONE);
          btnRefresh.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // Retries the current pageIndex with the same date; when that is page 1 the rows
                  // are replaced.
                  getData(pageIndex, date);
              }
          });
          // Reads the cached home-data JSON from SQLite to find the ad location for the middle of
          // the list. Any failure here only logs and leaves appAdvLocation null for the adapter.
          try {
              HomeData homeData = new HomeData();
              CategoryDatas categoryDatas = new CategoryDatas().getCategoryDatasById(myAppCompatActivity, Constant.CategoryDataId_HomeData);
              if (categoryDatas != null) {
                  Gson gson = new Gson();
                  homeData = gson.fromJson(String.valueOf(categoryDatas.getData()), HomeData.class);
                  if (homeData != null) {
                      appAdvLocation = Utils.getDetailByLocationCode(homeData.getAdvLocations(), Constant.Adv_Cate_Middle_NewsList);
                  }
              }
          } catch (Exception e) {
              e.printStackTrace();
          }
      }
      catch (Exception ex)
      {ex.printStackTrace();}
    }
    //--------------------------CalendarView Enginee---------------------------------------------//
    //region CalendarView Enginee
    private void setupCalendar() {
        try{
            // Runs only for "SelectDate" and only while the calendar is hidden, so the listeners
            // below are attached when it is first expanded.
            if("SelectDate".equals(TypeDateSeleted)){
                if(viewCalendar.getVisibility()!= View.VISIBLE){
                    Utils.expand(viewCalendar);
                    Utils.expand(viewCalendarTitle);
                    //Latest selectable date: one year ahead
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.YEAR, 1);
                    Date toDate = calendar.getTime();

                    //Earliest selectable date: ten years back
                    calendar.setTime(new Date());
                    calendar.add(Calendar.YEAR, -10);
                    Date fromDate = calendar.getTime();

                    calendarView.setMinDate(fromDate.getTime());
                    calendarView.setMaxDate(toDate.getTime());

                    calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
                        @Override
                        public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                            // Formats the pick as dd/MM/yyyy for display, with month zero-based.
                            // Day 7 with month 10 gives "07/11/" plus the year. Picking a day only
                            // updates dateTimeView and collapses the calendar; it does not call
                            // getData.
                            String formatSelectedDay = ((dayOfMonth <=9) ?"0":"")+dayOfMonth+"/";
                            String formatSelectedDate=formatSelectedDay+((month>=9)?"":"0")+(month+1)+"/"+year;
                            dateTimeView.setText(formatSelectedDate);
                            Utils.collapse(viewCalendar);
                        }
                    });

                    btnDateNow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only when nested in a ScheduleRankTableFragment does this ask the
                            // parent to switch to tab 3; any other parent makes the tap do
                            // nothing.
                            if(getParentFragment() instanceof ScheduleRankTableFragment){
                                ((ScheduleRankTableFragment)getParentFragment()).selectedTab(3);
                            }
                        }
                    });

                    btnDate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles the calendar panel open or closed without touching the
                            // selected date.
                            if(viewCalendar.getVisibility()==View.VISIBLE){
                                Utils.collapse(viewCalendar);
                            }
                            else {
                                Utils.expand(viewCalendar);
                            }
                        }
                    });
                }
            }
        }
        catch (Exception ex){ex.printStackTrace();}

    }
    private void getDataByDate(String vlDate) {
        try{
            // Does nothing offline or when vlDate is empty. enqueue runs the Retrofit request off
            // the main thread, and its callbacks take no action on the result.
            if (Utils.checkNetworkEnable(myAppCompatActivity)) {
                if (!vlDate.isEmpty()) {
                    Call<ResponseObj<List<LeagueMatches>>> result1 = footballResultService.GetByDate(vlDate);
                    result1.enqueue(new Callback<ResponseObj<List<LeagueMatches>>>() {
                        @Override
                        public void onResponse(Call<ResponseObj<List<LeagueMatches>>> call,
                                               Response<ResponseObj<List<LeagueMatches>>> response) {
                        }

                        @Override
                        public void onFailure(Call<ResponseObj<List<LeagueMatches>>> call, Throwable t) {

                        }
                    });
                }
            }
        }
        catch (Exception ex){ex.printStackTrace();}

    }
    //endregion
    //-------------------------Data-----------------------------------------------------------//
    //region Data
    private void getData(final int _pageIndex, String date) {
        // Online, a task fetches the page. Offline, the cached page-1 rows are loaded into the
        // adapter that refreshData created.
        if (Utils.checkNetworkEnable(myAppCompatActivity)) {
            new AsyncScheduleMatch(myAppCompatActivity, date, _pageIndex) {
                @Override
                protected void taskPreExcute() {
                    super.taskPreExcute();
                    isLoading = true;
                    pbLoading.setVisibility(View.VISIBLE);
                }

                @Override
                protected void taskPostExcute(ResponseObject result) {
                    super.taskPostExcute(result);
                    isLoading = false;
                    pbLoading.setVisibility(View.GONE);
                    // Any null result, non-done status or missing data shows the load-error
                    // message with a retry button; isLoading and the progress bar are already
                    // reset above.
                    if (result != null && result.getStatus() == Constant.ResponseDone && result.getData() != null) {
                        ScheduleByDayView data = (ScheduleByDayView) result.getData();
                        // Flattens the page into display rows. This reads and updates date_str and
                        // leagueName, and uses the pageIndex field to decide on the ad row.
                        List<Match> list_data = getDetailData(data.getMatches());
                        if (list_data != null && list_data.size() > 0) {
                            // Page 1 replaces both lists and rewrites the cache. Later pages are
                            // appended to total_data and raw_data in place.
                            if (_pageIndex == 1) {
                                total_data = list_data;
                                raw_data = data.getMatches();
                                scheduleAdapter.setMatchesScheduleList(total_data);
                                // Setting the adapter again makes the RecyclerView rebind from the
                                // top with the new list.
                                schedule_list.setAdapter(scheduleAdapter);
                                //Save Data
                                FootballDatas footballDatas = new FootballDatas();
                                footballDatas.setFootBallDataId(1);
                                footballDatas.setFootBallDataTypeId(1);
                                Gson gson = new Gson();
                                footballDatas.setData(gson.toJson(getDetailDataNoAds(raw_data)));
                                footballDatas.saveToSqlite(myAppCompatActivity);

                            } else {
                                for (int i = 0; i < list_data.size(); i++) {
                                    total_data.add(list_data.get(i));
                                }
                                for (int i = 0; i < data.getMatches().size(); i++) {
                                    raw_data.add(data.getMatches().get(i));
                                }
                                scheduleAdapter.notifyDataSetChanged();
                            }
                            // Advanced only after a non-empty page arrives, so a failed or empty
                            // load leaves the next scroll asking for the same page.
                            pageIndex = _pageIndex;
                            // Exactly 20 raw matches keeps paging on; any other count means this
                            // was the last page.
                            if (data.getMatches().size() == 20)
                                flagLoadMore = true;
                            else
                                flagLoadMore = false;
                        } else {
                            // An empty page turns paging off until another page-1 load returns a
                            // full page.
                            flagLoadMore = false;
                        }
                    } else {
                        showMessage(2);
                    }
                }
            }.execute();
        } else {
            // When there is no network, the last cached page-1 rows are shown instead, in the
            // adapter that refreshData creates. Bad JSON leaves the list unchanged.
            FootballDatas footballDatas = new FootballDatas();
            footballDatas = footballDatas.getFootballDatasById(myAppCompatActivity, 1);
            if (footballDatas != null) {
                try {
                    if(footballDatas.getData()!=null){
                        total_data = Match.getFromJson(new JSONArray(footballDatas.getData()));
                        scheduleAdapter.setMatchesScheduleList(total_data);
                        schedule_list.setAdapter(scheduleAdapter);
                    }
                } catch (JSONException e) {}
            }
        }

    }

    /**
     * Loads a page of results and prepends it above the current rows. Unlike getData it does
     * nothing offline and does not touch the progress bar.
     */
    private void getResultMatch(final int _pageIndex, String date) {
        if (Utils.checkNetworkEnable(myAppCompatActivity)) {
            new AsyncResultMatch(myAppCompatActivity, date, _pageIndex) {
                @Override
                protected void taskPreExcute() {
                    super.taskPreExcute();
                    isLoading = true;
                }

                @Override
                protected void taskPostExcute(ResponseObject result) {
                    super.taskPostExcute(result);
                    isLoading = false;
                    // Stops the pull-to-refresh spinner whether or not the result is usable.
                    swipeRefreshLayout.setRefreshing(false);
                    if (result != null && result.getStatus() == Constant.ResponseDone && result.getData() != null) {

                        ScheduleByDayView data = (ScheduleByDayView) result.getData();
                        List<Match> tmp_list_data = data.getMatches();
                        // Inserting each item at index 0 reverses the page, so [A, B, C] becomes
                        // [C, B, A] before headers are added.
                        List<Match> new_data = new ArrayList<>();
                        if (tmp_list_data != null && tmp_list_data.size() > 0) {
                            for (int i = 0; i < tmp_list_data.size(); i++) {
                                new_data.add(0, tmp_list_data.get(i));
                            }
                            // Builds headers with local trackers, so date_str and leagueName used
                            // by schedule paging are left untouched.
                            List<Match> list_data = getDetailDataForResult(new_data);
                            // Inserting from the last row to the first, each at index 0, puts the
                            // block at the top in its own order. For example, [H, C, B] makes
                            // total_data start H, C, B.
                            for(int i = list_data.size()-1;i >= 0; i--) {
                                total_data.add(0, list_data.get(i));
                            }
                            // Advanced only when the page had matches, so an empty response asks
                            // for the same page on the next pull.
                            pageIndex_result = _pageIndex;
                            scheduleAdapter.setMatchesScheduleList(total_data);
                            scheduleAdapter.notifyDataSetChanged();
                            // Scrolls to the inserted row count plus nine. For example, 12 new
                            // rows gives position 21, a little below the new block.
                            schedule_list.scrollToPosition(list_data.size()+9);



                        }
                    }
                }
            }.execute();
        }
    }
    //endregion
    //------------------------------Events------------------------------------------------------//
    //region Event
    @Override
    public void onClick(Match match) {
        // A matchId above 0 opens MatchActivity with the id as a string. 0 marks a league header
        // and opens OneLeagueActivity. Negative ids (date header -100, ad row -1) and null do
        // nothing.
        try{
            //Open Match Detail Here
            if (match != null && match.getMatchId() > 0) {
                //Open Match Details

                Intent match_intent = new Intent(mContext, MatchActivity.class);
                match_intent.putExtra(Constant.Extra_MatchId, "" + match.getMatchId());
                startActivity(match_intent);
            }
            else if (match != null && match.getMatchId() ==0) {
                //Open League Details
                Intent league_intent = new Intent(mContext, OneLeagueActivity.class);
                league_intent.putExtra(Constant.Extra_LeagueId, match.getLeagueId());
                league_intent.putExtra(Constant.Extra_LeagueName, match.getLeagueName());
                startActivity(league_intent);
            }
        }
        catch (Exception ex){ex.printStackTrace();}

    }

    //endregion

    //---------------------------Private Functions---------------------------------------------//
    //region Private Functions
    // Inserts header rows: matchId -100 marks a date, 0 a league, -1 an ad slot
    private List<Match> getDetailData(List<Match> list_data) {
        // Example: matches [d1 L1, d1 L1, d1 L2, d2 L2] give [date d1, league L1, m, m, league L2,
        // m, date d2, league L2, m].
        List<Match> new_list = new ArrayList<Match>();
        Match _match = new Match();
        for (int i = 0; i < list_data.size(); i++) {
            Match match = list_data.get(i);
            String temp_date = match.getStartDate();
            // A new non-empty start date emits a date header and clears leagueName, so every date
            // restarts its league headers. A null or empty date emits none.
            if (temp_date != null && temp_date.length() > 0
                    && !temp_date.equals(date_str)) {
                _match = new Match();
                date_str = temp_date;
                _match.setMatchId(-100);
                // The date header carries its date in the startTime field; the adapter is left to
                // tell it apart by matchId -100.
                _match.setStartTime(date_str);
                new_list.add(_match);
                leagueName = "";
            }
            // getLeagueName must not be null here, or equals throws a NullPointerException that
            // reaches the task callback.
            if (!match.getLeagueName().equals(leagueName)) {
                leagueName = match.getLeagueName();
                _match = new Match();
                _match.setLeagueName(leagueName);
                _match.setMatchId(0);
                _match.setLeagueId(match.getLeagueId());
                _match.setLeagueImage(match.getLeagueImage());
                new_list.add(_match);
            }

            new_list.add(match);
            // An ad row follows the eighth match (index 7) while the pageIndex field is below 2.
            // getData updates pageIndex only after this runs, so it still holds the previously
            // loaded page.
            if ((i==7)&&(pageIndex<2)) {
                _match = new Match();
                _match.setLeagueName(leagueName);
                _match.setMatchId(-1);
                _match.setLeagueImage(match.getLeagueImage());
                new_list.add(_match);
            }
        }

        return new_list;
    }

    /**
     * The same flattening as getDetailData but with no ad row, so the cache holds only date,
     * league and match rows. It shares and advances the same date_str and leagueName trackers.
     */
    private List<Match> getDetailDataNoAds(List<Match> list_data) {
        List<Match> new_list = new ArrayList<Match>();
        Match _match = new Match();
        for (int i = 0; i < list_data.size(); i++) {
            Match match = list_data.get(i);
            String temp_date = match.getStartDate();
            if (temp_date != null && temp_date.length() > 0
                    && !temp_date.equals(date_str)) {
                _match = new Match();
                date_str = temp_date;
                _match.setMatchId(-100);
                _match.setStartTime(date_str);
                new_list.add(_match);
                leagueName = "";
            }
            if (!match.getLeagueName().equals(leagueName)) {
                leagueName = match.getLeagueName();
                _match = new Match();
                _match.setLeagueName(leagueName);
                _match.setMatchId(0);
                _match.setLeagueId(match.getLeagueId());
                _match.setLeagueImage(match.getLeagueImage());
                new_list.add(_match);
            }
            new_list.add(match);
        }

        return new_list;
    }


    /**
     * Uses local trackers that start empty, so the first match always gets a date header (if it
     * has a date) and a league header, whatever was shown before.
     */
    private List<Match> getDetailDataForResult(List<Match> list_data) {
        List<Match> new_list = new ArrayList<Match>();
        Match _match = new Match();
        String temp_date = "";
        String temp_leagueName = "";
        for (int i = 0; i < list_data.size(); i++) {
            Match match = list_data.get(i);
            String temp_s_date = match.getStartDate();

            if (temp_s_date != null && temp_s_date.length() > 0
                    && !temp_s_date.equals(temp_date)) {
                _match = new Match();
                temp_date = temp_s_date;
                _match.setMatchId(-100);
                _match.setStartTime(temp_date);
                new_list.add(_match);
                temp_leagueName = "";
            }
            if (!match.getLeagueName().equals(temp_leagueName)) {
                temp_leagueName = match.getLeagueName();
                _match = new Match();
                _match.setLeagueName(temp_leagueName);
                _match.setMatchId(0);
                _match.setLeagueId(match.getLeagueId());
                _match.setLeagueImage(match.getLeagueImage());
                new_list.add(_match);
            }
            new_list.add(match);
        }

        return new_list;
    }

    private void showMessage(int typeMsg) {
        try {
            // Type 1 shows the no-network message, and any other value shows the load-error
            // message. Both reveal the retry button. After detach getContext() returns null, and
            // the resulting exception is caught and logged.
            if (typeMsg != 1) {
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText(getContext().getResources().getString(R.string.msg_splash_error_load_data_cate));
                btnRefresh.setVisibility(View.VISIBLE);
            } else {

                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText(getContext().getResources().getString(R.string.msg_not_network_cate));
                btnRefresh.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void ShowMessage(String msg) {

    }
    //endregion


}
