/*
 * Shows ranking tables in a RecyclerView, built either from JSON passed in the fragment arguments
 * or from lists handed in later through refreshData. onCreate reads the ids, Type and the two JSON
 * strings from the arguments. onCreateView finds the list view and calls bindData, which flattens
 * tables and notes into one list of RankingGroupViewModel items for RankingAdapter. Type decides
 * which item codes are used, and the home, away and club ids decide the status code each row
 * carries. onAttach must run before onCreate, because the theme lookup and the divider drawables
 * use the context it stores.
 */
package com.torberel.bongda24h.v1.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.v1.adapters.RankingAdapter;
import com.torberel.bongda24h.v1.adapters.viewmodels.RankingGroupViewModel;
import com.torberel.bongda24h.v1.objects.RankingTable;
import com.torberel.bongda24h.v1.objects.RankingTableNote;

import java.util.ArrayList;
import java.util.List;

public class RankingByTypeFragment extends Fragment {
    /**
     * Null until setData parses rows or refreshData supplies them; while null, bindData emits only
     * the header and any notes.
     */
    private List<RankingTable> rankingTables;
    private List<RankingTableNote> rankingTableNotes;
    /**
     * Rebuilt from scratch on each bindData call, so earlier items never carry over.
     */
    private List<RankingGroupViewModel> rankingGroupViewModels;
    private Context mContext;
    private FragmentActivity myContext;
    private AppCompatActivity myAppCompatActivity;
    private RankingAdapter adapter;
    private RecyclerView rvRanking;
    /**
     * Theme id read in onCreate; only the dark theme constant switches the divider to the dark
     * drawable.
     */
    private int styleTheme = 0;

    /**
     * Stores the new lists and rebinds only once onCreateView has found the RecyclerView; before
     * that, the lists wait for InitUi to bind them. Arguments parsed in onCreate overwrite these
     * lists whenever their JSON is non-empty, so a call made before onCreate can be replaced.
     */
    public void refreshData(List<RankingTable> rankingTables, List<RankingTableNote> rankingTableNotes) {
        this.rankingTableNotes = rankingTableNotes;
        this.rankingTables = rankingTables;
        if (rvRanking != null) {
            bindData();
        }
    }

    private static final String ARG_LEAGUEID = "ARG_LEAGUEID";
    private static final String ARG_ROUNDID = "ARG_ROUNDID";
    private static final String ARG_SEASONID = "ARG_SEASONID";
    private static final String ARG_DATA = "ARG_DATA";
    private static final String ARG_NOTE = "ARG_NOTE";
    private static final String ARG_CLUBID = "ARG_CLUBID";
    private static final String ARG_MATCHID = "ARG_MATCHID";
    private static final String ARG_HOMETEAMID = "ARG_HOMETEAMID";
    private static final String ARG_AWAYTEAMID = "ARG_AWAYTEAMID";
    private static final String ARG_TYPE = "ARG_TYPE";

    /**
     * Filled from the arguments in onCreate; a key that a factory did not put reads back as 0.
     */
    private int LeagueId = 0;
    private byte RoundId = 0;
    private int MatchId = 0;
    /**
     * HomeTeamId, AwayTeamId and ClubId are matched against each row's team id in
     * getStatusRankingTable; left at 0, they match only a team id of 0.
     */
    private long HomeTeamId = 0;
    private long AwayTeamId = 0;
    private short ClubId = 0;
    private byte SeasonId = 0;
    private int Type = 0;

    public void setLeagueId(int leagueId) {
        this.LeagueId = leagueId;
    }

    public void setRoundId(byte roundId) {
        this.RoundId = roundId;
    }

    public RankingByTypeFragment() {
        // Required empty public constructor
    }

