/*
 * Shows the home screen as one vertical list of news items, built from a HomeData object. The
 * HomeData comes from the fragment arguments as JSON, from the constructor, or from a refresh.
 * bindData flattens the data into ItemRecycleViewHome rows in a fixed order: hot news, event
 * category, home categories with the TDP block after the first, then a final rating row. Optional
 * ad rows follow a section when a matching ad location is active and the network is up. A
 * swipe-to-refresh posts a message through NewHomeHandler to reload data with AsyncGetHomeData,
 * which replaces mHomeData and rebuilds the rows. Clicks on articles go through onClick, which
 * opens a match, an article detail screen, or a category tab.
 */
package com.torberel.bongda24h.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.Gson;
import com.torberel.bongda24h.Adapters.ItemViewHomeAdapter;
import com.torberel.bongda24h.ArticleDetailActivity;
import com.torberel.bongda24h.AsyncTasks.AsyncGetHomeData;
import com.torberel.bongda24h.MainActivity;
import com.torberel.bongda24h.MatchActivity;
import com.torberel.bongda24h.Objects.AppAdvLocation;
import com.torberel.bongda24h.Objects.ArticlesView;
import com.torberel.bongda24h.Objects.CategoryArticlesView;
import com.torberel.bongda24h.Objects.HomeData;
import com.torberel.bongda24h.Objects.ItemRecycleViewHome;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NewHomeFragment extends Fragment implements ItemViewHomeAdapter.OnClickHandler {

    /**
     * Host activity, set in onAttach and cleared in onDetach; onButtonPressed does nothing while
     * it is null.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Source of every row built by bindData; replaced wholesale when a refresh succeeds.
     */
    private HomeData mHomeData;

    /**
     * Created in onCreateView on the main thread, so its handleMessage runs there even when the
     * message is sent from ThreadData's worker thread.
     */
    private NewHomeHandler mNewHomeHandler;

    private RecyclerView rvItemViewHome;
    private SwipeRefreshLayout srlItemViewHome;
    private LinearLayout containerNewHome;

    private ItemViewHomeAdapter itemViewHomeAdapter;
    /**
     * Rebuilt as a new list on every bindData call and then handed to the adapter, so any older
     * list the adapter held is simply dropped.
     */
    private List<ItemRecycleViewHome> itemRecycleViewHomes;
    private List<AppAdvLocation> appAdvLocations;
    /**
     * Bundle key under which newInstance stores the HomeData as a JSON string.
     */
    private static final String ARG_HOMEDATA = "HomeData";

    private Context mContext;
    private FragmentActivity myContext;
    private AppCompatActivity myAppCompatActivity;
    /**
     * Theme id read in onCreate; only compared against the dark theme to pick the divider
     * drawable.
     */
    private int styleTheme = 0;

    /**
     * Set when a hot news category exists and reset at the end of addTDPCateToList.
     */
    private boolean loading = false;

    /**
     * Keeps the data only in the field, not in the arguments, so it is not restored if the system
     * recreates the fragment; newInstance covers that case.
     */
    public NewHomeFragment(HomeData homeData) {
        mHomeData = homeData;
    }

    public NewHomeFragment() {
    }

    /**
     * Serializes the data to JSON in the arguments so it survives fragment recreation; a null
     * HomeData is stored as an empty string, which onCreate treats as no data.
     */
    public static NewHomeFragment newInstance(HomeData homeData) {
        NewHomeFragment fragment = new NewHomeFragment();
        try {
            Bundle args = new Bundle();
            String homeDataStr = "";
            if (homeData != null) {
                homeDataStr = new Gson().toJson(homeData);
            }

            args.putString(ARG_HOMEDATA, homeDataStr);
            fragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is already set here because onAttach runs before onCreate.
        styleTheme = Utils.getThemeTypeId(mContext);
        try {
            if (getArguments() != null) {
                String homeDataStr = getArguments().getString(ARG_HOMEDATA);
                // An empty string means newInstance got null, so mHomeData keeps whatever the
                // constructor gave it.
                if (!homeDataStr.isEmpty()) {
                    mHomeData = new Gson().fromJson(homeDataStr, HomeData.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views were found in onCreateView, so the RecyclerView exists when bindUI wires it up.
        bindUI();
        super.onViewCreated(view, savedInstanceState);
    }

    private void bindUI() {
        try {
            // Must run first: it creates itemRecycleViewHomes, which is passed to the adapter at
            // the end of this method.
            bindData();

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            itemViewHomeAdapter = new ItemViewHomeAdapter(mContext, this, displayMetrics);
            // Starts the Mobile Ads SDK with a listener that ignores the result; the ad rows built
            // in bindData are rendered by the adapter.
            MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {}
            });

            // Applied globally to later ad requests: requests are tagged as child-directed and
            // limited to G-rated content.
            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                    .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G).build();
            MobileAds.setRequestConfiguration(requestConfiguration);



            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int widthPixels = metrics.widthPixels;
            // The adapter gets the screen width in pixels, for example 1080 on a 1080x1920
            // display, in addition to the metrics passed to its constructor.
            itemViewHomeAdapter.setWidthWindow(widthPixels);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            rvItemViewHome.setLayoutManager(linearLayoutManager);
            rvItemViewHome.setHasFixedSize(true);

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            // Any theme other than the dark one uses the light divider drawable.
            if (styleTheme != Constant.THEME_BD24H_DARK) {
                dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration));
            } else {
                dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration_dark));
            }
            rvItemViewHome.addItemDecoration(dividerItemDecoration);

            rvItemViewHome.setAdapter(itemViewHomeAdapter);
            itemViewHomeAdapter.setItemRecycleViewHomes(itemRecycleViewHomes);
            itemViewHomeAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    NativeAd tmpAd;
    /**
     * Order of rows matters to the adapter, which styles each row by its type and by whether it
     * starts a group. Example with 3 hot news articles and an active hot news ad: First, Other,
     * Other, Adv; then one horizontal event row plus its ad; then for each home category an
     * Article_First header row, Article_Other rows and its ad. The TDP rows are inserted right
     * after the first category, and the list always ends with one rating row. If mHomeData is
     * null, only the rating row is produced. An exception stops building, but the rows added so
     * far are kept.
     */
    private void bindData() {
        try {
            itemRecycleViewHomes = new ArrayList<>();

            if (mHomeData != null) {
                //load advLocation
                appAdvLocations = mHomeData.getAdvLocations();

                if (mHomeData.getHotNewsCate() != null) {
                    loading = true;

                    CategoryArticlesView hotNewsCate = mHomeData.getHotNewsCate();
                    if (hotNewsCate != null) {
                        List<ArticlesView> hotNewsArticle = hotNewsCate.getArticleList();
                        if (hotNewsArticle != null && hotNewsArticle.size() > 0) {

                            // Null articles are skipped, but the index still counts them, so if
                            // article 0 is null no row gets the First type.
                            for (int i = 0; i < hotNewsArticle.size(); i++) {
                                ArticlesView article = hotNewsArticle.get(i);
                                if (article != null) {
                                    ItemRecycleViewHome itemRecycleViewHome = new ItemRecycleViewHome();
                                    if (i == 0) {
                                        itemRecycleViewHome.setTypeView(Constant.TypeViewHome_Article_Normal_First);
                                    } else {
                                        itemRecycleViewHome.setTypeView(Constant.TypeViewHome_Article_Normal_Other);
                                    }
                                    itemRecycleViewHome.setHeadGroup(false);
                                    itemRecycleViewHome.setObjectItem(article);
                                    itemRecycleViewHomes.add(itemRecycleViewHome);
                                }
                            }

                            // An ad row is added only when a location for this slot exists, its
                            // status is 1 and the device has network access; otherwise the section
                            // just ends.
                            if (appAdvLocations != null && appAdvLocations.size() > 0) {
                                AppAdvLocation tmpAdvLoc = Utils.getDetailByLocationCode(appAdvLocations, Constant.Adv_Home_Bottom_HotNews);
                                if (tmpAdvLoc != null && tmpAdvLoc.getAdvStatus() == 1 && Utils.checkNetworkEnable(mContext)) {
                                    ItemRecycleViewHome adsoneRecycleViewHome = new ItemRecycleViewHome();
                                    adsoneRecycleViewHome.setTypeView(Constant.TypeViewHome_Adv);
                                    adsoneRecycleViewHome.setHeadGroup(false);
                                    adsoneRecycleViewHome.setObjectItem(tmpAdvLoc);
                                    itemRecycleViewHomes.add(adsoneRecycleViewHome);
                                }
                            }
                        }
                    }
                }

                if (mHomeData.getEventCate() != null) {

                    CategoryArticlesView eventCate = mHomeData.getEventCate();
                    if (eventCate != null) {
                        List<ArticlesView> hotNewsArticle = eventCate.getArticleList();
                        if (hotNewsArticle != null && hotNewsArticle.size() > 0) {

                            // The whole event category becomes a single row that carries the
                            // category object, not one row per article.
                            ItemRecycleViewHome itemRecycleViewHome = new ItemRecycleViewHome();
                            itemRecycleViewHome.setTypeView(Constant.TypeViewHome_Category_Article_Horizontal);
                            itemRecycleViewHome.setHeadGroup(true);
                            // The header text packs the category name and id into one string
                            // separated by '|', for example "Name|12".
                            itemRecycleViewHome.setHeadTitle(eventCate.getCategoryName() + "|" + eventCate.getCategoryId());
                            itemRecycleViewHome.setObjectItem(eventCate);
                            itemRecycleViewHomes.add(itemRecycleViewHome);

                            if (appAdvLocations != null && appAdvLocations.size() > 0) {
                                AppAdvLocation tmpAdvLoc = Utils.getDetailByLocationCode(appAdvLocations, Constant.Adv_Home_Bottom_EventCate);
                                if (tmpAdvLoc != null && tmpAdvLoc.getAdvStatus() == 1 && Utils.checkNetworkEnable(mContext)) {
                                    ItemRecycleViewHome adsoneRecycleViewHome = new ItemRecycleViewHome();
                                    adsoneRecycleViewHome.setTypeView(Constant.TypeViewHome_Adv);
                                    adsoneRecycleViewHome.setHeadGroup(false);
                                    adsoneRecycleViewHome.setObjectItem(tmpAdvLoc);
                                    itemRecycleViewHomes.add(adsoneRecycleViewHome);
                                }
                            }
                        }
                    }
                }

                if (mHomeData.getHomeCates() != null) {
                    List<CategoryArticlesView> categoryArticlesViews = new ArrayList<>();
                    categoryArticlesViews = mHomeData.getHomeCates();

                    // A null entry in the category list throws here, and the catch stops building
                    // at that point.
                    int sizeLoop = categoryArticlesViews.size();
                    if (sizeLoop > 0) {

                        for (int i = 0; i < sizeLoop; i++) {
                            CategoryArticlesView categoryArticlesView = categoryArticlesViews.get(i);

                            List<ArticlesView> hotNewsArticle = categoryArticlesView.getArticleList();
                            if (hotNewsArticle != null && hotNewsArticle.size() > 0) {

                                for (int j = 0; j < hotNewsArticle.size(); j++) {
                                    ArticlesView article = hotNewsArticle.get(j);
                                    if (article != null) {
                                        ItemRecycleViewHome itemRecycleViewHome = new ItemRecycleViewHome();
                                        // The first article of each category carries the group
                                        // header; later articles are plain rows.
                                        if (j == 0) {
                                            itemRecycleViewHome.setTypeView(Constant.TypeViewHome_Article_First);
                                            itemRecycleViewHome.setHeadGroup(true);
                                            itemRecycleViewHome.setHeadTitle(categoryArticlesView.getCategoryName() + "|" + categoryArticlesView.getCategoryId());
                                        } else {
                                            itemRecycleViewHome.setTypeView(Constant.TypeViewHome_Article_Other);
                                            itemRecycleViewHome.setHeadGroup(false);
                                        }
                                        itemRecycleViewHome.setObjectItem(article);
                                        itemRecycleViewHomes.add(itemRecycleViewHome);
                                    }
                                }

                                // Ad slot below each home category, keyed by category id
                                AppAdvLocation tmpAdvLoc = null;
                                // Maps each known category id to its ad location code; a category
                                // not listed here keeps tmpAdvLoc null and gets no ad row.
                                switch (categoryArticlesView.getCategoryId()) {
                                    case Constant.CateId_BDAnh:
                                        tmpAdvLoc = Utils.getDetailByLocationCode(appAdvLocations, Constant.Adv_Home_Bottom_BDAnh);
                                        break;
                                    case Constant.CateId_BDTBN:
                                        tmpAdvLoc = Utils.getDetailByLocationCode(appAdvLocations, Constant.Adv_Home_Bottom_BDTBN);
                                        break;
                                    case Constant.CateId_BDVietNam:
                                        tmpAdvLoc = Utils.getDetailByLocationCode(appAdvLocations, Constant.Adv_Home_Bottom_BDVietNam);
                                        break;
                                    case Constant.CateId_BDDuc:
                                        tmpAdvLoc = Utils.getDetailByLocationCode(appAdvLocations, Constant.Adv_Home_Bottom_BDDuc);
                                        break;
                                    case Constant.CateId_BDChauAu:
                                        tmpAdvLoc = Utils.getDetailByLocationCode(appAdvLocations, Constant.Adv_Home_Bottom_BDChauAu);
                                        break;
                                    case Constant.CateId_BDItalia:
                                        tmpAdvLoc = Utils.getDetailByLocationCode(appAdvLocations, Constant.Adv_Home_Bottom_BDItalia);
                                        break;
                                    case Constant.CateId_BDPhap:
                                        tmpAdvLoc = Utils.getDetailByLocationCode(appAdvLocations, Constant.Adv_Home_Bottom_BDPhap);
                                        break;
                                    case Constant.CateId_ChuyenNhuong:
                                        tmpAdvLoc = Utils.getDetailByLocationCode(appAdvLocations, Constant.Adv_Home_Bottom_ChuyenNhuong);
                                        break;
                                    case Constant.CateId_HauTruong:
                                        tmpAdvLoc = Utils.getDetailByLocationCode(appAdvLocations, Constant.Adv_Home_Bottom_HauTruong);
                                        break;
                                }
                                if (appAdvLocations != null && appAdvLocations.size() > 0 && tmpAdvLoc != null) {
                                    if (tmpAdvLoc.getAdvStatus() == 1 && Utils.checkNetworkEnable(mContext)) {
                                        ItemRecycleViewHome adsoneRecycleViewHome = new ItemRecycleViewHome();
                                        adsoneRecycleViewHome.setTypeView(Constant.TypeViewHome_Adv);
                                        adsoneRecycleViewHome.setHeadGroup(false);
                                        adsoneRecycleViewHome.setObjectItem(tmpAdvLoc);
                                        itemRecycleViewHomes.add(adsoneRecycleViewHome);
                                    }
                                }
                            }

                            // TDP rows go right after the first home category, whether or not that
                            // category had articles, so for categories A and B the order is A,
                            // TDP, B.
                            if (i == 0) {
                                addTDPCateToList();
                            }
                        }
                    } else {
                        // With no home categories, the TDP block still appears, right after the
                        // event category.
                        addTDPCateToList();
                    }

                } else {
                    addTDPCateToList();

                }
            }

            //Place DummyItem end
            ItemRecycleViewHome dummyHome = new ItemRecycleViewHome();
            dummyHome.setHeadGroup(false);
            dummyHome.setTypeView(Constant.TypeViewHome_Ratting);
            dummyHome.setObjectItem(null);
            itemRecycleViewHomes.add(dummyHome);
        } catch (Exception es) {
            es.printStackTrace();
        }
    }

    /**
     * Appends the TDP category as one row per article, each of TDP type, with only the first row
     * carrying the "name|id" header, then an optional ad row under the same rules as the other
     * sections. It appends to itemRecycleViewHomes, so it must only be called from bindData after
     * the list is created.
     */
    private void addTDPCateToList() {
        try {
            if (mHomeData != null) {
                if (mHomeData.getTDPCate() != null) {
                    CategoryArticlesView tdpCate = mHomeData.getTDPCate();
                    if (tdpCate != null) {
                        List<ArticlesView> hotNewsArticle = tdpCate.getArticleList();
                        if (hotNewsArticle != null && hotNewsArticle.size() > 0) {

                            for (int i = 0; i < hotNewsArticle.size(); i++) {
                                ArticlesView article = hotNewsArticle.get(i);
                                if (article != null) {
                                    ItemRecycleViewHome itemRecycleViewHome = new ItemRecycleViewHome();
                                    if (i == 0) {
                                        itemRecycleViewHome.setHeadGroup(true);
                                        itemRecycleViewHome.setHeadTitle(tdpCate.getCategoryName() + "|" + tdpCate.getCategoryId());
                                    } else {
                                        itemRecycleViewHome.setHeadGroup(false);
                                    }
                                    itemRecycleViewHome.setTypeView(Constant.TypeViewHome_Category_Article_TDP);
                                    itemRecycleViewHome.setObjectItem(article);
                                    itemRecycleViewHomes.add(itemRecycleViewHome);
                                }
                            }

                            if (appAdvLocations != null && appAdvLocations.size() > 0) {
                                AppAdvLocation tmpAdvLoc = Utils.getDetailByLocationCode(appAdvLocations, Constant.Adv_Home_Bottom_TDP);
                                if (tmpAdvLoc != null && tmpAdvLoc.getAdvStatus() == 1 && Utils.checkNetworkEnable(mContext)) {
                                    ItemRecycleViewHome adsoneRecycleViewHome = new ItemRecycleViewHome();
                                    adsoneRecycleViewHome.setTypeView(Constant.TypeViewHome_Adv);
                                    adsoneRecycleViewHome.setHeadGroup(false);
                                    adsoneRecycleViewHome.setObjectItem(tmpAdvLoc);
                                    itemRecycleViewHomes.add(adsoneRecycleViewHome);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the TDP block is absent or throws.
        loading = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Turns off instance retention, so a configuration change recreates the fragment and
        // restores data only from its arguments.
        setRetainInstance(false);
        final View view = inflater.inflate(R.layout.fragment_new_home, container, false);
        try {
            // The handler is tied to the thread running onCreateView, the main thread, so the
            // network call and view updates it triggers run on the main thread.
            mNewHomeHandler = new NewHomeHandler();
            containerNewHome = view.findViewById(R.id.containerNewHome);
            rvItemViewHome = view.findViewById(R.id.rvItemViewHome);
            srlItemViewHome = view.findViewById(R.id.srlItemViewHome);
            // A pull only starts a thread that posts message type 2; the reload itself happens in
            // getHomeData through the handler.
            srlItemViewHome.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    (new ThreadData(2)).start();
                }
            });
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }

        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // These casts throw ClassCastException before the listener check if the host is not an
        // AppCompatActivity.
        myContext = (FragmentActivity) context;
        myAppCompatActivity = (AppCompatActivity) context;

        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // The host activity must implement OnFragmentInteractionListener, or attaching fails.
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
    public void onPause() {
        super.onPause();
        // Removes every child AritcleListFragment whenever this fragment pauses; other child
        // fragments are left in place.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        for(Fragment fr : fragmentList){
            if((fr instanceof AritcleListFragment)){
                getChildFragmentManager().beginTransaction().remove(fr).commit();
            }
        }
    }

    @Override
    public void onClick(ArticlesView articlesView) {
        if (articlesView != null) {
            try {
                if (articlesView.getArticleId().isEmpty()) {
                    try {
                        MainActivity mainActivity = (MainActivity)getActivity();
                        // Assumes the activity is MainActivity showing a HomeFragment; any other
                        // case throws and is caught, so the tap does nothing.
                        HomeFragment homeFragment = (HomeFragment)mainActivity.getCurrentFragment();
                        homeFragment.setFocusSelectTab(2, articlesView.getCategoryId());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } else {
                    // Without a network only a toast is shown and nothing opens.
                    if (Utils.checkNetworkEnable(myAppCompatActivity)) {
                        if (articlesView != null && !articlesView.getArticleId().isEmpty()) {
                            // A non-numeric match id makes parseInt throw; the outer catch
                            // swallows it and the tap opens nothing.
                            if (articlesView.getMatchId() != null && !articlesView.getMatchId().isEmpty() && Integer.parseInt(articlesView.getMatchId()) > 0 && articlesView.getArticleTypeId().equals(Constant.ArticleTypeId_MatchLive)) {
                                Intent matchIntent = new Intent(mContext, MatchActivity.class);
                                matchIntent.putExtra(Constant.Extra_MatchId, articlesView.getMatchId());
                                startActivity(matchIntent);
                            } else {
                                Intent intentArtD = new Intent(mContext, ArticleDetailActivity.class);
                                String artData = "";
                                try {
                                    // If serializing fails, an empty string is passed as the
                                    // article extra, but the article id is still sent.
                                    artData = new Gson().toJson(articlesView);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String advLocData = "";
                                try {
                                    // The ad locations are passed along as JSON so the detail
                                    // screen can place its own ads.
                                    advLocData = new Gson().toJson(mHomeData.getAdvLocations());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                intentArtD.putExtra(Constant.Extra_ArticleView, artData);
                                intentArtD.putExtra(Constant.Extra_ArticleId, articlesView.getArticleId());
                                intentArtD.putExtra(Constant.Extra_AppAdvLocation, advLocData);
                                startActivity(intentArtD);
                            }
                        }
                    } else {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.msg_not_network), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Rebuilds all rows from the current mHomeData and swaps them into the adapter. It relies on
     * bindUI having created itemViewHomeAdapter; until then the call throws and is caught.
     */
    private void refreshData() {
        try {
            bindData();
            itemViewHomeAdapter.setItemRecycleViewHomes(itemRecycleViewHomes);
            itemViewHomeAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class NewHomeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message type 2, the refresh request, is handled; other types are ignored.
            if (msg.what == 2) {
                getHomeData();
            }
        }
    }

    /**
     * Only posts a message of the given type to mNewHomeHandler; it does no loading itself.
     */
    public class ThreadData extends Thread {
        private int typeLoad;

        public ThreadData(int pTypeLoad) {
            typeLoad = pTypeLoad;
        }

        @Override
        public void run() {
            super.run();
            Message message = mNewHomeHandler.obtainMessage(typeLoad);
            mNewHomeHandler.sendMessage(message);
        }
    }

    /**
     * Reloads the home data from the server when the network is up and otherwise just stops the
     * refresh spinner. It is called on the main thread through NewHomeHandler.
     */
    public void getHomeData() {
        try {
            if (Utils.checkNetworkEnable(myAppCompatActivity)) {

                String guidCode = Utils.getDeviceId(myAppCompatActivity);
                // A missing device id, or one equal to the cached default value, is replaced by a
                // fresh random UUID, so such a device sends a different id on each refresh.
                if (guidCode == null || guidCode.isEmpty()) {
                    guidCode = UUID.randomUUID().toString();
                } else {
                    if (guidCode.equals(Constant.data_cache_DeviceID_default)) {
                        guidCode = UUID.randomUUID().toString();
                    }
                }

                AsyncGetHomeData _getHomeData = new AsyncGetHomeData(myAppCompatActivity, guidCode) {
                    @Override
                    protected void taskPreExcute() {
                        super.taskPreExcute();
                        // Shows the spinner while the request runs; taskPostExcute always hides it
                        // again.
                        srlItemViewHome.setRefreshing(true);
                    }

                    @Override
                    protected void taskPostExcute(ResponseObject responseObject) {
                        super.taskPostExcute(responseObject);
                        srlItemViewHome.setRefreshing(false);
                        // Only a completed response with data replaces mHomeData; on failure the
                        // current rows stay on screen.
                        if (responseObject != null && responseObject.getStatus() == Constant.ResponseDone) {

                            if (responseObject.getData() != null) {
                                mHomeData = (HomeData) responseObject.getData();
                                refreshData();
                            }
                        }
                    }
                };
                _getHomeData.execute();
            } else {
                srlItemViewHome.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
