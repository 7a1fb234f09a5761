/*
 * Shows a league ranking table with league and season pickers. newInstance stores the league and
 * season ids in fields, and onCreateView wires the views and spinners in initControls before
 * requesting the ranking through AsyncGetRanking. The first successful response fills both
 * spinners. After that, picking a league or a season sends a new request with the current pair of
 * ids and rebinds the table. The season id "notLeague" switches to a second table and hides the
 * pickers. In onResume the back key either finishes the host activity or puts AllLeaguesFragment
 * into the container.
 */
package com.torberel.bongda24h.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.Adapters.LeagueSpinnerAdapter;
import com.torberel.bongda24h.Adapters.RankingAdapter;
import com.torberel.bongda24h.Adapters.SeasonSpinnerAdapter;
import com.torberel.bongda24h.AsyncTasks.AsyncGetRanking;
import com.torberel.bongda24h.Objects.FootballSeason;
import com.torberel.bongda24h.Objects.League;
import com.torberel.bongda24h.Objects.RankingTable;
import com.torberel.bongda24h.Objects.RankingView;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RankingByLeagueAndRound#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RankingByLeagueAndRound extends Fragment {

    private Context mContext;
    private FragmentActivity myContext;
    private AppCompatActivity myAppCompatActivity;
    private RecyclerView ranking_table;
    private RankingAdapter rankingAdapter;
    private View view;
    private TextView msg_txt;
    private Spinner league_spinner;
    private TextView league_txt;
    private RelativeLayout round_layout;
    private LeagueSpinnerAdapter leagueAdapter;
    private SeasonSpinnerAdapter seasonAdapter;
    private Spinner season_spinner;
    /**
     * The current ids sent with each request. They are set by newInstance, then replaced by the
     * spinner listeners as the user picks.
     */
    private String seasonId = "0";
    private String leagueId = "0";
    private List<League> leagueList = new ArrayList<League>();
    private List<FootballSeason> seasonsList = new ArrayList<FootballSeason>();
    /**
     * Stays true until the first successful response has filled the spinners. Until then a league
     * selection does not start a request.
     */
    private boolean isFirst = true;
    /**
     * Skip the first selection callback from the season spinner and from the league spinner. Each
     * flag is cleared on its first callback.
     */
    private boolean isFirstSeason = true;
    private boolean isFirstLeague = true;
    /**
     * Decides what the back key does: true finishes the host activity, false swaps in
     * AllLeaguesFragment.
     */
    private boolean fromActivity = false;
    private int styleTheme = 0;

    public static RankingByLeagueAndRound newInstance(String leagueId, String seasonId) {
        RankingByLeagueAndRound fragment = new RankingByLeagueAndRound();
        fragment.leagueId = leagueId;
        fragment.seasonId = seasonId;
        return fragment;
    }

    public static RankingByLeagueAndRound newInstance(String leagueId, String seasonId, boolean fromActivity) {
        RankingByLeagueAndRound fragment = new RankingByLeagueAndRound();
        fragment.leagueId = leagueId;
        fragment.seasonId = seasonId;
        fragment.fromActivity = fromActivity;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext has already been set by onAttach at this point.
        styleTheme = Utils.getThemeTypeId(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ranking_league, container, false);
        initControls();
        // initControls must run first, because in "notLeague" mode it resets seasonId to "0" and
        // the request reads the field afterwards.
        inItData(leagueId, seasonId);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        myContext = (FragmentActivity) context;
        myAppCompatActivity = (AppCompatActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view has to be focusable and focused, or it would not receive the key events
        // handled below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of BACK is handled, and it returns true so the event is
                // consumed. The key-down and all other keys return false and pass on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if(fromActivity) {
                        getActivity().finish();
                    } else {
                        // Replaces whatever is in R.id.container using the host's support
                        // FragmentManager. No back-stack entry is added.
                        Fragment fragment =  new AllLeaguesFragment();
                        FragmentTransaction ft = myContext.getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.container, fragment, fragment.getTag());
                        ft.commit();
                    }
                    return true;
                } else {
                    return false;
                }

            }
        });
    }

    private void initControls() {

        // In "notLeague" mode the second table becomes the bound one and the first table is
        // hidden. The same seasonId check is repeated at the end of this method to hide the
        // pickers.
        if(seasonId.equals("notLeague")) {
            ranking_table = (RecyclerView) view.findViewById(R.id.rankingtbl2);
            ranking_table.setVisibility(View.VISIBLE);
            RecyclerView ranking_table1 = (RecyclerView) view.findViewById(R.id.rankingtbl);
            ranking_table1.setVisibility(View.GONE);
        } else {
            ranking_table = (RecyclerView) view.findViewById(R.id.rankingtbl);
        }
        league_spinner = (Spinner) view.findViewById(R.id.league);
        season_spinner = (Spinner) view.findViewById(R.id.season);
        league_txt = (TextView) view.findViewById(R.id.league_txt);
        round_layout = (RelativeLayout) view.findViewById(R.id.round_layout);
        msg_txt = (TextView) view.findViewById(R.id.msg);
        leagueAdapter = new LeagueSpinnerAdapter(mContext, android.R.layout.simple_spinner_item);
        leagueAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        league_spinner.setAdapter(leagueAdapter);
        league_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                League league = leagueAdapter.getItem(position);
                // The int id becomes a String through concatenation, for example 39 becomes "39",
                // matching the String form that AsyncGetRanking takes.
                leagueId = league.getLeagueId() + "";
                league_txt.setText(league.getLeagueName());
                // The first league callback is always skipped. Later ones reload only once isFirst
                // is false, that is, after the first successful response.
                if (isFirstLeague) {
                    isFirstLeague = false;
                } else if (!isFirst) {
                    inItData(leagueId, seasonId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        seasonAdapter = new SeasonSpinnerAdapter(mContext, android.R.layout.simple_spinner_item);
        seasonAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        season_spinner.setAdapter(seasonAdapter);
        season_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FootballSeason football = seasonAdapter.getItem(position);
                seasonId = football.getSeasonId() + "";
                // The selection reported when the season list is first filled is skipped; every
                // later season selection starts a request.
                if (isFirstSeason) {
                    isFirstSeason = false;
                } else {
                    // Season changes reload without the isFirst check that league changes have.
                    inItData(leagueId, seasonId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // After the pickers are hidden, seasonId is reset to "0", so the marker value is never
        // sent with a request.
        if(seasonId.equals("notLeague")) {
            league_spinner.setVisibility(View.GONE);
            season_spinner.setVisibility(View.GONE);
            league_txt.setVisibility(View.GONE);
            round_layout.setVisibility(View.GONE);
            seasonId = "0";
        } else {
            round_layout.setVisibility(View.VISIBLE);
            league_txt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The parameters shadow the fields, so each request uses the values passed in at call time.
     */
    private void inItData(final String leagueId, final String seasonId) {
        new AsyncGetRanking(myAppCompatActivity.getApplicationContext(), leagueId, seasonId) {
            @Override
            protected void taskPostExcute(ResponseObject result) {
                super.taskPostExcute(result);
                if (result != null) {

                    if (result.getStatus() == Constant.ResponseDone) {
                        if (result.getData() != null) {
                            // The response data is cast to RankingView. Headers from getDetailData
                            // are mixed into the rows the adapter receives.
                            RankingView rankingView = (RankingView) result.getData();
                            rankingAdapter = new RankingAdapter(mContext, getDetailData(rankingView.getRankingTables()));
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(myAppCompatActivity.getApplicationContext());
                            ranking_table.setLayoutManager(mLayoutManager);
                            ranking_table.setItemAnimator(new DefaultItemAnimator());
                            ranking_table.setAdapter(rankingAdapter);
                            DividerItemDecoration itemDecor = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
                            if (styleTheme != Constant.THEME_BD24H_DARK)
                                itemDecor.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration));
                            else
                                itemDecor.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration_dark));
                            // Each reload creates a new divider, but only the first one is
                            // attached. This keeps repeated requests from stacking several
                            // dividers on the same list.
                            if (ranking_table.getItemDecorationCount() == 0)
                                ranking_table.addItemDecoration(itemDecor);
                            // The spinner contents come only from the first successful response.
                            // Later responses change only the table.
                            if (isFirst) {
                                leagueAdapter.setLeagueList(rankingView.getLeagues());
                                leagueAdapter.notifyDataSetChanged();
                                isFirst = false;
                                seasonAdapter.setFootballSeasonList(rankingView.getFootballSeasons());
                                seasonAdapter.notifyDataSetChanged();
                            }
                            // The message is shown only in "notLeague" mode, where the league
                            // spinner is GONE, and only when no ranking rows came back. In every
                            // other case it is hidden.
                            if(league_spinner.getVisibility() == View.GONE&&rankingView.getRankingTables().size() == 0) {
                                msg_txt.setText("Chưa có thông tin cho Giải đấu này");
                                msg_txt.setVisibility(View.VISIBLE);
                            } else {
                                msg_txt.setVisibility(View.GONE);
                            }
                        }
                    }

                }

            }

            @Override
            protected void taskPreExcute() {

            }
        }.execute();
    }

    /**
     * Inserts header rows before each run of tables that share a group name, and gives an order to
     * grouped rows. Example: groups A, A, A, A, B give header A (id -1), t0, t1 order 2, t2 order
     * 3, t3 order 4, header B (id -11), t4 order 1. Null or empty input returns an empty list.
     */
    private List<RankingTable> getDetailData(List<RankingTable> rankingTalbleList) {

        List<RankingTable> detailRankingTableList = new ArrayList<RankingTable>();
        String groupName = "";
        if (rankingTalbleList != null && rankingTalbleList.size() > 0) {
            for (int i = 0; i < rankingTalbleList.size(); i++) {
                if (i == 0) {
                    // The first row always gets a header with id -1. When the first group name is
                    // empty, that header carries an empty name.
                    if (rankingTalbleList.get(0).getGroupName().length() > 0) {
                        groupName = rankingTalbleList.get(0).getGroupName();
                        RankingTable rankingTable = new RankingTable();
                        rankingTable.setRankingTableId(-1);
                        rankingTable.setGroupName(groupName);
                        detailRankingTableList.add(rankingTable);
                    } else {
                        groupName = rankingTalbleList.get(0).getGroupName();
                        RankingTable rankingTable = new RankingTable();
                        rankingTable.setRankingTableId(-1);
                        rankingTable.setGroupName("");
                        detailRankingTableList.add(rankingTable);
                    }
                    detailRankingTableList.add(rankingTalbleList.get(i));
                } else {
                    Log.d("groupName" + i, groupName);
                    Log.d("groupName2" + i, rankingTalbleList.get(i).getGroupName());
                    if (!rankingTalbleList.get(i).getGroupName().equals(groupName)) {
                        RankingTable rankingTable = new RankingTable();
                        // Headers after the first one get id -11 instead of -1.
                        rankingTable.setRankingTableId(-11);
                        rankingTable.setGroupName(rankingTalbleList.get(i).getGroupName());
                        groupName = rankingTalbleList.get(i).getGroupName();
                        detailRankingTableList.add(rankingTable);
                        Log.d("notequa" + i, groupName);
                    } else {
                        Log.d("equa" + i, groupName);
                    }
                    // The order is (i % 4) + 1, computed from the index i in the whole list, not
                    // from a count within the group. Rows with an empty group name and the first
                    // row never have setOrder called here.
                    if (groupName.length() > 0)
                        rankingTalbleList.get(i).setOrder((i % 4) + 1);
                    detailRankingTableList.add(rankingTalbleList.get(i));
                }
            }
        }
        return detailRankingTableList;
    }

}
