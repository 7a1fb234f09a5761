/*
 * Hosts the league and season spinners of the ranking screen and swaps a
 * RankingByLeagueRoundFragment into the activity's frameContent container to show the tables. When
 * the view is created, it requests leagues, seasons and ranking data: through the club service
 * when a ClubId was given, otherwise through the ranking table service. A successful response
 * fills both spinners, selects the current season and creates or refreshes the child fragment.
 * Later user picks in either spinner update leagueId or seasonId and refresh the child again.
 * isLoading keeps a second request from starting while one is pending and is cleared on every
 * callback path.
 */
package com.torberel.bongda24h.v1.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.v1.adapters.LeagueSpinnerAdapter;
import com.torberel.bongda24h.v1.adapters.SeasonSpinnerAdapter;
import com.torberel.bongda24h.v1.apiimps.APIService;
import com.torberel.bongda24h.v1.apiimps.ClubService;
import com.torberel.bongda24h.v1.apiimps.RankingTableService;
import com.torberel.bongda24h.v1.objects.FootballSeason;
import com.torberel.bongda24h.v1.objects.League;
import com.torberel.bongda24h.v1.objects.RankingTableLeaguesSeasons;
import com.torberel.bongda24h.v1.objects.ResponseObj;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RankingMainFragment extends Fragment {
    /**
     * Replaced by the lists from each response in RefreshSpinner.
     */
    private List<League> leagueList = new ArrayList<>();
    private List<FootballSeason> seasonsList = new ArrayList<>();
    private Context mContext;
    private Spinner season_spinner, league_spinner;
    private SeasonSpinnerAdapter seasonAdapter;
    private LeagueSpinnerAdapter leagueAdapter;
    private LinearLayout vMarginBottom;
    /**
     * A non-zero ClubId switches the request to the club service, passes the id to the child
     * fragment and hides vMarginBottom.
     */
    private short ClubId = 0;
    /**
     * Ids are kept as strings and sent as they are to the ranking service and the child; the club
     * request parses them to int and long. Both stay "0" until the user picks a league or season.
     */
    private String seasonId = "0", leagueId = "0", leagueName = "Premier League";
    private AppCompatActivity myAppCompatActivity;
    /**
     * A touch on a spinner sets its flag, and handling the selection clears it. Selections that
     * arrive without a touch, such as the spinner's initial one or setSelection in RefreshSpinner,
     * therefore don't reload anything.
     */
    private boolean isLoading = false, isTouchLeague = false, isTouchSeason = false;
    private RankingTableService rankingTableService;
    private ClubService clubService;
    private RankingTableLeaguesSeasons rankingTableLeaguesSeasons;
    /**
     * Created on the first bind, and created again once it is no longer added, for example after
     * Back removed it.
     */
    private RankingByLeagueRoundFragment rankingByLeagueRoundFragment;

    private static final String ARG_CLUBID = "ARG_CLUBID";

    public RankingMainFragment() {
        // Required empty public constructor
    }

    public static RankingMainFragment newInstance() {
        RankingMainFragment fragment = new RankingMainFragment();
        return fragment;
    }

    /**
     * The no-argument factory sets no arguments, so ClubId stays 0 there.
     */
    public static RankingMainFragment newInstance(short ClubId) {
        RankingMainFragment fragment = new RankingMainFragment();
        Bundle args = new Bundle();
        args.putShort(ARG_CLUBID, ClubId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ClubId = getArguments().getShort(ARG_CLUBID, (short) 0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // The cast throws ClassCastException unless the host is an AppCompatActivity; the fragment
        // manager and the network check use it.
        myAppCompatActivity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ranking_main, container, false);
        InitUI(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time a view is created, so a view rebuilt from the back stack requests the
        // data again.
        if (ClubId > 0) GetLeagueSeasonsRankingTables();
        else GetData();
    }

    private void InitUI(View v) {
        try {
            // The services are fetched here, before onViewCreated issues the first request that
            // uses them.
            rankingTableService = APIService.getRankingTableService();
            clubService = APIService.getClubService();
            vMarginBottom = (LinearLayout) v.findViewById(R.id.vMarginBottom);
            league_spinner = (Spinner) v.findViewById(R.id.league);
            season_spinner = (Spinner) v.findViewById(R.id.season);

            leagueAdapter = new LeagueSpinnerAdapter(mContext, android.R.layout.simple_spinner_item);
            leagueAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            league_spinner.setAdapter(leagueAdapter);
            league_spinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    isTouchLeague = true;
                    // Returning false lets the spinner still handle the touch and open its list.
                    return false;
                }
            });
            league_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    if (isTouchLeague) {
                        // Only the league id and name change; seasonId keeps its last value. No
                        // request is made here, because the child reloads through BindViewByData.
                        League league = leagueAdapter.getItem(position);
                        leagueId = league.getLeagueID() + "";
                        leagueName = league.getLeagueName();
                        BindViewByData();
                        isTouchLeague = false;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });

            seasonAdapter = new SeasonSpinnerAdapter(mContext, android.R.layout.simple_spinner_item);
            seasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            season_spinner.setAdapter(seasonAdapter);
            season_spinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    isTouchSeason = true;
                    return false;
                }
            });
            season_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    if (isTouchSeason) {
                        FootballSeason season = seasonAdapter.getItem(position);
                        seasonId = season.getFootballSeasonId() + "";
                        BindViewByData();
                        isTouchSeason = false;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });
            vMarginBottom.setVisibility(ClubId > 0 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the child when there is none or it is no longer added; otherwise it asks the
     * existing child to reload with the current league, season and name. A new child gets the
     * whole response as JSON and starts from ids "0". It goes into the activity's fragment manager
     * rather than this fragment's child manager, so it replaces whatever the activity's
     * frameContent holds.
     */
    private void BindViewByData() {
        if (rankingByLeagueRoundFragment == null || !rankingByLeagueRoundFragment.isAdded()) {
            boolean popped = rankingByLeagueRoundFragment != null;
            Gson gson = new Gson();
            String json = gson.toJson(rankingTableLeaguesSeasons);
            if (ClubId > 0) {
                rankingByLeagueRoundFragment = RankingByLeagueRoundFragment
                        .newInstance(ClubId, "0", "0", json);
            } else rankingByLeagueRoundFragment = RankingByLeagueRoundFragment
                    .newInstance("0", "0", json);

            FragmentManager manager1 = myAppCompatActivity.getSupportFragmentManager();
            FragmentTransaction transaction1 = manager1.beginTransaction();
            transaction1.replace(R.id.frameContent, rankingByLeagueRoundFragment);
            // Save the container Fragment in the back stack so that
            // the back button reverses this change, undoing the replacement.
            transaction1.addToBackStack(null);
            // commitAllowingStateLoss lets the commit go through even after the activity has saved
            // its state; that state is then not restored.
            transaction1.commitAllowingStateLoss();
            // Runs before the committed transaction executes, so the child already holds the data
            // when its view is created.
            rankingByLeagueRoundFragment.SetRankingTableLeaguesSeasons(rankingTableLeaguesSeasons);
            // A child that Back removed is built again, then loads the picked league and season.
            if (popped) {
                // Forces the replacement to run now, so the child is added before RefreshData
                // reaches it.
                manager1.executePendingTransactions();
                rankingByLeagueRoundFragment.RefreshData(leagueId, seasonId, leagueName);
            }
        } else {
            rankingByLeagueRoundFragment.RefreshData(leagueId, seasonId, leagueName);
        }
    }

    /**
     * Needs a loaded rankingTableLeaguesSeasons; if it is null, the exception is logged and the
     * spinners keep their old lists. Only the season spinner is moved, to the current season; the
     * league spinner keeps its position.
     */
    private void RefreshSpinner() {
        try {
            leagueList = rankingTableLeaguesSeasons.getLeagues();
            seasonsList = rankingTableLeaguesSeasons.getSeasons();

            leagueAdapter.setLeagueList(leagueList);
            leagueAdapter.notifyDataSetChanged();

            seasonAdapter.setFootballSeasonList(seasonsList);
            seasonAdapter.notifyDataSetChanged();
            season_spinner.setSelection(getRoundIndexSelected(seasonsList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while a request is pending, and shows the no-network toast only when offline
     * and idle. hideMessage clears isLoading just before it is set again, so the flag stays true
     * from here until the callback.
     */
    private void GetData() {
        try {
            if (Utils.checkNetworkEnable(myAppCompatActivity) && !isLoading) {
                hideMessage();
                isLoading = true;
                rankingTableService.RankingTableByLeague(leagueId, seasonId)
                        .enqueue(new Callback<ResponseObj<RankingTableLeaguesSeasons>>() {
                            @Override
                            public void onResponse(Call<ResponseObj<RankingTableLeaguesSeasons>> call,
                                                   Response<ResponseObj<RankingTableLeaguesSeasons>> response) {
                                // A non-2xx reply, an empty body or a body marked unsuccessful
                                // ends in a toast, which also clears isLoading. Only a successful
                                // body updates the spinners and the child.
                                if (response.isSuccessful() && response.body() != null) {
                                    if (response.body().isSuccessed()) {
                                        isLoading = false;
                                        rankingTableLeaguesSeasons = response.body().getResultObj();

                                        RefreshSpinner();
                                        BindViewByData();
                                    } else showMessage(response.body().getMessage());
                                } else showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                            }

                            @Override
                            public void onFailure(Call<ResponseObj<RankingTableLeaguesSeasons>> call, Throwable t) {
                                t.printStackTrace();
                                showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                            }
                        });
            } else if (!isLoading) showMessage(mContext.getResources().getString(R.string.msg_not_network));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as GetData, but against the club endpoint, sending ClubId with leagueId parsed to
     * int and seasonId parsed to long. Its catch clears isLoading, so an exception thrown before
     * enqueue, such as a failed parse, does not leave later calls blocked.
     */
    private void GetLeagueSeasonsRankingTables() {
        try {
            if (Utils.checkNetworkEnable(myAppCompatActivity) && !isLoading) {
                hideMessage();
                isLoading = true;
                clubService.GetRankingTables(ClubId, Integer.parseInt(leagueId),
                        Long.parseLong(seasonId)).enqueue(new Callback<ResponseObj<RankingTableLeaguesSeasons>>() {
                    @Override
                    public void onResponse(Call<ResponseObj<RankingTableLeaguesSeasons>> call,
                                           Response<ResponseObj<RankingTableLeaguesSeasons>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().isSuccessed()) {
                                isLoading = false;
                                rankingTableLeaguesSeasons = response.body().getResultObj();

                                RefreshSpinner();
                                BindViewByData();
                            } else showMessage(response.body().getMessage());
                        } else showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                    }

                    @Override
                    public void onFailure(Call<ResponseObj<RankingTableLeaguesSeasons>> call, Throwable t) {
                        t.printStackTrace();
                        showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                    }
                });
            } else if (!isLoading) showMessage(mContext.getResources().getString(R.string.msg_not_network));
        } catch (Exception e) {
            e.printStackTrace();
            isLoading = false;
        }
    }

    /**
     * Returns the index of the first season marked current, or 0 when none is, the list is empty
     * or the list is null. Example: past, current, next gives 1.
     */
    private int getRoundIndexSelected(List<FootballSeason> roundList) {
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
     * Clears isLoading after the toast, even when the toast fails, so every error path frees the
     * next request.
     */
    private void showMessage(String msg) {
        try {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isLoading = false;
    }

    /**
     * Shows or hides nothing; it only clears isLoading.
     */
    private void hideMessage() {
        isLoading = false;
    }
}
