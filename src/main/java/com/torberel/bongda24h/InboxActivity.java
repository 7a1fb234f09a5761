/*
 * Lists the user's system inbox messages and opens a detail screen when a row is tapped. onCreate
 * sets up the toolbar, then initControls builds the list, divider, error text and refresh button.
 * After that, inItData fetches page pageIndex through AsyncGetInboxMessage if the network is
 * available. Its callbacks toggle isLoading and the progress bar, and then either give the result
 * to both the adapter and total_data, or show an error text with a refresh button that repeats the
 * same request. Tap positions index into total_data, so it has to match the adapter's rows.
 */
package com.torberel.bongda24h;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torberel.bongda24h.Adapters.InboxMessageAdapter;
import com.torberel.bongda24h.Adapters.RecyclerTouchListener;
import com.torberel.bongda24h.AsyncTasks.AsyncGetInboxMessage;
import com.torberel.bongda24h.Objects.InboxMessage;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class InboxActivity extends AppCompatActivity {
    private Toolbar toolbar;
    /**
     * Read in initControls and used only to choose the divider drawable.
     */
    private int styleTheme = 0;
    private InboxMessageAdapter inboxAdapter;
    /**
     * The list the tap handler indexes by position. Each successful load replaces it with the same
     * list object given to the adapter; nothing is appended.
     */
    private List<InboxMessage> total_data = new ArrayList<>();
    /**
     * True from taskPreExcute until taskPostExcute of the current request.
     */
    public boolean isLoading = false;
    public boolean flagLoadMore = true;
    /**
     * Page number sent with every request. It starts at 1 and nothing in this class changes it, so
     * refresh asks for the same page again.
     */
    private int pageIndex = 1;

    private RecyclerView inbox_list;
    private ProgressBar pbLoading;
    private FloatingActionButton btnRefresh;
    private TextView tvMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.onActivityCreateSetTheme(this);
        setContentView(R.layout.inbox);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.account_inbox_title));

        // Has to run before inItData, because the fetch callbacks and showMessage use pbLoading,
        // tvMsg and btnRefresh, which it looks up.
        initControls();
        inItData(pageIndex);
    }

    private void initControls() {
        styleTheme = Utils.getThemeTypeId(this);
        pbLoading = (ProgressBar) findViewById(R.id.pbLoading);
        inbox_list = (RecyclerView) findViewById(R.id.inbox_list);
        inboxAdapter = new InboxMessageAdapter(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        inbox_list.setLayoutManager(mLayoutManager);
        inbox_list.setItemAnimator(new DefaultItemAnimator());
        inbox_list.setAdapter(inboxAdapter);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // The dark theme gets the dark divider; any other theme value gets the light one.
        if (styleTheme != Constant.THEME_BD24H_DARK)
            divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_item_decoration));
        else
            divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_item_decoration_dark));

        inbox_list.addItemDecoration(divider);
        //addOnItemTouchListener
        inbox_list.addOnItemTouchListener(new RecyclerTouchListener(this, inbox_list, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                InboxMessage inboxMessage = total_data.get(position);
                Intent mainIntent = new Intent(InboxActivity.this, SystemInboxMessageDetail.class);
                mainIntent.putExtra(Constant.Extra_SystemInboxMessageId, inboxMessage.getSystemInboxMessageId());
                InboxActivity.this.startActivity(mainIntent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        tvMsg = (TextView) findViewById(R.id.tvMsg);
        btnRefresh = (FloatingActionButton) findViewById(R.id.btnRefresh);

        // The error text and refresh button stay hidden until a load fails or the network check
        // fails.
        tvMsg.setVisibility(View.GONE);
        btnRefresh.setVisibility(View.GONE);

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the request with the current pageIndex. A successful result hides both
                // views again.
                inItData(pageIndex);
            }
        });

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void inItData(int _pageIndex) {
        // With no network, no request is made and the no-network message is shown at once.
        if (Utils.checkNetworkEnable(InboxActivity.this)) {
            new AsyncGetInboxMessage(InboxActivity.this, _pageIndex) {
                @Override
                protected void taskPreExcute() {
                    super.taskPreExcute();

                    InboxActivity.this.isLoading = true;
                    InboxActivity.this.pbLoading.setVisibility(View.VISIBLE);
                }

                @Override
                protected void taskPostExcute(final List<InboxMessage> data) {
                    super.taskPostExcute(data);
                    InboxActivity.this.isLoading = false;
                    InboxActivity.this.pbLoading.setVisibility(View.GONE);
                    // A null result and an empty list are handled the same way: the error text and
                    // refresh button appear, and the adapter keeps its previous rows.
                    if (data != null && data.size() > 0) {
                        inboxAdapter.setClubList(data);
                        // Giving the same list to the adapter and to total_data keeps the row at a
                        // tapped position and its data in step.
                        InboxActivity.this.total_data = data;
                        inboxAdapter.notifyDataSetChanged();
                        tvMsg.setVisibility(View.GONE);
                        btnRefresh.setVisibility(View.GONE);
                    } else {
                        showMessage(2);
                    }
                }
            }.execute();
        } else {
            showMessage(1);
        }
    }

    /**
     * Type 1 shows the no-network text and any other value shows the load-error text; both show
     * the refresh button. Exceptions are printed and swallowed.
     */
    private void showMessage(int type) {
        try {
            if (type != 1) {

                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText(getResources().getString(R.string.msg_splash_error_load_data_cate));
                btnRefresh.setVisibility(View.VISIBLE);
            } else {
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText(getResources().getString(R.string.msg_not_network_cate));
                btnRefresh.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
