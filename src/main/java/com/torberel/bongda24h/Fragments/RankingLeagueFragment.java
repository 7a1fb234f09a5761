/*
 * Shows the ranking table of one league in a ListView. newInstance puts the league id into the
 * arguments and onCreate reads it back. onCreateView inflates the layout, finds the ListView and
 * starts AsyncGetRankingTable with mContext and that id.
 */
package com.torberel.bongda24h.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.torberel.bongda24h.Adapters.CustomAdapterRanking;
import com.torberel.bongda24h.AsyncTasks.AsyncGetRankingTable;
import com.torberel.bongda24h.Objects.RankingTable;
import com.torberel.bongda24h.R;

import java.util.List;

public class RankingLeagueFragment extends Fragment{

    private View view;
    private ListView ranking_table;
    private Context mContext;
    private int leagueId;
    private int roundId;

    /**
     * The id is set on the field and also stored in the arguments, which onCreate reads back.
     */
    public static RankingLeagueFragment newInstance(int id) {
        RankingLeagueFragment fragment = new RankingLeagueFragment();
        fragment.leagueId = id;
        Bundle args = new Bundle();
        args.putInt("league_id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The field value is the default, so arguments without "league_id" keep the id set by
            // newInstance.
            leagueId = getArguments().getInt("league_id", leagueId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ranking, container, false);
        initControls();
        // initControls must run first, because the task callback writes to ranking_table.
        inItData();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    private void initControls() {
        ranking_table = (ListView) view.findViewById(R.id.ranking_table);
    }

    private void inItData() {
        new AsyncGetRankingTable(mContext, leagueId) {
            @Override
            protected void taskPostExcute(List<RankingTable> result) {
                super.taskPostExcute(result);
                // The adapter is set only for a non-null, non-empty list. A null or empty result
                // leaves the ListView unchanged, with no message shown.
                if(result != null&& result.size()> 0){
                    CustomAdapterRanking rankingTableAdapter = new CustomAdapterRanking(mContext, R.layout.item_ranking_table, result);
                    rankingTableAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    ranking_table.setAdapter(rankingTableAdapter);
                }
            }

            @Override
            protected void taskPreExcute() {

            }
        }.execute();
    }
}
