/*
 * Binds one standings row: rank number, club logo, club name, a colored marker for the rank zone
 * and up to five recent-result badges. Bind first colors the marker through SetColor, which looks
 * for a RankingTableNote whose rank range contains index. It then fills in the texts and badges,
 * giving each badge one character of getLastMatchesQuick with a drawable chosen by
 * getBackgroundByType.
 */
package com.torberel.bongda24h.v1.adapters.viewholders;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.R;
import com.torberel.bongda24h.v1.objects.RankingTable;
import com.torberel.bongda24h.v1.objects.RankingTableNote;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ItemRankingAchievementViewHolder extends RecyclerView.ViewHolder {
    private TextView vPositionRankingStatus;
    private TextView tvNo;
    private CircleImageView ivClubImage;
    private TextView tvClubName;
    private TextView tvMatch1;
    private TextView tvMatch2;
    private TextView tvMatch3;
    private TextView tvMatch4;
    private TextView tvMatch5;

    /**
     * This default club drawable is used both when the logo path is empty and as the placeholder
     * while a logo loads.
     */
    private int id_article_no_image = R.drawable.ic_clb_macdinh;

    public ItemRankingAchievementViewHolder(View itemView) {
        super(itemView);
        vPositionRankingStatus = itemView.findViewById(R.id.vPositionRankingStatus);
        tvNo = itemView.findViewById(R.id.tvNo);
        ivClubImage = itemView.findViewById(R.id.ivClubImage);
        tvClubName = itemView.findViewById(R.id.tvClubName);
        tvMatch1 = itemView.findViewById(R.id.tvMatch1);
        tvMatch2 = itemView.findViewById(R.id.tvMatch2);
        tvMatch3 = itemView.findViewById(R.id.tvMatch3);
        tvMatch4 = itemView.findViewById(R.id.tvMatch4);
        tvMatch5 = itemView.findViewById(R.id.tvMatch5);
    }

    /**
     * index is both the displayed rank and the value matched against the note ranges, so it must
     * use the same numbering as rankFrom and rankTo.
     */
    public void Bind(RankingTable rankingTable, List<RankingTableNote> lstRankingTableNote, int index) {
        SetColor(index, lstRankingTableNote);

        tvNo.setText(index + "");

        String linkImg = rankingTable.getLogoPath();
        // The logo path is used without a null check, so a missing logo must arrive as an empty
        // string.
        if (linkImg.length() == 0) {
            Picasso.get().load(id_article_no_image).into(ivClubImage);
        } else {
            Picasso.get().load(linkImg).placeholder(id_article_no_image).into(ivClubImage);
        }

        tvClubName.setText(rankingTable.getTeamName());

        String lastMatchesQuick = rankingTable.getLastMatchesQuick();
        // Character i of the form string goes to badge i + 1. For "THB" the first three badges
        // show, while the fourth and fifth become INVISIBLE and keep their space so the rows line
        // up.
        if (lastMatchesQuick != null && lastMatchesQuick.length() > 0) {
            String quickFirst = Character.toString(lastMatchesQuick.charAt(0));
            tvMatch1.setBackground(getBackgroundByType(quickFirst));
            tvMatch1.setText(quickFirst);
            tvMatch1.setVisibility(View.VISIBLE);
        } else {
            tvMatch1.setVisibility(View.INVISIBLE);
        }

        if (lastMatchesQuick != null && lastMatchesQuick.length() > 1) {
            String quickSecond = Character.toString(lastMatchesQuick.charAt(1));
            tvMatch2.setBackground(getBackgroundByType(quickSecond));
            tvMatch2.setText(quickSecond);
            tvMatch2.setVisibility(View.VISIBLE);
        } else {
            tvMatch2.setVisibility(View.INVISIBLE);
        }

        if (lastMatchesQuick != null && lastMatchesQuick.length() > 2) {
            String quickThird = Character.toString(lastMatchesQuick.charAt(2));
            tvMatch3.setBackground(getBackgroundByType(quickThird));
            tvMatch3.setText(quickThird);
            tvMatch3.setVisibility(View.VISIBLE);
        } else {
            tvMatch3.setVisibility(View.INVISIBLE);
        }

        if (lastMatchesQuick != null && lastMatchesQuick.length() > 3) {
            String quickFourth = Character.toString(lastMatchesQuick.charAt(3));
            tvMatch4.setBackground(getBackgroundByType(quickFourth));
            tvMatch4.setText(quickFourth);
            tvMatch4.setVisibility(View.VISIBLE);
        } else {
            tvMatch4.setVisibility(View.INVISIBLE);
        }

        if (lastMatchesQuick != null && lastMatchesQuick.length() > 4) {
            String quickFifth = Character.toString(lastMatchesQuick.charAt(4));
            tvMatch5.setBackground(getBackgroundByType(quickFifth));
            tvMatch5.setText(quickFifth);
            tvMatch5.setVisibility(View.VISIBLE);
        } else {
            tvMatch5.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Matching is exact and case-sensitive: "T" gives bg_match_win, "H" gives bg_match_draw and
     * "B" gives bg_match_lost. Null, empty or any other string, such as "t", gives bg_match_empty.
     */
    private Drawable getBackgroundByType(String type) {
        if (type == null || type.isEmpty()) {
            return itemView.getContext().getResources().getDrawable(R.drawable.bg_match_empty);
        } else if (type.equals("T")) {
            return itemView.getContext().getResources().getDrawable(R.drawable.bg_match_win);
        } else if (type.equals("H")) {
            return itemView.getContext().getResources().getDrawable(R.drawable.bg_match_draw);
        } else if (type.equals("B")) {
            return itemView.getContext().getResources().getDrawable(R.drawable.bg_match_lost);
        } else {
            return itemView.getContext().getResources().getDrawable(R.drawable.bg_match_empty);
        }
    }

    /**
     * The first note whose inclusive range holds index wins. With notes for ranks 1–4 and 4–6,
     * index 4 takes the first note's color.
     */
    private void SetColor(int index, List<RankingTableNote> lstRankingTableNote) {
        try {
            boolean isNote = false;
            if (lstRankingTableNote != null && lstRankingTableNote.size() > 0) {
                for (RankingTableNote tableNote : lstRankingTableNote) {
                    if (index >= tableNote.getRankFrom() && index <= tableNote.getRankTo()) {
                        String color = tableNote.getRankColor();
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse, and the catch then hides the marker.
                        vPositionRankingStatus.setBackgroundColor(Color.parseColor(color));
                        isNote = true;
                        break;
                    }
                }
            }

            // With no matching note the marker is INVISIBLE rather than GONE, so it still takes up
            // its space in the row.
            vPositionRankingStatus.setVisibility(isNote ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
            vPositionRankingStatus.setVisibility(View.INVISIBLE);
        }
    }
}
