/*
 * RecyclerView adapter with a single row kind: each ItemMatchDetailViewModel is shown in an
 * item_match_infor_tree row. Each holder's Bind receives the view model together with its position
 * and the total row count.
 */
package com.torberel.bongda24h.v1.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.R;
import com.torberel.bongda24h.v1.adapters.viewholders.ItemMatchDetailViewHolder;
import com.torberel.bongda24h.v1.adapters.viewmodels.ItemMatchDetailViewModel;

import java.util.List;

public class MatchDetailAdapter extends RecyclerView.Adapter {
    private List<ItemMatchDetailViewModel> itemMatchDetailViewModels;
    private Context mContext;

    /**
     * Replaces the list without notifying the RecyclerView.
     */
    public void setItemMatchDetailViewModels(List<ItemMatchDetailViewModel> itemMatchDetailViewModels) {
        this.itemMatchDetailViewModels = itemMatchDetailViewModels;
    }

    public MatchDetailAdapter(List<ItemMatchDetailViewModel> itemMatchDetailViewModels, Context mContext) {
        this.itemMatchDetailViewModels = itemMatchDetailViewModels;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Get the RecyclerView item layout
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        //render card list item
        View view = inflater.inflate(R.layout.item_match_infor_tree, parent, false);
        ItemMatchDetailViewHolder viewHolder = new ItemMatchDetailViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ItemMatchDetailViewModel viewModel = itemMatchDetailViewModels.get(position);
        ItemMatchDetailViewHolder itemMatchDetailViewHolder = (ItemMatchDetailViewHolder)viewHolder;
        // Passes the position and the current count alongside the model, so the row can tell where
        // it sits in the list.
        itemMatchDetailViewHolder.Bind(viewModel,position,getItemCount());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return itemMatchDetailViewModels == null ? 0 : itemMatchDetailViewModels.size();
    }
}
