/*
 * Shows one club's overview in three lists: a ranking table, upcoming fixtures and past results.
 * onAttach stores the host activity, onCreate restores clubId and colorStyle from the arguments
 * and reads the theme, and onCreateView finds the views and starts AsyncGetClubOverView for that
 * club. When the task returns a successful ClubOverView, bindUIByData builds an adapter, layout
 * manager and themed divider for each list, and the ranking rows first pass through getRankingData
 * to gain group header rows. Tapping a fixture or result row comes back through onClick, which
 * opens MatchActivity for that match.
 */
package com.torberel.bongda24h.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.Adapters.RankingAdapter;
import com.torberel.bongda24h.Adapters.ScheduleClubAdapter;
import com.torberel.bongda24h.Adapters.ScheduleListAdapter;
import com.torberel.bongda24h.AsyncTasks.AsyncGetClubOverView;
import com.torberel.bongda24h.MatchActivity;
import com.torberel.bongda24h.Objects.ClubOverView;
import com.torberel.bongda24h.Objects.Match;
import com.torberel.bongda24h.Objects.RankingTable;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click handler for both adapter kinds; the ScheduleClubAdapter instances created in
 * bindUIByData receive this fragment and call onClick(Match) with the tapped row.
 */
public class ClubOverViewFragment extends Fragment implements ScheduleListAdapter.OnClickHandler, ScheduleClubAdapter.OnClickHandler {

    private Context mContext;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_CLUB_ID = "clubId";
    private static final String ARG_COLOR_STYLE = "colorStyle";

    private RecyclerView schedule_list, result_list, ranking_list;
    private ScheduleClubAdapter scheduleAdapter, resultScheduleClubAdapter;
    private ScheduleListAdapter resultAdapter;
    private RankingAdapter rankingAdapter;
    private View view;
    private FragmentActivity myContext;
    private AppCompatActivity myAppCompatActivity;
    private int clubId;
    private TextView titleRanking;
    /**
     * Theme id from Utils.getThemeTypeId, compared with Constant.THEME_BD24H_DARK to pick the
     * divider drawables.
     */
    private int styleTheme = 0;
    /**
     * Forwarded to MatchActivity on row taps; stays empty unless the two-argument constructor or
     * the arguments bundle sets it.
     */
    private String colorStyle = "";
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public ClubOverViewFragment() {
        // Required empty public constructor
    }

    /**
     * clubId and colorStyle are held in fields and also kept in the arguments bundle; colorStyle is
     * passed on to MatchActivity when a row is tapped.
     */
    public ClubOverViewFragment(int clubId, String colorStyle) {
        this.clubId = clubId;
        this.colorStyle = colorStyle;
        // Putting both values in the bundle lets onCreate restore them when the system recreates
        // the fragment through the empty constructor.
        Bundle args = new Bundle();
        args.putInt(ARG_CLUB_ID, clubId);
        args.putString(ARG_COLOR_STYLE, colorStyle);
        setArguments(args);
    }

