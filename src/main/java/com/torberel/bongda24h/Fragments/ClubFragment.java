/*
 * Shows one football club's page. When its view is created it fetches the club's first page of
 * articles with AsyncGetArticlesByClub. On success it fills the header with the club name and logo
 * and, in the normal theme, tints the header and status bar with the club's colour. It then fills
 * a three-tab ViewPager (news, overview, players) through MenuFragmentPagerAdapter, which also
 * gets cached home data parsed from the CategoryDatas SQLite table. The on-screen back controls
 * and the hardware back key either finish the host activity or swap the container to a league or
 * club-list fragment, depending on how the fragment was created. The isLoading flag is shared
 * between the load method and its async callbacks and keeps requests from overlapping.
 */
package com.torberel.bongda24h.Fragments;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.torberel.bongda24h.Adapters.MenuFragmentPagerAdapter;
import com.torberel.bongda24h.AsyncTasks.AsyncGetArticlesByClub;
import com.torberel.bongda24h.ObjectSQLite.CategoryDatas;
import com.torberel.bongda24h.Objects.ClubArticlesView;
import com.torberel.bongda24h.Objects.HomeData;
import com.torberel.bongda24h.Objects.MenuItem;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.v1.fragments.ClubListsFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Its host must be an AppCompatActivity that implements OnFragmentInteractionListener, because
 * onAttach casts to both.
 */
