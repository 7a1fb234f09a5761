/*
 * Shows one club's match results or upcoming fixtures as a scrolling list grouped by league, with
 * a single ad row, and opens a match screen when a match is tapped. The club id and which list to
 * load come from the arguments set by newInstance and are read in onCreate. onCreateView wires the
 * views and the ad slot, and onViewCreated starts the first load. GetData picks the request from
 * the type and is guarded by the shared isLoading flag, and objCallback either hands the returned
 * matches to PrepareData or shows a message. PrepareData and showMessage both clear isLoading and
 * the refresh spinner, so a later pull-to-refresh can start the next load.
 */
package com.torberel.bongda24h.v1.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.torberel.bongda24h.MatchActivity;
import com.torberel.bongda24h.ObjectSQLite.CategoryDatas;
import com.torberel.bongda24h.Objects.AppAdvLocation;
import com.torberel.bongda24h.Objects.HomeData;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.v1.adapters.ScheduleAdapter;
import com.torberel.bongda24h.v1.adapters.ScheduleAdapterHandler;
import com.torberel.bongda24h.v1.adapters.viewmodels.ItemSchedule;
import com.torberel.bongda24h.v1.apiimps.APIService;
import com.torberel.bongda24h.v1.apiimps.ClubService;
import com.torberel.bongda24h.v1.objects.League;
import com.torberel.bongda24h.v1.objects.Match;
import com.torberel.bongda24h.v1.objects.ResponseObj;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the adapter's tap handler: rows built in PrepareData call back into onTapMatch, while
 * league and article taps do nothing here.
 */
public class ClubScheduleResultFragment extends Fragment implements ScheduleAdapterHandler {
    private static final String ARG_CLUBID = "ClubId";
    /**
     * Argument key under which newInstance stores which list to load; GetData acts on the value
     * only when it is Club_Result or Club_Schedule.
     */
    private static final String ARG_TYPEGET = "ClubScheduleResult";

    /**
     * The two accepted values for TypeGet; each one selects a different endpoint in GetData.
     */
    public static final String Club_Result = "Result";
    public static final String Club_Schedule = "Schedule";
    /**
     * Defaults used when no arguments were set: club 0 and the results list.
     */
    private short ClubId = 0;
    private String TypeGet = Club_Result;

    private Context mContext;
    private AppCompatActivity myAppCompatActivity;

    private ClubService clubService;
    /**
     * Ad slot for the list, filled by initAds from cached home data; it stays null when that data
     * is missing or unreadable, and is then passed as-is into the ad row.
     */
    private AppAdvLocation appAdvLocation;

    private RecyclerView rvView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvMsg;
    /**
     * Set when GetData sends a request and cleared by PrepareData or showMessage; GetData and the
     * pull-to-refresh listener both skip while it is set, so a second request is not sent while
     * one is pending.
     */
    private boolean isLoading = false;

    /**
     * Last match list returned by the server, in server order; PrepareData reads it and handles it
     * being null or empty.
     */
    private List<Match> datas = null;
    /**
     * Rows shown by the adapter; PrepareData replaces the whole list on each load instead of
     * appending.
     */
    private List<ItemSchedule> lItemSchedules = new ArrayList<ItemSchedule>();

    private ScheduleAdapter scheduleAdapter;
    private int styleTheme = 0;

    public ClubScheduleResultFragment() {
        // Required empty public constructor
    }

