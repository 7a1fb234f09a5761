package com.torberel.bongda24h.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.Objects.League;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Lists leagues with a name and round icon. The list must be non-null, since getItemCount and
 * onBindViewHolder use it directly.
 */
public class LeagueAdapter extends RecyclerView.Adapter<LeagueAdapter.LeagueViewHolder> {

    private Context mContext;
    private int styleTheme = 0;
    private List<League> leaguesList;
    private int id_article_no_image = R.drawable.article_no_image;

    /**
     * Constructor for the league adapter that accepts the leagues to display.
     *
     * @param mContext Context
     * @param leaguesList   The leagues list to display.
     */
    public LeagueAdapter(Context mContext, List<League> leaguesList) {
        super();
        this.mContext = mContext;
        this.styleTheme = Utils.getThemeTypeId(mContext);
        // Theme id 0 keeps the light placeholder; any other id uses the dark one.
        this.id_article_no_image = (styleTheme == Constant.THEME_BD24H_NORMAL) ? R.drawable.article_no_image : R.drawable.article_no_image_dark;
        this.leaguesList = leaguesList;
    }

    public List<League> getLeaguesList() {
        return leaguesList;
    }

    /**
     * Only replaces the list; callers must notify the adapter to redraw.
     */
    public void setLeaguesList(List<League> leaguesList) {
        this.leaguesList = leaguesList;
    }

    @Override
    public LeagueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.league_item_row, parent, false);



        return new LeagueViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LeagueViewHolder holder, int position) {
        League league = leaguesList.get(position);
        holder.league_title.setText(league.getLeagueName());

        String leagueIcon = league.getLeagueIcon();
        // An empty icon URL loads the local placeholder directly; otherwise the placeholder shows
        // while the URL loads. The icon value must not be null.
        if (leagueIcon.isEmpty()) {
            Picasso.get().load(id_article_no_image).into(holder.league_img);
        } else {
            Picasso.get().load(leagueIcon).placeholder(id_article_no_image).into(holder.league_img);
        }
    }

    /**
     * This method returns the number of items to display. It is used behind the scenes
     * to help layout our Views and for animations.
     *
     * @return The number of leagues available
     */
    @Override
    public int getItemCount() {
        return leaguesList.size();
    }

    public class LeagueViewHolder extends RecyclerView.ViewHolder {
        public TextView league_title;

        public CircleImageView league_img;
        /**
         * Create a new LeagueViewHolder that holds the View for each item in the RecyclerView
         *
         * @param itemView The View that you inflated in
         *                 {@link LeagueAdapter#onCreateViewHolder(ViewGroup, int)}
         */
        public LeagueViewHolder(View itemView) {
            super(itemView);

            league_title = (TextView) itemView.findViewById(R.id.txtleaguesname);
            league_img = (CircleImageView) itemView.findViewById(R.id.imglistleagues);
        }
    }
}
