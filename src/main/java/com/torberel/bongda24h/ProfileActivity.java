/*
 * Lets a user view and edit a stored profile. onCreate wires the toolbar and form fields, then
 * inItData fills them from the customer JSON saved in preferences. All taps go through one
 * onClick: the birthday field opens a date picker seeded from its current text, the club field
 * opens a list of popular clubs, and the update button validates the form, builds a Customer and
 * sends it with AsyncUpdateAccount. A successful response overwrites the saved customer JSON with
 * the returned customer and closes the screen, so the next visit shows the updated values.
 */
package com.torberel.bongda24h;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.torberel.bongda24h.AsyncTasks.AsyncUpdateAccount;
import com.torberel.bongda24h.Objects.Customer;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.PreferenceUtility;
import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.Utils.Validation;
import com.torberel.bongda24h.Utils.Variable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private EditText birthday_txt,fullname,userName,password,repassword,email,mobile,club;

    private Button update_btn;

    /**
     * Supplies the picker's starting date only when the birthday text is empty; it starts at the
     * current date and is moved to each chosen date.
     */
    private Calendar cal;
    private Date date;
    private TextView account_id,account_name;
    /**
     * Theme type id read once in onCreate and compared with the dark theme constant to choose the
     * date picker's dialog style.
     */
    private int styleTheme = 0;
    /**
     * Club id sent with the update. It stays 0 unless inItData matches the saved club or the user
     * picks one from the list.
     */
    private int club_id;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.onActivityCreateSetTheme(this);
        setContentView(R.layout.profile_activity);
        styleTheme = Utils.getThemeTypeId(this);

        toolbar =  (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);

        birthday_txt=(EditText)findViewById(R.id.birthday);
        update_btn=(Button)findViewById(R.id.update_profile);
        fullname=(EditText)findViewById(R.id.fullname);
        userName=(EditText)findViewById(R.id.username);
        password=(EditText)findViewById(R.id.Password);
        repassword=(EditText)findViewById(R.id.RePassword);
        email=(EditText)findViewById(R.id.email);
        mobile=(EditText)findViewById(R.id.mobile);
        club=(EditText)findViewById(R.id.club);
        account_id=(TextView)findViewById(R.id.account_id);
        account_name=(TextView)findViewById(R.id.account_name);
        cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        dateFormat.format(cal.getTime());

        // Clicks on the birthday and club fields are handled in onClick alongside the update
        // button.
        birthday_txt.setOnClickListener(this);
        update_btn.setOnClickListener(this);
        club.setOnClickListener(this);
        // Runs after every field is bound, since it writes into them.
        inItData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.birthday:
                try {
                    int style = R.style.DialogTheme;
                    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // Written as day/month/year without zero padding. monthOfYear is
                            // zero-based, so 5 March 1990 becomes 5/3/1990.
                            birthday_txt.setText(dayOfMonth + "/"
                                    + (monthOfYear + 1) + "/" + year);
                            cal.set(year, monthOfYear, dayOfMonth);
                            date = cal.getTime();
                        }
                    };
                    // birthday text is expected as day/month/year
                    String selectValue = "" + birthday_txt.getText();
                    int day = cal.get(Calendar.DAY_OF_MONTH);
                    int month = cal.get(Calendar.MONTH);
                    int year = cal.get(Calendar.YEAR);
                    // Example: the text 5/3/1990 splits into 5, 3 and 1990, giving day 5,
                    // zero-based month 2 and year 1990. Text that does not split into three
                    // numbers throws, and the catch below swallows it, so no dialog opens.
                    if (selectValue.length() > 0) {
                        String[] selectArray = selectValue.split("/");
                        day = Integer.parseInt(selectArray[0]);
                        month = Integer.parseInt(selectArray[1])-1;
                        year = Integer.parseInt(selectArray[2]);
                    }
                    if(styleTheme == Constant.THEME_BD24H_DARK)
                        style = AlertDialog.THEME_DEVICE_DEFAULT_DARK;
                    new DatePickerDialog(this,style, dateSetListener, year, month, day).show();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case R.id.update_profile:

                // With no network the tap does nothing.
                if (Utils.checkNetworkEnable(this)) {

                    // Validation marks the first bad field itself, so this line only stops the
                    // update.
                    if(!validateUpdateProfile()) return;
                    String deviceId = Utils.getDeviceId(this);
                    // When no usable device id is stored, a fresh random UUID is sent instead. It
                    // is not saved here, so each such update sends a different value.
                    if (deviceId == null || deviceId.isEmpty() || deviceId.equals(Constant.data_cache_DeviceID_default))
                        deviceId = UUID.randomUUID().toString();
                            final String deviceToken = deviceId;
                            Customer customer = new Customer();
                            // The customer id comes from stored state, not from the form. The
                            // password is sent as typed, while the repeat field is used only for
                            // validation.
                            customer.setCustomerId(Utils.getCustomerId(this));
                            customer.setFullName(fullname.getText().toString());
                            customer.setNickName(userName.getText().toString());
                            customer.setDateOfBirth(birthday_txt.getText().toString());
                            customer.setEmail(email.getText().toString());
                            customer.setPassword(password.getText().toString());
                            customer.setMobile(mobile.getText().toString());
                            customer.setFanClubId(club_id);

                            new AsyncUpdateAccount(ProfileActivity.this, customer , deviceToken ) {
                                @Override
                                protected void taskPreExcute() {
                                    super.taskPreExcute();

                                }

                                @Override
                                protected void taskPostExcute(ResponseObject result) {
                                    super.taskPostExcute(result);
                                    // Only a done status with data counts as success. Any other
                                    // result leaves the form open and shows nothing.
                                    if (result != null && result.getStatus() == Constant.ResponseDone && result.getData() != null) {
                                        Customer customer = (Customer) result.getData();
                                        Gson gson = new Gson();
                                        String json = gson.toJson(customer);

                                        // Overwrites the same preference key that inItData reads,
                                        // so the returned customer becomes the local copy.
                                        PreferenceUtility.writeString(ProfileActivity.this, "Preference_USER", json);
                                        Toast.makeText(ProfileActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                                        ProfileActivity.this.finish();
                                    }
                                }

                            }.execute();
                }

                break;
            case R.id.club:
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTheme);
                builder.setTitle(getResources().getString(R.string.chonclb));
                // Popularclub and PopularclubID are parallel arrays: the tapped index picks both
                // the display name and the id sent on update.
                builder.setItems(Variable.Popularclub, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        club_id=Variable.PopularclubID[item];
                        club.setText(Variable.Popularclub[item]);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                break;
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, setting an error on that
     * field and focusing it. Username, password and the repeated password are required, and the
     * two passwords must match exactly. Email and mobile are optional and checked for format only
     * when non-empty. Any exception counts as invalid.
     */
    private boolean validateUpdateProfile(){
        try {
            String username = userName.getText().toString();
            String pass = password.getText().toString();
            String repass = repassword.getText().toString();
            String email1 = email.getText().toString();
            String mobile1 = mobile.getText().toString();

            if(username ==null || username.length() < 1) {
                userName.setError(getResources().getString(R.string.msg_err_username_valid));
                userName.requestFocus();
                return false;
            }

            if(pass ==null || pass.length() < 1) {
                password.setError(getResources().getString(R.string.msg_err_pass_valid));
                password.requestFocus();
                return false;
            }

            if(repass ==null || repass.length() < 1) {
                repassword.setError(getResources().getString(R.string.msg_err_repass_valid));
                repassword.requestFocus();
                return false;
            }

            if(!pass.equals(repass)) {
                repassword.setError(getResources().getString(R.string.msg_err_pass_error));
                repassword.requestFocus();
                return false;
            }

            if(email1 !=null && email1.length() > 0) {
                if (!Validation.isEmail(email1)) {
                    email.setError(getResources().getString(R.string.msg_err_email_valid));
                    email.requestFocus();
                    return false;
                }
            }

            if(mobile1 !=null && mobile1.length() > 0) {
                if( !Validation.isPhoneNumber(mobile1) ){
                    mobile.setError(getResources().getString(R.string.msg_err_mobile_valid));
                    mobile.requestFocus();
                    return false;
                }
            }

            return true;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return  false;
    }

    /**
     * An empty string means no saved customer, and the form stays blank.
     */
    private void inItData(){

        String cusstr = PreferenceUtility.readString(this,"Preference_USER", "");
        if (cusstr.length() > 0) {
            Gson gson = new Gson();
            Customer customer = gson.fromJson(cusstr, Customer.class);
            fullname.setText(customer.getFullName());
            userName.setText(customer.getNickName());
            mobile.setText(customer.getMobile());
            email.setText(customer.getEmail());
            birthday_txt.setText(customer.getDateOfBirth());
            // Both password fields receive the saved password, so the form passes the match check
            // unless the user edits one of them.
            password.setText(customer.getPassword());
            repassword.setText(customer.getPassword());
            account_id.setText(customer.getCustomerId()+"");
            account_name.setText(customer.getFullName());
            // Linear search for the saved club id. With no match, the club text and club_id are
            // left unchanged; if an id appears twice, the last match wins.
            for(int i=0;i<Variable.PopularclubID.length;i++){
                if(customer.getFanClubId()==Variable.PopularclubID[i]){
                    club.setText(Variable.Popularclub[i]);
                    club_id=Variable.PopularclubID[i];
                }
            }
        }
    }

}
