/*
 * The theme is applied, the toolbar becomes the action bar with a back arrow and a title, and
 * AllLeaguesFragment is added on a fresh start only. The up button goes through onBackPressed.
 * getLayoutId and getScreenTitle are protected, so a subclass can change the layout and title and
 * keep the rest. Any such layout needs R.id.toolbar and R.id.container.
 */
package com.torberel.bongda24h;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.torberel.bongda24h.Fragments.AllLeaguesFragment;
import com.torberel.bongda24h.Fragments.OnFragmentInteractionListener;
import com.torberel.bongda24h.Utils.Utils;

/**
 * All leagues, filtered by name as the user types (AllLeaguesFragment), under a toolbar with a
 * back button. Opened from the drawer's "Giải đấu".
 */
public class LeaguesActivity extends AppCompatActivity implements OnFragmentInteractionListener {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.onActivityCreateSetTheme(this);
        setContentView(getLayoutId());

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getScreenTitle());

        // On re-creation the fragment manager restores the fragment; replacing it here would drop
        // its state.
        if (savedInstanceState == null) {
            Fragment fragment = new AllLeaguesFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, fragment);
            ft.commit();
        }
    }

    protected int getLayoutId() {
        return R.layout.activity_leagues;
    }

    protected String getScreenTitle() {
        return "Giải đấu";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The back arrow acts like the system back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Required by OnFragmentInteractionListener; calls from the fragment are ignored.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
