/*
 * Renders a standings table in which header rows and team rows share one list of RankingTable
 * entries. getItemViewType decides from each entry's ranking table id and its position whether the
 * row is a header. onCreateViewHolder inflates the header or the team layout, and onBindViewHolder
 * fills the columns. A team row with id 0 is drawn highlighted, with a theme-dependent background
 * and bold text, and every other team row is reset to plain. A group name turns a header into a
 * group title, so one list can hold several grouped tables.
 */
package com.torberel.bongda24h.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.Objects.RankingTable;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter {

    /**
     * Read on every bind and type lookup, so it has to be set before the adapter is attached.
     */
    private List<RankingTable> rankingTablesList;
    private Context mContext;
    private int clubId;
    private int styleTheme = 0;//themeType = 0: normal theme; themeType = 1: night theme

    /**
     * Reads the theme once; the stored value drives the highlight colour for the adapter's whole
     * life.
     */
    public RankingAdapter(Context context, List<RankingTable> rankingTableslist) {
        rankingTablesList = rankingTableslist;
        mContext = context;
        styleTheme = Utils.getThemeTypeId(mContext);
    }

    /**
     * Leaves mContext null and styleTheme 0, so highlighted rows get a transparent background
     * instead of a theme colour.
     */
    public RankingAdapter(List<RankingTable> RankingTables) {
        rankingTablesList = RankingTables;
    }

    public int getClubId() {
        return clubId;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    /**
     * Team row: order, team name, match count, difference value and total mark, followed by wins,
     * draws and losses.
     */
    public class RankingViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout containerRanking;
        public TextView textTT;
        public TextView textDoibong;
        public TextView textSotran;
        public TextView textHieuso;
        public TextView textDiem;
        public TextView win_txt;
        public TextView draw_txt;
        public TextView lost_txt;

        public RankingViewHolder(View convertView) {
            super(convertView);
            containerRanking = (LinearLayout) convertView.findViewById(R.id.containerRanking);
            textTT = (TextView) convertView.findViewById(R.id.tt);
            textDoibong = (TextView) convertView.findViewById(R.id.doibong);
            textSotran = (TextView) convertView.findViewById(R.id.sotran);
            textHieuso = (TextView) convertView.findViewById(R.id.hieuso);
            textDiem = (TextView) convertView.findViewById(R.id.diem);

            win_txt = (TextView) convertView.findViewById(R.id.win);
            draw_txt = (TextView) convertView.findViewById(R.id.draw);
            lost_txt = (TextView) convertView.findViewById(R.id.lost);
        }
    }

    /**
     * Header row inflated from the title layout, which uses the same column ids, so its labels
     * line up with the team rows.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final TextView textTT;
        public final TextView textDoibong;
        public final TextView textSotran;
        public final TextView textHieuso;
        public final TextView textDiem;
        public final TextView win_txt;
        public final TextView draw_txt;
        public final TextView lost_txt;

        public HeaderViewHolder(View v) {
            super(v);
            textTT = (TextView) v.findViewById(R.id.tt);
            textDoibong = (TextView) v.findViewById(R.id.doibong);
            textSotran = (TextView) v.findViewById(R.id.sotran);
            textHieuso = (TextView) v.findViewById(R.id.hieuso);
            textDiem = (TextView) v.findViewById(R.id.diem);

            win_txt = (TextView) v.findViewById(R.id.win);
            draw_txt = (TextView) v.findViewById(R.id.draw);
            lost_txt = (TextView) v.findViewById(R.id.lost);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Get the context and inflate the custom layout
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Inflate the custom layout
        if (viewType == 1) {
            View v = inflater.inflate(R.layout.item_ranking_table, parent, false);
            return new RankingViewHolder(v);
        } else if (viewType == 2) {
            View v = inflater.inflate(R.layout.title_ranking, parent, false);
            return new HeaderViewHolder(v);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranking_table, parent, false);
            return new RankingViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RankingTable rankingTable = rankingTablesList.get(position);

        int itemType = getItemViewType(position);

        if (itemType == 1) {
            RankingViewHolder rankingViewHolder = (RankingViewHolder) holder;
            rankingViewHolder.textTT.setText(rankingTable.getOrder() + "");
            rankingViewHolder.textDoibong.setText(rankingTable.getTeamName());
            rankingViewHolder.textSotran.setText(rankingTable.getMacthesCount() + "");
            rankingViewHolder.textHieuso.setText(rankingTable.getDiffirence() + "");
            rankingViewHolder.textDiem.setText(rankingTable.getTotalMark() + "");

            rankingViewHolder.win_txt.setText(rankingTable.getWinMatches() + "");
            rankingViewHolder.draw_txt.setText(rankingTable.getDrawMatches() + "");
            rankingViewHolder.lost_txt.setText(rankingTable.getLossMatches() + "");

            // Id 0 marks the row to highlight; such an entry is a team row only after position 0,
            // because getItemViewType makes an id-0 entry at the top a header.
            if (rankingTable.getRankingTableId() == 0) {
                // Without a context, as with the second constructor, no colour resource can be
                // read, so the highlight falls back to transparent and only the bold text marks
                // the row.
                if (mContext != null) {
                    if (styleTheme == Constant.THEME_BD24H_DARK) { //night theme
                        rankingViewHolder.containerRanking.setBackgroundColor(mContext.getResources().getColor(R.color.bgSelectRanking_dark));
                    } else //normal theme
                    {
                        rankingViewHolder.containerRanking.setBackgroundColor(mContext.getResources().getColor(R.color.bgSelectRanking_normal));
                    }
                } else {
                    rankingViewHolder.containerRanking.setBackgroundColor(Color.TRANSPARENT);
                }

                // Bold is applied on top of each view's current typeface.
                rankingViewHolder.textTT.setTypeface(rankingViewHolder.textTT.getTypeface(), Typeface.BOLD);
                rankingViewHolder.textDoibong.setTypeface(rankingViewHolder.textDoibong.getTypeface(), Typeface.BOLD);
                rankingViewHolder.textSotran.setTypeface(rankingViewHolder.textSotran.getTypeface(), Typeface.BOLD);
                rankingViewHolder.textHieuso.setTypeface(rankingViewHolder.textHieuso.getTypeface(), Typeface.BOLD);
                rankingViewHolder.textDiem.setTypeface(rankingViewHolder.textDiem.getTypeface(), Typeface.BOLD);
                rankingViewHolder.win_txt.setTypeface(rankingViewHolder.win_txt.getTypeface(), Typeface.BOLD);
                rankingViewHolder.draw_txt.setTypeface(rankingViewHolder.draw_txt.getTypeface(), Typeface.BOLD);
                rankingViewHolder.lost_txt.setTypeface(rankingViewHolder.lost_txt.getTypeface(), Typeface.BOLD);

            } else {
                // Recycled holders may still carry an earlier highlight, so plain rows must reset
                // both background and typeface; without this branch, rows reused from the
                // highlighted one would stay coloured and bold.
                rankingViewHolder.containerRanking.setBackgroundColor(Color.TRANSPARENT);
                rankingViewHolder.textTT.setTypeface(Typeface.create(rankingViewHolder.textTT.getTypeface(), Typeface.NORMAL));
                rankingViewHolder.textDoibong.setTypeface(Typeface.create(rankingViewHolder.textDoibong.getTypeface(), Typeface.NORMAL));
                rankingViewHolder.textSotran.setTypeface(Typeface.create(rankingViewHolder.textSotran.getTypeface(), Typeface.NORMAL));
                rankingViewHolder.textHieuso.setTypeface(Typeface.create(rankingViewHolder.textHieuso.getTypeface(), Typeface.NORMAL));
                rankingViewHolder.textDiem.setTypeface(Typeface.create(rankingViewHolder.textDiem.getTypeface(), Typeface.NORMAL));
                rankingViewHolder.win_txt.setTypeface(Typeface.create(rankingViewHolder.win_txt.getTypeface(), Typeface.NORMAL));
                rankingViewHolder.draw_txt.setTypeface(Typeface.create(rankingViewHolder.draw_txt.getTypeface(), Typeface.NORMAL));
                rankingViewHolder.lost_txt.setTypeface(Typeface.create(rankingViewHolder.lost_txt.getTypeface(), Typeface.NORMAL));

            }
        } else if (itemType == 2) {

            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // A non-empty group name turns the header into a group title with an empty order
            // column; otherwise the plain column labels are shown.
            if (rankingTable.getGroupName().length() > 0) { //group table header
                headerViewHolder.textTT.setText("");
                headerViewHolder.textDoibong.setText("B\u1ea2NG " + rankingTable.getGroupName());
            } else {
                headerViewHolder.textTT.setText("TT");
                headerViewHolder.textDoibong.setText("\u0110\u1ed8I");
            }
            // The remaining column labels are the same for both kinds of header.
            headerViewHolder.textSotran.setText("ST");
            headerViewHolder.textHieuso.setText("HS");
            headerViewHolder.textDiem.setText("\u0110");

            headerViewHolder.win_txt.setText("T");
            headerViewHolder.draw_txt.setText("H");
            headerViewHolder.lost_txt.setText("B");

        }
    }

    @Override
    public int getItemViewType(int position) {
        RankingTable rankingTable = rankingTablesList.get(position);

        if (rankingTable.getRankingTableId() == -11)
            return 2;
        if (rankingTable.getRankingTableId() <= 0 & position == 0)
            return 2;
        else {
            if (rankingTable.getRankingTableId() > 0 || (rankingTable.getRankingTableId() == 0 && position > 0))
                return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return rankingTablesList.size();
    }


}