    /**
     * Both values go into the arguments bundle so onCreate can read them back, including after the
     * system recreates the fragment.
     */
    public static ClubScheduleResultFragment newInstance(short clubId, String typeGet) {
        ClubScheduleResultFragment fragment = new ClubScheduleResultFragment();
        Bundle args = new Bundle();
        args.putShort(ARG_CLUBID, clubId);
        args.putString(ARG_TYPEGET, typeGet);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is already set here because onAttach runs before onCreate.
        styleTheme = Utils.getThemeTypeId(mContext);
        if (getArguments() != null) {
            ClubId = getArguments().getShort(ARG_CLUBID, (short) 0);
            TypeGet = getArguments().getString(ARG_TYPEGET, Club_Result);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_club_schedule_result, container, false);
        InitUI(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads only after InitUI has found the views, since GetData uses the refresh layout, the
        // message view and the service.
        GetData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast means any host that is not an AppCompatActivity throws here.
        myAppCompatActivity = (AppCompatActivity) context;
    }

    private void InitUI(View view){
        try{
            clubService = APIService.getClubService();

            swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_club_schedule_result);
            tvMsg = (TextView) view.findViewById(R.id.tvMsg);
            rvView = (RecyclerView) view.findViewById(R.id.rvView);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(myAppCompatActivity.getApplicationContext());
            rvView.setLayoutManager(linearLayoutManager);
            rvView.setItemAnimator(new DefaultItemAnimator());

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext,R.drawable.divider_item_decoration));

