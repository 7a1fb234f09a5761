/*
 * Shows a paged, endlessly scrolling list of clubs inside a NestedScrollView and opens a club
 * screen when a row is tapped. When online, inItData runs one AsyncGetAllClub task per page and
 * appends its results to total_data. The first page is also cached to SQLite and at once chains a
 * load of page 2; later pages are requested by the scroll listener as the user nears the bottom.
 * isLoading, flagLoadMore and pageIndex are the shared state that keeps these requests to one at a
 * time and stops them once a page comes back empty. When offline, the cached first page is shown
 * instead.
 */
package com.torberel.bongda24h.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.torberel.bongda24h.Adapters.ClubAdapter;
import com.torberel.bongda24h.Adapters.RecyclerTouchListener;
import com.torberel.bongda24h.AsyncTasks.AsyncGetAllClub;
import com.torberel.bongda24h.BongDa24hApplication;
import com.torberel.bongda24h.ClubActivity;
import com.torberel.bongda24h.MainActivity;
import com.torberel.bongda24h.ObjectSQLite.FootballDatas;
import com.torberel.bongda24h.Objects.Club;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AllClubsFragment extends Fragment {
    private OnFragmentInteractionListener mListener;
    private View view;
    private Context mContext;
    private AppCompatActivity myAppCompatActivity;
    private FragmentActivity myContext;
    private TextView tvMsg;
    private FloatingActionButton btnRefresh;
    private ProgressBar pbLoading;
    private NestedScrollView nsvleague_list;
    private RecyclerView league_list;
    private Toolbar toolbar;
    private ImageView ivLogoBD24h;
    private TextView toolbar_title;
    private ClubAdapter clubAdapter;
    /**
     * True from a task's pre-execute until its post-execute, so the scroll listener won't start a
     * second page while one is in flight.
     */
    public boolean isLoading = false;
    /**
     * Cleared when a page returns null or empty, which stops further scroll-triggered loads; any
     * non-empty page sets it again.
     */
    public boolean flagLoadMore = true;
    /**
     * Holds the last page that came back with data; newInstance sets it as the first page to
     * request, and the empty constructor leaves it at 0.
     */
    private int pageIndex;
    /**
     * All clubs loaded so far, in page order; row taps index straight into this list.
     */
    private List<Club> total_data = new ArrayList<Club>();
    /**
     * Static, so every instance shares the tracker taken from the application in onCreate.
     */
    private static Tracker mTracker;

    private int styleTheme = 0;

    public AllClubsFragment() {
        // Required empty public constructor
    }

    public static AllClubsFragment newInstance(int pageIndex) {
        AllClubsFragment fragment = new AllClubsFragment();
        fragment.pageIndex = pageIndex;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is already set here because onAttach runs before onCreate; the theme id chosen
        // here later picks the divider drawable in initControls.
        styleTheme = Utils.getThemeTypeId(mContext);
        BongDa24hApplication application = (BongDa24hApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.all_club_activity, container,
                false);
        initControls();
        // initControls must run first, because inItData's callbacks touch pbLoading, tvMsg and the
        // adapter that initControls creates.
        inItData(pageIndex);
        ViewCompat.setNestedScrollingEnabled(league_list, true);
        nsvleague_list.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int totalViewHeight = v.getChildAt(0).getMeasuredHeight();
                int parentScrollAvailableHeight = v.getMeasuredHeight();
                // The load-more point is a quarter of the viewport short of the bottom. For
                // example, content 2000 px tall in an 800 px viewport gives 2000 - 800 - 200 =
                // 1000, while the furthest scroll is 1200, so the next page is requested once
                // scrollY reaches 1000.
                int thresoldHeihgt = totalViewHeight - parentScrollAvailableHeight - (parentScrollAvailableHeight / 4);
                if (scrollY >= thresoldHeihgt) {
                    if (flagLoadMore) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) league_list.getLayoutManager();
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                        if (!isLoading) {
                            // Asks for the page after the last successful one. pageIndex only
                            // advances when that page returns data, and a failed page clears
                            // flagLoadMore, so no more scroll requests follow.
                            inItData(pageIndex + 1);
                        }
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Both casts run before the listener check, so a host that is not an AppCompatActivity
        // fails with a ClassCastException; one that is but lacks OnFragmentInteractionListener
        // fails with the RuntimeException below.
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
        mListener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment's own toolbar becomes the activity's action bar, with the menu icon as its
        // home indicator and the built-in title hidden; toolbar_title is shown instead once clubs
        // load.
        myAppCompatActivity.setSupportActionBar(toolbar);
        ActionBar actionBar = myAppCompatActivity.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_move);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    int pastVisiblesItems, visibleItemCount, totalItemCount;


    private void initControls() {
        ivLogoBD24h = view.findViewById(R.id.ivLogoBD24h);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        nsvleague_list = view.findViewById(R.id.nsvleague_list);
        toolbar = view.findViewById(R.id.toolbar);
        league_list = view.findViewById(R.id.club_list);
        pbLoading = view.findViewById(R.id.pbLoading);
        clubAdapter = new ClubAdapter(mContext);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(myAppCompatActivity.getApplicationContext());

        league_list.setLayoutManager(mLayoutManager);
        league_list.setItemAnimator(new DefaultItemAnimator());

        league_list.setAdapter(clubAdapter);

        DividerItemDecoration itemDecorator = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        // Any theme other than the dark one gets the light divider.
        if (this.styleTheme != Constant.THEME_BD24H_DARK) {
            itemDecorator.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration));
        } else {
            itemDecorator.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration_dark));
        }
        league_list.addItemDecoration(itemDecorator);

        league_list.addOnItemTouchListener(new RecyclerTouchListener(myAppCompatActivity.getApplicationContext(), league_list, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The tapped position maps straight into total_data, so this relies on the adapter
                // listing clubs in total_data's order.
                Club club = total_data.get(position);
                Intent intent = new Intent(mContext, ClubActivity.class);
                // ClubActivity receives the club id under the "ClubID" extra key.
                intent.putExtra("ClubID", club.getClubId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        ivLogoBD24h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going home only happens when the host is MainActivity; other hosts ignore the
                // tap.
                if (getActivity() != null) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).goHome();
                    }
                }
            }
        });

        tvMsg = view.findViewById(R.id.tvMsg);
        btnRefresh = view.findViewById(R.id.btnRefresh);
        // The message and refresh button stay hidden until showMessage reveals them after a failed
        // first page.
        tvMsg.setVisibility(View.GONE);
        btnRefresh.setVisibility(View.GONE);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries the current pageIndex, which after a failed first load is still the
                // starting page.
                inItData(pageIndex);
            }
        });

    }


    /**
     * Loads one page. Online, it runs an async task whose callbacks update the shared paging
     * state; offline, it replaces the list with the cached first page and starts no task.
     */
    private void inItData(final int _pageIndex) {
        if (Utils.checkNetworkEnable(myAppCompatActivity)) {
            new AsyncGetAllClub(myAppCompatActivity, _pageIndex) {
                @Override
                protected void taskPreExcute() {
                    super.taskPreExcute();
                    // Set before the request runs, so scroll events during it don't start another
                    // one.
                    isLoading = true;
                    pbLoading.setVisibility(View.VISIBLE);
                }

                @Override
                protected void taskPostExcute(List<Club> result) {
                    super.taskPostExcute(result);
                    isLoading = false;
                    pbLoading.setVisibility(View.GONE);
                    if (result != null && result.size() > 0) {
                        // Only a non-empty page advances pageIndex and turns load-more back on.
                        pageIndex = _pageIndex;
                        flagLoadMore = true;

                        for (int i = 0; i < result.size(); i++) {
                            total_data.add(result.get(i));
                        }
                        // Page 1 binds total_data to the adapter and then requests page 2 at once,
                        // without waiting for a scroll.
                        if (_pageIndex == 1) {
                            clubAdapter.setClubList(total_data);
                            clubAdapter.notifyDataSetChanged();
                            inItData(2);

                            // Cache the first page for offline use
                            FootballDatas footballDatas = new FootballDatas();
                            // Row id 2 is the key the offline branch below reads back; only the
                            // raw page-1 result is serialized, not total_data.
                            footballDatas.setFootBallDataId(2);
                            footballDatas.setFootBallDataTypeId(2);
                            Gson gson = new Gson();
                            footballDatas.setData(gson.toJson(result));
                            footballDatas.saveToSqlite(myAppCompatActivity);
                        } else {
                            // Later pages were already appended to total_data above, so a notify
                            // is all the adapter gets here; setClubList is not called again.
                            clubAdapter.notifyDataSetChanged();
                        }
                        // Any successful page hides an earlier error and shows the toolbar title.
                        toolbar_title.setVisibility(View.VISIBLE);
                        tvMsg.setVisibility(View.GONE);
                        btnRefresh.setVisibility(View.GONE);
                    } else {
                        flagLoadMore = false;
                        // Compares the requested page, so only a failed first page shows the
                        // error.
                        if (_pageIndex == 1) {
                            showMessage(2);
                        }
                    }
                }
            }.execute();
        } else {
            // The offline path reads the row saved under id 2 and rebuilds the club list from its
            // JSON; a JSONException is swallowed and leaves the current list as it was. It does
            // not touch isLoading, the progress bar or the message views.
            FootballDatas footballDatas = new FootballDatas();
            FootballDatas cachedClubs = footballDatas.getFootballDatasById(myAppCompatActivity, 2);
            try {
                JSONArray array = new JSONArray(cachedClubs.getData());
                // This replaces total_data rather than appending to it, so pages loaded earlier in
                // the session drop out of the list.
                total_data = Club.getFromJson(array);
                clubAdapter.setClubList(total_data);
                clubAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Type 1 shows the no-network text and any other value the load-error text; both reveal the
     * refresh button. Exceptions, such as getContext() returning null after detach, are printed
     * and swallowed.
     */
    private void showMessage(int type) {
        try {
            switch (type) {
                case 1:
                    tvMsg.setVisibility(View.VISIBLE);
                    tvMsg.setText(getContext().getResources().getString(R.string.msg_not_network_cate));
                    btnRefresh.setVisibility(View.VISIBLE);
                    break;
                default:
                    tvMsg.setVisibility(View.VISIBLE);
                    tvMsg.setText(getContext().getResources().getString(R.string.msg_splash_error_load_data_cate));
                    btnRefresh.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reports a screen view each time the fragment resumes; tracker failures are printed
            // and ignored.
            mTracker.setScreenName("Bongda24h.v2.0~SCREEN_CLUBS");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
