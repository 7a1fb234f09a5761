/*
 * Shows a mixed list of Match objects as head-to-head match rows, group-name headers and date
 * headers, picking the row kind from sentinel values of the match id. The list is handed over
 * through setScheduleDetailsList, and the item count, view types and binding all read that same
 * list. The constructor chooses a placeholder logo from the current theme, and Picasso uses it for
 * empty or still-loading team logos. Taps on match rows pass the Match at the tapped position to
 * the OnClickHandler given at construction.
 */
package com.torberel.bongda24h.Adapters;

import android.content.Context;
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

public class HeadToHeadHistoryAdapter extends RecyclerView.Adapter {
    private final OnClickHandler mClickHandler;
    private List<Match> scheduleDetailsList;
    Context context;
    /**
     * Holds the theme id read in the constructor. Its only use is choosing the placeholder
     * drawable.
     */
    private int styleTheme = 0;
    /**
     * Starts as the light placeholder. The constructor replaces it with the dark one for any theme
     * other than the normal one.
     */
    private int id_article_no_image = R.drawable.article_no_image;

    /**
     * Assigned in onCreateViewHolder and reused in onBindViewHolder to inflate penalty markers. It
     * stays null until the first holder is created, which RecyclerView always does before any
     * bind.
     */
    LayoutInflater inflater;
    public HeadToHeadHistoryAdapter(Context context, OnClickHandler mClickHandler) {
        this.context = context;
        styleTheme = Utils.getThemeTypeId(context);
        id_article_no_image = styleTheme != Constant.THEME_BD24H_NORMAL ? R.drawable.article_no_image_dark : R.drawable.article_no_image;
        this.mClickHandler = mClickHandler;
    }

    public List<Match> getScheduleDetailsList() {
        return scheduleDetailsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's context, so later inflation follows
        // the RecyclerView's context.
        context = parent.getContext();
        inflater = LayoutInflater.from(context);
        // Types 1 to 3 come from getItemViewType. Type 0, returned for ids that match no sentinel,
        // falls through to the item_livescore layout but still gets a ScheduleViewHolder.
        if (viewType == 1) {
            View eView = inflater.inflate(R.layout.item_headtohead, parent, false);
            return new ScheduleViewHolder(eView);
        } else if (viewType == 2) {
            View eView = inflater.inflate(R.layout.item_league_name, parent, false);
            return new GroupNameViewHolder(eView);
        } else if (viewType == 3) {
            View eView = inflater.inflate(R.layout.item_date_schedule, parent, false);
            return new DateViewHolder(eView);
        }
        View ev = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_livescore, parent, false);
        return new ScheduleViewHolder(ev);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        Match scheduleDetails = scheduleDetailsList.get(position);
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                final ScheduleViewHolder scheduleViewHolder = (ScheduleViewHolder) holder;
                View child = inflater.inflate(R.layout.penalty_item, null);
                // Holders are recycled, so markers added for an earlier match must be cleared
                // first or they would pile up. The penalties area is hidden here and shown again
                // only when either team has at least one kick.
                scheduleViewHolder.homePanel.removeAllViews();
                scheduleViewHolder.pens_layout.setVisibility(View.GONE);
                List<PenaltyKick> homePenaltyList = scheduleDetails.getHomePenaltyKicks();
                if(homePenaltyList != null && homePenaltyList.size() > 0){
                    scheduleViewHolder.pens_layout.setVisibility(View.VISIBLE);
                    // Adds one marker per kick, in list order. An isGoal of 1 inflates
                    // penalty_item, and any other value inflates no_penalty_item. For example,
                    // kicks with isGoal 1, 0, 1 show scored, missed, scored.
                    for (int i = 0;i < homePenaltyList.size();i++){
                        if (homePenaltyList.get(i).getIsGoal() == 1){
                            child = inflater.inflate(R.layout.penalty_item, null);
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            param.gravity = Gravity.CENTER_VERTICAL;
                            child.setLayoutParams(param);
                            scheduleViewHolder.homePanel.addView(child);
                        }else{
                            child = inflater.inflate(R.layout.no_penalty_item, null);
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            param.gravity = Gravity.CENTER_VERTICAL;
                            child.setLayoutParams(param);
                            scheduleViewHolder.homePanel.addView(child);
                        }
                    }
                }
                // Away kicks follow the same steps as home kicks. The penalties area becomes
                // visible if either side has kicks.
                scheduleViewHolder.awayPanel.removeAllViews();
                List<PenaltyKick> awayPenaltyList = scheduleDetails.getAwayPenaltyKicks();
                if(awayPenaltyList != null && awayPenaltyList.size() > 0){
                    scheduleViewHolder.pens_layout.setVisibility(View.VISIBLE);
                    for (int i = 0;i < awayPenaltyList.size();i++){
                        if (awayPenaltyList.get(i).getIsGoal() == 1){
                            child = inflater.inflate(R.layout.penalty_item, null);
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            param.gravity = Gravity.CENTER_VERTICAL;
                            child.setLayoutParams(param);
                            scheduleViewHolder.awayPanel.addView(child);
                        }else{
                            child = inflater.inflate(R.layout.no_penalty_item, null);
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            param.gravity = Gravity.CENTER_VERTICAL;
                            child.setLayoutParams(param);
                            scheduleViewHolder.awayPanel.addView(child);
                        }
                    }
                }
                String status = scheduleDetails.getPlayingTime();
                if(status != null && status.length() > 0){
                    // Removing the "&nbsp;" entity lets a value like "FT&nbsp;" still match "FT"
                    // below.
                    status = status.replace("&nbsp;", "");
                }
                // Only a finished status of exactly "FT" shows the score, such as "2 - 1". Any
                // other status, including null, shows the first space-separated token of the start
                // time, so "19:30 X" displays "19:30".
                if("FT".equals(status)){
                    scheduleViewHolder.txtgoal.setText(scheduleDetails.getHomeGoals() + " - " + scheduleDetails.getAwayGoals());
                }
                else{
                    String[] startTime = scheduleDetails.getStartTime().split(" ");
                    scheduleViewHolder.txtgoal.setText(startTime[0]);
                }
                scheduleViewHolder.txthome.setText(scheduleDetails.getHomeName());
                scheduleViewHolder.txtaway.setText(scheduleDetails.getAwayName());
                String homeImg = scheduleDetails.getHomeLogo();
                // An empty logo string loads the placeholder directly. Otherwise Picasso fetches
                // the URL and shows the placeholder until the image arrives.
                if (homeImg.length() == 0)
                    Picasso.get().load(id_article_no_image).into(scheduleViewHolder.img_homegoal);
                else
                    Picasso.get().load(homeImg).placeholder(id_article_no_image).into(scheduleViewHolder.img_homegoal);

