/*
 * The club id and optional JSON are read from the intent. The screen then either shows the club at
 * once or fetches it with Retrofit and turns the reply back into JSON, so both paths end in
 * showClub with the same kind of input. The progress bar is visible only while the request is
 * pending. Failed calls end in a toast carrying either the server's message or a generic
 * load-error text.
 */
package com.torberel.bongda24h;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.v1.apiimps.APIService;
import com.torberel.bongda24h.v1.fragments.ClubViewFragment;
import com.torberel.bongda24h.v1.objects.Club;
import com.torberel.bongda24h.v1.objects.ResponseObj;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Club screen. Extras: "ClubID", the club id (callers put it as a short or an int), and "Data", the
 * club as JSON. The screen itself is ClubViewFragment, which has its own toolbar and back button.
 * When a caller gives only the id, the club is first loaded from the API (Club/Infos).
 */
public class ClubActivity extends AppCompatActivity {

    private ProgressBar pbLoading;
    /**
     * Stays 0 when the extra is missing or not a number; the API request is then made with id 0.
     */
    private short clubId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.onActivityCreateSetTheme(this);
        setContentView(R.layout.activity_club);
        pbLoading = findViewById(R.id.pbLoading);
        pbLoading.setVisibility(View.GONE);

        // The fragment manager restores the club fragment itself after a re-creation.
        if (savedInstanceState != null && getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            return;
        }

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            Object id = intent.getExtras().get("ClubID");
            // Reading the value as a Number accepts both short and int extras, whereas
            // getShortExtra would return its default for an int. An int above the short range
            // wraps: 40000 becomes -25536.
            if (id instanceof Number) {
                clubId = ((Number) id).shortValue();
            }
        }
        String jsonClub = intent.getStringExtra("Data");
        if (jsonClub != null && !jsonClub.isEmpty()) {
            showClub(jsonClub);
        } else {
            loadClub();
        }
    }

    private void loadClub() {
        // With no network the screen stays empty and no request is sent.
        if (!Utils.checkNetworkEnable(this)) {
            Toast.makeText(this, getString(R.string.msg_not_network), Toast.LENGTH_SHORT).show();
            return;
        }
        pbLoading.setVisibility(View.VISIBLE);
        APIService.getClubService().ClubInfo(clubId).enqueue(new Callback<ResponseObj<Club>>() {
            @Override
            public void onResponse(Call<ResponseObj<Club>> call, Response<ResponseObj<Club>> response) {
                pbLoading.setVisibility(View.GONE);
                // Two levels are checked: the HTTP call must succeed with a body, and then the
                // envelope's own flag must be set. A 200 reply whose flag is false shows the
                // server's message.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccessed() && response.body().getResultObj() != null) {
                        // The fragment takes the club as a JSON string, the same form as the
                        // "Data" extra, so the parsed Club is serialised again.
                        showClub(new Gson().toJson(response.body().getResultObj()));
                    } else {
                        showMessage(response.body().getMessage());
                    }
                } else {
                    showMessage(getString(R.string.msg_splash_error_load_data));
                }
            }

            @Override
            public void onFailure(Call<ResponseObj<Club>> call, Throwable t) {
                t.printStackTrace();
                pbLoading.setVisibility(View.GONE);
                showMessage(getString(R.string.msg_splash_error_load_data));
            }
        });
    }

    private void showClub(String jsonClub) {
        try {
            // The reply can arrive after the user has left; isFinishing stops the fragment from
            // being added to a closing screen. The catch covers commit errors such as committing
            // after the state was saved.
            if (isFinishing()) {
                return;
            }
            Fragment fragment = ClubViewFragment.newInstance(clubId, jsonClub);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // replace keeps at most one club fragment in the container, even if this runs twice.
            ft.replace(R.id.container, fragment);
            ft.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showMessage(String message) {
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
