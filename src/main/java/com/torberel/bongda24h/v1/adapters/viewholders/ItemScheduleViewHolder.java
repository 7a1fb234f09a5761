/*
 * Binds one match row of a fixture list: team names and logos, red-card counts, an ap/penalty
 * summary, a status label, a central score-or-kickoff label and a side label. The side label shows
 * either the half-time score as plain text or a tappable "NĐ" link. The match's timePlaying string
 * picks the state. Null or empty means not started and "FT" means finished. Postponed or cancelled
 * markers and abandoned markers get fixed labels, and any other text counts as in play. Row taps
 * go to the handler's onTapMatch. Side-label taps go to onTapArticleMatch, but only while that
 * label is enabled as a link.
 */
package com.torberel.bongda24h.v1.adapters.viewholders;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.DateTimeUtility;
import com.torberel.bongda24h.v1.adapters.ScheduleAdapterHandler;
import com.torberel.bongda24h.v1.objects.Match;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

public class ItemScheduleViewHolder extends RecyclerView.ViewHolder {
    public final TextView txthome;

    public final CircleImageView img_homegoal;
    public final TextView txtaway;


    public final CircleImageView img_awaygoal;
    public final TextView txtgoal;
    public final TextView tvRedCardHome;
    public final TextView tvRedCardAway;
    public final TextView txtMachStatus;
    public final TextView tvNhanDinh;
    public final TextView tvApScoreResult;

    private int id_article_no_image = R.drawable.ic_clb_macdinh;

    public ItemScheduleViewHolder(View itemView) {
        super(itemView);
        txthome = (TextView) itemView.findViewById(R.id.homename);
        img_homegoal = (CircleImageView) itemView.findViewById(R.id.homeimg);
        txtaway = (TextView) itemView.findViewById(R.id.awayname);
        img_awaygoal = (CircleImageView) itemView.findViewById(R.id.awayimg);
        txtgoal = (TextView) itemView.findViewById(R.id.goal_txt);
        tvRedCardHome = (TextView) itemView.findViewById(R.id.tvRedCardHome);
        tvRedCardAway = (TextView) itemView.findViewById(R.id.tvRedCardAway);
        txtMachStatus = (TextView) itemView.findViewById(R.id.match_status);
        tvNhanDinh = (TextView) itemView.findViewById(R.id.tvNhanDinh);
        tvApScoreResult = itemView.findViewById(R.id.tvApScoreResult);
    }

