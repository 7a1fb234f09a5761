/*
 * Shows the details of one match by hosting MatchViewFragment, built from a match id and an
 * optional colour style read from the intent. When a notification opened it, the click log is
 * sent, onResume reports a separate analytics screen name, and back starts the app's launch
 * activity if the app is not running. A MyWebClient created with the fragment lets back first hide
 * its custom view in landscape, and onDestroy resets the window's status bar settings.
 */
package com.torberel.bongda24h;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.torberel.bongda24h.CustomView.MyWebClient;
import com.torberel.bongda24h.Fragments.OnFragmentInteractionListener;
import com.torberel.bongda24h.Objects.NotifyClickLog;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.v1.fragments.MatchViewFragment;

public class MatchActivity extends AppCompatActivity implements OnFragmentInteractionListener
{
    private FrameLayout frameLayoutMatch;
    private String matchId = "";
    private String colorStyle = "";
    private MyWebClient myWebClient;

    private boolean fromNotify = false;
    private NotifyClickLog notifyClickLog;

    /**
     * Static, so every instance shares it and each onCreate reassigns it.
     */
    private static Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Utils.onActivityCreateSetTheme(MatchActivity.this);
        setContentView(R.layout.activity_match);

        mTracker = ((BongDa24hApplication) getApplication()).getDefaultTracker();

        Intent intent = getIntent();
        if (intent.hasExtra(Constant.Extra_MatchId))
        {
            matchId = intent.getStringExtra(Constant.Extra_MatchId);
        }

        if (intent.hasExtra(Constant.Extra_FromNotify))
        {
            fromNotify = intent.getBooleanExtra(Constant.Extra_FromNotify, false);
        }

        if (intent.hasExtra(Constant.Extra_NotifyClickLog))
        {
            String json = intent.getStringExtra(Constant.Extra_NotifyClickLog);
            // A parsed log is sent here during onCreate; while it is set, onResume also uses the
            // notification screen name.
            if (json != null && !json.isEmpty())
            {
                try
                {
                    Gson gson = new Gson();
                    notifyClickLog = gson.fromJson(json, NotifyClickLog.class);
                    if(notifyClickLog != null)
                    {
                        Utils.notifyClickLog(MatchActivity.this, notifyClickLog);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        if (intent.hasExtra(Constant.Extra_ClubColorStyle))
        {
            try
            {
                colorStyle = intent.getStringExtra(Constant.Extra_ClubColorStyle);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // With no match id, neither the fragment nor the web client is created and the screen
        // stays empty.
        if(matchId != null && !matchId.isEmpty())
        {
            myWebClient = new MyWebClient(this, MatchActivity.this);
            frameLayoutMatch = (FrameLayout) findViewById(R.id.frameLayoutMatch);

            Fragment frag = MatchViewFragment.newInstance(matchId, colorStyle);
            if (frag != null)
            {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.frameLayoutMatch, frag, frag.getTag());
                ft.commit();
            }
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri)
    {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        try {

            String label = (notifyClickLog != null)?Constant.GA_NAME_SCREEN_MATCH_DETAIL_NOTIFY:Constant.GA_NAME_SCREEN_MATCH_DETAIL;

            // The screen name joins a fixed prefix and the label with a tilde; any failure is
            // ignored so tracking can't break onResume.
            mTracker.setScreenName("Bongda24h.v2.0" + "~" + label);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed()
    {
        // Check landscape
        if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
            // In landscape, back hides the web client's custom view instead of leaving; this needs
            // a client, which exists only when a match id was given.
            if(myWebClient != null)
            {
                myWebClient.onHideCustomView();
                return ;
            }
        }

        // Opened from a notification while the app was not running: start the app's launch activity
        if(fromNotify && !Utils.isRunning(this))
        {
            // Uses the package's launch intent so back leads into the app instead of out of it.
            Intent startAppIntent = getPackageManager()
                    .getLaunchIntentForPackage(getPackageName());
            startActivity(startAppIntent);
            finish();
            return ;
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy()
    {
        // Clears translucent status and enables drawing the system bar background so the status
        // bar colour set below takes effect; before Lollipop only the flags change.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            window.setStatusBarColor(getResources().getColor(R.color.bd24hcolorPrimaryDark));
        }

        super.onDestroy();
    }
}
