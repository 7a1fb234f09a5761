/*
 * Binds a flat list of Match records to a RecyclerView, where each record's match id decides the
 * row kind: zero for a league header, positive for a match row, -100 for a date row and any other
 * negative for a banner ad slot. getItemViewType makes that choice, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills it from the same list position. The list comes
 * from setMatchesScheduleList and every lookup reads it, so counting, binding and click handling
 * all see the current list. Placeholder images follow the theme that the constructor reads once.
 */
package com.torberel.bongda24h.Adapters;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.torberel.bongda24h.Objects.AppAdvLocation;
import com.torberel.bongda24h.Objects.Match;
import com.torberel.bongda24h.Objects.PenaltyKick;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class
ScheduleListAdapter extends RecyclerView.Adapter {

    /**
     * Shared source for counting, view-type choice, binding and click lookup, and null means an
     * empty list. The setter does not notify the adapter, so a replaced list shows only after the
     * caller notifies it.
     */
    private List<Match> matchesScheduleList;
    private int styleTheme = 0;
    /**
     * Placeholder drawable for team logos and league images. The constructors switch it to the
     * dark variant unless the theme is the normal one.
     */
    private int id_article_no_image = R.drawable.article_no_image;
    private NativeAd tmpAd;
    /**
     * Controls banner loading in ad rows: when it is null or its status is not 1, ad rows are
     * bound without requesting an ad.
     */
    private AppAdvLocation appAdvLocation;
    /**
     * Receives the Match behind a tapped match row or league header.
     */
    private final OnClickHandler mClickHandler;
    private Context mContext;

    public ScheduleListAdapter(Context context, OnClickHandler clickHandler) {
        mContext = context;
        styleTheme = Utils.getThemeTypeId(mContext);
        // Any theme id other than the normal one, including the dark theme, selects the dark
        // placeholder.
        id_article_no_image = styleTheme == Constant.THEME_BD24H_NORMAL ? R.drawable.article_no_image : R.drawable.article_no_image_dark;
        mClickHandler = clickHandler;
    }

    /**
     * Same setup as the two-argument constructor, plus the ad location that enables banner loading
     * in ad rows.
     */
    public ScheduleListAdapter(Context context, OnClickHandler clickHandler, AppAdvLocation appAdvLocation) {
        mContext = context;
        styleTheme = Utils.getThemeTypeId(mContext);
        id_article_no_image = styleTheme == Constant.THEME_BD24H_NORMAL ? R.drawable.article_no_image : R.drawable.article_no_image_dark;
        mClickHandler = clickHandler;
        this.appAdvLocation = appAdvLocation;
    }

    /**
     * Maps each type from getItemViewType to its layout and holder: 2 to a league header, 1 to a
     * match row, 3 to a banner ad and 4 to a date row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_league_name, parent, false);
            viewHolder = new LeagueNameViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_livescore, parent, false);
            viewHolder = new ScheduleViewHolder(view);
        } else if (viewType == 3) {
            View view = inflater.inflate(R.layout.ad_content, parent, false);
            viewHolder = new BannerAdViewHolder(view);
        }
        else  if (viewType == 4) {
            View view = inflater.inflate(R.layout.item_date_schedule, parent, false);
            viewHolder = new DateViewHolder(view);
        }
        else{
            viewHolder = new ScheduleViewHolder(null);
        }
        return viewHolder;
    }

    /**
     * Reads the match at the position again and resets every view that the row kind owns. Holders
     * are reused across positions, so views not reset would keep the previous row's icons, texts
     * and images.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Match match = getMatchesScheduleList().get(position);
        int viewType = getItemViewType(position);

        switch (viewType) {
            case 1:
                ScheduleViewHolder viewHolder = (ScheduleViewHolder) holder;
                LayoutInflater inflater = LayoutInflater.from(mContext);
                inflater.inflate(R.layout.penalty_item, null);
                // Clearing first stops penalty icons from a recycled row piling up with the new
                // ones.
                viewHolder.homePanel.removeAllViews();
                List<PenaltyKick> penaltyKicks = match.getHomePenaltyKicks();
                boolean isPenalty = false;
                // Adds one icon per kick, in order: the scored layout when getIsGoal is 1 and the
                // missed layout otherwise. For example, kicks with isGoal 1, 0, 1 give scored,
                // missed, scored.
                if (penaltyKicks != null && penaltyKicks.size() > 0) {
                    isPenalty = true;
                    for (int i = 0; i < penaltyKicks.size(); i++) {
                        if (penaltyKicks.get(i).getIsGoal() == 1) {
                            View view = inflater.inflate(R.layout.penalty_item, null);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.gravity = Gravity.CENTER_VERTICAL;
                            view.setLayoutParams(params);
                            viewHolder.homePanel.addView(view);
                        } else {
                            View view = inflater.inflate(R.layout.no_penalty_item, null);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.gravity = Gravity.CENTER_VERTICAL;
                            view.setLayoutParams(params);
                            viewHolder.homePanel.addView(view);
                        }
                    }
                }
                viewHolder.awayPanel.removeAllViews();
                List<PenaltyKick> awaypenaltyKicks = match.getAwayPenaltyKicks();
                if (awaypenaltyKicks != null && awaypenaltyKicks.size() > 0) {
                    if (!isPenalty)
                        isPenalty = true;
                    for (int i = 0; i < awaypenaltyKicks.size(); i++) {
                        if (awaypenaltyKicks.get(i).getIsGoal() == 1) {
                            View view = inflater.inflate(R.layout.penalty_item, null);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.gravity = Gravity.CENTER_VERTICAL;
                            view.setLayoutParams(params);
                            viewHolder.awayPanel.addView(view);
                        } else {
                            View view = inflater.inflate(R.layout.no_penalty_item, null);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.gravity = Gravity.CENTER_VERTICAL;
                            view.setLayoutParams(params);
                            viewHolder.awayPanel.addView(view);
                        }
                    }
                }
                // The penalty strip shows when either side has at least one kick, so a match with
                // only away kicks still shows it.
                if (isPenalty) {
                    viewHolder.pens_layout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.pens_layout.setVisibility(View.GONE);
                }
                // Strips "&nbsp;" from the status. A missing status becomes empty.
                String statusMatch = match.getPlayingTime() != null && match.getPlayingTime().length() > 0 ? match.getPlayingTime().replace("&nbsp;", "") : "";
                // The two marker checks run on the stripped status but display the original text.
                // The goal field then shows only the part of the start time before its first
                // space.
                if (statusMatch.contains("Ho\u00e3n")) {
                    viewHolder.txtMachStatus.setText(match.getPlayingTime());
                    viewHolder.txtgoal.setText(match.getStartTime().split(" ")[0]);
                } else if (statusMatch.contains("Postp")) {
                    viewHolder.txtMachStatus.setText(match.getPlayingTime());
                    viewHolder.txtgoal.setText(match.getStartTime().split(" ")[0]);
                } else if (statusMatch.length() > 0) {
                    viewHolder.txtMachStatus.setText(Html.fromHtml(match.getPlayingTime()));
                    viewHolder.txtgoal.setText(match.getHomeGoals() + " - " + match.getAwayGoals());
                } else {
                    // With no status, the start time is split on spaces: a value "A B" puts A in
                    // the goal field and B in the status field. This branch therefore needs at
                    // least one space in the start time.
                    viewHolder.txtgoal.setText(match.getStartTime().split(" ")[0]);
                    viewHolder.txtMachStatus.setText(match.getStartTime().split(" ")[1]);
                }
                viewHolder.txthome.setText(match.getHomeName());
                viewHolder.txtaway.setText(match.getAwayName());
                String urlHomeImage = match.getHomeLogo();
                // An empty logo string shows only the placeholder. Any other string is loaded,
                // with the placeholder shown until the image arrives.
                if (urlHomeImage.length() == 0) {
                    Picasso.get().load(id_article_no_image).into(viewHolder.img_homegoal);
                } else if (urlHomeImage.contains("/")) {
                    Picasso.get().load(urlHomeImage).placeholder(id_article_no_image).into(viewHolder.img_homegoal);
                } else {
                    Picasso.get().load(urlHomeImage).placeholder(id_article_no_image).into(viewHolder.img_homegoal);
                }
                String urlAwayImage = match.getAwayLogo();
                if (urlAwayImage.length() == 0) {
                    Picasso.get().load(id_article_no_image).into(viewHolder.img_awaygoal);
                } else if (urlAwayImage.contains("/")) {
                    Picasso.get().load(urlAwayImage).placeholder(id_article_no_image).into(viewHolder.img_awaygoal);
                } else {
                    Picasso.get().load(urlAwayImage).placeholder(id_article_no_image).into(viewHolder.img_awaygoal);
                }

                // The goal field is enabled only for a non-empty status that, in lower case,
                // contains none of "ft" or the two markers. For example, "45'" enables it, while
                // "FT" or an empty status disables it.
                if (statusMatch.length() > 0 && !statusMatch.toLowerCase().contains("ft") && !statusMatch.toLowerCase().contains("ho\u00e3n") && !statusMatch.toLowerCase().contains("postp")) {
                    viewHolder.txtgoal.setEnabled(true);
                } else {
                    viewHolder.txtgoal.setEnabled(false);
                }
                break;
            case 2:
                LeagueNameViewHolder leagueNameViewHolder = (LeagueNameViewHolder) holder;
                leagueNameViewHolder.tvLeagueName.setText(match.getLeagueName());
                String image = match.getLeagueImage();
                Log.d("getLeagueImage",String.valueOf(image));
                // The league image is loaded only when it is non-empty and the whole string
                // matches an http, https, ftp or file URL. Otherwise the placeholder is shown.
                Picasso.get().load(id_article_no_image).into(leagueNameViewHolder.imgLeagues);
                // The placeholder is set before this check, so a recycled header whose image fails
                // the check shows the placeholder rather than a previous league's image.
                if (image !=null && !image.isEmpty()) {
                    String regex = Constant.regexUrl;
                    if (image.matches(regex)) {
                        Picasso.get().load(image).placeholder(id_article_no_image).into(leagueNameViewHolder.imgLeagues);
                    }
                }
                break;
            case 3:
                final BannerAdViewHolder bannerAdViewHolder = (BannerAdViewHolder) holder;
                // Banner loading happens only for a non-null ad location whose status is 1.
                // Otherwise the holder keeps whatever visibility it already had.
                if(appAdvLocation!=null && appAdvLocation.getAdvStatus()==1) {
                    bannerAdViewHolder.getAdView().setVisibility(View.VISIBLE);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    // Every bind of this row builds and loads a new request, so an ad row that
                    // scrolls back into view loads again.
                    bannerAdViewHolder.getAdView().loadAd(adRequest);
                    bannerAdViewHolder.getAdView().setAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            // Code to be executed when the user clicks on an ad.
                        }

                        @Override
                        public void onAdClosed() {
                            // Code to be executed when the user is about to return
                            // to the app after tapping on an ad.
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // Code to be executed when an ad request fails.
                            Log.d("Adview","onAdFailedToLoad: "+ adError.getMessage());
                            // On failure the whole container is hidden, but only while the ad view
                            // itself is visible.
                            if(bannerAdViewHolder.getAdView().getVisibility()== View.VISIBLE)
                            bannerAdViewHolder.getAdViewContainer().setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdImpression() {
                            // Code to be executed when an impression is recorded
                            // for an ad.
                        }

                        @Override
                        public void onAdLoaded() {
                            // A successful load makes the container visible again, which undoes a
                            // hide from an earlier failure on the same reused holder.
                            if(bannerAdViewHolder.getAdViewContainer().getVisibility()!= View.VISIBLE)
                                bannerAdViewHolder.getAdViewContainer().setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdOpened() {
                            // Code to be executed when an ad opens an overlay that
                            // covers the screen.
                        }
                    });
                }
                break;
            case 4:
                DateViewHolder bannerDateViewHolder = (DateViewHolder) holder;
                // Date rows show the start time text unchanged.
                bannerDateViewHolder.tvDate.setText(match.getStartTime());
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no binding or view-type lookup is asked for it.
        if (getMatchesScheduleList() != null)
            return getMatchesScheduleList().size();
        else
            return 0;
    }


    @Override
    public int getItemViewType(int position) {
        Match match = getMatchesScheduleList().get(position);
        // The check for -100 comes before the general negative case, so -100 becomes a date row:
        // id -100 gives 4, while id -5 gives 3.
        if (match.getMatchId() == 0) {
            return 2;

        } else if (match.getMatchId() > 0){
            return 1;
        } else if (match.getMatchId() == -100){
            return 4;
        } else if (match.getMatchId() < 0){
            return 3;
        }
        return super.getItemViewType(position);
    }

    public List<Match> getMatchesScheduleList() {
        return matchesScheduleList;
    }

    public void setMatchesScheduleList(List<Match> matchesScheduleList) {
        this.matchesScheduleList = matchesScheduleList;
    }

    public interface OnClickHandler {
        void onClick(Match match);
    }

    public class ScheduleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView txtMachStatus;
        public final TextView txthome;
        public final CircleImageView img_homegoal;
        public final TextView txtaway;
        public final CircleImageView img_awaygoal;
        public final TextView txtgoal;
        private LinearLayout homePanel;
        private LinearLayout awayPanel;
        private LinearLayout pens_layout;

        public ScheduleViewHolder(View itemView) {
            super(itemView);
            txthome = (TextView) itemView.findViewById(R.id.homename);
            img_homegoal = (CircleImageView) itemView.findViewById(R.id.homeimg);
            txtaway = (TextView) itemView.findViewById(R.id.awayname);
            img_awaygoal = (CircleImageView) itemView.findViewById(R.id.awayimg);
            txtgoal = (TextView) itemView.findViewById(R.id.goal_txt);
            homePanel = (LinearLayout) itemView.findViewById(R.id.home_pannel);
            awayPanel = (LinearLayout) itemView.findViewById(R.id.away_pannel);
            pens_layout = (LinearLayout) itemView.findViewById(R.id.pens_layout);
            txtMachStatus = (TextView) itemView.findViewById(R.id.match_status);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Skips taps while the holder has no adapter position. Otherwise it looks up the match
            // at the holder's current position in the shared list.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION)
                return;
            Match match = getMatchesScheduleList().get(adapterPosition);
            mClickHandler.onClick(match);
        }
    }

    public class LeagueNameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView tvLeagueName;
        public final CircleImageView imgLeagues;
        public LeagueNameViewHolder(View itemView) {
            super(itemView);
            tvLeagueName = itemView.findViewById(R.id.league_name);
            imgLeagues = itemView.findViewById(R.id.imgLeagues);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Header taps report the header's own Match record in the same way.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            Match match = getMatchesScheduleList().get(adapterPosition);
            mClickHandler.onClick(match);
        }
    }

    /**
     * Date rows set no click listener, so taps on them reach no handler.
     */
    public class DateViewHolder extends RecyclerView.ViewHolder{
        public final TextView tvDate;
        public DateViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.date_schedule);
        }
    }

    public void setTmpAd(NativeAd tmpAd) {
        this.tmpAd = tmpAd;
    }

    public NativeAd getTmpAd() {
        return tmpAd;
    }

    public AppAdvLocation getAppAdvLocation() {
        return appAdvLocation;
    }

    public void setAppAdvLocation(AppAdvLocation appAdvLocation) {
        this.appAdvLocation = appAdvLocation;
    }
}
