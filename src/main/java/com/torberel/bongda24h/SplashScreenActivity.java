/*
 * Drives the app's launch screen: it makes sure a customer account exists, loads the home payload
 * from the server or from the local SQLite cache, then opens MainActivity with that payload as
 * JSON. With no stored customer id, refreshData requests an account through AsyncGetAccount, and a
 * successful reply chains into getHomeData; with an id it goes straight to getHomeData. A good
 * home reply is cached, its media paths and menu list are stored, and openHome runs; failed or
 * empty replies fall back to getLocalHomeData. openHome first runs the version check, which can
 * hold the screen on a blocking upgrade dialog, and the fields CustomerId, mHomeData, serverLoaded
 * and showDialogUpgradeStatus carry state between these callbacks and onResume.
 */
package com.torberel.bongda24h;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.torberel.bongda24h.AsyncTasks.AsyncGetAccount;
import com.torberel.bongda24h.AsyncTasks.AsyncGetHomeData;
import com.torberel.bongda24h.ObjectSQLite.CategoryDatas;
import com.torberel.bongda24h.ObjectSQLite.CategoryOrders;
import com.torberel.bongda24h.Objects.Customer;
import com.torberel.bongda24h.Objects.HomeData;
import com.torberel.bongda24h.Objects.MenusView;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.PreferenceUtility;
import com.torberel.bongda24h.Utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class SplashScreenActivity extends Activity {

    private RelativeLayout loadingData;
    private ProgressBar pbLoading;
    private LinearLayout containerMsg;
    private TextView tvMsg;
    private FloatingActionButton btnRefresh;
    /**
     * Zero means no account has been stored yet; refreshData uses it to choose between creating an
     * account and loading home data directly.
     */
    private int CustomerId = 0;
    /**
     * Stays empty in this class and is only passed to the task constructors; both tasks assign
     * their own deviceId in taskPreExcute.
     */
    private String DeviceId = "";
    /**
     * Home payload from the server or the local cache; onResume only reopens home once it is set.
     */
    private HomeData mHomeData;
    /**
     * True while the required-upgrade dialog is up; it stops checkVersion from stacking a second
     * dialog and makes openHome return early.
     */
    private boolean showDialogUpgradeStatus = false;
    /**
     * Set when either network task starts; openHome then launches MainActivity at once, while a
     * start that only read the cache waits 2000 ms so the splash stays visible.
     */
    private boolean serverLoaded = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        loadingData = findViewById(R.id.loadingData);
        pbLoading = findViewById(R.id.pbLoading);
        // The spinner is tinted white through its indeterminate drawable on API 21 and up.
        pbLoading.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= 21) {
            pbLoading.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }
        containerMsg = findViewById(R.id.containerMsg);
        // The error message and refresh button stay hidden until showMsg reveals them.
        containerMsg.setVisibility(View.GONE);
        tvMsg = findViewById(R.id.tvMsg);
        btnRefresh = findViewById(R.id.btnRefresh);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying reruns the same account-or-home decision as the first launch.
                refreshData();
            }
        });

        CustomerId = Utils.getCustomerId(this);
        // Loading starts before ads are initialized, so the splash work does not wait on the ads
        // SDK.
        refreshData();

        // The completion callback is empty; nothing here waits for ads initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Limits ad content to the G rating, tags requests as child-directed and registers one
        // test device id, then applies this as the global ads request configuration.
        RequestConfiguration config = MobileAds.getRequestConfiguration()
                .toBuilder().setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
                .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                .setTestDeviceIds(Arrays.asList("9213B764DDDE1D6F642531846AB773C2")).build();
        MobileAds.setRequestConfiguration(config);
    }

    public void refreshData(){
        // With no stored account, an account is only requested when the network is up, otherwise
        // the no-network message shows; with an account, getHomeData handles the offline case
        // itself by reading the cache.
        if(CustomerId == 0){
            if(Utils.checkNetworkEnable(this)){
                refreshAccount();
            }else{
                showMsg(1);
            }
        }else{
            getHomeData();
        }
    }

    /**
     * Type 1 shows the no-network text and type 2 the load-error text, both in the error color on
     * API 23 and up; the spinner is hidden so the refresh button is the way to retry. Zero,
     * negative and any other value change nothing.
     */
    private void showMsg(int type){
        if(type <= 0){
            return;
        }
        switch (type){
            case 1:
                try {
                    pbLoading.setVisibility(View.GONE);
                    containerMsg.setVisibility(View.VISIBLE);
                    tvMsg.setText(getString(R.string.msg_not_network));
                    if (Build.VERSION.SDK_INT >= 23) {
                        tvMsg.setTextColor(getColor(R.color.colorError));
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                break;
            case 2:
                try {
                    pbLoading.setVisibility(View.GONE);
                    containerMsg.setVisibility(View.VISIBLE);
                    tvMsg.setText(getString(R.string.msg_splash_error_load_data));
                    if (Build.VERSION.SDK_INT >= 23) {
                        tvMsg.setTextColor(getColor(R.color.colorError));
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                break;
        }
    }

    /**
     * Returns false only right after showing the blocking upgrade dialog; missing data, an empty
     * server version, an older or equal server version and a parse failure all return true so the
     * caller carries on.
     */
    private boolean checkVersion(){
        try {
            if(mHomeData != null && !showDialogUpgradeStatus){
                String checkVersion = "";
                String currentVersion = "";
                //so sánh version
                if(mHomeData.getCurrentAppVersion()!= null && !mHomeData.getCurrentAppVersion().isEmpty()){
                    // Both versions are flattened to digits by dropping dots, underscores and
                    // hyphens, right-padded with zeros to at least three digits, then compared as
                    // integers. For example a server version "2.1" becomes "21" then 210, and the
                    // built-in "2.0.6" becomes 206; since 206 < 210 an upgrade is due.
                    currentVersion = mHomeData.getCurrentAppVersion().replace(".","").replace("_","").replace("-","");
                    checkVersion = "2.0.6".replace(".","").replace("_","").replace("-","");
                    while (currentVersion.length() < 3){
                        currentVersion = currentVersion + "0";
                    }
                    while (checkVersion.length() < 3){
                        checkVersion = checkVersion + "0";
                    }
                    int serverVersionInt = Integer.parseInt(currentVersion);
                    int appCurrentVersionInt = Integer.parseInt(checkVersion);
                    if(appCurrentVersionInt < serverVersionInt){
                        // Only a server flag of 1 forces the dialog; a newer version without that
                        // flag lets the app open normally.
                        if(1 == mHomeData.getRequireUpgrade()){
                            showDialogUpgradeStatus = true;
                            AlertDialog.Builder builder = new AlertDialog.Builder(this,3);
                            builder.setTitle(getString(R.string.newversion_title));
                            // Not cancelable and with only the upgrade button, so the user cannot
                            // dismiss it and continue into the app.
                            builder.setMessage(String.format(getString(R.string.newversion_desc_required),mHomeData.getCurrentAppVersion())).setCancelable(
                                    false)
                                    .setNegativeButton(getString(R.string.newversion_upgrade), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,int id) {
                                            dialog.dismiss();
                                            // Clearing the flag lets the dialog appear again when
                                            // the activity resumes after the rate-app call,
                                            // because onResume calls openHome, which reruns this
                                            // check.
                                            showDialogUpgradeStatus = false;
                                            Utils.rateApp(SplashScreenActivity.this);
                                        }
                                    }).create().show();
                            return false;
                        }
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens home when the activity comes back with both an account and data, for example
        // after leaving for the upgrade link; the version check inside openHome runs again.
        if (CustomerId > 0 && mHomeData != null){
            openHome();
        }
    }

    private void openHome(){
        try {
            // A required upgrade holds the splash on its dialog, also when it resumes with the
            // dialog up, instead of opening MainActivity.
            if (showDialogUpgradeStatus || !checkVersion()) {
                return;
            }
            final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            // MainActivity receives the payload as JSON, or an empty string when there is none,
            // plus bottom menu selection 0.
            String HomeDataStr = "";
            if (mHomeData != null){
                HomeDataStr = new Gson().toJson(mHomeData);
            }
            intent.putExtra(Constant.Extra_HomeData,HomeDataStr);
            intent.putExtra(Constant.Extra_Main_Bottom_Menu_Select,0);
            // serverLoaded stays false when the data came from the cache without any network task
            // starting; the 2000 ms delay then keeps the splash on screen before MainActivity
            // replaces it.
            if(serverLoaded){
                startActivity(intent);
                // finish removes the splash so Back from MainActivity does not return here.
                finish();
            }
            else {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(intent);
                        finish();
                    }
                }, 2000);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void getAccount() {
        // Without a network nothing happens here; refreshData checks the network before calling
        // in.
        if(Utils.checkNetworkEnable(this)){
            new AsyncGetAccount(this,DeviceId){
                @Override
                protected void taskPreExcute() {
                    super.taskPreExcute();
                    pbLoading.setVisibility(View.VISIBLE);
                    containerMsg.setVisibility(View.GONE);
                    // Marks that a network load ran, so openHome later skips its delay.
                    serverLoaded = true;

                    // A fresh random UUID is made for every account request and is written to
                    // preferences only once the request succeeds.
                    deviceId = UUID.randomUUID().toString();
                }
                @Override
                protected void taskPostExcute(ResponseObject result) {
                    super.taskPostExcute(result);
                    try {
                        if(result != null){
                            if(result.getStatus() == Constant.ResponseDone){
                                // On success the device id, customer id, nickname and full name
                                // are stored, the whole customer is cached as JSON under
                                // Preference_USER, and CustomerId is updated before home data is
                                // requested; the stored id lets later launches skip account
                                // creation.
                                if(result.getData() != null){
                                    //lưu vào cache deviceId
                                    PreferenceUtility.writeString(SplashScreenActivity.this, Constant.data_cache_DeviceID,deviceId);

                                    Customer mCustomer = (Customer)result.getData();
                                    Utils.setCustomerId(SplashScreenActivity.this,mCustomer.getCustomerId());
                                    Utils.setNickName(SplashScreenActivity.this,mCustomer.getNickName());
                                    Utils.setUserFullName(SplashScreenActivity.this,mCustomer.getFullName());
                                    //lưu cache
                                    String userStr = new Gson().toJson(mCustomer);
                                    PreferenceUtility.writeString(SplashScreenActivity.this,"Preference_USER", userStr);
                                    // onResume checks CustomerId > 0 before reopening home, so the
                                    // field must follow the stored id.
                                    CustomerId = mCustomer.getCustomerId();
                                    getHomeData();
                                }else{
                                    // A missing payload, a status other than ResponseDone, a null
                                    // result or a thrown exception all end in the load-error
                                    // message with the refresh button.
                                    showMsg(2);
                                }
                            }else{
                                showMsg(2);
                            }
                        }else{
                            showMsg(2);
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                        showMsg(2);
                    }
                }
            }.execute();
        }
    }

    private void refreshAccount(){
        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        getAccount();
    }

    /**
     * Fallback source of home data: parses the JSON that saveHomeDataToLocal stored under
     * CategoryDataId_HomeData. A null parse result or an exception shows the no-network message;
     * when no cached row exists the method returns without changing the screen.
     */
    public void getLocalHomeData() {
        //load dữ liệu Catgorie menusview từ local
        CategoryDatas itemCate = new CategoryDatas().getCategoryDatasById(this, Constant.CategoryDataId_HomeData);
        if(itemCate != null){
            try {
                Gson gson = new Gson();
                HomeData obj = gson.fromJson(String.valueOf(itemCate.getData()), HomeData.class);
                if(obj != null){
                    mHomeData = obj;
                    // Media paths are restored before opening home, in the same order as the
                    // server path.
                    saveInforPath();
                    openHome();
                }else{
                    showMsg(1);
                }
            }catch (Exception ex){
                ex.printStackTrace();
                showMsg(1);
            }
        }
    }
    public void getHomeData() {
        // Without a network the cache is used straight away and serverLoaded stays false.
        if(Utils.checkNetworkEnable(this)){
            new AsyncGetHomeData(this,DeviceId){
                @Override
                protected void taskPreExcute() {
                    super.taskPreExcute();
                    pbLoading.setVisibility(View.VISIBLE);
                    containerMsg.setVisibility(View.GONE);
                    serverLoaded = true;
                    // The stored device id is sent when present; a null, empty or default value is
                    // replaced by a random UUID for this request, which this task does not store.
                    deviceId = Utils.getDeviceId(SplashScreenActivity.this);
                    if(deviceId == null || deviceId.isEmpty() || deviceId.equals(Constant.data_cache_DeviceID_default)){
                        deviceId = UUID.randomUUID().toString();
                    }
                }
                @Override
                protected void taskPostExcute(ResponseObject result) {
                    super.taskPostExcute(result);
                    try {
                        if(result != null){
                            if(result.getStatus() == Constant.ResponseDone){
                                if(result.getData() != null){
                                    // The payload is cached and its paths stored before menus are
                                    // saved and home is opened, so those settings are written
                                    // before MainActivity starts.
                                    mHomeData = (HomeData)result.getData();
                                    saveHomeDataToLocal();
                                    saveInforPath();
                                    saveMenusViewToLocal();
                                    openHome();
                                }else{
                                    // Every failure path, including an exception, falls back to
                                    // the cached copy instead of showing an error directly.
                                    getLocalHomeData();
                                }
                            }else{
                                getLocalHomeData();
                            }
                        }else{
                            getLocalHomeData();
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                        getLocalHomeData();
                    }
                }
            }.execute();
        }else{
            getLocalHomeData();
        }
    }
    private void saveHomeDataToLocal(){
        try {
            if(mHomeData != null){
                CategoryDatas obj = new CategoryDatas();
                // Both ids use the same constant so getLocalHomeData can find this row again by
                // CategoryDataId_HomeData.
                obj.setCategoryDataId(Constant.CategoryDataId_HomeData);
                obj.setCategoryId(Constant.CategoryDataId_HomeData);
                obj.setData(new Gson().toJson(mHomeData));
                obj.saveToSqlite(this);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    //Kiểm tra một category có nằm trong danh sách chưa
    private MenusView checkExitListWithCategoryId(List<MenusView> list, String CategoryId ){
        for (MenusView item : list) {
            if(item.getCategoryId().equals(CategoryId)){
                return item;
            }
        }
        return null;
    }
    private void saveMenusViewToLocal(){
        try {
            if(mHomeData != null){
                List<MenusView> mMenusView = mHomeData.getMenus();
                // Local menu rows are only synced when the server sent at least one menu.
                if(mMenusView != null && mMenusView.size() > 0){
                    //check xoá category local không có trong danh sách server
                    List<CategoryOrders> mMenusViewLocal = new CategoryOrders().getCategoryOrdersLocal(this);

                    // Fixed Home (id 1) and Settings (id 2) entries are added at the front and the
                    // end before the comparison, so their local rows always find a match and are
                    // never cleared.
                    MenusView home = new MenusView();
                    home.setCategoryId("1");
                    home.setCategoryName(getString(R.string.menusview_catename_home));
                    mMenusView.add(0,home);

                    MenusView setting = new MenusView();
                    setting.setCategoryId("2");
                    setting.setCategoryName(getString(R.string.menusview_catename_setting));
                    mMenusView.add(setting);

                    if(mMenusViewLocal != null && mMenusViewLocal.size() > 0){
                        //check các item khác không có trong list mới nhất thì xoá
                        List<CategoryOrders> listClearCate = new ArrayList<>();
                        for (int i = 0; i < mMenusViewLocal.size(); i++) {
                            // Local ids are turned into strings with "" + so they compare against
                            // the string ids of the menus. Example: server ids 5 and 7 give the
                            // list 1, 5, 7, 2; local rows 1, 2, 5 and 9 leave only 9 to be
                            // cleared.
                            MenusView itemCate = checkExitListWithCategoryId(mMenusView,""+mMenusViewLocal.get(i).getCategoryId());
                            if(itemCate == null){
                                listClearCate.add(mMenusViewLocal.get(i));
                            }
                        }
                        if(listClearCate.size() > 0){
                            //xoá các item có trong listClearCate
                            new CategoryOrders().clearByListToLocal(SplashScreenActivity.this,listClearCate);
                        }
                    }
                    //sau khi xoá các item không có trong danh sách mới thì update các item khác bình thường
                    new CategoryOrders().saveByListMenusViewToLocal(this,mMenusView);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Copies the photo and video domains and the photo folder names from the payload into Utils
     * settings, for both server and cached data.
     */
    private void saveInforPath(){
        try {
            if(mHomeData != null){
                Utils.setPhotoDomain(SplashScreenActivity.this,mHomeData.getPhotoDomain());
                Utils.setVideoDomain(SplashScreenActivity.this,mHomeData.getVideoDomain());
                Utils.setPhotoOrigiFolder(SplashScreenActivity.this,mHomeData.getPhotoOrigiFolder());
                Utils.setPhotoStandardFolder(SplashScreenActivity.this,mHomeData.getPhotoStandardFolder());
                Utils.setPhotoMobileFolder(SplashScreenActivity.this,mHomeData.getPhotoMobileFolder());
                Utils.setPhotoThumnailFolder(SplashScreenActivity.this,mHomeData.getPhotoThumnailFolder());
                Utils.setPhotoIconFolder(SplashScreenActivity.this,mHomeData.getPhotoIconFolder());
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 retries account creation whatever the grant results are.
        if(requestCode == 1){
            getAccount();
        }
    }
}
