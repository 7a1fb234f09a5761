/*
 * Shows the head-to-head record between the home and away clubs of the match held in
 * ResArticleLive. onCreateView binds the views, reads both club ids from that match and starts
 * AsyncGetHeadToHead; its callback fills in names, logos, win/draw/loss counts, proportional bars
 * and a list of past meetings. resArticleLive, fromNotify and colorStyle come either straight from
 * the three-argument constructor or, after re-creation, from the arguments Bundle in onCreate, and
 * they must be set before onCreateView runs. onAttach needs a host that is an AppCompatActivity
 * implementing OnFragmentInteractionListener. Tapping a listed match opens MatchActivity and
 * finishes the host; two list helpers insert header rows marked by sentinel ids.
 */
package com.torberel.bongda24h.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.percentlayout.widget.PercentLayoutHelper;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torberel.bongda24h.Adapters.RankingAdapter;
import com.torberel.bongda24h.Adapters.ScheduleClubAdapter;
import com.torberel.bongda24h.Adapters.ScheduleListAdapter;
import com.torberel.bongda24h.AsyncTasks.AsyncGetHeadToHead;
import com.torberel.bongda24h.MatchActivity;
import com.torberel.bongda24h.Objects.HeadToHeadView;
import com.torberel.bongda24h.Objects.Match;
import com.torberel.bongda24h.Objects.RankingTable;
import com.torberel.bongda24h.Objects.ResArticleLive;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives row taps through onClick(Match); the fragment passes itself as the handler when it
 * builds the ScheduleClubAdapter.
 */
public class HeadToHeadFragment extends Fragment implements ScheduleListAdapter.OnClickHandler, ScheduleClubAdapter.OnClickHandler {

    /**
     * Bundle keys: newInstance writes the first two, and the three-argument constructor writes the
     * last three, which onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_RESARTICLELIVE = "ResArticleLive";
    private static final String ARG_FROMNOTIFY = "fromNotify";
    private static final String ARG_COLORSTYLE = "colorStyle";
    private OnFragmentInteractionListener mListener;
    private View view;
    private Context mContext;
    private FragmentActivity myContext;
    /**
     * Filled in onCreate from Utils.getThemeTypeId; it chooses the placeholder image here and the
     * divider drawable in the list setup.
     */
    private int styleTheme = 0;
    /**
     * Starts as the light placeholder; onCreate switches to the dark one unless the theme is
     * THEME_BD24H_NORMAL.
     */
    private int id_article_no_image = R.drawable.article_no_image;
    private RecyclerView schedule_list;
    private ScheduleListAdapter scheduleAdapter;
    private ScheduleClubAdapter resultScheduleClubAdapter;
    private RankingAdapter rankingAdapter;
    private ProgressBar pbLoading;
    /**
     * Passed to AsyncGetHeadToHead as the page to request; nothing in this class changes it from
     * 1.
     */
    private int pageIndex = 1;
    /**
     * Sum of draws, home wins and home losses from the last successful response, shown in
     * total_matches.
     */
    int total_count_matches = 0;
    private TextView home_name;
    private TextView away_name;
    private TextView total_matches;
    private TextView win_home;
    private TextView win_away;
    private TextView loss_home;
    private TextView loss_away;
    private TextView draw_home;
    private TextView draw_away;
    private TextView win_home_percentage;
    private TextView win_away_percentage;
    private TextView loss_home_percentage;
    private TextView loss_away_percentage;
    private TextView draw_home_percentage;
    private TextView draw_away_percentage;
    private CircleImageView home_img;
    private CircleImageView away_img;
    private int clubId;
    private int home_id;
    private int away_id;
    private NestedScrollView content_layout;
    private AppCompatActivity myAppCompatActivity;
    private String mParam1;
    private String mParam2;
    private String colorStyle = "";
    private ResArticleLive resArticleLive;
    /**
     * Forwarded to MatchActivity as an extra, and only when true.
     */
    private boolean fromNotify;

