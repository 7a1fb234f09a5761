/*
 * Binds one row of a league standings table: rank number, club logo, name, match counts,
 * difference and points, plus a coloured status bar and a highlighted background. The bar's colour
 * comes from the rank notes, the same objects ItemRankingTableNote shows as a legend: the first
 * note whose rank range contains the row's position supplies it. The position passed to Bind is
 * used both as the displayed number and for that lookup, so callers must pass the rank itself.
 */
package com.torberel.bongda24h.v1.adapters.viewholders;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.R;
import com.torberel.bongda24h.v1.objects.RankingTable;
import com.torberel.bongda24h.v1.objects.RankingTableNote;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Iterator;
import java.util.List;

public class ItemRankingViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout viewContent;
    private TextView vPositionRankingStatus;
    private TextView tvNo;
    private CircleImageView ivClubImage;
    private TextView tvClubName;
    private TextView tvSum;
    private TextView tvWin;
    private TextView tvDraw;
    private TextView tvLost;
    private TextView tvDiffirence;
    private TextView tvMark;
    private Context mContext;

    /**
     * Default club image, used directly when a team has no logo path and as the placeholder while
     * a logo downloads.
     */
    private int id_article_no_image = R.drawable.ic_clb_macdinh;

    public ItemRankingViewHolder(View itemView) {
        super(itemView);

        viewContent = itemView.findViewById(R.id.viewContent);
        vPositionRankingStatus = itemView.findViewById(R.id.vPositionRankingStatus);
        tvNo = itemView.findViewById(R.id.tvNo);
        ivClubImage = itemView.findViewById(R.id.ivClubImage);
        tvClubName = itemView.findViewById(R.id.tvClubName);
        tvSum = itemView.findViewById(R.id.tvSum);
        tvWin = itemView.findViewById(R.id.tvWin);
        tvDraw = itemView.findViewById(R.id.tvDraw);
        tvLost = itemView.findViewById(R.id.tvLost);
        tvDiffirence = itemView.findViewById(R.id.tvDiffirence);
        tvMark = itemView.findViewById(R.id.tvMark);

        mContext = itemView.getContext();
    }

    public void Bind(RankingTable rankingTable, List<RankingTableNote> listRankNote, int position, int statusItem, int styleTheme) {

        // SetColor catches its own failures and only hides the bar, so a bad colour never stops
        // the rest of the row from binding.
        SetColor(position, listRankNote);
        tvNo.setText("" + position);

        String teamLogoPath = rankingTable.getLogoPath();
        if(teamLogoPath.length() == 0){
            Picasso.get().load(id_article_no_image).into(ivClubImage);
        } else {
            Picasso.get().load(teamLogoPath).placeholder(id_article_no_image).into(ivClubImage);
        }

        tvClubName.setText(rankingTable.getTeamName());
        // The cast drops any fractional part, so a value of 12.0 prints as "12".
        tvSum.setText("" + (int)rankingTable.getHomeMacth());
        tvWin.setText("" + (int)rankingTable.getHomeWin());
        tvDraw.setText("" + (int)rankingTable.getHomeDraw());
        tvLost.setText("" +  (int)rankingTable.getHomeLoss());
        tvDiffirence.setText(rankingTable.getDiffirence());
        tvMark.setText("" + (int)rankingTable.getTotalMark());

            // The background is only touched on API 23 and above, where this getColor overload
            // with a theme argument exists; older devices keep the layout's background. Statuses 1
            // and 2 get the selection colour, with styleTheme 1 picking the dark variant. Any
            // other status resets to transparent so a recycled row loses an earlier highlight.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (statusItem == 1 || statusItem == 2) {
                    switch (styleTheme) {
                        case 1: //Dark
                            viewContent.setBackgroundColor(mContext.getResources().getColor(R.color.bgSelectRanking_dark, null));
                            break;
                        default:
                            viewContent.setBackgroundColor(mContext.getResources().getColor(R.color.bgSelectRanking_normal, null));
                            break;
                    }
                }
                else
                {
                    viewContent.setBackgroundColor(Color.TRANSPARENT);
                }
            }
    }

    /**
     * Scans notes in list order and stops at the first whose range rankFrom..rankTo, both ends
     * inclusive, holds the position. For example, with notes 1–4 and 4–6, position 4 takes the
     * first note's colour. A null or empty list, or no match, hides the bar with INVISIBLE, so it
     * keeps its space in the row.
     */
    private void SetColor(int position, List<RankingTableNote> listRankNote)
    {
        boolean hasColor = false;
        try {
            if (listRankNote != null && listRankNote.size() > 0) {
                RankingTableNote mRankNote;
                for (Iterator<RankingTableNote> it = listRankNote.iterator(); it.hasNext(); ) {
                    mRankNote = it.next();
                    if (position >= mRankNote.getRankFrom() && position <= mRankNote.getRankTo()) {
                        hasColor = true;
                        String colorCode = mRankNote.getRankColor();
                        vPositionRankingStatus.setBackgroundColor(Color.parseColor(colorCode));
                        break;
                    }
                }
            }
            if(!hasColor) {
                vPositionRankingStatus.setVisibility(View.INVISIBLE);
            }
            else
            {
                vPositionRankingStatus.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {
            // Reached when parseColor rejects the colour string; hiding the bar keeps a recycled
            // row from showing the previous team's colour.
            e.printStackTrace();
            vPositionRankingStatus.setVisibility(View.INVISIBLE);
        }
    }
}
