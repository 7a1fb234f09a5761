/*
 * Shows the player list of one club. newInstance stores the club id in the arguments and onCreate
 * reads it back. onCreateView then inflates the layout, looks up the list and message views, and
 * starts AsyncGetClubPlayers with that id. On a successful response the callback groups the
 * players under position headers, binds them to the RecyclerView with a divider that matches the
 * theme, and shows a message instead when the club has no players. The host has to be an
 * AppCompatActivity that implements OnFragmentInteractionListener, because onAttach casts it to
 * both types and onButtonPressed forwards to it.
 */
package com.torberel.bongda24h.Fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.Adapters.PlayerAdapter;
import com.torberel.bongda24h.AsyncTasks.AsyncGetClubPlayers;
import com.torberel.bongda24h.Objects.Player;
import com.torberel.bongda24h.Objects.PlayerView;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PlayersFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_CLUB_ID = "club_id";

    private String mParam1;
    private String mParam2;
    private AppCompatActivity myAppCompatActivity;
    private Context mContext;
    private FragmentActivity myContext;
    private OnFragmentInteractionListener mListener;
    private View view;
    private RecyclerView players_list;
    private PlayerAdapter playerAdapter;
    /**
     * Set directly by newInstance, then overwritten in onCreate from the arguments when they hold
     * ARG_CLUB_ID. This is the id that onCreateView sends with the request.
     */
    private int clubId;
    private TextView msg_txt;
    private RelativeLayout msg_layout;
    /**
     * Theme id read in onCreate. It is only compared with THEME_BD24H_DARK, to pick the divider
     * drawable.
     */
    private int styleTheme = 0;

    public PlayersFragment() {
        // Required empty public constructor
    }

    /**
     * The club id is stored in the arguments and read back in onCreate into the field that
     * onCreateView passes to the player request.
     */
    public static PlayersFragment newInstance(int clubId) {
        PlayersFragment fragment = new PlayersFragment();
        fragment.clubId = clubId;
        Bundle args = new Bundle();
        args.putInt(ARG_CLUB_ID, clubId);
        fragment.setArguments(args);
        return fragment;
    }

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
        // mContext is already set at this point because onAttach runs before onCreate.
        styleTheme = Utils.getThemeTypeId(mContext);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // The current field value is passed as the default, so a fragment whose arguments lack
            // ARG_CLUB_ID keeps its existing id. With the plain constructor that id is 0.
            clubId = getArguments().getInt(ARG_CLUB_ID, clubId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setRetainInstance(false);
        view = inflater.inflate(R.layout.fragment_player, container, false);
        // The views have to be looked up before inItData runs, because the task callback writes to
        // players_list, msg_txt and msg_layout.
        inItControl();
        inItData(clubId);
        return view;
    }

    private void inItControl() {
        players_list = (RecyclerView) view.findViewById(R.id.players_list);
        msg_txt = (TextView) view.findViewById(R.id.msg);
        msg_layout = (RelativeLayout) view.findViewById(R.id.msg_layout);
    }

    public void onButtonPressed(Uri uri) {
        // mListener is cleared in onDetach, so a press after detach is dropped quietly.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Both casts run before the listener check. A host that is not an AppCompatActivity fails
        // here with ClassCastException, not with the RuntimeException below.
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
        // The request is built with the application context. This anonymous subclass handles the
        // response in taskPostExcute and leaves taskPreExcute empty.
        new AsyncGetClubPlayers(myAppCompatActivity.getApplicationContext(), clubId) {
            @Override
            protected void taskPostExcute(ResponseObject result) {
                super.taskPostExcute(result);
                // A null result, a status other than ResponseDone, or null data leaves the list
                // and the message views unchanged.
                if (result != null) {
                    if (result.getStatus() == Constant.ResponseDone) {
                        if (result.getData() != null) {
                            // The response data is cast to PlayerView, so data of any other type
                            // would throw here.
                            PlayerView playerView = (PlayerView) result.getData();
                            // The adapter gets the grouped list from getDetailData, with header
                            // rows mixed in, not the raw player list.
                            playerAdapter = new PlayerAdapter(mContext, getDetailData(playerView.getPlayers()));
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(myAppCompatActivity.getApplicationContext());
                            players_list.setLayoutManager(mLayoutManager);
                            players_list.setItemAnimator(new DefaultItemAnimator());
                            players_list.setAdapter(playerAdapter);
                            DividerItemDecoration itemDecor = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
                            // Any theme other than the dark one uses the light divider drawable.
                            if (styleTheme != Constant.THEME_BD24H_DARK)
                                itemDecor.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration));
                            else
                                itemDecor.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration_dark));
                            players_list.addItemDecoration(itemDecor);
                            // The emptiness check uses the raw player count. An empty raw list
                            // also gives an empty grouped list, so no header rows can appear
                            // without players.
                            if (playerView.getPlayers().size() == 0) {
                                msg_layout.setVisibility(View.VISIBLE);
                                msg_txt.setText("Chưa có thông tin cầu thủ");
                                msg_txt.setVisibility(View.VISIBLE);
                            } else {
                                msg_txt.setVisibility(View.GONE);
                                msg_layout.setVisibility(View.GONE);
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
     * Builds a flat list in which a header Player (id -1, desc set to the position) comes before
     * each run of players that share a description. Input order is kept and nothing is sorted.
     * Example: descs GK, GK, DF give header GK, p0, p1, header DF, p2. Null or empty input returns
     * an empty list.
     */
    private List<Player> getDetailData(List<Player> playerList) {

        List<Player> detailPlayerList = new ArrayList<Player>();
        String position = "";
        if (playerList != null && playerList.size() > 0) {
            for (int i = 0; i < playerList.size(); i++) {
                if (i == 0) {
                    // When the first player's description is empty, no header is added and
                    // position stays "". Later players with an empty description then also get no
                    // header.
                    if (playerList.get(0).getPlayerDesc().length() > 0) {
                        position = playerList.get(0).getPlayerDesc();
                        Player player = new Player();
                        player.setPlayerId(-1);
                        player.setPlayerDesc(position);
                        detailPlayerList.add(player);
                    }
                    detailPlayerList.add(playerList.get(i));
                } else {
                    // A header is added each time the description differs from the previous run's.
                    // Example: GK, DF, GK gives three headers, including a second GK header.
                    if (!playerList.get(i).getPlayerDesc().equals(position)) {
                        Player player = new Player();
                        player.setPlayerId(-1);
                        player.setPlayerDesc(playerList.get(i).getPlayerDesc());
                        position = playerList.get(i).getPlayerDesc();
                        detailPlayerList.add(player);
                    }
                    detailPlayerList.add(playerList.get(i));
                }
            }
        }
        return detailPlayerList;
    }
}
