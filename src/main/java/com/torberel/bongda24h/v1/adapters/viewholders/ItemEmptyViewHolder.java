/*
 * Holder with no bound data, used for rows whose type has no dedicated view.
 */
package com.torberel.bongda24h.v1.adapters.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemEmptyViewHolder extends RecyclerView.ViewHolder {
    public ItemEmptyViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
