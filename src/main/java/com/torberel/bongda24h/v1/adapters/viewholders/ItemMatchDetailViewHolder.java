/*
 * Binds one match-timeline row that pairs a home event on the left with an away event on the
 * right, each read from ItemMatchDetailViewModel as a MatchDetail plus its MatchEvent. Bind uses
 * the row's position to hide the connector line above the first row and below the last. For each
 * side it loads the event icon with Picasso and splits a bracketed suffix off the player name into
 * a separate description line. Each side writes its minute next to its own icon but writes its
 * description into the opposite side's time field, so the two sides share the time views.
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

public class ItemMatchDetailViewHolder extends RecyclerView.ViewHolder {
    /**
     * Thông tin sự kiễn
     */
    public final LinearLayout infor_left;
    public final LinearLayout infor_right;
    public final ImageView infor_icon_left;
    public final ImageView infor_icon_right;
    public final TextView time_left;
    public final TextView time_right;
    public final TextView infor_title_left;
    public final TextView infor_title_right;
    public final TextView infor_desc_left;
    public final TextView infor_desc_right;

    /**
     * LineTime
     */
    public final TextView vach_top;
    public final TextView vach_bottom;

    /**
     * The views are looked up once here, and a recycled holder reuses them on every Bind.
     */
    public ItemMatchDetailViewHolder(@NonNull View itemView) {
        super(itemView);
        infor_left = itemView.findViewById(R.id.infor_left);
        infor_right = itemView.findViewById(R.id.infor_right);
        infor_icon_left = itemView.findViewById(R.id.infor_icon_left);
        infor_icon_right = itemView.findViewById(R.id.infor_icon_right);
        time_left = itemView.findViewById(R.id.time_left);
        time_right = itemView.findViewById(R.id.time_right);
        infor_title_left = itemView.findViewById(R.id.infor_title_left);
        infor_title_right = itemView.findViewById(R.id.infor_title_right);
        infor_desc_left = itemView.findViewById(R.id.infor_desc_left);
        infor_desc_right = itemView.findViewById(R.id.infor_desc_right);
        vach_top = itemView.findViewById(R.id.vach_top);
        vach_bottom = itemView.findViewById(R.id.vach_bottom);
    }

    /**
     * i is the row's position and count is the number of rows, so i == 0 marks the first row and i
     * == count - 1 the last.
     */
    public void Bind(ItemMatchDetailViewModel itemSelfMatchViewModel, int i, int count) {
        // INVISIBLE keeps the line's space rather than collapsing it, so the icon column stays
        // aligned on the first and last rows.
        vach_top.setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);
        vach_bottom.setVisibility(i == count - 1 ? View.INVISIBLE : View.VISIBLE);

        MatchDetail md_left = itemSelfMatchViewModel.getHomeMatchDetail();
        MatchDetail md_right = itemSelfMatchViewModel.getAwayMatchDetail();

        if (md_left != null) {
            // The home event is used without a null check, so a home detail must always come with
            // a home event.
            MatchEvent eventDetail = itemSelfMatchViewModel.getHomeMatchEvent();
            Picasso.get().load(eventDetail.getIconPath()).into(infor_icon_left);
            infor_icon_left.setVisibility(View.VISIBLE);

            String playerName = md_left.getPlayerName();
            String value = "";
            // The name is split at "(": "Name (x)" gives the title "Name" and the description
            // "(x)". Only the first bracket piece is kept, so "A (b) (c)" gives "(b)". "Name ("
            // splits into a single piece and is left unchanged.
            if (playerName.contains("(")) {
                String[] arr = playerName.split("\\(");
                if (arr.length > 1) {
                    playerName = arr[0].trim();
                    value = "(" + arr[1].trim();

                    // A name that starts with a bracket, such as "(x)", leaves an empty title, so
                    // the whole bracket text becomes the title and no description is shown.
                    if (playerName.isEmpty()) {
                        playerName = "(" + arr[1].trim();
                        value = "";
                    }
                }
            }
            infor_title_left.setText(playerName);
            // GONE removes the description line when there is none, so no blank row follows the
            // title.
            infor_desc_left.setVisibility(value.isEmpty() ? View.GONE : View.VISIBLE);
            infor_desc_left.setText(value);
            time_left.setText(md_left.getEventTime() + "'");

            // The home description is shown in brackets in the right-hand time field. The away
            // block runs afterwards, so a present away detail replaces this text with the away
            // minute.
            String description = md_left.getMatchDetailDesc();
            if (!description.isEmpty()) {
                time_right.setText("[" + description + "]");
            } else {
                time_right.setText("");
            }
        } else {
            // Clearing the left fields stops a recycled holder from showing the previous row's
            // home event.
            infor_icon_left.setVisibility(View.INVISIBLE);
            infor_title_left.setText("");
            infor_desc_left.setText("");
            time_left.setText("");
        }

        // This mirrors the home branch with the sides swapped, and the away description lands in
        // time_left, replacing the home minute set above.
        if (md_right != null) {
            MatchEvent eventDetail = itemSelfMatchViewModel.getAwayMatchEvent();
            Picasso.get().load(eventDetail.getIconPath()).into(infor_icon_right);
            infor_icon_right.setVisibility(View.VISIBLE);
            String playerName = md_right.getPlayerName();
            String value = "";
            if (playerName.contains("(")) {
                String[] arr = playerName.split("\\(");
                if (arr.length > 1) {
                    playerName = arr[0].trim();
                    value = "(" + arr[1].trim();

                    if (playerName.isEmpty()) {
                        playerName = "(" + arr[1].trim();
                        value = "";
                    }
                }
            }
            infor_title_right.setText(playerName);
            infor_desc_right.setVisibility(value.isEmpty() ? View.GONE : View.VISIBLE);
            infor_desc_right.setText(value);
            time_right.setText(md_right.getEventTime() + "'");

            String description = md_right.getMatchDetailDesc();
            if (!description.isEmpty()) {
                time_left.setText("[" + description + "]");
            } else {
                time_left.setText("");
            }
        } else {
            infor_icon_right.setVisibility(View.INVISIBLE);
            infor_title_right.setText("");
            infor_desc_right.setText("");
        }
    }
}
