/*
 * Loads a club's squad through Retrofit and shows it as a list grouped by playing position.
 * onViewCreated and pull-to-refresh call GetData, which checks the network and the isLoading flag
 * before enqueueing the request. PrepareData then flattens the returned positions into row models
 * for one reused PlayerAdapter. Errors and empty results go through showMessage, which picks a
 * toast or the inline message text depending on whether rows are already shown.
 */
package com.torberel.bongda24h.v1.fragments;

import android.content.Context;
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

import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.v1.adapters.PlayerAdapter;
import com.torberel.bongda24h.v1.adapters.viewmodels.ItemPlayerViewModel;
import com.torberel.bongda24h.v1.apiimps.APIService;
import com.torberel.bongda24h.v1.apiimps.ClubService;
import com.torberel.bongda24h.v1.objects.ClubPlayers;
import com.torberel.bongda24h.v1.objects.PlayerQuick;
import com.torberel.bongda24h.v1.objects.PositionPlayers;
import com.torberel.bongda24h.v1.objects.ResponseObj;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClubPlayerFragment extends Fragment {
    private static final String ARG_CLUBID = "ClubId";
    /**
     * Last squad received; PrepareData reads it after each successful response.
     */
    private ClubPlayers clubPlayers;

    private short ClubId = 0;
    private boolean isLoading = false;
    private ClubService clubService;
    private Context mContext;
    private AppCompatActivity myAppCompatActivity;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvMsg;
    private RecyclerView rvView;
    private PlayerAdapter playerAdapter;
    /**
     * Rows currently shown; null until the first PrepareData, and showMessage uses its size to
     * decide where a message appears.
     */
    private List<ItemPlayerViewModel> itemPlayerViewModels = null ;

    /**
     * Stores the club id as an argument; onCreate reads it back and defaults to 0.
     */
    public static ClubPlayerFragment newInstance(short ClubId) {
        ClubPlayerFragment fragment = new ClubPlayerFragment();
        Bundle args = new Bundle();
        args.putShort(ARG_CLUBID, ClubId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ClubId = getArguments().getShort(ARG_CLUBID,((short)0));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_player, container, false);
        // InitUI assigns the views and service that GetData needs when onViewCreated runs it.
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
        myAppCompatActivity =  (AppCompatActivity) context;
    }

    private void InitUI(View view) {
        try {
            clubService = APIService.getClubService();

            swipeRefreshLayout = view.findViewById(R.id.srl_clubs_players);
            tvMsg = view.findViewById(R.id.tvMsg);
            rvView = view.findViewById(R.id.rvView);

            LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            rvView.setLayoutManager(manager);
            // A fixed size tells RecyclerView that content changes do not resize the list view
            // itself.
            rvView.setHasFixedSize(true);

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    boolean internetconnected = Utils.checkNetworkEnable(myAppCompatActivity);
                    // Refresh gestures while offline or busy only stop the spinner.
                    if (!internetconnected || isLoading)
                        swipeRefreshLayout.setRefreshing(false);
                    else
                        GetData();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void GetData(){
        try {
            boolean isAvailable = Utils.checkNetworkEnable(mContext);
            if (!isAvailable || isLoading)
                return;

            // hideMessage also clears isLoading and the spinner, so it must run before they are
            // set below, not after.
            hideMessage();
            isLoading = true;
            swipeRefreshLayout.setRefreshing(true);


            clubService.GetPlayers(ClubId).enqueue(new Callback<ResponseObj<ClubPlayers>>() {
                @Override
                public void onResponse(Call<ResponseObj<ClubPlayers>> call, Response<ResponseObj<ClubPlayers>> response) {
                    // A body is required before the server's own success flag is checked; a failed
                    // flag shows the server's message.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().isSuccessed()) {
                            clubPlayers = response.body().getResultObj();

                            // PrepareData ends the load in its finally block.
                            PrepareData();
                        } else {
                            showMessage(response.body().getMessage());
                        }
                    } else {
                        showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                    }
                }
                @Override
                public void onFailure(Call<ResponseObj<ClubPlayers>> call, Throwable t) {
                    t.printStackTrace();
                    showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                }
            });

        }catch (Exception ex){
            ex.printStackTrace();
            isLoading = false;
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    private void PrepareData(){
        try {
            // A fresh list on each call, so a refresh replaces the rows instead of adding to them.
            itemPlayerViewModels = new ArrayList<>();

            if(clubPlayers != null && clubPlayers.getPositionPlayers() != null && clubPlayers.getPositionPlayers().size() > 0){
                for (PositionPlayers positionPlayer: clubPlayers.getPositionPlayers()) {
                    // Positions with no players get no header row.
                    if(positionPlayer.getPlayers() != null && positionPlayer.getPlayers().size() > 0){
                        // Position title row
                        ItemPlayerViewModel itemPlayerViewModel = new ItemPlayerViewModel<>(ItemPlayerViewModel.TYPE_POSITION,positionPlayer.getPositionName());
                        itemPlayerViewModels.add(itemPlayerViewModel);
                        List<PlayerQuick> playerQuicks = positionPlayer.getPlayers();
                        int size = playerQuicks.size();
                        for (int i = 0; i < size; i++) {
                            PlayerQuick playerQuick = playerQuicks.get(i);
                            // Player row; the last one in a position is marked differently
                            itemPlayerViewModel = new ItemPlayerViewModel<>(ItemPlayerViewModel.TYPE_PLAYER, (i == size-1) ? 2 : 1, playerQuick);
                            itemPlayerViewModels.add(itemPlayerViewModel);
                        }
                    }
                }
            }


            // The adapter is built once; later loads hand it the new list, notify it, and reattach
            // it only if the RecyclerView holds a different adapter.
            if (playerAdapter == null) {
                playerAdapter = new PlayerAdapter(itemPlayerViewModels, mContext);
                rvView.setAdapter(playerAdapter);

            } else {
                playerAdapter.setItemPlayerViewModels(itemPlayerViewModels);
                playerAdapter.notifyDataSetChanged();
                if (rvView.getAdapter() != playerAdapter)
                    rvView.setAdapter(playerAdapter);
            }

            // An empty squad shows the empty-item text inline, since there are no rows to keep
            // visible.
            if (itemPlayerViewModels.size() == 0) {
                showMessage(mContext.getResources().getString(R.string.empty_item));
            } else {
                hideMessage();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            isLoading = false;
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void showMessage(String msg) {
        try {
            swipeRefreshLayout.setRefreshing(false);
            // With rows on screen the message is a long toast so the list stays visible; otherwise
            // it appears in tvMsg in place of the list.
            if (itemPlayerViewModels != null && itemPlayerViewModels.size() > 0) {
                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                tvMsg.setVisibility(View.GONE);
            } else {
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText(msg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        isLoading = false;
    }

    private void hideMessage() {
        // Clears the flag and spinner as well as hiding the text, which is why GetData calls it
        // before starting a load.
        isLoading = false;
        tvMsg.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }
}
