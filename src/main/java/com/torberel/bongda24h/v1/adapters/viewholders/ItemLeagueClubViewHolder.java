/*
 * View holder for a club row: it shows the club's full name and its logo in a circular image, and
 * reports taps to a ClubAdapterHandler. An empty logo path loads the default club drawable
 * directly. Any other path, including null, goes to Picasso with that drawable as the placeholder.
 */
package com.torberel.bongda24h.v1.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.R;
import com.torberel.bongda24h.v1.adapters.ClubAdapterHandler;
import com.torberel.bongda24h.v1.objects.Club;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemLeagueClubViewHolder extends RecyclerView.ViewHolder {
    /**
     * The default club crest, used both as the direct image for empty paths and as the placeholder
     * while loading.
     */
    private int ic_clb_macdinh = R.drawable.ic_clb_macdinh;
    public final TextView name;
    public final CircleImageView image;

    public ItemLeagueClubViewHolder(@NonNull View itemView) {
        super(itemView);

        name = (TextView) itemView.findViewById(R.id.txtleaguesname);
        image = (CircleImageView) itemView.findViewById(R.id.imglistleagues);
    }

    public void Bind(final Club club, final ClubAdapterHandler handler) {

        try {

            if(handler != null ) {
                // The listener is attached before the name and logo are set, so a failure below
                // still leaves the row tappable.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.onTapClub(club);
                    }
                });
            }

            name.setText(club.getClubFullName());

            // load image
            String photoUrl = club.getLogoPath();
            // Only an empty string takes this branch; a null path falls to the else, where Picasso
            // shows the placeholder.
            if (photoUrl != null && photoUrl.isEmpty()) {
                Picasso.get()
                    .load(ic_clb_macdinh)
                    .into(image);
            } else {

                Picasso.get()
                    .load(photoUrl)
                    .placeholder(ic_clb_macdinh)
                    .into(image);
            }
        } catch (Exception ex) {
            // Any failure while binding is only printed, so one bad club does not break the list.
            ex.printStackTrace();
        }
    }
}
