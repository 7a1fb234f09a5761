/*
 * Shows a match's live happenings in a scrollable, swipe-to-refresh list, fetching them as one
 * response and paging through it locally, ten per page. Loading starts when the view is created
 * and again on each refresh: the response is fetched, then the first page of live info items and
 * the first page of commentary items are bound to the adapter. As the user reaches the bottom, a
 * scroll listener appends further pages from the same stored response after a short loading row.
 * The isLoading flag is shared by the fetch, refresh and paging paths to keep them from
 * overlapping, and events set through setMatchEvents are attached to items while they are built.
 */
package com.torberel.bongda24h.v1.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.v1.adapters.MatchHappeningAdapter;
import com.torberel.bongda24h.v1.adapters.viewmodels.ItemMatchHappeningViewModel;
import com.torberel.bongda24h.v1.apiimps.APIService;
import com.torberel.bongda24h.v1.apiimps.MatchService;
import com.torberel.bongda24h.v1.objects.MatchCommentary;
import com.torberel.bongda24h.v1.objects.MatchEvent;
import com.torberel.bongda24h.v1.objects.MatchInfoLive;
import com.torberel.bongda24h.v1.objects.MatchLiveInfos;
import com.torberel.bongda24h.v1.objects.ResponseObj;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Diễn biến trực tiếp
 */
public class MatchHappeningFragment extends Fragment {
    /**
     * Bundle key that carries the match id from newInstance to onCreate.
     */
    private static final String ARG_MATCHID = "MatchId";

    private Context mContext;
    private String mMatchId;
    private MatchService matchService;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rvView;
    private LinearLayoutManager linearLayoutManager;
    private TextView tvMsg;
    /**
     * Last successful response; BindView and getListByPage read every page from it, with no
     * further request.
     */
    private MatchLiveInfos mMatchLiveInfos;
    private MatchHappeningAdapter adapter;
    /**
     * Rows shown by the adapter: replaced on each full bind and grown by one page on each
     * load-more.
     */
    private List<ItemMatchHappeningViewModel> itemMatchHappeningViewModelList;
    /**
     * True while a fetch or a delayed page append is in progress; refresh, fetch and the scroll
     * listener all check it first.
     */
    private boolean isLoading = false;

    /**
     * Items per page for each of the two source lists, so one page can add up to 20 rows.
     */
    private int PageSize = 10;
    /**
     * Number of pages, taken from the longer of the two source lists; stays 1 when both are empty.
     */
    private int PageCounter = 1;
    /**
     * Last page added to the list; 0 before the first bind, then 1, then raised by each load-more.
     */
    private int PageIndex = 0;
    private FragmentActivity myContext;
    private AppCompatActivity myAppCompatActivity;

    private int visibleThreshold = 3;
    private int lastVisibleItem, totalItemCount;
    private List<MatchEvent> matchEvents;

    /**
     * Must be called before data is bound, since items only receive a MatchEvent while they are
     * being built.
     */
    public void setMatchEvents(List<MatchEvent> matchEvents) {
        this.matchEvents = matchEvents;
    }

    public MatchHappeningFragment() {
    }

