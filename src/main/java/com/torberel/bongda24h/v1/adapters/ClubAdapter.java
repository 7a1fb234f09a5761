/*
 * Adapts a list of Club objects to a RecyclerView. onCreateViewHolder inflates league_item_row
 * with the stored context, and onBindViewHolder hands each club and the shared handler to the
 * holder's Bind. The list reference is shared with the caller and replaced by setClubs.
 */
package com.torberel.bongda24h.v1.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.R;
import com.torberel.bongda24h.v1.adapters.viewholders.ItemLeagueClubViewHolder;
import com.torberel.bongda24h.v1.objects.Club;

import java.util.List;

/**
 * One row per club (logo and full name, league_item_row). A tapped row is reported to the handler.
 */
public class ClubAdapter extends RecyclerView.Adapter<ItemLeagueClubViewHolder> {

    private ClubAdapterHandler mHandler;
    private Context mContext;
    private List<Club> clubs;

    public ClubAdapter(ClubAdapterHandler handler, Context context, List<Club> clubs) {
        this.mHandler = handler;
        this.mContext = context;
        this.clubs = clubs;
    }

    /**
     * Only swaps the list; the caller calls notifyDataSetChanged.
     */
    public void setClubs(List<Club> clubs) {
        this.clubs = clubs;
    }

    @NonNull
    @Override
    public ItemLeagueClubViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while parent still
        // supplies layout params.
        View v = LayoutInflater.from(mContext).inflate(R.layout.league_item_row, parent, false);
        return new ItemLeagueClubViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemLeagueClubViewHolder holder, int position) {
        // Only positions below getItemCount arrive here, so clubs is non-null.
        holder.Bind(clubs.get(position), mHandler);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return clubs == null ? 0 : clubs.size();
    }
}
