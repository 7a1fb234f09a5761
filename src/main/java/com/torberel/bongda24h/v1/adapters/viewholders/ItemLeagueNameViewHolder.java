/*
 * Holder for a single-line header row, used both for league names, which can be tapped, and for
 * plain text such as dates or group names.
 */
package com.torberel.bongda24h.v1.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.R;
import com.torberel.bongda24h.v1.adapters.ScheduleAdapterHandler;
import com.torberel.bongda24h.v1.objects.League;

public class ItemLeagueNameViewHolder extends RecyclerView.ViewHolder {
    public final TextView tvLeagueName;
    public ItemLeagueNameViewHolder(@NonNull View itemView) {
        super(itemView);

        tvLeagueName = (TextView) itemView.findViewById(R.id.league_name);
    }

    /**
     * League headers report taps to the handler; with no handler the row gets no new listener.
     */
    public void Bind(final League obj, final ScheduleAdapterHandler handler){
        tvLeagueName.setText(obj.getLeagueName());

        if(handler != null){
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.onTapLeague(obj);
                }
            });
        }
    }

    /**
     * Plain text header with no click handling, used for date rows.
     */
    public void Bind(final String obj){
        tvLeagueName.setText(obj);
    }

    public void BindGroup(final String name){
        tvLeagueName.setText(name);
    }
}
