/*
 * Builds the RecyclerView list for a league schedule, where each Match is a group header, a date
 * header or a match row according to its match id. The caller sets the list with
 * setScheduleDetailsList. getItemViewType maps each id to a type number, onCreateViewHolder picks
 * the layout and holder, and onBindViewHolder fills it. Match rows show the teams, Picasso-loaded
 * logos, a score or kick-off time beside a separate status text, and penalty-kick icons. Tapping a
 * match row hands its Match to the OnClickHandler.
 */
package com.torberel.bongda24h.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.Objects.Match;
import com.torberel.bongda24h.Objects.PenaltyKick;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ScheduleLeagueAdapter extends RecyclerView.Adapter {
    /**
     * Set in onCreateViewHolder and reused by onBindViewHolder to inflate penalty icons, so
     * binding relies on a holder having been created first.
     */
    LayoutInflater inflater;
    Context context;
    private List<Match> scheduleDetailsList;
    private int styleTheme = 0;

    /**
     * Receives the Match behind a tapped match row; group and date rows get no click listener.
     */
    private final OnClickHandler mClickHandler;

    /**
     * Logo placeholder; the constructor picks the dark variant for every theme other than the
     * normal one.
     */
    private int id_article_no_image=R.drawable.article_no_image;

    public ScheduleLeagueAdapter(Context context, OnClickHandler mClickHandler) {
        this.context = context;
        styleTheme = Utils.getThemeTypeId(context);
        if (styleTheme != Constant.THEME_BD24H_NORMAL) {
            id_article_no_image=R.drawable.article_no_image_dark;
        }

        this.mClickHandler = mClickHandler;
    }

    public List<Match> getScheduleDetailsList() {
        return scheduleDetailsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context replaces the constructor's, so inflation uses the RecyclerView's
        // own context.
        context = parent.getContext();
        inflater = LayoutInflater.from(context);
        // 1 is a match row, 2 a group name and 3 a date header. Type 0, from unmatched ids, also
        // gets the live-score row.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_livescore, parent, false);
            return new ScheduleViewHolder(view);
        }else if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_group_name, parent, false);
            return new GroupNameViewHolder(view);
        }else if (viewType == 3) {
            View view = inflater.inflate(R.layout.item_date_schedule, parent, false);
            return new DateViewHolder(view);
        }else{
            View v;
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_livescore, parent, false);
            return new ScheduleViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are recycled, so every value set in a branch must be set again on each bind.
        final Match temp = scheduleDetailsList.get(position);
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                ScheduleViewHolder viewHolder = (ScheduleViewHolder) holder;
                View ll = null;
                ll = inflater.inflate(R.layout.penalty_item, null);
                // The home panel is emptied so that icons from the match previously bound to this
                // recycled row do not remain.
                viewHolder.homePanel.removeAllViews();
                List<PenaltyKick> penalty = temp.getHomePenaltyKicks();
                // Tracks whether either side has kicks. The strip's visibility is set once, after
                // both panels are filled.
                boolean isPenalty = false;
                if (penalty != null && penalty.size() > 0 ){
                    isPenalty = true;
                    // One icon per kick in order: getIsGoal() of 1 adds a scored icon and any
                    // other value a missed one. For kicks [1, 1, 0] the panel shows scored,
                    // scored, missed.
                    for (int indexPenalty = 0; indexPenalty < penalty.size(); indexPenalty++){
                        if (penalty.get(indexPenalty).getIsGoal() == 1) {
                            ll = inflater.inflate(R.layout.penalty_item, null);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.gravity = Gravity.CENTER_VERTICAL;
                            ll.setLayoutParams(lp);
                            viewHolder.homePanel.addView(ll);
                        }else{
                            ll = inflater.inflate(R.layout.no_penalty_item, null);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.gravity = Gravity.CENTER_VERTICAL;
                            ll.setLayoutParams(lp);
                            viewHolder.homePanel.addView(ll);
                        }
                    }
                }
                // Emptied for the same recycling reason as the home panel.
                viewHolder.awayPanel.removeAllViews();
                penalty = temp.getAwayPenaltyKicks();
                if (penalty != null && penalty.size() > 0 ) {
                    if (!isPenalty) {
                        isPenalty = true;
                    }
                    for (int indexPenalty = 0; indexPenalty < penalty.size(); indexPenalty++) {
                        if (penalty.get(indexPenalty).getIsGoal() == 1) {
                            ll = inflater.inflate(R.layout.penalty_item, null);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.gravity = Gravity.CENTER_VERTICAL;
                            ll.setLayoutParams(lp);
                            viewHolder.awayPanel.addView(ll);
                        }else{
                            ll = inflater.inflate(R.layout.no_penalty_item, null);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.gravity = Gravity.CENTER_VERTICAL;
                            ll.setLayoutParams(lp);
                            viewHolder.awayPanel.addView(ll);
                        }
                    }
                }
                // Both branches set visibility on every bind, so a recycled row never keeps a
                // visible strip from an earlier match. Kicks on only one side still show the
                // strip.
                if (isPenalty){
                    viewHolder.pens_layout.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.pens_layout.setVisibility(View.GONE);
                }

                // A null playing time becomes an empty string, so the checks below never see null.
                String status = temp.getPlayingTime() == null ? "" : temp.getPlayingTime();
                if (status != null && status.length() > 0) {
                    // The "&nbsp;" entity is removed before the text checks. The displayed text
                    // still comes from the unstripped getPlayingTime().
                    status = status.replace("&nbsp;", "");
                }
                // These checks run in order and are case-sensitive. "Hoãn" or "Postp" shows the
                // raw status and the first part of the start time. Any other non-empty status is
                // rendered as HTML next to the score, e.g. "2 - 1". An empty status splits the
                // start time at spaces, so "19:00 21/08" puts "19:00" in the goal text and "21/08"
                // in the status text; this needs at least one space in the start time.
                if (status.contains("Hoãn")) {
                    viewHolder.txtMachStatus.setText(temp.getPlayingTime());
                    viewHolder.txtgoal.setText(temp.getStartTime().split(" ")[0]);
                } else if (status.contains("Postp")) {
                        viewHolder.txtMachStatus.setText(temp.getPlayingTime());
                        viewHolder.txtgoal.setText(temp.getStartTime().split(" ")[0]);
                    } else if (status.length() > 0) {
                            viewHolder.txtMachStatus.setText(Html.fromHtml(temp.getPlayingTime()));
                            viewHolder.txtgoal.setText(temp.getHomeGoals() + " - " + temp.getAwayGoals());
                        } else {
                        viewHolder.txtgoal.setText(temp.getStartTime().split(" ")[0]);
                        viewHolder.txtMachStatus.setText(temp.getStartTime().split(" ")[1]);
                    }
                viewHolder.txthome.setText(temp.getHomeName());
                viewHolder.txtaway.setText(temp.getAwayName());

                // Logo strings must be non-null. An empty one loads the placeholder drawable
                // directly; otherwise the URL is loaded, with the placeholder shown while it
                // loads.
                String image_path = temp.getHomeLogo();
                if (image_path.length() == 0) {
                    Picasso.get().load(id_article_no_image).into(viewHolder.img_homegoal);
                } else {
                    Picasso.get().load(image_path).placeholder(id_article_no_image).into(viewHolder.img_homegoal);
                }
                image_path = temp.getAwayLogo();
                if (image_path.length() == 0) {
                    Picasso.get().load(id_article_no_image).into(viewHolder.img_awaygoal);
                } else {
                    Picasso.get().load(image_path).placeholder(id_article_no_image).into(viewHolder.img_awaygoal);
                }

                // Unlike the checks above, this test ignores letter case. A non-empty status
                // without "ft", "hoãn" or "postp" enables the goal text, so "45'" enables it,
                // while "FT", "HOÃN" or an empty status disables it.
                if (status.length() > 0 && (!status.toLowerCase().contains("ft") && !status.toLowerCase().contains("hoãn")
                        && !status.toLowerCase().contains("postp"))) {
                    viewHolder.txtgoal.setEnabled(true);
                }else{
                    viewHolder.txtgoal.setEnabled(false);
                }
                break;
            case 2:
                // Group rows show only the group name carried by the same Match.
                GroupNameViewHolder group = (GroupNameViewHolder) holder;
                group.tvGroupName.setText(temp.getGroupName());
                break;
            case 3:
                // Date rows show the Match's start date.
                DateViewHolder date = (DateViewHolder) holder;
                date.tvDate.setText(temp.getStartDate());
                break;
        }
    }

    @Override
    public int getItemCount() {
        if (scheduleDetailsList == null) {
            return 0;
        }
        return scheduleDetailsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Match temp = scheduleDetailsList.get(position);
        // -1 marks a group header, any positive id a match and -100 a date header. Other ids, such
        // as 0 or -7, fall through to the base class, which returns 0. That type is created with a
        // match layout, but no case in onBindViewHolder fills it.
        if (temp.getMatchId() == -1) {
            return 2;
        }else if (temp.getMatchId() > 0) {
            return 1;
        }else if (temp.getMatchId() == -100) {
            return 3;
        }
        return super.getItemViewType(position);
    }

    public void setScheduleDetailsList(List<Match> scheduleDetailsList) {
        // Keeps the reference only and sends no change notification, so the caller has to notify
        // the adapter for the list to redraw.
        this.scheduleDetailsList = scheduleDetailsList;
    }

    /**
     * Implemented by the screen hosting the list to react to a tapped match.
     */
    public interface OnClickHandler {
        void onClick(Match match);
    }

    public class GroupNameViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvGroupName;
        public GroupNameViewHolder(View itemView) {
            super(itemView);
            tvGroupName = (TextView) itemView.findViewById(R.id.league_name);
        }
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvDate;
        public DateViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.date_schedule);
        }
    }

    /**
     * Holds the views of one match row, including the separate status text, and turns a tap
     * anywhere on the row into a call on the click handler.
     */
    public class ScheduleViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{
        private ImageView img_homegoal;
        private ImageView img_awaygoal;
        private TextView txthome;
        private TextView txtaway;
        private TextView txtgoal;
        private TextView txtMachStatus;
        private LinearLayout homePanel;
        private LinearLayout awayPanel;
        private LinearLayout pens_layout;
        public ScheduleViewHolder(View itemView) {
            super(itemView);
            txthome = (TextView) itemView.findViewById(R.id.homename);
            img_homegoal = (ImageView) itemView.findViewById(R.id.homeimg);
            txtaway = (TextView) itemView.findViewById(R.id.awayname);
            img_awaygoal = (ImageView) itemView.findViewById(R.id.awayimg);
            txtgoal = (TextView) itemView.findViewById(R.id.goal_txt);
            homePanel = (LinearLayout) itemView.findViewById(R.id.home_pannel);
            awayPanel = (LinearLayout) itemView.findViewById(R.id.away_pannel);
            pens_layout = (LinearLayout) itemView.findViewById(R.id.pens_layout);
            txtMachStatus = (TextView) itemView.findViewById(R.id.match_status);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int adapterPosition = getAdapterPosition();
            // NO_POSITION is returned while the row is being removed or a layout pass is pending.
            // Ignoring the tap then avoids indexing the list with -1.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // The Match is looked up when the tap happens, so it comes from the list currently set
            // on the adapter.
            Match match = getScheduleDetailsList().get(adapterPosition);
            mClickHandler.onClick(match);
        }
    }
}
