/*
 * Shows the signed-in customer's account summary and links to the profile and inbox screens.
 * onCreate inflates the layout, sets up the toolbar with a back arrow, and makes this activity the
 * click listener for the profile and inbox rows. Each onResume reloads the customer JSON stored
 * under "Preference_USER" and fills in the id, name and unread count, so changes made in the
 * screens it opens show up on return.
 */
package com.torberel.bongda24h;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.torberel.bongda24h.Objects.Customer;
import com.torberel.bongda24h.Utils.PreferenceUtility;
import com.torberel.bongda24h.Utils.Utils;

public class AccountActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private LinearLayout profile_layout;
    private RelativeLayout inbox_layout;
    private TextView account_id, account_name, inbox_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so whatever it changes about the theme applies to the
        // views inflated next.
        Utils.onActivityCreateSetTheme(this);
        setContentView(R.layout.account_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        profile_layout = (LinearLayout) findViewById(R.id.profile);
        inbox_layout = (RelativeLayout) findViewById(R.id.inbox);
        inbox_count = (TextView) findViewById(R.id.inbox_count);

        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.account_main_title));
        profile_layout.setOnClickListener(this);
        inbox_layout.setOnClickListener(this);
        // These two lookups come after the listeners but still inside onCreate, so both fields are
        // set before onResume first calls inItData.
        account_id = (TextView) findViewById(R.id.account_id1);
        account_name = (TextView) findViewById(R.id.account_name1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        inItData();
    }

    /**
     * The toolbar up arrow acts as a back press; every other item goes to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Both rows share this listener, and the view id picks which screen opens; clicks from any
     * other view do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profile:
                this.startActivity(new Intent(AccountActivity.this, ProfileActivity.class));
                break;
            case R.id.inbox:
                this.startActivity(new Intent(AccountActivity.this, InboxActivity.class));
                break;
        }
    }

    /**
     * An empty string is the default when nothing is stored, and in that case nothing is parsed
     * and the views keep their current text.
     */
    private void inItData() {
        //get myInfo
        final String myInfo = PreferenceUtility.readString(this, "Preference_USER", "");
        if (myInfo.length() > 0) {
            Gson gson = new Gson();
            Customer myAccount = gson.fromJson(myInfo, Customer.class);
            // Concatenating with "" always hands setText a String, whatever type the id getter
            // returns.
            this.account_id.setText(myAccount.getCustomerId() + "");
            this.account_name.setText(myAccount.getFullName());
            // The unread count shows only when it is positive; for example 3 shows "3", while 0
            // clears the text instead of showing "0".
            if (myAccount.getNewInboxMessages() > 0) {
                this.inbox_count.setText(myAccount.getNewInboxMessages() + "");
            } else {
                this.inbox_count.setText("");
            }
        }
    }

}
