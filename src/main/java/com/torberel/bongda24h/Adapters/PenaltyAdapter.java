/*
 * Shows penalty kicks as a list in which each ItemPenalty fills one row, with the home kick on the
 * left and the away kick on the right. onCreateViewHolder inflates the row layout, and
 * onBindViewHolder shows each side's player name and a scored or missed icon, hiding any side
 * whose kick is null. The list given to the constructor is kept and read again on every bind.
 */
package com.torberel.bongda24h.Adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.Objects.ItemPenalty;
import com.torberel.bongda24h.Objects.PenaltyKick;
import com.torberel.bongda24h.R;

import java.util.List;

public class PenaltyAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * May be null; getItemCount then reports 0, so no bind runs.
     */
    private List<ItemPenalty> ItemPenalties;

    public PenaltyAdapter(Context context, List<ItemPenalty> ItemPenaltylist) {
        mContext = context;
        ItemPenalties = ItemPenaltylist;
    }

    /**
     * Holds the two half-rows of the item layout: a container, a result icon and a player name for
     * each side.
     */
    public class PenaltyViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout pens_left;
        public final LinearLayout pens_right;
        public final ImageView pens_icon_left;
        public final ImageView pens_icon_right;
        public final TextView pens_name_left;
        public final TextView pens_name_right;

        public PenaltyViewHolder(View view) {
            super(view);
            pens_left = (LinearLayout) view.findViewById(R.id.pens_left);
            pens_right = (LinearLayout) view.findViewById(R.id.pens_right);
            pens_icon_left = (ImageView) view.findViewById(R.id.pens_icon_left);
            pens_icon_right = (ImageView) view.findViewById(R.id.pens_icon_right);
            pens_name_left = (TextView) view.findViewById(R.id.pens_name_left);
            pens_name_right = (TextView) view.findViewById(R.id.pens_name_right);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_penalty, parent, false);
        return new PenaltyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            ItemPenalty ItemPenalty = ItemPenalties.get(position);
            // A null entry is skipped entirely, so the recycled row keeps its previous contents.
            if (ItemPenalty != null) {
                PenaltyViewHolder penaltyViewHolder = (PenaltyViewHolder) holder;
                if (ItemPenalty.getHomePenaltyKick() == null) {
                    // INVISIBLE rather than GONE keeps the empty side's space so the away column
                    // stays in place; the old icon and name are hidden, not cleared.
                    penaltyViewHolder.pens_left.setVisibility(View.INVISIBLE);

                } else {
                    // Visibility must be restored because a recycled holder may have been hidden
                    // for an earlier row that had no home kick.
                    penaltyViewHolder.pens_left.setVisibility(View.VISIBLE);

                    PenaltyKick homePenaltyKick = ItemPenalty.getHomePenaltyKick();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Only the value 1 counts as scored; 0 or any other value shows the missed
                        // icon.
                        if (homePenaltyKick.getIsGoal() == 1) {
                            penaltyViewHolder.pens_icon_left.setImageDrawable(mContext.getResources().getDrawable(R.drawable.penaty_goal));
                        } else {
                            penaltyViewHolder.pens_icon_left.setImageDrawable(mContext.getResources().getDrawable(R.drawable.penaty_nogoal));
                        }
                    } else {
                        if (homePenaltyKick.getIsGoal() == 1) {
                            penaltyViewHolder.pens_icon_left.setImageDrawable(mContext.getResources().getDrawable(R.drawable.penaty_goal));
                        } else {
                            penaltyViewHolder.pens_icon_left.setImageDrawable(mContext.getResources().getDrawable(R.drawable.penaty_nogoal));
                        }
                    }
                    penaltyViewHolder.pens_name_left.setText(homePenaltyKick.getPlayerName());
                }

                // The away side follows the same rules, judged independently of the home side: a
                // row with only a home kick shows the left half and hides the right.
                if (ItemPenalty.getAwayPenaltyKick() == null) {
                    penaltyViewHolder.pens_right.setVisibility(View.INVISIBLE);
                } else {
                    penaltyViewHolder.pens_right.setVisibility(View.VISIBLE);
                    PenaltyKick awayPenaltyKick = ItemPenalty.getAwayPenaltyKick();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (awayPenaltyKick.getIsGoal() == 1) {
                            penaltyViewHolder.pens_icon_right.setImageDrawable(mContext.getResources().getDrawable(R.drawable.penaty_goal));
                        } else {
                            penaltyViewHolder.pens_icon_right.setImageDrawable(mContext.getResources().getDrawable(R.drawable.penaty_nogoal));
                        }
                    } else {
                        if (awayPenaltyKick.getIsGoal() == 1) {
                            penaltyViewHolder.pens_icon_right.setImageDrawable(mContext.getResources().getDrawable(R.drawable.penaty_goal));
                        } else {
                            penaltyViewHolder.pens_icon_right.setImageDrawable(mContext.getResources().getDrawable(R.drawable.penaty_nogoal));
                        }

                    }

                    penaltyViewHolder.pens_name_right.setText(awayPenaltyKick.getPlayerName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows instead of throwing.
        return ItemPenalties == null ? 0 : ItemPenalties.size();
    }
}