public class ClubFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_CLUBID = "clubId";
    private static final String ARG_LEAGUEID = "leagueId";
    private static final String ARG_LEAGUENAME = "leagueName";
    private static final String ARG_FROMACTIVITY = "isFromActivity";

    /**
     * Filled only from the arguments of the two-string factory; clubId is never read from those
     * arguments, so that factory leaves clubId at 0.
     */
    private String mParam1;
    private String mParam2;
    private Context mContext;
    private OnFragmentInteractionListener mListener;
    private View view;
    private Toolbar toolbar;
    private LinearLayout collapsing_layout;
    private ImageView back_btn;
    private ImageView back_img;
    private RelativeLayout boxRefresh;
    private LinearLayout layoutRefresh;
    private TextView tvMsgGetData;
    private ProgressBar pbLoading;
    /**
     * When true, the back controls finish the host activity instead of swapping fragments in
     * R.id.container.
     */
    private boolean isFromActivity = false;
    private ViewPager viewPager;
    /**
     * Holds the last successful response. It stays null until the first load finishes, and bindUI
     * then skips the header and gives the adapter null.
     */
    private ClubArticlesView clubArticlesView;
    private ImageView club_logo;
    private TextView club_name;
    private ImageView club_logo2;
    private TextView club_name2;
    private TabLayout tabLayout;
    private MenuFragmentPagerAdapter adapter;
    private int clubId;
    private FragmentActivity myContext;
    private AppCompatActivity myAppCompatActivity;
    /**
     * Raised in the task's pre-execute callback and cleared in its post-execute callback, so a
     * refresh tap during a request starts no second request.
     */
    private boolean isLoading = false;
    private AppBarLayout app_bar_layout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Sent as the page size, with page 1, on every request.
     */
    private int pageSize = 20;
    private int styleTheme = 0;
    /**
     * Placeholder drawable for the club logos, replaced in onCreate by the dark variant unless the
     * theme is the normal one.
     */
    private int id_article_no_image = R.drawable.article_no_image;
    /**
     * Greater than 0 only when built through the league factory; backAction uses it to choose its
     * target.
     */
    private int leagueId;
    private String leagueName;
    /**
     * The club's main colour as hex digits without '#'. It is empty until bindUI copies it from
     * the response, and it is passed on to the adapter.
     */
    private String colorStyle = "";
    private AppBarLayout clubAppBarLayout;
    /**
     * Selects which text showMessage puts in the refresh box.
     */
    public enum typeMessage {
        NONETWORK,
        ERRORGETDATA,

    }

    public ClubFragment() {
        // Required empty public constructor
    }

    /**
     * These factories set the fields and copy them into the arguments Bundle, so that a fragment
     * the system re-creates keeps them. A clubId left at 0 makes getArticlesByCate show the
     * no-network message instead of loading.
     */
    public static ClubFragment newInstance(int _clubId) {
        ClubFragment fragment = new ClubFragment();
        fragment.clubId = _clubId;
        fragment.putStateArgs();
        return fragment;
    }

    /**
     * Writes the current fields, including defaults such as leagueId 0 and a null leagueName, so
     * that onCreate can read back the same values after re-creation.
     */
    private void putStateArgs() {
        Bundle args = new Bundle();
        args.putInt(ARG_CLUBID, clubId);
        args.putInt(ARG_LEAGUEID, leagueId);
        args.putString(ARG_LEAGUENAME, leagueName);
        args.putBoolean(ARG_FROMACTIVITY, isFromActivity);
        setArguments(args);
    }

    public static ClubFragment newInstance(int _clubId, boolean _isFromActivity) {
        ClubFragment fragment = new ClubFragment();
        fragment.clubId = _clubId;
        fragment.isFromActivity = _isFromActivity;
        fragment.putStateArgs();
        return fragment;
    }

    public static ClubFragment newInstance(int _clubId, int _leagueId, String _leagueName) {
        ClubFragment fragment = new ClubFragment();
        fragment.clubId = _clubId;
        fragment.leagueId = _leagueId;
        fragment.leagueName = _leagueName;
        fragment.putStateArgs();
        return fragment;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ClubFragment.
     */
    public static ClubFragment newInstance(String param1, String param2) {
        ClubFragment fragment = new ClubFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // mContext is already set here, because onAttach runs before onCreate.
        styleTheme = Utils.getThemeTypeId(mContext);
        id_article_no_image = styleTheme == Constant.THEME_BD24H_NORMAL ? R.drawable.article_no_image : R.drawable.article_no_image_dark;
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // A fresh instance still has the field defaults, so the arguments Bundle is the real
            // source of these values after re-creation.
            clubId = getArguments().getInt(ARG_CLUBID, clubId);
            leagueId = getArguments().getInt(ARG_LEAGUEID, leagueId);
            leagueName = getArguments().getString(ARG_LEAGUENAME, leagueName);
            isFromActivity = getArguments().getBoolean(ARG_FROMACTIVITY, isFromActivity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_club, container, false);
        inItControl();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArticlesByCate();
    }

    @Override
    public void onResume() {
        super.onResume();
        //Bat su kien backbutton
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up event is handled, so one press acts once. Returning true
                // consumes it, which keeps the activity's own back handling from also running.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (isFromActivity) {
                        getActivity().finish();
                    } else {
                        backAction();
                    }


                    return true;
                } else {
                    return false;
                }
            }

        });
    }

    /**
     * Finds every view from the inflated layout and wires the refresh, back and app-bar listeners.
     * It must run before getArticlesByCate, which uses these fields.
     */
    private void inItControl() {
        clubAppBarLayout = view.findViewById(R.id.clubAppBarLayout);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        collapsing_layout = (LinearLayout) view.findViewById(R.id.collapsing_layout);
        back_btn = (ImageView) view.findViewById(R.id.back_btn);
        boxRefresh = (RelativeLayout) view.findViewById(R.id.boxRefresh);
        layoutRefresh = (LinearLayout) view.findViewById(R.id.layoutRefresh);
        tvMsgGetData = (TextView) view.findViewById(R.id.tvMsgGetData);
        pbLoading = (ProgressBar) view.findViewById(R.id.pbLoadingActivity);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        club_logo = (ImageView) view.findViewById(R.id.club_logo);
        club_name = (TextView) view.findViewById(R.id.club_name);
        club_logo2 = (ImageView) view.findViewById(R.id.club_logo2);
        club_name2 = (TextView) view.findViewById(R.id.club_name2);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        back_img = view.findViewById(R.id.back_img);
        collapsingToolbarLayout = view.findViewById(R.id.main_collapsing);
        back_img = view.findViewById(R.id.back_img);
        // The refresh box stays hidden until showMessage reports a failure. Tapping it retries the
        // same load.
        boxRefresh.setVisibility(View.GONE);
        layoutRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getArticlesByCate();
            }
        });
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isFromActivity) {
                    getActivity().finish();
                } else {

                    backAction();
                }
            }
        });
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFromActivity) {
                    getActivity().finish();
                } else {
                    backAction();
                }
            }
        });
        AppBarLayout.OnOffsetChangedListener offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Height plus the offset (0 when expanded, negative while collapsing) is the part
                // of the header still showing. For example, height 600 and minimum height 150 give
                // a threshold of 300, so the toolbar appears once the offset drops below -300.
                if (collapsingToolbarLayout.getHeight() + verticalOffset < 2 * ViewCompat.getMinimumHeight(collapsingToolbarLayout)) {
                    toolbar.animate().alpha(1.0f).setDuration(600);
                    toolbar.setVisibility(View.VISIBLE);
                } else {
                    toolbar.animate().alpha(2.0f).setDuration(600);
                    toolbar.setVisibility(View.GONE);
                }
            }
        };
        clubAppBarLayout.addOnOffsetChangedListener(offsetChangedListener);
    }


    /**
     * Called only from a successful load. It fills the header, then rebuilds the tabs and adapter
     * from clubArticlesView and the cached home data.
     */
    private void bindUI() {
        if (clubArticlesView != null) {
            club_name.setText(clubArticlesView.getClub().getClubFullName());
            club_name2.setText(clubArticlesView.getClub().getClubFullName());

            String logoPath = clubArticlesView.getClub().getLogoPath();
            // An empty logo path hides both logo views instead of loading just the placeholder.
            if (logoPath.isEmpty()) {
                club_logo.setVisibility(View.GONE);
            } else {
                club_logo.setVisibility(View.VISIBLE);
                Picasso.get().load(logoPath).placeholder(id_article_no_image).into(club_logo);
            }
            if (logoPath.isEmpty()) {
                club_logo2.setVisibility(View.GONE);
            } else {
                club_logo2.setVisibility(View.VISIBLE);
                Picasso.get().load(logoPath).placeholder(id_article_no_image).into(club_logo2);
            }

            //Doi mau cho theo mau CLB
            colorStyle = clubArticlesView.getClub().getMainColor();
            // Only the normal theme gets the club colour; the dark theme keeps the layout's own
            // colours.
            if (styleTheme == Constant.THEME_BD24H_NORMAL) {
                tabLayout.setBackgroundColor(Color.parseColor("#" + colorStyle));
                toolbar.setBackgroundColor(Color.parseColor("#" + colorStyle));
                collapsing_layout.setBackgroundColor(Color.parseColor("#" + colorStyle));
                clubAppBarLayout.setBackgroundColor(Color.parseColor("#"+colorStyle));
                Window window = getActivity().getWindow();
                // The window must lose the translucent-status flag and must draw system bar
                // backgrounds, or setStatusBarColor has no visible effect.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (Build.VERSION.SDK_INT >= 21) {
                    // The "95" is placed in front of the club colour as the alpha byte of an
                    // #AARRGGBB string, so "1A2B3C" becomes "#951A2B3C". This assumes colorStyle
                    // holds six hex digits.
                    window.setStatusBarColor(Color.parseColor("#95" + colorStyle));
                }
            }
        }
        clubAppBarLayout.setVisibility(View.VISIBLE);
        // This first link is made before the new adapter is set; the call after setAdapter builds
        // the tabs from the adapter's titles.
        tabLayout.removeAllTabs();
        tabLayout.setupWithViewPager(viewPager);
        List<MenuItem> list = new ArrayList<>();
        // Tab order matters: index 1 is the overview tab that the empty-news fallback below
        // selects.
        list.add(new MenuItem(Constant.menus_news_club, "TIN TỨC"));
        list.add(new MenuItem(Constant.menus_overview_club, "TỔNG QUAN"));
        list.add(new MenuItem(Constant.menus_player_club, "CẦU THỦ"));
        // The adapter gets the header views and toolbar along with the club id, so its child pages
        // can also update the header.
        adapter = new MenuFragmentPagerAdapter(myAppCompatActivity, list, getChildFragmentManager(), clubId, club_logo, club_name, toolbar, tabLayout);
        adapter.setClubArticlesView(clubArticlesView);
        adapter.setColorStyle(colorStyle);
        CategoryDatas dataModel = new CategoryDatas().getCategoryDatasById(myAppCompatActivity, Constant.CategoryDataId_HomeData);
        if (dataModel != null) {
            // A cached home-data string that fails to parse is only logged, and the adapter then
            // runs without home data.
            try {
                HomeData home = new Gson().fromJson(String.valueOf(dataModel.getData()), HomeData.class);
                adapter.setHomeData(home);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        adapter.setClubId(clubId);
        viewPager.setAdapter(adapter);

        //Kiem tra neu tin tuc khong lay duoc thi show tong quan
        if (clubArticlesView != null && (clubArticlesView.getArticleList() == null || clubArticlesView.getArticleList().size() == 0)) {
            // Posting defers the switch until the queued work after setAdapter has run, so the
            // pager has its pages when index 1 is selected.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(1);
                }
            });
        }
        tabLayout.setupWithViewPager(viewPager);
        adapter.notifyDataSetChanged();
    }

    /**
     * Public, so it can also serve as a retry. A missing network or a clubId of 0 or less skips
     * the request and shows the no-network message.
     */
    public void getArticlesByCate() {
        try {
            //Kiem tra mang
            if (!Utils.checkNetworkEnable(mContext) || clubId <= 0) {
                showMessage(typeMessage.NONETWORK);
            }
            else {
                if (isLoading) {
                    return;
                }
                // The club id is sent as a string and the request always asks for page 1.
                AsyncGetArticlesByClub asyncGetArticlesByCate = new AsyncGetArticlesByClub(mContext, clubId + "", 1, pageSize) {
                    @Override
                    protected void taskPreExcute() {
                        super.taskPreExcute();
                        pbLoading.setVisibility(View.VISIBLE);
                        isLoading = true;
                    }

                    @Override
                    protected void taskPostExcute(ResponseObject result) {
                        // isLoading is cleared before the attachment check, so a detached fragment
                        // still allows a later reload.
                        isLoading = false;
                        super.taskPostExcute(result);
                        // A fragment replaced while the request ran has no activity to bind to.
                        if (!isAdded()) return;
                        pbLoading.setVisibility(View.GONE);
                        // A null result, a status other than Constant.ResponseDone or null data
                        // are all reported as a load error. Otherwise the data is cast to
                        // ClubArticlesView.
                        if (result == null || result.getStatus() != Constant.ResponseDone || result.getData() == null) {
                            showMessage(typeMessage.ERRORGETDATA);
                        } else {
                            clubArticlesView = (ClubArticlesView) result.getData();
                            bindUI();
                        }
                    }
                };
                asyncGetArticlesByCate.execute();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            showMessage(typeMessage.ERRORGETDATA);
        }
    }

    /**
     * Both cases hide the spinner and show the refresh box with a different message. Exceptions
     * are swallowed, for example when getString is called on a fragment that is no longer
     * attached.
     */
    private void showMessage(typeMessage _typeMessage) {
        try {
            switch (_typeMessage) {
                case NONETWORK:
                    pbLoading.setVisibility(View.GONE);
                    boxRefresh.setVisibility(View.VISIBLE);
                    tvMsgGetData.setText(getString(R.string.msg_not_network));
                    break;
                case ERRORGETDATA:
                    pbLoading.setVisibility(View.GONE);
                    boxRefresh.setVisibility(View.VISIBLE);
                    tvMsgGetData.setText(getString(R.string.msg_splash_error_load_data));
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Forwards to the host listener only while attached; after onDetach it does nothing.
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
        // These casts throw ClassCastException before the listener check runs if the host is not
        // an AppCompatActivity.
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
        // Cleared so that onButtonPressed cannot reach a detached host.
        mListener = null;
    }
    /**
     * Replaces the shared R.id.container without adding to the back stack, so this club page is
     * not kept. The league page is the target when a league id was given; otherwise it is the club
     * list.
     */
    private void backAction(){
        FragmentManager fragmentManager = myAppCompatActivity.getSupportFragmentManager();
        //Kiem tra farg league
        if (leagueId > 0) {
            fragmentManager.beginTransaction()
                    .replace(R.id.container, LeagueFragment.newInstance(leagueId, leagueName, 2)).commit();

        } else {
            fragmentManager.beginTransaction().replace(R.id.container, ClubListsFragment.newInstance()).commit();
        }
    }
}
