/*
 * Shows one match's overview: team logos and names, a penalty table, a list of match events,
 * kickoff time, stadium, referee and a league/round label. Data arrives in one of two ways. A
 * parent can call setmMatchOverview with an already loaded MatchOverview, or the user can pull to
 * refresh, which makes GetData fetch by mMatchId through MatchService, store the result and post
 * it as JSON on EventBus. Both routes end in BindView, which rebuilds every view from
 * mMatchOverview. isLoading and the spinner are set when a request starts, and every response path
 * clears them through BindView or showMessage.
 */
package com.torberel.bongda24h.v1.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.torberel.bongda24h.Objects.MsgEvent;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.DateTimeUtility;
import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.v1.adapters.MatchDetailAdapter;
import com.torberel.bongda24h.v1.adapters.PenaltyAdapter;
import com.torberel.bongda24h.v1.adapters.viewmodels.ItemMatchDetailViewModel;
import com.torberel.bongda24h.v1.apiimps.APIService;
import com.torberel.bongda24h.v1.apiimps.MatchService;
import com.torberel.bongda24h.v1.objects.Match;
import com.torberel.bongda24h.v1.objects.MatchDetail;
import com.torberel.bongda24h.v1.objects.MatchEvent;
import com.torberel.bongda24h.v1.objects.MatchOverview;
import com.torberel.bongda24h.v1.objects.ResponseObj;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchOverviewFragment extends Fragment {
    /**
     * Null until a parent sets it or a fetch succeeds. BindView reads it without a null check, so
     * binding before it is set throws inside BindView's try and only stops the spinner.
     */
    private MatchOverview mMatchOverview;

    /**
     * Rebinds at once only if InitUI has already run, which is when swipeRefreshLayout is set.
     * Otherwise onViewCreated binds the stored value later, because isFirstBind is still false.
     */
    public void setmMatchOverview(MatchOverview mMatchOverview) {
        this.mMatchOverview = mMatchOverview;
        if (swipeRefreshLayout != null)
            BindView();
    }

    // the fragment initialization parameters
    private static final String ARG_MATCHID = "MatchId";
    private String mMatchId;
    private String colorStyle = "";
    private static final String ARG_COLORSTYLE = "ColorStyle";
    private static final String ARG_FROMNOTIFY = "FromNotify";
    private boolean fromNotify;

    /**
     * These three fields are set in onAttach to the same host object, and this one is passed to
     * Utils.checkNetworkEnable.
     */
    private AppCompatActivity myAppCompatActivity;
    private Context mContext;
    private FragmentActivity myContext;
    private int styleTheme = 0;

    private MatchDetailAdapter matchDetailAdapter;
    private PenaltyAdapter penaltyAdapter;


    public MatchOverviewFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MatchOverviewFragment.
     */
    public static MatchOverviewFragment newInstance(String matchId, String ColorStyle) {
        MatchOverviewFragment fragment = new MatchOverviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MATCHID, matchId);
        args.putString(ARG_COLORSTYLE, ColorStyle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the two-argument factory, but also stores FromNotify. The other factory leaves it
     * out, so onCreate falls back to false.
     */
    public static MatchOverviewFragment newInstance(String matchId, String ColorStyle, boolean _fromNotify) {
        MatchOverviewFragment fragment = new MatchOverviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MATCHID, matchId);
        args.putString(ARG_COLORSTYLE, ColorStyle);
        args.putBoolean(ARG_FROMNOTIFY, _fromNotify);
        fragment.setArguments(args);
        return fragment;
    }


    private LinearLayout box_match_infor, box_match_infor_2, box_penalty;
    private CircleImageView logo_doibong1, logo_doibong2;
    private TextView name_doibong1, name_doibong2, text_match_time, text_match_pitch, text_match_coi, text_match_round;
    private RecyclerView rvMatchInfor, rvPenalty;
    /**
     * Placeholder drawable that Picasso shows in both logo views until the remote image arrives.
     */
    private int ic_clb_macdinh = R.drawable.ic_clb_macdinh;


    /**
     * True from the start of a GetData request until BindView or showMessage runs. It blocks a
     * second, overlapping request.
     */
    private boolean isLoading = false;
    private MatchService matchService;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. Without them mMatchId stays null and colorStyle keeps its empty
        // default.
        if (getArguments() != null) {
            mMatchId = getArguments().getString(ARG_MATCHID);
            colorStyle = getArguments().getString(ARG_COLORSTYLE);
            fromNotify = getArguments().getBoolean(ARG_FROMNOTIFY, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_match_overview, container, false);
        // Resetting the flag here gives each newly inflated view exactly one bind in
        // onViewCreated, even if an earlier view of this fragment was already bound.
        isFirstBind = false;
        InitUI(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds only if BindView has never run on the current view. Data set earlier through
        // setmMatchOverview is shown here once the views exist.
        if (!isFirstBind) BindView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Both casts require the host to be an AppCompatActivity; any other host throws
        // ClassCastException here.
        myContext = (FragmentActivity) context;
        myAppCompatActivity = (AppCompatActivity) context;
    }

    /**
     * Looks up every view and wires pull-to-refresh. An exception is only printed, so fields after
     * the failing line stay unset.
     */
    private void InitUI(View view) {
        try {
            matchService = APIService.getMatchService();

            swipeRefreshLayout = view.findViewById(R.id.srl_match_overview);
            logo_doibong1 = view.findViewById(R.id.logo_doibong1);
            logo_doibong2 = view.findViewById(R.id.logo_doibong2);
            name_doibong1 = view.findViewById(R.id.name_doibong1);
            name_doibong2 = view.findViewById(R.id.name_doibong2);
            box_penalty = view.findViewById(R.id.box_penalty);
            rvPenalty = view.findViewById(R.id.rvPenalty);
            box_match_infor = view.findViewById(R.id.box_match_infor);
            box_match_infor_2 = view.findViewById(R.id.box_match_infor_2);
            rvMatchInfor = view.findViewById(R.id.rvMatchInfor);
            text_match_time = view.findViewById(R.id.text_match_time);
            text_match_pitch = view.findViewById(R.id.text_match_pitch);
            text_match_coi = view.findViewById(R.id.text_match_coi);
            text_match_round = view.findViewById(R.id.text_match_round);

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh without network, or while a request is running, just stops the
                    // spinner, so the gesture never leaves it spinning.
                    if (Utils.checkNetworkEnable(myAppCompatActivity) && !isLoading) {
                        GetData();
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts one asynchronous fetch. isLoading and the spinner are set before enqueue so that the
     * callback's BindView or showMessage can clear them.
     */
    private void GetData() {
        try {
            if (Utils.checkNetworkEnable(myAppCompatActivity) && !isLoading) {
                isLoading = true;
                swipeRefreshLayout.setRefreshing(true);
                matchService.MatchOverview(mMatchId).enqueue(new Callback<ResponseObj<MatchOverview>>() {
                    @Override
                    public void onResponse(Call<ResponseObj<MatchOverview>> call, Response<ResponseObj<MatchOverview>> response) {
                        // There are three outcomes. A body flagged isSuccessed is shown and
                        // forwarded, a body flagged unsuccessful toasts the server's message, and
                        // an HTTP error or empty body toasts a generic load error.
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().isSuccessed()) {
                                mMatchOverview = response.body().getResultObj();
                                BindView();
                                // Posted only after a fresh fetch, so data passed in through
                                // setmMatchOverview is never posted from here.
                                putUpdateDataParent();
                            } else {
                                showMessage(response.body().getMessage());
                            }
                        } else {
                            showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseObj<MatchOverview>> call, Throwable t) {
                        t.printStackTrace();
                        showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                    }
                });
            } else
                showMessage(mContext.getResources().getString(R.string.msg_not_network));
        } catch (Exception ex) {
            // If building or enqueuing the call throws, no callback will run, so the loading state
            // is undone here.
            ex.printStackTrace();
            isLoading = false;
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Toast errors are only printed. The flags are reset in every case, because each failed
     * request ends here.
     */
    private void showMessage(String message) {
        try {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    private boolean isFirstBind = false;

    /**
     * isFirstBind is set before the try, so even a failed bind counts. The finally block stops the
     * spinner and clears isLoading, also when BindView is called through setmMatchOverview with no
     * request running.
     */
    private void BindView() {
        isFirstBind = true;
        try {
            Match match = mMatchOverview.getMatch();
            Picasso.get().load(match.getHomeLogoPath()).placeholder(ic_clb_macdinh).into(logo_doibong1);
            Picasso.get().load(match.getAwayLogoPath()).placeholder(ic_clb_macdinh).into(logo_doibong2);

            name_doibong1.setText(match.getHomeName());
            name_doibong2.setText(match.getAwayName());

            List<MatchDetail> homePens = new ArrayList<>();
            List<MatchDetail> awayPens = new ArrayList<>();
            List<MatchDetail> matchEvents = new ArrayList<>();


            // A missing or empty list keeps the empty list created above, so the sizes below are
            // never read from null.
            if (mMatchOverview.getHomePens() != null && mMatchOverview.getHomePens().size() > 0)
                homePens = mMatchOverview.getHomePens();
            if (mMatchOverview.getAwayPens() != null && mMatchOverview.getAwayPens().size() > 0)
                awayPens = mMatchOverview.getAwayPens();

            List<ItemMatchDetailViewModel> itemPens = new ArrayList<>();
            ItemMatchDetailViewModel item;

            int homePenCount = homePens.size(), awayPenCount = awayPens.size();

            // Pair home and away penalties row by row
            if (homePenCount > 0 || awayPenCount > 0) {
                // The row count is the longer side. With 5 home and 4 away penalties, rows 0 to 3
                // hold both sides and row 4 holds only the home entry, with its away fields left
                // unset.
                int maxCount = Math.max(homePenCount, awayPenCount);
                for (int i = 0; i < maxCount; i++) {
                    item = new ItemMatchDetailViewModel();

                    if (i < homePenCount) {
                        item.setHomeMatchDetail(homePens.get(i));
                        // Each kick's event type is looked up by id in eventTypes; an unknown id
                        // stores null.
                        item.setHomeMatchEvent(getMatchEvent(item.getHomeMatchDetail().getMatchEventId()));
                    }
                    if (i < awayPenCount) {
                        item.setAwayMatchDetail(awayPens.get(i));
                        item.setAwayMatchEvent(getMatchEvent(item.getAwayMatchDetail().getMatchEventId()));
                    }
                    itemPens.add(item);
                }
            }

            // The penalty box is hidden when there are no rows. Each bind builds a new adapter
            // instead of updating the old one.
            if (itemPens.size() > 0) {
                box_penalty.setVisibility(View.VISIBLE);

                penaltyAdapter = new PenaltyAdapter(itemPens, mContext);
                RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
                rvPenalty.setLayoutManager(layoutManager1);
                rvPenalty.setHasFixedSize(true);
                rvPenalty.setNestedScrollingEnabled(false);
                rvPenalty.setAdapter(penaltyAdapter);
            } else
                box_penalty.setVisibility(View.GONE);

            matchEvents = mMatchOverview.getMatchEvents();
            List<ItemMatchDetailViewModel> itemDetails = new ArrayList<>();
            if (matchEvents != null && matchEvents.size() > 0) {
                for (MatchDetail matchDetail : matchEvents) {
                    item = new ItemMatchDetailViewModel();
                    // Each event becomes its own one-sided row. A getIsHome() value of 1 means
                    // home, and any other value, 0 included, goes to the away side.
                    if (matchDetail.getIsHome() == 1) {
                        item.setHomeMatchDetail(matchDetail);
                        item.setHomeMatchEvent(getMatchEvent(matchDetail.getMatchEventId()));
                    } else {
                        item.setAwayMatchDetail(matchDetail);
                        item.setAwayMatchEvent(getMatchEvent(matchDetail.getMatchEventId()));
                    }
                    itemDetails.add(item);
                }
            }

            if (itemDetails.size() > 0) {
                box_match_infor.setVisibility(View.VISIBLE);

                matchDetailAdapter = new MatchDetailAdapter(itemDetails, mContext);
                RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
                rvMatchInfor.setLayoutManager(layoutManager2);
                rvMatchInfor.setHasFixedSize(true);
                rvMatchInfor.setNestedScrollingEnabled(false);
                rvMatchInfor.setAdapter(matchDetailAdapter);
            } else
                box_match_infor.setVisibility(View.GONE);

            Date estimateStartTimeDate = match.getEstimateStartTimeDate();
            // Kickoff is shown as hour:minute followed by day/month/year.
            text_match_time.setText(DateTimeUtility.getDateTimeString(estimateStartTimeDate, "HH:mm dd/MM/yyyy"));
            text_match_pitch.setText(match.getStadiumName());
            text_match_coi.setText(match.getArbitrator());

            // League "Cup" with a round of ID 3 named "Round 5" gives "Cup: Round 5". With no
            // league name the label is "Round 5". A missing round, or a round ID of 0 or below,
            // leaves just the league name.
            String leagueName = match.getLeagueName() == null ? "" : match.getLeagueName();
            if (match.getRound() != null && match.getRound().getRoundID() > 0) {
                if (!leagueName.isEmpty()) leagueName += ": ";
                leagueName += match.getRound().getRoundName();
            }
            text_match_round.setText(leagueName);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            isLoading = false;
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Serializes the whole overview to JSON with Gson and posts it in a MsgEvent of type 100001 on
     * the default EventBus, so subscribers receive a string they must parse back. Any error is
     * printed and dropped.
     */
    private void putUpdateDataParent() {
        try {
            MsgEvent msgEvent = new MsgEvent();
            msgEvent.setType(100001);

            Gson gson = new Gson();
            String jsonData = gson.toJson(mMatchOverview);
            msgEvent.setData(jsonData);

            EventBus.getDefault().post(msgEvent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Linear search of eventTypes for the first entry whose id equals id. Returns null when the
     * list is null or empty, when no id matches, or when mMatchOverview is null, because the
     * resulting exception is caught.
     */
    private MatchEvent getMatchEvent(byte id) {
        try {
            List<MatchEvent> eventTypes = mMatchOverview.getEventTypes();
            if (eventTypes != null && eventTypes.size() > 0) {
                for (MatchEvent item : eventTypes) {
                    if (item.getMatchEventId() == id)
                        return item;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