                String awayImg = scheduleDetails.getAwayLogo();
                if (awayImg.length() == 0)
                    Picasso.get().load(id_article_no_image).into(scheduleViewHolder.img_awaygoal);
                else
                    Picasso.get().load(awayImg).placeholder(id_article_no_image).into(scheduleViewHolder.img_awaygoal);

                // The start date must contain ", ". The text after the first separator is shown,
                // so "A, B" displays "B". A value without the separator has no second element, and
                // indexing it throws.
                String[] strStartTime = scheduleDetails.getStartDate().split(", ");
                scheduleViewHolder.txtdate.setText(strStartTime[1]);

                break;

            case 2:
                GroupNameViewHolder groupNameViewHolder = (GroupNameViewHolder) holder;
                // A group header row shows only the match's group name.
                groupNameViewHolder.tvGroupName.setText(scheduleDetails.getGroupName());
                break;
            case 3:
                DateViewHolder dateViewHolder = (DateViewHolder) holder;
                // A date header shows the start date unsplit, unlike match rows, which show only
                // the part after ", ".
                dateViewHolder.tvDate.setText(scheduleDetails.getStartDate());
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set gives zero items, so nothing is bound or looked up.
        if (null == scheduleDetailsList) return 0;
        return scheduleDetailsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An id of -1 gives a group header (2), any positive id gives a match row (1), and -100
        // gives a date header (3). Any other id, such as 0 or -5, falls back to the base value 0.
        // onBindViewHolder's switch has no case for that value, so such rows are left unbound.
        Match scheduleDetails = scheduleDetailsList.get(position);
        if (scheduleDetails.getMatchId() == -1) {
            return 2;
        } else if (scheduleDetails.getMatchId() > 0) {
            return 1;
        } else if (scheduleDetails.getMatchId() == -100)
            return 3;
        return super.getItemViewType(position);
    }


    /**
     * Only the reference is stored, and no change notification is sent from here. Later reads by
     * getItemCount, getItemViewType and onClick all go through this same list.
     */
    public void setScheduleDetailsList(List<Match> scheduleDetailsList) {
        this.scheduleDetailsList = scheduleDetailsList;
    }


    /**
     * Only match-row holders listen for taps. Header holders register no listener.
     */
    public class ScheduleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView txthome;
        private TextView txtaway;
        private TextView txtdate;
        private TextView txtgoal;
        private ImageView img_awaygoal;
        private ImageView img_homegoal;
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
            homePanel = itemView.findViewById(R.id.home_pannel);
            awayPanel = itemView.findViewById(R.id.away_pannel);
            pens_layout = itemView.findViewById(R.id.pens_layout);
            txtdate = (TextView) itemView.findViewById(R.id.date_match);

            // The whole row is the click target, not just the team names or score.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position can be NO_POSITION while the adapter is updating. Returning early
            // avoids calling get(-1) on the list.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            // The Match is read from the current list at click time, so it matches whatever row
            // now sits at this position.
            Match mScheduleDetails = getScheduleDetailsList().get(adapterPosition);

            mClickHandler.onClick(mScheduleDetails);
        }
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvDate;

        public DateViewHolder(View view) {
            super(view);
            tvDate = (TextView) view.findViewById(R.id.date_schedule);
        }
    }

    public class GroupNameViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvGroupName;

        public GroupNameViewHolder(View view) {
            super(view);
            tvGroupName = (TextView) view.findViewById(R.id.league_name);
        }
    }

    /**
     * Receives the Match behind a tapped row, which comes from a ScheduleViewHolder. That covers
     * match rows (type 1) and the fallback livescore rows.
     */
    public interface OnClickHandler {
        void onClick(Match mMatch);
    }
}
