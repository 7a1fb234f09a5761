/*
 * Shows every league in a searchable list, opens a league screen on tap and may show a banner ad.
 * After the view is created, inItData fetches all leagues with AsyncGetAllLeagues when online. The
 * results are kept in leagues, and BindView either binds them to the adapter and reveals the
 * search box or shows an error with a refresh button. Typing in the SearchView filters leagues by
 * a case-insensitive substring into that same adapter. loadAd reads cached home data from SQLite
 * and loads the banner only when the bottom-of-article ad location is enabled.
 */
package com.torberel.bongda24h.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.torberel.bongda24h.Adapters.LeagueAdapter;
import com.torberel.bongda24h.Adapters.RecyclerTouchListener;
import com.torberel.bongda24h.AsyncTasks.AsyncGetAllLeagues;
import com.torberel.bongda24h.ObjectSQLite.CategoryDatas;
import com.torberel.bongda24h.Objects.AppAdvLocation;
import com.torberel.bongda24h.Objects.HomeData;
import com.torberel.bongda24h.Objects.League;
import com.torberel.bongda24h.OneLeagueActivity;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AllLeaguesFragment extends Fragment
        implements SearchView.OnQueryTextListener {
    private OnFragmentInteractionListener mListener;
    private View view;
    private Context mContext;
    private AppCompatActivity myAppCompatActivity;
    private FragmentActivity myContext;
    private TextView tvMsg;
    private FloatingActionButton btnRefresh;
    private TextView title;
    private LinearLayout viewSearch;
    private ProgressBar pbLoading;
    private RecyclerView league_list;
    private SearchView searchView;
    private LeagueAdapter leagueAdapter;
    /**
     * The full, unfiltered result of the last load; search always filters from this list, not from
     * what the adapter currently shows.
     */
    private List<League> leagues;

    private AdView mAdView;

    private int styleTheme = 0;

    public AllLeaguesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext was set in onAttach, which runs before onCreate; the theme id picks the divider
        // drawable in initControls.
        styleTheme = Utils.getThemeTypeId(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.leagues_activity, container,
                false);
        initControls();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data and the ad load here, after onCreateView, when initControls has already found every
        // view they touch.
        inItData();
        loadAd();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        myContext = (FragmentActivity) context;
        // Both casts run before the listener check, so a host that is not an AppCompatActivity
        // fails with a ClassCastException before the RuntimeException below can be reached.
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


    private void initControls() {
        title = view.findViewById(R.id.title);
        league_list = view.findViewById(R.id.league_list);
        pbLoading = view.findViewById(R.id.pbLoading);
        mAdView = view.findViewById(R.id.adView);
        tvMsg = view.findViewById(R.id.tvMsg);
        btnRefresh = view.findViewById(R.id.btnRefresh);
        tvMsg.setVisibility(View.GONE);
        btnRefresh.setVisibility(View.GONE);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries the whole fetch; while still offline it only shows the no-network
                // message again.
                inItData();
            }
        });
        viewSearch = view.findViewById(R.id.viewSearch);
        searchView = view.findViewById(R.id.searchView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(myAppCompatActivity.getApplicationContext());
        league_list.setLayoutManager(mLayoutManager);
        league_list.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecorator = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        if (this.styleTheme != Constant.THEME_BD24H_DARK) {
            itemDecorator.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration));
        } else {
            itemDecorator.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration_dark));
        }
        league_list.addItemDecoration(itemDecorator);
        league_list.addOnItemTouchListener(new RecyclerTouchListener(myAppCompatActivity.getApplicationContext(), league_list, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                try {
                    if (leagueAdapter != null) {
                        List<League> lstData = leagueAdapter.getLeaguesList();
                        // Indexes the adapter's current list, which during a search is the
                        // filtered one, so a tap opens the league the row shows; positions past
                        // the list end are ignored.
                        if (lstData != null && lstData.size() > position) {
                            League league = lstData.get(position);
                            Intent intent = new Intent(mContext, OneLeagueActivity.class);
                            // The league id and name go to OneLeagueActivity as extras under the
                            // Constant keys.
                            intent.putExtra(Constant.Extra_LeagueId, league.getLeagueId());
                            intent.putExtra(Constant.Extra_LeagueName, league.getLeagueName());
                            getActivity().startActivity(intent);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // The view starts expanded rather than iconified, yet with focus cleared, so the search
        // box shows without taking focus.
        searchView.setOnQueryTextListener(this);
        searchView.setIconifiedByDefault(true);
        searchView.setFocusable(false);
        searchView.setIconified(false);
        searchView.clearFocus();
    }

    /**
     * Looks up the ad location set for the bottom of article content in the cached home data; if
     * that data is missing or fails to parse, myLocation stays the freshly built default.
     */
    private void loadAd() {
        AppAdvLocation myLocation = new AppAdvLocation();
        HomeData mData = new HomeData();
        CategoryDatas categoryDatas = new CategoryDatas();
        CategoryDatas newCategory = categoryDatas.getCategoryDatasById(mContext, Constant.CategoryDataId_HomeData);
        if (newCategory != null) {
            try {
                Gson gson = new Gson();
                // String.valueOf turns a null data field into the text "null", which Gson parses
                // to null, so the lookup below is skipped.
                mData = gson.fromJson(String.valueOf(newCategory.getData()), HomeData.class);
                if (mData != null) {
                    myLocation = Utils.getDetailByLocationCode(mData.getAdvLocations(), Constant.Adv_Artile_Bottom_Content);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The banner loads only when the location's status is 1; MobileAds is initialized before
        // every such request, and its completion callback does nothing.
        if (myLocation != null && myLocation.getAdvStatus() == 1) {
            MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }


    /**
     * Online, it fetches every league in one request with no paging; offline, it shows the
     * no-network message at once, with no cached fallback.
     */
    private void inItData() {
        if (Utils.checkNetworkEnable(myAppCompatActivity)) {
            new AsyncGetAllLeagues(myAppCompatActivity) {
                @Override
                protected void taskPreExcute() {
                    super.taskPreExcute();
                    // BindView hides this progress bar again, whatever the result.
                    pbLoading.setVisibility(View.VISIBLE);
                }

                @Override
                protected void taskPostExcute(List<League> results) {
                    super.taskPostExcute(results);
                    // leagues is replaced outright, even by null, before BindView decides what to
                    // show.
                    leagues = results;
                    BindView();
                }
            }.execute();
        } else {
            showMessage(1);
        }
    }


    private void BindView() {
        try {
            pbLoading.setVisibility(View.GONE);
            // A null or empty result is treated like a failure and shows the load-error message.
            if (leagues != null && leagues.size() > 0) {
                viewSearch.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                tvMsg.setVisibility(View.GONE);
                btnRefresh.setVisibility(View.GONE);

                // The adapter is created on the first successful load; later loads give it the new
                // list. It is bound to the current RecyclerView each time.
                if (leagueAdapter == null) {
                    leagueAdapter = new LeagueAdapter(mContext, leagues);
                    league_list.setAdapter(leagueAdapter);
                } else {
                    leagueAdapter.setLeaguesList(leagues);
                    leagueAdapter.notifyDataSetChanged();
                    league_list.setAdapter(leagueAdapter);
                }
            } else {
                showMessage(2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the leagues whose name contains newText, ignoring case; for example, "cup" matches
     * any name containing "Cup", and empty text matches them all. With no leagues loaded it
     * returns an empty list, and an exception mid-loop returns the matches collected so far.
     */
    private List<League> GetLeagues(String newText) {
        List<League> lstResult = new ArrayList<League>();
        try {
            if (leagues != null && leagues.size() > 0) {
                for (League item : leagues) {
                    if (item.getLeagueName().toLowerCase().contains(newText.toLowerCase())) {
                        lstResult.add(item);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lstResult;
    }

    private void showMessage(int type) {
        try {
            // The search box is hidden whenever a message shows, so it cannot be used to filter an
            // empty list.
            viewSearch.setVisibility(View.GONE);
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
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to SearchView's default handling; filtering already
        // happens on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each change filters from the full list, so deleting characters widens the results again
        // and clearing the box restores all leagues.
        List<League> lstResult = GetLeagues(newText);
        leagueAdapter.setLeaguesList(lstResult);
        leagueAdapter.notifyDataSetChanged();
        return true;
    }

}
