/*
 * Hosts the app's main screen. A bottom bar swaps one fragment into the container. A side drawer's
 * items either redirect to a bottom tab, start another activity, or run a share, rate or mail
 * helper. selectFragment is the one place that builds a fragment and records mSelectedItem and
 * currentFragment; the drawer handlers, goHome, onBackPressed and the bottom bar listener all
 * route through it, or call setFocusSelectTab on the HomeFragment when the news tab is already
 * showing. On creation it also reads home data from the intent, may prompt for an upgrade, styles
 * a footer page and sends the push token to the server.
 */
package com.torberel.bongda24h;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.torberel.bongda24h.AsyncTasks.AsyncUpdateDeviceToken;
import com.torberel.bongda24h.Fragments.HomeFragment;
import com.torberel.bongda24h.Fragments.OnFragmentInteractionListener;
import com.torberel.bongda24h.Fragments.SettingAppFragment;
import com.torberel.bongda24h.ObjectSQLite.CategoryDatas;
import com.torberel.bongda24h.Objects.Customer;
import com.torberel.bongda24h.Objects.CustomerUpdateDeviceToken;
import com.torberel.bongda24h.Objects.HomeData;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.PreferenceUtility;
import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.v1.fragments.ClubListsFragment;
import com.torberel.bongda24h.v1.fragments.ScheduleRankTableFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity implements OnFragmentInteractionListener
{
    private DrawerLayout mDrawerLayout;
    private NavigationView navigationView;
    private WebView viewInfoAppFooter;
    /**
     * JSON of the home data passed in the intent; while it is empty, checkVersion returns early
     * and the news tab falls back to cached data.
     */
    private String jsonHomeData = "";

    /**
     * Kept from onCreate so showFragment can restore the last bottom tab after the activity is
     * recreated.
     */
    Bundle mSavedInstanceState;
    /// Purpose: Save the list selected.
    private static final String SELECTED_ITEM = "arg_selected_item";
    /**
     * Menu item id of the bottom tab last passed to selectFragment; saved in onSaveInstanceState
     * and compared by the drawer and back handlers to decide between switching tabs and refocusing
     * the HomeFragment.
     */
    private int mSelectedItem;

    private BottomNavigationView mBottomNav;

    private EventBus eventBus = EventBus.getDefault();
    /**
     * The fragment last committed by selectFragment; code casts it to HomeFragment only after
     * checking that mSelectedItem is the news tab.
     */
    private Fragment currentFragment = null;

    /**
     * Set by the first back press on the home screen and cleared by a delayed runnable after 2000
     * ms; a second press while it is set lets the activity close.
     */
    boolean doubleBackToExitPressedOnce = false;

    /**
     * Top tab the next HomeFragment opens on; drawer handlers set it before switching to the news
     * tab, and selectFragment resets it after use.
     */
    private int selectTabHome = Constant.TabTopType_Home;

    /**
     * Theme id read in onCreate; it picks the drawer group title style and the footer text colour.
     */
    private int styleTheme = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The theme is applied before setContentView so the inflated views use it.
        Utils.onActivityCreateSetTheme(MainActivity.this);
        setContentView(R.layout.activity_main);

        styleTheme = Utils.getThemeTypeId(this);

        // Registration needs at least one @Subscribe method in this class, which onMessageEvent
        // supplies; it is undone in onDestroy.
        eventBus.register(this);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Initialize the Menu Navigation
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        Menu menuLeft = navigationView.getMenu();

        // Restyles the two drawer group headings with a text appearance span over the whole title,
        // chosen by theme; any failure is logged so the rest of onCreate still runs.
        try
        {
            // Set group menu left
            MenuItem grp1Left = menuLeft.findItem(R.id.nav_left_group1);
            MenuItem grp2Left = menuLeft.findItem(R.id.nav_left_group2);

            SpannableString spanString = new SpannableString(grp1Left.getTitle());
            spanString.setSpan(new TextAppearanceSpan(this, styleTheme == Constant.THEME_BD24H_NORMAL ? R.style.navGroupTitleNormal : R.style.navGroupTitleDark), 0, spanString.length(), 0);
            grp1Left.setTitle(spanString);

            spanString = new SpannableString(grp2Left.getTitle());
            spanString.setSpan(new TextAppearanceSpan(this, styleTheme == Constant.THEME_BD24H_NORMAL ? R.style.navGroupTitleNormal : R.style.navGroupTitleDark), 0, spanString.length(), 0);
            grp2Left.setTitle(spanString);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Select item menu
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener()
        {
            // This method will trigger on item Click of navigation menu
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem)
            {
                //Checking if the item is in checked state or not, if not make it in checked state
                menuItem.setChecked(true);
                // The drawer is closed before the action runs, so an action that starts another
                // activity leaves it closed on return.
                mDrawerLayout.closeDrawers();

                // Handle click navigation item
                if(menuItem != null)
                {
                    switch (menuItem.getItemId())
                    {
                        case R.id.nav_tinnong: // Chọn tin tức
                            selectTinTuc();
                            break;
                        case R.id.nav_tuychonchuyenmuc: // Tùy chọn chuyên mục
                            selectTuyChonChuyenMuc();
                            break;
                        case R.id.nav_chiase: // Chia sẻ
                            Utils.shareApp(MainActivity.this);
                            break;
                        case R.id.nav_danhgia: // Đánh giá
                            Utils.rateApp(MainActivity.this);
                            break;
                        case R.id.nav_caidat: // Cài đặt (Chọn Tab cài đặt)
                            selectCaiDat();
                            break;
                        case R.id.nav_ketqua: // Kết quả (the schedule tab's by-day lists hold the results)
                            toFBSchedule();
                            break;
                        // Same as results: both entries select the schedule tab through the bottom
                        // bar.
                        case R.id.nav_livescore: // Live score
                            toFBSchedule();
                            break;
                        case R.id.nav_moi: // Tin mới, nổi bật
                            Intent intentTinRaVao = new Intent(MainActivity.this, NewHotActivity.class);
                            startActivity(intentTinRaVao);
                            break;
                        case R.id.nav_giaidau: // Giải đấu
                            Intent intentLeaguesActivity = new Intent(MainActivity.this, LeaguesActivity.class);
                            startActivity(intentLeaguesActivity);
                            break;
                        case R.id.nav_bangxephang: // Bảng xếp hạng
                            toFBRankingTable();
                            break;
                        case R.id.nav_taikhoan: // Tài khoản
                            Intent intentAccount = new Intent(MainActivity.this, AccountActivity.class);
                            startActivity(intentAccount);
                            break;
                        case R.id.nav_nhaphattrien: // Nhà phát triển
                            toDeveloper();
                            break;
                        case R.id.nav_dieukhoansudung: // Điều khoản sử dụng
                            Intent intentTermOfUser = new Intent(MainActivity.this, TermsOfUserActivity.class);
                            startActivity(intentTermOfUser);
                            break;
                        case R.id.nav_gopy: // Góp ý
                            Utils.startSendMail(MainActivity.this, getString(R.string.emailcontact));
                            break;
                        default:
                            // Items with no case of their own just show their title as a toast.
                            Toast.makeText(MainActivity.this, menuItem.getTitle(), Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

                // Returning true marks the click as handled so the item stays shown as selected.
                return true;
            }
        });

        viewInfoAppFooter = (WebView) findViewById(R.id.viewInfoAppFooter);

        if(viewInfoAppFooter != null)
        {
            // Fills the hard-coded version into the footer's HTML string resource.
            String strInfor = String.format(getString(R.string.title_nav_menu_left_thongtinapp), "2.0.6");
            // JavaScript is enabled so the script injected in onPageFinished can set the text
            // colour.
            viewInfoAppFooter.getSettings().setJavaScriptEnabled(true);
            viewInfoAppFooter.setBackgroundColor(Color.TRANSPARENT);
            viewInfoAppFooter.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    try
                    {
                        // The colour int is masked to its low 24 bits to drop alpha and printed as
                        // six hex digits, e.g. 0xFF333333 becomes #333333; the dark theme takes
                        // another colour resource.
                        String color = String.format("#%06x", ContextCompat.getColor(MainActivity.this, R.color.textColorNormal) & 0x00ffffff);
                        if (styleTheme == Constant.THEME_BD24H_DARK )
                        {
                            color = String.format("#%06x", ContextCompat.getColor(MainActivity.this, R.color.infor_footer_menu_dark) & 0x00ffffff);
                        }
                        String css = "document.body.style.setProperty(\"color\", \"" + color + "\");";
                        // Runs after the page has loaded so document.body exists when the script
                        // sets its colour.
                        view.loadUrl("javascript:" + css);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
            });
            // Loads the string as HTML with an empty base URL; onPageFinished then recolours it.
            viewInfoAppFooter.loadDataWithBaseURL("", strInfor, "text/html", "UTF-8", "");
        }

        mBottomNav = (BottomNavigationView) findViewById(R.id.bottomNavView);
        mBottomNav.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        // Every bottom bar selection, including ones made through setSelectedItemId, goes to
        // selectFragment.
        mBottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener()
        {
            @Override
            public boolean onNavigationItemSelected(MenuItem item)
            {
                selectFragment(item);
                return true;
            }
        });

        // Must be stored before showFragment, which reads it to restore the saved tab.
        mSavedInstanceState = savedInstanceState;
        selectTabHome = Constant.TabTopType_Home;
        showFragment();

        // Runs after the first fragment is chosen; see updateToken for when the request is
        // actually sent.
        updateToken();
    }

    /**
     * Shows an upgrade prompt only when the server version in jsonHomeData is newer than the
     * app's, getRequireUpgrade returns 0 and Utils.checkTimeDismissUpdateVersion returns true.
     */
    private void checkVersion()
    {
        try
        {
            HomeData homeDatas = null;
            if(!jsonHomeData.isEmpty())
            {
                homeDatas = new Gson().fromJson(jsonHomeData, HomeData.class);
            }
            if(homeDatas == null || homeDatas.getCurrentAppVersion() == null || homeDatas.getCurrentAppVersion().isEmpty())
            {
                return;
            }

            String crrVersionApp = homeDatas.getCurrentAppVersion();
            // Versions are compared as integers made from their digits: separators are removed and
            // the string is right-padded with zeros to at least three digits, e.g. "2.1" becomes
            // "21", then "210", which is above the app's 206 and leads to the prompt.
            crrVersionApp = crrVersionApp.replace(".","").replace("_","").replace("-","");

            String appVersion = "2.0.6";
            appVersion = appVersion.replace(".","").replace("_","").replace("-","");

            while (crrVersionApp.length() < 3)
            {
                crrVersionApp += "0";
            }

            while (appVersion.length() < 3)
            {
                appVersion += "0";
            }

            // A non-numeric remainder makes parseInt throw; the catch below then skips the prompt.
            int numCrrVersionApp = Integer.parseInt(crrVersionApp);
            int numAppVersion = Integer.parseInt(appVersion);

            if(numAppVersion < numCrrVersionApp && homeDatas.getRequireUpgrade() == 0)
            {
                // Hien thi thong bao
                if (Utils.checkTimeDismissUpdateVersion(this))
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setTitle(getString(R.string.newversion_title));
                    String content = String.format(getString(R.string.newversion_desc), homeDatas.getCurrentAppVersion());
                    // The dialog can't be cancelled, so the user must pick a button: the positive
                    // one carries the cancel label and records the dismiss time, the negative one
                    // carries the upgrade label and opens the rating helper.
                    builder.setMessage(content)
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.newversion_cancel), new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int id)
                                {
                                    dialog.dismiss();
                                    Utils.setTimeDismissUpdateVersion(MainActivity.this);
                                }
                            }).
                            setNegativeButton(getString(R.string.newversion_upgrade), new DialogInterface.OnClickListener()
                            {

                                public void onClick(DialogInterface dialog, int id)
                                {
                                    dialog.dismiss();
                                    Utils.rateApp(MainActivity.this);
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Required by OnFragmentInteractionListener; does nothing here.
     */
    public void onFragmentInteraction(Uri uri)
    {

    }

    /**
     * Empty main-thread handler for int events; it exists so register finds a subscriber method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(int request)
    {

    }

    // Chuyen toi tin tuc
    private void selectTinTuc()
    {
        // From another tab, switches to news opening on the Home top tab; when news is already
        // shown it focuses the hot-news category tab of the current HomeFragment instead of
        // building a new one.
        try
        {
            if(mSelectedItem != R.id.page_news)
            {
                MenuItem item = mBottomNav.getMenu().findItem(R.id.page_news);
                selectTabHome = Constant.TabTopType_Home;
                selectFragment(item);
                return;
            }
            else if(currentFragment != null)
            {
                HomeFragment homeFragment = (HomeFragment) currentFragment;
                if (homeFragment != null)
                {
                    homeFragment.setFocusSelectTab(Constant.TabTopType_Category, Constant.CategoryId_HotNew);
                    return;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // Chuyen toi tuy chon chuyen muc
    private void selectTuyChonChuyenMuc()
    {
        // Like selectTinTuc, but it targets the setting top tab of the home screen, with an empty
        // category id.
        try
        {
            if(mSelectedItem != R.id.page_news)
            {
                // Tin tức nằm ở item giữa khi click vào news, nên gọi select item tại đây
                MenuItem item = mBottomNav.getMenu().findItem(R.id.page_news);
                selectTabHome = Constant.TabTopType_SettingTab;
                selectFragment(item);
                return;
            }
            else if(currentFragment != null)
            {
                HomeFragment homeFragment = (HomeFragment) currentFragment;
                if (homeFragment != null)
                {
                    homeFragment.setFocusSelectTab(Constant.TabTopType_SettingTab, "");
                    return;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void goHome()
    {
        // Switches bottom tabs only when news isn't selected; otherwise it just refocuses the
        // existing HomeFragment on its Home tab.
        if(mSelectedItem != R.id.page_news)
        {
            // Tin tức nằm ở item giữa khi click vào news, nên gọi select item tại đây
            MenuItem item = mBottomNav.getMenu().findItem(R.id.page_news);
            selectTabHome = Constant.TabTopType_Home;
            selectFragment(item);
        }
        else if(currentFragment != null)
        {
            HomeFragment homeFragment = (HomeFragment) currentFragment;
            if (homeFragment != null)
            {
                homeFragment.setFocusSelectTab(Constant.TabTopType_Home, "");
            }
        }
    }
    // Chuyen toi cai dat
    private void selectCaiDat()
    {
        try
        {
            // Does nothing when the setup tab is already selected.
            if(mSelectedItem != R.id.page_setup)
            {
                MenuItem item = mBottomNav.getMenu().findItem(R.id.page_setup);

                selectFragment(item);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void showFragment()
    {
        // Picks the starting bottom tab: an index from the intent extra wins, then the id saved in
        // the state bundle, then the first item; -1 means no index was passed.
        int selectIndex = -1;

        Intent intent = getIntent();
        if (intent.hasExtra(Constant.Extra_Main_Bottom_Menu_Select))
        {
            selectIndex = intent.getIntExtra(Constant.Extra_Main_Bottom_Menu_Select, -1);
        }

        // Home data is read and the version check run before the fragment is chosen, so the news
        // fragment built below uses the same data.
        if (intent.hasExtra(Constant.Extra_HomeData))
        {
            jsonHomeData = intent.getStringExtra(Constant.Extra_HomeData);
            checkVersion();
        }

        MenuItem selectedItem;
        if(selectIndex < 0)
        {
            if (mSavedInstanceState != null)
            {
                // Restores by item id, not position; if no item matches, selectedItem is null and
                // selectFragment leaves the screen unchanged.
                mSelectedItem = mSavedInstanceState.getInt(SELECTED_ITEM, 0);
                selectedItem = mBottomNav.getMenu().findItem(mSelectedItem);
            }
            else
            {
                selectedItem = mBottomNav.getMenu().getItem(0);
            }
        }
        else
        {
            // Clamps too large an index to the last item, e.g. 9 on a five-item menu becomes 4.
            if(selectIndex >= mBottomNav.getMenu().size())
                selectIndex = mBottomNav.getMenu().size() -1;

            selectedItem = mBottomNav.getMenu().getItem(selectIndex);
        }
        selectFragment(selectedItem);
    }

    /**
     * Builds a new fragment for the chosen bottom item, checks that item, records mSelectedItem
     * and replaces the container's fragment; an id with no case still updates mSelectedItem but
     * keeps the old fragment.
     */
    private void selectFragment(MenuItem item)
    {
        Fragment frag = null;

        // init corresponding fragment
        if (item != null)
        {
            // Looks the id up in the bottom menu so an item passed in from elsewhere still checks
            // the matching bottom tab.
            MenuItem menuItem = mBottomNav.getMenu().findItem(item.getItemId());
            menuItem.setChecked(true);
            HomeData homeData = null;
            switch (item.getItemId())
            {
                case R.id.page_news:
                    // Home data comes from the intent JSON first, then from the cached
                    // CategoryDatas row; if both give nothing, HomeFragment gets null.
                    if(!jsonHomeData.isEmpty())
                    {
                        homeData = new Gson().fromJson(jsonHomeData, HomeData.class);
                    }
                    if(homeData == null)
                    {
                        CategoryDatas categoryDatas = new CategoryDatas().getCategoryDatasById(this, Constant.CategoryDataId_HomeData);
                        if(categoryDatas != null)
                        {
                            try
                            {
                                HomeData temp = new Gson().fromJson(String.valueOf(categoryDatas.getData()), HomeData.class);
                                if(temp != null)
                                    homeData = temp;
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }

                    frag = new HomeFragment(homeData, selectTabHome);

                    // Resets the pending top tab so later selections open Home, except when its
                    // value is 1, which is kept.
                    if (selectTabHome != 1)
                        selectTabHome = Constant.TabTopType_Home;
                    break;
                case R.id.page_schedule:
                    frag = ScheduleRankTableFragment.newInstance();
                    break;
                case R.id.page_club:
                    frag = ClubListsFragment.newInstance();
                    break;
                case R.id.page_setup :
                    frag = SettingAppFragment.newInstance("","");
                    break;
            }

            mSelectedItem = item.getItemId();

            // update selected item and title, then replace fragment
            if (frag != null)
            {
                currentFragment = frag;
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // A new fragment is committed on each selection, even for the tab already shown.
                ft.replace(R.id.container, frag, frag.getTag());
                ft.commit();
            }
        }
    }

    public void openMenu()
    {
        mDrawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The Home button opens the navigation drawer
        int id = item.getItemId();

        // The toolbar's home button opens the drawer instead of navigating up.
        if(id == android.R.id.home)
        {
            openMenu();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void toFBSchedule()
    {
        // Goes through the bottom bar so its listener builds the fragment and shows the tab as
        // checked.
        mBottomNav.setSelectedItemId(R.id.page_schedule);
    }

    private void toFBRankingTable()
    {
        // The flag is written before the tab switch, so it is already stored when the listener
        // creates the schedule fragment.
        PreferenceUtility.writeBoolean(MainActivity.this, Constant.BXH_NAVBAR_ITEMSELECTED, true);
        mBottomNav.setSelectedItemId(R.id.page_schedule);
    }

    private void toDeveloper()
    {
        try
        {
            // Opens the developer page in a viewer app only when a network is available; if no app
            // can handle it, the ActivityNotFoundException is logged and nothing opens.
            if(Utils.checkNetworkEnable(MainActivity.this))
            {
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                try
                {
                    startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public Fragment getCurrentFragment()
    {
        return currentFragment;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Lets showFragment restore the same bottom tab after recreation.
        outState.putInt(SELECTED_ITEM, mSelectedItem);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed()
    {
        // Back unwinds in steps: on news with another top tab focused it returns to Home, on any
        // other bottom tab it switches to news, and an open drawer is closed; only when none of
        // these applied does the first press show a toast and a second within 2000 ms close the
        // activity.
        boolean isPressBack = true;
        if(mSelectedItem == R.id.page_news)
        {
            if(currentFragment != null)
            {
                HomeFragment homeFragment = (HomeFragment) currentFragment;
                if(homeFragment != null && (homeFragment.getSelectTab() != Constant.TabTopType_Home))
                {
                    homeFragment.setFocusSelectTab(Constant.TabTopType_Home, "");
                    isPressBack = false;
                }
            }
        }
        else
        {
            isPressBack = false;
            // Tin tức nằm ở item giữa khi click vào news, nên gọi select item tại đây
            MenuItem item = mBottomNav.getMenu().findItem(R.id.page_news);
            selectTabHome = Constant.TabTopType_Home;
            selectFragment(item);
        }

        if(mDrawerLayout.isDrawerOpen(GravityCompat.START))
        {
            isPressBack = false;
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }

        if(isPressBack)
        {
            if (doubleBackToExitPressedOnce)
            {
                super.onBackPressed();
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getString(R.string.back_double_click), Toast.LENGTH_SHORT).show();

            // The Handler uses the looper of the thread running onBackPressed, so the flag is
            // reset on the UI thread.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reports visibility to the application; the matching pause and removal are in onPause and
        // onDestroy.
        BongDa24hApplication.activityResumed();
        BongDa24hApplication.addActivityVisible(MainActivity.class.toString());
    }

    @Override
    protected void onPause()
    {
        BongDa24hApplication.activityPaused();
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        // Pairs with register in onCreate so the bus holds no reference to this activity after
        // destruction.
        eventBus.unregister(this);
        super.onDestroy();
        BongDa24hApplication.removeActivityVisible(MainActivity.class.toString());
    }

    /**
     * Purpose: Save the FCM token to the database based on the values obtained from the preference
     */
    private void updateToken()
    {
        // Sends the token only when a network is up, FCM_SAVE is false, the stored customer's id
        // is above 0 and the token is non-empty; on a Done response it sets FCM_SAVE and
        // subscribes to topics, and once FCM_SAVE is true later calls only subscribe without a
        // request.
        Log.d("Main Activity", "updateToken");
        String token = PreferenceUtility.readString(this, "FCM_TOKEN", "");
        boolean isSubTopic = PreferenceUtility.readBoolean(this, "FCM_SAVE", false);

        String userJson = PreferenceUtility.readString(this, "Preference_USER", "");
        // Starts as a new Customer so the variable is non-null when no user JSON is stored.
        Customer customer = new Customer();
        if(userJson.length() > 0)
        {
            customer = new Gson().fromJson(userJson, Customer.class);
        }

        if(Utils.checkNetworkEnable(this) && !isSubTopic && customer.getCustomerId() > 0 && token.length() > 0)
        {
            CustomerUpdateDeviceToken customerDeviceInput = new CustomerUpdateDeviceToken();
            customerDeviceInput.setDeviceToken(token);
            customerDeviceInput.setCustomerId(customer.getCustomerId());

            new AsyncUpdateDeviceToken(MainActivity.this, customerDeviceInput)
            {

                // No work is needed before the request runs.
                @Override
                protected void taskPreExcute()
                {

                }

                @Override
                protected void taskPostExcute(ResponseObject data)
                {
                    super.taskPostExcute(data);
                    if(data != null && data.getStatus() == Constant.ResponseDone)
                    {
                        PreferenceUtility.writeBoolean(MainActivity.this, "FCM_SAVE", true);
                        Utils.FCMSubToTopics(MainActivity.this);
                    }
                }


            }.execute();
        }
        else if(isSubTopic)
            Utils.FCMSubToTopics(MainActivity.this);
    }
}
