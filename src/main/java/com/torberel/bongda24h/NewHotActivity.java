/*
 * Shows one article-list screen. onCreate resolves a category id and a list of ad placements,
 * picks the placement for the middle of a news list, and passes it to a CategoryArticleFragment
 * placed in the container view. Ad placements come from a JSON extra on the launching intent, or
 * from the cached home data record when that extra is absent. onResume reports a screen view
 * through the shared analytics tracker assigned in onCreate.
 */
package com.torberel.bongda24h;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torberel.bongda24h.Fragments.CategoryArticleFragment;
import com.torberel.bongda24h.Fragments.OnFragmentInteractionListener;
import com.torberel.bongda24h.ObjectSQLite.CategoryDatas;
import com.torberel.bongda24h.Objects.AppAdvLocation;
import com.torberel.bongda24h.Objects.HomeData;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

import java.util.List;

public class NewHotActivity extends AppCompatActivity implements OnFragmentInteractionListener {

    private Toolbar toolbar;


    private AppAdvLocation appAdvLocation;
    private List<AppAdvLocation> appAdvLocations;

    /**
     * Default category, replaced in onCreate when the launching intent carries a category id
     * extra.
     */
    String categoryId = Constant.CategoryId_HotNew;

    /**
     * Static, so every instance shares the tracker last fetched from the application in onCreate;
     * onResume depends on that assignment having run.
     */
    private static Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.onActivityCreateSetTheme(this);
        setContentView(R.layout.activity_new_hot);
        BongDa24hApplication application = (BongDa24hApplication) getApplication();
        mTracker = application.getDefaultTracker();

        Intent intent = getIntent();
        if (intent.hasExtra(Constant.Extra_CategoryId)) {
            categoryId = intent.getStringExtra(Constant.Extra_CategoryId);
        }

        // The extra takes precedence even when it holds an empty string. In that case no list is
        // parsed and the cached home data is not consulted, so appAdvLocations stays null.
        if (intent.hasExtra(Constant.Extra_AppAdvLocation)) {
            try {
                String appAdvLocationString = intent.getStringExtra(Constant.Extra_AppAdvLocation);
                if (!appAdvLocationString.isEmpty()) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken carries the generic List<AppAdvLocation> type to
                    // Gson. A parse failure is printed and leaves the list null.
                    appAdvLocations = gson.fromJson(appAdvLocationString,
                            new TypeToken<List<AppAdvLocation>>() {
                            }.getType());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            CategoryDatas categoryDatas = new CategoryDatas();
            categoryDatas = categoryDatas.getCategoryDatasById(this, Constant.CategoryDataId_HomeData);
            if (categoryDatas != null) {
                try {
                    Gson gson = new Gson();
                    // The cached record's data is turned into a string and parsed as HomeData;
                    // only its ad locations are used here.
                    HomeData homeData = gson.fromJson(String.valueOf(categoryDatas.getData()), HomeData.class);
                    if (homeData != null) {
                        appAdvLocations = homeData.getAdvLocations();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // When no list was found, appAdvLocation stays null and the fragment below receives null.
        if (appAdvLocations != null) {
            appAdvLocation = Utils.getDetailByLocationCode(appAdvLocations, Constant.Adv_Cate_Middle_NewsList);
        }


        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);


        // The fragment is built with the resolved placement, which may be null. replace removes
        // whatever currently occupies the container.
        Fragment hostNewsFragment = new CategoryArticleFragment(2, appAdvLocation);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, hostNewsFragment, hostNewsFragment.getTag());
        ft.commit();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Any exception from the tracker is swallowed, so a reporting failure does not interrupt
        // resuming.
        try {
            mTracker.setScreenName("Bongda24h.v2.0~SCREEN_ARTICLE_NEWS");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
