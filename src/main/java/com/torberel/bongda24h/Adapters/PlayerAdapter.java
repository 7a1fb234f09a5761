/*
 * Lists a squad in which position headings and players share one list: entries with a player id of
 * zero or less become heading rows, and positive ids become player rows. getItemViewType decides
 * the row type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills in
 * either the name, shirt number and photo or the heading text. The fallback picture is chosen
 * once, from the app theme, in the constructor.
 */
package com.torberel.bongda24h.Adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.Objects.Player;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PlayerAdapter extends RecyclerView.Adapter {

    private List<Player> playerList;
    LayoutInflater inflater;
    Context context;
    private int styleTheme = 0;
    /**
     * Placeholder drawable; the constructor replaces it with the dark variant for any theme other
     * than THEME_BD24H_NORMAL.
     */
    private int id_article_no_image = R.drawable.article_no_image;

    public PlayerAdapter(Context _context, List<Player> playerList) {
        context = _context;
        styleTheme = Utils.getThemeTypeId(_context);
        id_article_no_image = styleTheme != Constant.THEME_BD24H_NORMAL ? R.drawable.article_no_image_dark : R.drawable.article_no_image;
        this.playerList = playerList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(context);
        if (viewType == 1) {
            View v = inflater.inflate(R.layout.player_item_row, parent, false);
            return new PlayerViewHolder(v);
        }
        else if (viewType == 2) {
            View v = inflater.inflate(R.layout.item_position_name, parent, false);
            return new PositionNameViewHolder(v);
        } else {
            inflater = LayoutInflater.from(context);
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_item_row, parent, false);
            return new PlayerViewHolder(view);
        }
    }

    public class PlayerViewHolder extends RecyclerView.ViewHolder {

        public TextView player_name;
        public ImageView player_img;
        public TextView player_number;
        public CircleImageView imgplayer;
        /**
         * Text size the layout gave the number, in pixels, kept so a recycled row can be reset
         * after it was shrunk.
         */
        private final float defaultNumberSize;

        public PlayerViewHolder(View v) {
            super(v);

            player_name = (TextView) v.findViewById(R.id.player_name);
            player_img = (ImageView) v.findViewById(R.id.player_img);
            player_number = (TextView) v.findViewById(R.id.player_number);
            imgplayer = (CircleImageView) v.findViewById(R.id.imgplayer);
            defaultNumberSize = player_number.getTextSize();
        }
    }

    public class PositionNameViewHolder extends RecyclerView.ViewHolder {

        public final TextView tvPositionName;

        public PositionNameViewHolder(View itemView) {
            super(itemView);
            tvPositionName = (TextView) itemView.findViewById(R.id.position_name);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Player player = playerList.get(position);
        int itemType = getItemViewType(position);
        if (itemType == 1) {

            PlayerViewHolder playerViewHolder = (PlayerViewHolder) holder;

            playerViewHolder.player_name.setText(player.getPlayerName());
            playerViewHolder.player_number.setText(player.getShirtNumber()+"");
            // Two-digit numbers shrink to 12sp to fit; one-digit numbers get the saved size back.
            // Example: 23 is drawn at 12sp, and if that holder is reused for number 7, the
            // original pixel size returns instead of staying at 12sp.
            if (player.getShirtNumber() > 9) {
                playerViewHolder.player_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                playerViewHolder.player_number.setTextSize(TypedValue.COMPLEX_UNIT_PX, playerViewHolder.defaultNumberSize);
            }
            String url_image = player.getImagePath();
            // An empty path loads the placeholder itself; otherwise the URL is loaded, with the
            // placeholder shown until the image arrives. Both image views always get the same
            // picture.
            if (url_image.isEmpty()) {
                Picasso.get().load(id_article_no_image).into(playerViewHolder.player_img);
                Picasso.get().load(id_article_no_image).into(playerViewHolder.imgplayer);
            } else {
                Picasso.get().load(url_image).placeholder(id_article_no_image).into(playerViewHolder.player_img);
                Picasso.get().load(url_image).placeholder(id_article_no_image).into(playerViewHolder.imgplayer);
            }

        }
        else if (itemType == 2) {
            PositionNameViewHolder playerViewHolder = (PositionNameViewHolder) holder;
            // Heading rows show the entry's description as the position name.
            playerViewHolder.tvPositionName.setText(player.getPlayerDesc());
        }
    }

    @Override
    public int getItemViewType(int position) {
        Player player = playerList.get(position);
        // Zero counts as a heading: id 0 gives type 2, while id 15 gives type 1.
        if (player.getPlayerId() <= 0) {
            return 2;
        } else if (player.getPlayerId() > 0) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return playerList.size();
    }
}
