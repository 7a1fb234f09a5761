/*
 * Shows the articles of one club: it sets up a toolbar with a back arrow, writes the club name
 * from the ClubName extra into a text view, and places a CategoryArticleFragment for the Cate
 * extra in the container.
 */
package com.torberel.bongda24h;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torberel.bongda24h.Fragments.CategoryArticleFragment;
import com.torberel.bongda24h.Fragments.OnFragmentInteractionListener;
import com.torberel.bongda24h.Utils.Utils;

public class TeamActicleActivity extends AppCompatActivity implements OnFragmentInteractionListener {

    private Toolbar toolbar;
    private TextView clubname_str;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the layout inflates with it.
        Utils.onActivityCreateSetTheme(this);
        setContentView(R.layout.activity_team_acticle);

        toolbar = findViewById(R.id.toolbar);
        clubname_str = findViewById(R.id.clubname_str);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);

        BongDa24hApplication mApplication = (BongDa24hApplication)getApplication();

        Intent intent = getIntent();
        String iCateG = intent.getStringExtra("Cate");
        String iClubName = intent.getStringExtra("ClubName");
        clubname_str.setText(iClubName);

        // If the Cate extra is missing, the string concatenation passes the text "null" as the
        // category.
        Fragment mFragment = CategoryArticleFragment.newInstance("" + iCateG, null);
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        // getTag is still null on a fragment not yet added, so it goes in untagged; replace drops
        // any fragment already in the container.
        mFragmentTransaction.replace(R.id.container,  mFragment, mFragment.getTag());
        mFragmentTransaction.commit();

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar's up arrow behaves like the Back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Required by OnFragmentInteractionListener; fragment interactions are ignored here.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