    public void Bind(final Match match, final ScheduleAdapterHandler scheduleAdapterHandler) {

        // Red cards come as one "home-away" string, e.g. "1-2" gives home 1 and away 2. Anything
        // not splitting into exactly two parts leaves both at zero. A parse failure stops at that
        // part, so "2-x" still gives home 2 and away 0.
        int totalRedcardHome = 0, totalRedcardAway = 0;
        try {
            if (match.getRedCard() != null && !match.getRedCard().isEmpty()) {
                String[] arrRedCard = match.getRedCard().split("-");
                if (arrRedCard != null && arrRedCard.length == 2) {
                    totalRedcardHome = Integer.parseInt(arrRedCard[0]);
                    totalRedcardAway = Integer.parseInt(arrRedCard[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // INVISIBLE rather than GONE keeps each counter's space in the layout; the text is set
        // even while hidden.
        tvRedCardHome.setVisibility(totalRedcardHome > 0 ? View.VISIBLE : View.INVISIBLE);
        tvRedCardHome.setText("" + totalRedcardHome);
        tvRedCardAway.setVisibility(totalRedcardAway > 0 ? View.VISIBLE : View.INVISIBLE);
        tvRedCardAway.setText("" + totalRedcardAway);

        // Joins the ap and penalty scores, e.g. "2-2" and "4-3" give "2-2 | Pen: 4-3", while a
        // penalty score alone gives "Pen: 4-3". With neither, the line is removed with GONE.
        String llContentApAndPen = "";
        if (match.getApScore() != null && !match.getApScore().isEmpty()) {
            llContentApAndPen += match.getApScore();
        }
        if (match.getPenScore() != null && !match.getPenScore().isEmpty()) {
            if (!llContentApAndPen.isEmpty()) {
                llContentApAndPen += " | ";
            }
            llContentApAndPen += "Pen: " + match.getPenScore();
        }

        if (!llContentApAndPen.isEmpty()) {
            tvApScoreResult.setText(llContentApAndPen);
            tvApScoreResult.setVisibility(View.VISIBLE);
        } else {
            tvApScoreResult.setVisibility(View.GONE);
        }

        // Stripping "&nbsp;" lets the equals and contains checks below match. The in-play branch
        // still renders the unstripped string through Html.fromHtml.
        String mTimePlaying = match.getTimePlaying();
        if (mTimePlaying != null && mTimePlaying.length() > 0) {
            mTimePlaying = mTimePlaying.replace("&nbsp;", "");
        }

        // Kickoff as "HH:mm", taken from the parsed date when there is one. Otherwise it is cut
        // from the part of the raw string after "T", e.g. "19:45:00" gives "19:45". If both fail,
        // it stays empty.
        String estimateStartTime = "";
        try {
            Date dtEstTime = match.getEstimateStartTimeDate();
            if (dtEstTime != null) {
                estimateStartTime = DateTimeUtility.getDateTimeString(dtEstTime, "HH:mm");
            } else {
                String[] arrEstTime = match.getEstimateStartTime().split("T");
                estimateStartTime = arrEstTime[1].split(":")[0] + ":" + arrEstTime[1].split(":")[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean hasCommentary = false;
        if (match.getArticleIdentify() != null && match.getArticleIdentify().getArticleId() > 0) {
            hasCommentary = true;
        }

        boolean hasEnableCommentary = false;
        // Shown up front because a recycled row may have hidden it; each branch below hides it
        // again when it has nothing to show.
        tvNhanDinh.setVisibility(View.VISIBLE);

        String mainTimeScore = match.getMainTimeScore();
        if (mainTimeScore == null || mainTimeScore.isEmpty()) {
            // Without a reported main-time score, one is built from the goal counts, e.g. 2 and 1
            // give "2-1".
            mainTimeScore = match.getHomeGoals() + "-" + match.getAwayGoals();
        }
        String htScore = match.getHtScore();

        // Not started: the status label shows the channel text, the centre label shows kickoff and
        // is disabled, and the side label becomes the "NĐ" link only when an article id is
        // present.
        if (mTimePlaying == null) {
            txtMachStatus.setText(match.getLinkChannel());
            txtgoal.setText(estimateStartTime);
            txtgoal.setEnabled(false);

            if (!hasCommentary) {
                tvNhanDinh.setVisibility(View.INVISIBLE);
            } else {
                tvNhanDinh.setText("NĐ");
                tvNhanDinh.setEnabled(true);
                hasEnableCommentary = true;
            }
        } else if (mTimePlaying.equals("FT")) {

            // Finished: the final score is shown disabled, and the half-time score appears as
            // plain, non-clickable text or is hidden.
            txtMachStatus.setText(mTimePlaying);
            txtgoal.setText(mainTimeScore);
            txtgoal.setEnabled(false);

            if (htScore != null && !htScore.isEmpty()) {
                tvNhanDinh.setText(match.getHtScore());
                tvNhanDinh.setEnabled(false);
            } else {
                tvNhanDinh.setVisibility(View.INVISIBLE);
            }
        } else {
            // "Hoãn", "Postp" and "Canc" all display as "Hoãn" with the kickoff time. Because this
            // test runs first, a string that also contains "Aband" takes this branch.
            if (mTimePlaying.contains("Hoãn") || mTimePlaying.contains("Postp") || mTimePlaying.contains("Canc")) {
                txtMachStatus.setText("Hoãn");
                txtgoal.setText(estimateStartTime);
                txtgoal.setEnabled(false);

                if (!hasCommentary) {
                    tvNhanDinh.setVisibility(View.INVISIBLE);
                } else {
                    tvNhanDinh.setText("NĐ");
                    tvNhanDinh.setEnabled(true);
                    hasEnableCommentary = true;
                }
            } else if (mTimePlaying.contains("Aband")) {
                txtMachStatus.setText("Đã huỷ");
                // Tests the raw main-time score, not the goal-count fallback, so an abandoned
                // match without a reported score shows its kickoff time instead of "0-0"-style
                // goals.
                if (match.getMainTimeScore() == null || match.getMainTimeScore().isEmpty()) {
                    txtgoal.setText(estimateStartTime);
                    if (hasCommentary) {
                        tvNhanDinh.setText("NĐ");
                        tvNhanDinh.setEnabled(true);
                        hasEnableCommentary = true;
                    } else {
                        tvNhanDinh.setVisibility(View.INVISIBLE);
                    }
                } else {
                    txtgoal.setText(mainTimeScore);
                    if (htScore != null && !htScore.isEmpty()) {
                        tvNhanDinh.setText(match.getHtScore());
                        tvNhanDinh.setEnabled(false);
                    } else {
                        tvNhanDinh.setVisibility(View.INVISIBLE);
                    }
                }

                txtgoal.setEnabled(false);
            } else if (mTimePlaying.length() > 0) {
                // Any other non-empty status counts as in play; only here is the centre label
                // enabled. The side label shows the half-time score, or else the "NĐ" link, or
                // else an empty disabled label.
                txtMachStatus.setText(Html.fromHtml(match.getTimePlaying()));
                txtgoal.setText(match.getMainTimeScore());
                txtgoal.setEnabled(true);

                if (htScore == null || htScore.isEmpty()) {
                    if (hasCommentary) {
                        tvNhanDinh.setText("NĐ");
                        tvNhanDinh.setEnabled(true);
                        hasEnableCommentary = true;
                    } else {
                        tvNhanDinh.setText(htScore);
                        tvNhanDinh.setEnabled(false);
                    }
                } else {
                    tvNhanDinh.setText(htScore);
                    tvNhanDinh.setEnabled(false);
                }

            } else {
                // A status that was only "&nbsp;" ends up empty after stripping and is treated
                // like a match not yet started.
                txtMachStatus.setText(match.getLinkChannel());
                txtgoal.setText(estimateStartTime);
                txtgoal.setEnabled(false);

                if (!hasCommentary) {
                    tvNhanDinh.setVisibility(View.INVISIBLE);
                } else {

                    tvNhanDinh.setText("NĐ");
                    tvNhanDinh.setEnabled(true);

                    hasEnableCommentary = true;
                }
            }
        }

        txthome.setText(match.getHomeName());
        txtaway.setText(match.getAwayName());

        String homeLogoPath = match.getHomeLogoPath();
        // An empty logo path loads the default image directly; otherwise the default is shown as a
        // placeholder until the logo arrives.
        if(homeLogoPath.length() == 0){
            Picasso.get().load(id_article_no_image).into(img_homegoal);
        } else {
            Picasso.get().load(homeLogoPath).placeholder(id_article_no_image).into(img_homegoal);
        }

        String awayLogoPath = match.getAwayLogoPath();
        if(awayLogoPath.length() == 0){
            Picasso.get().load(id_article_no_image).into(img_awaygoal);
        } else {
            Picasso.get().load(awayLogoPath).placeholder(id_article_no_image).into(img_awaygoal);
        }

        // Listeners are set or cleared on every bind so a recycled row never keeps the previous
        // match's click target. The side label only gets one when a branch above enabled it as the
        // "NĐ" link.
        if (hasEnableCommentary && scheduleAdapterHandler != null) {
            tvNhanDinh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scheduleAdapterHandler.onTapArticleMatch(match);
                }
            });
        } else {
            tvNhanDinh.setOnClickListener(null);
        }

        if (scheduleAdapterHandler != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scheduleAdapterHandler.onTapMatch(match);
                }
            });
        } else {
            itemView.setOnClickListener(null);
        }
    }
}
