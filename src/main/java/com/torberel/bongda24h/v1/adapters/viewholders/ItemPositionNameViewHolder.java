/*
 * Holds one label and sets it to the position name passed to BindUI, with no formatting, so the
 * caller supplies the text ready for display.
 */
package com.torberel.bongda24h.v1.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.R;

public class ItemPositionNameViewHolder extends RecyclerView.ViewHolder {
    private TextView position_name;
    public ItemPositionNameViewHolder(View itemView) {
        super(itemView);
        position_name = itemView.findViewById(R.id.position_name);
    }

    public void BindUI(String positionName) {
        position_name.setText(positionName);
    }
}
