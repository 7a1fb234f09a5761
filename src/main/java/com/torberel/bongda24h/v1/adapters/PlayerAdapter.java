/*
 * Renders a squad list in which player rows and position-name headers are mixed in one list of
 * ItemPlayerViewModel. getItemViewType returns each model's type id, and onCreateViewHolder uses
 * it to inflate the matching layout and holder. onBindViewHolder re-reads the type to cast the
 * holder, passing a player model whole or a header's data as a String. Type ids other than the two
 * known ones get an empty holder that is never bound.
 */
package com.torberel.bongda24h.v1.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.R;
import com.torberel.bongda24h.v1.adapters.viewholders.ItemEmptyViewHolder;
import com.torberel.bongda24h.v1.adapters.viewholders.ItemPlayerViewHolder;
import com.torberel.bongda24h.v1.adapters.viewholders.ItemPositionNameViewHolder;
import com.torberel.bongda24h.v1.adapters.viewmodels.ItemPlayerViewModel;

import java.util.List;

public class PlayerAdapter extends RecyclerView.Adapter {
    private List<ItemPlayerViewModel> itemPlayerViewModels;

    public List<ItemPlayerViewModel> getItemPlayerViewModels() {
        return itemPlayerViewModels;
    }

    /**
     * Replacing the list does not notify the RecyclerView. The caller must trigger a refresh, or
     * rows and counts can disagree.
     */
    public void setItemPlayerViewModels(List<ItemPlayerViewModel> itemPlayerViewModels) {
        this.itemPlayerViewModels = itemPlayerViewModels;
    }

    private Context mContext;

    public PlayerAdapter(List<ItemPlayerViewModel> itemPlayerViewModels, Context context)
    {
        this.itemPlayerViewModels = itemPlayerViewModels;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        // 1: player row, 2: position header
        RecyclerView.ViewHolder vh;
        switch (viewType) {
            case ItemPlayerViewModel.TYPE_PLAYER:
                View view = inflater.inflate(R.layout.player_item_row, viewGroup, false);
                vh = new ItemPlayerViewHolder(view);
                break;
            case ItemPlayerViewModel.TYPE_POSITION:
                view = inflater.inflate(R.layout.item_position_name, viewGroup, false);
                vh = new ItemPositionNameViewHolder(view);
                break;
            // Any unexpected type id lands here, so unknown data shows as a blank row instead of
            // throwing.
            default:
                View v = inflater.inflate(R.layout.item_empty, viewGroup, false);
                vh = new ItemEmptyViewHolder(v);
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        int typeViewId = getItemViewType(i);
        if(typeViewId == ItemPlayerViewModel.TYPE_PLAYER) {
            ItemPlayerViewHolder itemPlayerViewHolder = (ItemPlayerViewHolder) viewHolder;
            // Player rows receive the whole view model, while header rows below receive only its
            // data.
            itemPlayerViewHolder.BinUI(this.itemPlayerViewModels.get(i));

        } else if(typeViewId == ItemPlayerViewModel.TYPE_POSITION) {
            ItemPositionNameViewHolder itemPositionNameViewHolder = (ItemPositionNameViewHolder) viewHolder;
            // A header model must carry a String in getData, otherwise this cast throws
            // ClassCastException.
            itemPositionNameViewHolder.BindUI((String) this.itemPlayerViewModels.get(i).getData());
        }
    }

    @Override
    public int getItemCount() {
        return itemPlayerViewModels != null ? itemPlayerViewModels.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Has no null guard. RecyclerView asks only for positions below getItemCount, which is 0
        // when the list is null.
        return itemPlayerViewModels.get(position).getTypeId();
    }
}
