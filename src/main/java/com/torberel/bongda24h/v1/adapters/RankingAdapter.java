/*
 * Renders a standings screen from one flat list of RankingGroupViewModel rows, where each row's
 * type id picks a layout and holder. Ids 0 and 4 inflate header layouts with an empty holder; 1 is
 * a group name, 2 a team ranking row, 3 a note, 5 an achievement row and 6 an achievement note
 * layout. The separate note list, the row's own position and status, and the theme read once in
 * the constructor are passed to ranking and achievement rows when bound. Rows of type 0, 4 and 6
 * and unknown types are created but never bound.
 */
package com.torberel.bongda24h.v1.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.v1.adapters.viewholders.ItemEmptyViewHolder;
import com.torberel.bongda24h.v1.adapters.viewholders.ItemLeagueNameViewHolder;
import com.torberel.bongda24h.v1.adapters.viewholders.ItemRankingAchievementViewHolder;
import com.torberel.bongda24h.v1.adapters.viewholders.ItemRankingTableNote;
import com.torberel.bongda24h.v1.adapters.viewholders.ItemRankingViewHolder;
import com.torberel.bongda24h.v1.adapters.viewmodels.RankingGroupViewModel;
import com.torberel.bongda24h.v1.objects.RankingTable;
import com.torberel.bongda24h.v1.objects.RankingTableNote;

import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter {
    private List<RankingGroupViewModel> rankingGroupViewModels;
    private List<RankingTableNote> rankingTableNotes;
    private Context mContext;
    /**
     * Fixed at construction from the context, so a theme change needs a new adapter.
     */
    private int styleTheme = 0;

    public RankingAdapter(List<RankingGroupViewModel> teamViewModels, List<RankingTableNote> rankingTableNotes ,Context context) {
        this.rankingGroupViewModels = teamViewModels;
        this.rankingTableNotes = rankingTableNotes;
        this.mContext = context;
        styleTheme = Utils.getThemeTypeId(context);
    }

    /**
     * Neither setter notifies the RecyclerView. After replacing a list the caller must refresh it.
     */
    public void setRankingGroupViewModels(List<RankingGroupViewModel> rankingGroupViewModels) {
        this.rankingGroupViewModels = rankingGroupViewModels;
    }

    public void setRankingTableNotes(List<RankingTableNote> rankingTableNotes) {
        this.rankingTableNotes = rankingTableNotes;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view;
        RecyclerView.ViewHolder vh;
        switch (viewType) {
            // These numbers must match what the view models return from getTypeId. Any other
            // number falls to item_empty.
            case 0:
                view = inflater.inflate(R.layout.item_ranking_all_head, viewGroup, false);
                vh = new ItemEmptyViewHolder(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.item_league_schedule_result, viewGroup, false);
                vh = new ItemLeagueNameViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.item_ranking_all, viewGroup, false);
                vh = new ItemRankingViewHolder(view);
                break;
            case 3:
                view = inflater.inflate(R.layout.item_ranking_table_note, viewGroup, false);
                vh = new ItemRankingTableNote(view);
                break;
            case 4:
                view = inflater.inflate(R.layout.item_ranking_achievement_head, viewGroup, false);
                vh = new ItemEmptyViewHolder(view);
                break;
            case 5:
                view = inflater.inflate(R.layout.item_ranking_achievement, viewGroup, false);
                vh = new ItemRankingAchievementViewHolder(view);
                break;
            // onBindViewHolder has no case for type 6, so this row shows its layout exactly as
            // inflated.
            case 6:
                view = inflater.inflate(R.layout.item_ranking_achievement_note, viewGroup, false);
                vh = new ItemRankingViewHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.item_empty, viewGroup, false);
                vh = new ItemEmptyViewHolder(view);
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        int typeViewId = getItemViewType(i);
        // The model is fetched for every position, including the types the switch does not bind.
        RankingGroupViewModel rankingGroupViewModel = this.rankingGroupViewModels.get(i);
        // Header and note rows carry no data to bind
        switch (typeViewId) {
            case 1:
                ItemLeagueNameViewHolder itemLeagueNameViewHolder = (ItemLeagueNameViewHolder) viewHolder;
                itemLeagueNameViewHolder.BindGroup((String) rankingGroupViewModel.getData());
                break;
            case 2:
                ItemRankingViewHolder itemRankingViewHolder = (ItemRankingViewHolder) viewHolder;
                // The rank position and status come from the view model, not from the adapter
                // index i, which also counts header, group and note rows.
                itemRankingViewHolder.Bind((RankingTable)  rankingGroupViewModel.getData(),
                        rankingTableNotes, rankingGroupViewModel.getPosition(),
                        rankingGroupViewModel.getStatusId(), styleTheme);
                break;
            case 3:
                ItemRankingTableNote itemRankingTableNote = (ItemRankingTableNote) viewHolder;
                itemRankingTableNote.Bind((RankingTableNote) rankingGroupViewModel.getData());
                break;
            case 5:
                ItemRankingAchievementViewHolder itemRankingAchievementViewHolder = (ItemRankingAchievementViewHolder) viewHolder;
                // Achievement rows get the notes and position, but no status or theme.
                itemRankingAchievementViewHolder.Bind((RankingTable) rankingGroupViewModel.getData(),
                        rankingTableNotes, rankingGroupViewModel.getPosition() );
                break;
        }
    }

    @Override
    public int getItemCount() {
        return rankingGroupViewModels != null ? rankingGroupViewModels.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With a null or empty list this falls back to RecyclerView.Adapter's default type 0,
        // which would select the header layout.
        return rankingGroupViewModels != null && rankingGroupViewModels.size() > 0 ? rankingGroupViewModels.get(position).getTypeId() : super.getItemViewType(position);
    }
}
