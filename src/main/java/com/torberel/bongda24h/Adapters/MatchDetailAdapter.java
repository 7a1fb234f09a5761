/*
 * Binds a list of MatchDetail events into a two-sided timeline, one row per event. Each row shows
 * the event on the left column when getIsHome() is 1 and on the right column otherwise. The
 * opposite column either shows the event's extra description in square brackets or is hidden. The
 * icon is chosen from the event id, with a different drawable set below Lollipop, and only id 3
 * may be tinted in the dark theme. The theme is read once in the constructor and is reused for
 * every bind.
 */
package com.torberel.bongda24h.Adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.Objects.MatchDetail;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

import java.util.List;

public class MatchDetailAdapter extends RecyclerView.Adapter {
    //Context
    private Context mContext;
    //Data
    private List<MatchDetail> MatchDetails;
    //Style
    private int styleTheme = 0;

    public MatchDetailAdapter(Context mContext, List<MatchDetail> matchDetails) {
        this.mContext = mContext;
        this.MatchDetails = matchDetails;
        styleTheme = Utils.getThemeTypeId(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_infor_tree, parent, false);
        return new MatchDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception during binding is printed and swallowed, so the row keeps whatever a
        // recycled holder last showed.
        try {
            MatchDetail mMatchDetail = MatchDetails.get(position);
            if (mMatchDetail == null) {
                return;
            }

            MatchDetailViewHolder holder_ = (MatchDetailViewHolder) holder;

            String player_name = "";

            Drawable icon_drawable = null;

            // vach_top is hidden on the first row and vach_bottom on the last, so the connector
            // line never sticks out past the ends; INVISIBLE keeps their space so rows stay
            // aligned.
            if (position == 0) {
                holder_.vach_top.setVisibility(View.INVISIBLE);
            } else {
                holder_.vach_top.setVisibility(View.VISIBLE);
            }

            if (position == (getItemCount() - 1)) {
                holder_.vach_bottom.setVisibility(View.INVISIBLE);
            } else {
                holder_.vach_bottom.setVisibility(View.VISIBLE);
            }

            // Working copy of the name; for event id 3 it may be split below into the name and a
            // bracketed description.
            player_name = mMatchDetail.getPlayerName();

            int matchEventId = mMatchDetail.getMatchEventId();
            String desc = "";
            //Get drawable
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Maps the event id to an icon from the ic_ set; ids outside 1 to 6 leave
                // icon_drawable null, and the icon view is then hidden.
                switch (matchEventId) {
                    case 1:
                        icon_drawable = mContext.getResources().getDrawable(R.drawable.ic_red_card);
                        break;
                    case 2:
                        icon_drawable = mContext.getResources().getDrawable(R.drawable.ic_yellow_card);
                        break;
                    case 3:
                        icon_drawable = mContext.getResources().getDrawable(R.drawable.ic_vao_18dp);
                        // Example: "Nam (pen)" splits into ["Nam ", "pen)"], giving player_name
                        // "Nam" and desc "(pen)". Only the first two parts are used, so "A (b)
                        // (c)" yields "A" and "(b)".
                        if (player_name.contains("(")) {
                            String[] player_desc = player_name.split("\\(");
                            if (player_desc.length > 1) {
                                player_name = player_desc[0].trim();
                                desc = "(" + player_desc[1].trim();
                                // A name that starts with "(", such as "(og)", splits into ["",
                                // "og)"]; the whole text then goes back into the name and no
                                // description is shown.
                                if (player_name.isEmpty()) {
                                    player_name = "(" + player_desc[1].trim();
                                    desc = "";
                                }
                            }
                        }
                        break;
                    case 4:
                        icon_drawable = mContext.getResources().getDrawable(R.drawable.ic_yellow_red_card);
                        break;
                    case 5:
                        icon_drawable = mContext.getResources().getDrawable(R.drawable.ic_nogoal);
                        break;
                    case 6:
                        icon_drawable = mContext.getResources().getDrawable(R.drawable.ic_substitution_card);
                        break;
                    default:
                }
            } else {
                // Same mapping as the API 21+ branch, but it loads the other drawable set.
                switch (matchEventId) {
                    case 1:
                        icon_drawable = mContext.getResources().getDrawable(R.drawable.red_card);
                        break;
                    case 2:
                        icon_drawable = mContext.getResources().getDrawable(R.drawable.yellow_card);
                        break;
                    case 3:
                        icon_drawable = mContext.getResources().getDrawable(R.drawable.goal);
                        if (player_name.contains("(")) {
                            String[] player_desc = player_name.split("\\(");
                            if (player_desc.length > 1) {
                                player_name = player_desc[0].trim();
                                desc = "(" + player_desc[1].trim();
                                if (player_name.isEmpty()) {
                                    player_name = "(" + player_desc[1].trim();
                                    desc = "";
                                }
                            }
                        }
                        break;
                    case 4:
                        icon_drawable = mContext.getResources().getDrawable(R.drawable.yellow_red_card);
                        break;
                    case 5:
                        icon_drawable = mContext.getResources().getDrawable(R.drawable.nogoal);
                        break;
                    case 6:
                        icon_drawable = mContext.getResources().getDrawable(R.drawable.substitution_card);
                        break;
                    default:
                }
            }

            //Set data
            if (mMatchDetail.getIsHome() == 1) {
                //Home
                holder_.infor_left.setVisibility(View.VISIBLE);
                // Visibility is set explicitly because a recycled holder may have hidden this view
                // when it last bound an away event with a description.
                holder_.infor_title_left.setVisibility(View.VISIBLE);
                holder_.infor_title_left.setText(player_name);
                //Desc
                if (desc.isEmpty()) {
                    // GONE rather than INVISIBLE, so an empty description takes no space under the
                    // title.
                    holder_.infor_desc_left.setVisibility(View.GONE);
                } else {
                    holder_.infor_desc_left.setVisibility(View.VISIBLE);
                    holder_.infor_desc_left.setText(desc);
                }

                if (icon_drawable == null) {
                    holder_.infor_icon_left.setVisibility(View.INVISIBLE);
                } else {
                    // The filter is cleared first because a recycled ImageView may still carry the
                    // tint from an earlier id 3 row in the dark theme.
                    holder_.infor_icon_left.setColorFilter(null);
                    holder_.infor_icon_left.setVisibility(View.VISIBLE);
                    holder_.infor_icon_left.setImageDrawable(icon_drawable);
                    //Tint icon
                    if (styleTheme == Constant.THEME_BD24H_DARK && matchEventId == 3) {
                        // SRC_IN replaces the icon's colours with tintArrowSpinner and keeps its
                        // alpha. Only event id 3 is tinted, and only in the dark theme.
                        holder_.infor_icon_left.setColorFilter(ContextCompat.getColor(mContext, R.color.tintArrowSpinner), PorterDuff.Mode.SRC_IN);
                    }
                }

                //Time
                holder_.time_left.setText(mMatchDetail.getEventTime() + "'");

                // A non-empty description is shown on the away side in brackets, for example "1-0"
                // becomes "[1-0]", in time_right. The icon, title and description views on that
                // side stay INVISIBLE.
                if (mMatchDetail.getMatchDetailDesc().isEmpty()) {
                    // INVISIBLE rather than GONE keeps the right column's width, so the home entry
                    // stays on the left.
                    holder_.infor_right.setVisibility(View.INVISIBLE);
                } else {
                    holder_.infor_right.setVisibility(View.VISIBLE);
                    holder_.infor_icon_right.setVisibility(View.INVISIBLE);
                    holder_.infor_title_right.setVisibility(View.INVISIBLE);
                    holder_.infor_desc_right.setVisibility(View.INVISIBLE);
                    holder_.time_right.setVisibility(View.VISIBLE);
                    holder_.time_right.setText("[" + mMatchDetail.getMatchDetailDesc() + "]");
                }
            } else {
                //Away
                holder_.infor_right.setVisibility(View.VISIBLE);
                holder_.infor_title_right.setVisibility(View.VISIBLE);
                holder_.infor_title_right.setText(player_name);
                //Desc
                if (desc.isEmpty()) {
                    holder_.infor_desc_right.setVisibility(View.GONE);
                } else {
                    holder_.infor_desc_right.setVisibility(View.VISIBLE);
                    holder_.infor_desc_right.setText(desc);
                }

                if (icon_drawable == null) {
                    holder_.infor_icon_right.setVisibility(View.INVISIBLE);
                } else {
                    holder_.infor_icon_right.setColorFilter(null);
                    holder_.infor_icon_right.setVisibility(View.VISIBLE);
                    holder_.infor_icon_right.setImageDrawable(icon_drawable);
                    //Tint icon
                    if (styleTheme == Constant.THEME_BD24H_DARK && matchEventId == 3) {
                        holder_.infor_icon_right.setColorFilter(ContextCompat.getColor(mContext, R.color.tintArrowSpinner), PorterDuff.Mode.SRC_IN);
                    }
                }
                //Time
                holder_.time_right.setText(mMatchDetail.getEventTime() + "'");

                // Mirror of the home case: the home column holds either nothing or the bracketed
                // description in time_left.
                if (mMatchDetail.getMatchDetailDesc().isEmpty()) {
                    holder_.infor_left.setVisibility(View.INVISIBLE);
                } else {
                    holder_.infor_left.setVisibility(View.VISIBLE);
                    holder_.infor_icon_left.setVisibility(View.INVISIBLE);
                    holder_.infor_title_left.setVisibility(View.INVISIBLE);
                    holder_.infor_desc_left.setVisibility(View.INVISIBLE);
                    holder_.time_left.setVisibility(View.VISIBLE);
                    holder_.time_left.setText("[" + mMatchDetail.getMatchDetailDesc() + "]");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return (MatchDetails == null) ? 0 : MatchDetails.size();
    }

    /**
     * Caches each child view once per inflated row, so binding does no lookups.
     */
    public class MatchDetailViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout
                infor_left,
                infor_right;

        public final ImageView
                infor_icon_left,
                infor_icon_right;

        public final TextView
                time_left,
                time_right,
                infor_title_left,
                infor_title_right,
                infor_desc_left,
                infor_desc_right;

        /**
         * These two views only have their visibility changed; they act as the top and bottom
         * segments of the connector line.
         */
        public final TextView
                vach_top,
                vach_bottom;

        public MatchDetailViewHolder(View view) {
            super(view);
            infor_left = view.findViewById(R.id.infor_left);
            infor_right = view.findViewById(R.id.infor_right);
            infor_icon_left = view.findViewById(R.id.infor_icon_left);
            infor_icon_right = view.findViewById(R.id.infor_icon_right);
            time_left = view.findViewById(R.id.time_left);
            time_right = view.findViewById(R.id.time_right);
            infor_title_left = view.findViewById(R.id.infor_title_left);
            infor_title_right = view.findViewById(R.id.infor_title_right);
            infor_desc_left = view.findViewById(R.id.infor_desc_left);
            infor_desc_right = view.findViewById(R.id.infor_desc_right);
            vach_top = view.findViewById(R.id.vach_top);
            vach_bottom = view.findViewById(R.id.vach_bottom);
        }
    }
}
