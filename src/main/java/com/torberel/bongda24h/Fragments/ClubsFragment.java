/*
 * Lists the clubs of one league and opens a club's page on tap. Each newInstance factory stores
 * leagueId in the arguments, onAttach keeps the host activity, onCreate restores leagueId and
 * reads the theme, and onCreateView inflates the layout and, when the network is up, runs
 * AsyncGetClubByLeague. Its result goes to bindUIByData, which sets the adapter, a themed divider
 * and a touch listener that starts ClubActivity for the tapped club.
 */
package com.torberel.bongda24h.Fragments;

import android.content.Context;
import android.content.Intent;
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
import com.torberel.bongda24h.Adapters.ClubAdapter;
import com.torberel.bongda24h.Adapters.RecyclerTouchListener;
import com.torberel.bongda24h.AsyncTasks.AsyncGetClubByLeague;
import com.torberel.bongda24h.ClubActivity;
import com.torberel.bongda24h.Objects.Club;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

import java.util.List;

public class ClubsFragment extends Fragment {
    private int leagueId;
    private String leagueName;
    private View view;
    private RecyclerView league_list;
    private Context mContext;
    private FragmentActivity myContext;
    private AppCompatActivity myAppCompatActivity;
    private ClubAdapter clubAdapter;
    private boolean fromActivity = false;
    /**
     * Theme id from Utils.getThemeTypeId, compared with Constant.THEME_BD24H_DARK to pick the
     * divider drawable.
     */
    private int styleTheme = 0;
    private OnFragmentInteractionListener mListener;

    /**
     * leagueId is kept in a field and in the arguments bundle.
     */
    public static ClubsFragment newInstance(int leagueId) {
        ClubsFragment fragment = new ClubsFragment();
        fragment.leagueId = leagueId;
        Bundle args = new Bundle();
        args.putInt("leagueId", leagueId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Like newInstance(int) but also sets leagueName, which is held only in the field, not in the
     * bundle, so it is not restored on recreation.
     */
    public static ClubsFragment newInstance(int leagueId, String leagueName) {
        ClubsFragment fragment = new ClubsFragment();
        fragment.leagueId = leagueId;
        Bundle args = new Bundle();
        args.putInt("leagueId", leagueId);
        fragment.setArguments(args);
        fragment.leagueName = leagueName;
        return fragment;
    }


    /**
     * Also sets fromActivity on the field only; like leagueName it is not put in the bundle.
     */
    public static ClubsFragment newInstance(int leagueId, String leagueName, boolean fromActivity) {
        ClubsFragment fragment = new ClubsFragment();
        fragment.leagueId = leagueId;
        Bundle args = new Bundle();
        args.putInt("leagueId", leagueId);
        fragment.setArguments(args);
        fragment.leagueName = leagueName;
        fragment.fromActivity = fromActivity;
        return fragment;
    }

    public ClubsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to the current field value when the key is absent.
            leagueId = getArguments().getInt("leagueId", leagueId);
        }
        // mContext is already set here because onAttach runs before onCreate.
        styleTheme = Utils.getThemeTypeId(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.club_activity, container, false);
        initControls();
        inItData();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Both casts run before the interface check, so the host must be an AppCompatActivity
        // implementing OnFragmentInteractionListener, else a ClassCastException or the
        // RuntimeException below is thrown.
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
        // Clears the listener so the detached fragment keeps no reference to the host.
        mListener = null;
    }

    private void initControls() {
        league_list = (RecyclerView) view.findViewById(R.id.club_list);
    }

    private void inItData() {

        // Without a network connection no task starts and the list gets no adapter.
        if (Utils.checkNetworkEnable(myAppCompatActivity)) {
            // This task receives the activity itself rather than its application context.
            new AsyncGetClubByLeague(myAppCompatActivity, leagueId) {
                @Override
                protected void taskPreExcute() {
                    super.taskPreExcute();
                }

                @Override
                protected void taskPostExcute(List<Club> clubs) {
                    super.taskPostExcute(clubs);
                    // clubs may be null, which bindUIByData ignores.
                    bindUIByData(clubs);
                }
            }.execute();
        }
    }


    private void bindUIByData(final List<Club> data) {
        if (data != null) {
            try {
                // data is also read by the tap handler below, so adapter rows and click positions
                // index the same list.
                clubAdapter = new ClubAdapter(mContext, data);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(myAppCompatActivity.getApplicationContext());
                league_list.setLayoutManager(mLayoutManager);
                league_list.setItemAnimator(new DefaultItemAnimator());
                league_list.setAdapter(clubAdapter);
                final DividerItemDecoration mDividerItemDecoration =
                        new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
                // theme type 1 uses the dark divider
                if (styleTheme != Constant.THEME_BD24H_DARK) {
                    mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration));
                } else {
                    mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration_dark));
                }

                league_list.addItemDecoration(mDividerItemDecoration);
                // RecyclerTouchListener reports taps by adapter position; long presses do nothing.
                league_list.addOnItemTouchListener(new RecyclerTouchListener(myAppCompatActivity.getApplicationContext(),
                        league_list, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {
                        try {
                            Club club = data.get(position);
                            Intent intent = new Intent(mContext, ClubActivity.class);
                            // Passes the club id under "ClubID" and the whole Club, serialized to
                            // JSON by Gson, under "Data". Any exception, such as a position
                            // outside data, is printed and the tap is ignored.
                            intent.putExtra("ClubID", club.getClubId());
                            intent.putExtra("Data", new Gson().toJson(club));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
