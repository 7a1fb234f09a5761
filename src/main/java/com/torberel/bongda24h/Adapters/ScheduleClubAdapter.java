/*
 * Renders a schedule as one RecyclerView list in which each Match row is a league header, a date
 * header or a real match, chosen by its match id. The caller supplies the list through
 * setScheduleDetailsList. getItemViewType turns each id into a type number, onCreateViewHolder
 * picks a layout and holder for that number, and onBindViewHolder fills it. Match rows show both
 * teams, their logos loaded with Picasso, a score or kick-off time, and one icon per penalty kick.
 * Tapping a match row passes its Match to the OnClickHandler.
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

public class ScheduleClubAdapter extends RecyclerView.Adapter {
    /**
     * Set in onCreateViewHolder and reused by onBindViewHolder to inflate penalty icons, so
     * binding relies on a holder having been created first.
     */
    LayoutInflater inflater;
    Context context;
    private List<Match> scheduleDetailsList;
    private int styleTheme = 0;

    /**
     * Receives the Match behind a tapped match row; header rows get no click listener.
     */
    private final OnClickHandler mClickHandler;

    /**
     * Placeholder for missing or still-loading team logos. The constructor swaps in the dark
     * variant for any theme other than the normal one.
     */
    private int id_article_no_image=R.drawable.article_no_image;

    public ScheduleClubAdapter(Context context, OnClickHandler mClickHandler) {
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
        // The context is replaced with the parent's, so inflation uses the RecyclerView's own
        // context.
        context = parent.getContext();
        inflater = LayoutInflater.from(context);
        // Type numbers come from getItemViewType: 1 is a match, 2 a league name and 3 a date
        // header. Anything else (type 0) gets the general live-score row.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_livescore_club, parent, false);
            return new ScheduleViewHolder(view);
        }else if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_league_name, parent, false);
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
        // Rows are recycled, so each branch below has to reset whatever a previously bound row
        // set.
        final Match temp = scheduleDetailsList.get(position);
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                ScheduleViewHolder viewHolder = (ScheduleViewHolder) holder;
                View ll = null;
                ll = inflater.inflate(R.layout.penalty_item, null);
                // Icons from an earlier match would otherwise stay in a recycled row, so both
                // panels are emptied and the penalty strip hidden before any kicks are added.
                viewHolder.homePanel.removeAllViews();
                viewHolder.pens_layout.setVisibility(View.GONE);
                List<PenaltyKick> penalty = temp.getHomePenaltyKicks();
                if (penalty != null && penalty.size() > 0 ){
                    viewHolder.pens_layout.setVisibility(View.VISIBLE);
                    // Adds one icon per kick in list order: getIsGoal() of 1 adds a scored icon
                    // and any other value a missed one. For kicks [1, 0, 1] the panel shows
                    // scored, missed, scored.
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
                viewHolder.awayPanel.removeAllViews();
                penalty = temp.getAwayPenaltyKicks();
                // The strip becomes visible if either side has at least one kick.
                if (penalty != null && penalty.size() > 0 ) {
                    viewHolder.pens_layout.setVisibility(View.VISIBLE);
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
                // A null playing time becomes an empty string, so the checks below never see null.
                String status = temp.getPlayingTime() == null ? "" : temp.getPlayingTime();
                if (status != null && status.length() > 0) {
                    // The "&nbsp;" entity is stripped, so "FT&nbsp;" matches the "FT" test below.
                    status = status.replace("&nbsp;", "");
                }
                // Only the exact, case-sensitive "FT" shows the score; 2 and 1 goals give "2 - 1".
                // Any other status, including an empty one, shows the first space-separated part
                // of the start time, so "19:00 21/08" shows "19:00".
                if (status.equals("FT")){
                    viewHolder.txtgoal.setText(temp.getHomeGoals() + " - " + temp.getAwayGoals());
                } else {
                    viewHolder.txtgoal.setText(temp.getStartTime().split(" ")[0]);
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
                viewHolder.league_txt.setText(temp.getLeagueName());
                // A non-empty status that contains none of "ft", "hoãn" or "postp", in any letter
                // case, enables the goal text and shows the status as HTML, read before the
                // "&nbsp;" removal. Otherwise the goal text is disabled and the start date is
                // shown. A status of "45'" takes the first path; "FT" or an empty status takes the
                // second.
                if (status.length() > 0 && (!status.toLowerCase().contains("ft") && !status.toLowerCase().contains("hoãn") && !status.toLowerCase().contains("postp") )) {
                    viewHolder.txtgoal.setEnabled(true);
                    viewHolder.date_start.setText(Html.fromHtml(temp.getPlayingTime()));
                }else{
                    viewHolder.txtgoal.setEnabled(false);
                    viewHolder.date_start.setText(temp.getStartDate());
                }
                break;
            case 2:
                // Header rows show only the group name carried by the same Match.
                GroupNameViewHolder group = (GroupNameViewHolder) holder;
                group.tvGroupName.setText(temp.getGroupName());
                break;
            case 3:
                // Date rows show the Match's start date.
                DateViewHolder groupDate = (DateViewHolder) holder;
                groupDate.tvDate.setText(temp.getStartDate());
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
        // -1 marks a league header, any positive id a real match and -100 a date header. Other
        // ids, such as 0 or -5, fall through to the base class, which returns 0. That type is
        // created with a match layout, but no case in onBindViewHolder fills it.
        if (temp.getMatchId() == -1) {
            return 2;
        } else if (temp.getMatchId() > 0) {
            return 1;
        } else if (temp.getMatchId() == -100) {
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
     * Implemented by the screen using this adapter to react to a tapped match.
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
     * Holds the views of one match row and turns a tap anywhere on the row into a call on the
     * click handler.
     */
    public class ScheduleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView img_homegoal;
        private ImageView img_awaygoal;
        private TextView txthome;
        private TextView txtaway;
        private TextView txtgoal;
        private TextView date_start;
        private TextView league_txt;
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
            date_start = (TextView) itemView.findViewById(R.id.date_start);
            league_txt = (TextView) itemView.findViewById(R.id.league_txt);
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
            // The Match is read when the tap happens, so it comes from the current list, not the
            // one in place when the row was bound.
            Match match = getScheduleDetailsList().get(adapterPosition);
            mClickHandler.onClick(match);
        }
    }
}
