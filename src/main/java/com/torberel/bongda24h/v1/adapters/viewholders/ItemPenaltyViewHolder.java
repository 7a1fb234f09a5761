/*
 * Binds one penalty row, with the home taker on the left and the away taker on the right, both
 * read from ItemMatchDetailViewModel. A side with no MatchDetail is made INVISIBLE, which keeps
 * its space so the other side does not shift. A side that is present shows the player name and the
 * event icon loaded with Picasso. Any exception is printed and swallowed.
 */
package com.torberel.bongda24h.v1.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.R;
import com.torberel.bongda24h.v1.adapters.viewmodels.ItemMatchDetailViewModel;
import com.torberel.bongda24h.v1.objects.MatchDetail;
import com.torberel.bongda24h.v1.objects.MatchEvent;
import com.squareup.picasso.Picasso;

public class ItemPenaltyViewHolder extends RecyclerView.ViewHolder {
    /**
     * PENALTY
     */
    public final LinearLayout pens_left;
    public final LinearLayout pens_right;
    public final ImageView pens_icon_left;
    public final ImageView pens_icon_right;
    public final TextView pens_name_left;
    public final TextView pens_name_right;
    public ItemPenaltyViewHolder(@NonNull View itemView) {
        super(itemView);
        pens_left = itemView.findViewById(R.id.pens_left);
        pens_right = itemView.findViewById(R.id.pens_right);
        pens_icon_left = itemView.findViewById(R.id.pens_icon_left);
        pens_icon_right = itemView.findViewById(R.id.pens_icon_right);
        pens_name_left = itemView.findViewById(R.id.pens_name_left);
        pens_name_right = itemView.findViewById(R.id.pens_name_right);
    }

    public void Bind(ItemMatchDetailViewModel itemSelfMatchViewModel) {
        try {
            MatchDetail md_left = itemSelfMatchViewModel.getHomeMatchDetail();
            MatchDetail md_right = itemSelfMatchViewModel.getAwayMatchDetail();

            // Each side is made visible and named before its icon loads. A null home event
            // therefore throws after those steps, the catch skips the away side, and the away
            // views keep their previous content.
            if (md_left != null) {
                MatchEvent eventDetail = itemSelfMatchViewModel.getHomeMatchEvent();
                pens_left.setVisibility(View.VISIBLE);
                pens_name_left.setText(md_left.getPlayerName());
                Picasso.get().load(eventDetail.getIconPath()).into(pens_icon_left);
            } else {
                // Only the container is hidden, so the old name and icon stay in its child views
                // until this side is bound again.
                pens_left.setVisibility(View.INVISIBLE);
            }

            if (md_right != null) {
                MatchEvent eventDetail = itemSelfMatchViewModel.getAwayMatchEvent();
                pens_right.setVisibility(View.VISIBLE);
                pens_name_right.setText(md_right.getPlayerName());
                Picasso.get().load(eventDetail.getIconPath()).into(pens_icon_right);
            } else {
                pens_right.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