    /**
     * Each factory puts a different subset of keys. Type, the table JSON and the note JSON are in
     * all four, and any other key read in onCreate falls back to 0.
     */
    public static RankingByTypeFragment newInstance(int LeagueId, byte RoundId
            , int Type, String json, String noteJson) {
        RankingByTypeFragment fragment = new RankingByTypeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LEAGUEID, LeagueId);
        args.putByte(ARG_ROUNDID, RoundId);
        args.putInt(ARG_TYPE, Type);
        args.putString(ARG_DATA, json);
        args.putString(ARG_NOTE, noteJson);
        fragment.setArguments(args);
        return fragment;
    }

    public static RankingByTypeFragment newInstance(short ClubId, int LeagueId, byte SeasonId
            , int Type, String json, String noteJson) {
        RankingByTypeFragment fragment = new RankingByTypeFragment();
        Bundle args = new Bundle();
        args.putShort(ARG_CLUBID, ClubId);
        args.putInt(ARG_LEAGUEID, LeagueId);
        args.putByte(ARG_SEASONID, SeasonId);
        args.putInt(ARG_TYPE, Type);
        args.putString(ARG_DATA, json);
        args.putString(ARG_NOTE, noteJson);
        fragment.setArguments(args);
        return fragment;
    }

    public static RankingByTypeFragment newInstance(int MatchId, int Type, String json, String noteJson) {
        RankingByTypeFragment fragment = new RankingByTypeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MATCHID, MatchId);
        args.putInt(ARG_TYPE, Type);
        args.putString(ARG_DATA, json);
        args.putString(ARG_NOTE, noteJson);
        fragment.setArguments(args);
        return fragment;
    }

    public static RankingByTypeFragment newInstance(int MatchId, int Type, long HomeTeamId,
                                                    long AwayTeamId, String json, String noteJson) {
        RankingByTypeFragment fragment = new RankingByTypeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MATCHID, MatchId);
        args.putLong(ARG_HOMETEAMID, HomeTeamId);
        args.putLong(ARG_AWAYTEAMID, AwayTeamId);
        args.putInt(ARG_MATCHID, MatchId);
        args.putInt(ARG_TYPE, Type);
        args.putString(ARG_DATA, json);
        args.putString(ARG_NOTE, noteJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            LeagueId = getArguments().getInt(ARG_LEAGUEID, 0);
            RoundId = getArguments().getByte(ARG_ROUNDID, (byte) 0);
            SeasonId = getArguments().getByte(ARG_SEASONID, (byte) 0);
            ClubId = getArguments().getShort(ARG_CLUBID, (short) 0);
            MatchId = getArguments().getInt(ARG_MATCHID, 0);
            HomeTeamId = getArguments().getLong(ARG_HOMETEAMID, 0);
            AwayTeamId = getArguments().getLong(ARG_AWAYTEAMID, 0);
            // No default is given, so a missing ARG_TYPE reads as 0.
            Type = getArguments().getInt(ARG_TYPE);
            setData(getArguments().getString(ARG_DATA, ""));
            setNote(getArguments().getString(ARG_NOTE, ""));
        }
        // mContext was set in onAttach, which the fragment lifecycle runs before onCreate.
        styleTheme = Utils.getThemeTypeId(mContext);
    }

    /**
     * An empty string skips parsing, and a parse failure is only logged; either way rankingTables
     * keeps its previous value. The anonymous TypeToken subclass keeps the List element type that
     * Gson needs to build RankingTable objects.
     */
    private void setData(String json) {
        try {
            if (!json.isEmpty()) {
                Gson gson = new Gson();
                rankingTables = gson.fromJson(json, new TypeToken<List<RankingTable>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rules as setData, applied to the note list.
     */
    private void setNote(String json) {
        try {
            if (!json.isEmpty()) {
                Gson gson = new Gson();
                rankingTableNotes = gson.fromJson(json, new TypeToken<List<RankingTableNote>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ranking_by_type, container, false);
        InitUi(rootView);
        return rootView;
    }

    /**
     * Exceptions are logged, so inflation still returns a view, just without data.
     */
    private void InitUi(View v) {
        try {
            rvRanking = (RecyclerView) v.findViewById(R.id.rvRanking);
            bindData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public rebind from the current lists; unlike refreshData, it does not check that the
     * RecyclerView exists yet.
     */
    public void update() {
        bindData();
    }

    private void bindData() {
        try {
            rankingGroupViewModels = new ArrayList<>();
            // A header item always comes first: code 4 when Type is 4, else 0.
            rankingGroupViewModels.add(new RankingGroupViewModel(Type == 4 ? 4 : 0));

            if (rankingTables != null && rankingTables.size() > 0) {
                String currentRankingTableGroupName = "";
                // Whether group headers appear is decided from the first row alone. Example: group
                // names A, A, B give header A, rows 1 and 2, header B, row 1. With an empty first
                // name, the same rows run 1, 2, 3 with no headers.
                boolean isDisplayGroupName = rankingTables.get(0).getGroupName() != null
                        && rankingTables.get(0).getGroupName().length() > 0;
                RankingTable rankingTable;
                int countInGroup = 1;
                for (int i = 0; i < rankingTables.size(); i++) {
                    rankingTable = rankingTables.get(i);
                    if (isDisplayGroupName && !rankingTable.getGroupName().equals(currentRankingTableGroupName)) {
                        currentRankingTableGroupName = rankingTable.getGroupName();
                        rankingGroupViewModels.add(new RankingGroupViewModel(1, currentRankingTableGroupName));
                        countInGroup = 1;
                    }
                    // The row code is 5 when Type is 4, else 2; countInGroup is the position shown
                    // inside the current group.
                    rankingGroupViewModels.add(new RankingGroupViewModel(Type == 4 ? 5 :2,
                            countInGroup++, rankingTable, getStatusRankingTable(rankingTable)));
                }
            }

            if (rankingTableNotes != null && rankingTableNotes.size() > 0) {
                RankingTableNote rankingTableNote;
                for (int i = 0; i < rankingTableNotes.size(); i++) {
                    rankingTableNote = rankingTableNotes.get(i);
                    // Notes come after every row, one item of code 3 each.
                    rankingGroupViewModels.add(new RankingGroupViewModel(3, rankingTableNote));
                }
            }

            // Type 4 also ends the list with an item of code 6.
            if (Type == 4) rankingGroupViewModels.add(new RankingGroupViewModel(6));

            // A new layout manager and a new adapter are set on every bind, so the adapter always
            // sees the freshly built list.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(myAppCompatActivity.getApplicationContext());
            rvRanking.setLayoutManager(mLayoutManager);
            rvRanking.setItemAnimator(new DefaultItemAnimator());

            DividerItemDecoration dividerLeague = new DividerItemDecoration(mContext,
                    DividerItemDecoration.VERTICAL);
            dividerLeague.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration));
            if (styleTheme != Constant.THEME_BD24H_DARK) {
                dividerLeague.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration));
            } else {
                dividerLeague.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration_dark));
            }
            // Adds the divider only once, so repeated binds don't stack dividers on the
            // RecyclerView.
            if (rvRanking.getItemDecorationCount() == 0) {
                rvRanking.addItemDecoration(dividerLeague);
            }

            adapter = new RankingAdapter(rankingGroupViewModels, rankingTableNotes, mContext);
            rvRanking.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the status code for a row, checked in this order: 1 for the home team, 2 for the
     * away team, 1 for the club, else 0. Example: with HomeTeamId 10 and AwayTeamId 20, a row with
     * team 20 gives 2. Since unset ids are 0, a row whose team id is 0 gives 1.
     */
    private int getStatusRankingTable(RankingTable rankingTable) {
        try {
            if (rankingTable.getTeamId() == HomeTeamId) {
                return 1;
            } else if (rankingTable.getTeamId() == AwayTeamId) {
                return 2;
            } else if (rankingTable.getTeamId() == ClubId) {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
