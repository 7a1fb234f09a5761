/*
 * Loads the clubs of one league from a Retrofit service and lists them in a vertical RecyclerView,
 * with pull-to-refresh to reload. The league id comes from the arguments that newInstance stores;
 * onAttach keeps the context and activity, onCreateView builds the views, and onViewCreated starts
 * the first load. GetData is guarded by a network check and the isLoading flag, and its callback
 * either stores the list and binds it or shows a message. Every finishing path clears isLoading
 * and stops the refresh spinner, so a later swipe can load again. Taps come back through
 * ClubAdapterHandler and open a screen chosen from the club's URL.
 */
package com.torberel.bongda24h.v1.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.torberel.bongda24h.ClubActivity;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.TeamActicleActivity;
import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.v1.adapters.ClubAdapter;
import com.torberel.bongda24h.v1.adapters.ClubAdapterHandler;
import com.torberel.bongda24h.v1.apiimps.APIService;
import com.torberel.bongda24h.v1.apiimps.ClubService;
import com.torberel.bongda24h.v1.objects.Club;
import com.torberel.bongda24h.v1.objects.ResponseObj;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClubsByLeagueFragment extends Fragment implements ClubAdapterHandler {

    private static final String ARG_LEAGUEID = "LeagueId";
    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private int leagueId = 0;

    private RecyclerView rvView;
    private ClubAdapter clubAdapter;
    private TextView tvMsg;
    /**
     * Last list received; a failed reload leaves it in place, and showMessage uses it to choose
     * between a toast and the inline message.
     */
    private List<Club> clubs;

    private ClubService clubService;
    /**
     * Set while a request is in flight so swipes and repeated calls do not start a second request.
     */
    private boolean isLoading = false;

    private Context mContext;
    private AppCompatActivity myAppCompatActivity;
    private SwipeRefreshLayout swipeRefreshLayout;

    public ClubsByLeagueFragment() {
    }

    public static ClubsByLeagueFragment newInstance(int leagueId) {
        ClubsByLeagueFragment fragment = new ClubsByLeagueFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LEAGUEID, leagueId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            leagueId = getArguments().getInt(ARG_LEAGUEID, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clubs_by_league, container, false);
        InitUI(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GetData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must be an AppCompatActivity; any other context makes this cast throw
        // ClassCastException.
        myAppCompatActivity = (AppCompatActivity) context;
    }

    private void InitUI(View view){
        try {
            clubService = APIService.getClubService();
            swipeRefreshLayout = view.findViewById(R.id.srl_league_clubs);
            tvMsg = view.findViewById(R.id.tvMsg);
            rvView = view.findViewById(R.id.rvView);

            // mContext is already set here because onAttach runs before onCreateView.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            rvView.setLayoutManager(linearLayoutManager);
            rvView.setHasFixedSize(true);

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A swipe shows the spinner by itself, so when the load is skipped (offline or
                    // already loading) it must be turned off by hand.
                    if (Utils.checkNetworkEnable(myAppCompatActivity) && !isLoading ) {
                        GetData();
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void GetData(){
        try {
            // When offline or already loading, nothing happens and no message is shown.
            if (Utils.checkNetworkEnable(mContext) && !isLoading) {
                // hideMessage also resets isLoading and the spinner, which is why the flag and
                // spinner are set after it, not before.
                hideMessage();
                isLoading = true;
                swipeRefreshLayout.setRefreshing(true);

                clubService.ClubsByLeague(leagueId).enqueue(new Callback<ResponseObj<List<Club>>>() {
                    @Override
                    public void onResponse(Call<ResponseObj<List<Club>>> call, Response<ResponseObj<List<Club>>> response) {
                        // A non-2xx status or an empty body falls back to the generic load-error
                        // string; a 2xx body with isSuccessed false shows the server's own
                        // message.
                        if (response.isSuccessful() && response.body() != null){
                            if (response.body().isSuccessed()){
                                clubs = response.body().getResultObj();
                                BindData();
                            } else {
                                showMessage(response.body().getMessage());
                            }
                        } else {
                            showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseObj<List<Club>>> call, Throwable t) {
                        t.printStackTrace();
                        showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                    }
                });
            }
        } catch (Exception ex){
            // Resetting the flag and spinner here keeps a thrown setup error from blocking every
            // later refresh.
            ex.printStackTrace();
            isLoading = false;
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void BindData(){
        try {
            // The first bind creates the adapter with this fragment as its tap handler; later
            // binds swap the list into the same adapter.
            if (clubAdapter == null){
                clubAdapter = new ClubAdapter(this, mContext, clubs);
                rvView.setAdapter(clubAdapter);
            } else {
                clubAdapter.setClubs(clubs);
                clubAdapter.notifyDataSetChanged();
                // Reattaches the adapter if the RecyclerView no longer holds it.
                if (rvView.getAdapter() != clubAdapter) {
                    rvView.setAdapter(clubAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when binding throws, so loading state is always released.
            isLoading = false;
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void showMessage(String msg){
        try {
            // For example, if 12 clubs are already listed and a refresh fails, the error appears
            // as a toast and the list stays; with no clubs yet, the text view shows it instead.
            if (clubs != null && clubs.size() > 0){
                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                tvMsg.setVisibility(View.GONE);
            } else  {
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText(msg);
            }
        } catch (Exception e) {
          e.printStackTrace();
        }
        // Outside the try so the state is reset even if showing the message throws.
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    private void hideMessage(){
        isLoading = false;
        tvMsg.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    // Club links open the club screen, "cate-" links open the team article list.
    @Override
    public void onTapClub(Club club) {
        try {
            // "club" is tested first, so a URL containing both words opens the club screen, and a
            // URL with neither does nothing; replace strips every "cate-", so "cate-laliga"
            // becomes "laliga".
            String clubUrl = club.getClubUrl();
            if (clubUrl != null && clubUrl.length() > 0){
                if (clubUrl.contains("club")) {
                    Intent intent = new Intent(mContext, ClubActivity.class);
                    intent.putExtra("ClubID", club.getClubId());
                    // The whole club goes along as Gson JSON under "Data", next to its id under
                    // "ClubID".
                    intent.putExtra("Data", new Gson().toJson(club));
                    startActivity(intent);
                } else if (clubUrl.contains("cate")) {
                    String cateCode = clubUrl.replace("cate-", "");
                    Intent intent = new Intent(mContext, TeamActicleActivity.class);
                    intent.putExtra("Cate", cateCode);
                    startActivity(intent);
                }
            } else {
                // An empty or null URL shows a fixed long toast instead of navigating.
                Toast.makeText(mContext, "Đang cập nhật!", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
