/*
 * Shows ranking tables as swipeable tabs for one of three sources: a club's league season, a
 * single match, or a plain league season. The factory methods put ids and optional preloaded JSON
 * into the argument Bundle, onCreate reads them back, and onViewCreated runs InitData. InitData
 * picks club mode when ClubId is positive, else match mode when the match id is not "0", else
 * league mode. Each mode either binds data it already holds or fetches it through a Retrofit
 * service, whose callback stores the result and calls BindView to rebuild the tab adapter. The
 * three fetchers share the isLoading flag, so only one request runs at a time, and the public
 * Refresh and Set methods let a host supply new ids or data later.
 */
package com.torberel.bongda24h.v1.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.torberel.bongda24h.Objects.MenuItem;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.v1.adapters.RankingTypePagerAdapter;
import com.torberel.bongda24h.v1.apiimps.APIService;
import com.torberel.bongda24h.v1.apiimps.ClubService;
import com.torberel.bongda24h.v1.apiimps.MatchService;
import com.torberel.bongda24h.v1.apiimps.RankingTableService;
import com.torberel.bongda24h.v1.objects.RankingTableLeaguesSeasons;
import com.torberel.bongda24h.v1.objects.ResponseObj;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RankingByLeagueRoundFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RankingByLeagueRoundFragment extends Fragment {
    /**
     * Bundle keys shared by the factory methods and onCreate; a key written by one must be read
     * with the same constant, or onCreate falls back to its default.
     */
    private static final String ARG_FOOTBALLSEASONID = "FOOTBALLSEASONID";
    private static final String ARG_MATCHID = "MatchId";
    private static final String ARG_LEAGUEID = "LEAGUEID";
    private static final String ARG_LEAGUENAME = "LEAGUENAME";
    private static final String ARG_DATA = "RankingTableLeaguesSeasons";
    private static final String ARG_CLUBID = "CLUBID";
    private static final String ARG_HOMETEAMID = "ARG_HOMETEAMID";
    private static final String ARG_AWAYTEAMID = "ARG_AWAYTEAMID";
    /**
     * Ids are kept as strings because they go straight into the league and match service calls,
     * and they are parsed to numbers only where an adapter or the club service needs them; "0"
     * means not set.
     */
    private String footballSeasonId = "0";
    private String leagueId = "0";
    private String leagueName = "";
    private long HomeTeamId = 0;
    private long AwayTeamId = 0;
    /**
     * A positive value switches InitData, RefreshData and BindView into club mode, which takes
     * priority over match and league mode.
     */
    private short ClubId = 0;
    private RankingTypePagerAdapter adapter = null;
    /**
     * Rebuilt on every BindView, so it always matches the tabs of the current adapter.
     */
    private List<MenuItem> menuList = new ArrayList<>();
    /**
     * Set just before a request is enqueued and cleared on success, through showMessage on any
     * error, or in a fetcher's catch; while it is true, all three fetchers return at once.
     */
    private boolean isLoading = false;

    /**
     * Either decoded from the ARG_DATA JSON, pushed in by a host, or filled by a service callback;
     * null means nothing to show yet.
     */
    private RankingTableLeaguesSeasons rankingTableLeaguesSeasons;
    private MatchService matchService = null;
    private RankingTableService rankingTableService = null;
    private ClubService clubService = null;
    /**
     * Stays "0" unless a match factory set it; any other value selects match mode.
     */
    private String mMatchId;
    private Context mContext;
    private TabLayout tabs;
    private ViewPager viewpager;
    private TextView league_txt;
    private AppCompatActivity myAppCompatActivity;

    public RankingByLeagueRoundFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param leagueId         league id.
     * @param leagueName       league name.
     * @param footballSeasonId football season id.
     * @return A new instance of fragment RankingByLeagueRoundFragment.
     */
    public static RankingByLeagueRoundFragment newInstance(int leagueId, String leagueName, String footballSeasonId) {
        // Converts the int id to a string with "" + leagueId, e.g. 39 becomes "39", so onCreate
        // can read every league id with the same getString call.
        RankingByLeagueRoundFragment fragment = new RankingByLeagueRoundFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LEAGUEID, "" + leagueId);
        args.putString(ARG_LEAGUENAME, leagueName);
        args.putString(ARG_FOOTBALLSEASONID, footballSeasonId);

        fragment.setArguments(args);

        return fragment;
    }

    public static RankingByLeagueRoundFragment newInstance(String leagueId, String footballSeasonId) {
        RankingByLeagueRoundFragment fragment = new RankingByLeagueRoundFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LEAGUEID, leagueId);
        args.putString(ARG_FOOTBALLSEASONID, footballSeasonId);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Passing jsonRankingTable lets the fragment bind at once without a network call, as long as
     * the club or match id that selects the mode is also set.
     */
    public static RankingByLeagueRoundFragment newInstance(String leagueId, String footballSeasonId, String jsonRankingTable) {
        RankingByLeagueRoundFragment fragment = new RankingByLeagueRoundFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LEAGUEID, leagueId);
        args.putString(ARG_FOOTBALLSEASONID, footballSeasonId);
        args.putString(ARG_DATA, jsonRankingTable);

        fragment.setArguments(args);

        return fragment;
    }

    public static RankingByLeagueRoundFragment newInstance(String MatchId) {
        RankingByLeagueRoundFragment fragment = new RankingByLeagueRoundFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MATCHID, MatchId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Home and away team ids are only forwarded to the match-mode adapter.
     */
    public static RankingByLeagueRoundFragment newInstance(String MatchId, long homeTeamId, long awayTeamId, String jsonRankingTable) {
        RankingByLeagueRoundFragment fragment = new RankingByLeagueRoundFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MATCHID, MatchId);
        args.putLong(ARG_HOMETEAMID, homeTeamId);
        args.putLong(ARG_AWAYTEAMID, awayTeamId);
        args.putString(ARG_DATA, jsonRankingTable);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * jsonRankingTable is decoded with Gson in onCreate, so it must match the shape of
     * RankingTableLeaguesSeasons.
     */
    public static RankingByLeagueRoundFragment newInstance(short clubId, String leagueId, String footballSeasonId, String jsonRankingTable) {
        RankingByLeagueRoundFragment fragment = new RankingByLeagueRoundFragment();
        Bundle args = new Bundle();
        args.putShort(ARG_CLUBID, clubId);
        args.putString(ARG_LEAGUEID, leagueId);
        args.putString(ARG_FOOTBALLSEASONID, footballSeasonId);

        args.putString(ARG_DATA, jsonRankingTable);

        fragment.setArguments(args);

        return fragment;
    }

    public static RankingByLeagueRoundFragment newInstance(short clubId, String leagueId, String footballSeasonId) {
        RankingByLeagueRoundFragment fragment = new RankingByLeagueRoundFragment();
        Bundle args = new Bundle();
        args.putShort(ARG_CLUBID, clubId);
        args.putString(ARG_LEAGUEID, leagueId);
        args.putString(ARG_FOOTBALLSEASONID, footballSeasonId);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must be an AppCompatActivity, or this cast throws ClassCastException; the
        // activity is later handed to the network check and to the pager adapter.
        myAppCompatActivity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            if (getArguments() != null) {
                // Every missing key falls back to a neutral default, e.g. a league-only instance
                // ends with mMatchId "0" and ClubId 0, which InitData reads as league mode.
                leagueId = getArguments().getString(ARG_LEAGUEID, "0");
                footballSeasonId = getArguments().getString(ARG_FOOTBALLSEASONID, "0");
                mMatchId = getArguments().getString(ARG_MATCHID, "0");
                leagueName = getArguments().getString(ARG_LEAGUENAME, "");
                HomeTeamId = getArguments().getLong(ARG_HOMETEAMID, 0);
                AwayTeamId = getArguments().getLong(ARG_AWAYTEAMID, 0);
                ClubId = getArguments().getShort(ARG_CLUBID, (short) 0);

                String data = getArguments().getString(ARG_DATA, "");
                // An empty string means no preloaded table was passed, so the field stays null and
                // InitData decides whether to fetch.
                if (!data.isEmpty()) {
                    rankingTableLeaguesSeasons = new Gson().fromJson(data, RankingTableLeaguesSeasons.class);
                }
            }
        } catch (Exception ex) {
            // A malformed JSON string lands here and leaves the table null, so the fragment
            // behaves as if no data was passed.
            ex.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking_by_league_round, container, false);
        // Views must be found before onViewCreated runs InitData, because BindView writes to
        // league_txt, tabs and viewpager.
        InitUI(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InitData();
    }

    private void InitUI(View view) {
        try {
            // The services are fetched here, before InitData runs, so every fetcher finds them
            // set.
            rankingTableService = APIService.getRankingTableService();
            matchService = APIService.getMatchService();
            clubService = APIService.getClubService();

            tabs = view.findViewById(R.id.tabs);
            league_txt = view.findViewById(R.id.league_txt);
            viewpager = view.findViewById(R.id.viewpager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs the view to exist, since league_txt is written before any fetch; in club mode the new
     * ids go to the club endpoint, otherwise to the league endpoint. The call does nothing while
     * another request is loading.
     */
    public void RefreshData(String LeagueId, String FootballSeasonId, String LeagueName) {
        try {
            leagueId = LeagueId;
            footballSeasonId = FootballSeasonId;
            // The name shown here is replaced by the first league's name once BindView runs with
            // data.
            league_txt.setText(LeagueName);
            if (ClubId > 0) {
                GetLeagueSeasonsRankingTables();
                return;
            }

            GetDataByLeagueSeason();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the match context and table in one step and rebuilds the tabs at once, without any
     * network request.
     */
    public void RefreshDataByMatch(String MatchId, long HomeTeamId, long AwayTeamId, RankingTableLeaguesSeasons data) {
        try {
            mMatchId = MatchId;
            this.HomeTeamId = HomeTeamId;
            this.AwayTeamId = AwayTeamId;
            rankingTableLeaguesSeasons = data;

            BindView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the existing adapter in place instead of rebuilding, so the tab set stays as it was
     * even if the new data adds or drops home or away tables. Before the first BindView it only
     * stores the data for later use.
     */
    public void SetRankingTableLeaguesSeasons(RankingTableLeaguesSeasons data) {
        rankingTableLeaguesSeasons = data;
        if (adapter != null) {
            adapter.setLeagueId(Integer.parseInt(leagueId));
            // The season id must fit a byte, -128 to 127; a larger value throws
            // NumberFormatException here, which this method does not catch.
            adapter.setFootballSeasonId(Byte.parseByte(footballSeasonId));
            adapter.setRankingTableLeaguesSeasons(rankingTableLeaguesSeasons);
            adapter.notifyDataSetChanged();
        }
    }

    private void InitData() {
        try {
            // Club mode is checked first, so a club instance that also had a match id would still
            // load club tables.
            if (ClubId > 0) {
                if (rankingTableLeaguesSeasons != null) {
                    BindView();
                } else {
                    GetLeagueSeasonsRankingTables();
                }
                return;
            }

            // Depends on onCreate having set mMatchId, which is "0" whenever no match id was
            // passed.
            if (!mMatchId.equals("0")) {
                if (rankingTableLeaguesSeasons != null) {
                    BindView();
                } else {
                    GetDataMatch();
                }

                return;
            }

            // In league mode with no preloaded table nothing is fetched here; the data arrives
            // later through RefreshData or SetRankingTableLeaguesSeasons.
            if (rankingTableLeaguesSeasons != null) {
                BindView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void GetDataByLeagueSeason() {
        try {
            // A request already in flight is left running and the new call is ignored
            if (isLoading) {
                return;
            }
            // With no network a Toast is shown and isLoading is left untouched, so a later call
            // can try again.
            if (!Utils.checkNetworkEnable(myAppCompatActivity)) {
                showMessage(mContext.getResources().getString(R.string.msg_not_network));
                return;
            }

            // hideMessage only clears isLoading, which the next line sets again; messages are
            // Toasts, so there is nothing on screen to hide.
            hideMessage();
            isLoading = true;

            rankingTableService.RankingTableByLeague(leagueId, footballSeasonId).enqueue(new Callback<ResponseObj<RankingTableLeaguesSeasons>>() {
                @Override
                public void onResponse(Call<ResponseObj<RankingTableLeaguesSeasons>> call, Response<ResponseObj<RankingTableLeaguesSeasons>> response) {

                    if (response.isSuccessful() && response.body() != null) {
                        // A reply that is HTTP-successful can still carry a server-side failure
                        // flag; its message is shown, and showMessage clears isLoading.
                        if (response.body().isSuccessed()) {
                            isLoading = false;
                            rankingTableLeaguesSeasons = response.body().getResultObj();
                            BindView();
                        } else {
                            showMessage(response.body().getMessage());
                        }

                    } else {
                        showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                    }
                }

                @Override
                public void onFailure(Call<ResponseObj<RankingTableLeaguesSeasons>> call, Throwable t) {
                    t.printStackTrace();
                    // Network or parsing failures end here; showMessage also clears isLoading, so
                    // the next refresh is not blocked.
                    showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                }
            });

        } catch (Exception e) {
            // The flag is already set when the call or enqueue throws, so it must be reset here,
            // or every later load would be skipped.
            e.printStackTrace();
            isLoading = false;
        }
    }

    private void GetDataMatch() {
        try {
            if (isLoading) {
                return;
            }
            if (!Utils.checkNetworkEnable(myAppCompatActivity)) {
                showMessage(mContext.getResources().getString(R.string.msg_not_network));
                return;
            }

            hideMessage();
            isLoading = true;

            // Loads the table for mMatchId alone; home and away team ids are not sent and keep
            // whatever values the arguments or RefreshDataByMatch gave.
            matchService.RankingTable(mMatchId).enqueue(new Callback<ResponseObj<RankingTableLeaguesSeasons>>() {
                @Override
                public void onResponse(Call<ResponseObj<RankingTableLeaguesSeasons>> call,
                                       Response<ResponseObj<RankingTableLeaguesSeasons>> response) {

                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().isSuccessed()) {
                            isLoading = false;

                            rankingTableLeaguesSeasons = response.body().getResultObj();
                            BindView();
                        } else {
                            showMessage(response.body().getMessage());
                        }

                    } else {
                        showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                    }
                }

                @Override
                public void onFailure(Call<ResponseObj<RankingTableLeaguesSeasons>> call, Throwable t) {
                    t.printStackTrace();
                    showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            isLoading = false;
        }
    }

    private void GetLeagueSeasonsRankingTables() {
        try {
            if (isLoading) {
                return;
            }
            if (!Utils.checkNetworkEnable(myAppCompatActivity)) {
                showMessage(mContext.getResources().getString(R.string.msg_not_network));
                return;
            }

            hideMessage();
            isLoading = true;


            // Ids are parsed after isLoading is set; a non-numeric leagueId or footballSeasonId
            // throws into the catch below, which resets the flag.
            clubService.GetRankingTables((short) ClubId,
                            Integer.parseInt(leagueId), Long.parseLong(footballSeasonId))
                    .enqueue(new Callback<ResponseObj<RankingTableLeaguesSeasons>>() {
                        @Override
                        public void onResponse(Call<ResponseObj<RankingTableLeaguesSeasons>> call,
                                               Response<ResponseObj<RankingTableLeaguesSeasons>> response) {

                            if (response.isSuccessful() && response.body() != null) {
                                if (response.body().isSuccessed()) {
                                    isLoading = false;

                                    rankingTableLeaguesSeasons = response.body().getResultObj();
                                    BindView();
                                } else {
                                    showMessage(response.body().getMessage());
                                }

                            } else {
                                showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseObj<RankingTableLeaguesSeasons>> call, Throwable t) {
                            t.printStackTrace();
                            showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            isLoading = false;
        }
    }

    private void BindView() {
        try {
            // The label shows the first league's name and is hidden when the table, its league
            // list or that list is empty.
            if (rankingTableLeaguesSeasons != null && rankingTableLeaguesSeasons.getLeagues() != null
                    && rankingTableLeaguesSeasons.getLeagues().size() > 0) {
                league_txt.setText(rankingTableLeaguesSeasons.getLeagues().get(0).getLeagueName());
                league_txt.setVisibility(View.VISIBLE);
            } else {
                league_txt.setVisibility(View.GONE);
            }

            // Tab ids are fixed: 1 all and 4 achievement always appear, 2 home and 3 away only
            // when their tables are non-empty. For example, home tables present and away tables
            // empty give ids 1, 2, 4, so three tabs.
            menuList = new ArrayList<>();
            menuList.add(new MenuItem(1, mContext.getResources().getString(R.string.title_tab_ranking_table_all)));

            if (rankingTableLeaguesSeasons != null && rankingTableLeaguesSeasons.getHomeRankingTables() != null
                    && rankingTableLeaguesSeasons.getHomeRankingTables().size() > 0) {
                menuList.add(new MenuItem(2, mContext.getResources().getString(R.string.title_tab_ranking_table_home)));
            }

            if (rankingTableLeaguesSeasons != null && rankingTableLeaguesSeasons.getAwayRankingTables() != null
                    && rankingTableLeaguesSeasons.getAwayRankingTables().size() > 0) {
                menuList.add(new MenuItem(3, mContext.getResources().getString(R.string.title_tab_ranking_table_away)));
            }

            menuList.add(new MenuItem(4, mContext.getResources().getString(R.string.title_tab_ranking_table_achievement)));

            // The adapter constructor follows the same mode order as InitData. In club and league
            // mode the season id must fit a byte, and in match mode the match id must parse as an
            // int, or the catch leaves the old tabs in place.
            if (ClubId > 0) {
                adapter = new RankingTypePagerAdapter(myAppCompatActivity, menuList, getChildFragmentManager(), rankingTableLeaguesSeasons, ClubId, Integer.parseInt(leagueId), Byte.parseByte(footballSeasonId));
            } else {
                if (!mMatchId.equals("0")) {
                    adapter = new RankingTypePagerAdapter(myAppCompatActivity, menuList, getChildFragmentManager(), rankingTableLeaguesSeasons, Integer.parseInt(mMatchId), HomeTeamId, AwayTeamId);
                } else {
                    adapter = new RankingTypePagerAdapter(myAppCompatActivity, menuList, getChildFragmentManager(), rankingTableLeaguesSeasons, Integer.parseInt(leagueId), Byte.parseByte(footballSeasonId));
                }
            }


            // Views from the previous adapter are cleared before the new one is attached.
            viewpager.removeAllViews();
            viewpager.setAdapter(adapter);
            // setupWithViewPager rebuilds the tabs from the adapter, so the custom tab views must
            // be set after it, or they would be replaced.
            tabs.setupWithViewPager(viewpager);
            viewpager.getAdapter().notifyDataSetChanged();


            for (int i = 0; i < tabs.getTabCount(); i++) {
                TabLayout.Tab tab = tabs.getTabAt(i);
                // getTabView builds each tab's view from the adapter's menu list, indexed the same
                // way as the tabs.
                tab.setCustomView(adapter.getTabView(i, tabs));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showMessage(String message) {
        try {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clearing the flag here makes every error or no-data path that shows a message also
        // release the loading lock, even if the Toast fails.
        isLoading = false;
    }

    private void hideMessage() {
        // Only resets the loading flag; callers set it again right after.
        isLoading = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewpager != null) {
            // Removes page-change listeners, including those added by setupWithViewPager, so none
            // outlive the fragment.
            viewpager.clearOnPageChangeListeners();
        }

    }
}