    public HeadToHeadFragment() {
    }

    /**
     * This is the only constructor that sets resArticleLive, and onCreateView reads it
     * unconditionally. A fragment built with the no-arg constructor or newInstance has it null.
     * The values are also put into the arguments Bundle, so one the framework re-creates has them.
     */
    public HeadToHeadFragment(ResArticleLive resArticleLive, boolean _fromNotify, String _colorStyle) {
        this.resArticleLive = resArticleLive;
        this.fromNotify = _fromNotify;
        this.colorStyle = _colorStyle;
        Bundle args = new Bundle();
        args.putString(ARG_RESARTICLELIVE, new Gson().toJson(resArticleLive));
        args.putBoolean(ARG_FROMNOTIFY, fromNotify);
        args.putString(ARG_COLORSTYLE, colorStyle);
        setArguments(args);
    }

    public static HeadToHeadFragment newInstance(String param1, String param2) {
        HeadToHeadFragment fragment = new HeadToHeadFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is already set here because onAttach runs before onCreate in the fragment
        // lifecycle.
        styleTheme = Utils.getThemeTypeId(mContext);
        id_article_no_image = styleTheme == Constant.THEME_BD24H_NORMAL ? R.drawable.article_no_image : R.drawable.article_no_image_dark;
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // The null check makes the Bundle copy apply only to instances the framework
            // re-created through the no-arg constructor; one built with the three-argument
            // constructor keeps its fields as passed.
            if (resArticleLive == null && getArguments().containsKey(ARG_RESARTICLELIVE)) {
                resArticleLive = new Gson().fromJson(getArguments().getString(ARG_RESARTICLELIVE), ResArticleLive.class);
                fromNotify = getArguments().getBoolean(ARG_FROMNOTIFY);
                colorStyle = getArguments().getString(ARG_COLORSTYLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With retention off, the fragment is rebuilt along with its activity, so its state after
        // re-creation comes only from the Bundle restored in onCreate.
        setRetainInstance(false);
        view = inflater.inflate(R.layout.fragment_head_to_head, container, false);
        // Must run before inItData, because the task callbacks write into the views bound here.
        inItControl();
        // Dereferences resArticleLive and its nested match without checks, so a fragment made by
        // newInstance or the no-arg constructor with no stored article fails here.
        home_id = resArticleLive.getMatchLive().getMatch().getHomeId();
        away_id = resArticleLive.getMatchLive().getMatch().getAwayId();
        inItData(clubId);
        return view;
    }

    /**
     * Looks up every view this fragment writes to; each id must exist in fragment_head_to_head or
     * the later setText and layout calls hit null.
     */
    private void inItControl() {
        schedule_list = view.findViewById(R.id.head_to_head_list);
        // Fixed size lets RecyclerView skip re-measuring itself when adapter contents change.
        schedule_list.setHasFixedSize(true);

        home_name = view.findViewById(R.id.home_club);
        away_name = view.findViewById(R.id.away_club);
        total_matches = view.findViewById(R.id.total_matches);
        win_home = view.findViewById(R.id.win_home);
        win_away = view.findViewById(R.id.win_away);
        draw_home = view.findViewById(R.id.draw_home);
        draw_away = view.findViewById(R.id.draw_away);
        loss_home = view.findViewById(R.id.loss_home);
        loss_away = view.findViewById(R.id.loss_away);
        home_img = view.findViewById(R.id.home_img);
        away_img = view.findViewById(R.id.away_img);
        pbLoading = view.findViewById(R.id.pbLoading);
        content_layout = view.findViewById(R.id.content_layout);
        win_home_percentage = view.findViewById(R.id.win_home_percentage);
        win_away_percentage = view.findViewById(R.id.win_away_percentage);
        loss_home_percentage = view.findViewById(R.id.loss_home_percentage);
        loss_away_percentage = view.findViewById(R.id.loss_away_percentage);
        draw_home_percentage = view.findViewById(R.id.draw_home_percentage);
        draw_away_percentage = view.findViewById(R.id.draw_away_percentage);
    }

    /**
     * Passes the uri to the host listener, and does nothing while the fragment is detached and
     * mListener is null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Both casts run before the instanceof check, so a host that is not an AppCompatActivity
        // throws ClassCastException rather than the RuntimeException below.
        myContext = (FragmentActivity) context;
        myAppCompatActivity = (AppCompatActivity) context;
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that onButtonPressed cannot reach the old host after detach.
        mListener = null;
    }


    /**
     * Builds an anonymous AsyncGetHeadToHead for the two stored club ids and overrides its before
     * and after hooks to drive the spinner and the views; the clubId argument is not read.
     */
    private void inItData(int clubId) {
        // Gets its Context from the application rather than the activity, while the callbacks
        // below still use mContext and the fragment's views.
        AsyncGetHeadToHead asyncRankingTable = new AsyncGetHeadToHead(myAppCompatActivity.getApplicationContext(), home_id, away_id, pageIndex) {
            @Override
            protected void taskPreExcute() {
                pbLoading.setVisibility(View.VISIBLE);
            }

            @Override
            protected void taskPostExcute(ResponseObject result) {
                // Lets the base class handle the result first, then hides the spinner whatever the
                // outcome.
                super.taskPostExcute(result);
                pbLoading.setVisibility(View.INVISIBLE);
                // Any result that is null or has a status other than Constant.ResponseDone leaves
                // content_layout in its inflated state, and only the spinner changes.
                if (result != null && result.getStatus() == Constant.ResponseDone) {
                    if (result.getData() != null) {
                        // Assumes the task stores a HeadToHeadView as the response data.
                        HeadToHeadView data = (HeadToHeadView) result.getData();
                        content_layout.setVisibility(View.VISIBLE);
                        // Names and logos come from the live match, not from the response, so they
                        // always match home_id and away_id.
                        Match match = resArticleLive.getMatchLive().getMatch();

                        home_name.setText(match.getHomeName());
                        away_name.setText(match.getAwayName());
                        String icon = match.getHomeLogo();
                        // An empty logo string loads the placeholder directly; length() is called
                        // on it, so the logo must be non-null.
                        if (icon.length() == 0)
                            Picasso.get().load(id_article_no_image).into(home_img);
                        else
                            Picasso.get().load(icon).placeholder(id_article_no_image).into(home_img);

                        String iocn_away = match.getAwayLogo();
                        if (iocn_away.length() == 0)
                            Picasso.get().load(id_article_no_image).into(away_img);
                        else
                            Picasso.get().load(iocn_away).placeholder(id_article_no_image).into(away_img);
                        // Everything below, including the counters and bars, is filled only when
                        // the response holds at least one past match; with an empty list those
                        // views keep their layout text.
                        if (data.getMatches().size() > 0) {
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(myAppCompatActivity.getApplicationContext());
                            // The divider drawable follows the theme: the dark variant only when
                            // styleTheme is THEME_BD24H_DARK.
                            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
                            if (styleTheme != Constant.THEME_BD24H_DARK)
                                dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration));
                            else
                                dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration_dark));
                            // HeadToHeadFragment.this is the click handler, so row taps arrive in
                            // onClick below.
                            resultScheduleClubAdapter = new ScheduleClubAdapter(mContext, HeadToHeadFragment.this);
                            resultScheduleClubAdapter.setScheduleDetailsList(data.getMatches());
                            schedule_list.setLayoutManager(linearLayoutManager);
                            schedule_list.setItemAnimator(new DefaultItemAnimator());
                            schedule_list.setAdapter(resultScheduleClubAdapter);
                            schedule_list.addItemDecoration(dividerItemDecoration);
                            // The away side's figures mirror the home side's: for 3 home wins and
                            // 1 home loss, win_home shows 3, win_away 1, loss_home 1 and loss_away
                            // 3.
                            win_home.setText(data.getHomeWin() + "");
                            win_away.setText(data.getHomeLoss() + "");
                            draw_away.setText(data.getDraw() + "");
                            draw_home.setText(data.getDraw() + "");
                            loss_away.setText(data.getHomeWin() + "");
                            loss_home.setText(data.getHomeLoss() + "");
                            // With nested scrolling off, the list scrolls as part of
                            // content_layout and does not scroll on its own.
                            schedule_list.setNestedScrollingEnabled(false);
                            // Draws count toward the total: 2 draws, 1 loss and 3 wins give 6.
                            total_count_matches = data.getDraw() + data.getHomeLoss() + data.getHomeWin();
                            total_matches.setText(total_count_matches + "");
                            // Draws are left out of the denominator. With 3 wins and 1 loss this
                            // is 1/4 = 0.25, applied to both win bars. If wins and losses are both
                            // 0, the win and loss bars keep their layout widths.
                            if (data.getHomeWin() + data.getHomeLoss() > 0) {
                            float total_percent = (float) ((float) data.getHomeLoss() / (float) (data.getHomeWin() + data.getHomeLoss()));
                            ((PercentLayoutHelper.PercentLayoutParams) win_home_percentage.getLayoutParams())
                                    .getPercentLayoutInfo().widthPercent = total_percent;
                            // Changing widthPercent alters the existing params object in place, so
                            // requestLayout is needed for the new width to take effect.
                            win_home_percentage.requestLayout();
                            ((PercentLayoutHelper.PercentLayoutParams) win_away_percentage.getLayoutParams())
                                    .getPercentLayoutInfo().widthPercent = total_percent;
                            win_away_percentage.requestLayout();
                            // Uses the other ratio: 3 wins and 1 loss give 3/4 = 0.75 for both
                            // loss bars, so a win bar and a loss bar always add up to 1.
                            float loss_percent = (float) ((float) data.getHomeWin() / (float) (data.getHomeWin() + data.getHomeLoss()));
                            ((PercentLayoutHelper.PercentLayoutParams) loss_home_percentage.getLayoutParams())
                                    .getPercentLayoutInfo().widthPercent = loss_percent;
                            loss_home_percentage.requestLayout();
                            ((PercentLayoutHelper.PercentLayoutParams) loss_away_percentage.getLayoutParams())
                                    .getPercentLayoutInfo().widthPercent = loss_percent;
                            loss_away_percentage.requestLayout();
                            }
                            // With no draws, the home draw bar is set to full width and the away
                            // draw bar to zero; when draws exist, both keep their layout widths.
                            if (data.getDraw() == 0) {
                                ((PercentLayoutHelper.PercentLayoutParams) draw_home_percentage.getLayoutParams())
                                        .getPercentLayoutInfo().widthPercent = 1;
                                draw_home_percentage.requestLayout();
                                ((PercentLayoutHelper.PercentLayoutParams) draw_away_percentage.getLayoutParams())
                                        .getPercentLayoutInfo().widthPercent = 0;
                                draw_away_percentage.requestLayout();
                            }
                            // Filling the views can leave content_layout scrolled down, so it is
                            // moved back to the top.
                            content_layout.fullScroll(NestedScrollView.FOCUS_UP);
                            content_layout.scrollTo(0, 0);
                        }
                    }
                }


            }
        };
        asyncRankingTable.execute();
    }

    /**
     * Flattens a ranking list into adapter rows, putting a header row with id -1 before the first
     * item and before each change of group name. For groups A, A, B it gives header A, row 0, row
     * 1 with order 2, header B, and row 2 with order 3. Group names must be non-null. The input
     * items are changed in place.
     */
    private List<RankingTable> getRankingData(List<RankingTable> ranking) {
        List<RankingTable> rk_data = new ArrayList<>();
        if (ranking != null && ranking.size() > 0) {
            RankingTable tab;
            String group_name_parent = "";
            for (int i = 0; i < ranking.size(); i++) {
                if (i == 0) {
                    // The first item always gets a header, even with an empty group name, so the
                    // list always starts with a header row.
                    if (ranking.get(0).getGroupName().length() > 0) {
                        group_name_parent = ranking.get(0).getGroupName();
                        tab = new RankingTable();
                        tab.setRankingTableId(-1);// set = -1 is show header in adapter
                        tab.setGroupName(group_name_parent);
                        rk_data.add(tab);
                    } else {
                        group_name_parent = ranking.get(0).getGroupName();
                        tab = new RankingTable();
                        tab.setRankingTableId(-1);// set = -1 is show header in adapter
                        tab.setGroupName("");
                        rk_data.add(tab);
                    }
                    rk_data.add(ranking.get(i));
                } else {
                    // A new header is added only when the name differs from the previous row's, so
                    // a group split into runs gets one header per run.
                    if (!ranking.get(i).getGroupName().equals(group_name_parent)) {
                        tab = new RankingTable();
                        tab.setRankingTableId(-1);// -1 is add header
                        tab.setGroupName(ranking.get(i).getGroupName());
                        group_name_parent = ranking.get(i).getGroupName();
                        rk_data.add(tab);
                    }
                    if (group_name_parent.length() > 0) {
                        // The order comes from the overall index, not the position in the group: i
                        // = 5 gives 5 % 4 + 1 = 2. It is set only in named groups and never for
                        // index 0.
                        int mod = i % 4;
                        ranking.get(i).setOrder(mod + 1);
                    }
                    rk_data.add(ranking.get(i));
                }
            }
        }
        return rk_data;
    }

    /**
     * Flattens matches into adapter rows with two kinds of header: matchId -100 holds a start date
     * and matchId 0 holds a league. Dates D1, D1, D2 all in league L give [D1] [L] m0 m1 [D2] [L]
     * m2. Null or empty input gives an empty list.
     */
    private List<Match> getScheduleData(List<Match> schedule) {
        List<Match> schedule_data = new ArrayList<>();
        Match match = new Match();
        if (schedule != null && schedule.size() > 0) {
            String date_temp = "";
            String league_name_temp = "";
            for (int i = 0; i < schedule.size(); i++) {
                String date = schedule.get(i).getStartDate();
                // A null or empty date adds no date header, and the previous date stays current
                // for later rows.
                if (date != null && date.length() > 0 && !date.equals(date_temp)) {
                    Match schedule_header = new Match();
                    schedule_header.setMatchId(-100);// set matchId = -100  show header in adapter
                    schedule_header.setStartTime(date);
                    schedule_data.add(schedule_header);
                    date_temp = date;
                    // Resetting the league after each new date makes the next match start a fresh
                    // league header under that date.
                    league_name_temp = "";
                }
                // League names must be non-null, since equals is called on them directly.
                if (!schedule.get(i).getLeagueName().equals(league_name_temp)) {
                    league_name_temp = schedule.get(i).getLeagueName();
                    Match schedule_header = new Match();
                    schedule_header.setLeagueName(league_name_temp);
                    schedule_header.setMatchId(0);// set matchId = 0 show header league_item in adapter
                    schedule_header.setLeagueId(schedule.get(i).getLeagueId());
                    schedule_header.setLeagueImage(schedule.get(i).getLeagueImage());
                    schedule_data.add(schedule_header);
                }
                schedule_data.add(schedule.get(i));
            }

        }

        return schedule_data;
    }

    @Override
    public void onClick(Match match) {
        // A null match is ignored.
        if (match != null) {
            try {
                Intent intent = new Intent(mContext, MatchActivity.class);
                // The match id is sent as a String extra, not as an int.
                intent.putExtra(Constant.Extra_MatchId, "" + match.getMatchId());
                intent.putExtra(Constant.Extra_ClubColorStyle, colorStyle);
                if (fromNotify)
                    intent.putExtra(Constant.Extra_FromNotify, fromNotify);

                startActivity(intent);
                // Finishing the host means the new MatchActivity takes its place, and Back does
                // not return here; any exception while building or starting the intent is only
                // printed.
                getActivity().finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
