/*
 * Binds one player row with name, shirt number and photo, plus a line shown only when statusId is
 * 1. Numbers above 9 shrink to 12sp, and other numbers go back to the size captured at
 * construction, which undoes a shrink left over on a recycled holder.
 */
package com.torberel.bongda24h.v1.adapters.viewholders;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.R;
import com.torberel.bongda24h.v1.adapters.viewmodels.ItemPlayerViewModel;
import com.torberel.bongda24h.v1.objects.PlayerQuick;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemPlayerViewHolder extends RecyclerView.ViewHolder {
    private TextView line;
    private TextView player_number;
    private TextView player_name;
    private CircleImageView imgplayer;
    private float defaultNumberTextSize;

    public ItemPlayerViewHolder(View itemView) {
        super(itemView);
        player_number = itemView.findViewById(R.id.player_number);
        // getTextSize returns pixels and is read before any Bind changes it, so it holds the
        // layout's own size. The reset below passes COMPLEX_UNIT_PX to match those units.
        defaultNumberTextSize = player_number.getTextSize();
        player_name = itemView.findViewById(R.id.player_name);
        imgplayer = itemView.findViewById(R.id.imgplayer);
        line = itemView.findViewById(R.id.line);
    }

    public void BinUI(ItemPlayerViewModel itemPlayerViewModel) {
        try {
            line.setVisibility(itemPlayerViewModel.getStatusId() == 1 ? View.VISIBLE : View.GONE);
            PlayerQuick player = (PlayerQuick) itemPlayerViewModel.getData();
            this.player_name.setText(player.getPlayerName());
            // The number is cast to int: shirt number 10 shows "10" and switches to 12sp, while 7
            // keeps the default size.
            this.player_number.setText((int) player.getShirtNumber() + "");
            if (player.getShirtNumber() > 9) {
                this.player_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                this.player_number.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultNumberTextSize);
            }

            String imageUrl = player.getImagePath();
            // An empty path loads the fallback drawable directly. A non-empty path shows that
            // drawable as a placeholder until the photo arrives.
            if (imageUrl.isEmpty()) {
                Picasso.get().load(R.drawable.ic_noimgbtv).into(imgplayer);
            } else {
                Picasso.get().load(imageUrl).placeholder(R.drawable.ic_noimgbtv).into(imgplayer);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
