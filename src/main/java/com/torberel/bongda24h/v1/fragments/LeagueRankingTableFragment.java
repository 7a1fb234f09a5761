/*
 * Fetches one league's ranking table and hands it to a RankingByLeagueRoundFragment placed in the
 * host activity's frameContent container. The request starts in onCreateView, with a progress bar
 * shown until the response is handled; every outcome hides it and clears isLoading. The Retrofit
 * call is kept in a field so onDestroyView can cancel it, and the failure callback ignores
 * cancelled calls. A second successful load refreshes the existing round fragment instead of
 * adding another one.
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
import com.torberel.bongda24h.v1.apiimps.RankingTableService;
import com.torberel.bongda24h.v1.objects.RankingTableLeaguesSeasons;
import com.torberel.bongda24h.v1.objects.ResponseObj;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeagueRankingTableFragment extends Fragment {

    private static final String ARG_LEAGUEID = "LEAGUEID";

    private RankingByLeagueRoundFragment rankingByLeagueRoundFragment;
    private RankingTableLeaguesSeasons rankingTableLeaguesSeasons;
    private RankingTableService rankingTableService;
    /**
     * Never reassigned here, so every request and refresh uses season "0".
     */
    private String footballSeasonId = "0";
    private String leagueId = "0";
    private boolean isLoading = false;
    private Context mContext;
    private ProgressBar pbLoading;
    private AppCompatActivity myAppCompatActivity;
    /**
     * Kept only so onDestroyView can cancel a request that is still running.
     */
    private Call<ResponseObj<RankingTableLeaguesSeasons>> rankingCall;

    public LeagueRankingTableFragment() {
    }

    public static LeagueRankingTableFragment newInstance(String leagueId) {
        LeagueRankingTableFragment fragment = new LeagueRankingTableFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LEAGUEID, leagueId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            leagueId = getArguments().getString(ARG_LEAGUEID);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Requires an AppCompatActivity host; its support fragment manager is used in BindView.
        myAppCompatActivity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_league_ranking_table, container, false);
        // The service and progress bar must be ready before GetDataByLeagueSeason runs, because it
        // uses both right away.
        rankingTableService = APIService.getRankingTableService();
        pbLoading = view.findViewById(R.id.pbLoading);
        GetDataByLeagueSeason();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling makes Retrofit report onFailure with isCanceled true, which that callback
        // skips, so no message or view update hits a destroyed view.
        if (rankingCall != null) {
            rankingCall.cancel();
            rankingCall = null;
        }
        isLoading = false;
        super.onDestroyView();
    }

    private void GetDataByLeagueSeason(){
        try {
            // Offline, a short toast with the no-network string appears instead of a request.
            if (Utils.checkNetworkEnable(myAppCompatActivity) && !isLoading){
                isLoading = true;
                pbLoading.setVisibility(View.VISIBLE);

                rankingCall = rankingTableService.RankingTableByLeague(leagueId, footballSeasonId);
                rankingCall.enqueue(new Callback<ResponseObj<RankingTableLeaguesSeasons>>() {
                            @Override
                            public void onResponse(Call<ResponseObj<RankingTableLeaguesSeasons>> call, Response<ResponseObj<RankingTableLeaguesSeasons>> response) {
                                if (response.isSuccessful() && response.body() != null){
                                    if (response.body().isSuccessed()){
                                        // Cleared before binding as well as in BindView's finally
                                        // block, so the flag is released whichever way binding
                                        // ends.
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
                                // Cancellation comes only from onDestroyView, so there is no view
                                // left to report to.
                                if (call.isCanceled()) {
                                    return;
                                }
                                t.printStackTrace();
                                showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                            }
                        });
            } else {
                showMessage(mContext.getResources().getString(R.string.msg_not_network));
            }
        } catch (Exception ex){
            // Resets state so a setup error does not leave the progress bar spinning or block a
            // later load.
            ex.printStackTrace();
            isLoading = false;
            pbLoading.setVisibility(View.GONE);
        }
    }

    // First load shows the round ranking fragment; later loads refresh it while it is added.
    private void BindView(){
        try {
            // A new fragment is built when none exists or the previous one is no longer added,
            // receiving the league id, season "0" and the table as JSON.
            if (rankingByLeagueRoundFragment == null || !rankingByLeagueRoundFragment.isAdded()){
                String jsonData = new Gson().toJson(rankingTableLeaguesSeasons);
                rankingByLeagueRoundFragment = RankingByLeagueRoundFragment.newInstance(leagueId, "0", jsonData);
                // Uses the activity's fragment manager, so the replacement happens in the
                // activity's frameContent and goes on its back stack; commitAllowingStateLoss
                // avoids an exception if the state was already saved.
                FragmentTransaction transaction = myAppCompatActivity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frameContent, rankingByLeagueRoundFragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                // The commit is asynchronous, so this call reaches the new fragment before its
                // lifecycle has started.
                rankingByLeagueRoundFragment.SetRankingTableLeaguesSeasons(rankingTableLeaguesSeasons);
            } else {
                // Refreshes the already-added fragment with the current league and season and an
                // empty third argument.
                rankingByLeagueRoundFragment.RefreshData(leagueId, footballSeasonId, "");
            }
        } catch (Exception ex){
            ex.printStackTrace();
        } finally {
            isLoading = false;
            pbLoading.setVisibility(View.GONE);
        }
    }

    private void showMessage(String msg){
        try {
            // Every error, server message or no-network notice is a short toast.
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e){
            e.printStackTrace();
        }
        isLoading = false;
        pbLoading.setVisibility(View.GONE);
    }

    private void hideMessage(){
        isLoading = false;
        pbLoading.setVisibility(View.GONE);
    }
}
