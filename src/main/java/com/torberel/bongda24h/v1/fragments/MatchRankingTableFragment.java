/*
 * Loads the ranking table for one match and hands it to a RankingByLeagueRoundFragment placed in
 * the activity's R.id.frameContent container. The fetch starts from onCreateView, so each new view
 * sends one MatchService.RankingTable request for mMatchId. isLoading and the pbLoading spinner
 * are set when the request starts, then cleared by BindView's finally block or by showMessage on
 * any error path. The result goes to a new ranking fragment as a JSON string, or to one that is
 * still added through RefreshDataByMatch.
 */
package com.torberel.bongda24h.v1.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.v1.apiimps.APIService;
import com.torberel.bongda24h.v1.apiimps.MatchService;
import com.torberel.bongda24h.v1.objects.RankingTableLeaguesSeasons;
import com.torberel.bongda24h.v1.objects.ResponseObj;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchRankingTableFragment extends Fragment {

    // the fragment initialization parameters
    private static final String ARG_MATCHID = "MATCHID";
    private static final String ARG_HOMETEAMID = "ARG_HOMETEAMID";
    private static final String ARG_AWAYTEAMID = "ARG_AWAYTEAMID";

    /**
     * These defaults apply when no arguments are supplied: match id "0" and both team ids 0.
     */
    private String mMatchId = "0";
    private long HomeTeamId = 0, AwayTeamId = 0;
    private AppCompatActivity myAppCompatActivity;
    private Context mContext;
    private MatchService matchService;

    private boolean isLoading = false;
    private ProgressBar pbLoading;
    private RankingTableLeaguesSeasons rankingTableLeaguesSeasons;
    /**
     * Kept so that later results refresh the same instance, which is reused only while isAdded()
     * is true.
     */
    private RankingByLeagueRoundFragment rankingByLeagueRoundFragment;


    public MatchRankingTableFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MatchRankingTableFragment.
     */
    public static MatchRankingTableFragment newInstance(String matchId, long homeTeamId, long awayTeamId) {
        MatchRankingTableFragment fragment = new MatchRankingTableFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MATCHID, matchId);
        args.putLong(ARG_HOMETEAMID, homeTeamId);
        args.putLong(ARG_AWAYTEAMID, awayTeamId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMatchId = getArguments().getString(ARG_MATCHID, "0");
            HomeTeamId = getArguments().getLong(ARG_HOMETEAMID, 0);
            AwayTeamId = getArguments().getLong(ARG_AWAYTEAMID, 0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must be an AppCompatActivity, because BindView uses its support fragment
        // manager.
        myAppCompatActivity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_league_ranking_table, container, false);

        matchService = APIService.getMatchService();
        pbLoading = view.findViewById(R.id.pbLoading);

        // Runs on every view creation, so a recreated view fetches the data again.
        GetDataMatch();
        return view;
    }

    private void GetDataMatch() {
        try {
            // A request already in flight makes this call a no-op, with no toast.
            if (isLoading) return;
            if (Utils.checkNetworkEnable(myAppCompatActivity)) {
                hideMessage();

                isLoading = true;
                pbLoading.setVisibility(View.VISIBLE);

                matchService.RankingTable(mMatchId).enqueue(new Callback<ResponseObj<RankingTableLeaguesSeasons>>() {
                    @Override
                    public void onResponse(Call<ResponseObj<RankingTableLeaguesSeasons>> call, Response<ResponseObj<RankingTableLeaguesSeasons>> response) {
                        // Only a successful HTTP response whose body is flagged isSuccessed
                        // reaches BindView. Every other outcome toasts a message, which also
                        // clears the loading state.
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().isSuccessed()) {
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
            } else
                showMessage(mContext.getResources().getString(R.string.msg_not_network));
        } catch (Exception ex) {
            // If building or enqueuing the call throws, no callback will arrive, so the loading
            // state is undone here.
            ex.printStackTrace();
            isLoading = false;
            pbLoading.setVisibility(View.GONE);
        }
    }


    /**
     * The first successful result creates the ranking fragment and puts it into R.id.frameContent
     * through the activity's fragment manager, adding it to the back stack. Later results refresh
     * that same fragment in place while it is still added, instead of adding another one.
     */
    private void BindView() {
        try {
            if (rankingByLeagueRoundFragment == null || !rankingByLeagueRoundFragment.isAdded()) {
                String jsonData = new Gson().toJson(rankingTableLeaguesSeasons);
                rankingByLeagueRoundFragment = RankingByLeagueRoundFragment.newInstance(mMatchId, HomeTeamId, AwayTeamId, jsonData);
                FragmentTransaction transaction = myAppCompatActivity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frameContent, rankingByLeagueRoundFragment);
                transaction.addToBackStack(null);
                // commitAllowingStateLoss runs the transaction even after the activity has saved
                // its state, where commit() would throw. The change may then be lost when the
                // activity is restored.
                transaction.commitAllowingStateLoss();
            } else
                rankingByLeagueRoundFragment.RefreshDataByMatch(mMatchId, HomeTeamId, AwayTeamId, rankingTableLeaguesSeasons);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs whether the hand-off succeeded or threw, so the spinner is always hidden after
            // a result.
            isLoading = false;
            pbLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Toast errors are only printed. isLoading and the spinner are reset in every case, since each
     * error path ends here.
     */
    private void showMessage(String message) {
        try {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        isLoading = false;
        pbLoading.setVisibility(View.GONE);
    }

    /**
     * Resets the loading state without showing anything. GetDataMatch calls it just before
     * starting a new request.
     */
    private void hideMessage() {
        isLoading = false;
        pbLoading.setVisibility(View.GONE);
    }
}
