/*
 * Shows a searchable list of football clubs, fetched from a club service and opened in detail
 * screens on tap. Loading starts in onViewCreated with an empty keyword, and later loads come from
 * search text changes after a one-second pause or from the refresh button. Each of these goes
 * through GetData, whose Retrofit callback either flattens the returned club groups into one list
 * through PrepareData or shows an error with a refresh button. The fields mKeywork and isLoading
 * hold the last requested keyword and the loading state between these calls. The adapter calls
 * back into onTapClub, which picks the target screen from the club's URL.
 */
package com.torberel.bongda24h.v1.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.torberel.bongda24h.BongDa24hApplication;
import com.torberel.bongda24h.ClubActivity;
import com.torberel.bongda24h.Fragments.OnFragmentInteractionListener;
import com.torberel.bongda24h.MainActivity;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.TeamActicleActivity;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.v1.adapters.ClubAdapter;
import com.torberel.bongda24h.v1.adapters.ClubAdapterHandler;
import com.torberel.bongda24h.v1.apiimps.APIService;
import com.torberel.bongda24h.v1.apiimps.ClubService;
import com.torberel.bongda24h.v1.objects.Club;
import com.torberel.bongda24h.v1.objects.ClubGroup;
import com.torberel.bongda24h.v1.objects.ResponseObj;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClubListsFragment extends Fragment
        implements SearchView.OnQueryTextListener, ClubAdapterHandler {

    /**
     * Assigned nowhere in the code shown, so it stays null here.
     */
    private OnFragmentInteractionListener mListener;
    private ClubService clubService;
    private Toolbar toolbar;
    private RecyclerView league_list;
    private ClubAdapter clubAdapter;
    /**
     * Set in onAttach by casting the host context, so the host must be an AppCompatActivity or
     * attaching throws ClassCastException.
     */
    private AppCompatActivity myAppCompatActivity;
    private NestedScrollView nsvleague_list;
    private List<ClubGroup> clubGroups;
    private boolean isLoading = false;

    private TextView tvMsg, toolbar_title;
    private ProgressBar pbLoading;
    private FloatingActionButton btnRefresh;
    private ImageView ivLogoBD24h;
    private Context mContext;
    private CountDownTimer countDownTimer;
    private LinearLayout viewSearch;
    private SearchView searchView;
    /**
     * Read once in onCreate and used only to choose the divider drawable in InitUI.
     */
    private int styleTheme = 0;//1= Dark, hoặc khác light

    /**
     * Static, so every instance of this fragment shares the tracker set by the most recent
     * onCreate.
     */
    private static Tracker mTracker;
    /**
     * Last keyword sent to the service; GetData skips a request whose keyword equals it.
     */
    private String mKeywork = "";

    /**
     * Passes an empty argument bundle, so the fragment reads no arguments.
     */
    public static ClubListsFragment newInstance() {
        ClubListsFragment fragment = new ClubListsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is already set here because onAttach runs before onCreate in the fragment
        // lifecycle.
        styleTheme = Utils.getThemeTypeId(mContext);
        // Obtain the shared Tracker instance.
        BongDa24hApplication application = (BongDa24hApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_lists, container, false);
        InitUI(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is found in InitUI, which onCreateView calls before this method runs.
        myAppCompatActivity.setSupportActionBar(toolbar);
        ActionBar menuSupport = myAppCompatActivity.getSupportActionBar();
        menuSupport.setDisplayHomeAsUpEnabled(true);
        menuSupport.setHomeAsUpIndicator(R.drawable.ic_menu_move);
        menuSupport.setDisplayShowTitleEnabled(false);
        // The empty keyword is replaced with the placeholder "keyword" inside GetData, so the
        // first load asks the service for that value.
        GetData("");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        myAppCompatActivity = (AppCompatActivity) context;
    }

    /**
     * The whole setup is inside one try block, so a view that fails to bind skips every later
     * step, including the search listener.
     */
    private void InitUI(View view) {
        try {
            clubService = APIService.getClubService();
            ivLogoBD24h = view.findViewById(R.id.ivLogoBD24h);
            toolbar_title = view.findViewById(R.id.toolbar_title);
            nsvleague_list = view.findViewById(R.id.nsvleague_list);
            toolbar = view.findViewById(R.id.toolbar);
            league_list = view.findViewById(R.id.club_list);
            pbLoading = view.findViewById(R.id.pbLoading);

            LinearLayoutManager layoutManager = new LinearLayoutManager(myAppCompatActivity.getApplicationContext());
            league_list.setLayoutManager(layoutManager);
            league_list.setItemAnimator(new DefaultItemAnimator());
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                    mContext,
                    LinearLayoutManager.VERTICAL);
            // Any theme id other than the dark constant gets the light divider.
            if (styleTheme != Constant.THEME_BD24H_DARK)
                dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration));
            else
                dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration_dark));
            league_list.addItemDecoration(dividerItemDecoration);

            ivLogoBD24h.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The logo goes home only when the host is MainActivity; in any other activity
                    // the tap does nothing.
                    if (getActivity() != null && getActivity() instanceof MainActivity)
                        ((MainActivity) getActivity()).goHome();
                }
            });
            tvMsg = view.findViewById(R.id.tvMsg);
            btnRefresh = view.findViewById(R.id.btnRefresh);
            tvMsg.setVisibility(View.GONE);
            btnRefresh.setVisibility(View.GONE);
            btnRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the search box's current query again, even the keyword that failed.
                    mKeywork = "";
                    // Clearing mKeywork first lets the unchanged keyword pass the repeat check in
                    // GetData.
                    GetData(searchView.getQuery().toString().trim());
                }
            });

            viewSearch = view.findViewById(R.id.viewSearch);
            searchView = view.findViewById(R.id.searchView);
            searchView.setOnQueryTextListener(this);
            // Expanding the search view and then clearing its focus shows the search box without
            // leaving it focused.
            searchView.setIconifiedByDefault(true);
            searchView.setFocusable(false);
            searchView.setIconified(false);
            searchView.clearFocus();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs only when the network is available and the keyword differs from mKeywork. For example,
     * if "ars" was just loaded, a debounced "ars " trims to "ars" and sends nothing.
     */
    private void GetData(String keyword) {
        try {
            if (keyword.isEmpty()) {
                keyword = "keyword";
            }
            if (!Utils.checkNetworkEnable(myAppCompatActivity)) {
                // With no network, mKeywork is not updated, so the same keyword can be sent again
                // once the network is back.
                showMessage(mContext.getResources().getString(R.string.msg_not_network));
            } else if (!isLoading && !mKeywork.equals(keyword)) {
                // mKeywork is recorded before the reply arrives, so a keyword whose request fails
                // is still treated as already sent.
                mKeywork = keyword;
                isLoading = true;
                hideMessage();
                // The progress bar is shown after hideMessage, which hides it.
                pbLoading.setVisibility(View.VISIBLE);
                clubService.ClubByKeyword(keyword).enqueue(new Callback<ResponseObj<List<ClubGroup>>>() {
                    @Override
                    public void onResponse(Call<ResponseObj<List<ClubGroup>>> call, Response<ResponseObj<List<ClubGroup>>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // A successful HTTP reply can still carry a failure flag; in that case
                            // the server's own message is shown.
                            if (response.body().isSuccessed()) {
                                isLoading = false;
                                // The result may be null; PrepareData then shows an empty list.
                                clubGroups = response.body().getResultObj();
                                PrepareData();
                            } else {
                                showMessage(response.body().getMessage());
                            }
                        } else {
                            showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseObj<List<ClubGroup>>> call, Throwable t) {
                        t.printStackTrace();
                        showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                    }
                });
            }
        } catch (Exception ex) {
            isLoading = false;
            ex.printStackTrace();
        }
    }

    /**
     * Flattens all groups into one list in group order, dropping the group level. For example,
     * groups holding 3 and 2 clubs give 5 rows.
     */
    private void PrepareData() {
        pbLoading.setVisibility(View.GONE);
        try {
            viewSearch.setVisibility(View.VISIBLE);
            toolbar_title.setVisibility(View.VISIBLE);
            List<Club> clubs = new ArrayList<>();
            if (clubGroups != null && clubGroups.size() > 0) {
                for (ClubGroup club : clubGroups) {
                    clubs.addAll(club.getClubs());
                }
            }

            // The adapter is created on the first load only; later loads swap its data and redraw
            // the whole list.
            if (clubAdapter == null) {
                clubAdapter = new ClubAdapter(this, mContext, clubs);
                league_list.setAdapter(clubAdapter);
            } else {
                clubAdapter.setClubs(clubs);
                clubAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reports a screen view each time the fragment resumes, not only when it is first
            // created.
            mTracker.setScreenName("Bongda24h.v2.0~SCREEN_CLUBS");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The loading flag and progress bar are reset outside the try block, so they are reset even if
     * a message view throws.
     */
    private void showMessage(String msg) {
        try {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(msg);
            btnRefresh.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        isLoading = false;
        pbLoading.setVisibility(View.GONE);
    }

    private void hideMessage() {
        isLoading = false;
        tvMsg.setVisibility(View.GONE);
        btnRefresh.setVisibility(View.GONE);
        pbLoading.setVisibility(View.GONE);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String s) {
        // Cancelling the pending timer debounces typing. If "a", "ar" and "ars" are typed within a
        // second of each other, only "ars" reaches GetData, 1000 ms after the last keystroke.
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = new CountDownTimer(1000, 100) {

            // The 100 ms tick interval has no effect because onTick does nothing.
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                GetData(s.trim());
            }
        };
        countDownTimer.start();
        return true;
    }

    @Override
    public void onTapClub(Club club) {
        try {
            // The URL decides the target screen. One that contains "club" opens ClubActivity, and
            // that check runs before the "cate" check. A non-empty URL that contains neither does
            // nothing.
            String url = club.getClubUrl();
            if (url != null && url.length() > 0) {
                if (url.contains("club")) {
                    Intent intent = new Intent(mContext, com.torberel.bongda24h.ClubActivity.class);
                    intent.putExtra("ClubID", club.getClubId());
                    // The whole club is passed to the next screen as JSON, along with its id as a
                    // separate extra.
                    intent.putExtra("Data", new Gson().toJson(club));
                    startActivity(intent);
                } else if (url.contains("cate")) {
                    // Removes every "cate-" from the URL, so "cate-12" becomes the extra "12".
                    String cate = url.replace("cate-", "");
                    Intent intent = new Intent(mContext, TeamActicleActivity.class);
                    intent.putExtra("Cate", cate);
                    startActivity(intent);
                }
            } else {
                // Shown when the club has no URL or an empty one.
                Toast.makeText(mContext, "Đang cập nhật!", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
