/*
 * Shows a list of Club items, one league_item_row per club, with the club's full name and a
 * circular logo loaded by Picasso. The placeholder image is chosen from the app theme when the
 * adapter is built, and the list may be given at construction or later through setClubList.
 */
package com.torberel.bongda24h.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.Objects.Club;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ClubAdapter extends RecyclerView.Adapter<ClubAdapter.LeagueViewHolder> {

    private Context mContext;
    private List<Club> clubList;
    private int styleTheme = 0;
    /**
     * Light placeholder unless the theme read in the constructor is not THEME_BD24H_NORMAL, in
     * which case the dark variant is used.
     */
    private int id_article_no_image = R.drawable.article_no_image;
    public ClubAdapter(Context context) {
        mContext = context;
        styleTheme = Utils.getThemeTypeId(mContext);
        id_article_no_image = styleTheme != Constant.THEME_BD24H_NORMAL ? R.drawable.article_no_image_dark : R.drawable.article_no_image;
    }

    public ClubAdapter(Context context, List<Club> clubs) {
        mContext = context;
        styleTheme = Utils.getThemeTypeId(mContext);
        id_article_no_image = styleTheme != Constant.THEME_BD24H_NORMAL ? R.drawable.article_no_image_dark : R.drawable.article_no_image;
        clubList = clubs;
    }

    @NonNull
    @Override
    public LeagueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not consulted.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.league_item_row, parent, false);
        LeagueViewHolder leagueViewHolder = new LeagueViewHolder(v);
        return leagueViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull LeagueViewHolder holder, int position) {
        Club club = clubList.get(position);
        holder.club_title.setText(club.getClubFullName());
        String imagePath = club.getLogoPath();
        // An empty logo path loads only the placeholder drawable; otherwise the path is passed to
        // Picasso as it stands, with no domain or folder added.
        if (imagePath.isEmpty()) {
            Picasso.get()
                    .load(id_article_no_image)
                    .into(holder.club_img);

        } else
            Picasso.get()
                    .load(imagePath)
                    .placeholder(id_article_no_image)
                    .into(holder.club_img);

    }

    @Override
    public int getItemCount() {
        // A null list reports no rows.
        if (clubList == null)
            return 0;
        return clubList.size();
    }

    /**
     * Only replaces the reference; the caller must notify the adapter to refresh rows.
     */
    public void setClubList(List<Club> clubs) {
        clubList = clubs;
    }

    /**
     * Caches the name text view and the circular logo view for each row.
     */
    public class LeagueViewHolder extends RecyclerView.ViewHolder {

        public TextView club_title;
        public CircleImageView club_img;

        public LeagueViewHolder(View itemView) {
            super(itemView);
            club_title = (TextView) itemView.findViewById(R.id.txtleaguesname);
            club_img = (CircleImageView) itemView.findViewById(R.id.imglistleagues);
        }
    }
}
