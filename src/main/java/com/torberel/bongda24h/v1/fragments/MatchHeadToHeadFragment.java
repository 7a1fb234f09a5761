/*
 * Shows the head-to-head record of a match's two clubs: one request goes to the head-to-head
 * service, and its answer fills the totals, the per-side counts, the proportion bars and a list of
 * past meetings. newInstance stores the match id, both team ids and the colour style in arguments,
 * and onCreate reads them back. onAttach keeps the host, which is cast to AppCompatActivity.
 * onViewCreated starts GetData, whose callback calls BindView on success or showMessage otherwise;
 * both clear the shared isLoading flag and hide the progress bar. Club names and logos come from a
 * Match passed in through setmMatch, not from the response, and tapping a past meeting replaces
 * this screen with that match's MatchActivity.
 */
package com.torberel.bongda24h.v1.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.torberel.bongda24h.MatchActivity;
import com.torberel.bongda24h.Objects.HeadToHeadView;
import com.torberel.bongda24h.Objects.RequestObject;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.v1.apiimps.APIService;
import com.torberel.bongda24h.v1.apiimps.BongDaService;
import com.torberel.bongda24h.v1.objects.Match;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchHeadToHeadFragment extends Fragment implements ScheduleClubAdapter.OnClickHandler {
    private static final String ARG_MATCHID = "MatchId";
    private static final String ARG_HOMETEAMID = "HomeTeamId";
    private static final String ARG_AWAYTEAMID = "AwayTeamId";
    private static final String ARG_COLORSTYLE = "ColorStyle";
    /**
     * Not used for display here; onClick passes it on to the next MatchActivity.
     */
    private String colorStyle;
    private String mMatchId;
    private long homeTeamId, awayTeamId;
    private int pageIndex = 1;

    private Context mContext;
    private AppCompatActivity myAppCompatActivity;
    private FragmentActivity myContext;

    private BongDaService bongDaService;
    private TextView home_name, away_name;
    private TextView total_matches;
    private TextView win_home;
    private TextView win_away;
    private TextView draw_home;
    private TextView draw_away;
    private TextView loss_home;
    private TextView loss_away;
    private TextView win_home_percentage;
    private TextView win_away_percentage;
    private TextView loss_home_percentage;
    private TextView loss_away_percentage;
    private TextView draw_home_percentage;
    private TextView draw_away_percentage;
    private CircleImageView home_img, away_img;
    private Match mMatch;
    private ProgressBar pbLoading;
    private NestedScrollView content_layout;
    private HeadToHeadView mHeadToHeadView;

    private ScheduleClubAdapter resultScheduleClubAdapter;
    private ScheduleListAdapter scheduleAdapter;
    private RankingAdapter rankingAdapter;
    private RecyclerView schedule_list;

    /**
     * Sum of home wins, home losses and draws from the last successful response, shown in
     * total_matches.
     */
    int total_count_matches;
    private int styleTheme = 0;
    /**
     * True while a request is in flight. GetData drops any call made while it is set, and every
     * path out of a request clears it again.
     */
    private boolean isLoading = false;
    /**
     * Placeholder that Picasso shows in both logo views until the real logo has loaded.
     */
    private int ic_clb_macdinh = R.drawable.ic_clb_macdinh;

    /**
     * Supplies the club names and logo paths that BindView reads. It has to be called before the
     * response arrives; otherwise BindView's first dereference throws, and the catch skips the
     * rest of the binding.
     */
    public void setmMatch(Match Obj) {
        mMatch = Obj;
    }

    public MatchHeadToHeadFragment() {
    }

    /**
     * Keeps the match id, both team ids and the colour style in the argument bundle, so onCreate
     * can read them back when the fragment is recreated.
     */
    public static MatchHeadToHeadFragment newInstance(String matchId, long homeTeamId, long awayTeamId, String colorStyle) {
        MatchHeadToHeadFragment fragment = new MatchHeadToHeadFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MATCHID, matchId);
        args.putLong(ARG_HOMETEAMID, homeTeamId);
        args.putLong(ARG_AWAYTEAMID, awayTeamId);
        args.putString(ARG_COLORSTYLE, colorStyle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is already set here because onAttach runs before onCreate.
        styleTheme = Utils.getThemeTypeId(mContext);
        if (getArguments() != null) {
            mMatchId = getArguments().getString(ARG_MATCHID);
            homeTeamId = getArguments().getLong(ARG_HOMETEAMID);
            awayTeamId = getArguments().getLong(ARG_AWAYTEAMID);
            colorStyle = getArguments().getString(ARG_COLORSTYLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_match_head_to_head, container, false);

        // Views are looked up before onViewCreated starts the load, so GetData and its callbacks
        // can use them.
        InitUI(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pageIndex = 1;

        // Requests the first page; the call is ignored if a request is still running.
        GetData(1);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mContext = activity;
        // Both casts throw ClassCastException unless the host activity is an AppCompatActivity.
        myContext = (FragmentActivity) activity;
        myAppCompatActivity = (AppCompatActivity) activity;
    }

    private void InitUI(View view) {
        // Any lookup failure is only printed, so fields looked up after the failing line stay
        // null.
        try {
            bongDaService = APIService.getBongDaService();
            schedule_list = view.findViewById(R.id.head_to_head_list);
            // The list's own size does not depend on its items, which lets RecyclerView skip some
            // relayouts when the items change.
            schedule_list.setHasFixedSize(true);

            home_name=view.findViewById(R.id.home_club);
            away_name=view.findViewById(R.id.away_club);
            total_matches=view.findViewById(R.id.total_matches);
            win_home=view.findViewById(R.id.win_home);
            win_away=view.findViewById(R.id.win_away);
            draw_home=view.findViewById(R.id.draw_home);
            draw_away=view.findViewById(R.id.draw_away);
            loss_home=view.findViewById(R.id.loss_home);
            loss_away=view.findViewById(R.id.loss_away);
            home_img=view.findViewById(R.id.home_img);
            away_img=view.findViewById(R.id.away_img);
            pbLoading = view.findViewById(R.id.pbLoading);
            content_layout = view.findViewById(R.id.content_layout);

            win_home_percentage = view.findViewById(R.id.win_home_percentage);
            win_away_percentage = view.findViewById(R.id.win_away_percentage);
            loss_home_percentage = view.findViewById(R.id.loss_home_percentage);
            loss_away_percentage = view.findViewById(R.id.loss_away_percentage);
            draw_home_percentage = view.findViewById(R.id.draw_home_percentage);
            draw_away_percentage = view.findViewById(R.id.draw_away_percentage);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void GetData(int PageIndex) {
        try {
            // The call proceeds only with a network and no request already running. If a request
            // is running, the call is silently dropped; with no network, the else-if branch
            // reports it.
            if (Utils.checkNetworkEnable(myAppCompatActivity) && !isLoading) {
                isLoading = true;
                pbLoading.setVisibility(View.VISIBLE);

                // The request object is serialised to JSON and sent together with both team ids
                // and the page index.
                RequestObject requestObject = new RequestObject<>(mContext);
                requestObject.setData(homeTeamId);
                requestObject.setMethodName(Constant.methodName_getHeadToHeadHistories);
                bongDaService.getHeadToHeadHistories(new Gson().toJson(requestObject), homeTeamId, awayTeamId, PageIndex).enqueue(new Callback<ResponseObject<HeadToHeadView>>() {
                    @Override
                    public void onResponse(Call<ResponseObject<HeadToHeadView>> call, Response<ResponseObject<HeadToHeadView>> response) {
                        // A body is needed as well as an HTTP success code, because the data and
                        // the status are read from it.
                        if (response.isSuccessful() && response.body() != null) {
                            // A successful HTTP call can still carry a failed status; in that case
                            // the server's own message is shown instead of binding.
                            if (response.body().getStatus() == Constant.ResponseDone) {
                                isLoading = false;
                                mHeadToHeadView = response.body().getData();
                                BindView();
                            } else {
                                isLoading = false;
                                showMessage(response.body().getMessage());
                            }
                        } else {
                            isLoading = false;
                            // Covers HTTP errors and empty bodies with a generic load-error text.
                            showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseObject<HeadToHeadView>> call, Throwable t) {
                        t.printStackTrace();
                        isLoading = false;
                        showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                    }
                });
            } else if (!isLoading) {
                showMessage(mContext.getResources().getString(R.string.msg_not_network));
            }
        } catch (Exception ex) {
            // Clearing the flag here stops a thrown exception from blocking every later GetData
            // call.
            ex.printStackTrace();
            isLoading = false;
        }
    }

    /**
     * Needs mMatch and mHeadToHeadView to be set. Club names and logos are always filled, but the
     * list, the counts and the bars are filled only when at least one past match came back.
     */
    private void BindView()
    {
        try
        {
            // The content stays hidden until the first bind, so the empty layout never shows.
            content_layout.setVisibility(View.VISIBLE);
            home_name.setText(mMatch.getHomeName());
            away_name.setText(mMatch.getAwayName());
            Picasso.get().load(mMatch.getHomeLogoPath()).placeholder(ic_clb_macdinh).into(home_img);
            Picasso.get().load(mMatch.getAwayLogoPath()).placeholder(ic_clb_macdinh).into(away_img);
            List<com.torberel.bongda24h.Objects.Match> matchList = mHeadToHeadView.getMatches();
            // With a null or empty match list, only names and logos are shown, and the counts keep
            // their layout defaults.
            if (matchList != null && matchList.size() > 0)
            {
                //Set adapter and layoutManager
                LinearLayoutManager layoutManager = new LinearLayoutManager(myAppCompatActivity.getApplicationContext());

                DividerItemDecoration itemDecoration = new DividerItemDecoration(
                        mContext, DividerItemDecoration.VERTICAL);

                // The dark theme gets its own divider drawable; every other theme uses the light
                // one.
                if (styleTheme != Constant.THEME_BD24H_DARK) {
                    itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration));
                } else {
                    itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration_dark));
                }

                // Passing this as handler sends row taps to onClick below.
                resultScheduleClubAdapter = new ScheduleClubAdapter(mContext, this);
                resultScheduleClubAdapter.setScheduleDetailsList(mHeadToHeadView.getMatches());
                schedule_list.setLayoutManager(layoutManager);
                schedule_list.setItemAnimator(new DefaultItemAnimator());
                schedule_list.setAdapter(resultScheduleClubAdapter);
                schedule_list.addItemDecoration(itemDecoration);

                win_home.setText("" + mHeadToHeadView.getHomeWin());
                win_away.setText("" + mHeadToHeadView.getHomeLoss());
                draw_away.setText("" + mHeadToHeadView.getDraw());
                draw_home.setText("" + mHeadToHeadView.getDraw());
                loss_away.setText("" + mHeadToHeadView.getHomeWin());
                loss_home.setText("" + mHeadToHeadView.getHomeLoss());

                // With nested scrolling off, the list scrolls as part of the surrounding
                // NestedScrollView instead of on its own.
                schedule_list.setNestedScrollingEnabled(false);

                // For example, 3 home wins, 1 home loss and 2 draws give 6.
                total_count_matches = mHeadToHeadView.getHomeLoss() + mHeadToHeadView.getHomeWin() + mHeadToHeadView.getDraw();
                total_matches.setText("" + total_count_matches);

                // Draws are left out of this ratio. With homeWin 3 and homeLoss 1 it is 1/4 =
                // 0.25, and both "win" bars get that width. When both counts are 0, the width is 0.
                float percent_home_win = (mHeadToHeadView.getHomeWin() + mHeadToHeadView.getHomeLoss()) == 0 ? 0 : (float)mHeadToHeadView.getHomeLoss() / (mHeadToHeadView.getHomeWin() + mHeadToHeadView.getHomeLoss());
                ((PercentLayoutHelper.PercentLayoutParams) win_home_percentage.getLayoutParams()).getPercentLayoutInfo().widthPercent = percent_home_win;
                // The percent width is changed inside the existing params object, which does not
                // trigger a layout by itself, so each bar asks for one explicitly.
                win_home_percentage.requestLayout();
                ((PercentLayoutHelper.PercentLayoutParams) win_away_percentage.getLayoutParams()).getPercentLayoutInfo().widthPercent = percent_home_win;
                win_away_percentage.requestLayout();

                // The complement of the ratio above, also leaving draws out: homeWin 3 and
                // homeLoss 1 give 3/4 = 0.75 for both loss bars, and 0 when both counts are 0.
                float percent_away_win = (mHeadToHeadView.getHomeWin() + mHeadToHeadView.getHomeLoss()) == 0 ? 0 : (float)mHeadToHeadView.getHomeWin() / (mHeadToHeadView.getHomeWin() + mHeadToHeadView.getHomeLoss());
                ((PercentLayoutHelper.PercentLayoutParams) loss_home_percentage.getLayoutParams()).getPercentLayoutInfo().widthPercent = percent_away_win;
                loss_home_percentage.requestLayout();
                ((PercentLayoutHelper.PercentLayoutParams) loss_away_percentage.getLayoutParams()).getPercentLayoutInfo().widthPercent = percent_away_win;
                loss_away_percentage.requestLayout();

                if (mHeadToHeadView.getDraw() == 0)
                {
                    //draw value = 0, we will hide this field
                    ((PercentLayoutHelper.PercentLayoutParams) draw_home_percentage.getLayoutParams()).getPercentLayoutInfo().widthPercent = 1;
                    draw_home_percentage.requestLayout();

                    ((PercentLayoutHelper.PercentLayoutParams) draw_away_percentage.getLayoutParams()).getPercentLayoutInfo().widthPercent = 0;
                    draw_away_percentage.requestLayout();
                }

                // Returns the scroll view to the top, so a rebind does not leave it at an old
                // position.
                content_layout.fullScroll(NestedScrollView.FOCUS_UP);
                content_layout.scrollTo(0, 0);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // Runs after the try/catch, so the loading flag and the progress bar are cleared even when
        // binding throws part way.
        isLoading = false;
        pbLoading.setVisibility(View.GONE);
    }

    /**
     * Shows msg as a short toast, then ends the loading state. INVISIBLE keeps the bar's space in
     * the layout, while BindView uses GONE.
     */
    private void showMessage(String msg) {
        try {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        isLoading = false;
        pbLoading.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(com.torberel.bongda24h.Objects.Match match) {
        // Opens the tapped match with its id as a string and the same colour style, then finishes
        // the host activity, so the new match screen takes its place.
        if (match != null) {
            Intent iMatch = new Intent(mContext, MatchActivity.class);
            iMatch.putExtra(Constant.Extra_MatchId, "" + match.getMatchId());
            iMatch.putExtra(Constant.Extra_ClubColorStyle, colorStyle);
            myAppCompatActivity.startActivity(iMatch);
            getActivity().finish();
        }
    }
}
