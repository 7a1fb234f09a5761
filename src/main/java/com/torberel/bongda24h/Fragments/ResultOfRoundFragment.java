/*
 * Shows one league's match results round by round, with a spinner of rounds above a list of
 * matches. Loading starts in onCreateView with an async request. The first successful response
 * fills the spinner and selects its round, and later spinner choices repeat the request for the
 * chosen round. Each response's matches are flattened into one list with group-header and
 * date-marker rows inserted before it reaches the list adapter. Tapping a match opens a detail
 * screen, and the back key either finishes the host or swaps the container back to the league
 * list, depending on which factory built the fragment.
 */
package com.torberel.bongda24h.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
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

import com.torberel.bongda24h.Adapters.RoundAdapter;
import com.torberel.bongda24h.Adapters.ScheduleLeagueAdapter;
import com.torberel.bongda24h.AsyncTasks.AsyncGetMatchDetail;
import com.torberel.bongda24h.MatchActivity;
import com.torberel.bongda24h.Objects.Match;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.Objects.Round;
import com.torberel.bongda24h.Objects.ScheduleView;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ResultOfRoundFragment extends Fragment
        implements ScheduleLeagueAdapter.OnClickHandler {

    private View view;
    private Context mContext;
    private RecyclerView result_table;
    private TextView msg_txt;
    private Spinner round_spinner;
    private RoundAdapter roundAdapter;
    private ScheduleLeagueAdapter dataAdapter;
    private FragmentActivity myContext;
    private AppCompatActivity myAppCompatActivity;
    private int leagueId = 0;
    private int roundId = 0;
    /**
     * Stays true until the first response fills the spinner; while true, spinner selections only
     * record roundId and do not reload.
     */
    private boolean isFirst = true;
    private List<Round> roundList = new ArrayList<>();
    /**
     * Chooses the back-key behaviour: true finishes the host activity, false replaces the
     * container with the league list.
     */
    private boolean fromActivity = false;
    private int styleTheme = 0;
    private ProgressBar pbLoading;

    public static ResultOfRoundFragment newInstance(int leagueId) {
        ResultOfRoundFragment m = new ResultOfRoundFragment();
        m.leagueId = leagueId;
        return m;
    }

    /**
     * The one-argument factory leaves fromActivity false, so back returns to the league list.
     */
    public static ResultOfRoundFragment newInstance(int leagueId, boolean fromActivity) {
        ResultOfRoundFragment m = new ResultOfRoundFragment();
        m.leagueId = leagueId;
        m.fromActivity = fromActivity;
        return m;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so mContext is already set here; the theme id is read
        // once and later picks the divider drawable in initControls.
        int id = Utils.getThemeTypeId(mContext);
        styleTheme = id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.result_of_round_fragment, container, false);
        initControls();
        // roundId is still 0 on the first call, so the first request carries no chosen round and
        // the response's selected round sets the spinner instead.
        inItData(leagueId, roundId);

        return view;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.mContext = activity;
        // The host must be an AppCompatActivity, because both casts throw otherwise.
        myContext = (FragmentActivity) activity;
        myAppCompatActivity = (AppCompatActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Handle the back key: close the host activity or return to the league list
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-up event acts, so one press runs the action once; returning true
                // consumes it so the default back handling does not also run.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        if (fromActivity) {
                            getActivity().finish();
                        } else {
                            Fragment fragment = new AllLeaguesFragment();
                            FragmentTransaction ft = myContext
                                    .getSupportFragmentManager().beginTransaction();
                            ft.replace(R.id.container, fragment,
                                    fragment.getTag());
                            ft.commit();
                        }

                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
    }


    private void initControls() {
        round_spinner = view.findViewById(R.id.round_of_league);
        result_table = view.findViewById(R.id.result_table);
        pbLoading = view.findViewById(R.id.pbLoading);
        msg_txt = view.findViewById(R.id.msg);

        // Passing this fragment makes the adapter's item taps arrive in onClick below.
        dataAdapter = new ScheduleLeagueAdapter(mContext, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(myAppCompatActivity.getApplicationContext());
        result_table.setLayoutManager(linearLayoutManager);
        result_table.setItemAnimator(new DefaultItemAnimator());
        result_table.setAdapter(dataAdapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        // Every theme except the dark one gets the light divider.
        if (styleTheme != Constant.THEME_BD24H_DARK) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration);
            itemDecoration.setDrawable(drawable);
        } else {
            // Change divider by Drawable
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration_dark);
            itemDecoration.setDrawable(drawable);
        }
        result_table.addItemDecoration(itemDecoration);

        roundAdapter = new RoundAdapter(mContext,
                android.R.layout.simple_spinner_item);
        roundAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        round_spinner.setAdapter(roundAdapter);

        round_spinner.post(new Runnable() {
            public void run() {
            }
        });
        round_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            //If the value in Spinner selected
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View arg1,
                                       int position, long arg3) {
                // Records the round even during the first load, so the fragment's roundId tracks
                // whatever the spinner shows.
                Round round = roundAdapter.getItem(position);
                roundId = round.getRoundId();

                if (!isFirst) {
                    inItData(leagueId, roundId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });
    }

    private void inItData(final int leagueId, final int round_Id) {
        new AsyncGetMatchDetail(mContext, leagueId, round_Id) {

            @Override
            protected void taskPreExcute() {
                // Each request shows the spinner-style progress bar, and the post step hides it
                // again whether or not the response succeeded.
                pbLoading.setVisibility(View.VISIBLE);
            }

            // Fill the round list on first load, then show the matches
            @Override
            protected void taskPostExcute(ResponseObject result) {
                super.taskPostExcute(result);

                pbLoading.setVisibility(View.GONE);
                // A null, failed or empty response leaves the list, message and round spinner as
                // they were.
                if (result != null && result.getStatus() == Constant.ResponseDone && result.getData() != null) {
                    ScheduleView scheduleView = (ScheduleView) result.getData();
                    if (scheduleView.getSelectedRound() != null) {
                        if (isFirst) {
                            // The round list is filled only once, from the first response that
                            // names a selected round; later responses just replace the matches.
                            roundAdapter.setRoundList(scheduleView.getRounds());
                            roundAdapter.notifyDataSetChanged();
                            Round round = scheduleView.getSelectedRound();
                            // Position is taken as round id minus one, so round ids must run 1, 2,
                            // 3 in spinner order; for example, round id 3 selects position 2.
                            round_spinner.setSelection(round.getRoundId() - 1);
                            isFirst = false;
                        }
                    }

                    dataAdapter.setScheduleDetailsList(getDetailData(scheduleView.getMatches()));
                    dataAdapter.notifyDataSetChanged();
                    // An empty match list shows a fixed message in place of rows, and any
                    // non-empty list hides it again.
                    if (scheduleView.getMatches().size() == 0) {
                        msg_txt.setText("Chưa có thông tin cho Giải đấu này");
                        msg_txt.setVisibility(View.VISIBLE);
                    } else {
                        msg_txt.setVisibility(View.GONE);
                    }
                }
            }
        }.execute();
    }

    /**
     * Builds the rows the adapter draws: id -1 rows are group headers and id -100 rows are date
     * markers. For input A(group A, d1), B(group A, d1), C(group B, d2), the output is header A,
     * date d1, A, B, header B, date d2, C. Null or empty input gives an empty list.
     */
    private List<Match> getDetailData(List<Match> responseObject) {
        List<Match> list = new ArrayList<>();
        if (responseObject != null && responseObject.size() > 0) {
            String startDate = "";
            String groupName = "";

            for (int i = 0; i < responseObject.size(); i++) {

                if (i == 0) {
                    //ADD GROUP TITLE FOR THE FIRST
                    if (responseObject.get(0).getGroupName().length() > 0) {
                        groupName = responseObject.get(0).getGroupName();
                        Match match = new Match();
                        match.setMatchId(-1); //Group
                        match.setGroupName("Bảng " + groupName);
                        list.add(match);
                    }
                } else {
                    // Only changes from the previous match's group add a header, so a group that
                    // returns after another group gets a second header.
                    if (!responseObject.get(i).getGroupName().equals(groupName)) {
                        Match match = new Match();
                        match.setMatchId(-1); //Group
                        match.setGroupName("Bảng " + responseObject.get(i).getGroupName());
                        groupName = responseObject.get(i).getGroupName();
                        list.add(match);
                    }
                }

                Match match = responseObject.get(i);
                String date = match.getStartDate();
                // Dates are compared only with the last marker, so a date that returns after a
                // different one gets a new marker; null or empty dates add none.
                if (date != null && date.length() > 0 && !date.equals(startDate)) {
                    startDate = date;
                    Match match1 = new Match();
                    match1.setMatchId(-100); //Date
                    match1.setStartDate(startDate);
                    list.add(match1);
                }

                list.add(match);
            }
        }

        return list;
    }

    @Override
    public void onClick(Match match) {
        if (match != null) {

            try {
                Intent openMainActivity = new Intent(mContext, MatchActivity.class);
                // The match id is sent as a string extra, built by concatenating it with an empty
                // string.
                openMainActivity.putExtra(Constant.Extra_MatchId, "" + match.getMatchId());
                startActivity(openMainActivity);
            } catch (Exception ex) {
                // Any failure while starting the activity is printed and dropped, leaving the user
                // on this screen.
                ex.printStackTrace();
            }

        }
    }

}