    public static ClubOverViewFragment newInstance(int clubId) {
        // Sets only the clubId field and attaches no bundle, so onCreate finds getArguments() null
        // and keeps this value.
        ClubOverViewFragment fragment = new ClubOverViewFragment();
        fragment.clubId = clubId;
        return fragment;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ClubOverViewFragment.
     */
    public static ClubOverViewFragment newInstance(String param1, String param2) {
        ClubOverViewFragment fragment = new ClubOverViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is already set here because onAttach runs before onCreate.
        styleTheme = Utils.getThemeTypeId(mContext);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // clubId and colorStyle are read only when the bundle carries ARG_CLUB_ID, so
            // instances from newInstance(String, String) keep the int default clubId of 0.
            if (getArguments().containsKey(ARG_CLUB_ID)) {
                clubId = getArguments().getInt(ARG_CLUB_ID);
                colorStyle = getArguments().getString(ARG_COLOR_STYLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        setRetainInstance(false);
        // Inflated without attaching to container. inItControl must run before inItData because
        // the async result is bound into the views found there.
        view = inflater.inflate(R.layout.fragment_club_overview, container, false);
        inItControl();
        inItData(clubId);
        return view;
    }

    private void inItControl() {
        schedule_list = (RecyclerView) view.findViewById(R.id.schedule_club);
        result_list = (RecyclerView) view.findViewById(R.id.result_club);
        ranking_list = (RecyclerView) view.findViewById(R.id.ranking_club);
        titleRanking = (TextView) view.findViewById(R.id.titleRanking);

        // Tells each RecyclerView that adapter changes do not alter its own size, so it can skip a
        // full relayout when items change.
        schedule_list.setHasFixedSize(true);
        result_list.setHasFixedSize(true);
        ranking_list.setHasFixedSize(true);
    }

    /**
     * Forwards to the host listener; does nothing once onDetach has cleared it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Both casts run before the interface check, so the host must be an AppCompatActivity or a
        // ClassCastException is thrown, and it must also implement OnFragmentInteractionListener
        // or the RuntimeException below is thrown.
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

    private void inItData(int clubId) {
        // The task gets the application context. Its response is bound only when it is non-null,
        // its status equals Constant.ResponseDone and it carries data; otherwise the three lists
        // are left without adapters.
        new AsyncGetClubOverView(myAppCompatActivity.getApplicationContext(), clubId) {
            @Override
            protected void taskPreExcute() {
            }

            @Override
            protected void taskPostExcute(ResponseObject result) {
                super.taskPostExcute(result);
                if (result != null) {
                    if (result.getStatus() == Constant.ResponseDone) {
                        if (result.getData() != null) {
                            // getData() must hold a ClubOverView here, else the cast throws.
                            ClubOverView data = (ClubOverView) result.getData();
                            bindUIByData(data);
                        }
                    }
                }
            }
        }.execute();
    }

    private void bindUIByData(final ClubOverView data) {
        if (data != null) {
            // Any exception is printed and swallowed, so a failure partway leaves the lists set up
            // before it in place and the rest without adapters.
            try {
                String leagueName = "";
                // The title uses the league name of the first ranking table; with no tables it
                // shows the fixed prefix alone.
                if (data.getRankingTables() != null && data.getRankingTables().size() > 0) {
                    leagueName = data.getRankingTables().get(0).getLeagueName();
                }
                titleRanking.setText("BXH " + leagueName);
                // Ranking rows go through getRankingData so a header row precedes each group;
                // setClubId hands the adapter this club's id.
                rankingAdapter = new RankingAdapter(mContext, getRankingData(data.getRankingTables()));
                rankingAdapter.setClubId(clubId);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(myAppCompatActivity.getApplicationContext());
                ranking_list.setLayoutManager(mLayoutManager);
                ranking_list.setItemAnimator(new DefaultItemAnimator());
                ranking_list.setAdapter(rankingAdapter);
                // One decoration per list, since each is added to a different RecyclerView below.
                final DividerItemDecoration mDividerItemDecoration =
                        new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
                final DividerItemDecoration mDividerItemDecoration1 =
                        new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
                final DividerItemDecoration mDividerItemDecoration2 = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
                // theme type 1 uses the dark dividers
                if (styleTheme != Constant.THEME_BD24H_DARK) {
                    mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration));
                    mDividerItemDecoration1.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration));
                    mDividerItemDecoration2.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration));
                } else {
                    mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration_dark));
                    mDividerItemDecoration1.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration_dark));
                    mDividerItemDecoration2.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration_dark));
                }

                ranking_list.addItemDecoration(mDividerItemDecoration);

                // Fixtures and results both use ScheduleClubAdapter with this fragment as handler,
                // so taps in either list reach onClick.
                RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(myAppCompatActivity.getApplicationContext());
                scheduleAdapter = new ScheduleClubAdapter(mContext, this);
                scheduleAdapter.setScheduleDetailsList(data.getSchedules());
                schedule_list.setLayoutManager(mLayoutManager1);
                schedule_list.setItemAnimator(new DefaultItemAnimator());
                schedule_list.setAdapter(scheduleAdapter);
                schedule_list.addItemDecoration(mDividerItemDecoration1);

                RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(myAppCompatActivity.getApplicationContext());
                resultScheduleClubAdapter = new ScheduleClubAdapter(mContext, this);
                resultScheduleClubAdapter.setScheduleDetailsList(data.getResults());
                result_list.setLayoutManager(mLayoutManager2);
                result_list.setItemAnimator(new DefaultItemAnimator());
                result_list.setAdapter(resultScheduleClubAdapter);
                result_list.addItemDecoration(mDividerItemDecoration2);

                // Disables nested scrolling on all three lists, so they do not pass their scroll
                // events to a nested-scrolling parent.
                schedule_list.setNestedScrollingEnabled(false);
                ranking_list.setNestedScrollingEnabled(false);
                result_list.setNestedScrollingEnabled(false);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // Inserts a section header (id -1) before each new group name
    private List<RankingTable> getRankingData(List<RankingTable> list_data) {
        // Returns a new list, but the input rows themselves are added to it and their order field
        // is changed in place.
        List<RankingTable> list = new ArrayList<>();
        String leagueName = "";
        if (list_data != null && list_data.size() > 0) {

            for (int i = 0; i < list_data.size(); i++) {
                // The first row always gets a header, whose group name is empty when the row's is.
                // The first row never gets setOrder.
                if (i == 0) {
                    if (list_data.get(0).getGroupName().length() > 0) {
                        leagueName = list_data.get(0).getGroupName();
                        RankingTable rankingTable = new RankingTable();
                        rankingTable.setRankingTableId(-1);
                        rankingTable.setGroupName(leagueName);
                        list.add(rankingTable);
                    } else {
                        leagueName = list_data.get(0).getGroupName();
                        RankingTable rankingTable = new RankingTable();
                        rankingTable.setRankingTableId(-1);
                        rankingTable.setGroupName("");
                        list.add(rankingTable);
                    }
                    list.add(list_data.get(i));

                } else {
                    // A header is added whenever the group name differs from the previous row's,
                    // so a group that reappears after another one gets a second header.
                    if (!list_data.get(i).getGroupName().equals(leagueName)) {
                        RankingTable rankingTable = new RankingTable();
                        rankingTable.setRankingTableId(-1);
                        rankingTable.setGroupName(list_data.get(i).getGroupName());
                        leagueName = list_data.get(i).getGroupName();
                        list.add(rankingTable);
                    }
                    // Rows of named groups get order i % 4 + 1 from their index in the whole
                    // input, cycling 1 to 4; for groups A, A, B the output is header A, row0, row1
                    // with order 2, header B, row2 with order 3. Rows whose group name is empty
                    // keep their order.
                    if (leagueName.length() > 0) {
                        list_data.get(i).setOrder(i % 4 + 1);
                    }
                    list.add(list_data.get(i));
                }

            }
        }
        return list;
    }

    private List<Match> getDetailData(List<Match> list_data) {
        List<Match> list = new ArrayList<>();
        Match section = new Match();
        String leagueName = "";
        for (int i = 0; i < list_data.size(); i++) {
            Match item = list_data.get(i);
            if (!item.getLeagueName().equals(leagueName)) {
                leagueName = item.getLeagueName();
                section = new Match();
                section.setLeagueName(leagueName);
                section.setMatchId(0);
                section.setLeagueId(item.getLeagueId());
                section.setLeagueImage(item.getLeagueImage());
                list.add(section);
            }
            list.add(item);
        }
        return list;
    }

    @Override
    public void onClick(Match match) {
        // A null match is ignored.
        if (match != null) {
            try {
                Intent intent = new Intent(mContext, MatchActivity.class);
                // The match id goes as a String extra, so 42 becomes "42".
                intent.putExtra(Constant.Extra_MatchId, match.getMatchId() + "");
                // The colour style extra is added only when colorStyle is non-null.
                if (colorStyle != null) {
                    intent.putExtra(Constant.Extra_ClubColorStyle, colorStyle);
                }
                // Started from the host activity; any exception is printed and the tap then has no
                // effect.
                getActivity().startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
