/*
 * Shows penalty rows in a RecyclerView, binding each ItemMatchDetailViewModel to one
 * ItemPenaltyViewHolder inflated from item_match_penalty. The list can be swapped through the
 * setter, but nothing here notifies the RecyclerView, so the caller must do that after replacing
 * it.
 */
package com.torberel.bongda24h.v1.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.R;
import com.torberel.bongda24h.v1.adapters.viewholders.ItemPenaltyViewHolder;
import com.torberel.bongda24h.v1.adapters.viewmodels.ItemMatchDetailViewModel;

import java.util.List;

public class PenaltyAdapter extends RecyclerView.Adapter {
    private List<ItemMatchDetailViewModel> lPenaltyMatchDetailViewModels;
    private Context mContext;

    public void setlPenaltyMatchDetailViewModels(List<ItemMatchDetailViewModel> lPenaltyMatchDetailViewModels) {
        this.lPenaltyMatchDetailViewModels = lPenaltyMatchDetailViewModels;
    }

    public PenaltyAdapter(List<ItemMatchDetailViewModel> lPenaltyMatchDetailViewModels, Context context)
    {
        this.lPenaltyMatchDetailViewModels = lPenaltyMatchDetailViewModels;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_match_penalty, viewGroup, false);
        // Every row uses the same layout, so the view-type argument is ignored.
        return new ItemPenaltyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ((ItemPenaltyViewHolder)viewHolder).Bind(lPenaltyMatchDetailViewModels.get(i));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called against it.
        return lPenaltyMatchDetailViewModels != null ? lPenaltyMatchDetailViewModels.size() : 0;
    }


}
