/*
 * Lets the signed-in user edit their profile: onCreate binds the views, reads the stored profile
 * through SignInActivity.getUserProfileObj and fills the form via loadData. Tapping the date text
 * opens a date-picker dialog that sets both the shown date and the dob string sent to the server.
 * The update button runs validate and, if it passes, updateProfileAPI sends the form through
 * APICommunicator with successListener and errorListener as callbacks. The dob and gender fields,
 * the progress dialog pBar and the date dialog dialogDob are shared across these steps, and pBar
 * must exist before either listener runs.
 */
package au.com.dalrarix.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import au.com.dalrarix.R;
import au.com.dalrarix.apicommunicator.APICommunicator;
import au.com.dalrarix.model.UserDetails;
import au.com.dalrarix.utils.MyPreferences;
import au.com.dalrarix.utils.Utils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class UpdateProfile extends AppCompatActivity {
    @Bind(R.id.edProfileEmail)
    EditText edProfileEmail;
    @Bind(R.id.edProfileFirstName)
    EditText edProfileFirstName;
    @Bind(R.id.edProfileLastName)
    EditText edProfileLastName;
    @Bind(R.id.edDisablity)
    EditText edDisablity;
    @Bind(R.id.edProfileDOB)
    EditText edDob;
    @Bind(R.id.radio_male)
    RadioButton radioGenderMale;
    @Bind(R.id.radio_female)
    RadioButton radioGenderFemale;
    @Bind(R.id.radio_gender)
    RadioGroup radioGender;
    @Bind(R.id.edProfilePostcode)
    EditText edPostCode;
    @Bind(R.id.edProfilePhone)
    EditText edPhone;
    @Bind(R.id.tvSelectDob)
    TextView tvDob;
    @Bind(R.id.btnUpdateProfile)
    Button btnUpdateProfile;

    /**
     * Created in onCreate; holds the stored profile, which is read both when loading and when
     * sending, and is overwritten with the server reply on success.
     */
    MyPreferences mPreference;
    private UserDetails mUserDetails;
    ProgressDialog pBar;
    private android.support.v7.app.AlertDialog dialogDob;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Date of birth as sent: empty, the stored profile's value as loaded, or the picker's
     * yyyy/MM/dd string once a date is saved.
     */
    String dob = "";
    private Context mContext;

    /**
     * Set only in updateProfileAPI, just before the request, from whether the male button is
     * checked.
     */
    private String gender = "";

    @OnClick(R.id.btnUpdateProfile)
    protected void onUpdateProfileClick() {
        // Nothing is sent unless all four mandatory fields are filled; validate reports the first
        // missing one itself.
        if (validate())
            updateProfileAPI();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_profile);

        // Binding has to come before the lines below, which read the toolbar, the radio group and
        // the date text.
        ButterKnife.bind(this);

        mContext = this;
        mPreference = new MyPreferences(this);

        // The up arrow enabled here is handled in onOptionsItemSelected, which finishes the
        // activity.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        }

        // get signed in user's profile obj
        mUserDetails = SignInActivity.getUserProfileObj(mPreference);

        // The listener does nothing; the chosen gender is read from radioGenderMale at send time
        // instead.
        radioGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
            }
        });

        tvDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDob();
            }
        });


        // Runs last so the profile read above is already in mUserDetails.
        loadData();
    }

    /**
     * Copies the stored profile into the form; a text field whose value is null or empty is not
     * touched, so it keeps whatever the layout put there.
     */
    private void loadData() {
        if (mUserDetails.getEmail() != null && !mUserDetails.getEmail().equalsIgnoreCase(""))
            edProfileEmail.setText(mUserDetails.getEmail());
        else {
            // With no stored email the field is made editable so the user can supply the value
            // validate requires; otherwise its enabled state is left as the layout sets it.
            edProfileEmail.setEnabled(true);
        }

        if (mUserDetails.getFname() != null && !mUserDetails.getFname().equalsIgnoreCase(""))
            edProfileFirstName.setText(mUserDetails.getFname());

        if (mUserDetails.getLname() != null && !mUserDetails.getLname().equalsIgnoreCase(""))
            edProfileLastName.setText(mUserDetails.getLname());

        if (mUserDetails.getDisability() != null && !mUserDetails.getDisability().equalsIgnoreCase(""))
            edDisablity.setText(mUserDetails.getDisability());

        // Any gender other than M, case ignored, checks the female button, an empty string
        // included; a null gender leaves the buttons as the layout sets them, and updateProfileAPI
        // sends F whenever male is not checked.
        if (mUserDetails.getGender() != null) {
            if (mUserDetails.getGender().equalsIgnoreCase("M"))
                radioGenderMale.setChecked(true);
            else
                radioGenderFemale.setChecked(true);
        }

        if (mUserDetails.getDob() != null && !mUserDetails.getDob().equalsIgnoreCase("")) {
            // The raw stored value is kept for sending while the field shows it reformatted, e.g.
            // 2001-03-07 is shown as 07 Mar 2001.
            dob = mUserDetails.getDob();
            edDob.setText(yyToDdDate(mUserDetails.getDob()));
        }

        // Phone and postcode are always set, with null becoming an empty string.
        edPhone.setText(mUserDetails.getPhoneNo() != null ? mUserDetails.getPhoneNo() : "");
        edPostCode.setText(mUserDetails.getPostcode() != null ? mUserDetails.getPostcode() : "");
    }

    /**
     * Reformats a yyyy-MM-dd date for display in the default locale, e.g. 1999-12-31 becomes 31
     * Dec 1999.
     */
    public static String yyToDdDate(String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = inputFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
        return outputFormat.format(d);
    }


    private void alertDob() {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(mContext, R.style.MyDialogTheme);
        View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.dialog_date_picker, null);
        alertDialogBuilder.setView(view);
        final DatePicker dp = view.findViewById(R.id.datePicker1);
        // Caps the picker at the current moment so no future birth date can be chosen.
        dp.setMaxDate(System.currentTimeMillis());

        Button save = view.findViewById(R.id.btnOk);
        dp.setSpinnersShown(true);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months count from zero, hence the +1; the unpadded string, e.g.
                // 2001-3-7, still parses because the dashes separate the fields, giving 07 Mar
                // 2001 on screen.
                edDob.setText(yyToDdDate(String.valueOf(dp.getYear()) + "-" + String.valueOf(dp.getMonth() + 1) + "-" + String.valueOf(dp.getDayOfMonth())));
                // The value sent to the server is zero-padded with slashes: 2001, month 3, day 7
                // becomes "2001/03/07". padTwoDigits pads month and day alike.
                dob = String.valueOf(dp.getYear()) + "/" + padTwoDigits(dp.getMonth() + 1) + "/" + padTwoDigits(dp.getDayOfMonth());
                // dialogDob is assigned below before the dialog is shown, so it is set by the time
                // either button can be tapped.
                dialogDob.dismiss();
            }
        });

        Button cancel = view.findViewById(R.id.btnCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDob.dismiss();
            }
        });
        dialogDob = alertDialogBuilder.create();
        dialogDob.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds a leading zero below 10, e.g. 3 gives 03 while 12 stays 12.
     */
    private String padTwoDigits(int value) {
        String padded = "";
        if (value < 10)
            padded = "0" + value;
        else
            padded = "" + value;
        return padded;
    }

    /**
     * Checks email, first name, last name and phone in that order, ignoring surrounding spaces,
     * and toasts only the first empty one; disability, postcode and date of birth may be left
     * empty.
     */
    private boolean validate() {
        boolean flag = false;
        if (edProfileEmail.getText().toString().trim().length() > 0) {
            if (edProfileFirstName.getText().toString().trim().length() > 0) {
                if (edProfileLastName.getText().toString().trim().length() > 0) {
                    if (edPhone.getText().toString().trim().length() > 0) {
                        flag = true;
                    } else {
                        Toast.makeText(this, "Phone number is mandatory.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Last name is mandatory.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "First name is mandatory.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Email address is mandatory.", Toast.LENGTH_SHORT).show();
        }

        return flag;
    }

    // Response Listeners
    public Response.Listener<String> successListener = new Response.Listener<String>() {
        // Dismisses the progress dialog first; when success is true the whole reply is stored as
        // the new profile and an OK dialog closes the screen. A reply with success false shows
        // nothing, and one that is not JSON is only logged, so the user stays on the form.
        @Override
        public void onResponse(String response) {

            try {
                pBar.dismiss();
                Log.e("Result", response);
                JSONObject jsonResponse = new JSONObject(response);
                if (jsonResponse.getBoolean("success")) {
                    mPreference.setUserProfile(response);
                    AlertDialog.Builder builder = new AlertDialog.Builder(UpdateProfile.this);
                    builder.setMessage(jsonResponse.getString("message")).setTitle("Alert")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Logs the Volley error and dismisses the progress dialog, leaving the user on the form.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {

            Utils.MyLog("Err_ForgotPass", error.toString());

            pBar.dismiss();

            if (error instanceof NetworkError) {
            } else if (error instanceof ServerError) {
            } else if (error instanceof AuthFailureError) {
            } else if (error instanceof ParseError) {
            } else if (error instanceof NoConnectionError) {
            } else if (error instanceof TimeoutError) {

            }
        }
    };

    private void updateProfileAPI() {
        // pBar is made here, before the request starts, because both listeners dismiss it.
        pBar = new ProgressDialog(UpdateProfile.this);
        // Gender
        if (radioGenderMale.isChecked())
            gender = "M";
        else
            gender = "F";

        pBar.setMessage("Please wait...");
        pBar.show();
        APICommunicator communicator = new APICommunicator();
        // Arguments are positional and must match APICommunicator.updateProfile; the token comes
        // from a fresh read of the stored profile, and the empty string fills the slot between
        // disability and postcode.
        communicator.updateProfile(
                UpdateProfile.this,
                SignInActivity.getUserProfileObj(mPreference).getToken(),
                edProfileEmail.getText().toString(),
                edProfileFirstName.getText().toString(),
                edProfileLastName.getText().toString(),
                gender,
                edDisablity.getText().toString(),
                "",
                edPostCode.getText().toString(),
                edPhone.getText().toString(),
                dob,
                successListener,
                errorListener);

    }
}
