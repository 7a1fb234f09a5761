/*
 * Shows the detail screen for one league. onCreate reads the league id and name from the launching
 * intent and places a LeagueFragment built from them into the container. It then calls loadAd,
 * which looks up the article-bottom ad placement in the cached home data and requests a banner
 * only when that placement's status is 1. onResume reports a screen view through the shared
 * analytics tracker.
 */
package com.torberel.bongda24h;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.torberel.bongda24h.Fragments.LeagueFragment;
import com.torberel.bongda24h.Fragments.OnFragmentInteractionListener;
import com.torberel.bongda24h.ObjectSQLite.CategoryDatas;
import com.torberel.bongda24h.Objects.AppAdvLocation;
import com.torberel.bongda24h.Objects.HomeData;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

public class OneLeagueActivity extends AppCompatActivity implements OnFragmentInteractionListener {

    /**
     * Stays 0 when the intent has no league extra, so the fragment is still created, with id 0 and
     * an empty name.
     */
    private int leagueId = 0;
    private String leagueName = "";
    private AdView mAdView;

    private static Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.onActivityCreateSetTheme(this);
        setContentView(R.layout.activity_one_league);

        //Analytics
        BongDa24hApplication application = (BongDa24hApplication) getApplication();
        mTracker = application.getDefaultTracker();

        Intent intent = this.getIntent();
        if (intent.hasExtra(Constant.Extra_LeagueId)){
            // The -1 default applies only if the key exists but holds no int. A negative id then
            // skips the fragment, leaving the container empty while the ad still loads.
            leagueId = intent.getIntExtra(Constant.Extra_LeagueId,-1);
            leagueName = intent.getStringExtra(Constant.Extra_LeagueName);
        }
        Fragment newFragment = null;

        if (leagueId >= 0) {

            newFragment = LeagueFragment.newInstance(leagueId, leagueName, true);

            if (newFragment != null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.container, newFragment, newFragment.getTag());
                ft.commit();
            }
        }

        loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();

        try{
            mTracker.setScreenName("Bongda24h.v2.0~SCREEN_LEAGUE_DETAIL");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }catch (Exception ex){}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super, so the default back handling, including
        // popping any fragment back stack, is bypassed.
        this.finish();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    private void loadAd() {
        // Starts as an empty placement rather than null. If no cached home data exists or parsing
        // fails, the status check below runs against this default object.
        AppAdvLocation appAdvLocation = new AppAdvLocation();

        HomeData homeData = new HomeData();

        mAdView = (AdView) findViewById(R.id.adView);
        CategoryDatas categoryDatas = new CategoryDatas();
        categoryDatas = categoryDatas.getCategoryDatasById(getApplicationContext(), Constant.CategoryDataId_HomeData);
        if(categoryDatas!=null){
            try{
                Gson gson = new Gson();
                homeData = gson.fromJson(String.valueOf(categoryDatas.getData()), HomeData.class);
                if(homeData!=null){
                    // Picks the placement whose location code matches the article-bottom code. If
                    // the lookup yields null, the check below skips the ad.
                    appAdvLocation  = Utils.getDetailByLocationCode(homeData.getAdvLocations(), Constant.Adv_Artile_Bottom_Content);
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }

        if (appAdvLocation != null && appAdvLocation.getAdvStatus() == 1) {
            // The completion callback does nothing. The request below is built and loaded right
            // after initialize returns, without waiting for initialization to finish.
            MobileAds.initialize(OneLeagueActivity.this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();

            mAdView.loadAd(adRequest);
        }
    }

}