            // 1 = dark theme
            if(styleTheme != Constant.THEME_BD24H_DARK){
                dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext,R.drawable.divider_item_decoration));
            }
            else{
                dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext,R.drawable.divider_item_decoration_dark));
            }
            rvView.addItemDecoration(dividerItemDecoration);

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Stops the spinner that the swipe gesture turned on when there is no network
                    // or a load is already running; otherwise a load starts and keeps the spinner
                    // on until it ends.
                    if (!Utils.checkNetworkEnable(mContext) || isLoading) {
                        swipeRefreshLayout.setRefreshing(false);
                        return;
                    }
                    GetData();
                }
            });

            // Runs during setup so appAdvLocation is known before the first PrepareData builds the
            // ad row.
            initAds();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void initAds() {
        try {
            HomeData data = new HomeData();
            CategoryDatas categoryDatas = new CategoryDatas();
            // Reads home data cached in the local database under a fixed category id; no network
            // call is made here.
            categoryDatas = categoryDatas.getCategoryDatasById(myAppCompatActivity, Constant.CategoryDataId_HomeData);
            if (categoryDatas != null) {
                try {
                    Gson gson = new Gson();
                    // The stored value is HomeData JSON; a parse error is caught just below and
                    // leaves appAdvLocation unchanged.
                    data = gson.fromJson(String.valueOf(categoryDatas.getData()), HomeData.class);
                    if (data != null) {
                        // Picks the ad location whose code is the middle-of-news-list code from
                        // the locations in the home data.
                        appAdvLocation = Utils.getDetailByLocationCode(data.getAdvLocations(), Constant.Adv_Cate_Middle_NewsList);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void GetData(){
        try{
            // Returns silently while a request is pending, so repeated pulls or calls do not start
            // a second one.
            if(isLoading){
                return;
            }
            if(!Utils.checkNetworkEnable(mContext)){
                // Without a network only the message is shown and no request is made; isLoading
                // stays false so a later pull can retry.
                showMessage(mContext.getResources().getString(R.string.msg_not_network));
                return;
            }
            // hideMessage also clears isLoading and stops the spinner, so both must be set again
            // after it, not before.
            hideMessage();
            isLoading = true;
            swipeRefreshLayout.setRefreshing(true);

            Call<ResponseObj<List<Match>>> call = null;
            // TypeGet selects the endpoint; any other value leaves call null and nothing is sent.
            if(Club_Result.equals(TypeGet)){
                call = clubService.GetResults(ClubId);
            }
            else if(Club_Schedule.equals(TypeGet)){
                call = clubService.GetSchedules(ClubId);
            }
            // Retrofit runs the request in the background and delivers objCallback on the main
            // thread.
            if(call != null) call.enqueue(objCallback);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * One callback serves both endpoints, since results and schedules share the same response
     * type.
     */
    Callback<ResponseObj<List<Match>>> objCallback = new Callback<ResponseObj<List<Match>>>() {
        @Override
        public void onResponse(Call<ResponseObj<List<Match>>> call, Response<ResponseObj<List<Match>>> response) {
            // There are three outcomes: an HTTP success whose body reports success goes to
            // PrepareData, a body that reports failure shows the server's own message, and an HTTP
            // error or empty body shows the generic load error.
            if (response.isSuccessful() && response.body() != null) {
                if (response.body().isSuccessed()) {
                    datas = response.body().getResultObj();
                    PrepareData();
                } else {
                    showMessage(response.body().getMessage());
                }
            } else {
                showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
            }
        }

        @Override
        public void onFailure(Call<ResponseObj<List<Match>>> call, Throwable t) {
            // Network and conversion failures land here; showMessage stops the spinner and clears
            // isLoading so the user can pull to retry.
            t.printStackTrace();
            showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
        }
    };

    private void PrepareData(){
        try{
            lItemSchedules = new ArrayList<ItemSchedule>();
            if(datas != null && datas.size() > 0){
                int length = datas.size();
                // The single ad row is inserted at the first league boundary reached once at least
                // this many rows exist, so it never splits one league's run of matches.
                int adsPos = 7;
                String leagueName = "";
                boolean isAdded = false;
                for(int i = 0; i < length; i++){
                    Match objMatch = datas.get(i);
                    // A header starts each run of consecutive matches with the same league name,
                    // so a league that reappears later gets a second header. Example: leagues
                    // A,A,A,A,A,A,B give header A plus six matches (7 rows); at B the size 7 meets
                    // adsPos, so the ad, header B and the B match follow. A list with one league
                    // never gets the ad.
                    if(leagueName.isEmpty() || !leagueName.equals(objMatch.getLeagueName())){
                        if(lItemSchedules.size() >= adsPos && !isAdded){
                            lItemSchedules.add(new ItemSchedule(ItemSchedule.TYPE_ADS, appAdvLocation)); //Add ads
                            isAdded = true;
                        }
                        leagueName = objMatch.getLeagueName();
                        League objLeague = new League();
                        objLeague.setLeagueID(objMatch.getLeagueId());
                        objLeague.setLeagueName(leagueName);
                        lItemSchedules.add(new ItemSchedule(ItemSchedule.TYPE_LEAGUE, objLeague));
                    }
                    lItemSchedules.add(new ItemSchedule(ItemSchedule.TYPE_MATCH, datas.get(i)));
                }
            }
            // The adapter is created once and reused; later loads swap in the new list and notify,
            // reattaching the adapter if the RecyclerView holds a different one.
            if(scheduleAdapter == null){
                scheduleAdapter = new ScheduleAdapter(mContext, this, lItemSchedules);
                rvView.setAdapter(scheduleAdapter);
            }
            else{
                scheduleAdapter.setlItemSchedules(lItemSchedules);
                if(rvView.getAdapter() != scheduleAdapter){
                    rvView.setAdapter(scheduleAdapter);
                }
                scheduleAdapter.notifyDataSetChanged();
            }

            // This covers both a null and an empty server list.
            if(lItemSchedules.size() == 0){
                showMessage(mContext.getResources().getString(R.string.msg_empty_schedule_data));
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        finally {
            swipeRefreshLayout.setRefreshing(false);
            isLoading = false;
        }
    }

    private void showMessage(String msg) {
        try {
            swipeRefreshLayout.setRefreshing(false);
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(msg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Placed outside the try so the flag is cleared even if updating the views fails.
        isLoading = false;
    }

    private void hideMessage() {
        isLoading = false;
        tvMsg.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onTapLeague(League objLeague) {

    }

    @Override
    public void onTapMatch(Match objMatch) {
        // Matches without a positive id are ignored; the id is passed to MatchActivity as text,
        // not as a number.
        if (objMatch != null && objMatch.getMatchID() > 0) {
            Intent detail = new Intent(mContext, MatchActivity.class);
            detail.putExtra(Constant.Extra_MatchId, "" + objMatch.getMatchID());
            startActivity(detail);
        }
    }

    @Override
    public void onTapArticleMatch(Match objMatch) {
    }
}
