package com.torberel.bongda24h;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.v1.fragments.ScheduleRankTableFragment;

/**
 * Schedule, results and ranking tables (ScheduleRankTableFragment, as on the main screen's schedule
 * tab), opened from a result, schedule or ranking link in an article. The fragment brings its own
 * toolbar; its home button closes this screen.
 */
public class ScheduleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.onActivityCreateSetTheme(this);
        setContentView(R.layout.activity_schedule);

        if (savedInstanceState == null) {
            Fragment fragment = ScheduleRankTableFragment.newInstance();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, fragment);
            ft.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