    /**
     * Stores the match id in the arguments so that it is still there when the fragment is
     * recreated.
     */
    public static MatchHappeningFragment newInstance(String matchId) {
        MatchHappeningFragment fragment = new MatchHappeningFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MATCHID, matchId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMatchId = getArguments().getString(ARG_MATCHID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_happening, container, false);
        InitUi(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GetData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must be an AppCompatActivity; any other context makes these casts throw.
        myContext = (FragmentActivity) context;
        myAppCompatActivity = (AppCompatActivity) context;
    }

    private void InitUi(View view) {
        try {
            matchService = APIService.getMatchService();
            swipeRefreshLayout = view.findViewById(R.id.srl_match_happening);
            tvMsg = view.findViewById(R.id.tvMsg);
            rvView = view.findViewById(R.id.rvView);
            // Registers the paging listener once per created view.
            BindEventRecycleView(true);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Refresh starts a new fetch only with network and no load running; otherwise
                    // it just stops the spinner.
                    if (Utils.checkNetworkEnable(mContext) && !isLoading) GetData();
                    else swipeRefreshLayout.setRefreshing(false);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void BindEventRecycleView(boolean isSet) {
        if (isSet) rvView.addOnScrollListener(onScrollListener);
        else rvView.removeOnScrollListener(onScrollListener);
    }

    /**
     * Loads the next page when the last row is fully visible, no load is running and pages remain.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            Log.e("x", "Position:" + linearLayoutManager.findLastCompletelyVisibleItemPosition() + " - " + itemMatchHappeningViewModelList.size());
            // For example, with PageCounter 3, load-more can run at PageIndex 1 and 2, then stops
            // at 3.
            if (!isLoading && PageIndex < PageCounter) {
                if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == itemMatchHappeningViewModelList.size() - 1) {
                    loadMore();
                }
            }
        }
    };

    /**
     * Fetches the live data for mMatchId. Success leads to BindView; an unsuccessful body or
     * failure leads to showMessage. Without network and with no load running, it shows the
     * no-network message. If a load is running, it does nothing.
     */
    private void GetData() {
        try {
            if (Utils.checkNetworkEnable(mContext) && !isLoading) {
                // hideMessage clears isLoading, so it must run before the flag is set for this
                // request.
                hideMessage();
                isLoading = true;
                swipeRefreshLayout.setRefreshing(true);
                matchService.MatchLiveInfos(mMatchId).enqueue(new Callback<ResponseObj<MatchLiveInfos>>() {
                    @Override
                    public void onResponse(Call<ResponseObj<MatchLiveInfos>> call, Response<ResponseObj<MatchLiveInfos>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().isSuccessed()) {
                                // Stores the response before BindView, which builds the first page
                                // from it.
                                mMatchLiveInfos = response.body().getResultObj();
                                BindView();
                            } else showMessage(response.body().getMessage());
                        } else
                            showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                    }

                    @Override
                    public void onFailure(Call<ResponseObj<MatchLiveInfos>> call, Throwable t) {
                        t.printStackTrace();
                        showMessage(mContext.getResources().getString(R.string.msg_splash_error_load_data));
                    }
                });
            } else if (!isLoading) showMessage(mContext.getResources().getString(R.string.msg_not_network));
        } catch (Exception ex) {
            ex.printStackTrace();
            isLoading = false;
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Rebuilds the list from page 1 of both source lists: up to ten live info items (type 1), then
     * up to ten commentary items (type 2). It then resets paging and attaches or refreshes the
     * adapter.
     */
    private void BindView() {
        try {
            itemMatchHappeningViewModelList = new ArrayList<>();
            // A full bind always restarts paging, so the next load-more asks for page 2.
            PageIndex = 1;
            PageCounter = 1;
            //InfoLive
            if (mMatchLiveInfos.getInfoLives() != null && mMatchLiveInfos.getInfoLives().size() > 0) {
                int _count = mMatchLiveInfos.getInfoLives().size();
                // Ceiling division: 23 items give 23/10 = 2 plus 1 for the remainder 3, so 3
                // pages; exactly 20 give 2.
                PageCounter = (_count / PageSize) + ((_count % PageSize > 0) ? 1 : 0);
                for (int i = 0; i < PageSize; i++) {
                    if (i < mMatchLiveInfos.getInfoLives().size()) {
                        MatchInfoLive _res = mMatchLiveInfos.getInfoLives().get(i);
                        // The second argument is the index in the source list, not the row
                        // position.
                        itemMatchHappeningViewModelList.add(new ItemMatchHappeningViewModel(1, i, _res, getMatchEvent(_res.getMatchEventId())));
                    }
                }
            }
            //Commentary
            if (mMatchLiveInfos.getCommentaries() != null && mMatchLiveInfos.getCommentaries().size() > 0) {
                int _count = mMatchLiveInfos.getCommentaries().size();
                // Paging follows the longer of the live info and commentary lists.
                PageCounter = Math.max(PageCounter, (_count / PageSize) + ((_count % PageSize > 0) ? 1 : 0));
                for (int i = 0; i < PageSize; i++) {
                    if (i < mMatchLiveInfos.getCommentaries().size()) {
                        MatchCommentary _res = mMatchLiveInfos.getCommentaries().get(i);
                        itemMatchHappeningViewModelList.add(new ItemMatchHappeningViewModel(2, i, _res, getMatchEvent(_res.getMatchEventId())));
                    }
                }
            }
            // The first bind creates the adapter. Later refreshes reuse it and only swap the list.
            // A new view gets its own layout manager and the adapter.
            if (adapter == null) {
                adapter = new MatchHappeningAdapter(itemMatchHappeningViewModelList, mContext, myAppCompatActivity);
            } else {
                adapter.setItemMatchHappeningViewModels(itemMatchHappeningViewModelList);
                adapter.notifyDataSetChanged();
            }
            if (rvView.getAdapter() != adapter) {
                linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
                rvView.setLayoutManager(linearLayoutManager);
                rvView.setHasFixedSize(true);
                rvView.setAdapter(adapter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs even when binding throws, so a failed bind never leaves isLoading set or the
            // spinner running.
            isLoading = false;
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Adds a temporary null last row, then after 2000 ms replaces it with the next page from
     * getListByPage. isLoading stays true for the whole delay, so scrolling cannot start a second
     * load.
     */
    private void loadMore() {
        try {
            Log.e("loadMore", "PageIndex:");
            Log.e("x", "PageIndex:" + PageIndex + " - " + PageCounter);
            isLoading = true;
            itemMatchHappeningViewModelList = adapter.getItemMatchHappeningViewModels();
            // The null entry is the temporary last row; its insert notice is posted, not sent
            // during the scroll callback.
            itemMatchHappeningViewModelList.add(null);
            adapter.setItemMatchHappeningViewModels(itemMatchHappeningViewModelList);
            rvView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyItemInserted(itemMatchHappeningViewModelList.size() - 1);
                }
            });
            // Show the loading item for a moment, then append the next page
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With 20 rows plus the null, this removes index 20, and scrollPosition 20 is
                    // the removed position.
                    itemMatchHappeningViewModelList.remove(itemMatchHappeningViewModelList.size() - 1);
                    int scrollPosition = itemMatchHappeningViewModelList.size();
                    adapter.notifyItemRemoved(scrollPosition);
                    // Pages come from the stored response, so no network call happens here.
                    List<ItemMatchHappeningViewModel> _dt = getListByPage(PageIndex + 1);
                    itemMatchHappeningViewModelList.addAll(_dt);
                    rvView.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                    isLoading = false;
                    // Raised only after the rows are added; the next scroll check then compares
                    // the new page with PageCounter.
                    PageIndex++;
                }
            }, 2000);
        } catch (Exception ex) {
            ex.printStackTrace();
            isLoading = false;
        }
    }

    /**
     * Builds one page of live info items followed by one page of commentary items, as BindView
     * does for the first page.
     */
    private List<ItemMatchHappeningViewModel> getListByPage(int pageIndex) {
        List<ItemMatchHappeningViewModel> _list = new ArrayList<>();
        try {
            // For page 2: startIndex 10 and endIndex 20, so source indexes 10 to 19 of each list,
            // cut short where a list ends.
            int endIndex = pageIndex * PageSize;
            int startIndex = (pageIndex - 1) * PageSize;
            //InfoLive
            if (mMatchLiveInfos.getInfoLives() != null) {
                for (int i = startIndex; i < endIndex && i < mMatchLiveInfos.getInfoLives().size(); i++) {
                    MatchInfoLive _res = mMatchLiveInfos.getInfoLives().get(i);
                    _list.add(new ItemMatchHappeningViewModel(1, i, _res, getMatchEvent(_res.getMatchEventId())));
                }
            }
            //Commentary
            if (mMatchLiveInfos.getCommentaries() != null && mMatchLiveInfos.getCommentaries().size() > 0) {
                List<MatchCommentary> _commentaries = mMatchLiveInfos.getCommentaries();
                int _count = _commentaries.size();
                PageCounter = Math.max(PageCounter, (_count / PageSize) + ((_count % PageSize > 0) ? 1 : 0));
                // Steps startIndex through the page range, adding only those indexes that exist in
                // the commentary list.
                while (startIndex < endIndex) {
                    if (startIndex < _count) {
                        MatchCommentary _res = _commentaries.get(startIndex);
                        _list.add(new ItemMatchHappeningViewModel(2, startIndex, _res, getMatchEvent(_res.getMatchEventId())));
                    }
                    startIndex++;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return _list;
    }

    /**
     * Linear search by id in the list given to setMatchEvents; returns null when no list was set
     * or no id matches.
     */
    private MatchEvent getMatchEvent(byte matchEventId) {
        try {
            if (matchEvents != null && matchEvents.size() > 0) {
                for (MatchEvent item : matchEvents) {
                    if (item.getMatchEventId() == matchEventId) {
                        return item;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Shows the text, stops the spinner and clears isLoading, which ends the current load on every
     * error path.
     */
    private void showMessage(String msg) {
        try {
            swipeRefreshLayout.setRefreshing(false);
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(msg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        isLoading = false;
    }

    /**
     * Hides the message and resets the loading state before a new fetch.
     */
    private void hideMessage() {
        isLoading = false;
        tvMsg.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }
}
